/*
 * Tests the text-sticker flow. The editor's tv_text opens Text_Activity, where text is entered and
 * a font, size and colour are chosen. Done builds a TextSticker, stores it in
 * TestImageCaptureActivity.textsticker and adds it to sticker_view. Further tests check that every
 * font name maps to a distinct Typeface, and that TextSticker.resizeText lowers the size only when
 * the text does not fit. click() idles the main looper after each press, so posted work such as
 * showing or dismissing dialogs has finished before the next step.
 */
package com.symevia.crowntiara.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.stickerview.TextSticker;
import com.symevia.crowntiara.utility.TypefaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textButtonPutsStyledTextOnThePhoto() {
        // The intent names no component; buildActivity supplies TestImageCaptureActivity.
        Intent intent = new Intent().putExtra("image", "file:///sdcard/photo.jpg")
                .putExtra("selected_frame", 0);
        TestImageCaptureActivity editor = Robolectric.buildActivity(TestImageCaptureActivity.class, intent).setup().get();
        click(editor.findViewById(R.id.tv_text));
        Intent next = shadowOf(editor).getNextStartedActivity();
        Text_Activity text = Robolectric.buildActivity(Text_Activity.class, next).setup().get();
        Resources res = text.getResources();

        // et_text is static on Text_Activity, so the text is set directly rather than typed.
        Text_Activity.et_text.setText("Happy day");
        click(text.findViewById(R.id.toolbar_font));
        ((ListView) text.findViewById(R.id.fontname_list)).performItemClick(null, Arrays.asList(res.getStringArray(R.array.font_name)).indexOf("Oswald Light"), 0);
        click(text.findViewById(R.id.toolbar_fontsize));
        int[] sizes = res.getIntArray(R.array.font_size);
        for (int i = 0; i < sizes.length; i++) {
            // Clicks the row whose value is 40. If 40 is not in font_size, no size is picked.
            if (sizes[i] == 40) {
                ((ListView) text.findViewById(R.id.fontsize_list)).performItemClick(null, i, i);
            }
        }
        click(text.findViewById(R.id.toolbar_fontcolor));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The swatch is the fifth child of the dialog layout's root, so this depends on the
        // layout's order and on the background being a ColorDrawable.
        View swatch = ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(4);
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        click(swatch);
        // Picking a swatch must close the colour dialog.
        assertFalse(dialog.isShowing());
        click(text.findViewById(R.id.tv_done));

        TextSticker sticker = TestImageCaptureActivity.textsticker;
        assertEquals("Happy day", sticker.getText());
        assertEquals(colour, sticker.getTextColor());
        Typeface oswaldLight = new TypefaceManager(text.getAssets(), text).getOswald_Light();
        // assertSame passes only if TypefaceManager hands back one shared Typeface object, even
        // from a new instance.
        assertSame(oswaldLight, sticker.getTypeface());
        assertSame(oswaldLight, Text_Activity.et_text.getTypeface());
        // 40 sp converted to pixels is an upper bound: the sticker may shrink text to fit but
        // never enlarge it beyond the chosen size.
        float max = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, res.getDisplayMetrics());
        assertTrue(sticker.getTextSize() > 0 && sticker.getTextSize() <= max);
        assertTrue(TestImageCaptureActivity.sticker_view.getStickers().contains(sticker));
        assertTrue(text.isFinishing());

        Robolectric.buildActivity(Text_Activity.class, next).setup();
        // A new Text_Activity opened with the same intent must show the last entered text again.
        assertEquals("Happy day", Text_Activity.et_text.getText().toString());
    }

    @Test
    public void everyFontNameLoadsItsOwnFont() {
        // A TextSticker is placed in the static field before the screen is built; this test does
        // not go through the editor.
        TestImageCaptureActivity.textsticker = new TextSticker(100, 100);
        Text_Activity text = Robolectric.buildActivity(Text_Activity.class).setup().get();
        HashSet<Typeface> loaded = new HashSet<>();
        for (String name : text.getResources().getStringArray(R.array.font_name)) {
            // Resetting to DEFAULT before each call lets assertNotSame show that setTface replaced
            // the typeface for that name.
            Text_Activity.et_text.setTypeface(Typeface.DEFAULT);
            text.setTface(name, Text_Activity.et_text);
            assertNotSame(name, Typeface.DEFAULT, Text_Activity.et_text.getTypeface());
            loaded.add(Text_Activity.et_text.getTypeface());
        }
        // Expects exactly 25 distinct typefaces, so no two font names may share one.
        assertEquals(25, loaded.size());
    }

    @Test
    public void resizeTextShrinksOnlyTextThatDoesNotFit() {
        TextSticker sticker = new TextSticker(200, 100);
        sticker.setMaxTextSize(30);
        sticker.setText("Hi");
        // "Hi" fits, so the size stays at the maximum of 30.
        sticker.resizeText();
        assertEquals(30, sticker.getTextSize(), 0);
        sticker.setText("Many happy returns of the day to you and yours");
        sticker.resizeText();
        // The long sentence cannot fit at 30, so resizeText must lower the size.
        assertTrue(sticker.getTextSize() < 30);
    }
}
