/*
 * Tests the sticker flow from the editor. tv_sticker starts Category_Sticker_Activity, which lists
 * seven categories. The first category is marked at start and the sticker grid shows its images;
 * tapping another category moves the mark and swaps the grid's contents. Tapping a sticker adds a
 * DrawableSticker to the editor's static sticker_view and finishes the screen.
 * assertMarkedAloneAndGridShows checks both at once: the category marks and the grid's items.
 */
package com.symevia.crowntiara.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.stickerview.DrawableSticker;
import com.symevia.crowntiara.utility.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static void assertMarkedAloneAndGridShows(RecyclerView categories, int marked, int[] stickers) {
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            // The mark is each cell's bottom_view, which must be visible on the marked cell only.
            View mark = categories.getLayoutManager().findViewByPosition(i).findViewById(R.id.bottom_view);
            assertEquals(i == marked ? View.VISIBLE : View.GONE, mark.getVisibility());
        }
        // The grid is reached through the static gridView_list, so it is the one the most recent
        // screen set.
        ListAdapter grid = Category_Sticker_Activity.gridView_list.getAdapter();
        assertEquals(stickers.length, grid.getCount());
        for (int i = 0; i < stickers.length; i++) {
            // Items must equal the drawable resource ids, so the adapter has to hold them as boxed
            // Integers.
            assertEquals(stickers[i], grid.getItem(i));
        }
    }

    @Test
    public void pickedCategoryStickerLandsOnThePhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestImageCaptureActivity.class)
                .putExtra("image", "file:///sdcard/none.jpg").putExtra("selected_frame", 0);
        TestImageCaptureActivity editor = Robolectric.buildActivity(TestImageCaptureActivity.class, intent).setup().get();
        editor.findViewById(R.id.tv_sticker).performClick();
        Category_Sticker_Activity screen = Robolectric.buildActivity(Category_Sticker_Activity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView categories = (RecyclerView) screen.findViewById(R.id.rv_categories);
        assertEquals(7, categories.getAdapter().getItemCount());
        assertMarkedAloneAndGridShows(categories, 0, Constants.birthday_category_images);

        // The click goes to the cell's iv_emoji view, and idling lets the grid update before the
        // check.
        categories.getLayoutManager().findViewByPosition(3).findViewById(R.id.iv_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMarkedAloneAndGridShows(categories, 3, Constants.love_category_images);

        GridView grid = (GridView) screen.findViewById(R.id.gridView_list);
        // A fresh item view is built for position 1 and clicked, so its click handling must come
        // from getView itself.
        grid.getAdapter().getView(1, null, grid).performClick();
        // sticker_view is static on the editor, and exactly one sticker must be on it after a
        // single pick.
        assertEquals(1, TestImageCaptureActivity.sticker_view.getStickers().size());
        assertTrue(TestImageCaptureActivity.sticker_view.getStickers().get(0) instanceof DrawableSticker);
        assertTrue(screen.isFinishing());
    }
}
