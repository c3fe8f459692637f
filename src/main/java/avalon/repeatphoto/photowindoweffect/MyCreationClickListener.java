package avalon.repeatphoto.photowindoweffect;

import android.content.Intent;
import android.view.View;

class MyCreationClickListener
    implements android.view.View.OnClickListener
{
    final Winpe_InfotechMainActivity mainActivity;

    MyCreationClickListener(Winpe_InfotechMainActivity winpe_infotechmainactivity)
    {
        mainActivity = winpe_infotechmainactivity;
    }

    /**
     * Opens the creations screen only when hasPermission returns true for reading external
     * storage.
     */
    public void onClick(View view)
    {
        if(mainActivity.hasPermission(2, "android.permission.READ_EXTERNAL_STORAGE"))
            mainActivity.startActivity(new Intent(mainActivity, Winpe_InfotechMyCreation.class));
    }
}
