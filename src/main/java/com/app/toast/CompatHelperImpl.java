/*
 * Listens to activity lifecycle events on the application and reacts to only one of them. When an
 * activity is destroyed, it passes that activity to MsgQueue.removeActivity; every other callback
 * is empty.
 */
package com.app.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Drops an activity's message queue when the activity is destroyed. Registering twice is
 * harmless: the application keeps one callback object.
 */
final class CompatHelperImpl implements CompatHelper, Application.ActivityLifecycleCallbacks {

	@Override
	public void register(Application application) {
		// Removing before adding leaves exactly one registration of this object, because the
		// platform keeps its callbacks in a list that accepts repeats.
		application.unregisterActivityLifecycleCallbacks(this);
		application.registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		MsgQueue.removeActivity(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
