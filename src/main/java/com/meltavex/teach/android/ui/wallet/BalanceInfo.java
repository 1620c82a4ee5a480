package com.meltavex.teach.android.ui.wallet;

import com.meltavex.teach.android.utils.json.JsonObject;

public class BalanceInfo {
    public long studentId;
    public double remainMoney;  // 剩余金额
    public int remainTime;      // 剩余课时
    public int boughtTime;

    public void parse(JsonObject data) {
        studentId = data.getLong("studentId");
        remainMoney = data.getDouble("remainMoney");
        remainTime = (int)data.getLong("remainTime");
        boughtTime = (int)data.getLong("bought_time");
    }
}
