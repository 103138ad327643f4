/*
 * Lets a tap on a cell's image toggle its check box, which fires the check box's
 * CheckedChangeListener to record the state. Checking also plays the pop-in scale animation;
 * unchecking does not.
 */
package belvitor.instructor.image.local;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

final class ItemClickListener implements View.OnClickListener {
    final ImageSelectAdapter adapter;
    private final ChildViewHolder holder;

    ItemClickListener(ImageSelectAdapter imageSelectAdapter, ChildViewHolder child_holder) {
        this.adapter = imageSelectAdapter;
        holder = child_holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
            // Same keyframes as CheckedChangeListener: half size, an overshoot to 1.3, then back
            // to 1.0 over 150 ms.
            float scale1[] = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1.1f, 1.2f, 1.3f,
                    1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
            ObjectAnimator a1 = ObjectAnimator.ofFloat(
                    holder.checkBox, "scaleX", scale1);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(
                    holder.checkBox, "scaleY", scale1);

            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(a1, a2);
            mAnimatorSet.setDuration(150);

            mAnimatorSet.start();
        }
    }
}
