/*
 * Subclasses draw inside bounds, a mutable rectangle that StickerView positions and offsets
 * directly through getBounds.
 */
package com.symevia.crowntiara.stickerview;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Something StickerView draws at a place of its own, which a finger can move.
 */
public abstract class Sticker {

    protected final RectF bounds = new RectF();

    public RectF getBounds() {
        return bounds;
    }

    public abstract void draw(Canvas canvas);
}
