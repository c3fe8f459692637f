/*
 * Tests the two result screens that take a file in the "gifPath" extra, through one shared
 * scenario run once per screen. It checks that the image view is sized to the screen width with
 * half that as its height, and that the loader puts a bitmap, or a GIF drawable for a GIF, in the
 * view. It also checks that share starts a send intent for the file and that delete removes the
 * file, toasts and finishes. The only difference asserted between the two screens is whether
 * deleting also removes the file's media store row.
 */
package avalon.repeatphoto.photowindoweffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Winpe_InfotechShowActivity and Winpe_InfotechViewActivity, which share their layout and jobs. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    <T extends Activity> T open(Class<T> screen, File file) {
        // Builds the given screen fully set up, with the file path in the "gifPath" extra.
        return Robolectric.buildActivity(screen, new Intent().putExtra("gifPath", file.getPath())).setup().get();
    }

    void showsSharesDeletesAndCloses(Class<? extends Activity> screen, boolean removesMediaRow) throws Exception {
        // A 200 by 100 photo in the app folder; the expected view height of half the screen width
        // matches its 2:1 shape.
        File photo = Screens.framedPhoto(new File(Screens.appFolder(), "1.jpg"), 200, 100);
        Activity shown = open(screen, photo);
        ImageView img = shown.findViewById(R.id.img);
        int screenWidth = shown.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams size = img.getLayoutParams();
        assertEquals(screenWidth, size.width);
        assertEquals(screenWidth / 2, size.height);
        assertTrue(Screens.loaded(img) instanceof BitmapDrawable);

        shown.findViewById(R.id.share).performClick();
        Intent share = Screens.next(shown);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(photo), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The recording provider is registered before the click, so any media delete the screen
        // makes is captured.
        List<String[]> deletes = Screens.mediaDeletes();
        shown.findViewById(R.id.delete).performClick();
        assertFalse(photo.exists());
        assertEquals("Photo Deleted Succesfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
        assertEquals(removesMediaRow ? 1 : 0, deletes.size());
        if (removesMediaRow) {
            assertEquals(MediaStore.Files.getContentUri("external").toString(), deletes.get(0)[0]);
            assertEquals("_data=?", deletes.get(0)[1]);
            // The row is matched on the _data column by the file's canonical path.
            assertEquals(photo.getCanonicalPath(), deletes.get(0)[2]);
        }

        // Toasts are cleared so the test can show that deleting an already-gone file toasts
        // nothing and leaves the screen open.
        ShadowToast.reset();
        Activity gone = open(screen, photo);
        gone.findViewById(R.id.delete).performClick();
        assertFalse(gone.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        gone.findViewById(R.id.back).performClick();
        assertTrue(gone.isFinishing());

        // A two-frame GIF must load as a GifDrawable rather than a bitmap.
        Activity gif = open(screen, Screens.gif(new File(Screens.appFolder(), "2.gif")));
        assertTrue(Screens.loaded((ImageView) gif.findViewById(R.id.img)) instanceof GifDrawable);
    }

    @Test
    public void showScreenShowsSharesDeletesWithItsMediaRowAndCloses() throws Exception {
        showsSharesDeletesAndCloses(Winpe_InfotechShowActivity.class, true);
    }

    @Test
    public void viewScreenShowsSharesDeletesLeavingTheMediaStoreAndCloses() throws Exception {
        showsSharesDeletesAndCloses(Winpe_InfotechViewActivity.class, false);
    }
}
