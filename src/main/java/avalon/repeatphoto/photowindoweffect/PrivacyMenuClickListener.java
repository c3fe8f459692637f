/*
 * On each click of the privacy button, builds and shows a popup menu anchored to that button and
 * inflated from the privacy menu resource.
 */
package avalon.repeatphoto.photowindoweffect;

import android.support.v7.widget.PopupMenu;
import android.view.View;

class PrivacyMenuClickListener
    implements View.OnClickListener
{
    final Winpe_InfotechMainActivity mainActivity;

    PrivacyMenuClickListener(Winpe_InfotechMainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        PopupMenu popupmenu = new PopupMenu(mainActivity, mainActivity.privacyButton);
        popupmenu.getMenuInflater().inflate(R.menu.privacy, popupmenu.getMenu());
        // Item clicks go to PrivacyMenuItemListener, which reaches the activity through this
        // listener.
        popupmenu.setOnMenuItemClickListener(new PrivacyMenuItemListener(this));
        popupmenu.show();
    }
}
