/*
 * Single-method contract for attaching lifecycle tracking to an Application.
 */
package com.app.toast;

import android.app.Application;

/**
 * Lets MsgQueue follow activity lifecycles on platforms that report them.
 */
interface CompatHelper {
	void register(Application application);
}
