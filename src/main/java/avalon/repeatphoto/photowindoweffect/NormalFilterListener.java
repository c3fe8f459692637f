/*
 * Click handler that swaps the camera preview to the normal filter from FilterFactory. It
 * reapplies the stored center, updates the saveAsGif setting and shows the filter's name. It does
 * nothing while a capture is running.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

import avalon.repeatphoto.photowindoweffect.file.FilterFactory;

import com.km.gpuimage.CRU_InfotechGPUImageBulgeDistortionFilter;

class NormalFilterListener implements View.OnClickListener
{

	final Winpe_InfotechCameraActivity parentActivity;
	final Winpe_InfotechCameraActivity activity;

	NormalFilterListener(Winpe_InfotechCameraActivity parentActivity, Winpe_InfotechCameraActivity activity)
	{
		this.parentActivity = parentActivity;
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		if (!activity.capturing) {

			CRU_InfotechGPUImageBulgeDistortionFilter bulgeDistortionFilter;

			// The normal filter is also typed as the bulge filter, so the center can be set on it;
			// another type would throw ClassCastException.
			bulgeDistortionFilter = (CRU_InfotechGPUImageBulgeDistortionFilter) FilterFactory.getNormalFilter();


			activity.bulgeFilter = bulgeDistortionFilter;
			activity.gpuView.setFilter(activity.bulgeFilter);
			activity.bulgeFilter.setCenter(activity.center);

			String filterName = FilterFactory.getFilterName();

			// saveAsGif is recomputed from FilterFactory's current color filter type on every
			// switch.
			activity.saveAsGif = activity.getColorFilter(FilterFactory.getColorFilterType());

			activity.showFilterName(1, filterName);

		}


	}
}
