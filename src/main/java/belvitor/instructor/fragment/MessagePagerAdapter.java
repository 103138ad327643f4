/*
 * Supplies the two tabs of the message screen. Position 0 is a ReplyMeFragment and position 1 a
 * MyReplyFragment, each titled from string resources.
 */
package belvitor.instructor.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import belvitor.app.wq.R;

public final class MessagePagerAdapter extends FragmentPagerAdapter {
    
	private final String[] titles;
	final FragmentMessage message;
	
    public MessagePagerAdapter(FragmentMessage fragmentMessage, FragmentManager fm) {
    	
        super(fm);
        
        message = fragmentMessage;
        // Reads resources through the owning fragment, so that fragment must be attached when this
        // adapter is built. The array length fixes getCount at 2.
        titles = new String[] {
        		message.getResources().getString(R.string.reply_me), 
        		message.getResources().getString(R.string.my_reply)
        		};
    }

    @Override
    public int getCount() {
    	
        return titles.length;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
    	
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
    	
    	// Any position other than 0 yields a MyReplyFragment. FragmentPagerAdapter calls this only
    	// when it does not yet hold a fragment for that position.
    	return position == 0 ? new ReplyMeFragment() : new MyReplyFragment();
    }
}
