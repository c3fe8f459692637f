/*
 * Sets the camera activity's GPU view ratio to 0 whenever this Runnable is run; SetRatioOneTask
 * sets it to 1.
 */
package avalon.repeatphoto.photowindoweffect;

class SetRatioZeroTask
    implements Runnable
{
    final Winpe_InfotechCameraActivity cameraActivity;

    SetRatioZeroTask(Winpe_InfotechCameraActivity cameraActivity)
    {
        this.cameraActivity = cameraActivity;
    }

    public void run()
    {
        cameraActivity.gpuView.setRatio(0.0F);
    }
}
