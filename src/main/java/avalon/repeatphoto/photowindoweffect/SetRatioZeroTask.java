package avalon.repeatphoto.photowindoweffect;

/**
 * When run, sets gpuView's ratio to 0.
 */
class SetRatioZeroTask
    implements Runnable
{
    final Winpe_InfotechCameraActivity cameraActivity;
    final Winpe_InfotechCameraActivity activity;

    SetRatioZeroTask(Winpe_InfotechCameraActivity winpe_infotechcameraactivity)
    {
        activity = winpe_infotechcameraactivity;
        cameraActivity = activity;
    }

    public void run()
    {
        cameraActivity.gpuView.setRatio(0.0F);
    }
}
