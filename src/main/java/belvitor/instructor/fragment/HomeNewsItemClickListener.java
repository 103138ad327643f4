/*
 * Opens the tapped news row in NewsDetailActivity, passing the News object as the "news" extra.
 * Before that, it recolours the row's title with light_black.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.News;
import belvitor.instructor.ui.NewsDetailActivity;

final class HomeNewsItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeFragment home;
	
    HomeNewsItemClickListener(HomeFragment homeFragment) {
		
		home = homeFragment;
	}
	
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Positions 0 and 1 are the two header rows and are skipped. The adapter item is position
    	// minus 2, because those rows come before the news items.
    	if (position > 1) {
    		((TextView)view.findViewById(R.id.txt_title)).setTextColor(
    				home.context.getResources().getColor(R.color.light_black));
    		Intent intent = new Intent();
    		intent.setClass(home.context, NewsDetailActivity.class);
			// For example, tapping list position 5 opens adapter item 3. The cast relies on every
			// adapter item being a News.
			intent.putExtra("news", (News)home.newsAdapter.getItem(position-2));
			home.context.startActivity(intent);
		}
    }
}
