/*
 * Serializable coupon record built by fromJson, which copies each of its eight fields by key;
 * status is read as a long and cast to int. CouponAdapter divides money by 100 for display and
 * formats deadline as a date.
 */
package com.meltavex.teach.android.fragment.coupon;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

public class CouponItem implements Serializable {

    public long couponId;
    public long deadline;
    public long money;

    public int status;
    public String statusDesc;
    public String couponType;
    public String description;
    public String additional;

    public static CouponItem fromJson(JsonObject jobj) {
        CouponItem couponItem = new CouponItem();
        couponItem.couponId = jobj.getLong("couponId");
        couponItem.deadline = jobj.getLong("deadline");
        couponItem.money = jobj.getLong("money");
        couponItem.status = (int) jobj.getLong("status");
        couponItem.statusDesc = jobj.getString("statusDesc");
        couponItem.couponType = jobj.getString("couponType");
        couponItem.description = jobj.getString("description");
        couponItem.additional = jobj.getString("additional");
        return couponItem;
    }
}
