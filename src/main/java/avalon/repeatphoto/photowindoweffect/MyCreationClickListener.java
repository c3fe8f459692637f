/*
 * Opens the saved-creations screen once the storage-read permission check passes; unlike the
 * camera and gallery listeners, it leaves the popup layout as it is.
 */
package avalon.repeatphoto.photowindoweffect;

import android.Manifest;
import android.content.Intent;
import android.view.View;

class MyCreationClickListener
    implements View.OnClickListener
{
    final Winpe_InfotechMainActivity mainActivity;

    MyCreationClickListener(Winpe_InfotechMainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        if(mainActivity.hasPermission(2, Manifest.permission.READ_EXTERNAL_STORAGE))
            mainActivity.startActivity(new Intent(mainActivity, Winpe_InfotechMyCreation.class));
    }
}
