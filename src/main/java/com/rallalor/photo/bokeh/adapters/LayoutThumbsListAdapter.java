/*
 * Shows layout thumbnails from the drawable resource ids in LayoutThumbItem, reusing row views
 * through a ViewHolder kept in the view's tag.
 */
package com.rallalor.photo.bokeh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.entity.LayoutThumbItem;

import java.util.List;

public class LayoutThumbsListAdapter extends ArrayAdapter<LayoutThumbItem> {

    private int resource;
    private LayoutInflater inflater;

    public LayoutThumbsListAdapter(Context context, int resource, List<LayoutThumbItem> imagesList) {
        super(context, resource, imagesList);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutThumbItem item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.imgView = convertView.findViewById(R.id.sampleImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getThumbLayout() is a drawable resource id, and it is applied on every bind so recycled
        // rows show the current item.
        holder.imgView.setImageResource(item.getThumbLayout());

        return convertView;
    }

    private static class ViewHolder {
        ImageView imgView;
    }
}
