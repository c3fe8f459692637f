/*
 * Shows the image at the path held in MediaUtils.uri, decoding it as a still bitmap when the path
 * mentions .jpg or .png and as an animated GIF otherwise. It also loads a banner and an
 * interstitial ad. Share and delete act on that same image. Leaving by back or by delete finishes
 * the screen and then shows the interstitial.
 */
package avalon.repeatphoto.photowindoweffect;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class WinpeOpen_Image_Task extends Activity {

	Uri imageUri;
	ImageView previewView;
	ImageButton backButton;
	ArrayList<Uri> imageUris = new ArrayList<Uri>();

	@Override
	public void onBackPressed() {
		finish();
		AdsHelper.showInterstitial();
	}

	

	public void onClickDelete(View v) {
		MediaUtils.deleteFile(this,MediaUtils.uri.toString());
		MediaUtils.removeFromMediaStore(getContentResolver(), new File(MediaUtils.uri.toString()));
		finish() ;
		AdsHelper.showInterstitial();
	}
	public void onClickShare(View v) {
		MediaUtils.shareImage(this,imageUri);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.winpeactivity_open_image_task);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AdView adView = (AdView) findViewById(R.id.adView);
		AdsHelper.loadBanner(adView);
		AdsHelper.loadInterstitial(this);

		previewView = (ImageView) findViewById(R.id.my_temp_gif);
		
		backButton = (ImageButton) findViewById(R.id.back);
		imageUri = Uri.parse("file://" + MediaUtils.uri.toString());
		// This is a substring test on the whole URI, so a path such as a.jpg.gif still goes the
		// still-bitmap route.
		if(imageUri.toString().contains(".jpg") || imageUri.toString().contains(".png")){
	
			Glide.with(this)
			.load(imageUri)
			.asBitmap()
			.into(previewView);
		}
		else
		{
			// Anything else is decoded as animated, with the source bytes kept in the disk cache.
			Glide.with(this)
			.load(imageUri)
			.asGif()
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(previewView);
		}
		backButton.setOnClickListener(new OpenImageBackListener(this));
	}


	
}
