/*
 * Hides the main activity's popup layout on click, with no permission check; View.GONE also frees
 * the layout space it took.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

class HideMenuClickListener
    implements View.OnClickListener
{
    final Winpe_InfotechMainActivity mainActivity;

    HideMenuClickListener(Winpe_InfotechMainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    public void onClick(View view)
    {
        mainActivity.popupLayout.setVisibility(View.GONE);
    }
}
