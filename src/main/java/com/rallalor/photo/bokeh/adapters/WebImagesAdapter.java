/*
 * Shows web image search results, loading each ApiSearchImage.ImageInfo thumbnail link into the
 * row's ImageView with Glide. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.rallalor.photo.bokeh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.misc.ApiSearchImage;

import java.util.List;

public class WebImagesAdapter extends ArrayAdapter<ApiSearchImage.ImageInfo> {

    private int resource;
    private LayoutInflater inflater;

    public WebImagesAdapter(Context context, int resource, List<ApiSearchImage.ImageInfo> imagesList) {
        super(context, resource, imagesList);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        ApiSearchImage.ImageInfo item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.sampleImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unlike the emoji and sticker adapters, the holder keeps the adapter's own item rather
        // than a copy.
        holder.imgLink = item;

        // Clears any background color left on a recycled row. Glide then replaces that view's
        // earlier load with this item's thumbnail.
        holder.imageView.setBackgroundColor(0);
        Glide.with(getContext())
                .load(holder.imgLink.getThumbLink())
                .into(holder.imageView);

        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        ApiSearchImage.ImageInfo imgLink;
    }
}
