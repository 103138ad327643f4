/*
 * Toggles the main screen's left drawer from its title. isDrawerVisible is true even for a partly
 * open drawer, so a tap while it is sliding closes it.
 */
package belvitor.instructor.ui;

import android.view.View;

/**
 * Title of the main screen: opens the left drawer, or closes it when it is showing.
 */
class MainLeftTitleClick implements View.OnClickListener {
    private final MainActivity activity;

    MainLeftTitleClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.drawerLayout.isDrawerVisible(activity.leftDrawer)) {
            activity.drawerLayout.openDrawer(activity.leftDrawer);
        } else {
            activity.drawerLayout.closeDrawers();
        }
    }
}
