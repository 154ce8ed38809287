/*
 * Wraps one Activity and offers helpers built on its resources. There is a permission check that
 * also requests whatever is missing, and screen width and dp conversion taken from the display
 * metrics. There is also a writer that stores a bitmap as a JPEG file.
 */
package com.symevia.crowntiara.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers the screens share: runtime permissions, screen sizes and storing pictures.
 */
public class GlobalFunction {

    Activity activity;

    public GlobalFunction(Activity activity) {
        this.activity = activity;
    }

    /**
     * 1 is storage (read and write), 3 the camera. True when all are granted; otherwise asks for
     * them, with the type as request code, and returns false.
     */
    public boolean getPermission(int type) {
        // Any type other than 3, not only 1, asks for the two storage permissions.
        String[] permissions = type == 3
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Requests the whole group, including ones already granted, and stops at the first
                // missing one. The answer arrives later in the activity's permission callback,
                // with the type as the request code.
                ActivityCompat.requestPermissions(activity, permissions, type);
                return false;
            }
        }
        return true;
    }

    public int getscreenwidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int convertDpToPixel(float dp) {
        // Truncates toward zero: 100dp at density 2.75 is 275 px, and 10.5dp at density 1.5 is
        // 15.75, which becomes 15.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Writes the bitmap as a JPEG file in the app's pictures folder and returns its Uri, or null
     * when it can't be written.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        // The millisecond timestamp in the name gives each save its own file in the app-specific
        // pictures directory.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. JPEG keeps no alpha channel, so
                // transparent areas of the ARGB bitmap do not survive.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // Closed in finally so the stream is released even if compress ends with an
                // exception.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file);
    }
}
