/*
 * Sends the login screen's three clickable views to LoginActivity by id, to submit, to open
 * password recovery, or to close the screen.
 */
package belvitor.instructor.ui;

import android.view.View;

import belvitor.app.wq.R;

/**
 * Click listener for the login screen, dispatched on view id.
 */
class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // A second press while the request is on its way is ignored.
                if (!activity.loggingIn) {
                    // The label changes to the in-progress text before login() runs; LoginCallback
                    // puts it back when the attempt fails.
                    activity.loginButton.setText(R.string.login_ing);
                    activity.login();
                }
                break;
            case R.id.loss_password:
                activity.openForgotPassword();
                break;
            case R.id.login_back_layout:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
