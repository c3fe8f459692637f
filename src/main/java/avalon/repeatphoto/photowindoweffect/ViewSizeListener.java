/*
 * Copies a view's current width and height into the camera activity's viewWidth and viewHeight
 * fields each time the ViewLayoutListener callback fires, replacing any earlier values.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;

import avalon.repeatphoto.photowindoweffect.file.ViewLayoutListener;

class ViewSizeListener
    implements ViewLayoutListener
{
    final Winpe_InfotechCameraActivity cameraActivity;
    final Winpe_InfotechCameraActivity activity;

    ViewSizeListener(Winpe_InfotechCameraActivity activity, Winpe_InfotechCameraActivity cameraActivity)
    {
        this.activity = activity;
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onViewLayout(View view)
    {
        cameraActivity.viewWidth = view.getWidth();
        cameraActivity.viewHeight = view.getHeight();
    }
}
