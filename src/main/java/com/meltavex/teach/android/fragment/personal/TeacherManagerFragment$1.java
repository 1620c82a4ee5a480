/*
 * A broadcast receiver that only marks the fragment as needing a reload. The fetch itself waits
 * until the fragment's onResume sees the flag.
 */
package com.meltavex.teach.android.fragment.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TeacherManagerFragment$1 extends BroadcastReceiver {
    final TeacherManagerFragment fragment;

    TeacherManagerFragment$1(TeacherManagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.needsRefresh = true;
    }
}
