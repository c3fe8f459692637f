/*
 * Click handler that switches the camera preview to the bulge-distortion filter from
 * FilterFactory, applies it at the activity's current center and announces the filter's name. It
 * does nothing while a capture is running, because it checks the activity's capturing flag.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

import avalon.repeatphoto.photowindoweffect.file.FilterFactory;

import com.km.gpuimage.CRU_InfotechGPUImageBulgeDistortionFilter;

class BulgeFilterListener implements View.OnClickListener
{

	final Winpe_InfotechCameraActivity activity;

	BulgeFilterListener(Winpe_InfotechCameraActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.capturing) {

			CRU_InfotechGPUImageBulgeDistortionFilter bulgeDistortionFilter;

			// The cast assumes FilterFactory.getBulgeFilter returns this filter type; anything
			// else throws ClassCastException.
			bulgeDistortionFilter = (CRU_InfotechGPUImageBulgeDistortionFilter)
					FilterFactory.getBulgeFilter();

			activity.saveAsGif = activity.getColorFilter(FilterFactory.getColorFilterType());

			activity.bulgeFilter = bulgeDistortionFilter;
			activity.gpuView.setFilter(activity.bulgeFilter);
			// The center is set after the filter is installed on gpuView, so the new filter starts
			// at the point the activity last used.
			activity.bulgeFilter.setCenter(activity.center);

			String filterName = FilterFactory.getFilterName();

			activity.saveAsGif = activity.getColorFilter(FilterFactory.getColorFilterType());

			activity.showFilterName(1, filterName);
		}


	}
}
