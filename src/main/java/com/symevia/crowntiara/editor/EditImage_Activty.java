/*
 * Lets the user crop and rotate one image and hands the result back to the caller. onCreate reads
 * the "image_path" and "cropmode" extras, sets the crop shape from cropmode, and loads the image
 * from the static TestImageCaptureActivity.imageuri with Glide. Tapping done starts the crop.
 * cropCallback then overwrites that static URI with one for the cropped bitmap, packs the bitmap
 * as JPEG bytes into the result intent and finishes. Any failure in setup or cropping shows a
 * toast and closes the screen.
 */
package com.symevia.crowntiara.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.utility.Constants;
import com.symevia.crowntiara.utility.GlobalFunction;

import java.io.ByteArrayOutputStream;

public class EditImage_Activty extends Activity {

    String TAG = EditImage_Activty.class.getSimpleName();

    CropImageView cropImageView;
    ImageView imageview_rotate_left, imageview_rotate_right, imageview_done, iv_back, backgroung_image_view;
    Typeface tf;
    int position;
    LinearLayout linearlayout_footer;
    String imagepath = "";

    Bundle bundle;
    Bitmap selectedphoto;
    GlobalFunction global_function;
    String cropmode = "";
    TextView tv_done;
    ProgressBar loader;
    String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        global_function = new GlobalFunction(EditImage_Activty.this);
        setContentView(R.layout.edit_image);

        loader = findViewById(R.id.loader);
        cropImageView = findViewById(R.id.cropImageView);
        backgroung_image_view = findViewById(R.id.backgroung_image_view);
        linearlayout_footer = findViewById(R.id.linearlayout_footer);
        imageview_done = findViewById(R.id.imageview_done);
        imageview_rotate_left = findViewById(R.id.imageview_rotate_left);
        imageview_rotate_right = findViewById(R.id.imageview_rotate_right);
        iv_back = findViewById(R.id.iv_back);
        tv_done = findViewById(R.id.tv_done);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // With no extras, cropmode stays "" and the view falls through to SQUARE. If extras exist
        // but lack "cropmode", getString returns null and cropmode.equals throws inside the try
        // below.
        bundle = getIntent().getExtras();

        if (bundle != null) {
            imagepath = bundle.getString("image_path");
            cropmode = bundle.getString("cropmode");
        }

        try {
            // Any setup exception, including the null cropmode case, lands in the catch. It shows
            // the unsupported-image toast and calls finish, but onCreate keeps running, so the
            // Glide load still starts.
            cropImageView.setOnTouchListener(null);
            cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
            cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
            cropImageView.setFrameColor(EditImage_Activty.this.getResources().getColor(R.color.white));
            cropImageView.setAnimationDuration(200);
            selectedphoto = null;
            // "1" selects free-form, "2" selects a circle, and any other value, including "",
            // selects a square.
            if (cropmode.equals("1")) {
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
            } else if (cropmode.equals("2")) {
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
            } else {
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            selectedphoto = null;
            Toast.makeText(EditImage_Activty.this, getString(R.string.unsupported_image), Toast.LENGTH_SHORT).show();
            finish();
        }

        // Skipping both memory and disk cache makes Glide read the URI again each time. This
        // matters because cropCallback reuses the same static field for new images. Both listener
        // methods return false, so Glide still delivers the result to cropImageView; they only
        // hide the progress bar.
        Glide.with(EditImage_Activty.this)
                .load(TestImageCaptureActivity.imageuri)
                .apply(new RequestOptions()
                        .fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(cropImageView);

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The result is consumed through cropCallback. The save step gets an empty
                    // URI, and saveCallback's methods do nothing.
                    Uri uri = Uri.parse("");
                    cropImageView.startCrop(
                            uri,
                            cropCallback,
                            saveCallback);


                } catch (Exception e) {
                    // A failed startCrop only prints the stack trace, so the user stays on the
                    // crop screen.
                    e.printStackTrace();
                }

            }
        });

        imageview_rotate_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            }
        });
        imageview_rotate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
    }

    /**
     * Called after a crop finishes. It hides the handles and guides, freezes the view on the
     * cropped bitmap and then returns it.
     */
    private CropCallback cropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {
            cropImageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
            cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
            cropImageView.setFrameColor(EditImage_Activty.this.getResources().getColor(R.color.black));

            cropImageView.setImageDrawable(null);
            cropImageView.setImageBitmap(cropped);
            cropImageView.setCropEnabled(false);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The image is encoded as JPEG at quality 50, trading size for detail, and these bytes
            // are what the caller receives.
            cropped.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            // Replacing the shared static URI means anything that later reads
            // TestImageCaptureActivity.imageuri sees the cropped image, not the original.
            TestImageCaptureActivity.imageuri = global_function.getImageUri(EditImage_Activty.this, cropped);
            byte[] byteArr = stream.toByteArray();
            Intent intent = new Intent();
            intent.putExtra("cropped_image", byteArr);
            intent.putExtra("position", position);
            // The constant is passed as the result code, not RESULT_OK, so onActivityResult in the
            // caller must compare resultCode against Constants.REQUEST_CODE_EditImage.
            setResult(Constants.REQUEST_CODE_EditImage, intent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(EditImage_Activty.this, getString(R.string.imagenotfound), Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    private SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };


    @Override
    public void onBackPressed() {
        // As in the sticker screen, super.onBackPressed finishes the activity, and the transition
        // call after finish swaps in the slide-down exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_nochange, R.anim.slide_down);
    }

}
