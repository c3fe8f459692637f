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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// The picked URI is handed over through the static MediaUtils.uri, not as an intent extra.
		MediaUtils.uri = activity.imageUris.get(position);
		activity.startActivity(new Intent(activity, WinpeOpen_Image_Task.class));

	}
}
