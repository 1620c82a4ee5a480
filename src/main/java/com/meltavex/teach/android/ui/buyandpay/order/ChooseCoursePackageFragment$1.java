/*
 * Receiver that the package chooser registers for the finish_self_action broadcast; any matching
 * broadcast finishes the chooser's hosting activity, so whatever sends that action can close it.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChooseCoursePackageFragment$1
    extends BroadcastReceiver {
	
	final ChooseCoursePackageFragment fragment;

    ChooseCoursePackageFragment$1(ChooseCoursePackageFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.getActivity().finish();
    }
}
