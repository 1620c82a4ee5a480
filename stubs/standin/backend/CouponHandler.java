/*
 * Stand-in for the backend's coupon, red-packet and invitation calls (server.md §2 H): coupons and
 * red packets kept per user, coupon and packet codes from the seed ("couponCodes",
 * "redPacketCodes"; each code can be redeemed once), invitation codes per user ("IC" + userId;
 * redeeming one links inviter and invitee and gives both a packet of
 * redPacketParams.packetForInviteStudent yuan), the red-packet tasks of /redInspire/slist (seed
 * "redInspires") and the share records of /redInspire/recordShareForStu.
 * Coupon money is in fen, red-packet money in yuan on the wire. The pay calls (OrderPayHandler)
 * price coupons and spend coupons and packets through the static helpers here.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class CouponHandler {
    private static final long DAY = 24L * 3600 * 1000;

    static final class Coupon {
        long id, userId, moneyFen, deadline, organizationId = -1;
        int discount = 100, status = 1;          // 1 usable, 2 used, 3 expired
        String code = "", description = "", couponType = "", additional = "";
    }

    static final class Packet {
        long id, userId, moneyFen, remainingFen, deadline;
        int packetType = 1;
        String description = "", redPacketType = "", additional = "";
        final List<Object> records = new ArrayList<Object>();
    }

    static final class State {
        final List<Coupon> coupons = new ArrayList<Coupon>();
        final List<Packet> packets = new ArrayList<Packet>();
        final java.util.Set<String> usedCodes = new java.util.HashSet<String>();
        final Map<Long, Long> invitedBy = new LinkedHashMap<Long, Long>();   // invitee -> inviter
        final List<Map<String, Object>> shares = new ArrayList<Map<String, Object>>();
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    void register(BackendServer s) {
        s.on("/getAllCoupons", Access.USER, r -> couponPage(r, mine(r, null)));
        s.on("/getCanUseCoupons", Access.USER, r -> {
            Store.Favorite f = r.store.favorites.get(r.num("favoriteCourseId", -1));
            List<Coupon> usable = new ArrayList<Coupon>();
            for (Coupon c : mine(r, null)) {
                if (status(c) == 1 && (c.organizationId == -1 || f != null && f.type == 2 && f.ownerId == c.organizationId)) {
                    usable.add(c);
                }
            }
            return couponPage(r, usable);
        });
        s.on("/addCouponByCouponCode", Access.USER, r -> {
            JSONObject seed = code(r, "couponCodes", r.need("couponCode"));
            Coupon c = new Coupon();
            c.id = r.store.nextId("coupon", 1);
            c.userId = r.user().id;
            c.code = seed.getString("code");
            c.moneyFen = seed.optLong("money");
            c.discount = seed.optInt("discount", 100);
            c.description = seed.optString("description");
            c.couponType = seed.optString("couponType");
            c.additional = seed.optString("additional");
            c.organizationId = seed.optLong("organizationId", -1);
            c.deadline = System.currentTimeMillis() + seed.optInt("days", 30) * DAY;
            state(r.store).coupons.add(0, c);
            return Reply.ok();
        });
        s.on("/getSRedPacketInfo", Access.USER, r -> {
            long uid = r.user().id;
            return Reply.ok(Json.obj("remainMoney", packetTotalFen(r.store, uid) / 100.0,
                    "invitationCode", inviteCode(uid), "hasBeInvited", invited(r.store, r.user()) ? 1 : 0,
                    "ifProhibit", 0, "redInspireSwitch", r.store.seedArray("redInspires").length() > 0 ? 1 : 0));
        });
        s.on("/getAllRedPackets", Access.USER, r -> {
            List<Object> all = new ArrayList<Object>();
            for (Packet p : state(r.store).packets) {
                if (p.userId == r.user().id) {
                    int st = status(p);
                    all.add(Json.obj("redPacketId", p.id, "deadline", p.deadline, "money", p.moneyFen / 100.0,
                            "remainingSum", p.remainingFen / 100.0, "status", st,
                            "statusDesc", st == 1 ? "Usable" : st == 2 ? "Used up" : "Expired",
                            "redPacketType", p.redPacketType, "additional", p.additional,
                            "description", p.description, "packetType", p.packetType));
                }
            }
            int[] p = page(r, all.size());
            return Reply.ok(Json.obj("redPackets", all.subList(p[0], p[1]), "hasMore", p[1] < all.size() ? 1 : 0));
        });
        s.on("/getRedPacketUsedInfo", Access.USER, r -> {
            for (Packet p : state(r.store).packets) {
                if (p.userId == r.user().id && p.id == r.num("redPacketId", -1)) {
                    return Reply.ok(p.records);
                }
            }
            throw Reply.fail(270001, "No such red packet");
        });
        s.on("/redInspire/slist", Access.PUBLIC, r -> Reply.ok(r.store.seedArray("redInspires")));
        s.on("/addPacketByPacketCode", Access.USER, r -> {
            JSONObject seed = code(r, "redPacketCodes", r.need("packetCode"));
            give(r.store, r.user().id, Math.round(seed.optDouble("money") * 100), seed.optString("description"),
                    seed.optString("redPacketType"), seed.optInt("days", 60));
            return Reply.ok();
        });
        s.on("/addPacketByInvitationCode", Access.USER, r -> {
            String code = r.need("invitationCode").trim().toUpperCase();
            Store.Account inviter = code.matches("IC\\d+") ? r.store.accounts.get(Long.parseLong(code.substring(2))) : null;
            if (inviter == null) {
                throw Reply.fail(270002, "No such invitation code");
            }
            if (inviter.id == r.user().id) {
                throw Reply.fail(270003, "You cannot use your own invitation code");
            }
            if (invited(r.store, r.user())) {
                throw Reply.fail(270004, "You have already used an invitation code");
            }
            state(r.store).invitedBy.put(r.user().id, inviter.id);
            long fen = Math.round(params(r.store).optDouble("packetForInviteStudent") * 100);
            give(r.store, r.user().id, fen, "Invited by " + code, "Invitation", 60);
            give(r.store, inviter.id, fen, "Invited a friend", "Invitation", 60);
            return Reply.ok();
        });
        s.on("/getRedPacketParams", Access.PUBLIC, r -> Reply.ok(params(r.store)));
        s.on("/getInvitationCode", Access.USER, r -> Reply.ok(inviteCode(r.user().id)));
        s.on("/getMyInvitations", Access.USER, r -> {
            List<Object> all = new ArrayList<Object>();
            for (Map.Entry<Long, Long> e : state(r.store).invitedBy.entrySet()) {
                Store.Account a = r.store.accounts.get(e.getKey());
                if (e.getValue() == r.user().id && a != null) {
                    all.add(Json.obj("userId", a.id, "userName", a.name, "identity", a.identity, "headUrl", a.headUrl,
                            "tinyUrl", a.tinyUrl, "mainUrl", a.mainUrl, "largeUrl", a.largeUrl, "xlargeUrl", a.xlargeUrl));
                }
            }
            int[] p = page(r, all.size());
            return Reply.ok(Json.obj("invitations", all.subList(p[0], p[1]), "hasMore", p[1] < all.size() ? 1 : 0));
        });
        s.on("/redInspire/recordShareForStu", Access.PUBLIC, r -> {
            state(r.store).shares.add(Json.obj("userId", r.user == null ? 0 : r.user.id, "type", r.num("type", 0),
                    "time", System.currentTimeMillis()));
            return Reply.ok();
        });
    }

    // ---- helpers for the pay calls ----

    static String inviteCode(long userId) {
        return "IC" + userId;
    }

    /** A usable coupon of the user, or a failure. */
    static Coupon usableCoupon(Store s, long userId, long couponId) {
        for (Coupon c : state(s).coupons) {
            if (c.id == couponId && c.userId == userId && status(c) == 1) {
                return c;
            }
        }
        throw Reply.fail(270005, "The coupon cannot be used");
    }

    /** What a coupon takes off a price: its money, at most discount percent of the price. */
    static long couponFen(Coupon c, long priceFen) {
        return Math.min(c.moneyFen, priceFen * c.discount / 100);
    }

    static long packetTotalFen(Store s, long userId) {
        long sum = 0;
        for (Packet p : state(s).packets) {
            if (p.userId == userId && status(p) == 1) {
                sum += p.remainingFen;
            }
        }
        return sum;
    }

    /** Takes fen from the user's usable packets, oldest deadline first, writing a record on each. */
    static void spendPackets(Store s, long userId, long fen, String recordType) {
        List<Packet> usable = new ArrayList<Packet>();
        for (Packet p : state(s).packets) {
            if (p.userId == userId && status(p) == 1) {
                usable.add(p);
            }
        }
        usable.sort((a, b) -> Long.compare(a.deadline, b.deadline));
        for (Packet p : usable) {
            long take = Math.min(fen, p.remainingFen);
            if (take > 0) {
                p.remainingFen -= take;
                fen -= take;
                p.records.add(0, Json.obj("money", -take / 100.0, "recordType", recordType, "createTime", System.currentTimeMillis()));
            }
        }
    }

    static void give(Store s, long userId, long fen, String description, String type, int days) {
        Packet p = new Packet();
        p.id = s.nextId("redpacket", 1);
        p.userId = userId;
        p.moneyFen = p.remainingFen = fen;
        p.description = description;
        p.redPacketType = type;
        p.deadline = System.currentTimeMillis() + days * DAY;
        p.records.add(Json.obj("money", fen / 100.0, "recordType", "Received", "createTime", System.currentTimeMillis()));
        state(s).packets.add(0, p);
    }

    // ---- internals ----

    private static int status(Coupon c) {
        return c.status == 1 && c.deadline < System.currentTimeMillis() ? 3 : c.status;
    }

    private static int status(Packet p) {
        return p.deadline < System.currentTimeMillis() ? 3 : p.remainingFen > 0 ? 1 : 2;
    }

    private static boolean invited(Store s, Store.Account a) {
        return state(s).invitedBy.containsKey(a.id) || a.invitedWithCode.length() > 0;
    }

    private static JSONObject params(Store s) {
        JSONObject p = s.seed.optJSONObject("redPacketParams");
        return p == null ? new JSONObject() : p;
    }

    private static List<Coupon> mine(Req r, List<Coupon> into) {
        List<Coupon> list = into == null ? new ArrayList<Coupon>() : into;
        for (Coupon c : state(r.store).coupons) {
            if (c.userId == r.user().id) {
                list.add(c);
            }
        }
        return list;
    }

    private static Reply couponPage(Req r, List<Coupon> coupons) {
        int[] p = page(r, coupons.size());
        List<Object> out = new ArrayList<Object>();
        for (Coupon c : coupons.subList(p[0], p[1])) {
            int st = status(c);
            out.add(Json.obj("couponId", c.id, "deadline", c.deadline, "money", c.moneyFen, "status", st,
                    "statusDesc", st == 1 ? "Usable" : st == 2 ? "Used" : "Expired", "couponType", c.couponType,
                    "description", c.description, "additional", c.additional, "discount", c.discount,
                    "organizationId", c.organizationId));
        }
        return Reply.ok(Json.obj("coupons", out, "hasMore", p[1] < coupons.size() ? 1 : 0));
    }

    /** The seed entry of an unused code (case ignored), marked used; else a failure. */
    private static JSONObject code(Req r, String key, String code) {
        JSONArray codes = r.store.seedArray(key);
        for (int i = 0; i < codes.length(); i++) {
            JSONObject c = codes.optJSONObject(i);
            if (c.optString("code").equalsIgnoreCase(code.trim())) {
                if (!state(r.store).usedCodes.add(key + ":" + c.optString("code"))) {
                    throw Reply.fail(270006, "This code has already been used");
                }
                return c;
            }
        }
        throw Reply.fail(270007, "No such code");
    }

    /** {from, to} of zero-based page `page` of `size` (default 10) over n items. */
    static int[] page(Req r, int n) {
        int size = (int) Math.max(1, r.num("size", r.num("pageSize", 10)));
        int from = (int) Math.min(n, Math.max(0, r.num("page", 0)) * size);
        return new int[] {from, Math.min(n, from + size)};
    }
}
