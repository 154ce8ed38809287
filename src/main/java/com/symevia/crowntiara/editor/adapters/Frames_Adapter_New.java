/*
 * Shows frame thumbnails in a RecyclerView as square cells, two per row, with a tick on the
 * selected frames. The images come from Constants.images, while the selection state comes from
 * frame_arraylist at the same position. The same class also starts the gallery picker and the
 * camera for the hosting activity, which receives the results under PICK_IMAGE_REQUEST and
 * CAMERA_REQUEST. For the camera, the output URI is kept in MainActivity_new.imageUri so the
 * result handler can read the photo.
 */
package com.symevia.crowntiara.editor.adapters;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.editor.MainActivity_new;
import com.symevia.crowntiara.editor.arraylist.Frame_Arraylist_new;
import com.symevia.crowntiara.utility.Constants;
import com.symevia.crowntiara.utility.GlobalFunction;

import java.util.ArrayList;

public class Frames_Adapter_New extends RecyclerView.Adapter<Frames_Adapter_New.ViewHolder> {
    Activity activity;
    ArrayList<Frame_Arraylist_new> frame_arraylist;
    GlobalFunction global_function;
    String from = "";

    public Frames_Adapter_New(Activity activity, ArrayList<Frame_Arraylist_new> frame_arraylist, String from) {
        this.activity = activity;
        this.from = from;
        this.frame_arraylist = frame_arraylist;
        global_function = new GlobalFunction(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_frame, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Half of the screen width less 30 dp; for example, if getscreenwidth returns 1080 and
        // convertDpToPixel(30) returns 90, each cell is 495 px wide.
        int width = ((global_function.getscreenwidth() - global_function.convertDpToPixel(30.0f)) / 2);
        holder.rl_main.getLayoutParams().width = width;
        // The height is set equal to the width, so each cell is square.
        holder.rl_main.getLayoutParams().height = width;
        holder.rl_main.requestLayout();

        // Decodes at the cell's size, so only the pixels the cell needs are decoded and cached.
        Glide.with(activity).load(Integer.valueOf(Constants.images[position]))
                .apply(new RequestOptions()
                        .override(width, width)
                        .fitCenter()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(holder.iv_frame);


        // Indexes frame_arraylist by the same position as Constants.images, so the list needs at
        // least as many entries as that array.
        if (frame_arraylist.get(position).isIs_selected()) {
            holder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from Constants.images, not from frame_arraylist.
        return Constants.images.length;
    }

    public void displayGallery() {

        // The picker opens only when external storage is mounted; otherwise the user gets the
        // imagenotfound message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {


            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Limits the picker to JPEG images.
            galleryIntent.setType("image/jpeg");
            activity.startActivityForResult(galleryIntent, Constants.PICK_IMAGE_REQUEST);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT).show();
        }
    }
    public void displayCamera() {
        // Creates the MediaStore entry before launching the camera, so the camera app has a
        // content URI to write into and the result handler can find the file through the static
        // field.
        MainActivity_new.imageUri = getOutputMediaFile();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, MainActivity_new.imageUri);
        activity.startActivityForResult(cameraIntent, Constants.CAMERA_REQUEST);
    }
    public Uri getOutputMediaFile() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Camera Pro");    //image title
        values.put(MediaStore.Images.Media.DESCRIPTION, "sample.studio");    //image description

        // Returns the content URI of a new row in external images, titled and described by the
        // values above.
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is reused only for the same
        // position.
        return position;
    }

    /**
     * Caches the square container, the frame image and the selection tick for one cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_frame, iv_selected;
        RelativeLayout rl_main;

        public ViewHolder(View view) {
            super(view);

            rl_main = view.findViewById(R.id.rl_main);
            iv_frame = view.findViewById(R.id.iv_frame);
            iv_selected = view.findViewById(R.id.iv_selected);

        }
    }


}
