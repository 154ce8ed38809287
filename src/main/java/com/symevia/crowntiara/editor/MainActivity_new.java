/*
 * Shows a two-column grid with one selection entry per item of Constants.images and runs the
 * frame-picking flow. A tap selects a frame, then either returns it to the caller or opens a
 * gallery/camera chooser, and a gallery pick launches TestImageCaptureActivity with the image URI
 * and frame index. Before some of these steps an interstitial may be shown, and the follow-up
 * action is then deferred to the ad's close handler, with flag and pos_selected recording what is
 * pending. The static frame_arraylist, selected_frame, frames_adapter and imageUri hold state
 * shared across calls. A banner is loaded into adView, and its container is shown or hidden by the
 * load outcome.
 */
package com.symevia.crowntiara.editor;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.editor.adapters.Frames_Adapter_New;
import com.symevia.crowntiara.editor.arraylist.Frame_Arraylist_new;
import com.symevia.crowntiara.general.MyApplication;
import com.symevia.crowntiara.utility.Constants;
import com.symevia.crowntiara.utility.GlobalFunction;
import com.symevia.crowntiara.utility.RateThisApp;
import com.symevia.crowntiara.utility.RecyclerItemClickListener;
import com.symevia.crowntiara.utility.SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity_new extends AppCompatActivity {


    /**
     * One entry per frame, rebuilt in onCreate; select_frame indexes it up to
     * Constants.images.length, so its size must match that array.
     */
    public static ArrayList<Frame_Arraylist_new> frame_arraylist = new ArrayList<>();
    /**
     * Index of the chosen frame; static, so it outlives this instance and is read by the initial
     * scroll and by displayPhotoActivity.
     */
    public static int selected_frame;
    /**
     * Grid position of the last tap, kept so that a select_frame call deferred until an
     * interstitial closes uses the same position.
     */
    int pos_selected;
    /**
     * Launch mode from the "from" extra, empty when there are no extras; "changeframe" makes a
     * selection return a result and finish, and makes back simply finish.
     */
    String from = "";
    public static Frames_Adapter_New frames_adapter;
    /**
     * Picked image URI set in onActivityResult; displayPhotoActivity calls toString on it, so it
     * must be non-null by then.
     */
    public static Uri imageUri;
    RecyclerView recyclerview_frames;
    GridLayoutManager mLayoutManager;
    ImageView iv_back;
    /**
     * Pending action after an interstitial: 1 opens the photo screen, 2 selects pos_selected, and
     * any other value does nothing.
     */
    int flag;
    Bundle extras;
    /**
     * Back presses within the current two-second window; see onBackPressed.
     */
    int backpressedcount = 0;
    GlobalFunction global_function;
    InterstitialAd interstitial;
    AdRequest adRequest;
    AdView adView;
    LinearLayout ll_add;
    SharedPreferenceManager sharedPreferenceManager;
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        sharedPreferenceManager = new SharedPreferenceManager(MainActivity_new.this);

        ll_add = findViewById(R.id.ll_add);
        adView = findViewById(R.id.adView);
        extras = getIntent().getExtras();
        iv_back = findViewById(R.id.iv_back);

        RateThisApp.onStart(MainActivity_new.this);
        RateThisApp.showRateDialogIfNeeded(MainActivity_new.this, R.style.MyAlertDialogStyle2);

        // Requests storage and camera together if any one is missing; setup continues without
        // waiting for the answer.
        if (!hasPermissions(MainActivity_new.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(MainActivity_new.this, PERMISSIONS, PERMISSION_ALL);
        }


        // Every branch rebuilds the list with one entry per frame, and only the "changeframe" path
        // marks one as selected. For example, with 10 frames and selected_frame 3, entry 3 is true
        // and the other nine are false. selected_frame defaults to 0 when the extra is absent.
        if (extras != null) {
            from = extras.getString("from", "");
            if (from.equals("changeframe")) {
                selected_frame = extras.getInt("selected_frame", 0);
                frame_arraylist.clear();
                for (int i = 0; i < Constants.images.length; i++) {
                    if (i == selected_frame) {
                        frame_arraylist.add(new Frame_Arraylist_new(true));
                    } else {
                        frame_arraylist.add(new Frame_Arraylist_new(false));
                    }
                }
            } else {
                frame_arraylist.clear();
                for (int i = 0; i < Constants.images.length; i++) {
                    frame_arraylist.add(new Frame_Arraylist_new(false));
                }
            }
        } else {
            frame_arraylist.clear();
            for (int i = 0; i < Constants.images.length; i++) {
                frame_arraylist.add(new Frame_Arraylist_new(false));
            }
        }

        global_function = new GlobalFunction(MainActivity_new.this);
        recyclerview_frames = findViewById(R.id.recyclerview_frames);


        mLayoutManager = new GridLayoutManager(MainActivity_new.this, 2, GridLayoutManager.VERTICAL, false);
        recyclerview_frames.setLayoutManager(mLayoutManager);
        // The adapter gets this same list instance, so the in-place changes made by select_frame
        // show after notifyDataSetChanged.
        frames_adapter = new Frames_Adapter_New(MainActivity_new.this, frame_arraylist, from);
        recyclerview_frames.setAdapter(frames_adapter);
        // Because selected_frame is static, outside the changeframe path this scrolls to the value
        // left by an earlier selection, or to 0 on first use.
        recyclerview_frames.smoothScrollToPosition(selected_frame);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerview_frames.addOnItemTouchListener(new RecyclerItemClickListener(MainActivity_new.this, recyclerview_frames,
                new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        pos_selected = position;
                        // Marks frame selection as the pending action for whichever path runs
                        // next.
                        flag = 2;
                        // random number from 1 to 4; on 1 or 3 an interstitial is tried first
                        int randomNumber = (int) (Math.random() * 4) + 1;
                        // Example: Math.random() of 0.3 gives (int)1.2 + 1 = 2, so the frame is
                        // selected at once; 0.6 gives 3, and showInterstitial either selects at
                        // once or leaves it to the ad's close handler.
                        if (randomNumber == 1 || randomNumber == 3) {
                            showInterstitial();
                        } else {
                            select_frame(pos_selected);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));

        // Built only when ads are not removed. Its close handler starts loading the next ad and
        // then runs the pending action, and a failed load is retried at once.
        if (!sharedPreferenceManager.get_Remove_Ad()) {
            interstitial = new InterstitialAd(MainActivity_new.this);
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad));
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitial.loadAd(new AdRequest.Builder().build());
                    try {
                        if (flag == 1) {
                            displayPhotoActivity(1);
                        } else if (flag == 2) {
                            select_frame(pos_selected);
                        }
                    } catch (Exception e) {
                        // Failures in the pending action, such as a NullPointerException from a
                        // null imageUri, are reported as image not found.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            });
        }
        // load banner ad function
        loadbannerAd();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order. A successful camera result and any non-OK result stop here
        // without action, so only a successful gallery pick reaches the third branch.
        if (requestCode == Constants.CAMERA_REQUEST && resultCode == RESULT_OK) {
        } else if (resultCode != RESULT_OK) {
        } else if (requestCode == Constants.PICK_IMAGE_REQUEST) {
            try {
                // A null data makes getData throw; imageUri is then cleared so that the photo
                // screen is not opened with an earlier pick.
                imageUri = data.getData();
            } catch (Exception e) {
                imageUri = null;
            }
            try {
                // Sets the pending action to opening the photo screen; showInterstitial either
                // runs it now or leaves it to the ad's close handler.
                flag = 1;
                showInterstitial();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the image URI string as "image" and selected_frame as "selected_frame"; imageUri must
     * already be set.
     */
    public void displayPhotoActivity(int from) {
        Intent intent = new Intent(getApplicationContext(), TestImageCaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("image", imageUri.toString());
        bundle.putInt("selected_frame", selected_frame);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In changeframe mode back closes this screen and returns to the caller.
        if (from.equals("changeframe")) {
            finish();
        } else {
            // The first press starts a timer that resets the count after 2000 ms; a second press
            // before the reset closes the whole task. The hint toast shows on every press.
            // Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s each count as
            // a first press.
            backpressedcount++;
            if (backpressedcount == 1) {
                StartTimer();
            } else if (backpressedcount == 2) {
                finishAffinity();
            }
            Toast.makeText(getBaseContext(), getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The task runs once after 2000 ms, resets the count and cancels its Timer, which ends the
     * Timer's thread. The reset runs on that thread, and each call creates a new Timer.
     */
    private void StartTimer() {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    backpressedcount = 0;
                    timer.cancel();
                } catch (Exception e) {

                }
            }
        };
        timer.scheduleAtFixedRate(task, 2000, 2000);
    }

    /**
     * With ads removed, the pending action runs at once. With the shared interstitial loaded, the
     * ad is shown and the action waits for the close handler set in onResume. Otherwise a load may
     * be started and the action runs at once without an ad.
     */
    private void showInterstitial() {
        if (sharedPreferenceManager.get_Remove_Ad()) {
            try {
                if (flag == 1) {
                    displayPhotoActivity(2);
                } else if (flag == 2) {
                    select_frame(pos_selected);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT).show();
            }

        } else if (MyApplication.interstitial != null && MyApplication.interstitial.isLoaded()) {
            MyApplication.interstitial.show();
        } else {
            // A new ad is requested only when no load is in progress and ConnectionBuddy reports a
            // connection; with no response, nothing is loaded.
            if (MyApplication.interstitial.isLoading()) {

            } else {
                ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                    @Override
                    public void onResponseObtained() {
                        MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onNoResponse() {

                    }
                });
            }
            // Runs whether or not a load was started, so the action does not wait for an ad here.
            try {
                if (flag == 1) {
                    displayPhotoActivity(2);
                } else if (flag == 2) {
                    select_frame(pos_selected);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests a banner; ll_add is made visible when it loads and hidden when loading fails.
     */
    private void loadbannerAd() {

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ll_add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ll_add.setVisibility(View.GONE);
            }

        });
    }

    /**
     * On each resume, makes sure the app-wide interstitial is loaded or loading, and reattaches
     * its listener so that its close handler acts on this activity's flag and pos_selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!sharedPreferenceManager.get_Remove_Ad()) {
            // A load is requested only when the ad is neither loaded nor loading and a network
            // connection is found.
            if (MyApplication.interstitial != null) {
                if (MyApplication.interstitial.isLoaded()) {

                } else {
                    if (MyApplication.interstitial.isLoading()) {

                    } else {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                                MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                            }

                            @Override
                            public void onNoResponse() {

                            }
                        });
                    }
                }
            }
        }

        if (!sharedPreferenceManager.get_Remove_Ad()) {
            // Replaces any listener already on the shared ad. Closing it starts loading the next
            // ad and then runs the pending action.
            MyApplication.interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    try {
                        if (flag == 1) {
                            displayPhotoActivity(2);
                        } else if (flag == 2) {
                            select_frame(pos_selected);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load is retried only when none is already in progress and the
                    // network check gets a response.
                    if (MyApplication.interstitial != null) {
                        if (MyApplication.interstitial.isLoading()) {

                        } else {
                            ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                                @Override
                                public void onResponseObtained() {
                                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onNoResponse() {

                                }
                            });
                        }
                    }
                }
            });
        }

    }

    /**
     * Full-width chooser anchored to the bottom, with no title and no dim. Each button dismisses
     * it first; gallery or camera opens only when global_function.getPermission returns true for 1
     * or 3.
     */
    public void show_imagechooser_dialog() {

        final Dialog dialog = new Dialog(MainActivity_new.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_chooser);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans_black50);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation1;
        dialog.getWindow().setDimAmount(0f);
        // Copies the current window attributes so that only width, height and gravity change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);

        ImageView iv_gallery = dialog.findViewById(R.id.iv_gallery);
        ImageView iv_camera = dialog.findViewById(R.id.iv_camera);
        ImageView iv_cancel = dialog.findViewById(R.id.iv_cancel);

        iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (global_function.getPermission(1)) {
                    displayGallery();
                }
            }
        });

        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (global_function.getPermission(3)) {
                    displayCamera();
                }
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reports image not found unless external storage is mounted and not being checked. Otherwise
     * it opens a JPEG picker whose result arrives in onActivityResult under PICK_IMAGE_REQUEST.
     */
    public void displayGallery() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                || Environment.getExternalStorageState().equals(
                Environment.MEDIA_CHECKING)) {
            Toast.makeText(MainActivity_new.this,
                    getResources().getString(R.string.imagenotfound),
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/jpeg");
            startActivityForResult(i, Constants.PICK_IMAGE_REQUEST);
        }
    }

    /**
     * The result returns under CAMERA_REQUEST, which onActivityResult accepts without further
     * action.
     */
    public void displayCamera() {
        Intent intent = new Intent(MainActivity_new.this, MainCameraActivity.class);
        startActivityForResult(intent, Constants.CAMERA_REQUEST);
    }

    /**
     * Inserts an image row with only a title and description into external MediaStore and returns
     * its content URI, which ContentResolver.insert may return as null.
     */
    public Uri getOutputMediaFile() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Camera Pro");
        values.put(MediaStore.Images.Media.DESCRIPTION, "demo.studio");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Marks only position as selected and refreshes the grid; position must be below the list
     * size. For example, position 4 of 10 sets entry 4 true, the others false, and selected_frame
     * to 4. In changeframe mode the index goes back through the launching intent with RESULT_OK
     * and the screen finishes; otherwise the image chooser opens.
     */
    public void select_frame(int position) {
        selected_frame = position;
        for (int i = 0; i < Constants.images.length; i++) {
            if (i == position) {
                frame_arraylist.get(i).setIs_selected(true);
            } else {
                frame_arraylist.get(i).setIs_selected(false);
            }
        }
        frames_adapter.notifyDataSetChanged();
        if (from.equals("changeframe")) {
            Intent intent = getIntent();
            intent.putExtra("selected_frame", selected_frame);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            show_imagechooser_dialog();
        }

    }

    /**
     * Returns true below Android M, or when context or permissions is null. Otherwise it returns
     * true only if every listed permission is granted, stopping at the first one that is missing.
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
