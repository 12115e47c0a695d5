/*
 * Lists fonts, drawing each font's name in its own typeface and marking selected items with a
 * check icon. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.rallalor.photo.bokeh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.entity.FontItem;

import java.util.List;

public class FontListAdapter extends ArrayAdapter<FontItem> {

    private int resource;
    private LayoutInflater inflater;

    public FontListAdapter(Context context, int resource, List<FontItem> items) {
        super(context, resource, items);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        FontItem item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.textFont);
            holder.imageView = convertView.findViewById(R.id.imgSelectedFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Typeface and text are both reset on each bind, so a reused row shows nothing of its
        // previous font.
        holder.textView.setTypeface(item.getTypeface());
        holder.textView.setText(item.getName());

        // Both branches set the image, so a recycled row that was selected loses its icon.
        // Selection is read per item, so every item reporting isSelected gets marked.
        if (item.isSelected())
            holder.imageView.setImageResource(R.drawable.ic_action_option_selected);
        else
            holder.imageView.setImageBitmap(null);

        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
