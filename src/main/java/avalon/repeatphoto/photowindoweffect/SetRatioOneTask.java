/*
 * Sets the camera activity's GPU view ratio to 1 whenever this Runnable is run.
 */
package avalon.repeatphoto.photowindoweffect;

class SetRatioOneTask
    implements Runnable
{
    final Winpe_InfotechCameraActivity cameraActivity;

    SetRatioOneTask(Winpe_InfotechCameraActivity cameraActivity)
    {
        this.cameraActivity = cameraActivity;
    }

    public void run()
    {
        cameraActivity.gpuView.setRatio(1.0F);
    }
}
