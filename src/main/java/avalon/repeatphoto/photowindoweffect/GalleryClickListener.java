/*
 * Opens the system image picker when the main screen's button is clicked and the storage-read
 * permission check passes, then hides the popup layout.
 */
package avalon.repeatphoto.photowindoweffect;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener
    implements View.OnClickListener
{
    final Winpe_InfotechMainActivity mainActivity;

    GalleryClickListener(Winpe_InfotechMainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        if(mainActivity.hasPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The picked image comes back to the main activity's onActivityResult under request
            // code 10.
            mainActivity.startActivityForResult(intent, 10);
            mainActivity.popupLayout.setVisibility(View.GONE);
        }
    }
}
