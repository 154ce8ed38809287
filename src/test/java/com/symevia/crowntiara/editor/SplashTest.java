/*
 * Tests the launcher screen Splash. The launcher intent must resolve to Splash. With all three
 * permissions granted, Splash starts MainActivity_new with from="setframe" and finishes. Without
 * them, it first requests all three together and opens the grid once answered, even when every one
 * is denied.
 */
package com.symevia.crowntiara.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The same three permissions, in the same order, are used for the grant and for the simulated
     * answer.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the app's manifest launcher entry, so the test also
        // checks Splash is the launcher.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static void assertOpensFrameGrid(Splash splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_new.class.getName(), next.getComponent().getClassName());
        assertEquals("setframe", next.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startsFrameGridFromLauncher() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Intent launch = launcherIntent();
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        assertOpensFrameGrid(Robolectric.buildActivity(Splash.class, launch).setup().get());
    }

    @Test
    public void asksForPermissionsThenOpensFrameGridWhateverTheAnswer() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launcherIntent()).setup();
        Splash splash = controller.get();
        // All three permissions must be asked for in one request.
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // the only screen started so far is the system's permission request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Until the answer arrives, Splash must start nothing else, in particular not the grid.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Answers Splash's own PERMISSION_ALL request code with all three denied.
        splash.onRequestPermissionsResult(splash.PERMISSION_ALL, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertOpensFrameGrid(splash);
    }
}
