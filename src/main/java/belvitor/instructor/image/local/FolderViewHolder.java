/*
 * Keeps one album cell's cover, name and count views for reuse.
 */
package belvitor.instructor.image.local;

import android.widget.TextView;

public final class FolderViewHolder {
    public MyImageView image;
    public TextView title;
    public TextView count;
}
