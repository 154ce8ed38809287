/*
 * Scales to a target width or height and derives the other side from the source's ratio, rounding
 * to the nearest pixel. For width 300 and a 1200 by 800 source the result is 300 by 200; for
 * height 300 it is 450 by 300.
 */
package com.symevia.crowntiara.utility;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales a bitmap so that its width (isWidth) or its height equals
 * size, keeping the aspect ratio.
 */
public class ScaleToFitWidhtHeigthTransform implements Transformation {

    int mSize;
    boolean isWidth;

    public ScaleToFitWidhtHeigthTransform(int size, boolean isWidth) {
        mSize = size;
        this.isWidth = isWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width, height;
        if (isWidth) {
            width = mSize;
            height = Math.round((float) mSize * source.getHeight() / source.getWidth());
        } else {
            height = mSize;
            width = Math.round((float) mSize * source.getWidth() / source.getHeight());
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (scaledBitmap != source) {
            source.recycle();
        }
        return scaledBitmap;
    }

    @Override
    public String key() {
        // The key includes both size and axis so Picasso caches each variant separately; size 300
        // on width gives "scaleRespectRatio300true".
        return "scaleRespectRatio" + mSize + isWidth;
    }
}
