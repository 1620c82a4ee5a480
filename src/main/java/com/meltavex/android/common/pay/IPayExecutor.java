/*
 * Runs one pay method: its callers first call configure with the activity, app data and config,
 * then call pay with the order details and a listener.
 */
package com.meltavex.android.common.pay;

import android.app.Activity;

public interface IPayExecutor {
    boolean configure(Activity act, IAppData appData,
                      IPayConfig config);

    void pay(String orderId, int requestType,
             int payType, String extra, IPayListener listener);
}
