/*
 * One payment choice's icon resource, label, description and checked flag, which PayWayAdapter
 * shows and toggles.
 */
package com.meltavex.teach.android.fragment.personal.order;

public class PayWayModel {

	public int iconId;
	public String name;
	public String desc;
	public boolean checked;

}
