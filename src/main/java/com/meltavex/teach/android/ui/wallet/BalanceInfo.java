/*
 * Holds a student's balance figures read from JSON; parse fills every field and parseJson simply
 * calls it.
 */
package com.meltavex.teach.android.ui.wallet;

import com.meltavex.teach.android.utils.json.JsonObject;

public class BalanceInfo {
    public long studentId;
    public double remainMoney;  // 剩余金额
    public int remainTime;      // 剩余课时
    public int boughtTime;
    public double balance;      // same as remainMoney, the name the pay screens read

    /**
     * Counts arrive as longs and are narrowed to int, bought time is read from "bought_time", and
     * balance is copied from remainMoney.
     */
    public void parse(JsonObject data) {
        studentId = data.getLong("studentId");
        remainMoney = data.getDouble("remainMoney");
        remainTime = (int)data.getLong("remainTime");
        boughtTime = (int)data.getLong("bought_time");
        balance = remainMoney;
    }

    public void parseJson(JsonObject data) {
        parse(data);
    }
}
