/*
 * Keeps an ordered list of stickers and paints them in list order, so later ones cover earlier
 * ones. It also handles single-finger drags. A press picks the last-added sticker whose bounds
 * contain the point, later move events shift that sticker by the finger's travel since the
 * previous event, and any other action ends the drag.
 */
package com.symevia.crowntiara.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of stickers, drawn in the order they were added. A finger moves the topmost sticker
 * under it.
 */
public class StickerView extends View {

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * The sticker being dragged, or null when no press landed on one.
     */
    private Sticker handlingSticker;
    /**
     * Position of the previous event, updated after every action so each move offsets by only the
     * latest step.
     */
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the live list itself, so callers see and affect the same stickers this view draws.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Adds the sticker in the middle of the view. */
    public void addSticker(Sticker sticker) {
        // Centring uses the view's current size. Called before layout, both sizes are 0, and a 100
        // by 50 sticker lands at (-50, -25).
        sticker.getBounds().offsetTo((getWidth() - sticker.getBounds().width()) / 2,
                (getHeight() - sticker.getBounds().height()) / 2);
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = null;
                // Walks from the end so that where stickers overlap, the one drawn on top wins.
                for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                    if (stickers.get(i).getBounds().contains(event.getX(), event.getY())) {
                        handlingSticker = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    // Example: last event at (100, 200), this one at (110, 195), so the bounds
                    // move 10 right and 5 up.
                    handlingSticker.getBounds().offset(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
            default:
                handlingSticker = null;
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returning false on a press that hits nothing lets the gesture go to views beneath.
        // Returning true on a hit keeps the following move events coming here.
        return handlingSticker != null;
    }
}
