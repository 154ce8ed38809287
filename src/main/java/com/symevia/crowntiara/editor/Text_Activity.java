/*
 * Lets the user edit the shared text sticker held in the static
 * TestImageCaptureActivity.textsticker: its text, typeface, size and colour. onCreate fills the
 * EditText from the sticker when the sticker already has text. It then wires two slide-in lists,
 * for font names and font sizes, and a colour picker; all of them restyle only the EditText. Done
 * copies the EditText's text, colour, typeface and pixel size back onto the sticker, resizes it
 * and redraws sticker_view, while back closes the screen without copying anything. Both
 * TestImageCaptureActivity.textsticker and its sticker_view are dereferenced here, so they must be
 * set before this activity starts.
 */
package com.symevia.crowntiara.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.symevia.crowntiara.R;
import com.symevia.crowntiara.stickerview.StickerView;
import com.symevia.crowntiara.text_classes.FontTypeface_Adapter;
import com.symevia.crowntiara.text_classes.Font_TextSize_Adapter;
import com.symevia.crowntiara.utility.ColorPickerDialog;
import com.symevia.crowntiara.utility.TypefaceManager;

public class Text_Activity extends AppCompatActivity{
    /**
     * Taken from TestImageCaptureActivity so the done handler can invalidate it after the sticker
     * changes and make it redraw.
     */
    StickerView sticker_view;
    ListView lv_fontname, lv_fontsize;
    FontTypeface_Adapter fontTypeface_adapter;
    /**
     * Public static, so the EditText stays reachable through the class after the layout is
     * inflated; every font, size and colour choice is applied here first.
     */
    public static EditText et_text;

    /**
     * Display names from R.array.font_name; a list row's index picks the name that setTface
     * matches against its hard-coded strings.
     */
    String[] fonttypeface_name;
    /**
     * Sizes in sp from R.array.font_size, indexed by the clicked row in the size list.
     */
    int[] font_textsize_array;
    TypefaceManager typefaceManager;
    Font_TextSize_Adapter font_textSize_adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme1);
        setContentView(R.layout.text_popup);
        // The sticker view is read before any listener runs, so the done handler always
        // invalidates the view that was current when this screen opened.
        sticker_view = TestImageCaptureActivity.sticker_view;
        et_text=findViewById(R.id.et_text);

        fonttypeface_name = getResources().getStringArray(R.array.font_name);
        font_textsize_array = getResources().getIntArray(R.array.font_size);

        fontTypeface_adapter = new FontTypeface_Adapter(Text_Activity.this, fonttypeface_name);
        font_textSize_adapter = new Font_TextSize_Adapter(Text_Activity.this, font_textsize_array);

        // Prefill only when the sticker already has text, so a new sticker starts with the
        // layout's default EditText styling and an empty field.
        if (!TestImageCaptureActivity.textsticker.getText().equals("")) {
            et_text.setText(TestImageCaptureActivity.textsticker.getText());
            // Puts the cursor after the last character, so typing continues the existing text.
            et_text.setSelection(et_text.getText().toString().length());
            et_text.setTextColor(TestImageCaptureActivity.textsticker.getTextColor());
            et_text.setTypeface(TestImageCaptureActivity.textsticker.getTypeface());
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without writing back, so font, size and colour changes made here are
                // dropped.
                finish();
                overridePendingTransition(R.anim.slide_nochange, R.anim.slide_down);
            }
        });

        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies every edited property before resizeText, so the sticker resizes using the
                // new text, typeface and size together.
                TestImageCaptureActivity.textsticker.setText(et_text.getText().toString());
                TestImageCaptureActivity.textsticker.setTextColor(et_text.getCurrentTextColor());
                TestImageCaptureActivity.textsticker.setTypeface(et_text.getTypeface());
                // getTextSize returns pixels, so a size chosen in sp reaches the sticker already
                // scaled by the display density.
                TestImageCaptureActivity.textsticker.setMaxTextSize(et_text.getTextSize());
                TestImageCaptureActivity.textsticker.resizeText();
                // Without invalidate the sticker view would keep showing the old text until
                // something else redraws it.
                sticker_view.invalidate();
                finish();
            }
        });

        lv_fontname=findViewById(R.id.fontname_list);
        lv_fontsize=findViewById(R.id.fontsize_list);

        lv_fontname.setAdapter(fontTypeface_adapter);
        lv_fontsize.setAdapter(font_textSize_adapter);

        findViewById(R.id.toolbar_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the size list first, so at most one of the two lists is visible at any
                // time.
                if (lv_fontsize.getVisibility()==View.VISIBLE){
                    View_fadout(lv_fontsize);
                }
                // Toggles the font list: a second tap on the same toolbar button slides it away
                // again.
                if (lv_fontname.getVisibility()!=View.VISIBLE){
                    View_fadin(lv_fontname);
                }else {
                    View_fadout(lv_fontname);
                }
            }
        });

        findViewById(R.id.toolbar_fontsize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lv_fontname.getVisibility()==View.VISIBLE){
                    View_fadout(lv_fontname);
                }
                if (lv_fontsize.getVisibility()!=View.VISIBLE){
                    View_fadin(lv_fontsize);
                }else {
                    View_fadout(lv_fontsize);
                }
            }
        });

        lv_fontname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index selects the name from the same array the adapter was built with,
                // so list order and array order must match.
                setTface(fonttypeface_name[i], et_text);
                View_fadout(lv_fontname);
            }
        });

        lv_fontsize.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Applies the chosen sp size to the EditText only; the sticker receives it as
                // pixels when done is pressed.
                setfontsize(font_textsize_array[i], et_text);
                View_fadout(lv_fontsize);
            }
        });

        findViewById(R.id.toolbar_fontcolor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on white, not on the current text colour; the chosen
                // colour is applied straight to the EditText.
                ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(Text_Activity.this, Color.WHITE, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        et_text.setTextColor(selectedColor);
                    }
                });
                mColorPickerDialog.show();
            }
        });
    }
    /**
     * Resolves a display name to a typeface from TypefaceManager by exact, case-sensitive string
     * match. A name matching none of the branches leaves the typeface unchanged, and a null
     * EditText makes the call do nothing. A new TypefaceManager is built on every call from the
     * app's assets.
     */
    public void setTface(String tface,EditText txt) {
        typefaceManager = new TypefaceManager(getAssets(), Text_Activity.this);

        if (txt != null) {
            if (tface.equals("Aller Display")) {
                txt.setTypeface(typefaceManager.getAller_Display());
            } else if (tface.equals("Aller Lt")) {
                txt.setTypeface(typefaceManager.getAller_Lt());
            } else if (tface.equals("Aller Regular")) {
                txt.setTypeface(typefaceManager.getAller_Regular());
            } else if (tface.equals("Andale Mono")) {
                txt.setTypeface(typefaceManager.getAndale_Mono());
            } else if (tface.equals("Apple Braille")) {
                txt.setTypeface(typefaceManager.getApple_Braille());
            } else if (tface.equals("Arial Rounded Bold")) {
                txt.setTypeface(typefaceManager.getArial_Rounded_Bold());
            } else if (tface.equals("Arial Black")) {
                txt.setTypeface(typefaceManager.getArial_Black());
            } else if (tface.equals("Arial Narrow")) {
                txt.setTypeface(typefaceManager.getArial_Narrow());
            } else if (tface.equals("Baskerville")) {
                txt.setTypeface(typefaceManager.getBaskerville());
            } else if (tface.equals("BigCaslon")) {
                txt.setTypeface(typefaceManager.getBigCaslon());
            } else if (tface.equals("Caviar Dreams")) {
                txt.setTypeface(typefaceManager.getCaviar_Dreams());
            } else if (tface.equals("Chalkboard")) {
                txt.setTypeface(typefaceManager.getChalkboard());
            } else if (tface.equals("Futura Medium")) {
                txt.setTypeface(typefaceManager.getFutura_Medium());
            } else if (tface.equals("GillSans")) {
                txt.setTypeface(typefaceManager.getGillSans());
            } else if (tface.equals("Keyboard")) {
                txt.setTypeface(typefaceManager.getKeyboard());
            } else if (tface.equals("Ostrich Black")) {
                txt.setTypeface(typefaceManager.getOstrich_Black());
            } else if (tface.equals("Ostrich Light")) {
                txt.setTypeface(typefaceManager.getOstrich_Light());
            } else if (tface.equals("Ostrich Regular")) {
                txt.setTypeface(typefaceManager.getOstrich_Regular());
            } else if (tface.equals("Oswald Heavy")) {
                txt.setTypeface(typefaceManager.getOswald_Heavy());
            } else if (tface.equals("Oswald Light")) {
                txt.setTypeface(typefaceManager.getOswald_Light());
            } else if (tface.equals("Oswald Medium")) {
                txt.setTypeface(typefaceManager.getOswald_Medium());
            } else if (tface.equals("Oswald Regular")) {
                txt.setTypeface(typefaceManager.getOswald_Regular());
            } else if (tface.equals("Oswald Stencil")) {
                txt.setTypeface(typefaceManager.getOswald_Stencil());
            } else if (tface.equals("System San Francisco Display Regular")) {
                txt.setTypeface(typefaceManager.getSystem_San_Francisco_Display_Regular());
            } else if (tface.equals("Verdana")) {
                txt.setTypeface(typefaceManager.getVerdana());
            }
        }
    }
    /**
     * Sets the size in scaled pixels, so the same value looks larger when the user's font scale is
     * larger; for example 20 at scale 1.3 renders as 26 sp-equivalent.
     */
    public void setfontsize(int size,EditText txt)
    {
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    /**
     * Slides the view down by its own height while fading it to transparent over 300 ms.
     */
    public void View_fadout(final View view){

        view.animate()
                .translationY(view.getHeight())
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Marked INVISIBLE only when the animation ends, so the slide is seen;
                        // INVISIBLE keeps the view's layout space, unlike GONE.
                        view.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Returns the view to its resting place and full opacity over 300 ms, undoing View_fadout.
     */
    public void View_fadin(final View view){

        view.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Made visible at the start rather than the end, otherwise the slide-in
                        // would run on a hidden view and appear only when it finished.
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }
}
