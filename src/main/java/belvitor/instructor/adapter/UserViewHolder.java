/*
 * Holds one user row's avatar, name and intro views, so UserAdapter skips repeated view lookups.
 */
package belvitor.instructor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用户视图缓存
 */
final class UserViewHolder {
    ImageView avatar;
    TextView name, intro;
}
