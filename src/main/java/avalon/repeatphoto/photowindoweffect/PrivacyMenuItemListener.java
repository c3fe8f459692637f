package avalon.repeatphoto.photowindoweffect;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

class PrivacyMenuItemListener
    implements PopupMenu.OnMenuItemClickListener
{
    final PrivacyMenuClickListener owner;

    PrivacyMenuItemListener(PrivacyMenuClickListener privacymenuclicklistener)
    {
        owner = privacymenuclicklistener;
    }

    /**
     * Returns true for every item, so the click counts as handled even for ids not listed here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuitem)
    {
        if(menuitem.getItemId() == R.id.privacy)
        {
            Intent intent = new Intent(owner.mainActivity, WinpePrivacyPolicyActivity.class);
            owner.mainActivity.startActivity(intent);
        } else
        if(menuitem.getItemId() == R.id.rateus)
        {
            // startActivity throws if no app handles market: links. The catch turns that into a
            // toast instead of a crash.
            try
            {
                Intent intent1 = new Intent("android.intent.action.VIEW");
                intent1.setData(Uri.parse((new StringBuilder("market://details?id=")).append(owner.mainActivity.getPackageName()).toString()));
                owner.mainActivity.startActivity(intent1);
            }
            catch(Exception exception)
            {
                Toast.makeText(owner.mainActivity.getApplicationContext(), "Playstore is Not Installed...!", 2).show();
            }
        } else
        if(menuitem.getItemId() == R.id.tellfriend)
        {
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.SEND");
            intent2.putExtra("android.intent.extra.SUBJECT", "Take a look at:");
            // The share text is the tellafriend string with the package name appended directly,
            // with no separator added here.
            intent2.putExtra("android.intent.extra.TEXT", (new StringBuilder(String.valueOf(owner.mainActivity.getResources().getString(R.string.tellafriend)))).append(owner.mainActivity.getPackageName()).toString());
            intent2.setType("text/plain");
            // The chooser shows a picker even when a default sharing app is set.
            owner.mainActivity.startActivity(Intent.createChooser(intent2, "Share using"));
        }
        return true;
    }
}
