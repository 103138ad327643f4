/*
 * NewsTextAdapter.getView fills these views once per inflated row and stores the holder as that
 * row's tag.
 */
package belvitor.instructor.adapter;

import android.widget.TextView;

/**
 * Caches the row views for NewsTextAdapter.
 */
final class NewsTextHolder {
	public TextView titleView;
	public TextView dateView;
	public TextView contentView;
	final NewsTextAdapter adapter;	
	NewsTextHolder(NewsTextAdapter adapter){
		this.adapter=adapter;
	}
}
