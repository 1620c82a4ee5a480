/*
 * Adds each activity to ActivityStack and sets it in AppInfo when it is created, and removes it
 * from ActivityStack when it is destroyed; the current activity in AppInfo is not cleared here.
 */
package com.meltavex.teach.android.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;

/**
 * Base of the plain activities (launcher, photo viewers, share): keeps them in the ActivityStack
 * like BaseFragmentActivity does, without its upgrade check and fragment listeners.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        AppInfo.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed only on destroy, so a stopped activity stays in the stack.
        ActivityStack.getInstance().remove(this);
    }
}
