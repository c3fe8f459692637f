/*
 * Shows the files saved in a folder named after the app_name string on external storage as a grid,
 * with back and item taps handled by listener objects. Each onResume empties the list, lists the
 * folder again, reverses the order that listFiles returned and sets a new ImageGridAdapter, so
 * files added or removed while the screen was away show up on return.
 */
package avalon.repeatphoto.photowindoweffect;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Winpe_InfotechMyCreation extends Activity {
	GridView gridView;
	ImageView backButton;
	/**
	 * Built with Uri.parse from absolute file paths, so each entry holds a bare path with no
	 * scheme.
	 */
	ArrayList<Uri> imageUris = new ArrayList<>();
	public ArrayList<String> imagePaths = new ArrayList<>();

	public void loadImages() {
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// mkdir creates only the last folder level, and its result is not checked. If the
			// folder is still missing, listFiles returns null and the list stays empty.
			mediaStorageDir.mkdir();
		}
		File files[] = mediaStorageDir.listFiles();
		// Null when the folder cannot be read, which lists nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			imageUris.add(Uri.parse(file.getAbsolutePath()));
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.winpe_infoactivity_my_creation);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdsHelper.loadBanner(mAdView);
		gridView = (GridView) findViewById(R.id.PhoneImageGrid);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new MyCreationBackListener(this));

		gridView.setOnItemClickListener(new MyCreationItemListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing the list from itself empties it, so each resume starts without the entries from
		// the previous one.
		imageUris.removeAll(imageUris);
		loadImages();
		Collections.reverse(imageUris);
		gridView.setAdapter(new ImageGridAdapter(this, imageUris));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
