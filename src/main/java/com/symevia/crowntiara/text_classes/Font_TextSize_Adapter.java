/*
 * Lists the given int sizes as text rows, reusing recycled rows. getItem returns the boxed int and
 * the item id is the position.
 */
package com.symevia.crowntiara.text_classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The list of text sizes, one row each.
 */
public class Font_TextSize_Adapter extends BaseAdapter {

    Context context;
    int[] sizes;

    public Font_TextSize_Adapter(Context context, int[] sizes) {
        this.context = context;
        this.sizes = sizes;
    }

    @Override
    public int getCount() {
        return sizes.length;
    }

    @Override
    public Object getItem(int position) {
        return sizes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of the platform's simple_list_item_1 is a TextView, so the cast holds for both
        // new and recycled rows.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(String.valueOf(sizes[position]));
        return row;
    }
}
