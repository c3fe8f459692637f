/*
 * Static media-file helpers: share an image, delete a file and close the screen, and remove a
 * deleted file's MediaStore row. Every failure in sharing and removal is swallowed.
 */
package avalon.repeatphoto.photowindoweffect;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class MediaUtils
{


	public static void shareImage(Activity activity, Uri imageUri)
	{


		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			share.putExtra(Intent.EXTRA_STREAM, imageUri);
			share.setType("image/*");
			activity.startActivity(share);
		} catch (Exception e) {

		}
	}

	/**
	 * The activity is closed only when the file existed and was deleted; otherwise it stays open
	 * with no message.
	 */
	public static void deleteFile(Activity activity, String path)
	{


		File file = new File(path);

		if (file.exists()) {
			if (file.delete()) {

				activity.finish();

			}
		}

	}

	public static void removeFromMediaStore(ContentResolver resolver, File file)
	{

		try {

			String fname;

			try {
				fname = file.getCanonicalPath();
			} catch (IOException e) {
				fname = file.getAbsolutePath();
			}

			Uri filesUri = MediaStore.Files.getContentUri("external");
			// Deletes the MediaStore rows whose DATA column equals the canonical path; ret is the
			// number of rows removed.
			int ret = resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{fname});

			// When no row matched and the absolute path differs, for example through a symbolic
			// link, the delete is retried with the absolute path.
			if (ret == 0) {

				String afname = file.getAbsolutePath();
				if (!afname.equals(fname)) {
					resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{afname});

				}
			}

		} catch (Exception e) {

		}


	}

	/**
	 * Shared slot for the URI picked in the creations list, which the image viewer then reads.
	 */
	public static Uri uri;
}
