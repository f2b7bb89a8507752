package es.telsania.rbxicon.utils.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Supplies the CoverFlow with the card images, one per position, each shown at the given size.
 * The array is kept, not copied, so a card replaced in it shows after notifyDataSetChanged.
 */
public class CoverImageAdapter extends BaseAdapter {

	private Context context;
	private ImageView[] images;
	private int width, height;

	public CoverImageAdapter(Context context, ImageView[] images, int width, int height) {
		this.context = context;
		this.images = images;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view showing the card's image, so the card views themselves never get a parent.
		ImageView image = new ImageView(context);
		image.setImageDrawable(images[position].getDrawable());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setLayoutParams(new CoverFlow.LayoutParams(width, height));
		return image;
	}

}
