/*
 * Fills a list of background swatches, one ImageView per BackTilesItem, drawing a tile drawable, a
 * solid color or a gradient by the item's back type. Rows are recycled through a ViewHolder kept
 * in the view's tag. Because of that, each branch clears what another type may have left: the tile
 * branch removes the background, and the color and gradient branches remove the image.
 */
package com.rallalor.photo.bokeh.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.entity.BackTilesItem;
import com.rallalor.photo.bokeh.misc.Util;

import java.util.List;

public class BackgroundListAdapter extends ArrayAdapter<BackTilesItem> {

    private int resource;
    private LayoutInflater inflater;
    /**
     * Kept only to resolve color resources in getView.
     */
    private Context ctx;

    public BackgroundListAdapter(Context context, int resource, List<BackTilesItem> items) {
        super(context, resource, items);
        this.resource = resource;
        inflater = LayoutInflater.from(context);

        ctx = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        BackTilesItem item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.imgView = convertView.findViewById(R.id.sampleBack);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These are separate ifs, but an item has one back type, so at most one branch runs per
        // row.
        if (item.getBackType() == BackTilesItem.back_type.tiles_type) {
            // A recycled row may still show a color or gradient behind it.
            Util.setBackgroundDrawable(holder.imgView, null);
            // A tile resource of 0 or less means no tile, and the brush icon is shown instead.
            if (item.getResTile() > 0) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
                    holder.imgView.setImageDrawable(item.getDrawable());
                else
                    holder.imgView.setImageDrawable(item.getDrawable());
            }
            else
                holder.imgView.setImageResource(R.drawable.ic_brush);
        }

        if (item.getBackType() == BackTilesItem.back_type.color_type) {
            holder.imgView.setImageBitmap(null);
            // getColor() is a color resource id, resolved against the context's resources, not a
            // packed ARGB value.
            holder.imgView.setBackgroundColor(ResourcesCompat.getColor(ctx.getResources(),item.getColor(), null));
        }

        if (item.getBackType() == BackTilesItem.back_type.gradient_type) {
            holder.imgView.setImageBitmap(null);
            Util.setBackgroundDrawable(holder.imgView, item.getGradient());
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView imgView;
    }
}
