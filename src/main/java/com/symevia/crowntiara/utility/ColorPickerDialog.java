/*
 * Builds a titleless dialog holding a four-column grid of 56dp square swatches, one per entry in
 * COLORS, so sixteen colours make four rows. Only a swatch whose colour equals initialColor
 * exactly gets the tick, so a colour outside the palette shows no tick at all. Each swatch's click
 * passes its colour to the listener before dismissing the dialog.
 */
package com.symevia.crowntiara.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A dialog of colour swatches; the swatch of the initial colour is ticked. A tap reports that
 * colour and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private static final int[] COLORS = {Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
            Color.RED, 0xFFFF8800, Color.YELLOW, Color.GREEN, 0xFF008800, Color.CYAN, Color.BLUE,
            0xFF880088, Color.MAGENTA, 0xFFFF88AA, 0xFF884400, 0xFFFFD700};

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        // Must come before setContentView, since the platform requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        // 56dp converted with the display density, truncated; at density 2.5 each swatch is 140 px
        // square.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            TextView swatch = new TextView(context);
            swatch.setBackgroundColor(color);
            swatch.setWidth(size);
            swatch.setHeight(size);
            swatch.setGravity(Gravity.CENTER);
            if (color == initialColor) {
                swatch.setText("\u2713");
                // Tick contrast: a channel sum over 384 counts as light and gets a black tick.
                // White sums to 765 and gets black; blue sums to 255 and gets white.
                swatch.setTextColor(Color.red(color) + Color.green(color) + Color.blue(color) > 384 ? Color.BLACK : Color.WHITE);
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            grid.addView(swatch);
        }
        setContentView(grid);
    }
}
