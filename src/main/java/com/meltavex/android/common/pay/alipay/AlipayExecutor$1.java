/*
 * Runs one Alipay payment on a worker thread. It asks the server through PayHttp.createTrade for a
 * signed trade, passes that trade to the Alipay PayTask, then confirms the trade through
 * PayHttp.confirmTrade. Every path ends with one result flag and one message, which are posted
 * through the executor to the listener when one was given.
 */
package com.meltavex.android.common.pay.alipay;

import com.alipay.sdk.app.PayTask;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.net.PayHttp;

import org.json.JSONObject;

class AlipayExecutor$1 extends Thread
{

    @Override
    public void run()
    {
        boolean result = false;
        String msg = "";
        try
        {
            // 获取签名的交易单信息
            String jstr = PayHttp.createTrade(orderId, requestType, payType, extra, executor.appData);
            JSONObject json = new JSONObject(jstr);
            JSONObject status = json.getJSONObject("status");
            int code = status.getInt("code");
            // Any status code other than 0 ends here, with result false and the server's status
            // message.
            if(code == 0)
            {
                JSONObject dataObj = json.getJSONObject("data");
                String signedTradeInfo = dataObj.getString("signedTradeInfo");
                long tradeId = dataObj.getLong("tradeId");
                PayTask payTask = new PayTask(executor.activity);
                msg = payTask.pay(signedTradeInfo);
                // This result string counts as failure and is kept as the message; any other
                // result string goes on to confirmation with the server.
                if(msg.contains("resultStatus={6001}"))
                    result = false;
                else
                {
                    jstr = PayHttp.confirmTrade(tradeId, payType, executor.appData);
                    json = new JSONObject(jstr);
                    status = json.getJSONObject("status");
                    code = status.getInt("code");
                    // Only a confirm code of 0 counts as success, and in that case the message is
                    // emptied.
                    if(code == 0)
                    {
                        result = true;
                        msg = "";
                    } else
                    {
                        result = false;
                        msg = status.getString("msg");
                    }
                }
            } else
            {
                msg = status.getString("msg");
            }
        }
        catch(Exception e)
        {
            // Any exception, from the network calls, JSON parsing or PayTask, ends as a failure
            // whose message is the exception's own message, which may be null.
            result = false;
            msg = e.getMessage();
        }
        // With a null listener, the result is dropped.
        if(listener != null)
            executor.post(new AlipayExecutor$1$1(this, result, msg));
    }

    final AlipayExecutor executor;
    final String orderId;
    final int requestType;
    final int payType;
    final String extra;
    final IPayListener listener;

    AlipayExecutor$1(AlipayExecutor alipayexecutor, String s, int i1, int j1, String s1, IPayListener ipaylistener)
    {
        executor = alipayexecutor;
        orderId = s;
        requestType = i1;
        payType = j1;
        extra = s1;
        listener = ipaylistener;
    }
}
