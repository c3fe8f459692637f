/*
 * Robolectric tests of the My Creations grid and of the screen that opens one creation. Files are
 * written straight into the app folder. The grid must list them in the reverse of listFiles order,
 * list them again on each resume, and load stills as bitmaps and gifs as gif drawables. A tapped
 * cell leaves its Uri in the static MediaUtils.uri, and the opening screen reads it from there;
 * that screen shares, deletes and closes.
 */
package avalon.repeatphoto.photowindoweffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * This is the order the grid is expected to show: listFiles order reversed. Each file is
     * parsed from its absolute path into a Uri with no scheme.
     */
    static List<Uri> listedReversed() {
        List<Uri> uris = new ArrayList<>();
        for (File file : Screens.appFolder().listFiles()) {
            uris.add(Uri.parse(file.getAbsolutePath()));
        }
        Collections.reverse(uris);
        return uris;
    }

    @Test
    public void gridListsTheAppFolderReversedAgainOnEachResumeAndLoadsEachCell() throws Exception {
        File folder = Screens.appFolder();
        // Two stills and a gif, so both kinds of drawable get checked.
        Screens.framedPhoto(new File(folder, "1.jpg"), 60, 60);
        Screens.framedPhoto(new File(folder, "2.png"), 60, 60);
        Screens.gif(new File(folder, "3.gif"));
        ActivityController<Winpe_InfotechMyCreation> controller =
                Robolectric.buildActivity(Winpe_InfotechMyCreation.class).setup();
        Winpe_InfotechMyCreation grid = controller.get();
        GridView cells = grid.findViewById(R.id.PhoneImageGrid);
        assertEquals(listedReversed(), grid.imageUris);
        assertEquals(3, cells.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            ImageView cell = cells.getChildAt(i).findViewById(R.id.all_img_view);
            // A cell should hold a gif drawable exactly when its Uri ends in .gif, and a bitmap
            // otherwise.
            boolean still = !grid.imageUris.get(i).toString().endsWith(".gif");
            Object drawable = Screens.loaded(cell);
            assertEquals(still, drawable instanceof BitmapDrawable);
            assertEquals(!still, drawable instanceof GifDrawable);
        }

        // A file added later appears once the screen is paused and resumed.
        Screens.framedPhoto(new File(folder, "4.jpg"), 60, 60);
        controller.pause().resume();
        assertEquals(listedReversed(), grid.imageUris);
        assertEquals(4, cells.getAdapter().getCount());

        grid.findViewById(R.id.back).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aFolderThatCannotBeListedShowsAnEmptyGrid() throws Exception {
        File folder = Screens.appFolder();
        // Replacing the folder with a plain file makes listFiles return null. The grid must then
        // show no cells.
        folder.delete();
        folder.createNewFile();
        Winpe_InfotechMyCreation grid = Robolectric.buildActivity(Winpe_InfotechMyCreation.class).setup().get();
        assertEquals(0, ((GridView) grid.findViewById(R.id.PhoneImageGrid)).getAdapter().getCount());
    }

    @Test
    public void aTappedCellOpensThatCreation() throws Exception {
        Screens.framedPhoto(new File(Screens.appFolder(), "1.jpg"), 60, 60);
        Screens.gif(new File(Screens.appFolder(), "2.gif"));
        Winpe_InfotechMyCreation grid = Robolectric.buildActivity(Winpe_InfotechMyCreation.class).setup().get();
        GridView cells = grid.findViewById(R.id.PhoneImageGrid);
        // Tapping the second cell stores its Uri in MediaUtils.uri and starts the opening screen.
        cells.performItemClick(cells.getChildAt(1), 1, 0);
        assertEquals(grid.imageUris.get(1), MediaUtils.uri);
        assertEquals(WinpeOpen_Image_Task.class.getName(), Screens.nextClass(grid));

        // The opening screen is built on its own and reads the Uri left in MediaUtils.uri.
        WinpeOpen_Image_Task opened = Robolectric.buildActivity(WinpeOpen_Image_Task.class).setup().get();
        Object drawable = Screens.loaded((ImageView) opened.findViewById(R.id.my_temp_gif));
        assertEquals(MediaUtils.uri.toString().endsWith(".gif"), drawable instanceof GifDrawable);
    }

    @Test
    public void anOpenedCreationSharesDeletesWithItsMediaRowAndCloses() throws Exception {
        File photo = Screens.framedPhoto(new File(Screens.appFolder(), "1.jpg"), 60, 60);
        // The opening screen takes its file from MediaUtils.uri, which is set directly here.
        MediaUtils.uri = Uri.parse(photo.getAbsolutePath());
        WinpeOpen_Image_Task opened = Robolectric.buildActivity(WinpeOpen_Image_Task.class).setup().get();

        opened.findViewById(R.id.share).performClick();
        Intent share = Screens.next(opened);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The stream extra is a file Uri of the same path.
        assertEquals(Uri.parse("file://" + photo.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The delete list is fetched before the click. Each entry holds the target Uri at index 0
        // and the file path argument at index 2.
        List<String[]> deletes = Screens.mediaDeletes();
        opened.findViewById(R.id.delete).performClick();
        assertFalse(photo.exists());
        assertTrue(opened.isFinishing());
        assertEquals(MediaStore.Files.getContentUri("external").toString(), deletes.get(0)[0]);
        assertEquals(photo.getCanonicalPath(), deletes.get(0)[2]);

        // A second screen checks that the back button closes it.
        WinpeOpen_Image_Task other = Robolectric.buildActivity(WinpeOpen_Image_Task.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }
}
