/*
 * Backs the sticker grid of one category with an array of drawable ids. Each cell loads its
 * drawable with Glide. Its click handler builds a DrawableSticker from the same id and hands it to
 * the editor's static sticker view, which places it centred. The hosting activity's back handling
 * then closes the sticker screen. The editor must already exist, since its sticker_view field is
 * what receives the sticker.
 */
package com.symevia.crowntiara.editor.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.editor.TestImageCaptureActivity;
import com.symevia.crowntiara.stickerview.DrawableSticker;

/**
 * Grid of the stickers of one category. A tap puts that sticker on the editor's sticker view and
 * closes the sticker screen as its back does.
 */
public class Sticker_Adapter extends BaseAdapter {

    Activity activity;
    int[] images;

    public Sticker_Adapter(Activity activity, int[] images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, with only the image and listener replaced. The
        // sticker_item layout's root must be an ImageView for this cast.
        ImageView iv_sticker = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.sticker_item, parent, false));
        Glide.with(activity).load(images[position]).into(iv_sticker);
        iv_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestImageCaptureActivity.sticker_view.addSticker(new DrawableSticker(ContextCompat.getDrawable(activity, images[position])));
                activity.onBackPressed();
            }
        });
        return iv_sticker;
    }
}
