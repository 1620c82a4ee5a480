/*
 * Fragment base that, by default, declines back and key events and never asks to hide the
 * keyboard. On attach it registers itself in all three listener slots of a BaseFragmentActivity
 * host, replacing whatever was there. On detach it clears each slot only if the slot still points
 * to itself, so a fragment that registered later keeps its place. Subclasses override the three
 * methods to take over these events.
 */
package com.meltavex.teach.android.activity.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.meltavex.teach.android.fragment.BaseFragment;

public class SmartFragment extends BaseFragment implements
        BaseFragmentActivity.IHideSoftInputInBlankAreaListener,
        BaseFragmentActivity.IOnBackPressedListener, BaseFragmentActivity.IOnKeyDownListener {

    /**
     * False lets the activity run its default back handling.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
	public boolean shouldHideSoftInput() {
		return false;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

		// Any other host gets no registration, so these callbacks are never invoked by it.
		if (activity instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) activity).setOnBackPressedListener(this);
			((BaseFragmentActivity) activity).setOnKeyDownListener(this);
			((BaseFragmentActivity) activity).setHideSoftInputListener(this);
		}
    }

    @Override
    public void onDetach() {
    	// Read before super.onDetach, while the fragment is still attached to its activity.
    	final FragmentActivity activity = getActivity();
    	if (activity instanceof BaseFragmentActivity) {
    		if (this == ((BaseFragmentActivity)activity).getOnBackPressedListener()) {
    			((BaseFragmentActivity)activity).setOnBackPressedListener(null);
    		}
    		if (this ==  ((BaseFragmentActivity)activity).getOnKeyDownListener()) {
    			((BaseFragmentActivity)activity).setOnKeyDownListener(null);
    		}
    		if (this ==  ((BaseFragmentActivity)activity).getHideSoftInputListener()) {
    			((BaseFragmentActivity)activity).setHideSoftInputListener(null);
    		}
    	}
    	
        super.onDetach();
    }
}
