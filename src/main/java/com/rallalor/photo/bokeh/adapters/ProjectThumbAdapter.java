/*
 * RecyclerView adapter that shows Project thumbnails through data binding, with optional callbacks
 * for tapping a thumbnail and tapping its delete icon. Each row's binding gets the Project. The
 * two static binding adapters handle the layout's android:src (a resource id) and android:bitmap
 * (a file path) attributes. The list mutators report exact positions to RecyclerView where they
 * can, and clear reports a full change.
 */
package com.rallalor.photo.bokeh.adapters;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ProjectThumbItemBinding;
import com.rallalor.photo.bokeh.entity.Project;
import com.rallalor.photo.bokeh.interfaces.AdapterInterface;
import com.rallalor.photo.bokeh.interfaces.SaveableAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProjectThumbAdapter extends RecyclerView.Adapter<ProjectThumbAdapter.ViewHolder> implements
        AdapterInterface<Project>,
        SaveableAdapter
{
    private static final String BUNDLE_VALUES = "BUNDLE_VALUES";

    private List<Project> mValues = new ArrayList<>();
    @Nullable private OnProjectSelectClickListener mSelectListener;
    @Nullable private OnProjectRemoveClickListener mRemoveListener;

    public void setOnProjectSelectClickListener(@Nullable OnProjectSelectClickListener listener){
        this.mSelectListener = listener;
    }

    public void setOnProjectRemoveClickListener(@Nullable OnProjectRemoveClickListener listener){
        this.mRemoveListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProjectThumbItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.project_thumb_item,
                parent,
                false
        );
        return new ViewHolder(binding.getRoot());
    }

    /**
     * A resource id of 0 is ignored and the current image is kept.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource){
        if (resource != 0){
            imageView.setImageResource(resource);
        }
    }

    @BindingAdapter("android:bitmap")
    public static void setImageResource(ImageView imageView, String filePath){
        if (filePath != null){
            // Decodes the whole file on the calling thread. BitmapFactory returns null for a file
            // it cannot decode, which clears the image. A null path leaves the image untouched.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the Project at this position from a copy of the list.
        final Project project = new ArrayList<>(mValues).get(position);
        holder.binding.setProject(project);

        // Listeners are attached at bind time. A listener set later reaches a row only when that
        // row is bound again.
        if (mSelectListener != null){
            holder.binding.imgThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the Project captured at bind time, not the one now at the row's
                    // position.
                    mSelectListener.onSelectClick(project);
                }
            });
        }

        if (mRemoveListener != null){
            holder.binding.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRemoveListener.onRemoveClick(project);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public boolean add(@NonNull Project object) {
        boolean added = mValues.add(object);
        // The new item sits at size - 1 after the add. For example, 3 items become 4, and position
        // 3 is reported.
        notifyItemInserted(mValues.size() - 1);
        return added;
    }

    @Override
    public void addAll(@NonNull Collection<Project> objects) {
        // The start is taken before adding. For example, 2 existing items plus 3 new ones report
        // positions 2 to 4.
        int startPosition = mValues.size();
        mValues.addAll(objects);
        notifyItemRangeInserted(startPosition, objects.size());
    }

    @Override
    public Project delete(int position) {
        // remove throws IndexOutOfBoundsException for a bad position before any change is
        // reported.
        Project deleted = mValues.remove(position);
        notifyItemRemoved(position);
        return deleted;
    }

    @Override
    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle inState) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ProjectThumbItemBinding binding;

        ViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
        }
    }

    /**
     * Receives the Project bound to the tapped thumbnail.
     */
    public interface OnProjectSelectClickListener{
        void onSelectClick(@NonNull Project project);
    }

    /**
     * Receives the Project whose delete icon was tapped.
     */
    public interface OnProjectRemoveClickListener{
        void onRemoveClick(@NonNull Project project);
    }
}
