/*
 * Shows one preview bitmap per FilterImageThumbItem in an adapter view, reusing row views through
 * a ViewHolder kept in the view's tag.
 */
package com.rallalor.photo.bokeh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.entity.FilterImageThumbItem;

import java.util.List;

public class FilterImageThumbsListAdapter extends ArrayAdapter<FilterImageThumbItem> {

    private int resource;
    private LayoutInflater inflater;

    public FilterImageThumbsListAdapter(Context context, int resource, List<FilterImageThumbItem> imagesList) {
        super(context, resource, imagesList);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        FilterImageThumbItem item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.imgView = convertView.findViewById(R.id.sampleImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bitmap is set on every bind, so a recycled row never keeps its earlier preview. A
        // null thumbnail leaves the row blank.
        holder.imgView.setImageBitmap(item.getThumbBitmap());

        return convertView;
    }

    private static class ViewHolder {
        ImageView imgView;
    }
}
