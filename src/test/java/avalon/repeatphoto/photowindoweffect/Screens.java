/*
 * Shared helpers for the screen tests. They drive Robolectric's paused main looper, either for a
 * set time or until a condition holds, and read started intents while skipping permission
 * requests. They also write test images to external storage, record media store deletes, and
 * compare what views draw or show. The looper helpers make posted, delayed and
 * background-completing work visible to assertions, so tests call them between each action and its
 * checks.
 */
package avalon.repeatphoto.photowindoweffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** Helpers the screen tests share. */
final class Screens {
    /**
     * The action of the intents recorded when an activity requests runtime permissions; next skips
     * these.
     */
    static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    static void idle(long ms) {
        // Runs every task due within the given time while advancing the clock, so idle(0) runs
        // only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Pumps the main looper until the condition holds, for background work and image loads. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up without failing after 600 rounds of 20 ms sleeps, roughly 12 seconds, so
        // callers must assert the condition themselves afterwards. Sleeping between looper runs
        // lets background threads make progress.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next started intent that is not a permission request. */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Skips any number of permission requests and returns null once no other started intent
        // remains.
        while (intent != null && PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    static String nextClass(Activity activity) {
        Intent intent = next(activity);
        // Returns null when nothing was started, but expects any started intent to carry a
        // component.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static ShadowActivity.PermissionsRequest requested(Activity activity) {
        return shadowOf(activity).getLastRequestedPermission();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static File appFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // Created if missing so that tests can write files into it; the folder name is the
        // app_name string.
        folder.mkdirs();
        return folder;
    }

    /** A JPEG with a black border a tenth of each side wide around a white middle. */
    static File framedPhoto(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // The white rectangle spans 10% to 90% of each side. For example, a 200 by 100 photo gets
        // a 20-pixel black border at left and right and a 10-pixel border at top and bottom.
        canvas.drawRect(width / 10f, height / 10f, width * 0.9f, height * 0.9f, white);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as a JPEG at quality 95, replacing any existing file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A two-frame GIF. */
    static File gif(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 GIF whose first frame is all zero pixels and whose second is filled with
            // another value, so the two frames differ.
            GifEncoder encoder = new GifEncoder(out, 40, 30, 0);
            int[] pixels = new int[40 * 30];
            encoder.addImage(pixels, 40, new ImageOptions());
            java.util.Arrays.fill(pixels, 0xFFFFFF);
            encoder.addImage(pixels, 40, new ImageOptions());
            encoder.finishEncoding();
        }
        return file;
    }

    /** Stands a provider in for the media store that records each delete as {uri, where, argument}. */
    static List<String[]> mediaDeletes() {
        List<String[]> deletes = new ArrayList<>();
        // Registered under the "media" authority, so media store content URIs resolve to this
        // provider. Each call registers a new provider with its own list, and only delete records
        // anything.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
                return null;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }

            public int delete(Uri uri, String where, String[] args) {
                // Expects at least one selection argument and keeps only the first.
                deletes.add(new String[] {uri.toString(), where, args[0]});
                // Reports one row deleted.
                return 1;
            }
        });
        return deletes;
    }

    /** Waits for the image loader to put a drawable in the view. */
    static Drawable loaded(ImageView view) throws InterruptedException {
        // Waits no longer than until allows, so it returns null if no drawable ever appears.
        until(() -> view.getDrawable() != null);
        return view.getDrawable();
    }

    static BitmapFactory.Options bounds(File image) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size and MIME type are decoded, not the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        return bounds;
    }

    static Bitmap shot(View view) {
        // Draws the view at its current laid-out size into a fresh bitmap, so two shots can be
        // compared with sameAs. A view with zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean shows(ImageView view, int drawable) {
        // Comparing constant states lets two drawables from the same resource match even as
        // distinct objects. It throws if the view shows no drawable.
        return view.getDrawable().getConstantState()
                .equals(view.getContext().getDrawable(drawable).getConstantState());
    }
}
