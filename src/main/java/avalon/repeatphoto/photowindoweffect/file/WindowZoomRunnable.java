package avalon.repeatphoto.photowindoweffect.file;

/**
 * Zooms the copies one step every 40 ms. The phase wraps from 1 back to 0, where the picture is
 * the same, so the zoom runs on without a jump.
 */
class WindowZoomRunnable implements Runnable
{
	final Winpe_InfotechWindowView windowView;

	WindowZoomRunnable(Winpe_InfotechWindowView windowView)
	{
		this.windowView = windowView;
	}

	@Override
	public void run()
	{
		windowView.phase = (windowView.phase + 0.02f) % 1f;
		windowView.invalidate();
		// Reposts itself until setAnimating(false) removes it.
		windowView.postDelayed(this, 40L);
	}
}
