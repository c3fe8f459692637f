/*
 * Looks up the image and frame views of one grid cell once, so a recycled cell does not look them
 * up again.
 */
package avalon.repeatphoto.photowindoweffect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageGridHolder
{
	ImageView imageView;
	FrameLayout frame;
	final ImageGridAdapter adapter;

	public ImageGridHolder(ImageGridAdapter adapter, View view)
	{
		this.adapter = adapter;

		imageView = (ImageView) view.findViewById(R.id.all_img_view);
		frame = (FrameLayout) view.findViewById(R.id.frame);
	}
}
