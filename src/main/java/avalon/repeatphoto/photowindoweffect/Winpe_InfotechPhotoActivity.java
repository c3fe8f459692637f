/*
 * Runs the editor screen, which shows the picked image inside a shaped window view. onCreate
 * records the screen size in static fields, reads the "imgUrl" path, binds the buttons, starts the
 * view animating and registers PhotoLayoutListener to run once the view has been laid out.
 * loadBitmap decodes the file at a power-of-two sample size bounded by the screen's shorter side,
 * applies the EXIF rotation and fits the result to the screen through scaleBitmap, which leaves
 * the fitted size in the static scaledWidth and scaledHeight. Each shape button passes a shape
 * number to the view, resets all icons and then highlights only itself; savePhoto hands the work
 * to SavePhotoTask.
 */
package avalon.repeatphoto.photowindoweffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import avalon.repeatphoto.photowindoweffect.file.Winpe_InfotechWindowView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Winpe_InfotechPhotoActivity extends Activity {
    public static String savedPath = null;
    /**
     * Set by each loadBitmap call from the image's EXIF orientation, in degrees.
     */
    private int rotation;
    Winpe_InfotechWindowView windowView;
    String imageUrl;
    boolean toggleOn = true;
    /**
     * These four sizes are static, so other classes can read them without a reference to this
     * activity. onCreate sets the screen size, and each scaleBitmap call overwrites the scaled
     * size.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int scaledWidth;
    public static int scaledHeight;
    ImageView animButton;
    ImageView saveButton;
    private ImageView backButton;
    private ImageView bricksButton;
    private ImageView circleButton;
    private ImageView heartButton;
    private ImageView ovalButton;
    private ImageView rectButton;
    private ImageView restoreButton;
    private ImageView triangleButton;

    private void bindViews() {
        this.restoreButton = ((ImageView) findViewById(R.id.restore));
        this.circleButton = ((ImageView) findViewById(R.id.circle));
        this.heartButton = ((ImageView) findViewById(R.id.heart));
        this.bricksButton = ((ImageView) findViewById(R.id.bricks));
        this.ovalButton = ((ImageView) findViewById(R.id.oval));
        this.rectButton = ((ImageView) findViewById(R.id.rect));
        this.triangleButton = ((ImageView) findViewById(R.id.tringle));
        this.backButton = ((ImageView) findViewById(R.id.back));
    }

    final Bitmap loadBitmap(String param) throws IOException {
        // Get the dimensions of the screen
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int targetWidth = metrics.widthPixels;
        int targetHeight = metrics.heightPixels;

        File file = new File(param);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; the file is
        // opened again later because this first stream has been consumed.
        decodeOptions.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, decodeOptions);
        }

        // Reset first, so unreadable EXIF data, and any orientation other than the three
        // rotations, leaves the image unrotated.
        rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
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

        // From here targetHeight is the screen's shorter side, the bound used for subsampling.
        if (targetWidth < targetHeight) {
            targetHeight = targetWidth;
        }
        int scale = 1;
        int w = decodeOptions.outWidth;
        int h = decodeOptions.outHeight;
        // Halves while both halves would still reach the bound. Example: a 4000x3000 image on a
        // 1080x1920 screen has bound 1080; 2000x1500 passes, so scale becomes 2, but 1000 is below
        // 1080 and the loop stops, decoding at about 2000x1500.
        while (w / 2 >= targetHeight && h / 2 >= targetHeight) {
            w /= 2;
            h /= 2;
            scale *= 2;
        }

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = scale;

        Bitmap b;
        try (FileInputStream in = new FileInputStream(file)) {
            b = BitmapFactory.decodeStream(in, null, bmOptions);
        }
        Bitmap bInner;
        // Fits to the static screenWidth and screenHeight, so onCreate must have set them before
        // this runs.
        if (rotation == 0) {
            bInner = scaleBitmap(b, screenWidth, screenHeight);
        } else {
            Matrix mat = new Matrix();
            // For 90 or 270 degrees the rotated copy swaps width and height before it is fitted.
            mat.postRotate(rotation);
            bInner = scaleBitmap(
                    Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                            mat, true), screenWidth, screenHeight);
        }
        return bInner;
    }

    final void savePhoto() {
        SavePhotoTask saveTask = new SavePhotoTask(this,
                Winpe_InfotechPhotoActivity.this);
        // The task takes no arguments, so it is started with an empty array.
        saveTask.execute(new String[0]);
    }

    private void resetShapeButtons() {
        this.restoreButton.setImageResource(R.drawable.reset);
        this.circleButton.setImageResource(R.drawable.circle);
        this.heartButton.setImageResource(R.drawable.heart);
        this.bricksButton.setImageResource(R.drawable.bricks);
        this.ovalButton.setImageResource(R.drawable.oval);
        this.rectButton.setImageResource(R.drawable.rectangle);
        this.triangleButton.setImageResource(R.drawable.triangle);
    }

    /**
     * Fits the bitmap into maxWidth by maxHeight while keeping its aspect ratio, in integer
     * arithmetic. Example for 1080x1920: a 2000x1500 image gives height 1500*1080/2000 = 810, so
     * 1080x810; a 1500x2000 image gives width 1440, which is over 1080, so height 1920*1080/1440 =
     * 1440 and the result is 1080x1440. A zero source width or height divides by zero.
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
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, resultWidth, resultHeight, true);
        scaledWidth = resultWidth;
        scaledHeight = resultHeight;
        return scaledBitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is shown after super.onBackPressed() has already started finishing this
        // activity.
        AdsHelper.showInterstitial();
    }

    /**
     * Shape numbers passed to setShape: heart 1, circle 2, bricks 3, oval 4, triangle 5, rectangle
     * 6.
     */
    public void onClickBricks(View v) {
        this.windowView.setShape(3);
        resetShapeButtons();
        this.bricksButton.setImageResource(R.drawable.bricbs_presed);
    }

    public void onClickCircle(View v) {
        this.windowView.setShape(2);
        resetShapeButtons();
        this.circleButton.setImageResource(R.drawable.circle_presed);
    }

    public void onClickHeart(View v) {
        this.windowView.setShape(1);
        // Of the shape handlers, only this one invalidates the view itself after setShape.
        this.windowView.invalidate();
        resetShapeButtons();
        this.heartButton.setImageResource(R.drawable.heart_presed);
    }

    public void onClickOval(View v) {
        this.windowView.setShape(4);
        resetShapeButtons();
        this.ovalButton.setImageResource(R.drawable.oval_presed);
    }

    public void onClickRectangle(View v) {
        this.windowView.setShape(6);
        resetShapeButtons();
        this.rectButton.setImageResource(R.drawable.rectangle_presed);
    }

    public void onClickRestore(View v) {
        this.windowView.restore();
        resetShapeButtons();
        // After a restore the rectangle icon is highlighted, the same state onCreate sets at
        // start.
        this.rectButton.setImageResource(R.drawable.rectangle_presed);
    }

    public void onClickTriangle(View v) {
        this.windowView.setShape(5);
        resetShapeButtons();
        this.triangleButton.setImageResource(R.drawable.triangle_presed);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winpe_infoactivity_photo_window);
        AdsHelper.loadInterstitial(this);
        DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        this.imageUrl = getIntent().getStringExtra("imgUrl");
        this.saveButton = ((ImageView) findViewById(R.id.save));
        this.animButton = ((ImageView) findViewById(R.id.anim));
        this.windowView = ((Winpe_InfotechWindowView) findViewById(R.id.vieee));
        // The view draws in a software layer on versions after Honeycomb.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            this.windowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        bindViews();
        this.rectButton.setImageResource(R.drawable.rectangle_presed);
        // The listener runs after a layout pass, when the window view has its real size.
        this.windowView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoLayoutListener(this, Winpe_InfotechPhotoActivity.this));
        this.windowView.setAnimating(true);
        animButton.setOnClickListener(new PhotoToggleListener(this));
        saveButton.setOnClickListener(new PhotoActionListener(this));
        this.backButton.setOnClickListener(new PhotoBackListener(this));
    }

}
