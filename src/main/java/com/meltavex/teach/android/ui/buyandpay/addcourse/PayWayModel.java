/*
 * One pay way row, where checked marks the selected row.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

public class PayWayModel {
    public String name;
    public String desc;
    public int iconId;
    public int payType;
    public boolean checked;
}
