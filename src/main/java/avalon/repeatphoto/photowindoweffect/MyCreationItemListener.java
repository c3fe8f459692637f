package avalon.repeatphoto.photowindoweffect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyCreationItemListener implements AdapterView.OnItemClickListener
{

	final Winpe_InfotechMyCreation activity;

	MyCreationItemListener(Winpe_InfotechMyCreation activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{

		// The picked URI is handed over through the static MediaUtils.uri, not as an intent extra;
		// arg2 is the clicked position.
		MediaUtils.uri = activity.imageUris.get(arg2);
		activity.startActivity(new Intent(activity, WinpeOpen_Image_Task.class));

	}
}
