/*
 * Dispatches every click on the news detail screen by view id. It covers going back, opening a
 * settings popup under anchorView, opening the comment box aimed at the news author, submitting a
 * comment, and sharing or collecting from the popup. The share and collect entries read
 * activity.popupWindow, which is set by the settings case. Those entries need that popup to have
 * been created first, or isShowing is called on a field the settings case has not filled.
 */
package belvitor.instructor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import belvitor.app.wq.R;

class NewsDetailClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;

    NewsDetailClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回事件
            case R.id.content_back_layout:
                activity.finish();
                break;
            //显示popWindow事件
            case R.id.bt_setting:
                // A new focusable popup is built on every tap and replaces the previous reference
                // held by the activity.
                activity.popupWindow = new PopupWindow(activity.popupView,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                activity.popupWindow.setTouchable(true);
                activity.popupWindow.setOutsideTouchable(true);
                // An empty, non-null background is what PopupWindow needs for the outside-touch
                // setting to dismiss it.
                activity.popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
                activity.popupWindow.showAsDropDown(activity.anchorView, 0, 0);
                break;
            //评论按钮点击 弹出输入框事件
            case R.id.tv_comment:
                // These static fields are shared through NewsDetailActivity. An author id with a
                // null name marks a plain comment on the news rather than a reply to a named user.
                NewsDetailActivity.replyAuthorId = activity.news.getUser().getId();
                NewsDetailActivity.replyAuthorName = null;
                activity.commentLayout.setVisibility(View.VISIBLE);
                activity.commentEdit.setHint(R.string.want_comment);
                // Focus is made possible before it is requested, so the soft keyboard below has a
                // focused field to attach to.
                activity.commentEdit.setFocusableInTouchMode(true);
                activity.commentEdit.requestFocus();
                activity.commentEdit.setFocusable(true);
                InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(activity.commentEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            //评论提交
            case R.id.bt_commment:
                NewsDetailActivity.submitComment(activity);
                break;
            //分享事件
            case R.id.shareview:
                //隐藏popWindow
                if (activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                }
                //分享方法
                NewsDetailActivity.share(activity);
                break;
            //收藏事件
            case R.id.collectview:
                //收藏方法
                NewsDetailActivity.collectNews(activity);
                //隐藏popWindow
                if (activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
