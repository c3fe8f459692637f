/*
 * Handles the privacy popup's items by item id. The privacy entry opens the policy screen, the
 * rate entry opens this app's store page through a market: link, and the tell-a-friend entry
 * shares text built from a string resource and the package name through a chooser.
 */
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

    PrivacyMenuItemListener(PrivacyMenuClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if(item.getItemId() == R.id.privacy)
        {
            Intent intent = new Intent(owner.mainActivity, WinpePrivacyPolicyActivity.class);
            owner.mainActivity.startActivity(intent);
        } else
        if(item.getItemId() == R.id.rateus)
        {
            // startActivity throws ActivityNotFoundException when nothing handles the market:
            // link; that is caught here and a toast is shown instead.
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + owner.mainActivity.getPackageName()));
                owner.mainActivity.startActivity(intent);
            }
            catch(Exception e)
            {
                Toast.makeText(owner.mainActivity.getApplicationContext(), "Playstore is Not Installed...!", 2).show();
            }
        } else
        if(item.getItemId() == R.id.tellfriend)
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
            intent.putExtra(Intent.EXTRA_TEXT, owner.mainActivity.getResources().getString(R.string.tellafriend) + owner.mainActivity.getPackageName());
            intent.setType("text/plain");
            owner.mainActivity.startActivity(Intent.createChooser(intent, "Share using"));
        }
        // Returning true marks the click as handled, even for an id that no branch matches.
        return true;
    }
}
