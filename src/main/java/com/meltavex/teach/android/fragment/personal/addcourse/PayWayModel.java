/*
 * One pay-way row's icon resource, name, description and checked flag, as read and toggled by
 * PayWayAdapter.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

public class PayWayModel {
    public int iconId;
    public String name;
    public String desc;
    public boolean checked;
}
