/*
 * When it receives a package-replaced action whose component names this app's package, it
 * broadcasts the auto-start action, so the restart path through AutoStarter runs after an update.
 */
package com.meltavex.teach.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class PackageReplacedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		ComponentName componentName = intent.getComponent();
		// A missing component gives a null package name, which fails the check below, so nothing
		// is sent.
		String packageName = componentName == null ? null : componentName
				.getPackageName();
		if (action != null && packageName != null
				&& action.equals(Intent.ACTION_PACKAGE_REPLACED)
				&& packageName.equals("com.meltavex.teach.android")) {
			context.sendBroadcast(new Intent(
					"com.meltavex.teach.android.ACTION_AUTOSTARTER"));
		}
	}
}
