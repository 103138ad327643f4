/*
 * Keeps one image cell's image and check box so recycled views skip the lookups.
 */
package belvitor.instructor.image.local;

import android.widget.CheckBox;

public final class ChildViewHolder {
    public MyImageView image;
    public CheckBox checkBox;
}
