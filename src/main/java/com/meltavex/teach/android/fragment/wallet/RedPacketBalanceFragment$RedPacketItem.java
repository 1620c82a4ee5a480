/*
 * Holds one red packet record and builds it from a JSON object in parse. Serializable lets the
 * adapter pass an item to the detail page in a Bundle. The adapter turns deadline into a Date, so
 * it holds epoch milliseconds.
 */
package com.meltavex.teach.android.fragment.wallet;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

public class RedPacketBalanceFragment$RedPacketItem implements Serializable {
    public long redPacketId;
    public double money;
    public long deadline;
    public double remainingSum;
    public int status;
    public String statusDesc;
    public String additional;
    public String redPacketType;
    public String description;


    public static RedPacketBalanceFragment$RedPacketItem parse(JsonObject json) {
        RedPacketBalanceFragment$RedPacketItem item = new RedPacketBalanceFragment$RedPacketItem();
        item.redPacketId = json.getNum("redPacketId");
        item.deadline =  json.getNum("deadline");
        item.money = json.getDouble("money");
        item.remainingSum = json.getDouble("remainingSum");
        // The whole number from getNum is cast to int, and the adapter then checks it against 2
        // and 3.
        item.status =  (int)json.getNum("status");
        item.statusDesc =  json.getString("statusDesc");
        item.redPacketType = json.getString("redPacketType");
        item.additional = json.getString("additional");
        item.description = json.getString("description");
        return item;
    }

}
