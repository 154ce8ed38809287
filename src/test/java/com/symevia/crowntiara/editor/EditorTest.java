/*
 * Tests the main editing screen, TestImageCaptureActivity: a photo shown under a frame, changing
 * the frame through the MainActivity_new grid, dragging a sticker, and saving the framed picture.
 * openEditor() writes a solid green 40x20 JPEG, launches the editor with frame 1 and waits until
 * the photo is displayed. Frames are identified by one pixel at (0, 60), taken once from the frame
 * resource in Constants.images and once from the frame view. Waiting reuses CropTest.shown and
 * tapping reuses FrameGridTest.tapFrame, so all three test classes share those helpers.
 */
package com.symevia.crowntiara.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bumptech.glide.Glide;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.stickerview.DrawableSticker;
import com.symevia.crowntiara.stickerview.StickerView;
import com.symevia.crowntiara.utility.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** The editor as MainActivity_new opens it, on a real green JPEG under frame 1. */
    private static TestImageCaptureActivity openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A single colour means any interior pixel of the shown or saved photo should read as
        // green.
        photo.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestImageCaptureActivity.class)
                .putExtra("image", Uri.fromFile(file).toString()).putExtra("selected_frame", 1);
        TestImageCaptureActivity editor = Robolectric.buildActivity(TestImageCaptureActivity.class, intent).setup().get();
        // Waits for the photo so every test starts with the picture already on screen.
        shownBitmap(editor, R.id.iv_photo);
        return editor;
    }

    private static Bitmap shownBitmap(Activity activity, int id) throws Exception {
        return CropTest.shown(activity.findViewById(id));
    }

    private static int frameColour(int frame) {
        // Decodes the frame drawable and reads pixel (0, 60). getPixel throws if the decoded frame
        // is shorter than 61 pixels.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), Constants.images[frame]).getPixel(0, 60);
    }

    private static void assertColourNear(int expected, int actual) {
        // Each channel may differ by less than 24 to absorb JPEG colour drift; on failure the
        // message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    @Test
    public void showsPhotoUnderChosenFrameAndChangesFrame() throws Exception {
        TestImageCaptureActivity editor = openEditor();
        Bitmap photo = shownBitmap(editor, R.id.iv_photo);
        assertColourNear(Color.GREEN, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        // The frame view is compared exactly against the resource pixel, unlike the photo, which
        // passed through JPEG.
        assertEquals(frameColour(1), shownBitmap(editor, R.id.iv_frame).getPixel(0, 60));

        editor.findViewById(R.id.tv_frame).performClick();
        ShadowActivity.IntentForResult change = shadowOf(editor).getNextStartedActivityForResult();
        // The grid is opened for a result in "changeframe" mode and is told the current frame
        // index, 1.
        assertEquals("changeframe", change.intent.getStringExtra("from"));
        assertEquals(1, change.intent.getIntExtra("selected_frame", -1));
        // back from the grid leaves the frame as it was
        MainActivity_new grid = Robolectric.buildActivity(MainActivity_new.class, change.intent).setup().get();
        // Backing out of the grid must hand back a result the editor handles by keeping frame 1.
        grid.onBackPressed();
        shadowOf(editor).receiveResult(change.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(frameColour(1), shownBitmap(editor, R.id.iv_frame).getPixel(0, 60));

        grid = Robolectric.buildActivity(MainActivity_new.class, change.intent).setup().get();
        // In "changeframe" mode the tap must finish the grid instead of opening the source
        // chooser.
        FrameGridTest.tapFrame(grid, 3);
        assertTrue(grid.isFinishing());
        shadowOf(editor).receiveResult(change.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // The grid's result now selects frame 3, and the frame view must show that resource.
        assertEquals(frameColour(3), shownBitmap(editor, R.id.iv_frame).getPixel(0, 60));
    }

    @Test
    public void dragMovesTheStickerUnderTheFinger() throws Exception {
        StickerView stickers = (StickerView) openEditor().findViewById(R.id.sticker_view);
        stickers.addSticker(new DrawableSticker(RuntimeEnvironment.getApplication().getDrawable(Constants.love_category_images[0])));
        // The bounds are copied, so the comparison still holds if getBounds hands back the same
        // object after the drag.
        RectF before = new RectF(stickers.getStickers().get(0).getBounds());
        long now = SystemClock.uptimeMillis();
        float x = before.centerX(), y = before.centerY();
        // Down at the sticker centre, move by (30, 20), then up; all three events share the same
        // down time, as one gesture.
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + 30, y + 20, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x + 30, y + 20, 0));
        RectF after = stickers.getStickers().get(0).getBounds();
        // The sticker must shift by exactly the finger's offset, within 0.01, with no scaling or
        // rotation from the drag.
        assertEquals(before.left + 30, after.left, 0.01);
        assertEquals(before.top + 20, after.top, 0.01);
    }

    @Test
    public void saveWritesTheFramedPictureAsJpeg() throws Exception {
        TestImageCaptureActivity editor = openEditor();
        // The click saves synchronously; the test reads the Pictures directory straight away
        // without idling.
        editor.findViewById(R.id.tv_save).performClick();
        // The test photo lives in the cache directory, so the single file expected here is the
        // save. listFiles() returns null if the directory is missing.
        File[] saved = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(editor.getString(R.string.saved_to, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved picture is as wide as the rl_image container, so it is a render of that layout
        // rather than the raw photo.
        assertEquals(editor.findViewById(R.id.rl_image).getWidth(), picture.getWidth());
        // Two pixels in from the left edge must show frame 1's colour, and the centre the green
        // photo beneath it.
        assertColourNear(frameColour(1), picture.getPixel(2, picture.getHeight() / 2));
        assertColourNear(Color.GREEN, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }
}
