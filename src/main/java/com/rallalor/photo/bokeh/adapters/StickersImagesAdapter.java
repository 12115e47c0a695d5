/*
 * Shows sticker thumbnails in an adapter view, loading each StickerInfo's thumbnail link into the
 * row's ImageView with Glide. Recycled rows keep a ViewHolder in their tag. Each bind stores a
 * fresh StickerInfo holding the item's link and thumbnail link.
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
import com.rallalor.photo.bokeh.entity.StickerInfo;

import java.util.List;

public class StickersImagesAdapter extends ArrayAdapter<StickerInfo> {

    private int resource;
    private LayoutInflater inflater;

    public StickersImagesAdapter(Context context, int resource, List<StickerInfo> stickersList) {
        super(context, resource, stickersList);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        StickerInfo item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.sampleImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new object on every bind means the holder never shares the adapter's item. Only the
        // link and thumbnail link are copied.
        holder.stickerInfo = new StickerInfo();
        holder.stickerInfo.setLink(item.getLink());
        holder.stickerInfo.setThumbLink(item.getThumbLink());

        // Clears any background color left on a recycled row. Loading into the same ImageView with
        // Glide replaces that view's earlier request.
        holder.imageView.setBackgroundColor(0);
        Glide.with(getContext())
                .load(holder.stickerInfo.getThumbLink())
                .into(holder.imageView);

        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        StickerInfo stickerInfo;
    }
}
