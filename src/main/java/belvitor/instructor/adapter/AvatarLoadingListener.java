/*
 * Listener handed to the image loader with each avatar request that CollectAdapter makes; it keeps
 * a reference to that adapter and overrides the start, failure and completion callbacks of the
 * library's simple listener.
 */
package belvitor.instructor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像监听
 * 
 */
final class AvatarLoadingListener extends SimpleImageLoadingListener{
		 final CollectAdapter owner;
		
		 AvatarLoadingListener(CollectAdapter owner) {
				this.owner=owner;
				
			}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {
			
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			
		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			
		}
	}
