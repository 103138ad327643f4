/*
 * Backs a grid with one cell per image string, inflating grid_view_item for new cells and handing
 * each cell's image view to the shared ImageLoader. getItem returns the position, not the string.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;

import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<String> imageUrls;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	public ImageGridAdapter(List<String> imageUrls, Context context,
			DisplayImageOptions displayOptions) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.displayOptions = displayOptions;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		// Inflation happens only when no recycled cell is passed in.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.grid_view_item, null);
		}
		// A new holder is built on every call and never stored as a tag, so the image view is
		// looked up each time.
		holder=  new ImageHolder(this);
		holder.avatar = ((ImageView) convertView.findViewById(R.id.book_name));
		String uri = "file:///" + imageUrls.get(position);
		// The last entry is loaded by its own uri, the others as local files.
		if(position==(imageUrls.size()-1)) uri = imageUrls.get(position);
		imageLoader.displayImage(uri, holder.avatar, displayOptions);
		return convertView;
	}

}
