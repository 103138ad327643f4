/*
 * Progress callback passed alongside each avatar request in CollectAdapter; it keeps the adapter
 * that created it and receives the loader's progress updates for that image.
 */
package belvitor.instructor.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class AvatarProgressListener implements ImageLoadingProgressListener{
		 final CollectAdapter owner;
		 AvatarProgressListener(CollectAdapter owner) {
				this.owner=owner;
				
			}

		@Override
		public void onProgressUpdate(String arg0, View arg1, int arg2, int arg3) {
			
		}
	}
