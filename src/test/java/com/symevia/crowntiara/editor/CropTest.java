/*
 * Robolectric tests that drive the crop screen, EditImage_Activty, with a generated two-colour
 * JPEG and check what it shows and returns. photo() writes the picture. open() starts the screen
 * and waits through shown() until Glide has put a bitmap in cropImageView. click() presses a
 * control and reads the bitmap again, and result() decodes the JPEG bytes the screen returns.
 * Orientation is checked with blue() on the leftmost pixel column: which end is blue tells which
 * way the picture was turned.
 */
package com.symevia.crowntiara.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.utility.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Canvas drawing, JPEG encoding and decoding produce real pixels, which
 * the colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /**
     * Set by open() and read by click() and result(), so every test must call open() before
     * either.
     */
    private EditImage_Activty crop;
    private ImageView view;

    @After
    public void tearDown() {
        // Glide keeps one instance for the whole process; tearing it down after each test keeps
        // one test's requests and caches out of the next.
        Glide.tearDown();
    }

    /** A 40x20 JPEG: left half red, right half blue. */
    private static Uri photo() throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        // Red is painted everywhere first, then the clip limits the second fill to x 20 to 40, so
        // only the right half turns blue.
        c.clipRect(20, 0, 40, 20);
        c.drawColor(Color.BLUE);
        // The file name is fixed, so each call overwrites the previous photo in the cache
        // directory.
        File file = new File(getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Even at quality 100 JPEG shifts colours slightly, so blue() compares channels rather
        // than exact values.
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** The bitmap the view shows, once Glide has delivered it. */
    static Bitmap shown(ImageView view) throws Exception {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so it waits
        // about 5 s for Glide to post its result. If the view already holds a drawable, the loop
        // ends at once and that drawable is returned.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If nothing arrived, getBitmap() on a null drawable throws and the test fails here; the
        // cast also requires a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static boolean blue(Bitmap b, int y) {
        // Samples only column 0, so a row counts as blue when its leftmost pixel has more blue
        // than red.
        int c = b.getPixel(0, y);
        return Color.blue(c) > Color.red(c);
    }

    private void open(Intent intent) throws Exception {
        crop = Robolectric.buildActivity(EditImage_Activty.class, intent).setup().get();
        view = crop.findViewById(R.id.cropImageView);
        // Waiting here ensures the view holds the first bitmap before any control is clicked.
        shown(view);
    }

    private void open(String mode) throws Exception {
        // The photo is handed over through the static TestImageCaptureActivity.imageuri; the
        // intent carries only the cropmode extra.
        TestImageCaptureActivity.imageuri = photo();
        open(new Intent(getApplication(), EditImage_Activty.class).putExtra("cropmode", mode));
    }

    private Bitmap click(int id) throws Exception {
        crop.findViewById(id).performClick();
        return shown(view);
    }

    private Bitmap result() {
        // The cropped picture arrives as JPEG bytes in the "cropped_image" extra of the result
        // intent.
        byte[] jpeg = shadowOf(crop).getResultIntent().getByteArrayExtra("cropped_image");
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void editorCropsRotatedPhotoAndShowsIt() throws Exception {
        Intent intent = new Intent(getApplication(), TestImageCaptureActivity.class)
                .putExtra("image", photo().toString()).putExtra("selected_frame", 0);
        TestImageCaptureActivity editor = Robolectric.buildActivity(TestImageCaptureActivity.class, intent).setup().get();
        editor.findViewById(R.id.tv_crop).performClick();
        // The editor starts the crop screen for a result, and that intent is reused both to open
        // the screen and to deliver its result back.
        intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        open(intent);
        // Turning the 40x20 photo yields roughly 20x40, so the height is twice the width; the
        // delta of 1 allows for rounding.
        Bitmap rotated = click(R.id.imageview_rotate_right);
        assertEquals(2 * rotated.getWidth(), rotated.getHeight(), 1);
        click(R.id.tv_done);
        assertEquals(Constants.REQUEST_CODE_EditImage, shadowOf(crop).getResultCode());
        // The returned picture must match the shown rotated bitmap in both dimensions.
        assertEquals(rotated.getWidth(), result().getWidth());
        assertEquals(rotated.getHeight(), result().getHeight());
        assertTrue(crop.isFinishing());

        // Delivers the crop screen's result code and intent back to the editor, as the system
        // would when the crop screen finishes.
        shadowOf(editor).receiveResult(intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap photo = shown(editor.findViewById(R.id.iv_photo));
        // turned right: red on top, blue below
        assertTrue(!blue(photo, 0) && blue(photo, photo.getHeight() - 1));
    }

    @Test
    public void squareCropKeepsCentredSquareOfShownPhoto() throws Exception {
        open("3");
        // A left turn makes the picture about 20 wide and 40 tall, so the width is the shorter
        // side. The centred square covers rows 10 to 30, whose upper half was the blue right side.
        int side = click(R.id.imageview_rotate_left).getWidth();
        click(R.id.tv_done);
        Bitmap square = result();
        assertEquals(side, square.getWidth());
        assertEquals(side, square.getHeight());
        // turned left: blue on top, red below, and the centred square holds both
        assertTrue(blue(square, 0) && !blue(square, side - 1));
    }

    @Test
    public void circleCropIsTransparentOutsideTheCircle() throws Exception {
        // The result is read from the view after Done rather than through result(), so the test
        // checks the displayed circle.
        open("2");
        Bitmap circle = click(R.id.tv_done);
        // The corner pixel (0, 0) lies outside the circle and must be fully transparent; the
        // centre must be opaque.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(255, Color.alpha(circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2)));
    }

    @Test
    public void cropWithoutModeSaysUnsupportedAndCloses() {
        // No cropmode extra is given, only an image_path, and the test expects an immediate toast
        // and finish, so it never waits for a bitmap.
        Intent intent = new Intent(getApplication(), EditImage_Activty.class).putExtra("image_path", "x");
        crop = Robolectric.buildActivity(EditImage_Activty.class, intent).setup().get();
        assertEquals(crop.getString(R.string.unsupported_image), ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }
}
