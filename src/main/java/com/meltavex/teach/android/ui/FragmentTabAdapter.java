/*
 * Feeds a ViewPager with fragments taken from a supplied list and records, by position, the
 * fragment currently attached at each page, removing the entry when the pager destroys that page.
 */
package com.meltavex.teach.android.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
	private List items;
	private Map fragmentMap;

	public FragmentTabAdapter(final FragmentManager fragmentManager, final List items) {
		super(fragmentManager);
		this.items = items;
		// The list must be non-null here because the map is sized from it, even though getCount
		// handles a null list.
		this.fragmentMap = new HashMap(this.items.size());
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		super.destroyItem(container, position, object);
		this.fragmentMap.remove(Integer.valueOf(position));
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Fragment getItem(final int position) {
		// List elements are cast to Fragment, so each must be one; a null list gives a null
		// fragment.
		final Fragment fragment = this.items == null ? null : (Fragment) this.items.get(position);
		this.fragmentMap.put(Integer.valueOf(position), fragment);
		return fragment;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// The superclass may return a restored instance instead of calling getItem, so the map is
		// updated here too.
		final Fragment fragment = (Fragment) super.instantiateItem(container, position);
		this.fragmentMap.put(Integer.valueOf(position), fragment);

		return fragment;
	}

}
