/*
 * Broadcast receiver that the fragment registers for its finish action in onCreate and unregisters
 * in onDestroy; it keeps a reference to that fragment.
 */
package com.meltavex.teach.android.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChooseCourseFragment$1 extends BroadcastReceiver {
    final ChooseCourseFragment fragment;

    ChooseCourseFragment$1(ChooseCourseFragment chooseCourseFragment) {
        this.fragment = chooseCourseFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
