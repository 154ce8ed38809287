/*
 * Robolectric tests for the frames adapter and the scaling transform. The list test runs a real
 * activity, drains the main looper, then polls until Picasso fills a row's thumbnail. The teardown
 * clears Picasso's static singleton so its threads don't outlive the test.
 */
package com.symevia.crowntiara.editor.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.utility.Constants;
import com.symevia.crowntiara.utility.ScaleToFitWidhtHeigthTransform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FramesAdapterTest {

    @After
    public void resetPicasso() throws Exception {
        // Picasso's singleton outlives Robolectric's per-test reset.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso old = (Picasso) singleton.get(null);
        // Cleared before shutdown, since Picasso refuses to shut down the instance it still holds
        // as its singleton.
        singleton.set(null, null);
        if (old != null) {
            old.shutdown();
        }
    }

    @Test
    public void listShowsEachFrameAsThumbnail200Wide() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(new Frames_Adapter(activity, Constants.images));
        // Lets the ListView lay out its rows; getChildCount counts only the rows created, so every
        // frame must fit on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.images.length, list.getChildCount());
        ImageView thumbnail = (ImageView) list.getChildAt(1).findViewById(R.id.thumbnails_imageView);
        // Runs up to 500 rounds of 10 ms, about 5 s in all; if no BitmapDrawable arrives, the line
        // after the loop throws instead of asserting.
        for (int i = 0; i < 500 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            // Picasso's dispatcher batches on a looper of its own that runs on Robolectric's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(200, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void transformScalesHeightKeepingRatio() {
        // A 100x50 bitmap scaled with 200: the height becomes 200 and the width keeps the 2:1
        // ratio, 200 * 100 / 50 = 400.
        Bitmap scaled = new ScaleToFitWidhtHeigthTransform(200, false).transform(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        assertEquals(400, scaled.getWidth());
        assertEquals(200, scaled.getHeight());
    }
}
