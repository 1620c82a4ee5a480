/*
 * Stand-in for the pay server (ServiceProvider.paymentBaseUrl) that
 * com.meltavex.android.common.pay.net.PayHttp talks to. Trades start unpaid; only a test's own
 * call BackendServer.markTradePaid(tradeId) marks one paid.
 *
 * Wire format (what PayHttp sends and reads; same transport as the API: HTTP POST, body
 * application/x-www-form-urlencoded; charset=UTF-8, UTF-8 url-encoded values, answer HTTP 200
 * with a JSON body that AlipayExecutor$1 reads with org.json):
 *
 *   PayHttp.createTrade(String orderId, int requestType, int payType, String extra, IAppData app)
 *     POST {paymentBaseUrl}/trade/create
 *     form: orderId, requestType, payType, extra, userId=app.getUserId(), ticket=app.getSessionKey(),
 *           token=app.getToken(), version=app.getVersion(), deviceId=app.getDeviceId(),
 *           osType=app.getOsType(), appId=app.getAppId(), channelId=app.getChannelId()
 *     answer: {"status":{"code":0,"msg":""},"data":{"tradeId":<long>,"signedTradeInfo":"tradeId=<id>&orderId=<orderId>&payType=<payType>&requestType=<n>"}}
 *     returns the answer body as a String.
 *
 *   PayHttp.confirmTrade(long tradeId, int payType, IAppData app)
 *     POST {paymentBaseUrl}/trade/confirm
 *     form: tradeId, payType, userId, ticket (as above)
 *     answer paid:   {"status":{"code":0,"msg":""},"data":{"tradeId":<id>,"orderId":"<orderId>","paid":true}}
 *     answer unpaid: {"status":{"code":300001,"msg":"The payment has not been completed"}}
 *     returns the answer body as a String.
 *
 * Only the ticket identifies the caller (no sig: PayHttp holds no secret). A missing or stale
 * ticket answers code 110016; an unknown trade or one of another user 300002.
 * When confirm first finds a trade paid it runs Store.paidTradeListeners, where the order areas
 * apply the payment to their favourite, appointment or trial order.
 */
package standin.backend;

import standin.backend.BackendServer.Access;

final class PayHandler {
    void register(BackendServer s) {
        s.on("/trade/create", Access.TICKET_ONLY, r -> {
            Store.Trade t = new Store.Trade();
            t.tradeId = r.store.nextId("trade", 700001);
            t.userId = r.user().id;
            t.orderId = r.need("orderId");
            t.requestType = (int) r.num("requestType", 0);
            t.payType = (int) r.num("payType", 0);
            t.extra = r.str("extra", "");
            r.store.trades.put(t.tradeId, t);
            return Reply.ok(Json.obj("tradeId", t.tradeId, "signedTradeInfo", "tradeId=" + t.tradeId
                    + "&orderId=" + t.orderId + "&payType=" + t.payType + "&requestType=" + t.requestType));
        });
        s.on("/trade/confirm", Access.TICKET_ONLY, r -> {
            Store.Trade t = r.store.trades.get(r.num("tradeId", -1));
            if (t == null || t.userId != r.user().id) {
                throw Reply.fail(300002, "No such trade");
            }
            if (!t.paid) {
                throw Reply.fail(300001, "The payment has not been completed");
            }
            if (!t.applied) {
                t.applied = true;
                for (java.util.function.Consumer<Store.Trade> l : r.store.paidTradeListeners) {
                    l.accept(t);
                }
            }
            return Reply.ok(Json.obj("tradeId", t.tradeId, "orderId", t.orderId, "paid", true));
        });
    }
}
