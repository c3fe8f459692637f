package avalon.repeatphoto.photowindoweffect;

/**
 * When run, sets gpuView's ratio to 1.
 */
class SetRatioOneTask
    implements Runnable
{
    final Winpe_InfotechCameraActivity cameraActivity;
    final Winpe_InfotechCameraActivity activity;

    SetRatioOneTask(Winpe_InfotechCameraActivity winpe_infotechcameraactivity)
    {
        activity = winpe_infotechcameraactivity;
        cameraActivity = activity;
    }

    public void run()
    {
        cameraActivity.gpuView.setRatio(1.0F);
    }
}
