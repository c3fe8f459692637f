package avalon.repeatphoto.photowindoweffect.file;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import avalon.repeatphoto.photowindoweffect.R;
import avalon.repeatphoto.photowindoweffect.Winpe_InfotechPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws the photo centred, with a window of the chosen shape in its middle that shows the whole
 * photo again, smaller, and inside that window the next copy, until a copy is a few pixels wide.
 * While animating, the copies zoom on through the window.
 */
public class Winpe_InfotechWindowView extends View
{
	// Each copy is this part of the one around it.
	static final float COPY_SCALE = 0.5f;
	static final float MIN_COPY_WIDTH = 4f;

	Bitmap bitmap;
	// 1 heart, 2 circle, 3 bricks, 4 oval, 5 triangle, 6 rectangle.
	int shape = 6;
	boolean animating;
	// How far each copy has grown towards the size of the one around it, from 0 to 1.
	float phase;
	final Runnable zoomRunnable = new WindowZoomRunnable(this);
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public Winpe_InfotechWindowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		invalidate();
	}

	public void setShape(int shape)
	{
		this.shape = shape;
		invalidate();
	}

	/**
	 * Back to the rectangle window of the start.
	 */
	public void restore()
	{
		setShape(6);
	}

	public void setAnimating(boolean animating)
	{
		this.animating = animating;
		removeCallbacks(zoomRunnable);
		if (animating) {
			postDelayed(zoomRunnable, 40L);
		}
	}

	/**
	 * Called after the toggle button has flipped: stops a running zoom, or starts a stopped one.
	 */
	public void updateEffect()
	{
		setAnimating(!animating);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// The zoom stops with the screen that shows it.
		removeCallbacks(zoomRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		// Fits the photo inside the view, never enlarging it.
		float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight()));
		canvas.save();
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.scale(scale, scale);
		drawEffect(canvas);
		canvas.restore();
	}

	/**
	 * Draws the photo at its own size centred on the canvas origin, then the copies. Copy i has the
	 * scale COPY_SCALE^(i - phase) and is cut to the window shape of its own size and to the first
	 * window, which stays still. At phase 1 each copy fills the place of the one around it.
	 */
	void drawEffect(Canvas canvas)
	{
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		drawCopy(canvas, width, height);
		canvas.save();
		canvas.clipPath(windowPath(width * COPY_SCALE, height * COPY_SCALE));
		for (float s = (float) Math.pow(COPY_SCALE, 1 - phase); width * s >= MIN_COPY_WIDTH; s *= COPY_SCALE) {
			canvas.save();
			canvas.clipPath(windowPath(width * s, height * s));
			drawCopy(canvas, width * s, height * s);
			canvas.restore();
		}
		canvas.restore();
	}

	private void drawCopy(Canvas canvas, float width, float height)
	{
		canvas.drawBitmap(bitmap, null, new RectF(-width / 2, -height / 2, width / 2, height / 2), paint);
	}

	/**
	 * The window of the current shape, width x height, centred on the origin.
	 */
	Path windowPath(float width, float height)
	{
		Path path = new Path();
		float left = -width / 2;
		float top = -height / 2;
		float right = width / 2;
		float bottom = height / 2;
		switch (shape) {
			case 1:
				// Two lobes meeting in a dip at the top and a point at the bottom.
				path.moveTo(0, top + height * 0.25f);
				path.cubicTo(0, top, left, top, left, top + height * 0.3f);
				path.cubicTo(left, top + height * 0.6f, 0, top + height * 0.8f, 0, bottom);
				path.cubicTo(0, top + height * 0.8f, right, top + height * 0.6f, right, top + height * 0.3f);
				path.cubicTo(right, top, 0, top, 0, top + height * 0.25f);
				path.close();
				break;
			case 2:
				path.addCircle(0, 0, Math.min(width, height) / 2, Path.Direction.CW);
				break;
			case 3:
				// Three rows of two bricks, the middle row shifted by half a brick.
				float brickWidth = width / 2;
				float brickHeight = height / 3;
				float gap = Math.min(width, height) / 40;
				for (int row = 0; row < 3; row++) {
					float y = top + row * brickHeight;
					for (float x = left - (row % 2) * brickWidth / 2; x < right; x += brickWidth) {
						path.addRect(Math.max(x, left) + gap, y + gap, Math.min(x + brickWidth, right) - gap,
								y + brickHeight - gap, Path.Direction.CW);
					}
				}
				break;
			case 4:
				path.addOval(new RectF(left, top, right, bottom), Path.Direction.CW);
				break;
			case 5:
				path.moveTo(0, top);
				path.lineTo(right, bottom);
				path.lineTo(left, bottom);
				path.close();
				break;
			default:
				path.addRect(left, top, right, bottom, Path.Direction.CW);
				break;
		}
		return path;
	}

	/**
	 * Renders the current picture at the photo's size into a JPEG named by the time in ms, in the
	 * app folder that My Creations lists. The path is stored in Winpe_InfotechPhotoActivity.savedPath
	 * and returned; null when no photo was loaded or writing fails. With scan set, the media
	 * scanner is told of the file.
	 */
	public String saveImage(boolean scan)
	{
		if (bitmap == null) {
			return null;
		}
		Bitmap picture = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.translate(picture.getWidth() / 2f, picture.getHeight() / 2f);
		drawEffect(canvas);

		File folder = new File(Environment.getExternalStorageDirectory(), getContext().getString(R.string.app_name));
		folder.mkdirs();
		File pictureFile = new File(folder, System.currentTimeMillis() + ".jpg");
		try {
			OutputStream out = new FileOutputStream(pictureFile);
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		Winpe_InfotechPhotoActivity.savedPath = pictureFile.getPath();
		if (scan) {
			getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile)));
		}
		return pictureFile.getPath();
	}
}
