/*
 * Sizes its bounds once, at construction, from the drawable's intrinsic size. On each draw it
 * copies the bounds, rounded to whole pixels, onto the drawable, so moves made by StickerView take
 * effect.
 */
package com.symevia.crowntiara.stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its own size.
 */
public class DrawableSticker extends Sticker {

    Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.setBounds(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
        drawable.draw(canvas);
    }
}
