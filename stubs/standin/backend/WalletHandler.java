/*
 * Stand-in for the backend's wallet calls (server.md §2 G): the balance and blocked amount of
 * Store.wallets, its ledger (paged), the user's bank cards and withdrawals. A wallet changes only
 * through payments, withdrawals and the test's own BackendServer.topUpWallet.
 *
 * Pay codes as WithdrawCashFragment and AddBankCardFragment send them, with P = md5(pay password)
 * as stored by /setPayCode: createCardInfo and prepareWithdraw send md5(P + "&" + userId);
 * withdraw sends encPayCode = md5(P + random) and wSign =
 * md5("cardInfoId=<c>&encPayCode=<e>&userId=<u>&withdrawId=<w>" + random), random being the one
 * prepareWithdraw answered. A wrong pay code answers 260211, a blocked amount 260215.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Access;

final class WalletHandler {
    static final class Card {
        long id, userId;
        String cardId, bankName, address, ownerName;
    }

    static final class Withdrawal {
        long id, userId, moneyFen;
        String random;
        boolean done;
    }

    static final class State {
        final List<Card> cards = new ArrayList<Card>();
        final Map<Long, Withdrawal> withdrawals = new HashMap<Long, Withdrawal>();
    }

    void register(BackendServer s) {
        s.on("/getSWallet", Access.USER, r -> {
            Store.Wallet w = r.store.wallet(r.user().id);
            int hours = 0;
            for (Store.Favorite f : r.store.favorites.values()) {
                if (f.userId == w.userId && f.purchaseId > 0) {
                    hours += f.totalTime;
                }
            }
            return Reply.ok(Json.obj("studentId", w.userId, "remainMoney", w.balanceFen / 100.0, "remainTime", hours,
                    "bought_time", hours, "cardNums", cards(r).size()));
        });
        s.on("/getUserBlocked", Access.USER, r -> Reply.ok(Json.obj("blocked", r.store.wallet(r.user().id).blockedFen / 100.0)));
        s.on("/getSWalletDetail", Access.USER, r -> {
            List<Map<String, Object>> ledger = r.store.wallet(r.user().id).ledger;
            int[] p = CouponHandler.page(r, ledger.size());
            return Reply.ok(new ArrayList<Object>(ledger.subList(p[0], p[1])));
        });
        s.on("/getCardInfoList", Access.USER, r -> {
            List<Object> out = new ArrayList<Object>();
            for (Card c : cards(r)) {
                out.add(Json.obj("cardInfoId", c.id, "bankName", c.bankName, "cardId", c.cardId));
            }
            return Reply.ok(out);
        });
        s.on("/deleteCardInfo", Access.USER, r -> {
            if (!state(r).cards.remove(card(r, r.num("cardInfoId", -1)))) {
                throw Reply.fail(260220, "No such bank card");
            }
            return Reply.ok();
        });
        s.on("/createCardInfo", Access.USER, r -> {
            checkCode(r, r.need("payCode"));
            Card c = new Card();
            c.id = r.store.nextId("card", 1);
            c.userId = r.user().id;
            c.cardId = r.need("cardId");
            c.bankName = r.need("bankName");
            c.address = r.need("address");
            c.ownerName = r.need("ownerName");
            if (!c.cardId.matches("\\d{13,19}")) {
                throw Reply.fail(260221, "Invalid card number");
            }
            state(r).cards.add(c);
            return Reply.ok(Json.obj("cardInfoId", c.id));
        });
        s.on("/prepareWithdraw", Access.USER, r -> {
            Store.Wallet w = r.store.wallet(r.user().id);
            if (w.blockedFen > 0) {
                throw Reply.fail(260215, "Part of your balance is blocked, withdrawing is not possible now");
            }
            checkCode(r, r.need("encPayCode"));
            long fen = r.num("money", 0) * 100;
            if (fen < 100 * 100 || fen > 20000 * 100 || fen > w.balanceFen) {
                throw Reply.fail(260212, "Invalid withdrawal amount");
            }
            Withdrawal d = new Withdrawal();
            d.id = r.store.nextId("withdraw", 1);
            d.userId = w.userId;
            d.moneyFen = fen;
            d.random = String.valueOf(100000 + (long) (Math.random() * 900000));
            state(r).withdrawals.put(d.id, d);
            return Reply.ok(Json.obj("withdraw_id", d.id, "random", d.random));
        });
        s.on("/withdraw", Access.USER, r -> {
            Withdrawal d = state(r).withdrawals.get(r.num("withdrawId", -1));
            Card c = card(r, r.num("cardInfoId", -1));
            if (d == null || d.done || d.userId != r.user().id || c == null) {
                throw Reply.fail(260213, "No such withdrawal or bank card");
            }
            String pay = r.user().payMd5 == null ? "" : r.user().payMd5;
            String enc = Store.md5(pay + d.random);
            String sign = Store.md5("cardInfoId=" + c.id + "&encPayCode=" + enc + "&userId=" + d.userId + "&withdrawId=" + d.id + d.random);
            if (!enc.equalsIgnoreCase(r.str("encPayCode", "")) || !sign.equalsIgnoreCase(r.str("wSign", ""))) {
                throw Reply.fail(260211, "Wrong payment password");
            }
            Store.Wallet w = r.store.wallet(d.userId);
            if (d.moneyFen > w.balanceFen) {
                throw Reply.fail(260212, "Invalid withdrawal amount");
            }
            d.done = true;
            r.store.walletChange(d.userId, -d.moneyFen, 3, "Withdrawal", 0, c.bankName);
            return Reply.ok();
        });
    }

    /** Checks md5(md5(pay password) + "&" + userId) against the stored pay password. */
    private static void checkCode(Req r, String code) {
        Store.Account a = r.user();
        if (a.payMd5 == null) {
            throw Reply.fail(260001, "The payment password is not set");
        }
        if (!Store.md5(a.payMd5 + "&" + a.id).equalsIgnoreCase(code)) {
            throw Reply.fail(260211, "Wrong payment password");
        }
    }

    private static State state(Req r) {
        return r.store.area(State.class, State::new);
    }

    private static List<Card> cards(Req r) {
        List<Card> out = new ArrayList<Card>();
        for (Card c : state(r).cards) {
            if (c.userId == r.user().id) {
                out.add(c);
            }
        }
        return out;
    }

    private static Card card(Req r, long id) {
        for (Card c : cards(r)) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
