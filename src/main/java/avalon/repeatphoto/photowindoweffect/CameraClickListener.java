package avalon.repeatphoto.photowindoweffect;

import android.content.Intent;
import android.view.View;

class CameraClickListener
    implements android.view.View.OnClickListener
{
    final Winpe_InfotechMainActivity mainActivity;

    CameraClickListener(Winpe_InfotechMainActivity winpe_infotechmainactivity)
    {
        mainActivity = winpe_infotechmainactivity;
    }

    /**
     * Opens the camera screen only when hasPermission returns true for CAMERA. After launching,
     * the menu is hidden (GONE).
     */
    public void onClick(View view)
    {
        if(mainActivity.hasPermission(3, "android.permission.CAMERA"))
        {
            mainActivity.startActivity(new Intent(mainActivity, Winpe_InfotechCameraActivity.class));
            mainActivity.popupLayout.setVisibility(8);
        }
    }
}
