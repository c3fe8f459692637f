package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class HideMenuClickListener
    implements android.view.View.OnClickListener
{
    final Winpe_InfotechMainActivity mainActivity;

    HideMenuClickListener(Winpe_InfotechMainActivity winpe_infotechmainactivity)
    {
        mainActivity = winpe_infotechmainactivity;
    }

    /**
     * Hides the menu (GONE), removing it from layout.
     */
    public void onClick(View view)
    {
        mainActivity.popupLayout.setVisibility(8);
    }
}
