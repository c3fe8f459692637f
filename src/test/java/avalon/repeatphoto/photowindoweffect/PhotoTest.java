/*
 * Drives the photo-window editor screen under Robolectric. Each test builds the activity with a
 * generated framed JPEG passed as the "imgUrl" extra. It then checks the drawn effect view by
 * sampling one pixel and by comparing snapshots taken before and after advancing main-looper time.
 * Shape buttons, the animation toggle, restore, save and back are driven through performClick, and
 * their results are read from pressed-state drawables, started intents, broadcasts and dialogs.
 * The sampling helper reads the static scaledWidth and scaledHeight fields, which the assertions
 * show hold the effect's fitted size once an editor has been built.
 */
package avalon.repeatphoto.photowindoweffect;

import static avalon.repeatphoto.photowindoweffect.Screens.idle;
import static avalon.repeatphoto.photowindoweffect.Screens.shot;
import static avalon.repeatphoto.photowindoweffect.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Builds and fully sets up the editor for the given file, then idle(0) runs work already
     * posted during setup before any assertion. The file need not exist, as the unread case in the
     * save test shows.
     */
    Winpe_InfotechPhotoActivity editor(File photo) {
        Intent intent = new Intent().putExtra("imgUrl", photo.getPath());
        Winpe_InfotechPhotoActivity editor =
                Robolectric.buildActivity(Winpe_InfotechPhotoActivity.class, intent).setup().get();
        idle(0);
        return editor;
    }

    Winpe_InfotechPhotoActivity editor() throws Exception {
        // A square 200 by 200 framed photo, so fitting treats width and height alike.
        return editor(Screens.framedPhoto(new File(Environment.getExternalStorageDirectory(), "p.jpg"), 200, 200));
    }

    /**
     * The pixel at 0.45 of the first window's half size towards its lower right corner: inside
     * the rectangle, bricks and triangle windows it shows the first copy's black border, outside
     * the heart, circle and oval the photo's white middle.
     */
    boolean cornerIsBlack(Winpe_InfotechPhotoActivity editor) {
        View view = editor.findViewById(R.id.vieee);
        // Factor by which the scaledWidth by scaledHeight effect is shrunk to fit inside the view,
        // capped at 1 so it is never enlarged. For example, a view half as wide as scaledWidth,
        // with room to spare in height, gives 0.5.
        float scale = Math.min(1f, Math.min((float) view.getWidth() / Winpe_InfotechPhotoActivity.scaledWidth,
                (float) view.getHeight() / Winpe_InfotechPhotoActivity.scaledHeight));
        // 0.225 is 0.45 of a half size, measured from the view's centre towards the lower right.
        // For example, a 480-wide view with scaledWidth 480 and scale 1 gives x = 240 + 108 = 348.
        int x = (int) (view.getWidth() / 2f + 0.225f * Winpe_InfotechPhotoActivity.scaledWidth * scale);
        int y = (int) (view.getHeight() / 2f + 0.225f * Winpe_InfotechPhotoActivity.scaledHeight * scale);
        int pixel = shot(view).getPixel(x, y);
        // The sample must be clearly dark or clearly light, so a blended grey pixel fails here
        // instead of silently counting as white.
        assertTrue(Color.red(pixel) < 60 || Color.red(pixel) > 200);
        return Color.red(pixel) < 60;
    }

    @Test
    public void showsTheRotatedPhotoFittedInAnimatedRectangleWindows() throws Exception {
        // 300 wide by 150 high and tagged as rotated 90 degrees, so once the orientation is
        // applied the photo is 150 by 300, a 1:2 shape.
        File photo = Screens.framedPhoto(new File(Environment.getExternalStorageDirectory(), "r.jpg"), 300, 150);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Winpe_InfotechPhotoActivity editor = editor(photo);

        int screenHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        // The rotated photo is fitted to the screen height, and its 1:2 shape makes the width half
        // of that. For example, a screen height of 800 gives 400 by 800.
        assertEquals(screenHeight, Winpe_InfotechPhotoActivity.scaledHeight);
        assertEquals(screenHeight / 2, Winpe_InfotechPhotoActivity.scaledWidth);
        assertTrue(cornerIsBlack(editor));

        View view = editor.findViewById(R.id.vieee);
        android.graphics.Bitmap before = shot(view);
        // 200 ms of looper time must change the picture with no interaction, which shows the
        // windows animate on their own.
        idle(200);
        assertFalse(before.sameAs(shot(view)));
    }

    @Test
    public void eachShapeButtonSetsItsWindowAndShowsPressed() throws Exception {
        Winpe_InfotechPhotoActivity editor = editor();
        ImageView rect = editor.findViewById(R.id.rect);
        ImageView circle = editor.findViewById(R.id.circle);
        assertTrue(shows(rect, R.drawable.rectangle_presed));
        // Each row holds a button id, the drawable it shows when pressed, and whether the sample
        // point falls on black for that window shape. Row order matters: each click unpresses the
        // previous button, and the last row returns to the rectangle.
        Object[][] buttons = {
                {R.id.circle, R.drawable.circle_presed, false},
                {R.id.heart, R.drawable.heart_presed, false},
                {R.id.bricks, R.drawable.bricbs_presed, true},
                {R.id.oval, R.drawable.oval_presed, false},
                {R.id.tringle, R.drawable.triangle_presed, true},
                {R.id.rect, R.drawable.rectangle_presed, true}};
        for (Object[] button : buttons) {
            ImageView view = editor.findViewById((Integer) button[0]);
            view.performClick();
            assertTrue(shows(view, (Integer) button[1]));
            assertEquals(button[2], cornerIsBlack(editor));
        }
        // The circle is back to its unpressed drawable because rect was clicked last.
        assertTrue(shows(circle, R.drawable.circle));

        circle.performClick();
        assertTrue(shows(rect, R.drawable.rectangle));
        // Restore must bring back the starting state even after another shape was chosen:
        // rectangle pressed, circle not, and black at the sample point.
        editor.findViewById(R.id.restore).performClick();
        assertTrue(shows(rect, R.drawable.rectangle_presed));
        assertTrue(shows(circle, R.drawable.circle));
        assertTrue(cornerIsBlack(editor));
    }

    @Test
    public void animStopsAndRestartsTheZoomAndFlipsItsIcon() throws Exception {
        Winpe_InfotechPhotoActivity editor = editor();
        View view = editor.findViewById(R.id.vieee);
        ImageView anim = editor.findViewById(R.id.anim);
        // The first click stops the zoom: the icon flips to unpressed, and 500 ms of looper time
        // leave the picture unchanged.
        anim.performClick();
        assertTrue(shows(anim, R.drawable.toggle_unpresed));
        android.graphics.Bitmap still = shot(view);
        idle(500);
        assertTrue(still.sameAs(shot(view)));

        // The second click restarts the zoom, so 200 ms later the picture differs from the still.
        anim.performClick();
        assertTrue(shows(anim, R.drawable.toggle_presed));
        idle(200);
        assertFalse(still.sameAs(shot(view)));
    }

    @Test
    public void saveWritesTheEffectAndOpensTheResultAndBackCloses() throws Exception {
        Winpe_InfotechPhotoActivity editor = editor();
        editor.findViewById(R.id.save).performClick();
        // Saving completes in the background, so the looper is pumped until the editor finishes.
        Screens.until(editor::isFinishing);
        Intent shown = Screens.next(editor);
        assertEquals(Winpe_InfotechShowActivity.class.getName(), shown.getComponent().getClassName());
        // The result screen gets the saved file through the "gifPath" extra even though the file
        // is a JPEG.
        File saved = new File(shown.getStringExtra("gifPath"));
        assertEquals(Screens.appFolder(), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options bounds = Screens.bounds(saved);
        assertEquals("image/jpeg", bounds.outMimeType);
        // The saved image is as wide as scaledWidth, the effect's fitted size, not the size the
        // view draws at.
        assertEquals(Winpe_InfotechPhotoActivity.scaledWidth, bounds.outWidth);
        // The first recorded broadcast must be a media scan of the saved file's path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());

        Winpe_InfotechPhotoActivity other = editor();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());

        // A path with no file behind it: save shows a progress dialog that is later dismissed,
        // while the editor stays open and starts nothing.
        Winpe_InfotechPhotoActivity unread = editor(new File(Environment.getExternalStorageDirectory(), "gone.jpg"));
        unread.findViewById(R.id.save).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        Screens.until(() -> !saving.isShowing());
        assertFalse(saving.isShowing());
        assertFalse(unread.isFinishing());
        assertNull(Screens.next(unread));
    }
}
