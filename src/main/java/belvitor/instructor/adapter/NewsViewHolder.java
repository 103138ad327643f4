/*
 * NewsListAdapter.getView fills these views once per inflated row and reads the holder back from
 * the tag of a recycled row.
 */
package belvitor.instructor.adapter;

import android.widget.TextView;

import belvitor.instructor.widget.RoundedImageView;

/**
 * Caches the row views for NewsListAdapter.
 */
final class NewsViewHolder {
	public RoundedImageView image;
	public TextView authorView;
	public TextView titleView;
	public TextView dateView;
	public TextView contentView;
	final NewsListAdapter adapter;	
	NewsViewHolder(NewsListAdapter adapter){
		this.adapter=adapter;
	}
}
