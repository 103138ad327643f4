/*
 * Reacts to a grid cell's check box changing. It plays a short pop-in scale animation unless the
 * position was already recorded as checked, stores the new state in the adapter's checkedStates,
 * and refreshes the shared title with the count of checked images.
 */
package belvitor.instructor.image.local;

import android.widget.CompoundButton;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ImageSelectAdapter adapter;
    private final int position;
    private final ChildViewHolder holder;

    CheckedChangeListener(ImageSelectAdapter imageSelectAdapter, int position, ChildViewHolder child_holder) {
        this.adapter = imageSelectAdapter;
        this.position = position;
        holder = child_holder;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
                                 boolean isChecked) {
        // A missing key counts as unchecked. The test reads the state before it is overwritten
        // below.
        if (!(adapter.checkedStates.containsKey(position) && adapter.checkedStates
                .get(position))) {
            // Scales from half size up to 1.3 and settles back at 1.0 within the 150 ms run.
            float scale1[] = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1.1f, 1.2f,
                    1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
            ObjectAnimator a1 = ObjectAnimator.ofFloat(holder.checkBox,
                    "scaleX", scale1);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(holder.checkBox,
                    "scaleY", scale1);

            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(a1, a2);
            mAnimatorSet.setDuration(150);

            mAnimatorSet.start();

        }
        adapter.checkedStates.put(position, isChecked);
        // Relies on the static title view assigned in localImageSecondActivity.onCreate.
        localImageSecondActivity.titleView.setText("已选" + adapter.getCheckedPositions().size() + "张");
    }
}
