package belvitor.instructor.adapter;

import android.widget.TextView;

import belvitor.instructor.widget.RoundedImageView;

/**
 * Caches the row views for NewsListAdapter. The byte argument only picks the package-visible
 * constructor.
 */
final class NewsViewHolder {
	public RoundedImageView image;
	public TextView authorView;
	public TextView titleView;
	public TextView dateView;
	public TextView contentView;
	final NewsListAdapter adapter;	
	private NewsViewHolder(NewsListAdapter adapter){
		super();
		this.adapter=adapter;
	}

	NewsViewHolder(NewsListAdapter adapter, byte unused){
		this(adapter);
	}
}
