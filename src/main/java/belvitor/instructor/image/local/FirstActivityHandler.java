/*
 * Handles the folder scan's completion message for localImageFirstActivity on the handler's
 * thread. Message 1 closes the loading dialog and turns the activity's folderMap into a folder
 * list. It then shows that list in the grid through a FolderAdapter or, when the list is null,
 * shows a no-photos message. Any other message code is ignored.
 */
package belvitor.instructor.image.local;

import android.os.Handler;
import android.os.Message;

import belvitor.app.wq.R;
import belvitor.instructor.util.ToastUtil;

final class FirstActivityHandler extends Handler{
    final localImageFirstActivity activity;

    FirstActivityHandler(localImageFirstActivity firstActivity) {
        activity = firstActivity;
    }
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
            // 完成主要工作，得到相片列表的子目录文件信息
            case 1:
                activity.loadingDialog.dismiss();
                activity.folders = localImageFirstActivity.getImages(activity.folderMap);
                if (activity.folders != null) {
                    activity.adapter = new FolderAdapter(
                            activity, activity.folders,
                            activity.gridView);
                    activity.gridView.setAdapter(activity.adapter);
                } else {
                    ToastUtil.showInfo(activity,R.string.photo_none);
                }

                break;
            default:
                break;
        }

    }
}
