/*
 * Robolectric tests of the home screen. They cover the camera overlay, the gallery, cam and
 * creations buttons with their permission codes 10, 30 and 20, the result of a photo pick, and
 * turning content and document Uris into paths. They also cover the privacy menu.
 * asksRefusesThenGrants holds the shared check that a missing permission is requested and a
 * refusal toasts without starting anything, and it ends by delivering the grant.
 */
package avalon.repeatphoto.photowindoweffect;

import static avalon.repeatphoto.photowindoweffect.Screens.next;
import static avalon.repeatphoto.photowindoweffect.Screens.nextClass;
import static avalon.repeatphoto.photowindoweffect.Screens.requested;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    static final int DENIED = PackageManager.PERMISSION_DENIED;

    Winpe_InfotechMainActivity home() {
        return Robolectric.buildActivity(Winpe_InfotechMainActivity.class).setup().get();
    }

    /**
     * Opens the overlay with the camera button and checks that it shows. The gallery and cam tests
     * open it first.
     */
    View pop(Activity home) {
        View pop = home.findViewById(R.id.pop);
        home.findViewById(R.id.camera).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        return pop;
    }

    /** Without the permission the control asks for it under the code; a refusal toasts; then the grant. */
    void asksRefusesThenGrants(Winpe_InfotechMainActivity home, int control, int code, String permission, String toast) {
        home.findViewById(control).performClick();
        assertEquals(code, requested(home).requestCode);
        assertArrayEquals(new String[] {permission}, requested(home).requestedPermissions);
        // Results are passed with an empty permissions array; only the grant code matters here.
        home.onRequestPermissionsResult(code, new String[0], new int[] {DENIED});
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
        home.onRequestPermissionsResult(code, new String[0], new int[] {GRANTED});
    }

    void assertPick(Activity home) {
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Permission requests are also recorded as started for result, so entries with the
        // Screens.PERMISSIONS action are skipped until the pick is reached.
        while (Screens.PERMISSIONS.equals(pick.intent.getAction())) {
            pick = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is for images on external storage, under code 10.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(10, pick.requestCode);
    }

    @Test
    public void cameraShowsTheOverlayATapHidesItAndBackFinishes() {
        Winpe_InfotechMainActivity home = home();
        // The overlay starts hidden, and tapping it hides it again.
        assertEquals(View.GONE, home.findViewById(R.id.pop).getVisibility());
        View pop = pop(home);
        pop.performClick();
        assertEquals(View.GONE, pop.getVisibility());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void galleryPicksWithStoragePermissionOrAsksForItUnderCode10() {
        Winpe_InfotechMainActivity home = home();
        View pop = pop(home);
        asksRefusesThenGrants(home, R.id.gallery, 10, Manifest.permission.READ_EXTERNAL_STORAGE,
                "Storage permission is mandatory...!");
        // The grant delivered by the helper leads to the pick and hides the overlay.
        assertPick(home);
        assertEquals(View.GONE, pop.getVisibility());

        // When the permission is already held, the gallery button picks straight away.
        Screens.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        pop(home);
        home.findViewById(R.id.gallery).performClick();
        assertPick(home);
        assertEquals(View.GONE, pop.getVisibility());
    }

    @Test
    public void aPickedPhotoOpensTheEditorWithItsPath() {
        Winpe_InfotechMainActivity home = home();
        // A file Uri returned under code 10 opens the editor with the bare path in imgUrl. A
        // cancelled result opens nothing.
        home.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        Intent editor = next(home);
        assertEquals(Winpe_InfotechPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/a.jpg", editor.getStringExtra("imgUrl"));
        home.onActivityResult(10, Activity.RESULT_CANCELED, null);
        assertNull(next(home));
    }

    @Test
    public void pathsComeFromFilesRowsAndPrimaryStorageDocuments() {
        Activity home = home();
        // One content Uri has a fake cursor with a _data row and the other has an empty cursor.
        // The empty one yields null.
        Uri withRow = Uri.parse("content://avalon.test/pictures/5");
        Uri without = Uri.parse("content://avalon.test/pictures/6");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.Arrays.asList("_data"));
        row.setResults(new Object[][] {{"/storage/pic.jpg"}});
        RoboCursor none = new RoboCursor();
        none.setColumnNames(java.util.Arrays.asList("_data"));
        none.setResults(new Object[0][]);
        shadowOf(home.getContentResolver()).setCursor(withRow, row);
        shadowOf(home.getContentResolver()).setCursor(without, none);
        assertEquals("/storage/pic.jpg", Winpe_InfotechMainActivity.getPathFromUri(home, withRow));
        assertNull(Winpe_InfotechMainActivity.getPathFromUri(home, without));

        // Registering the external storage provider lets the Uri be treated as a document. The id
        // primary:DCIM/a.jpg then maps to the external storage directory plus /DCIM/a.jpg.
        String authority = "com.android.externalstorage.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = authority;
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        Uri document = DocumentsContract.buildDocumentUri(authority, "primary:DCIM/a.jpg");
        assertEquals(Environment.getExternalStorageDirectory() + "/DCIM/a.jpg",
                Winpe_InfotechMainActivity.getPathFromUri(home, document));
    }

    @Test
    public void camOpensTheCameraWithPermissionOrAsksForItUnderCode30() {
        Winpe_InfotechMainActivity home = home();
        View pop = pop(home);
        // Cam asks for the camera permission under code 30 and, once granted, opens the camera
        // screen.
        asksRefusesThenGrants(home, R.id.cam, 30, Manifest.permission.CAMERA, "Camera permission is mandatory...!");
        assertEquals(Winpe_InfotechCameraActivity.class.getName(), nextClass(home));
        assertEquals(View.GONE, pop.getVisibility());

        Screens.grant(Manifest.permission.CAMERA);
        pop(home);
        home.findViewById(R.id.cam).performClick();
        assertEquals(Winpe_InfotechCameraActivity.class.getName(), nextClass(home));
        assertEquals(View.GONE, pop.getVisibility());
    }

    @Test
    public void creationsOpenWithStoragePermissionOrAskForItUnderCode20() {
        Winpe_InfotechMainActivity home = home();
        // Creations is reached without the overlay and asks under code 20.
        asksRefusesThenGrants(home, R.id.btn_creation, 20, Manifest.permission.READ_EXTERNAL_STORAGE,
                "Storage permission is mandatory...!");
        assertEquals(Winpe_InfotechMyCreation.class.getName(), nextClass(home));

        Screens.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.btn_creation).performClick();
        assertEquals(Winpe_InfotechMyCreation.class.getName(), nextClass(home));
    }

    @Test
    public void privacyMenuOpensThePolicyRatesAndShares() {
        Winpe_InfotechMainActivity home = home();
        // The privacy button shows a popup with three items.
        home.findViewById(R.id.ivprivacy).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(3, menu.size());

        menu.performIdentifierAction(R.id.privacy, 0);
        assertEquals(WinpePrivacyPolicyActivity.class.getName(), nextClass(home));

        // Tell a friend puts a plain-text share of the tellafriend string plus the package name
        // inside a chooser titled Share using.
        menu.performIdentifierAction(R.id.tellfriend, 0);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(home.getString(R.string.tellafriend) + home.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate us views this package's store page.
        menu.performIdentifierAction(R.id.rateus, 0);
        Intent rate = next(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=avalon.repeatphoto.photowindoweffect"), rate.getData());
        // checkActivities(true) makes a start with no matching activity throw, so the second rate
        // tap takes the not-installed path and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.performIdentifierAction(R.id.rateus, 0);
        assertEquals("Playstore is Not Installed...!", ShadowToast.getTextOfLatestToast());
    }
}
