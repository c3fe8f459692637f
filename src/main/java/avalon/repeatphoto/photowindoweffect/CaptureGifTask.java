/*
 * Runs a GIF capture off the main thread. onPreExecute marks the camera activity as capturing and
 * shows a progress dialog. doInBackground grabs scaled frames from the camera's GPU view and hands
 * them to GifSaver. onPostExecute dismisses the dialog and opens the show screen. The untyped
 * AsyncTask methods only forward to captureFrames and showCapturedGif, casting the result to
 * String. The capturing flag on the camera activity is shared state that is set at the start and
 * cleared at the end.
 */
package avalon.repeatphoto.photowindoweffect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import avalon.repeatphoto.photowindoweffect.file.GifSaver;

import java.util.ArrayList;
import java.util.List;

class CaptureGifTask extends AsyncTask
{
    final Winpe_InfotechCameraActivity cameraActivity;
    ProgressDialog progressDialog;
    /**
     * Frames are kept in capture order; when a capture throws, the frames already taken stay here,
     * so a partial GIF can still be saved.
     */
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    final Winpe_InfotechCameraActivity activity;

    CaptureGifTask(Winpe_InfotechCameraActivity activity, Winpe_InfotechCameraActivity cameraActivity)
    {
        super();
        this.activity = activity;
        this.cameraActivity = cameraActivity;
    }

    protected String captureFrames(Object[] params)
    {
        try
        {
            BitmapFactory.decodeResource(cameraActivity.getResources(), R.drawable.ic_launcher);
            // The loop always takes 10 frames unless it is interrupted or a capture fails. With
            // 200 ms pauses, capture spans at least about 2 s.
            for(int i = 0; i < 10; i++)
            {
                Bitmap bitmap = cameraActivity.gpuView.capture();
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                float scaledHeight;
                float scaledWidth;
                // Scale each frame so that its longer side is 480 px
                if(height > width)
                {
                    // Example: a 720 wide by 1280 high frame becomes 270 by 480.
                    scaledWidth = (int)(width * (480F / height));
                    scaledHeight = 480F;
                } else
                {
                    // Example: a frame 1280 wide by 720 high gives 480/1280 × 720 = 270, so it
                    // becomes 480 by 270; a square frame also takes this branch.
                    scaledHeight = (int)((480F / width) * height);
                    scaledWidth = 480F;
                }
                bitmaps.add(Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, false));
                cameraActivity.pause(200L);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // With no frame captured nothing is saved and the show screen does not open.
        if(bitmaps.isEmpty())
        {
            Winpe_InfotechCameraActivity.lastSavedPath = null;
            return null;
        }
        return GifSaver.save(cameraActivity, 150, 0, bitmaps);
    }

    protected void showCapturedGif(String path)
    {
        super.onPostExecute(path);
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            // The check reads the static lastSavedPath rather than the returned path;
            // captureFrames sets lastSavedPath to null when no frame was taken.
            if(Winpe_InfotechCameraActivity.lastSavedPath != null)
            {
                Intent intent = new Intent(cameraActivity, Winpe_InfotechShowActivity.class);
                intent.putExtra("gifPath", Winpe_InfotechCameraActivity.lastSavedPath);
                cameraActivity.startActivity(intent);
                activity.finish();
            }
            // capturing is cleared only when the dialog was still showing at this point.
            cameraActivity.capturing = false;
        }
    }

    protected Object doInBackground(Object[] params)
    {
        return captureFrames(params);
    }

    protected void onPostExecute(Object obj)
    {
        showCapturedGif((String)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        cameraActivity.capturing = true;
        progressDialog = new ProgressDialog(cameraActivity);
        // The dialog is non-cancelable so it can't be dismissed while frames are still being
        // taken.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Capturing...");
        progressDialog.show();
    }
}
