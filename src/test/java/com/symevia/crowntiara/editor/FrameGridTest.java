/*
 * Tests MainActivity_new as the frame grid: ticking a frame, the chooser that leads to gallery or
 * camera, permission handling, back-to-exit, ads and the rate dialog. openGrid() grants every
 * permission so Splash goes straight to the grid, takes the intent Splash starts, then revokes the
 * permissions so the grid must ask for them itself. tapFrame() sends a real down/up touch pair to
 * a cell, so the adapter's touch handling is exercised instead of performClick().
 * assertOpensEditor() checks the editor intent for the photo URI and frame index 2, the cell every
 * test here taps.
 */
package com.symevia.crowntiara.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.symevia.crowntiara.R;
import com.symevia.crowntiara.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameGridTest {

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The frame grid as Splash opens it. */
    private static MainActivity_new openGrid() {
        // With all three granted, Splash opens the grid without asking; SplashTest shows it asks
        // otherwise.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = shadowOf(Robolectric.buildActivity(Splash.class).setup().get()).getNextStartedActivity();
        // Revoked only after Splash has run, so the grid starts with none of these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity_new grid = Robolectric.buildActivity(MainActivity_new.class, intent).setup().get();
        // the grid asks for the permissions itself when they are missing
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(grid).getNextStartedActivity().getAction());
        return grid;
    }

    /** Taps a frame's cell and returns the latest dialog, the chooser it opens outside "changeframe". */
    static Dialog tapFrame(MainActivity_new grid, int position) {
        RecyclerView frames = (RecyclerView) grid.findViewById(R.id.recyclerview_frames);
        // findViewByPosition returns null for a cell that has not been laid out, so the position
        // must be visible on the default test screen.
        View cell = frames.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the RecyclerView, which matches the coordinates the
        // dispatched events need.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        frames.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart form a tap.
        frames.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the posted work, such as showing the chooser dialog, before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // If the tap opens no dialog, this returns an earlier dialog or null, so callers in
        // "changeframe" mode ignore the value.
        return ShadowDialog.getLatestDialog();
    }

    private static void assertOpensEditor(Intent intent, Uri photo) {
        assertEquals(TestImageCaptureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photo.toString(), intent.getStringExtra("image"));
        // Every test taps cell 2, so the editor must receive frame index 2.
        assertEquals(2, intent.getIntExtra("selected_frame", -1));
    }

    @Test
    public void tapTicksFrameAloneAndGalleryPickOpensEditor() {
        MainActivity_new grid = openGrid();
        Dialog chooser = tapFrame(grid, 2);
        assertTrue(chooser.isShowing());
        RecyclerView frames = (RecyclerView) grid.findViewById(R.id.recyclerview_frames);
        // Every cell must carry its own tick view, and only the tapped cell 2 may show it.
        for (int i = 0; i < Constants.images.length; i++) {
            View tick = frames.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_selected);
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, tick.getVisibility());
        }

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted and storage is mounted, so the gallery button can go on
        // to start the picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chooser.findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/jpeg", pick.intent.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Simulates the gallery returning a content URI; the grid must then start the editor
        // directly, not for a result.
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertOpensEditor(shadowOf(grid).getNextStartedActivity(), photo);
    }

    @Test
    public void galleryWithoutPermissionAsksAndOpensNothing() {
        MainActivity_new grid = openGrid();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapFrame(grid, 2).findViewById(R.id.iv_gallery).performClick();
        // Without storage permission the gallery button must request two permissions and start no
        // activity.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestedPermissions.length);
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void cameraCaptureOpensEditorWithThePhoto() {
        MainActivity_new grid = openGrid();
        // Only CAMERA is granted, enough for the camera path.
        grant(Manifest.permission.CAMERA);
        tapFrame(grid, 2).findViewById(R.id.iv_camera).performClick();
        Intent toCamera = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(MainCameraActivity.class.getName(), toCamera.getComponent().getClassName());

        MainCameraActivity camera = Robolectric.buildActivity(MainCameraActivity.class, toCamera).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The photo is identified by the EXTRA_OUTPUT URI the camera screen chose, since the
        // capture result below carries no data.
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Returns RESULT_OK with a null intent, as a camera that wrote straight to EXTRA_OUTPUT
        // would.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertOpensEditor(shadowOf(camera).getNextStartedActivity(), photo);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void twoBackPressesCloseTheTask() {
        MainActivity_new grid = openGrid();
        grid.onBackPressed();
        // The first press only shows the back_exit toast and keeps the grid open; the second, with
        // no time advanced, finishes it.
        assertEquals(grid.getString(R.string.back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(grid.isFinishing());
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void removedAdsMakeNoInterstitial() {
        // commit() writes the preference synchronously, so the grid sees "remove_ad" when it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("remove_ad", true).commit();
        MainActivity_new grid = openGrid();
        assertTrue(tapFrame(grid, 2).isShowing());
        // With ads removed, the interstitial field stays null while the chooser still opens
        // normally.
        assertNull(grid.interstitial);
    }

    @Test
    public void bannerContainerHidesWhenNoAdLoads() {
        MainActivity_new grid = openGrid();
        // The container is forced visible first, so a hidden result shows the failed load hid it.
        grid.ll_add.setVisibility(View.VISIBLE);
        grid.adView.loadAd(new AdRequest.Builder().build());
        // Idling delivers the outcome of the load, which in the test environment loads no ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.ll_add.getVisibility());
    }

    @Test
    public void rateDialogShowsOnTenthLaunchAndNotAfterNoThanks() {
        // Nine launches must show no dialog; the launch count carries over between separate
        // activity instances.
        for (int i = 1; i < 10; i++) {
            Robolectric.buildActivity(MainActivity_new.class).setup();
        }
        assertNull(ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(MainActivity_new.class).setup();
        android.support.v7.app.AlertDialog rate = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The negative button must stop the prompt for good: an eleventh launch leaves this same
        // dialog as the latest, and not showing.
        rate.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(MainActivity_new.class).setup();
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertFalse(rate.isShowing());
    }
}
