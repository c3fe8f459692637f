/*
 * Shows one saved creation whose path comes from the "gifPath" extra. loadBitmap is called only
 * for its side effect: it fits the image to the screen and leaves that size in scaledWidth and
 * scaledHeight, while the decoded bitmap itself is dropped. Those sizes set the ImageView's
 * centered layout params, then Glide loads the same file, as a still bitmap if the path contains
 * ".jpg" and as a GIF otherwise, both bounded to a screenWidth square. Unlike the editor, every
 * size here is an instance field.
 */
package avalon.repeatphoto.photowindoweffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Winpe_InfotechShowActivity extends Activity {

    ImageView backButton;
    ImageView shareButton;
    ImageView deleteButton;
    ImageView imageView;
    Intent intent;
    private int rotation;
    /**
     * scaledWidth and scaledHeight keep 0 if loadBitmap fails, which gives the ImageView a zero
     * size.
     */
    int screenWidth;
    int screenHeight;
    int scaledWidth;
    int scaledHeight;
    String mediaPath;

    private Bitmap loadBitmap(String param) throws IOException {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        File imgFile = new File(param);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(imgFile)) {
            BitmapFactory.decodeStream(in, null, options);
        }

        // Reset before the EXIF read, so an unreadable tag or a flip orientation means no
        // rotation.
        rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
            }
        } catch (IOException e) {
        }

        // height becomes the screen's shorter side, the bound for subsampling.
        if (width < height) {
            height = width;
        }

        int scale = 1;
        int decodeWidth = options.outWidth;
        int decodeHeight = options.outHeight;

        while (true) {
            // Stops once either half would fall below the bound. Example: a 3000x4000 file on a
            // 720x1280 screen halves to 1500x2000 and 750x1000 (scale 4), then stops because 375
            // is below 720.
            if ((decodeWidth / 2 < height) || (decodeHeight / 2 < height)) {
                break;
            }
            decodeWidth /= 2;
            decodeHeight /= 2;
            scale *= 2;
        }

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(imgFile)) {
            bitmap = BitmapFactory.decodeStream(in, null, options2);
        }

        // Uses the screenWidth and screenHeight fields, so onCreate sets them before it calls
        // loadBitmap.
        if (rotation == 0) {
            return scaleBitmap(bitmap, screenWidth, screenHeight);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return scaleBitmap(
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true), screenWidth,
                    screenHeight);
        }
    }

    /**
     * Fits with the aspect ratio kept. Example: a 4000x3000 image into 720x1280 gives height
     * 3000*720/4000 = 540, so 720x540. The result is also stored in scaledWidth and scaledHeight
     * for onCreate.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resultWidth;
        int resultHeight;
        if (originalWidth >= originalHeight) {
            resultHeight = originalHeight * maxWidth / originalWidth;
            if (resultHeight > maxHeight) {
                resultWidth = maxHeight * maxWidth / resultHeight;
                resultHeight = maxHeight;
            } else {
                resultWidth = maxWidth;
            }
        } else {
            resultWidth = originalWidth * maxHeight / originalHeight;
            if (resultWidth > maxWidth) {
                resultHeight = maxHeight * maxWidth / resultWidth;
                resultWidth = maxWidth;
            } else {
                resultHeight = maxHeight;
            }
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, resultWidth,
                resultHeight, true);
        scaledWidth = resultWidth;
        scaledHeight = resultHeight;
        return scaledBitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winpe_infoactivity_show);
        imageView = (ImageView) findViewById(R.id.img);
        shareButton = (ImageView) findViewById(R.id.share);
        deleteButton = (ImageView) findViewById(R.id.delete);
        backButton = (ImageView) findViewById(R.id.back);

        DisplayMetrics displaymetrics = getApplicationContext().getResources()
                .getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        intent = getIntent();
        mediaPath = intent.getStringExtra("gifPath");

        try {
            // The returned bitmap is not used; onCreate needs only the scaled size. An IOException
            // is printed and the sizes stay 0.
            loadBitmap(mediaPath);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                scaledWidth, scaledHeight);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams2);
        // A case-sensitive substring test on the whole path; any path without ".jpg", ".JPG"
        // included, is loaded as a GIF.
        if (mediaPath.contains(".jpg")) {
            // Both override bounds are screenWidth, so Glide sizes within a square the width of
            // the screen.
            Glide.with(this).load(Uri.fromFile(new File(this.mediaPath)))
                    .asBitmap().override(this.screenWidth, this.screenWidth)
                    .into(this.imageView);
        } else {
            Glide.with(this).load(Uri.fromFile(new File(this.mediaPath)))
                    .asGif().override(this.screenWidth, this.screenWidth)
                    .into(this.imageView);
        }
        backButton.setOnClickListener(new ShowBackListener(this));
        shareButton.setOnClickListener(new ShowShareListener(this));
        deleteButton.setOnClickListener(new ShowDeleteListener(this));
    }

}
