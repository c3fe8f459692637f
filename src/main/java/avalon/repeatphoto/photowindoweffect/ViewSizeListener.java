package avalon.repeatphoto.photowindoweffect;

import android.view.View;

import avalon.repeatphoto.photowindoweffect.file.ViewLayoutListener;

/**
 * Copies the view's size into the activity whenever the view is laid out.
 */
class ViewSizeListener
    implements ViewLayoutListener
{
    final Winpe_InfotechCameraActivity cameraActivity;
    final Winpe_InfotechCameraActivity activity;

    ViewSizeListener(Winpe_InfotechCameraActivity winpe_infotechcameraactivity, Winpe_InfotechCameraActivity winpe_infotechcameraactivity1)
    {
        activity = winpe_infotechcameraactivity;
        cameraActivity = winpe_infotechcameraactivity1;
    }

    @Override
    public void onViewLayout(View view)
    {
        // These are overwritten on every layout, so they hold the latest size.
        cameraActivity.viewWidth = view.getWidth();
        cameraActivity.viewHeight = view.getHeight();
    }
}
