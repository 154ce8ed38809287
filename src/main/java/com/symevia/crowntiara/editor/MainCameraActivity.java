/*
 * Stands between the frame picker and the editor. On first creation it has Frames_Adapter_New
 * start the camera capture. When the result comes back, it passes the photo Uri and the chosen
 * frame index, both read from MainActivity_new's statics, on to TestImageCaptureActivity.
 */
package com.symevia.crowntiara.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.symevia.crowntiara.editor.adapters.Frames_Adapter_New;
import com.symevia.crowntiara.utility.Constants;

/**
 * Has the camera app take a photo into a new MediaStore entry (Frames_Adapter_New.displayCamera
 * keeps its Uri in MainActivity_new.imageUri), then opens the editor with it under the frame
 * picked in MainActivity_new.
 */
public class MainCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera is open, this screen waits for the result already asked for.
        if (savedInstanceState == null) {
            new Frames_Adapter_New(this, MainActivity_new.frame_arraylist, "").displayCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture under CAMERA_REQUEST opens the editor; a cancelled capture
        // skips straight to finish.
        if (requestCode == Constants.CAMERA_REQUEST && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, TestImageCaptureActivity.class);
            intent.putExtra("image", MainActivity_new.imageUri.toString());
            intent.putExtra("selected_frame", MainActivity_new.selected_frame);
            startActivity(intent);
        }
        // Runs on every result, cancelled or not, so this screen never stays on the back stack.
        finish();
    }
}
