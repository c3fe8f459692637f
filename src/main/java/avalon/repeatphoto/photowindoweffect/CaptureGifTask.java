package avalon.repeatphoto.photowindoweffect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import avalon.repeatphoto.photowindoweffect.file.GifSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures ten frames from gpuView in the background, saves them as a GIF, then opens the show
 * screen. The progress dialog blocks input meanwhile.
 */
class CaptureGifTask extends AsyncTask
{
    final Winpe_InfotechCameraActivity cameraActivity;
    ProgressDialog progressDialog;
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    final Winpe_InfotechCameraActivity activity;

    CaptureGifTask(Winpe_InfotechCameraActivity winpe_infotechcameraactivity, Winpe_InfotechCameraActivity winpe_infotechcameraactivity1)
    {
        super();
        activity = winpe_infotechcameraactivity;
        cameraActivity = winpe_infotechcameraactivity1;
    }

    protected String captureFrames(Object aobj[])
    {
        try
        {
            BitmapFactory.decodeResource(cameraActivity.getResources(), R.drawable.ic_launcher);
            // The loop always takes 10 frames unless it is interrupted or a capture fails. With
            // 200 ms pauses, capture spans at least about 2 s.
            for(int i = 0; i < 10; i++)
            {
                Bitmap bitmap = cameraActivity.gpuView.capture();
                float f = bitmap.getWidth();
                float f1 = bitmap.getHeight();
                float f2;
                float f3;
                // Scale each frame so that its longer side is 480 px
                if(f1 > f)
                {
                    // Example: a 720 wide by 1280 high frame becomes 270 by 480. f3 is the width
                    // and f2 is the height.
                    f3 = (int)(f * ((float)480 / f1));
                    f2 = 480F;
                } else
                {
                    f2 = (int)(((float)480 / f) * f1);
                    f3 = 480F;
                }
                bitmaps.add(Bitmap.createScaledBitmap(bitmap, (int)f3, (int)f2, false));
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

    protected void showCapturedGif(String s)
    {
        super.onPostExecute(s);
        // The next screen opens and capturing is reset only while the dialog is still showing.
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            if(Winpe_InfotechCameraActivity.lastSavedPath != null)
            {
                Intent intent = new Intent(cameraActivity, Winpe_InfotechShowActivity.class);
                intent.putExtra("gifPath", Winpe_InfotechCameraActivity.lastSavedPath);
                cameraActivity.startActivity(intent);
                activity.finish();
            }
            cameraActivity.capturing = false;
        }
    }

    protected Object doInBackground(Object aobj[])
    {
        return captureFrames(aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showCapturedGif((String)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // This is set on the UI thread before doInBackground starts.
        cameraActivity.capturing = true;
        progressDialog = new ProgressDialog(cameraActivity);
        // Not cancelable, so the user cannot dismiss it mid-capture. Dismissing it would skip the
        // post-capture branch.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Capturing...");
        progressDialog.show();
    }
}
