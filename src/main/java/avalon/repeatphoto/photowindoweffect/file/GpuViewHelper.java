package avalon.repeatphoto.photowindoweffect.file;

import android.view.View;

/**
 * Calls a ViewLayoutListener on each layout of the view it is attached to.
 */
public class GpuViewHelper implements View.OnLayoutChangeListener
{
	final ViewLayoutListener listener;

	GpuViewHelper(ViewLayoutListener listener)
	{
		this.listener = listener;
	}

	public static void attach(View view, ViewLayoutListener listener)
	{
		view.addOnLayoutChangeListener(new GpuViewHelper(listener));
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		listener.onViewLayout(view);
	}
}
