/*
 * Entry screen that requests storage and camera permissions if any is missing, then opens
 * MainActivity_new with "from" set to "setframe" and finishes.
 */
package com.symevia.crowntiara.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.symevia.crowntiara.R;

public class Splash extends Activity {
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // When permissions are requested, moving on waits for the answer in
        // onRequestPermissionsResult.
        if (!hasPermissions(this,PERMISSIONS)){
            ActivityCompat.requestPermissions(this,PERMISSIONS,PERMISSION_ALL);
        } else {
            setIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Moves on whatever the user answered; MainActivity_new checks again and asks for any
        // permission still missing.
        setIntent();
    }


    /**
     * Passing "setframe" sends MainActivity_new down its non-changeframe path, where all frames
     * start unselected and a tap opens the image chooser.
     */
    public void setIntent(){
        Intent intent = new Intent(getApplicationContext(),MainActivity_new.class);
        intent.putExtra("from","setframe");
        startActivity(intent);
        finish();
    }
    /**
     * Returns true below Android M or with null arguments; otherwise true only when every
     * permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
