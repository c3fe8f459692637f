/*
 * Opens the camera screen when the main screen's camera button is clicked and the camera
 * permission check passes, then hides the popup layout; when the check fails, this click does
 * nothing.
 */
package avalon.repeatphoto.photowindoweffect;

import android.Manifest;
import android.content.Intent;
import android.view.View;

class CameraClickListener
    implements View.OnClickListener
{
    final Winpe_InfotechMainActivity mainActivity;

    CameraClickListener(Winpe_InfotechMainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        if(mainActivity.hasPermission(3, Manifest.permission.CAMERA))
        {
            mainActivity.startActivity(new Intent(mainActivity, Winpe_InfotechCameraActivity.class));
            mainActivity.popupLayout.setVisibility(View.GONE);
        }
    }
}
