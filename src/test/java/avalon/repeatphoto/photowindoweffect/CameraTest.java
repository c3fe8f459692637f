/*
 * Robolectric tests of the camera screen, each starting with a back camera at id 0, a front camera
 * at id 1 and the camera permission granted. They check which camera opens, the camera permission
 * request, cycling the filters and gif mode, dragging the filter centre, and the camera, ratio and
 * timer buttons. They also cover a still capture, a gif capture, the storage permission request
 * and a capture that fails. Time is moved on through Screens.idle, so delayed work such as hiding
 * the filter name or counting down the timer is checked at set points.
 */
package avalon.repeatphoto.photowindoweffect;

import static avalon.repeatphoto.photowindoweffect.Screens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.gpuimage.CRU_InfotechGPUImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Registers a camera with ShadowCamera under the given id. Only its facing is set.
     */
    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Runs before every test. A test that wants a single camera must call clearCameraInfo first.
     */
    @Before
    public void twoCameras() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Screens.grant(Manifest.permission.CAMERA);
    }

    /**
     * setup() takes the screen through create, start and resume, and idle(0) then lets work posted
     * during setup run before the test looks.
     */
    Winpe_InfotechCameraActivity camera() {
        Winpe_InfotechCameraActivity camera = Robolectric.buildActivity(Winpe_InfotechCameraActivity.class).setup().get();
        idle(0);
        return camera;
    }

    /**
     * Makes the package manager report that a rationale should be shown, which is how Android
     * marks a permission the user has refused before.
     */
    static void rationale(String permission) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(permission, true);
    }

    /**
     * The label shows the filter name, and during a timed capture it shows the countdown.
     */
    String name(Winpe_InfotechCameraActivity camera) {
        return camera.animNameText.getText().toString();
    }

    @Test
    public void opensTheFrontCameraAndShowsTheFirstFilterNameForAMoment() {
        Winpe_InfotechCameraActivity camera = camera();
        // With both cameras present, the front one (id 1) is opened.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, camera.ratioView.getVisibility());
        assertEquals("Droste Spiral", name(camera));
        assertEquals(View.VISIBLE, camera.animNameText.getVisibility());
        // Two seconds on, the name label is hidden again.
        idle(2000);
        assertEquals(View.INVISIBLE, camera.animNameText.getVisibility());

        // With only a back camera, id 0 opens and the ratio button is gone from the layout.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Winpe_InfotechCameraActivity back = camera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, back.ratioView.getVisibility());

        // A single front camera is also id 0, so that is the id opened.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        camera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void withoutCameraPermissionAsksEvenAfterARefusalAndOpensOnceOnTheGrant() throws Exception {
        // The permission is refused and a rationale is due, yet the screen still asks for it,
        // under code 2.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        rationale(Manifest.permission.CAMERA);
        ActivityController<Winpe_InfotechCameraActivity> controller =
                Robolectric.buildActivity(Winpe_InfotechCameraActivity.class).setup();
        Winpe_InfotechCameraActivity camera = controller.get();
        assertEquals(2, Screens.requested(camera).requestCode);
        // The grant arrives while the screen is paused and opens the camera. Resuming must not
        // open it a second time, so the field has to hold the same object before and after resume.
        controller.pause();
        Screens.grant(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The field is private, so it is read through reflection.
        Field held = Winpe_InfotechCameraActivity.class.getDeclaredField("camera");
        held.setAccessible(true);
        Object opened = held.get(camera);
        controller.resume();
        assertSame(opened, held.get(camera));
    }

    @Test
    public void nextAndBackCycleTheFiltersAndSetGifModeForTheMovingOnes() {
        Winpe_InfotechCameraActivity camera = camera();
        // Each row gives the name after one more next click and whether that filter saves a gif.
        // The fourth click wraps round to the first filter.
        Object[][] forward = {{"Droste Square", false}, {"Moving Spiral", true}, {"Moving Square", true},
                {"Droste Spiral", false}};
        for (Object[] filter : forward) {
            Object before = camera.bulgeFilter;
            camera.nextView.performClick();
            idle(0);
            assertEquals(filter[0], name(camera));
            assertEquals(filter[1], camera.saveAsGif);
            // Every switch puts a new filter object in place.
            assertFalse(before == camera.bulgeFilter);
        }
        // From the first filter, back wraps round to the last one.
        camera.backView.performClick();
        idle(0);
        assertEquals("Moving Square", name(camera));
        assertTrue(camera.saveAsGif);
        camera.backView.performClick();
        idle(0);
        assertEquals("Moving Spiral", name(camera));
    }

    @Test
    public void aDragNearTheCentreMovesTheFilterCentreAndAFarOneDoesNot() {
        Winpe_InfotechCameraActivity camera = camera();
        // This point is 30 and 20 pixels from the middle, which counts as near. The centre is
        // stored with y over height first and x over width second.
        float x = camera.viewWidth / 2 + 30;
        float y = camera.viewHeight / 2 + 20;
        assertTrue(camera.viewWidth > 0);
        camera.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        assertEquals(new PointF(y / camera.viewHeight, x / camera.viewWidth), camera.center);
        // A move to (5, 5), far from the middle, leaves the centre as it was.
        camera.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        assertEquals(new PointF(y / camera.viewHeight, x / camera.viewWidth), camera.center);
    }

    @Test
    public void camSwitchesCameraRatioFlipsAndTheTimerCycles() throws Exception {
        Winpe_InfotechCameraActivity camera = camera();
        View cam = camera.findViewById(R.id.cam);
        // The first click switches to the back camera (id 0) and shows the front-camera icon. The
        // second click switches back.
        cam.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(camera.getDrawable(R.drawable.camera_front).getConstantState(), cam.getBackground().getConstantState());
        cam.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(camera.getDrawable(R.drawable.camera_back).getConstantState(), cam.getBackground().getConstantState());

        // ratio is private in the GPU view, so it is read by reflection. The ratio button flips it
        // between 0 and 1.
        Field ratio = CRU_InfotechGPUImageView.class.getDeclaredField("ratio");
        ratio.setAccessible(true);
        assertEquals(0f, ratio.get(camera.gpuView));
        camera.ratioView.performClick();
        assertEquals(1f, ratio.get(camera.gpuView));
        camera.ratioView.performClick();
        assertEquals(0f, ratio.get(camera.gpuView));

        // The timer and its layout advance the same cycle: 3 s, 5 s, 10 s, then back to 0 s.
        int[] views = {R.id.timer, R.id.timer_lay, R.id.timer, R.id.timer_lay};
        String[] seconds = {"3s", "5s", "10s", "0s"};
        for (int i = 0; i < views.length; i++) {
            camera.findViewById(views[i]).performClick();
            assertEquals(seconds[i], camera.secondsText.getText().toString());
        }
        assertEquals(0, camera.timerSeconds);
    }

    @Test
    public void captureAStillFilterSavesAPhotoAfterTheTimerCountsDown() throws Exception {
        // Storage permission is granted so the capture goes ahead.
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Winpe_InfotechCameraActivity camera = camera();
        camera.findViewById(R.id.timer).performClick();
        camera.findViewById(R.id.capture).performClick();
        idle(0);
        // With the 3 s timer, the label shows 4s right after the tap and 3s one second later.
        assertEquals("4s", name(camera));
        idle(1000);
        assertEquals("3s", name(camera));
        idle(3000);
        // The test waits for the capture flag to clear. The saved path reaches the show screen in
        // the gifPath extra even for a JPEG.
        Screens.until(() -> !camera.capturing);
        Intent shown = Screens.next(camera);
        assertEquals(Winpe_InfotechShowActivity.class.getName(), shown.getComponent().getClassName());
        File photo = new File(shown.getStringExtra("gifPath"));
        assertEquals(Screens.appFolder(), photo.getParentFile());
        BitmapFactory.Options bounds = Screens.bounds(photo);
        assertEquals("image/jpeg", bounds.outMimeType);
        // The photo is saved at the GPU view's width.
        assertEquals(camera.gpuView.getWidth(), bounds.outWidth);
    }

    @Test
    public void captureAMovingFilterSavesATenFrameGif() throws Exception {
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Winpe_InfotechCameraActivity camera = camera();
        // Two next clicks reach the moving spiral, which saves a gif. The screen finishes once the
        // gif has been handed on.
        camera.nextView.performClick();
        camera.nextView.performClick();
        camera.findViewById(R.id.capture).performClick();
        Screens.until(camera::isFinishing);
        Intent shown = Screens.next(camera);
        assertEquals(Winpe_InfotechShowActivity.class.getName(), shown.getComponent().getClassName());
        File gif = new File(shown.getStringExtra("gifPath"));
        assertEquals(Screens.appFolder(), gif.getParentFile());
        byte[] bytes = Files.readAllBytes(gif.toPath());
        assertEquals("GIF89a", new String(bytes, 0, 6, "US-ASCII"));
        // Each frame's graphic control block: 21 F9 04, flags, then the delay in 1/100 s.
        int frames = 0;
        // The check i + 5 < length keeps every index read (up to i + 4) inside the array. The
        // flags byte at i + 3 is not checked, and 15 is the low byte of the delay, which is 150
        // ms.
        for (int i = 0; i + 5 < bytes.length; i++) {
            if (bytes[i] == 0x21 && bytes[i + 1] == (byte) 0xF9 && bytes[i + 2] == 4 && bytes[i + 4] == 15) {
                frames++;
            }
        }
        assertEquals(10, frames);
    }

    @Test
    public void captureWithoutStoragePermissionAsksForItUnderCode9() {
        // Write access was never granted here, so the capture tap asks for it instead of starting.
        Winpe_InfotechCameraActivity camera = camera();
        camera.findViewById(R.id.capture).performClick();
        assertEquals(9, Screens.requested(camera).requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Screens.requested(camera).requestedPermissions);
        assertFalse(camera.capturing);
        // A second later, nothing has been started.
        idle(1000);
        assertNull(Screens.next(camera));

        // After a refusal, with a rationale now due, a second tap makes a fresh request under the
        // same code.
        Object refused = Screens.requested(camera);
        rationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera.findViewById(R.id.capture).performClick();
        assertNotSame(refused, Screens.requested(camera));
        assertEquals(9, Screens.requested(camera).requestCode);
    }

    @Test
    public void aCaptureThatFailsSavesNothingOpensNothingAndFreesTheButton() throws Exception {
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Winpe_InfotechCameraActivity camera = camera();
        for (int moving = 0; moving < 2; moving++) {
            // A zero-size GPU view makes the capture fail. The two next clicks at the end of each
            // pass mean the loop tries a still filter first and a moving one second.
            camera.gpuView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            idle(0);
            camera.findViewById(R.id.capture).performClick();
            Screens.until(() -> !camera.capturing);
            assertFalse(camera.capturing);
            // The latest dialog is closed, the screen stays open, nothing is started and the app
            // folder holds no files.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(camera.isFinishing());
            assertNull(Screens.next(camera));
            assertEquals(0, Screens.appFolder().list().length);
            camera.nextView.performClick();
            camera.nextView.performClick();
        }
    }
}
