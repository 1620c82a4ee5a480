/*
 * Broadcast receiver that finishes the fragment's host activity on any intent it gets; the
 * fragment registers it for one action.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AllGroupClassFragment$1 extends BroadcastReceiver {
    final AllGroupClassFragment fragment;

    AllGroupClassFragment$1(AllGroupClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.getActivity().finish();
    }
}
