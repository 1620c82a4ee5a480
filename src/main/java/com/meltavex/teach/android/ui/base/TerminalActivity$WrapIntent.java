/*
 * Wraps one Intent aimed at a host activity class and offers the ways to launch it. The intent
 * carries a fragment class name and its argument Bundle as extras. The constructor builds the
 * intent once, and the launch methods only adjust its flags and start it, so one instance can be
 * launched more than once. A null context is replaced by the application context, which then takes
 * the new-task path on every launch.
 */
package com.meltavex.teach.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meltavex.mobile.android.utils.AppInfo;

public class TerminalActivity$WrapIntent {

        private Intent intent = null;
        private Context context;

        /**
         * Delegates with the fragment class's fully qualified name, so the receiving side can load
         * the class by name.
         */
        public TerminalActivity$WrapIntent(Context context, Class fragmentClass, Bundle arguments, Class clazz) {
            this(context, fragmentClass.getName(), arguments, clazz);
        }

        public TerminalActivity$WrapIntent(Context context, String fragmentClassName, Bundle arguments, Class clazz) {
            if (context == null) {
                context = AppInfo.getAppContext();
            }
            this.context = context;
            intent = new Intent(context, clazz);
            intent.putExtra(TerminalActivity.ARG_FRAGMENT_CLASS_NAME, fragmentClassName);
            intent.putExtra(TerminalActivity.ARG_FRAGMENT_ARGUMENTS, arguments);
        }

        public void startFragmentForResult(int requestCode, Fragment fragment) {
            fragment.startActivityForResult(intent, requestCode);
        }

        /**
         * A non-Activity context has no caller to receive a result, so the request code is dropped
         * and the intent is started in a new task instead.
         */
        public void startForResult(int requestCode) {
            if (!(context instanceof Activity)) {
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            //noinspection ConstantConditions
            ((Activity) context).startActivityForResult(intent, requestCode);
        }

        public Intent getIntent() {
            return intent;
        }

        public void show() {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
}
