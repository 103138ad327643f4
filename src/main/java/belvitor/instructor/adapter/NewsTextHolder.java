package belvitor.instructor.adapter;

import android.widget.TextView;

/**
 * Caches the row views for NewsTextAdapter. The byte argument only picks the package-visible
 * constructor.
 */
final class NewsTextHolder {
	public TextView titleView;
	public TextView dateView;
	public TextView contentView;
	final NewsTextAdapter adapter;	
	private NewsTextHolder(NewsTextAdapter adapter){
		super();
		this.adapter=adapter;
	}

	NewsTextHolder(NewsTextAdapter adapter, byte unused){
		this(adapter);
	}
}
