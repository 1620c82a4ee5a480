/*
 * Stand-in for the backend's appointment calls (server.md §2 E and the purchase side of §2 D):
 * booking from the hours of a teacher's packages (/getTeachingInfos, /getClassBalance,
 * /checkSTimeConflict, /applySAppointment) or from one purchased package (/favoriteCourse/get,
 * /favoriteCourse/detail, /checkSTimeConflictV4, /applySAppointmentV4), the lists and calendar
 * (/getSUnfinishedAppointmentsV5, /getSAppointmentstatusWithMonth, /getSAppointmentsWithDate),
 * details and the student's status changes (/getSAppointment(V4), /changeSAppointment(V4),
 * /getSUsedPackageInfo, /favoriteCourse/remainTime) and group-class sessions
 * (/group/getSAppointment, /group/classComplete).
 *
 * Purchases are the paid rows of Store.favorites (purchaseId > 0). Every appointment takes its
 * hours from one purchase; a purchase's hours left are its total minus the hours of its
 * appointments that were not refused or cancelled, and its hours used are those of finished
 * ones. One-to-one status codes are 1-based AppointmentStatus ordinals (1 waiting for the
 * teacher ... 13 finished, 14 finished from a package); a group session is 0 until the student
 * confirms it ended, then 1. Group sessions are made when a group-class purchase is first seen:
 * weekly from the class's opening day (sign-up day + openInDays). The teacher's side and the
 * passing of time come only from the test calls teacherAct and advanceClock.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

public final class AppointmentHandler {
    static final long DAY = 24L * 3600 * 1000, HOUR = 3600L * 1000, CLASS_UNIT = 45L * 60 * 1000;
    static final int WAIT_TEACHER = 1, WAIT_ACCEPT = 2, WAIT_CLASS = 3, REFUSED = 4, CANCELLED = 5, OVER_WAIT_PAY = 6,
            STUDENT_CANCEL_WAIT = 7, TEACHER_CANCEL_WAIT = 8, PAID_WAIT_CONFIRM = 12, FINISHED = 13, FINISHED_V4 = 14;
    private static final String[] STATUS_DESC = {"", "Waiting for the teacher", "Waiting for you to accept",
            "Waiting for class", "Refused", "Cancelled", "Class over, waiting for payment", "You asked to cancel",
            "The teacher asked to cancel", "Conflict, the teacher asked to cancel", "Conflict, you asked to cancel",
            "Online payment not finished", "Paid, waiting for confirmation", "Finished", "Finished"};

    static final class Appointment {
        long id, userId, teacherId, purchaseId, courseId, groupClassId, beginTimeId, beginTime;
        int kind;             // 0 one-to-one, 1 group-class session
        int version;          // 0 booked from the balance, 4 from one package
        int modelId, during, status;
        String location = "", additional = "";
    }

    static final class State {
        final Map<Long, Appointment> rows = new LinkedHashMap<Long, Appointment>();
        final Set<Long> sessionsMade = new HashSet<Long>();   // group purchases whose sessions exist
        final Set<Long> oldFlow = new HashSet<Long>();        // favorites bought as a balance package
        final long started = System.currentTimeMillis();   // the seed's days (a group class's times) count from here
        long clockOffset;
    }

    void register(BackendServer s) {
        // What an appointment costs once its class is over (PayAppointmentOnlineFragment pays it).
        s.store.orderPrices.put("appointment", (uid, id) -> {
            Appointment a = state(s.store).rows.get(id);
            return a == null || a.userId != uid || a.kind != 0 || (a.status != OVER_WAIT_PAY && a.status != 11) ? null
                    : cost(s.store, a);
        });
        s.store.paidTradeListeners.add(t -> {
            if (t.extra != null && t.extra.startsWith("appointment")) {
                Appointment a = state(s.store).rows.get(Long.parseLong(t.orderId.trim()));
                if (a != null && (a.status == OVER_WAIT_PAY || a.status == 11)) {
                    a.status = FINISHED;
                }
            } else if (t.extra != null && t.extra.matches("\\d+,\\d+,\\d+")) {
                // a balance package (buy more hours): the newest matching purchase is an old-flow one
                Store.Favorite last = null;
                for (Store.Favorite f : s.store.favorites.values()) {
                    if (f.userId == t.userId && f.type == 0 && f.purchaseId > 0 && String.valueOf(f.packageId).equals(t.orderId.trim())) {
                        last = f;
                    }
                }
                if (last != null) {
                    state(s.store).oldFlow.add(last.id);
                }
            }
        });

        s.on("/getTeachingInfos", Access.PUBLIC, r -> {
            JSONObject t = TeacherHandler.teacher(r.store, r.num("teacherId", 0));
            List<Object> list = new ArrayList<Object>();
            JSONArray infos = t.optJSONArray("teachingInfos");
            for (int i = 0; infos != null && i < infos.length(); i++) {
                JSONObject info = infos.getJSONObject(i);
                List<Object> models = new ArrayList<Object>();
                JSONArray ms = info.optJSONArray("models");
                for (int j = 0; ms != null && j < ms.length(); j++) {
                    JSONObject m = ms.getJSONObject(j);
                    models.add(Json.obj("modelId", m.getInt("modelId"), "modelName", modelName(r.store, m.getInt("modelId")),
                            "price", m.optInt("price"), "address", m.optString("address")));
                }
                String name = courseName(r.store, info.getLong("courseId"));
                list.add(Json.obj("courseId", info.getLong("courseId"), "fullName", name, "courseName", name,
                        "isActCourse", info.optInt("isActCourse"), "models", models));
            }
            return Reply.ok(list);
        });
        s.on("/getClassBalance", Access.USER, r -> Reply.ok(Json.obj("balance",
                balance(r.store, r.user().id, r.num("teacherId", 0), r.num("courseId", 0), r.num("modelId", 0)))));
        s.on("/checkSTimeConflict", Access.USER, r -> conflict(r));
        s.on("/checkSTimeConflictV4", Access.USER, r -> conflict(r));
        s.on("/applySAppointment", Access.USER, r -> {
            long uid = r.user().id, teacherId = r.num("teacherId", 0), courseId = r.num("courseId", 0);
            int modelId = (int) r.num("teachMode", 0), during = during(r);
            model(r.store, teacherId, courseId, modelId);
            Store.Favorite use = null;
            for (Store.Favorite f : r.store.favorites.values()) {
                if (use == null && bookable(f, uid, teacherId, courseId, modelId) && hoursLeft(r.store, f) >= during) {
                    use = f;
                }
            }
            if (use == null) {
                throw Reply.fail(270001, "Not enough class hours left, please buy more");
            }
            Appointment a = book(r, use, 0, during);
            a.location = r.str("location", "");
            return Reply.ok(Json.obj("appointmentId", a.id));
        });
        s.on("/applySAppointmentV4", Access.USER, r -> {
            Store.Favorite f = purchase(r.store, r.user().id, r.num("perchaseId", 0));
            int during = during(r);
            if (!bookable(f, f.userId, r.num("teacherId", 0), r.num("courseId", 0), (int) r.num("teachMode", 0))) {
                throw Reply.fail(Reply.BAD_PARAM, "This course cannot be booked");
            }
            if (hoursLeft(r.store, f) < during) {
                throw Reply.fail(270001, "Not enough class hours left, please buy more");
            }
            Appointment a = book(r, f, 4, during);
            return Reply.ok(Json.obj("appointmentId", a.id));
        });
        s.on("/getSUnfinishedAppointmentsV5", Access.USER, r -> {
            List<Object> list = new ArrayList<Object>();
            for (Appointment a : mine(r.store, r.user().id)) {
                if (!done(a)) {
                    list.add(appt(r.store, a));
                }
            }
            long size = Math.max(1, r.num("size", 50)), from = r.num("page", 0) * size;
            return Reply.ok(list.subList((int) Math.min(from, list.size()), (int) Math.min(from + size, list.size())));
        });
        s.on("/getSAppointmentstatusWithMonth", Access.USER, r -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy.M.d");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now(r.store));
            String month = r.param("month");
            if (month != null) {
                // the app sends the shown month as "yyyy.M" (or a day as "yyyy.M.d")
                c.setTime(new SimpleDateFormat(month.split("\\.").length > 2 ? "yyyy.M.d" : "yyyy.M").parse(month));
            }
            c.set(Calendar.DAY_OF_MONTH, 1);
            long from = c.getTimeInMillis() - 7 * DAY;
            c.add(Calendar.MONTH, 1);
            long to = c.getTimeInMillis() + 7 * DAY;
            Map<String, Object> data = Json.obj("currenttime", day.format(new Date(now(r.store))));
            for (Appointment a : mine(r.store, r.user().id)) {
                if (a.beginTime >= from && a.beginTime < to) {
                    String key = day.format(new Date(a.beginTime));
                    data.put(key, !done(a) || Integer.valueOf(0).equals(data.get(key)) ? 0 : 1);
                }
            }
            return Reply.ok(data);
        });
        s.on("/getSAppointmentsWithDate", Access.USER, r -> {
            String date = r.need("date");
            SimpleDateFormat day = new SimpleDateFormat("yyyy.M.d");
            List<Object> list = new ArrayList<Object>();
            for (Appointment a : mine(r.store, r.user().id)) {
                if (day.format(new Date(a.beginTime)).equals(date)) {
                    list.add(appt(r.store, a));
                }
            }
            return Reply.ok(list);
        });
        s.on("/getSAppointment", Access.USER, r -> Reply.ok(detail(r, one(r, 0))));
        s.on("/getSAppointmentV4", Access.USER, r -> Reply.ok(detail(r, one(r, 0))));
        s.on("/changeSAppointment", Access.USER, r -> change(r));
        s.on("/changeSAppointmentV4", Access.USER, r -> change(r));
        s.on("/getSUsedPackageInfo", Access.USER, r -> {
            Appointment a = one(r, 0);
            Store.Favorite f = r.store.favorites.get(favoriteOf(r.store, a.purchaseId));
            return Reply.ok(Json.obj("perchaseStuId", a.purchaseId, "totalTime", f == null ? 0 : f.totalTime,
                    "commentFlag", commented(r.store, a.userId, a.purchaseId) ? 1 : 0,
                    "remainingSum", balance(r.store, a.userId, a.teacherId, a.courseId, a.modelId)));
        });
        s.on("/favoriteCourse/remainTime", Access.USER, r ->
                Reply.ok(Json.obj("remainTime", hoursLeft(r.store, purchase(r.store, r.user().id, r.num("perchaseId", 0))))));
        s.on("/favoriteCourse/get", Access.USER, r -> {
            long uid = r.user().id, teacherId = r.num("oppoUserId", 0);
            boolean complete = r.bool("includeComplete");
            List<Object> list = new ArrayList<Object>();
            for (Store.Favorite f : visible(r.store, uid)) {
                int status = status(r.store, f);
                if (f.type == 0 && f.ownerId == teacherId && (complete || (status != 4 && status != 5))) {
                    list.add(fav(r.store, f));
                }
            }
            return page(r, list);
        });
        s.on("/favoriteCourse/detail", Access.USER, r -> {
            long uid = r.user().id;
            Store.Favorite f = r.param("perchaseId") != null ? purchase(r.store, uid, r.num("perchaseId", 0))
                    : r.store.favorites.get(r.num("favoriteId", 0));
            if (f == null || f.userId != uid) {
                throw Reply.fail(Reply.BAD_PARAM, "No such order");
            }
            return Reply.ok(favDetail(r.store, f));
        });
        s.on("/group/getSAppointment", Access.USER, r -> {
            Appointment a = one(r, 1);
            Map<String, Object> m = appt(r.store, a);
            return Reply.ok(m);
        });
        s.on("/group/classComplete", Access.USER, r -> {
            Appointment a = one(r, 1);
            if (a.groupClassId != r.num("groupClassId", a.groupClassId) || a.beginTimeId != r.num("beginTimeId", a.beginTimeId)) {
                throw Reply.fail(Reply.BAD_PARAM, "No such class");
            }
            if (a.beginTime + a.during * CLASS_UNIT > now(r.store)) {
                throw Reply.fail(270003, "This class has not ended yet");
            }
            a.status = 1;
            return Reply.ok();
        });
    }

    // ---- test-only calls (the app never makes these) ----

    /**
     * What the teacher does to an appointment: "accept" (1 to 3), "reschedule" (1 to 2), "cancel"
     * (3 to 8), "agreeCancel" (7 to 5), "finish" (3 to 6, a class to pay for), "confirmPaid"
     * (12 to 13). Returns false when the appointment is not in the state the move starts from.
     */
    public static boolean teacherAct(BackendServer s, long appointmentId, String op) {
        synchronized (s.store) {
            Appointment a = state(s.store).rows.get(appointmentId);
            int[] move = op.equals("accept") ? new int[] {WAIT_TEACHER, WAIT_CLASS}
                    : op.equals("reschedule") ? new int[] {WAIT_TEACHER, WAIT_ACCEPT}
                    : op.equals("cancel") ? new int[] {WAIT_CLASS, TEACHER_CANCEL_WAIT}
                    : op.equals("agreeCancel") ? new int[] {STUDENT_CANCEL_WAIT, CANCELLED}
                    : op.equals("finish") ? new int[] {WAIT_CLASS, OVER_WAIT_PAY}
                    : op.equals("confirmPaid") ? new int[] {PAID_WAIT_CONFIRM, FINISHED} : null;
            if (a == null || a.kind != 0 || move == null || a.status != move[0]) {
                return false;
            }
            a.status = move[1];
            return true;
        }
    }

    /** Moves the stand-in's clock (sysTime, class ends, calendar) forward. */
    public static void advanceClock(BackendServer s, long millis) {
        synchronized (s.store) {
            state(s.store).clockOffset += millis;
        }
    }

    /** A user's appointments, oldest first (group sessions made first). */
    public static List<long[]> appointmentsOf(BackendServer s, long uid) {
        synchronized (s.store) {
            List<long[]> list = new ArrayList<long[]>();
            for (Appointment a : mine(s.store, uid)) {
                list.add(new long[] {a.id, a.kind, a.status, a.purchaseId, a.during, a.beginTime});
            }
            return list;
        }
    }

    // ---- student's status changes ----

    private static Reply change(Req r) {
        Appointment a = one(r, 0);
        String op = r.need("opType");
        int from = a.status, to;
        switch (op) {
            case "003": to = from == WAIT_ACCEPT ? WAIT_CLASS : -1; break;
            case "005": to = from == WAIT_ACCEPT ? REFUSED : -1; break;
            case "007": to = from == TEACHER_CANCEL_WAIT || from == 9 ? CANCELLED : -1; break;
            case "009": to = from == TEACHER_CANCEL_WAIT || from == 9 ? WAIT_CLASS : -1; break;
            case "013": to = from == 11 ? OVER_WAIT_PAY : -1; break;
            case "017": to = from == OVER_WAIT_PAY || from == 11 ? PAID_WAIT_CONFIRM : -1; break;
            case "019": to = from == WAIT_CLASS && a.version == 0 ? OVER_WAIT_PAY : -1; break;
            case "031": to = from == WAIT_CLASS && a.version == 4 ? FINISHED_V4 : -1; break;
            case "021": to = from == WAIT_TEACHER || from == WAIT_ACCEPT ? CANCELLED : from == WAIT_CLASS ? STUDENT_CANCEL_WAIT : -1; break;
            case "027": to = from == STUDENT_CANCEL_WAIT || from == 10 ? WAIT_CLASS : -1; break;
            default: throw Reply.fail(Reply.BAD_PARAM, "Unknown operation " + op);
        }
        if (to < 0) {
            throw Reply.fail(270002, "The appointment has changed, please refresh");
        }
        a.status = to;
        return Reply.ok();
    }

    // ---- booking ----

    private static Reply conflict(Req r) {
        long uid = r.user().id, teacherId = r.num("teacherId", 0), begin = r.num("beginTime", 0);
        for (Appointment a : state(r.store).rows.values()) {
            if ((a.userId == uid || a.teacherId == teacherId) && !done(a) && a.status != CANCELLED && a.status != REFUSED
                    && begin >= a.beginTime && begin < a.beginTime + a.during * (a.kind == 0 ? HOUR : CLASS_UNIT)) {
                return Reply.ok(Json.obj("result", 1));
            }
        }
        return Reply.ok(Json.obj("result", 0));
    }

    private static int during(Req r) {
        int during = (int) r.num("during", 0);
        if (during < 1) {
            throw Reply.fail(Reply.BAD_PARAM, "Choose how many hours");
        }
        if (r.num("beginTime", 0) < now(r.store)) {
            throw Reply.fail(Reply.BAD_PARAM, "Choose a time in the future");
        }
        return during;
    }

    private static Appointment book(Req r, Store.Favorite f, int version, int during) {
        Appointment a = new Appointment();
        a.id = r.store.nextId("appointment", 700001);
        a.userId = f.userId;
        a.teacherId = f.ownerId;
        a.purchaseId = f.purchaseId;
        a.courseId = f.courseId;
        a.modelId = f.modelId;
        a.version = version;
        a.during = during;
        a.beginTime = r.num("beginTime", 0);
        a.additional = r.str("additional", "");
        a.status = WAIT_TEACHER;
        state(r.store).rows.put(a.id, a);
        return a;
    }

    private static boolean bookable(Store.Favorite f, long uid, long teacherId, long courseId, int modelId) {
        return f.userId == uid && f.type == 0 && f.purchaseId > 0 && f.status == 1 && f.ownerId == teacherId
                && f.courseId == courseId && f.modelId == modelId;
    }

    // ---- accounting ----

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    static long now(Store s) {
        return System.currentTimeMillis() + state(s).clockOffset;
    }

    /** Finished, refused or cancelled: no longer in the unfinished list. */
    static boolean done(Appointment a) {
        return a.kind == 1 ? a.status == 1 : a.status == REFUSED || a.status == CANCELLED || a.status == FINISHED || a.status == FINISHED_V4;
    }

    static int hoursTaken(Store s, long purchaseId) {
        int n = 0;
        for (Appointment a : state(s).rows.values()) {
            if (a.kind == 0 && a.purchaseId == purchaseId && a.status != REFUSED && a.status != CANCELLED) {
                n += a.during;
            }
        }
        return n;
    }

    static int hoursUsed(Store s, Store.Favorite f) {
        int n = 0;
        for (Appointment a : state(s).rows.values()) {
            if (a.purchaseId == f.purchaseId && (a.kind == 0 ? a.status == OVER_WAIT_PAY || a.status >= 11 : a.status == 1)) {
                n += a.during;
            }
        }
        return n;
    }

    static int hoursLeft(Store s, Store.Favorite f) {
        return f.type == 0 ? Math.max(0, f.totalTime - hoursTaken(s, f.purchaseId)) : f.type == 2 ? f.totalTime : 0;
    }

    /** Hours left for a teacher's course and mode over all of the user's packages. */
    static int balance(Store s, long uid, long teacherId, long courseId, long modelId) {
        int n = 0;
        for (Store.Favorite f : s.favorites.values()) {
            if (bookable(f, uid, teacherId, courseId, (int) modelId)) {
                n += hoursLeft(s, f);
            }
        }
        return n;
    }

    static Store.Favorite purchase(Store s, long uid, long purchaseId) {
        for (Store.Favorite f : s.favorites.values()) {
            if (f.purchaseId == purchaseId && purchaseId > 0 && f.userId == uid) {
                return f;
            }
        }
        throw Reply.fail(Reply.BAD_PARAM, "No such order");
    }

    static long favoriteOf(Store s, long purchaseId) {
        for (Store.Favorite f : s.favorites.values()) {
            if (f.purchaseId == purchaseId && purchaseId > 0) {
                return f.id;
            }
        }
        return 0;
    }

    static boolean commented(Store s, long uid, long purchaseId) {
        for (CommentHandler.Comment c : CommentHandler.comments(s).rows) {
            if (c.studentId == uid && c.purchaseId == purchaseId && purchaseId > 0) {
                return true;
            }
        }
        return false;
    }

    /** The status the app sees for a cart row or purchase (server.md "fav"). */
    static int status(Store s, Store.Favorite f) {
        if (f.purchaseId == 0 || f.status != 1) {
            return f.status;
        }
        OrderHandler.State o = OrderHandler.state(s);
        if (f.type == 1) {
            if (o.refunds.containsKey(f.purchaseId)) {
                return 10;
            }
            List<Appointment> sessions = sessions(s, f);
            boolean allDone = !sessions.isEmpty();
            for (Appointment a : sessions) {
                allDone &= a.status == 1;
            }
            return allDone ? 9 : now(s) >= openTime(s, f) ? 8 : 7;
        }
        if (f.type == 0 && f.totalTime > 0 && hoursUsed(s, f) >= f.totalTime) {
            return 4;
        }
        return 1;
    }

    static long openTime(Store s, Store.Favorite f) {
        JSONObject g = s.seedItem("groupClasses", "groupClassId", f.classId);
        return f.created + (g == null ? 0 : g.optLong("openInDays")) * DAY;
    }

    /** A group purchase's sessions, made on first use: weekly from the opening day. */
    static List<Appointment> sessions(Store s, Store.Favorite f) {
        State st = state(s);
        JSONObject g = s.seedItem("groupClasses", "groupClassId", f.classId);
        if (f.type == 1 && f.purchaseId > 0 && f.status == 1 && g != null && st.sessionsMade.add(f.purchaseId)) {
            JSONObject period = g.optJSONObject("period");
            JSONArray detail = period == null ? null : period.optJSONArray("detail");
            int during = detail == null || detail.length() == 0 ? 1 : Math.max(1, detail.optJSONObject(0).optInt("during", 1));
            long open = openTime(s, f);
            for (int i = 0; i * during < Math.max(1, g.optInt("totalTime")); i++) {
                Appointment a = new Appointment();
                a.id = s.nextId("appointment", 700001);
                a.kind = 1;
                a.userId = f.userId;
                a.teacherId = f.ownerId;
                a.purchaseId = f.purchaseId;
                a.courseId = f.courseId;
                a.groupClassId = f.classId;
                a.beginTimeId = i + 1;
                a.beginTime = open + i * 7 * DAY;
                a.during = during;
                a.location = g.optString("location");
                st.rows.put(a.id, a);
            }
        }
        List<Appointment> list = new ArrayList<Appointment>();
        for (Appointment a : st.rows.values()) {
            if (a.kind == 1 && a.purchaseId == f.purchaseId) {
                list.add(a);
            }
        }
        return list;
    }

    static List<Appointment> mine(Store s, long uid) {
        for (Store.Favorite f : new ArrayList<Store.Favorite>(s.favorites.values())) {
            if (f.userId == uid && f.type == 1) {
                sessions(s, f);
            }
        }
        List<Appointment> list = new ArrayList<Appointment>();
        for (Appointment a : state(s).rows.values()) {
            if (a.userId == uid) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(x.beginTime, y.beginTime));
        return list;
    }

    private static Appointment one(Req r, int kind) {
        long uid = r.user().id;
        mine(r.store, uid);
        Appointment a = state(r.store).rows.get(r.num("appointmentId", 0));
        if (a == null || a.userId != uid || a.kind != kind) {
            throw Reply.fail(Reply.BAD_PARAM, "No such appointment");
        }
        return a;
    }

    /** A one-to-one class's price: the mode's hourly price, the package discount, the hours. */
    static double cost(Store s, Appointment a) {
        JSONObject m = model(s, a.teacherId, a.courseId, a.modelId);
        Store.Favorite f = s.favorites.get(favoriteOf(s, a.purchaseId));
        return m.optInt("price") * a.during * discount(s, f) / 100.0;
    }

    static int discount(Store s, Store.Favorite f) {
        if (f == null || f.type != 0) {
            return 100;
        }
        JSONObject m = model(s, f.ownerId, f.courseId, f.modelId);
        JSONArray ps = m.optJSONArray("packages");
        for (int i = 0; ps != null && i < ps.length(); i++) {
            if (ps.optJSONObject(i).optLong("packageId") == f.packageId) {
                return ps.optJSONObject(i).optInt("discount", 100);
            }
        }
        return 100;
    }

    /** The seed model (price, address, packages) of a teacher's course. */
    static JSONObject model(Store s, long teacherId, long courseId, long modelId) {
        JSONArray infos = TeacherHandler.teacher(s, teacherId).optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONArray ms = infos.optJSONObject(i).optJSONArray("models");
            for (int j = 0; infos.optJSONObject(i).optLong("courseId") == courseId && ms != null && j < ms.length(); j++) {
                if (ms.optJSONObject(j).optLong("modelId") == modelId) {
                    return ms.optJSONObject(j);
                }
            }
        }
        throw Reply.fail(Reply.BAD_PARAM, "The teacher does not teach this course this way");
    }

    static String modelName(Store s, long modelId) {
        JSONObject m = s.seedItem("teachModels", "modelId", modelId);
        return m == null ? "" : m.optString("modelName");
    }

    static String courseName(Store s, long courseId) {
        String name = AccountHandler.courseName(s, courseId);
        return name == null ? "" : name;
    }

    // ---- answers ----

    /** The appt shape of the lists. */
    static Map<String, Object> appt(Store s, Appointment a) {
        JSONObject t = TeacherHandler.teacher(s, a.teacherId);
        Map<String, Object> m = Json.obj("id", a.id, "type", a.kind, "courseId", a.courseId, "courseName", courseName(s, a.courseId),
                "teacherId", a.teacherId, "teacherHeadUrl", t.optString("headUrl"), "teacherName", t.optString("name"),
                "during", a.during, "beginTime", a.beginTime, "status", a.status);
        if (a.kind == 0) {
            Store.Favorite f = s.favorites.get(favoriteOf(s, a.purchaseId));
            m.putAll(Json.obj("version", a.version, "thirdCourseName", courseName(s, a.courseId), "teachMode", a.modelId,
                    "teachModeDesc", modelName(s, a.modelId), "appointStatusDesc", STATUS_DESC[a.status],
                    "appointmentCost", cost(s, a), "discount", discount(s, f)));
        } else {
            JSONObject g = s.seedItem("groupClasses", "groupClassId", a.groupClassId);
            m.putAll(Json.obj("courseForthName", g == null ? "" : g.optString("courseForthName"), "typeDesc", "Group class",
                    "beginTimeId", a.beginTimeId, "statusDesc", a.status == 1 ? "Finished" : "Not finished",
                    "location", a.location, "groupClassId", a.groupClassId, "sysTime", now(s)));
        }
        return m;
    }

    private static Map<String, Object> detail(Req r, Appointment a) {
        Map<String, Object> m = appt(r.store, a);
        m.putAll(Json.obj("location", a.location, "additional", a.additional, "newDuring", a.during,
                "packageRemains", balance(r.store, a.userId, a.teacherId, a.courseId, a.modelId),
                "payDesc", a.status == PAID_WAIT_CONFIRM ? "Paid offline" : a.status == FINISHED && a.version == 0 ? "Paid" : "",
                "perchaseId", a.purchaseId));
        return m;
    }

    /** The fav shape: a cart row or purchase of any type. */
    static Map<String, Object> fav(Store s, Store.Favorite f) {
        String name = "", head = "", address = "", modelName = "";
        int classType = 0;
        long packageId = f.packageId;
        if (f.type == 2) {
            JSONObject[] ok = CourseHandler.orgClass(s, f.classId);
            name = ok[0].optString("organizationName");
            head = ok[0].optString("headUrl");
            classType = ok[1].optInt("classType");
            packageId = f.classId;
        } else {
            JSONObject t = TeacherHandler.teacher(s, f.ownerId);
            name = t.optString("name");
            head = t.optString("headUrl");
            if (f.type == 0) {
                JSONObject m = model(s, f.ownerId, f.courseId, f.modelId);
                address = m.optString("address");
                modelName = modelName(s, f.modelId);
            } else {
                JSONObject g = s.seedItem("groupClasses", "groupClassId", f.classId);
                address = g == null ? "" : g.optString("location");
                packageId = f.classId;
            }
        }
        String packageName = "";
        if (f.type == 0) {
            JSONArray ps = model(s, f.ownerId, f.courseId, f.modelId).optJSONArray("packages");
            for (int i = 0; ps != null && i < ps.length(); i++) {
                if (ps.optJSONObject(i).optLong("packageId") == f.packageId) {
                    packageName = ps.optJSONObject(i).optString("packageName");
                }
            }
        }
        Map<String, Object> m = Json.obj("id", f.id, "perchaseId", f.purchaseId, "type", f.type, "packageName", packageName,
                "discount", discount(s, f), "amount", f.amount, "address", address, "classType", classType,
                "classTypeDesc", f.type == 2 ? "Organisation class" : "", "ownerId", f.ownerId, "packageId", packageId,
                "headUrl", head, "name", name, "modelId", f.modelId, "modelName", modelName, "courseId", f.courseId,
                "courseName", f.courseName.isEmpty() ? courseName(s, f.courseId) : f.courseName, "totalTime", f.totalTime,
                "timeLong", f.purchaseId > 0 ? hoursLeft(s, f) : f.totalTime, "runningTime", f.purchaseId > 0 ? hoursUsed(s, f) : 0,
                "status", status(s, f), "totalMoney", f.totalMoney, "price", f.totalTime > 0 ? f.totalMoney / f.totalTime : f.totalMoney,
                "isNew", state(s).oldFlow.contains(f.id) ? 0 : 1, "isActCourse", actCourse(s, f));
        if (f.type == 1) {
            m.put("openTime", openTime(s, f));
        }
        return m;
    }

    /** The fav shape with what the detail screens read besides. */
    static Map<String, Object> favDetail(Store s, Store.Favorite f) {
        Map<String, Object> m = fav(s, f);
        List<Object> used = new ArrayList<Object>();
        for (Appointment a : state(s).rows.values()) {
            if (a.purchaseId == f.purchaseId && f.purchaseId > 0 && a.kind == 0 && a.status != REFUSED && a.status != CANCELLED) {
                used.add(Json.obj("appointmentId", a.id, "packageUsedTime", a.during, "createTime", a.beginTime,
                        "usedStatus", STATUS_DESC[a.status]));
            }
        }
        Integer refund = OrderHandler.state(s).refunds.get(f.purchaseId);
        long left = 30 * 60 - (now(s) - f.created) / 1000;
        m.putAll(Json.obj("perchasePackageStatus", refund == null ? 0 : refund, "expiredPayTime", Math.max(0, left),
                "packageUsed", used));
        return m;
    }

    private static int actCourse(Store s, Store.Favorite f) {
        if (f.type != 0) {
            return 0;
        }
        JSONArray infos = TeacherHandler.teacher(s, f.ownerId).optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            if (infos.optJSONObject(i).optLong("courseId") == f.courseId) {
                return infos.optJSONObject(i).optInt("isActCourse");
            }
        }
        return 0;
    }

    /** The user's rows that are not deleted, newest first. */
    static List<Store.Favorite> visible(Store s, long uid) {
        List<Store.Favorite> list = new ArrayList<Store.Favorite>();
        for (Store.Favorite f : s.favorites.values()) {
            if (f.userId == uid && !OrderHandler.state(s).hidden.contains(f.id)) {
                list.add(0, f);
            }
        }
        return list;
    }

    /** A page of a list, with hasMore beside data as /favoriteCourse/* answer. */
    static Reply page(Req r, List<Object> list) {
        long size = Math.max(1, r.num("pageSize", 20)), from = r.num("page", 0) * size;
        int a = (int) Math.min(from, list.size()), b = (int) Math.min(from + size, list.size());
        return Reply.ok(new ArrayList<Object>(list.subList(a, b))).with("hasMore", b < list.size() ? 1 : 0);
    }
}
