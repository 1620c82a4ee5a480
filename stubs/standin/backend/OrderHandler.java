/*
 * Stand-in for the backend's "my orders" calls (server.md §2 C trial rows and §2 D): the course
 * order list (/favoriteCourse/getAll), a package's detail (/getPurchasePackageByPurchaseId) and a
 * group-class purchase's (/group/getSPurchaseDetail), refunds (/applyRefund,
 * /group/sRefundApply), deleting an unpaid cart row (/favoriteCourse/delete) or a closed purchase
 * (/favoriteCourse/deletePerchase), and trial-lesson orders (/organization/getOrgTrialClasses,
 * /organization/getOrgTrialClassDetail, /organization/delOrgTrialClassePurchaes).
 *
 * Orders are Store.favorites (cart rows and purchases, made by the buy-and-pay and course calls)
 * and Store.trials; hours and statuses come from AppointmentHandler. A refund request is kept per
 * purchase (perchasePackageStatus 1: asked, waiting for the teacher); a deleted purchase is only
 * hidden from the lists.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class OrderHandler {
    static final class State {
        final Map<Long, Integer> refunds = new HashMap<Long, Integer>();   // purchaseId -> 1 asked
        final Set<Long> hidden = new HashSet<Long>();                      // deleted purchases (favorite ids)
    }

    void register(BackendServer s) {
        s.on("/favoriteCourse/getAll", Access.USER, r -> {
            List<Object> list = new ArrayList<Object>();
            for (Store.Favorite f : AppointmentHandler.visible(r.store, r.user().id)) {
                list.add(AppointmentHandler.fav(r.store, f));
            }
            return AppointmentHandler.page(r, list);
        });
        s.on("/favoriteCourse/delete", Access.USER, r -> {
            Store.Favorite f = r.store.favorites.get(r.num("id", 0));
            if (f == null || f.userId != r.user().id || state(r.store).hidden.contains(f.id)) {
                throw Reply.fail(Reply.BAD_PARAM, "No such order");
            }
            if (f.purchaseId > 0 || f.status == 6) {
                throw Reply.fail(280001, "A paid or paying order cannot be deleted");
            }
            r.store.favorites.remove(f.id);
            return Reply.ok();
        });
        s.on("/favoriteCourse/deletePerchase", Access.USER, r -> {
            Store.Favorite f = AppointmentHandler.purchase(r.store, r.user().id, r.num("perchaseId", 0));
            int status = AppointmentHandler.status(r.store, f);
            if (status != 4 && status != 5 && status != 9 && status != 11) {
                throw Reply.fail(280002, "Only a finished order can be deleted");
            }
            state(r.store).hidden.add(f.id);
            return Reply.ok();
        });
        s.on("/applyRefund", Access.USER, r -> {
            Store.Favorite f = AppointmentHandler.purchase(r.store, r.user().id, r.num("perchaseId", 0));
            if (f.type == 1 || f.ownerId != r.num("teacherId", f.ownerId)) {
                throw Reply.fail(Reply.BAD_PARAM, "No such order");
            }
            return refund(r.store, f);
        });
        s.on("/group/sRefundApply", Access.USER, r -> {
            Store.Favorite f = AppointmentHandler.purchase(r.store, r.user().id, r.num("purchaseId", 0));
            if (f.type != 1) {
                throw Reply.fail(Reply.BAD_PARAM, "No such order");
            }
            return refund(r.store, f);
        });
        s.on("/getPurchasePackageByPurchaseId", Access.USER, r -> {
            Store.Favorite f = AppointmentHandler.purchase(r.store, r.user().id, r.num("purchaseId", 0));
            Map<String, Object> fav = AppointmentHandler.favDetail(r.store, f);
            int status = AppointmentHandler.status(r.store, f);
            Integer refund = state(r.store).refunds.get(f.purchaseId);
            return Reply.ok(Json.obj("packages", java.util.Collections.singletonList(Json.obj(
                    "purchasePackageId", f.purchaseId, "packageName", fav.get("packageName"), "courseName", fav.get("courseName"),
                    "courseId", f.courseId, "packageStatusName", status == 1 ? "In use" : "Finished", "packageStatus", status == 1 ? 0 : 1,
                    "discount", fav.get("discount"), "packageTotalTime", f.totalTime, "packageRunningTime", fav.get("runningTime"),
                    "packageCost", f.totalMoney, "packageRemainTime", fav.get("timeLong"), "teacherId", f.ownerId,
                    "teacherName", fav.get("name"), "teacherIcon", fav.get("headUrl"), "modelName", fav.get("modelName"),
                    "modelId", f.modelId, "refunds", refund == null ? 0 : refund, "packageUsed", fav.get("packageUsed"),
                    "price", fav.get("price")))));
        });
        s.on("/group/getSPurchaseDetail", Access.USER, r -> {
            long uid = r.user().id;
            Store.Favorite f = AppointmentHandler.purchase(r.store, uid, r.num("purchaseId", 0));
            if (f.type != 1) {
                throw Reply.fail(Reply.BAD_PARAM, "No such order");
            }
            JSONObject t = TeacherHandler.teacher(r.store, f.ownerId);
            JSONObject g = r.store.seedItem("groupClasses", "groupClassId", f.classId);
            List<Object> list = new ArrayList<Object>();
            int used = 0;
            for (AppointmentHandler.Appointment a : AppointmentHandler.sessions(r.store, f)) {
                list.add(Json.obj("appointId", a.id, "during", a.during, "createTime", a.beginTime,
                        "statusDesc", a.status == 1 ? "Finished" : "Not finished"));
                used += a.status == 1 ? a.during : 0;
            }
            String className = g == null ? f.courseName : g.optString("courseForthName");
            Map<String, Object> m = Json.obj("purchaseId", f.purchaseId, "teacherId", f.ownerId, "teacherName", t.optString("name"),
                    "teacherHeadUrl", t.optString("headUrl"), "courseName", className, "teachingForm", "Group class",
                    "totalMoney", f.totalMoney, "location", g == null ? "" : g.optString("location"),
                    "status", AppointmentHandler.status(r.store, f), "statusDesc", "", "totalTime", f.totalTime, "usedTime", used,
                    "sysTime", AppointmentHandler.now(r.store), "appointList", list, "hasComment", "0");
            for (CommentHandler.Comment c : CommentHandler.comments(r.store).rows) {
                if (c.studentId == uid && c.purchaseId == f.purchaseId) {
                    m.put("hasComment", "1");
                    m.put("comment", Json.obj("commentId", c.id, "studentName", c.studentName, "comment", c.text,
                            "updateTime", c.updateTime, "courseName", className, "totalTime", f.totalTime, "usedTime", used,
                            "star", c.stars[0] + "," + c.stars[1] + "," + c.stars[2] + "," + c.stars[3]));
                }
            }
            return Reply.ok(m);
        });
        s.on("/organization/getOrgTrialClasses", Access.USER, r -> {
            List<Object> list = new ArrayList<Object>();
            for (Store.Trial t : r.store.trials.values()) {
                if (t.userId == r.user().id) {
                    list.add(0, trial(r.store, t));
                }
            }
            long size = Math.max(1, r.num("pageSize", 20)), from = r.num("page", 0) * size;
            int a = (int) Math.min(from, list.size()), b = (int) Math.min(from + size, list.size());
            return Reply.ok(Json.obj("purchases", new ArrayList<Object>(list.subList(a, b)), "hasMore", b < list.size() ? 1 : 0));
        });
        s.on("/organization/getOrgTrialClassDetail", Access.USER, r ->
                Reply.ok(Json.obj("purchase", trial(r.store, myTrial(r)))));
        s.on("/organization/delOrgTrialClassePurchaes", Access.USER, r -> {
            r.store.trials.remove(myTrial(r).purchaseId);
            return Reply.ok();
        });
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    private static Reply refund(Store s, Store.Favorite f) {
        if (state(s).refunds.containsKey(f.purchaseId)) {
            throw Reply.fail(280003, "A refund has already been asked for");
        }
        if (AppointmentHandler.hoursLeft(s, f) <= 0 && f.type == 0) {
            throw Reply.fail(280004, "No class hours left to refund");
        }
        state(s).refunds.put(f.purchaseId, 1);
        return Reply.ok();
    }

    private static Store.Trial myTrial(Req r) {
        Store.Trial t = r.store.trials.get(r.num("purchaseId", 0));
        if (t == null || t.userId != r.user().id) {
            throw Reply.fail(Reply.BAD_PARAM, "No such order");
        }
        return t;
    }

    /** The trial row of server.md (dao/module/TrialCourseModel). */
    private static Map<String, Object> trial(Store s, Store.Trial t) {
        JSONObject[] ok = CourseHandler.orgClass(s, t.orgClassId);
        JSONObject org = ok[0], k = ok[1];
        long trialId = 0;
        JSONArray trials = s.seedArray("orgTrialClasses");
        for (int i = 0; i < trials.length(); i++) {
            if (trials.optJSONObject(i).optLong("orgClassId") == t.orgClassId) {
                trialId = trials.optJSONObject(i).optLong("trialClassId");
            }
        }
        List<Object> schools = new ArrayList<Object>();
        JSONArray ids = k.optJSONArray("schoolAreaIds"), all = org.optJSONArray("schools");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            for (int j = 0; all != null && j < all.length(); j++) {
                if (all.optJSONObject(j).optLong("schoolAreaId") == ids.optLong(i)) {
                    schools.add(all.optJSONObject(j));
                }
            }
        }
        String head = org.optString("headUrl");
        String desc = t.status == 15 ? "Waiting for payment" : t.status == 5 ? "Paid, the centre will arrange the class" : "Finished";
        return Json.obj("purchaseId", t.purchaseId, "orgClassId", trialId, "orderId", t.purchaseId, "relevantClassId", t.orgClassId,
                "courseForthName", k.optString("courseForthName"), "createTime", t.created,
                "createTimeDesc", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t.created)),
                "totalMoney", k.optDouble("trialMoney"), "totalTime", k.optInt("trialTime"), "status", t.status, "statusDesc", desc,
                "classType", k.optInt("classType"), "classTypeDesc", "Organisation class", "organizationId", org.optLong("organizationId"),
                "organizationName", org.optString("organizationName"),
                "organizationURL", Json.obj("largeUrl", head, "mainUrl", head, "headUrl", head, "tinyUrl", head, "xlargeUrl", head),
                "schools", schools);
    }
}
