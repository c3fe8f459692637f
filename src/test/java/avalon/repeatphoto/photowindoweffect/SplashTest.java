/*
 * Tests the splash screen's permission flow and its dot progress view. Unless all three
 * permissions are already held, the splash asks for storage and camera permissions with request
 * code 201. It opens the main screen two seconds after the grant, or two seconds after start when
 * the permissions are held. On any refusal it toasts and finishes without opening anything, and
 * back cancels the pending launch. The dots test advances the looper in 300 ms steps, reads the
 * active dot index at each step, and then checks that the view's animation callback is gone once
 * the activity is destroyed.
 */
package avalon.repeatphoto.photowindoweffect;

import static avalon.repeatphoto.photowindoweffect.Screens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Order matters because requestedPermissions is compared as an array.
     */
    static final String[] ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void requestsPermissionsThenOpensHomeTwoSecondsAfterTheGrant() {
        WinpeSplashActivity splash = Robolectric.buildActivity(WinpeSplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        assertArrayEquals(ALL, request.requestedPermissions);
        // The splash hides its action bar.
        assertFalse(splash.getActionBar().isShowing());

        int granted = PackageManager.PERMISSION_GRANTED;
        // The result is delivered by hand, with the same code and permissions as the request.
        splash.onRequestPermissionsResult(201, ALL, new int[] {granted, granted, granted});
        // Nothing has started 1900 ms after the grant; the next 200 ms pass the two-second mark.
        idle(1900);
        assertNull(Screens.next(splash));
        idle(200);
        assertEquals(Winpe_InfotechMainActivity.class.getName(), Screens.nextClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oneRefusalToastsAndFinishes() {
        WinpeSplashActivity splash = Robolectric.buildActivity(WinpeSplashActivity.class).setup().get();
        // One denial among three grants is enough for the refusal path.
        splash.onRequestPermissionsResult(201, ALL, new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // Even after 3 s nothing is launched, so the refusal path leaves no launch that ever
        // fires.
        idle(3000);
        assertNull(Screens.next(splash));
    }

    @Test
    public void heldPermissionsGoOnByThemselvesAndBackCancelsTheLaunch() {
        // With all three already granted, no request is made and the launch timer counts from
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        WinpeSplashActivity splash = Robolectric.buildActivity(WinpeSplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        idle(2000);
        assertEquals(Winpe_InfotechMainActivity.class.getName(), Screens.nextClass(splash));

        WinpeSplashActivity second = Robolectric.buildActivity(WinpeSplashActivity.class).setup().get();
        // Back before the two seconds are up finishes the splash, and no launch follows.
        second.onBackPressed();
        assertTrue(second.isFinishing());
        idle(3000);
        assertNull(Screens.next(second));
    }

    @Test
    public void dotsBounceFromEndToEnd() {
        DotsProgressBar dots = new DotsProgressBar(RuntimeEnvironment.getApplication());
        StringBuilder seen = new StringBuilder();
        // The first read is at time 0 and each later one 300 ms after the last. A bar built from a
        // context alone moves one place per step, from index 0 up to 5 and back.
        for (int i = 0; i < 12; i++) {
            idle(i == 0 ? 0 : 300);
            seen.append(dots.activeIndex);
        }
        assertEquals("012345432101", seen.toString());

        // With a single dot the index stays at 0 across steps.
        dots.setDotsCount(1);
        idle(300);
        idle(300);
        assertEquals(0, dots.activeIndex);

        ActivityController<WinpeSplashActivity> splash = Robolectric.buildActivity(WinpeSplashActivity.class).setup();
        DotsProgressBar shown = splash.get().findViewById(R.id.dots);
        // A set-up splash has the animator posted, and destroy removes it so no callback outlives
        // the activity.
        assertTrue(shown.handler.hasCallbacks(shown.animator));
        splash.destroy();
        assertFalse(shown.handler.hasCallbacks(shown.animator));
    }
}
