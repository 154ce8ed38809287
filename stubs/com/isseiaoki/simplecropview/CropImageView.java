// Small working replacement for SimpleCropView's CropImageView (not served by this build's
// registries). It crops the bitmap it shows: FREE keeps the whole image, SQUARE the centred
// square, CIRCLE the centred square masked round. rotateImage turns the shown bitmap, and the crop
// frame is drawn in the frame colour while shown. The frame can't be dragged.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum CropMode {FREE, SQUARE, CIRCLE}

    public enum ShowMode {SHOW_ALWAYS, NOT_SHOW}

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.SQUARE;
    private boolean showFrame = true, showGuide = true, cropEnabled = true;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    public void setHandleShowMode(ShowMode mode) {
        // Hiding handles here hides the whole frame, while the real library still draws the frame
        // and hides only the drag handles.
        showFrame = mode == ShowMode.SHOW_ALWAYS;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        showGuide = mode == ShowMode.SHOW_ALWAYS;
        invalidate();
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setAnimationDuration(int durationMillis) {
        // this replacement does not animate
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap source = getBitmap();
        if (source != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees.getValue());
            setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
        }
    }

    /** Hands the crop to cropCallback, then writes it to saveUri and tells saveCallback. */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        // Crops and saves on the calling thread and returns after both callbacks, while the real
        // library works on a background thread and posts its callbacks to the main thread.
        Bitmap source = getBitmap();
        if (source == null) {
            cropCallback.onError(new IllegalStateException("no image to crop"));
            return;
        }
        RectF rect = cropRect(new RectF(0, 0, source.getWidth(), source.getHeight()));
        Bitmap cropped = Bitmap.createBitmap(source, (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
        if (cropMode == CropMode.CIRCLE) {
            Bitmap round = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(round).drawCircle(round.getWidth() / 2f, round.getHeight() / 2f, round.getWidth() / 2f, paint);
            cropped = round;
        }
        cropCallback.onSuccess(cropped);
        try {
            OutputStream out = getContext().getContentResolver().openOutputStream(saveUri);
            cropped.compress(cropMode == CropMode.CIRCLE ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            saveCallback.onSuccess(saveUri);
        } catch (Exception e) {
            saveCallback.onError(e);
        }
    }

    /** The part of the image rectangle that the crop mode keeps. */
    private RectF cropRect(RectF image) {
        if (cropMode == CropMode.FREE) {
            return image;
        }
        float side = Math.min(image.width(), image.height());
        float left = image.left + (image.width() - side) / 2, top = image.top + (image.height() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (!cropEnabled || drawable == null) {
            return;
        }
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        // Only the frame and guides are drawn, while the real view also dims the image outside the
        // frame with an overlay colour.
        RectF frame = cropRect(shown);
        if (showFrame) {
            if (cropMode == CropMode.CIRCLE) {
                canvas.drawOval(frame, framePaint);
            } else {
                canvas.drawRect(frame, framePaint);
            }
        }
        if (showGuide) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint);
                canvas.drawLine(frame.left, y, frame.right, y, framePaint);
            }
        }
    }
}
