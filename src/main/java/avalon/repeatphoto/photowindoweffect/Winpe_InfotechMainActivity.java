/*
 * Sets up a full-screen home screen with a banner ad, hands each button to its own listener
 * object, and turns a picked gallery image into a file path for the editor. The pick flow runs
 * from a granted request with code 10, to an ACTION_PICK started for result with the same code, to
 * onActivityResult. That method stores the Uri in the static pickedUri, resolves it with
 * getPathFromUri and starts Winpe_InfotechPhotoActivity with the path as the "imgUrl" extra.
 * getPathFromUri handles documents-provider Uris and plain content or file Uris, using
 * getDataColumn whenever the path has to be looked up through the content resolver.
 */
package avalon.repeatphoto.photowindoweffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

/**
 * Home screen. Gallery pick, saved creations and camera each need a runtime permission first;
 * hasPermission sends request codes 10, 20 and 30, and onRequestPermissionsResult branches on
 * the same codes.
 */
public class Winpe_InfotechMainActivity extends Activity {

    ImageView cameraButton;
    ImageView galleryButton;
    ImageView creationButton;
    RelativeLayout popupLayout;
    ImageView privacyButton;
    ImageView camButton;
    /**
     * Static, so the last picked Uri outlives this instance; it is written only in
     * onActivityResult and is null until a pick succeeds.
     */
    public static Uri pickedUri;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.winpe_infoactivity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActionBar().hide();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdsHelper.loadBanner(mAdView);

        this.cameraButton = (ImageView) findViewById(R.id.camera);
        this.popupLayout = (RelativeLayout) findViewById(R.id.pop);
        this.galleryButton = (ImageView) findViewById(R.id.gallery);
        this.creationButton = (ImageView) findViewById(R.id.btn_creation);
        this.privacyButton = (ImageView) findViewById(R.id.ivprivacy);
        this.camButton = (ImageView) findViewById(R.id.cam);
        // Each listener gets this activity, so it can call back into hasPermission and reach
        // popupLayout.
        cameraButton.setOnClickListener(new MainShowListener(this));
        popupLayout.setOnClickListener(new HideMenuClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        creationButton.setOnClickListener(new MyCreationClickListener(this));
        camButton.setOnClickListener(new CameraClickListener(this));
        privacyButton.setOnClickListener(new PrivacyMenuClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // The popup is hidden before finish(), so leaving the screen does not go through the
        // listener that normally closes it.
        this.popupLayout.setVisibility(View.GONE);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick (request code 10) is handled; a cancelled pick or any
        // other code does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                pickedUri = data.getData();
                // The path can come back null when the Uri matches none of the cases in
                // getPathFromUri, and it is passed on to the editor as is.
                String path = getPathFromUri(getApplicationContext(), pickedUri);
                Intent intent = new Intent(Winpe_InfotechMainActivity.this,
                        Winpe_InfotechPhotoActivity.class);
                intent.putExtra("imgUrl", path);
                startActivity(intent);
            }
        }
    }

    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        // Document Uris on KitKat and later are split up by provider authority; every other Uri is
        // resolved by its scheme in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A document id such as "primary:DCIM/a.jpg" splits into type "primary" and the
                // relative path "DCIM/a.jpg", giving the external storage directory plus
                // "/DCIM/a.jpg". Volumes other than "primary" leave path null.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type))
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else {
                if (isDownloadsDocument(uri)) {
                    String id = DocumentsContract.getDocumentId(uri);
                    // The downloads document id is parsed as a long and appended to the public
                    // downloads Uri; an id that is not numeric makes Long.valueOf throw
                    // NumberFormatException.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                }
                if (isMediaDocument(uri)) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // A media id such as "image:42" gives the type "image" and row id "42", which
                    // is then matched with "_id=?" against the image collection.
                    String[] split = docId.split(":");
                    String type = split[0];
                    // Stays null for any type other than image, video or audio, and the null Uri
                    // is still passed to getDataColumn.
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, "_id=?",
                            new String[] { split[1] });
                }
            }
        } else {
            // A content Uri is queried directly, and a file Uri already holds the path. Any other
            // scheme falls through and returns null.
            if ("content".equalsIgnoreCase(uri.getScheme()))
                return getDataColumn(context, uri, null, null);
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        // Still null unless the primary external storage branch set it.
        return path;
    }

    /**
     * Queries only the "_data" column. It returns the first row's value, or null when the query
     * gives no cursor or no rows, and the finally block closes the cursor on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = { "_data" };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null)
                    cursor.close();
                return null;
            }
            // Throws IllegalArgumentException if the provider's result has no "_data" column.
            int column = cursor.getColumnIndexOrThrow("_data");
            return cursor.getString(column);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Providers are told apart only by the Uri authority, which is compared exactly and
     * case-sensitively.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri
                .getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Any request code other than 10, 20 or 30 is ignored.
        switch (requestCode) {
            case 10:
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickIntent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The chosen image comes back through onActivityResult under this same code
                    // 10.
                    startActivityForResult(pickIntent, 10);
                    this.popupLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this,
                            "Storage permission is mandatory...!",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 20:
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(Winpe_InfotechMainActivity.this,
                            Winpe_InfotechMyCreation.class);
                    // Unlike codes 10 and 30, a grant for code 20 leaves popupLayout as it is.
                    startActivity(intent);
                } else {
                    Toast.makeText(this,
                            "Storage permission is mandatory...!",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 30:
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(Winpe_InfotechMainActivity.this,
                            Winpe_InfotechCameraActivity.class);
                    startActivity(intent);
                    this.popupLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this,
                            "Camera permission is mandatory...!",
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns true when the check result equals PERMISSION_GRANTED. Otherwise it requests the
     * permission with code 10, 20 or 30 for action = 1, 2 or 3 and returns false, and the
     * follow-up happens in onRequestPermissionsResult. Any other action requests nothing but still
     * returns false.
     */
    public boolean hasPermission(int action, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (action == 1) {
                requestPermissions(new String[] { permission },
                        10);
            } else if (action == 2) {
                requestPermissions(new String[] { permission },
                        20);
            } else if (action == 3) {
                requestPermissions(new String[] { permission },
                        30);
            }
            return false;
        }
        return true;
    }
}
