/*
 * Fragment base that takes all three listener slots when attached to a BaseFragmentActivity. On
 * detach it clears each slot only if it still holds it, so a fragment attached later keeps its
 * registration. The defaults return false, so back and key events reach the activity's default
 * handling and the keyboard is not hidden until a subclass overrides them.
 */
package com.meltavex.teach.android.ui.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

public class SmartFragment extends BaseFragment
	implements BaseFragmentActivity$IHideSoftInputInBlankAreaListener, BaseFragmentActivity$IOnBackPressedListener,
	BaseFragmentActivity$IOnKeyDownListener
{

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Other activities get no listeners, so these hooks stay inert there.
		if(activity instanceof BaseFragmentActivity)
		{
			((BaseFragmentActivity)activity).setOnBackPressedListener(this);
			((BaseFragmentActivity)activity).setOnKeyDownListener(this);
			((BaseFragmentActivity)activity).setHideSoftInputListener(this);
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return false;
	}
	
	@Override
	public void onDetach() {
		FragmentActivity activity = getActivity();
		if(activity instanceof BaseFragmentActivity)
		{
			if(this == ((BaseFragmentActivity)activity).getOnBackPressedListener())
			{
				((BaseFragmentActivity)activity).setOnBackPressedListener(null);
			}
			if(this == ((BaseFragmentActivity)activity).getOnKeyDownListener())
			{
				((BaseFragmentActivity)activity).setOnKeyDownListener(null);
			}
			if(this == ((BaseFragmentActivity)activity).getHideSoftInputListener())
			{
				((BaseFragmentActivity)activity).setHideSoftInputListener(null);
			}
		}
		super.onDetach();
	}

	@Override
	public boolean shouldHideSoftInput() {
		return false;
	}
}
