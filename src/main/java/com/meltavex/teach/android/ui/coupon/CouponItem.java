/*
 * A Serializable record of one coupon, which fromJson fills from a JsonObject. Each field is read
 * from the key of the same name, and status and discount are narrowed from long to int.
 */
package com.meltavex.teach.android.ui.coupon;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class CouponItem implements Serializable {
    public long couponId;// 代金券ID
    public long deadline;// 有效期
    public long money;// 面额
    public int status;// 状态
    public String statusDesc;// 代金券状态描述
    public String couponType;// 代金券类型
    public String description;// 描述
    public String additional;
    public int discount;// 折扣幅度
    public long organizationId;

    /**
     * Returns null when jsonObject is null, otherwise a new item.
     */
    public static CouponItem fromJson(JsonObject jsonObject) {
        CouponItem couponItem = null;
        if (jsonObject != null) {
            couponItem = new CouponItem();
            couponItem.couponId = jsonObject.getLong("couponId");
            couponItem.deadline = jsonObject.getLong("deadline");
            couponItem.money = jsonObject.getLong("money");
            couponItem.status = (int) jsonObject.getLong("status");
            couponItem.statusDesc = jsonObject.getString("statusDesc");
            couponItem.couponType = jsonObject.getString("couponType");
            couponItem.description = jsonObject.getString("description");
            couponItem.additional = jsonObject.getString("additional");
            // If a read here throws, the stack trace is printed and the item is still returned.
            // Because organizationId is read after discount, a failure on discount also leaves
            // organizationId at its default 0.
            try {
                couponItem.discount = (int) jsonObject.getLong("discount");
                couponItem.organizationId = jsonObject.getLong("organizationId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return couponItem;
    }
}
