/*
 * Runs the editing screen. onCreate reads the photo Uri and frame index from the intent extras and
 * shows them in two image views. It publishes the sticker view and a single shared text sticker
 * through static fields, so the sticker and text screens can reach them. Frame changes and crops
 * go out through startActivityForResult and come back through onActivityResult, which swaps the
 * frame drawable or reloads the photo. save renders the whole rl_image container, so what is
 * stored is the on-screen composition at the container's current pixel size.
 */
package com.symevia.crowntiara.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.stickerview.StickerView;
import com.symevia.crowntiara.stickerview.TextSticker;
import com.symevia.crowntiara.utility.Constants;
import com.symevia.crowntiara.utility.GlobalFunction;

/**
 * The editor: the photo under the chosen frame, with the sticker layer over both. From here the
 * frame is changed, the photo cropped, stickers and text added, and the picture saved.
 */
public class TestImageCaptureActivity extends AppCompatActivity {

    /**
     * Request code for the frame picker. It is kept apart from Constants' 101 to 103 so
     * onActivityResult can tell the replies apart.
     */
    private static final int CHANGE_FRAME_REQUEST = 104;

    /** The photo shown; the crop screen reads it and replaces it with the crop. */
    public static Uri imageuri;
    /** Read by the sticker and text screens, which put their stickers on it. */
    public static StickerView sticker_view;
    /**
     * One text sticker per editor instance. The text button adds it at most once, so repeated taps
     * edit this same sticker instead of stacking copies.
     */
    public static TextSticker textsticker;

    int selected_frame;
    FrameLayout rl_image;
    ImageView iv_photo, iv_frame;
    GlobalFunction global_function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_image_capture);
        global_function = new GlobalFunction(TestImageCaptureActivity.this);
        rl_image = findViewById(R.id.rl_image);
        iv_photo = findViewById(R.id.iv_photo);
        iv_frame = findViewById(R.id.iv_frame);
        sticker_view = findViewById(R.id.sticker_view);
        // The box is 80% of the screen width and 100dp high. On a 1080 px wide screen at density 3
        // that is 864 by 300 px, and 300 becomes the starting maximum text size.
        textsticker = new TextSticker(global_function.getscreenwidth() * 0.8f, global_function.convertDpToPixel(100));

        Bundle extras = getIntent().getExtras();
        // Precondition: the launching intent carries the photo Uri as a string under "image", as
        // MainCameraActivity sends it.
        imageuri = Uri.parse(extras.getString("image"));
        // Defaults to the first frame. Any index used here must lie within Constants.images, which
        // has four entries.
        selected_frame = extras.getInt("selected_frame", 0);
        Glide.with(TestImageCaptureActivity.this).load(imageuri).into(iv_photo);
        iv_frame.setImageResource(Constants.images[selected_frame]);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestImageCaptureActivity.this, MainActivity_new.class);
                intent.putExtra("from", "changeframe");
                intent.putExtra("selected_frame", selected_frame);
                // MainActivity_new is opened in its "changeframe" mode with the current index; the
                // new index returns in onActivityResult.
                startActivityForResult(intent, CHANGE_FRAME_REQUEST);
            }
        });
        findViewById(R.id.tv_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestImageCaptureActivity.this, EditImage_Activty.class);
                intent.putExtra("image_path", imageuri.toString());
                // The crop screen gets the current photo as a Uri string. Its reply is matched by
                // result code, not request code, in onActivityResult.
                intent.putExtra("cropmode", "1");
                startActivityForResult(intent, Constants.REQUEST_CODE_EditImage);
            }
        });
        findViewById(R.id.tv_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestImageCaptureActivity.this, Category_Sticker_Activity.class));
            }
        });
        findViewById(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contains check keeps the single text sticker from entering the list twice;
                // without it, addSticker would add it again and recentre it.
                if (!sticker_view.getStickers().contains(textsticker)) {
                    sticker_view.addSticker(textsticker);
                }
                startActivity(new Intent(TestImageCaptureActivity.this, Text_Activity.class));
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_FRAME_REQUEST && resultCode == RESULT_OK) {
            // Falls back to the current index when the reply lacks the extra.
            selected_frame = data.getIntExtra("selected_frame", selected_frame);
            iv_frame.setImageResource(Constants.images[selected_frame]);
        } else if (resultCode == Constants.REQUEST_CODE_EditImage) {
            // The crop comes back as JPEG bytes; imageuri already points at the stored crop.
            Glide.with(TestImageCaptureActivity.this).load(data.getByteArrayExtra("cropped_image")).into(iv_photo);
        }
    }

    /** Draws the photo, frame, stickers and text as shown into one picture and stores it. */
    void save() {
        // Precondition: rl_image has been laid out. Its current width and height set the pixel
        // size of the saved picture.
        Bitmap bitmap = Bitmap.createBitmap(rl_image.getWidth(), rl_image.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the container renders all its children (photo, frame and sticker layer) in their
        // on-screen order.
        rl_image.draw(new Canvas(bitmap));
        // getImageUri returns null when the write fails, and that null picks the failure toast
        // below.
        Uri uri = global_function.getImageUri(TestImageCaptureActivity.this, bitmap);
        Toast.makeText(TestImageCaptureActivity.this, uri == null ? getString(R.string.save_failed)
                : getString(R.string.saved_to, uri.getPath()), Toast.LENGTH_LONG).show();
    }
}
