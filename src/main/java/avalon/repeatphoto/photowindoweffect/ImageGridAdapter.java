/*
 * Grid adapter that shows saved images and GIFs from a list of file-path URIs as equal-sized
 * thumbnails loaded through Glide. getView reuses each row view with its ImageGridHolder, which is
 * kept in the view tag.
 */
package avalon.repeatphoto.photowindoweffect;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter
{
	int thumbSize = 0;
	int imageSize;
	Context context;
	ArrayList<Uri> uris;

	public ImageGridAdapter(Context context, ArrayList<Uri> uris)
	{
		this.context = context;
		this.uris = uris;

		// Three columns less a 20 px margin: a 1080 px wide screen gives 1080 / 3 - 20 = 340 px.
		thumbSize = context.getResources().getDisplayMetrics().widthPixels / 3 - 20;
		// Height equals width, so every cell is square.
		imageSize = thumbSize;

	}

	@Override
	public int getCount()
	{

		return uris.size();

	}

	@Override
	public Object getItem(int position)
	{
		// Returns no item, so callers must look up positions in uris themselves.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup vg)
	{

		ImageGridHolder holder;

		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.winpemy_img, vg, false);
			holder = new ImageGridHolder(this, view);
			view.setTag(holder);

		} else {

			holder = (ImageGridHolder) view.getTag();
		}

		// Sizes are reapplied on every bind, so a recycled view keeps the square shape.
		holder.frame.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, imageSize));

		// This is a substring test on the whole path: a name containing ".jpg" or ".png" anywhere
		// loads as a still image, and everything else is decoded as an animated GIF.
		if (uris.get(pos).toString().contains(".jpg") || uris.get(pos).toString().contains(".png")) {
			Glide.with(context).load(Uri.parse("file://" + uris.get(pos).toString())).asBitmap().into(holder.imageView);
		} else {
			// DiskCacheStrategy.SOURCE caches the original file data instead of decoded frames.
			Glide.with(context).load(Uri.parse("file://" + uris.get(pos).toString())).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.imageView);
		}


		return view;
	}


}
