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
     * Static, so the last picked image Uri is shared by every instance of this activity rather
     * than held per instance.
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
        cameraButton.setOnClickListener(new MainShowListener(this));
        popupLayout.setOnClickListener(new HideMenuClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        creationButton.setOnClickListener(new MyCreationClickListener(this));
        camButton.setOnClickListener(new CameraClickListener(this));
        privacyButton.setOnClickListener(new PrivacyMenuClickListener(this));
    }

    @Override
    public void onBackPressed() {
        this.popupLayout.setVisibility(View.GONE);
        finish();
    }

    /**
     * Request code 10 is the gallery pick started from onRequestPermissionsResult. Results that
     * are not RESULT_OK are ignored. The resolved path goes on as the "imgUrl" extra and may be
     * null when getPathFromUri finds no match.
     */
    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        if (j == RESULT_OK) {
            if (i == 10) {
                pickedUri = intent.getData();
                Intent intent1;
                String s1 = getPathFromUri(getApplicationContext(), pickedUri);
                intent1 = new Intent(Winpe_InfotechMainActivity.this,
                        Winpe_InfotechPhotoActivity.class);
                intent1.putExtra("imgUrl", s1);
                startActivity(intent1);
            }
        }
    }

    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri1) {
        boolean flag;
        String s1;
        if (Build.VERSION.SDK_INT >= 19) {
            flag = true;
        } else {
            flag = false;
        }
        s1 = null;
        if (flag && DocumentsContract.isDocumentUri(context, uri1)) {
            if (isExternalStorageDocument(uri1)) {
                String docId = DocumentsContract.getDocumentId(uri1);
                // The document id has the form "volume:relative/path". Only the primary volume is
                // mapped, so "primary:DCIM/a.jpg" becomes the external storage directory plus
                // "/DCIM/a.jpg".
                String split[] = docId.split(":");
                String s3 = split[0];
                if ("primary".equalsIgnoreCase(s3))
                    s1 = (
                            new StringBuilder()).append(
                            Environment.getExternalStorageDirectory())
                            .append("/").append(
                            split[1])
                            .toString();
            } else {
                if (isDownloadsDocument(uri1)) {
                    // The downloads document id must be a plain number. It becomes the row id
                    // appended to the public downloads Uri, and Long.valueOf throws
                    // NumberFormatException otherwise.
                    String s4 = DocumentsContract.getDocumentId(uri1);
                    Uri uri3 = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(s4).longValue());
                    return getDataColumn(context, uri3, null, null);
                }
                if (isMediaDocument(uri1)) {
                    String s2 = DocumentsContract.getDocumentId(uri1);
                    // An id such as "image:42" is split in two. The prefix chooses the MediaStore
                    // table and the suffix is matched against _id.
                    String as[] = s2.split(":");
                    String s5 = as[0];
                    Uri uri2 = null;
                    if ("image".equals(s5)) {
                        uri2 = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(s5)) {
                        uri2 = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(s5)) {
                        uri2 = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, uri2, "_id=?",
                            new String[] { as[1] });
                }
            }
        } else {
            if ("content".equalsIgnoreCase(uri1.getScheme()))
                return getDataColumn(context, uri1, null, null);
            if ("file".equalsIgnoreCase(uri1.getScheme())) {
                return uri1.getPath();
            }
        }
        return s1;
    }

    /**
     * Returns the _data column of the first row matching the selection, or null when the query
     * gives no cursor or no rows. The finally block closes the cursor on every path.
     */
    public static String getDataColumn(Context context, Uri uri1, String s1,
                                       String as[]) {
        Cursor cursor = null;
        String as1[] = { "_data" };
        try {
            cursor = context.getContentResolver().query(uri1, as1, s1, as,
                    null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null)
                    cursor.close();
                return null;
            }
            int i = cursor.getColumnIndexOrThrow("_data");
            String s2 = cursor.getString(i);
            return s2;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public static boolean isExternalStorageDocument(Uri uri1) {
        return "com.android.externalstorage.documents".equals(uri1
                .getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri1) {
        return "com.android.providers.downloads.documents".equals(uri1
                .getAuthority());
    }

    public static boolean isMediaDocument(Uri uri1) {
        return "com.android.providers.media.documents".equals(uri1
                .getAuthority());
    }

    @Override
    public void onRequestPermissionsResult(int i, String perm[],
                                           int grantResults[]) {
        switch (i) {
            case 10:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickIntent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
     * Returns true when the check result equals PERMISSION_GRANTED. Otherwise it passes s1 on with
     * code 10, 20 or 30 for i = 1, 2 or 3 and returns false, and the follow-up happens in
     * onRequestPermissionsResult. Any other i passes nothing on but still returns false.
     */
    public boolean hasPermission(int i, String s1) {
        if (checkSelfPermission(s1) != PackageManager.PERMISSION_GRANTED) {
            if (i == 1) {
                requestPermissions(new String[] { s1 },
                        10);
            } else if (i == 2) {
                requestPermissions(new String[] { s1 },
                        20);
            } else if (i == 3) {
                requestPermissions(new String[] { s1 },
                        30);
            }
            return false;
        }
        return true;
    }
}
