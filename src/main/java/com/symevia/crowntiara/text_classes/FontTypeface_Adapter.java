/*
 * Shows each font name as plain text in the platform's single-line list row, in array order.
 */
package com.symevia.crowntiara.text_classes;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The list of font names, one row each.
 */
public class FontTypeface_Adapter extends ArrayAdapter<String> {

    public FontTypeface_Adapter(Context context, String[] fontNames) {
        super(context, android.R.layout.simple_list_item_1, fontNames);
    }
}
