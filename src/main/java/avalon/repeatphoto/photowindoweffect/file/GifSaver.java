package avalon.repeatphoto.photowindoweffect.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import avalon.repeatphoto.photowindoweffect.Winpe_InfotechCameraActivity;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Writes captured frames as one animated GIF in the camera's save directory.
 */
public class GifSaver
{

	/**
	 * Each frame shows for delayMs; loopCount 0 loops forever. The file is named by the time in ms.
	 * The path is also stored in lastSavedPath, and is null when writing fails.
	 */
	public static String save(Winpe_InfotechCameraActivity activity, int delayMs, int loopCount, List<Bitmap> frames)
	{
		File gifFile = new File(activity.getSaveDirectory(), System.currentTimeMillis() + ".gif");
		String path = null;
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gifFile))) {
			GifEncoder encoder = new GifEncoder(out, frames.get(0).getWidth(), frames.get(0).getHeight(), loopCount);
			ImageOptions options = new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS);
			for (Bitmap frame : frames) {
				int[] pixels = new int[frame.getWidth() * frame.getHeight()];
				frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
				encoder.addImage(pixels, frame.getWidth(), options);
			}
			encoder.finishEncoding();
			out.flush();

			// The media scan broadcast makes the new file visible to gallery apps.
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(gifFile)));
			path = gifFile.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Winpe_InfotechCameraActivity.lastSavedPath = path;
		return path;
	}
}
