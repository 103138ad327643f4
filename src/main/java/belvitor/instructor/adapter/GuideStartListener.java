/*
 * Ends the guide: it records isUse=true in the private instructor preferences, commits it
 * synchronously, starts MainActivity and finishes the guide activity so back does not return to
 * it.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import belvitor.instructor.ui.MainActivity;

final class GuideStartListener implements View.OnClickListener {
		final GuidePagerAdapter owner;

		 GuideStartListener(GuidePagerAdapter owner) {
			this.owner=owner;
		}

		@Override
		public void onClick(View arg0) {
			//存储首次进入的标记位
			SharedPreferences.Editor editor = owner.activity.getSharedPreferences("instructor", Context.MODE_PRIVATE).edit();
			editor.putBoolean("isUse", true);
			editor.commit();
			
			Intent intent = new Intent(owner.activity, MainActivity.class);
			owner.activity.startActivity(intent); // 启动MainActivity
			owner.activity.finish();
		}

	}
