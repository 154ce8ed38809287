/*
 * Draws multi-line text centred in a fixed box, using one Paint that holds colour, typeface and
 * size. Callers set the text or the maximum size, then call resizeText. resizeText steps the size
 * down one unit at a time from the maximum until fits accepts it or the floor is reached. draw
 * only uses the size already set, so changing the text without resizing keeps the old size.
 */
package com.symevia.crowntiara.stickerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A sticker of text, one line per line break, centred in a box of fixed size. resizeText picks
 * the text size so that the text fits the box.
 */
public class TextSticker extends Sticker {

    /**
     * Floor for resizeText. Text still too large at this size is drawn anyway at this size.
     */
    private static final float MIN_TEXT_SIZE = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float maxTextSize;

    public TextSticker(float width, float height) {
        bounds.set(0, 0, width, height);
        // The box height is the starting maximum, so a line never starts larger than the box is
        // tall.
        maxTextSize = height;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(maxTextSize);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /** The largest size, not above the maximum nor below MIN_TEXT_SIZE, at which the text fits. */
    public void resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > MIN_TEXT_SIZE && !fits()) {
            // Math.max keeps the last step at the floor when sizes are fractional: from 12.5 the
            // next size is 12, not 11.5.
            size = Math.max(MIN_TEXT_SIZE, size - 1);
            paint.setTextSize(size);
        }
    }

    private boolean fits() {
        // split drops trailing empty strings, so "a\n\n" counts as one line here and in draw
        // alike.
        String[] lines = text.split("\n");
        for (String line : lines) {
            if (paint.measureText(line) > bounds.width()) {
                return false;
            }
        }
        // Height check: three lines at font spacing 40 need 120, so a box 100 high rejects them.
        return lines.length * paint.getFontSpacing() <= bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        String[] lines = text.split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Puts the block's top at the centre minus half its total height, then subtracts the
        // negative ascent to reach the first baseline.
        float y = bounds.centerY() - lines.length * paint.getFontSpacing() / 2 - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, bounds.centerX(), y, paint);
            y += paint.getFontSpacing();
        }
    }
}
