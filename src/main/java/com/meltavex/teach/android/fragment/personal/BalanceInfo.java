/*
 * Holds a student's balance, which parse reads from a JSON object and uses to overwrite all four
 * fields. The two time counts are narrowed to int from the numeric getter.
 */
package com.meltavex.teach.android.fragment.personal;

import com.meltavex.teach.android.json.JsonObject;

public class BalanceInfo {

    public long studentId;
    public double remainMoney;
    public int remainTime;

    public int boughtTime;

    public void parse(JsonObject balanceObj) {
        studentId = balanceObj.getNum("studentId");
        remainMoney = balanceObj.getDouble("remainMoney");
        remainTime = (int) balanceObj.getNum("remainTime");
        boughtTime = (int) balanceObj.getNum("bought_time");
    }

}
