/*
 * Holds one balance entry parsed from a server JSON object. It is Serializable so the whole item
 * can be put into the Bundle for the detail screen. fromJson copies each field by its key name.
 */
package com.meltavex.teach.android.ui.redpacket;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class RedPacketBalanceFragment$RedPacketItem
implements Serializable {
    public int status;
    public String statusDesc;
    public double remainingSum;
    public long deadline;
    public long redPacketId;
    public String redPacketType;
    public String additional;
    public String description;
    public int packetType;
    public double money;

    /**
     * status and packetType are read as longs and narrowed with an int cast, which keeps only the
     * low 32 bits.
     */
    public static RedPacketBalanceFragment$RedPacketItem fromJson(JsonObject jsonObject) {
        RedPacketBalanceFragment$RedPacketItem item = new RedPacketBalanceFragment$RedPacketItem();
        item.redPacketId = jsonObject.getLong("redPacketId");
        item.deadline = jsonObject.getLong("deadline");
        item.money = jsonObject.getDouble("money");
        item.remainingSum = jsonObject.getDouble("remainingSum");
        item.status = (int)jsonObject.getLong("status");
        item.statusDesc = jsonObject.getString("statusDesc");
        item.redPacketType = jsonObject.getString("redPacketType");
        item.additional = jsonObject.getString("additional");
        item.description = jsonObject.getString("description");
        item.packetType = (int)jsonObject.getLong("packetType");
        return item;
    }
}
