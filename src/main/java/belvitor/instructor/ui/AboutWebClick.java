/*
 * Click listener that opens the server base address from AppPaths in whichever app handles
 * ACTION_VIEW, normally a browser.
 */
package belvitor.instructor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import belvitor.instructor.config.AppPaths;

/**
 * Website entry of the About screen: opens the server's page in the browser.
 */
class AboutWebClick implements View.OnClickListener {
    private final AboutActivity activity;

    AboutWebClick(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppPaths.server()));
        activity.startActivity(intent);
    }
}
