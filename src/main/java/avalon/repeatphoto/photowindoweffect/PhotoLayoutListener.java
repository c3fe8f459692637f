/*
 * Global-layout callback that loads the photo activity's image into its window view after layout.
 * It unregisters itself first, so it runs only once.
 */
package avalon.repeatphoto.photowindoweffect;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import java.io.FileNotFoundException;
import java.io.IOException;

class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final Winpe_InfotechPhotoActivity activity;
	final Winpe_InfotechPhotoActivity photoActivity;

	PhotoLayoutListener(Winpe_InfotechPhotoActivity activity, Winpe_InfotechPhotoActivity photoActivity)
	{
		this.activity = activity;
		this.photoActivity = photoActivity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout()
	{
		// If the listener were not removed, every later layout pass would reload and reset the
		// bitmap.
		photoActivity.windowView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		Bitmap bitmap = null;

		try {
			// If loading fails, the error is printed and bitmap stays null, and that null is still
			// passed to setBitmap.
			bitmap = photoActivity.loadBitmap(photoActivity.imageUrl);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		photoActivity.windowView.setBitmap(bitmap);
		photoActivity.windowView.invalidate();
	}
}
