/*
 * Feeds a list or grid with thumbnails of drawable resources taken from an int array of resource
 * ids. getView inflates a new row on every call and has Picasso load the drawable at that position
 * into it, scaled by ScaleToFitWidhtHeigthTransform with 200 and true. getItem and getItemId both
 * return the position itself.
 */
package com.symevia.crowntiara.editor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.utility.ScaleToFitWidhtHeigthTransform;

public class Frames_Adapter extends BaseAdapter {

    /**
     * Static, so it is shared by all instances and replaced each time a new adapter is
     * constructed.
     */
    private static LayoutInflater inflater = null;
    int[] imageId;
    Activity activity;

    public Frames_Adapter(Activity a, int[] imageId) {
        activity = a;
        this.imageId = imageId;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One row per resource id; an empty array gives an empty view.
        return imageId.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        ImageView img;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View imageView;
        imageView = inflater.inflate(R.layout.thumbnails_image_set_size, null);

        holder.img = imageView.findViewById(R.id.thumbnails_imageView);

        Picasso
                .with(activity)
                .load(imageId[position])
                .transform(new ScaleToFitWidhtHeigthTransform(200, true))
                .into(holder.img, new Callback() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
        // The row is returned at once; the image appears when Picasso finishes, and the callbacks
        // do nothing on success or error.
        return imageView;
    }

}
