/*
 * When a folder row is tapped, opens the second picker screen with that folder's image paths and
 * the paths already chosen, and waits for a result under RESULT_CHOSEN. The folder is found by its
 * position in activity.folders and then by its name in activity.folderMap, so both must describe
 * the same folders.
 */
package belvitor.instructor.image.local;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {

	final localImageFirstActivity activity;

	FolderItemClickListener(localImageFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		List<String> localPaths = activity.folderMap.get(activity.folders.get(position).getName());
		Intent intent = new Intent(activity, localImageSecondActivity.class);

		// The casts need the lists to be ArrayList instances. Any other List type throws
		// ClassCastException here.
		intent.putStringArrayListExtra("data", (ArrayList<String>) localPaths);

		// The last entry of chosenPaths is removed before the list is passed on. If the list is
		// empty, the index is -1 and remove throws IndexOutOfBoundsException.
		activity.chosenPaths.remove(activity.chosenPaths.size() - 1);
		intent.putStringArrayListExtra("alredyChoose",
				(ArrayList<String>) activity.chosenPaths);

		activity.startActivityForResult(intent, localImageFirstActivity.RESULT_CHOSEN);

	}

}
