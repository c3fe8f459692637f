/*
 * Works like the show screen: the path from the "gifPath" extra is fitted to the screen by
 * loadBitmap only to size and center the ImageView, and Glide then loads the file as a bitmap or a
 * GIF depending on whether the path contains ".jpg". Two things differ here. Only the JPEG branch
 * bounds Glide to a screenWidth square, and the back listener is attached before the layout params
 * are set.
 */
package avalon.repeatphoto.photowindoweffect;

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

public class Winpe_InfotechViewActivity extends Activity {

    ImageView backButton;
    ImageView deleteButton;
    ImageView imageView;
    Intent intent;
    String mediaPath;
    ImageView shareButton;
    private int rotation;
    int scaledHeight;
    int scaledWidth;
    int screenHeight;
    int screenWidth;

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
        // Stays 0 unless EXIF reports a 90, 180 or 270 rotation; a failed EXIF read is ignored.
        rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
        // The subsampling bound is the shorter screen side.
        if (width < height) {
            height = width;
        }
        int scale = 1;
        int decodeWidth = options.outWidth;
        int decodeHeight = options.outHeight;
        // Doubles the sample size while both halves still reach the bound. Example: 2400x1600 on a
        // 1080x1920 screen stops at once because 800 is below 1080, so scale stays 1.
        while (true) {
            if (decodeWidth / 2 < height || decodeHeight / 2 < height) {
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
        // Unrotated images are fitted directly; the others first get a rotated copy, with width
        // and height swapped for 90 and 270.
        if (rotation == 0) {
            return scaleBitmap(bitmap, screenWidth, screenHeight);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return scaleBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), screenWidth, screenHeight);
    }

    /**
     * Same fit as the show screen, but the landscape branch starts from the full width and shrinks
     * only if the height overflows.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resultWidth;
        int resultHeight;
        if (originalWidth >= originalHeight) {
            resultWidth = maxWidth;
            resultHeight = (originalHeight * maxWidth) / originalWidth;
            if (resultHeight > maxHeight) {
                // Example: 1000x1000 into 1080x900 gives height 1080, which is over 900, so width
                // becomes 900*1080/1080 = 900 and the result is 900x900.
                resultWidth = (maxHeight * maxWidth) / resultHeight;
                resultHeight = maxHeight;
            }
        } else {
            resultWidth = (originalWidth * maxHeight) / originalHeight;
            if (resultWidth > maxWidth) {
                resultHeight = (maxHeight * maxWidth) / resultWidth;
                resultWidth = maxWidth;
            } else {
                resultHeight = maxHeight;
            }
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, resultWidth, resultHeight, true);
        scaledHeight = resultHeight;
        scaledWidth = resultWidth;
        return scaledBitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winpe_infoactivity_show);
        imageView = (ImageView) findViewById(R.id.img);
        shareButton = (ImageView) findViewById(R.id.share);
        deleteButton = (ImageView) findViewById(R.id.delete);
        backButton = (ImageView) findViewById(R.id.back);
        DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        intent = getIntent();
        mediaPath = intent.getStringExtra("gifPath");
        try {
            // Called only so scaledWidth and scaledHeight get set; if it throws, both stay 0 and
            // the ImageView is laid out with zero size.
            loadBitmap(mediaPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        backButton.setOnClickListener(new ViewBackListener(this));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams2);
        if (mediaPath.contains(".jpg")) {
            Glide.with(this).load(Uri.fromFile(new File(mediaPath))).asBitmap().override(screenWidth, screenWidth).into(imageView);
        } else {
            // No override here, so Glide sizes the GIF by its own rules within the ImageView.
            Glide.with(this).load(Uri.fromFile(new File(mediaPath))).asGif().into(imageView);
        }
        shareButton.setOnClickListener(new ViewShareListener(this));
        deleteButton.setOnClickListener(new ViewDeleteListener(this));
    }
}
