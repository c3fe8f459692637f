package avalon.repeatphoto.photowindoweffect.file;

import android.view.View;

/**
 * Told of each layout of a view that GpuViewHelper.attach watches.
 */
public interface ViewLayoutListener
{
	void onViewLayout(View view);
}
