/*
 * Stand-in for the backend's buy-and-pay calls (server.md §2 F, §3.1, §5): a teacher's courses,
 * modes and packages from the seed, the teacher's status, the cart row of /favoriteCourse/add,
 * wallet and zero-amount payments (prepay then verify), continuing and cancelling a payment, and
 * the red-packet money an order may use.
 *
 * What an order is follows from the "extra" the app sends with the product id:
 *   favour.<course|groupclass|orgclass>[.coupon-<id>][.redpacket]  a cart row (Store.favorites)
 *   <teacherId>,<courseId>,<modelId>   a course package (product = packageId, amount = hours for a
 *                                       negative package id); its deposit is one hour's price
 *   appointment[,redpacket] / orgclass.trial   priced by the owning area through Store.orderPrices
 * A wallet payment needs md5p = md5(md5(pay password) + random) and the stored balance; the
 * balance is debited with a ledger row. A paid order (wallet, free, or a pay-server trade found
 * paid by /trade/confirm) spends its coupon and red packets, turns a cart row into a purchase
 * (status 1, purchaseId) or makes one for a package, and runs Store.paidTradeListeners for the
 * orders of other areas.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class OrderPayHandler {
    /** A wallet (payType 4) or zero-amount (payType 5) pay order of /walletPrepay, /noMoneyPrepay. */
    static final class PayOrder {
        long orderId, userId, productId, random;
        int payType, amount, state;          // state 0 waiting, 1 paid, 2 cancelled
        String extra;
        Quote quote;
    }

    /** An order's price and what its coupon and red packets take off, in fen. */
    static final class Quote {
        String kind;                          // course, groupclass, orgclass, package, appointment, orgclassTrial
        long priceFen, couponFen, redFen, couponId = -1;
        long dueFen() {
            return Math.max(0, priceFen - couponFen - redFen);
        }
    }

    static final class State {
        final Map<Long, PayOrder> orders = new LinkedHashMap<Long, PayOrder>();
        final Set<Long> cancelledTrades = new HashSet<Long>();
    }

    void register(BackendServer s) {
        s.store.paidTradeListeners.add(t -> {
            if (t.payType != 4 && t.payType != 5 && kindOf(t.extra) != null && t.orderId.trim().matches("-?\\d+")) {
                long id = Long.parseLong(t.orderId.trim());
                try {
                    applyPaid(s.store, t.userId, id, t.requestType, t.extra, quote(s.store, t.userId, id, t.requestType, t.extra));
                } catch (Reply.Fail f) {
                    System.out.println("Paid trade " + t.tradeId + " not applied: " + f.getMessage());
                }
            }
        });
        s.on("/getTeachingInfoAndPackages", Access.PUBLIC, r -> {
            JSONObject t = teacher(r.store, r.num("teacherId", -1));
            List<Object> courses = new ArrayList<Object>();
            JSONArray infos = t.optJSONArray("teachingInfos");
            for (int i = 0; infos != null && i < infos.length(); i++) {
                JSONObject info = infos.getJSONObject(i);
                List<Object> models = new ArrayList<Object>();
                JSONArray ms = info.optJSONArray("models");
                for (int j = 0; ms != null && j < ms.length(); j++) {
                    JSONObject m = ms.getJSONObject(j);
                    List<Object> packages = new ArrayList<Object>();
                    JSONArray ps = m.optJSONArray("packages");
                    for (int k = 0; ps != null && k < ps.length(); k++) {
                        JSONObject p = ps.getJSONObject(k);
                        packages.add(Json.obj("packageId", p.getLong("packageId"), "packageName", p.optString("packageName"),
                                "timeLong", p.optInt("timeLong"), "discount", p.optInt("discount", 100),
                                "isActCourse", info.optInt("isActCourse")));
                    }
                    models.add(Json.obj("modelId", m.getInt("modelId"), "modelName", modelName(r.store, m.getInt("modelId")),
                            "price", m.optInt("price"), "teachingPackage", packages));
                }
                String name = AccountHandler.courseName(r.store, info.getLong("courseId"));
                courses.add(Json.obj("courseId", info.getLong("courseId"), "courseName", name == null ? "" : name, "models", models));
            }
            return Reply.ok(courses);
        });
        s.on("/getTeacherStatus", Access.PUBLIC, r -> {
            JSONObject t = teacher(r.store, r.num("teacherId", -1));
            return Reply.ok(Json.obj("type", t.optInt("status", 1), "description", t.optString("statusDescription", "")));
        });
        s.on("/favoriteCourse/add", Access.USER, r -> {
            long teacherId = r.num("teacherId", -1);
            int amount = (int) Math.max(1, r.num("amount", 1));
            JSONObject[] mp = modelAndPackage(r.store, teacherId, r.num("courseId", -1), r.num("modelId", -1), r.num("packageId", 0));
            Store.Favorite f = new Store.Favorite();
            f.id = r.store.nextId("favorite", 1);
            f.userId = r.user().id;
            f.type = 0;
            f.ownerId = teacherId;
            f.courseId = r.num("courseId", -1);
            String name = AccountHandler.courseName(r.store, f.courseId);
            f.courseName = name == null ? "" : name;
            f.packageId = mp[1].getLong("packageId");
            f.modelId = mp[0].getInt("modelId");
            f.amount = amount;
            f.totalTime = f.packageId < 0 ? amount : mp[1].optInt("timeLong");
            f.totalMoney = mp[0].optInt("price") * f.totalTime * mp[1].optInt("discount", 100) / 100.0;
            r.store.favorites.put(f.id, f);
            return Reply.ok(Json.obj("id", f.id));
        });
        s.on("/walletPrepay", Access.USER, r -> prepay(r, 4));
        s.on("/noMoneyPrepay", Access.USER, r -> prepay(r, 5));
        s.on("/walletPayVerify", Access.USER, r -> verify(r, 4));
        s.on("/noMoneyPayVerify", Access.USER, r -> verify(r, 5));
        s.on("/continuePayment", Access.USER, r -> {
            Object[] pending = pending(r);
            if (pending == null) {
                return Reply.ok(Json.obj("payType", 0));
            }
            String extra = (String) pending[1];
            Quote q = (Quote) pending[2];
            Store.Favorite f = r.store.favorites.get(r.num("favoriteCourseId", -1));
            if (f != null && f.status == 0) {
                f.status = 6;
            }
            Map<String, Object> data = Json.obj("payType", pending[0], "canWithdraw", 1,
                    "useRedpacket", extra.contains("redpacket") ? 1 : 0, "usedRedpacketMoney", q.redFen / 100.0,
                    "useCoupon", q.couponId > 0 ? 1 : 0);
            if (q.couponId > 0) {
                CouponHandler.Coupon c = CouponHandler.usableCoupon(r.store, r.user().id, q.couponId);
                data.put("usedCouponInfo", Json.obj("couponId", c.id, "moneyFen", c.moneyFen, "usedMoneyFen", q.couponFen,
                        "description", c.description, "additional", c.additional, "discount", c.discount));
            }
            return Reply.ok(data);
        });
        s.on("/cancelPayment", Access.USER, r -> {
            String kind = kind(r);
            long id = productId(r);
            for (PayOrder o : state(r.store).orders.values()) {
                if (o.userId == r.user().id && o.productId == id && o.state == 0 && kind.equals(o.quote.kind)) {
                    o.state = 2;
                }
            }
            for (Store.Trade t : r.store.trades.values()) {
                if (t.userId == r.user().id && !t.paid && t.orderId.equals(String.valueOf(id)) && kind.equals(kindOf(t.extra))) {
                    state(r.store).cancelledTrades.add(t.tradeId);
                }
            }
            Store.Favorite f = r.store.favorites.get(id);
            if (!kind.equals("appointment") && !kind.equals("orgclassTrial") && f != null && f.userId == r.user().id && f.status == 6) {
                f.status = 0;
            }
            return Reply.ok();
        });
        s.on("/getCanUsePacketCount", Access.USER, r -> {
            long total = CouponHandler.packetTotalFen(r.store, r.user().id);
            Double price = price(r.store, "appointment", r.user().id, r.num("appointmentId", -1));
            long usable = price == null ? total : Math.min(total, Math.round(price * 100));
            return Reply.ok(Json.obj("remainMoney", total / 100.0, "canUseCount", usable / 100.0, "canWithdraw", usable > 0 ? 1 : 0));
        });
        s.on("/getCanUsePacketCountV4", Access.USER, r -> {
            Store.Favorite f = favorite(r.store, r.user().id, r.num("favoriteCourseId", -1));
            long total = CouponHandler.packetTotalFen(r.store, r.user().id);
            long price = Math.round(f.totalMoney * 100);
            return Reply.ok(Json.obj("canUseCount", Math.min(total, price) / 100.0, "canWithdraw", 1,
                    "isEnough", total >= price ? 1 : 0, "ifProhibit", 0));
        });
    }

    private static Reply prepay(Req r, int payType) {
        long uid = r.user().id;
        PayOrder o = new PayOrder();
        o.productId = r.num("productId", -1);
        o.amount = (int) r.num("amount", 1);
        o.extra = r.str("extra", "");
        o.quote = quote(r.store, uid, o.productId, o.amount, o.extra);
        if (payType == 5 && o.quote.dueFen() > 0) {
            throw Reply.fail(260014, "This order has an amount to pay");
        }
        for (PayOrder old : state(r.store).orders.values()) {
            if (old.userId == uid && old.productId == o.productId && old.state == 0 && old.quote.kind.equals(o.quote.kind)) {
                old.state = 2;
            }
        }
        o.orderId = r.store.nextId("payorder", 600001);
        o.userId = uid;
        o.payType = payType;
        o.random = 100000 + (long) (Math.random() * 900000);
        state(r.store).orders.put(o.orderId, o);
        Store.Favorite f = o.quote.kind.matches("course|groupclass|orgclass") ? r.store.favorites.get(o.productId) : null;
        if (f != null && f.status == 0) {
            f.status = 6;
        }
        return Reply.ok(Json.obj("orderId", o.orderId, "random", o.random));
    }

    private static Reply verify(Req r, int payType) {
        Store.Account a = r.user();
        PayOrder o = state(r.store).orders.get(r.num("orderId", -1));
        if (o == null || o.userId != a.id || o.payType != payType || o.state != 0) {
            throw Reply.fail(260011, "No such order waiting for payment");
        }
        if (a.payMd5 == null) {
            throw Reply.fail(260001, "The payment password is not set");
        }
        if (!Store.md5(a.payMd5 + o.random).equalsIgnoreCase(r.str("md5p", ""))) {
            throw Reply.fail(260003, "Wrong payment password");
        }
        Quote q = quote(r.store, a.id, o.productId, o.amount, o.extra);
        if (q.dueFen() > 0 && payType == 5) {
            throw Reply.fail(260014, "This order has an amount to pay");
        }
        if (r.store.wallet(a.id).balanceFen < q.dueFen()) {
            throw Reply.fail(260010, "Your balance is not enough");
        }
        o.state = 1;
        if (q.dueFen() > 0) {
            r.store.walletChange(a.id, -q.dueFen(), 2, "Course payment", 4, "Wallet");
        }
        applyPaid(r.store, a.id, o.productId, o.amount, o.extra, q);
        Store.Trade t = new Store.Trade();
        t.tradeId = -o.orderId;
        t.userId = a.id;
        t.orderId = String.valueOf(o.productId);
        t.requestType = o.amount;
        t.payType = payType;
        t.extra = o.extra;
        t.paid = t.applied = true;
        for (java.util.function.Consumer<Store.Trade> l : r.store.paidTradeListeners) {
            l.accept(t);
        }
        return Reply.ok();
    }

    /** Spends the coupon and red packets of a paid order and settles the orders this area keeps. */
    private static void applyPaid(Store s, long uid, long productId, int amount, String extra, Quote q) {
        if (q.couponId > 0) {
            CouponHandler.usableCoupon(s, uid, q.couponId).status = 2;
        }
        if (q.redFen > 0) {
            CouponHandler.spendPackets(s, uid, q.redFen, "Order payment");
        }
        for (PayOrder o : state(s).orders.values()) {
            if (o.userId == uid && o.productId == productId && o.state == 0 && o.quote.kind.equals(q.kind)) {
                o.state = 2;
            }
        }
        Store.Favorite f;
        if (q.kind.equals("package")) {
            String[] tcm = extra.split(",");
            long teacherId = Long.parseLong(tcm[0].trim());
            JSONObject[] mp = modelAndPackage(s, teacherId, Long.parseLong(tcm[1].trim()), Long.parseLong(tcm[2].trim()), productId);
            f = new Store.Favorite();
            f.id = s.nextId("favorite", 1);
            f.userId = uid;
            f.ownerId = teacherId;
            f.courseId = Long.parseLong(tcm[1].trim());
            String name = AccountHandler.courseName(s, f.courseId);
            f.courseName = name == null ? "" : name;
            f.packageId = productId;
            f.modelId = mp[0].optInt("modelId");
            f.amount = Math.max(1, amount);
            f.totalTime = productId < 0 ? f.amount : mp[1].optInt("timeLong");
            f.totalMoney = mp[0].optInt("price") * f.totalTime * mp[1].optInt("discount", 100) / 100.0;
            s.favorites.put(f.id, f);
        } else {
            f = q.kind.matches("course|groupclass|orgclass") ? s.favorites.get(productId) : null;
        }
        if (f != null) {
            f.status = 1;
            if (f.purchaseId == 0) {
                f.purchaseId = s.nextId("purchase", 800001);
            }
        }
    }

    /** Prices an order of the user from its product id and extra, with its coupon and red packets. */
    static Quote quote(Store s, long uid, long productId, int amount, String extra) {
        Quote q = new Quote();
        q.kind = kindOf(extra);
        if (q.kind == null) {
            throw Reply.fail(260012, "Unknown order");
        }
        if (q.kind.equals("package")) {
            String[] tcm = extra.split(",");
            JSONObject[] mp = modelAndPackage(s, Long.parseLong(tcm[0].trim()), Long.parseLong(tcm[1].trim()),
                    Long.parseLong(tcm[2].trim()), productId);
            q.priceFen = mp[0].optInt("price") * 100L;
            return q;
        }
        if (q.kind.equals("appointment") || q.kind.equals("orgclassTrial")) {
            Double price = price(s, q.kind, uid, productId);
            if (price == null) {
                throw Reply.fail(260012, "Unknown order");
            }
            q.priceFen = Math.round(price * 100);
        } else {
            Store.Favorite f = favorite(s, uid, productId);
            if (f.status == 1) {
                throw Reply.fail(260013, "This order has already been paid");
            }
            q.priceFen = Math.round(f.totalMoney * 100);
            for (String part : extra.split("\\.")) {
                if (part.startsWith("coupon-")) {
                    CouponHandler.Coupon c = CouponHandler.usableCoupon(s, uid, Long.parseLong(part.substring(7)));
                    q.couponId = c.id;
                    q.couponFen = CouponHandler.couponFen(c, q.priceFen);
                }
            }
        }
        if (extra.contains("redpacket")) {
            q.redFen = Math.min(CouponHandler.packetTotalFen(s, uid), q.priceFen - q.couponFen);
        }
        return q;
    }

    /** The kind of order an extra names, or null when it is not one these calls know. */
    static String kindOf(String extra) {
        if (extra == null) {
            return null;
        }
        if (extra.matches("\\s*\\d+\\s*,\\s*\\d+\\s*,\\s*\\d+\\s*")) {
            return "package";
        }
        if (extra.startsWith("appointment")) {
            return "appointment";
        }
        if (extra.equals("orgclass.trial")) {
            return "orgclassTrial";
        }
        String[] parts = extra.split("\\.");
        return parts.length > 1 && parts[0].equals("favour") && parts[1].matches("course|groupclass|orgclass") ? parts[1] : null;
    }

    /** The waiting payment of the order the request names: {payType, extra, quote}, or null. */
    private static Object[] pending(Req r) {
        String kind = kind(r);
        long id = productId(r);
        Object[] found = null;
        for (PayOrder o : state(r.store).orders.values()) {
            if (o.userId == r.user().id && o.productId == id && o.state == 0 && kind.equals(o.quote.kind)) {
                found = new Object[] {o.payType, o.extra, o.quote};
            }
        }
        for (Store.Trade t : r.store.trades.values()) {
            if (t.userId == r.user().id && !t.paid && t.orderId.equals(String.valueOf(id)) && kind.equals(kindOf(t.extra))
                    && !state(r.store).cancelledTrades.contains(t.tradeId)) {
                Quote q;
                try {
                    q = quote(r.store, t.userId, id, t.requestType, t.extra);
                } catch (Reply.Fail f) {
                    continue;
                }
                found = new Object[] {t.payType, t.extra, q};
            }
        }
        return found;
    }

    /** The order kind of a continuePayment/cancelPayment request. */
    private static String kind(Req r) {
        if (r.param("appointmentId") != null) {
            return "appointment";
        }
        String target = r.str("target", "");
        return target.equals("favoriteCourse") ? "course" : target.equals("favoriteGroupclass") ? "groupclass"
                : target.equals("favoriteOrgclass") ? "orgclass" : target.equals("orgclassTrial") ? "orgclassTrial" : "";
    }

    private static long productId(Req r) {
        return r.num("appointmentId", r.num("favoriteCourseId", r.num("orgclassPurchaseId", -1)));
    }

    private static Double price(Store s, String kind, long uid, long id) {
        java.util.function.BiFunction<Long, Long, Double> f = s.orderPrices.get(kind);
        return f == null ? null : f.apply(uid, id);
    }

    private static Store.Favorite favorite(Store s, long uid, long id) {
        Store.Favorite f = s.favorites.get(id);
        if (f == null || f.userId != uid) {
            throw Reply.fail(260012, "Unknown order");
        }
        return f;
    }

    private static State state(Store s) {
        return s.area(State.class, State::new);
    }

    private static JSONObject teacher(Store s, long teacherId) {
        JSONObject t = s.seedItem("teachers", "teacherId", teacherId);
        if (t == null) {
            throw Reply.fail(110007, "No such teacher");
        }
        return t;
    }

    private static String modelName(Store s, int modelId) {
        JSONObject m = s.seedItem("teachModels", "modelId", modelId);
        return m == null ? "" : m.optString("modelName");
    }

    /** {model, package} of a teacher's course; a failure when the seed has no such package. */
    private static JSONObject[] modelAndPackage(Store s, long teacherId, long courseId, long modelId, long packageId) {
        JSONArray infos = teacher(s, teacherId).optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.optJSONObject(i);
            JSONArray ms = info.optJSONArray("models");
            for (int j = 0; info.optLong("courseId") == courseId && ms != null && j < ms.length(); j++) {
                JSONObject m = ms.optJSONObject(j);
                JSONArray ps = m.optJSONArray("packages");
                for (int k = 0; m.optLong("modelId") == modelId && ps != null && k < ps.length(); k++) {
                    if (ps.optJSONObject(k).optLong("packageId") == packageId) {
                        return new JSONObject[] {m, ps.optJSONObject(k)};
                    }
                }
            }
        }
        throw Reply.fail(260015, "No such course package");
    }
}
