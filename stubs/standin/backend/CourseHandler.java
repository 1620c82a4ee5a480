/*
 * Stand-in for the backend's course-detail calls: a teacher's group classes
 * (/group/getAllGroupClasses, /group/getGroupClassesDetail, /group/getGroupClassesPhotos), signing
 * up (/group/signUpImmediately: a group-class row in Store.favorites, reused while unpaid), the
 * popular one-to-one course (/getHotTeachingInfo, /getHotOne2OnePhotos) and organisation classes
 * (/organization/getOrgClassDetail, /organization/getOrgClassPhotos, /organization/orgClassBuyNow,
 * /organization/orgTrialClassBuyNow). Classes come from the seed; a class's trial lesson is the
 * seed's "orgTrialClasses" entry. Seats: every stored sign-up of a group class takes one; the
 * seed's "groupSignUps" are sign-ups of earlier students, stored when the server starts.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class CourseHandler {
    void register(BackendServer s) {
        JSONArray signUps = s.store.seedArray("groupSignUps");
        for (int i = 0; i < signUps.length(); i++) {
            JSONObject o = signUps.optJSONObject(i);
            JSONObject g = group(s.store, o.optLong("groupClassId"));
            JSONArray users = o.optJSONArray("userIds");
            for (int j = 0; g != null && users != null && j < users.length(); j++) {
                Store.Favorite f = signUp(s.store, users.optLong(j), g);
                f.purchaseId = s.store.nextId("purchase", 800001);
                f.status = 1;
            }
        }

        // what a trial lesson costs, and its purchase once paid (OrderPayHandler charges it)
        s.store.orderPrices.put("orgclassTrial", (uid, id) -> {
            Store.Trial t = s.store.trials.get(id);
            return t == null || t.userId != uid ? null : orgClass(s.store, t.orgClassId)[1].optDouble("trialMoney");
        });
        s.store.paidTradeListeners.add(trade -> {
            Store.Trial t = "orgclass.trial".equals(trade.extra) ? s.store.trials.get(Long.parseLong(trade.orderId.trim())) : null;
            if (t != null && t.status == 15) {
                t.status = 5;
            }
        });

        s.on("/group/getAllGroupClasses", Access.PUBLIC, r -> {
            List<Object> all = new ArrayList<Object>();
            for (JSONObject g : TeacherHandler.groupClasses(r.store, r.num("teacherId", 0))) {
                all.add(TeacherHandler.groupClass(r.store, g));
            }
            int[] p = CommentHandler.page(r, all.size());
            return Reply.ok(Json.obj("classes", all.subList(p[0], p[1]), "hasMore", p[1] < all.size() ? 1 : 0));
        });
        s.on("/group/getGroupClassesDetail", Access.PUBLIC, r -> {
            JSONObject g = group(r.store, r.num("groupClassId", 0));
            JSONObject t = TeacherHandler.teacher(r.store, g.getLong("teacherId"));
            Map<String, Object> m = TeacherHandler.groupClass(r.store, g);
            List<CommentHandler.Comment> comments = CommentHandler.about(r.store, 30, g.getLong("teacherId"), 0, g.optLong("courseId"));
            List<Object> photos = TeacherHandler.photos(g.optJSONArray("photos"));
            m.put("classPhotos", photos);
            m.put("classPhotosCount", photos.size());
            m.put("commentCount", comments.size());
            m.put("comments", CommentHandler.flats(comments, 3));
            m.put("introduction", t.optString("introduction"));
            m.put("teachTypes", TeacherHandler.teachTypes(r.store, t));
            m.put("authInfos", TeacherHandler.authInfos(t));
            m.put("latitude", g.optString("latitude"));
            m.put("longitude", g.optString("longitude"));
            return Reply.ok(m);
        });
        s.on("/group/getGroupClassesPhotos", Access.PUBLIC, r ->
                Reply.ok(Json.obj("classPhotos", TeacherHandler.photos(group(r.store, r.num("groupClassId", 0)).optJSONArray("photos")))));
        s.on("/group/signUpImmediately", Access.USER, r -> {
            long uid = r.user().id;
            JSONObject g = group(r.store, r.num("groupClassId", 0));
            long id = g.getLong("groupClassId");
            for (Store.Favorite f : r.store.favorites.values()) {
                if (f.userId == uid && f.type == 1 && f.classId == id) {
                    // an unpaid sign-up goes on to its order again; a paid one cannot sign up twice
                    return Reply.ok(Json.obj("ifCanEnroll", f.purchaseId == 0 && (f.status == 0 || f.status == 6) ? 4 : 3, "favoriteId", f.id));
                }
            }
            if (enrolled(r.store, id) >= g.optInt("maximum")) {
                return Reply.ok(Json.obj("ifCanEnroll", 2, "favoriteId", 0));
            }
            return Reply.ok(Json.obj("ifCanEnroll", 1, "favoriteId", signUp(r.store, uid, g).id));
        });
        s.on("/getHotTeachingInfo", Access.PUBLIC, r -> {
            long infoId = r.num("teachingInfoId", 0);
            JSONObject t = teacherOf(r.store, infoId);
            JSONObject info = info(t, infoId);
            long courseId = info.getLong("courseId");
            JSONObject course = SearchHandler.course(r.store, courseId);
            List<CommentHandler.Comment> comments = CommentHandler.about(r.store, 10, t.getLong("teacherId"), 0, courseId);
            List<Object> photos = TeacherHandler.photos(info.optJSONArray("photos"));
            JSONObject loc = t.optJSONObject("location");
            return Reply.ok(Json.obj("classPhotos", photos, "classPhotosCount", photos.size(), "commentsCount", comments.size(),
                    "comments", CommentHandler.flats(comments, 3),
                    "teacherInfo", Json.obj("teacherId", t.getLong("teacherId"), "teacherName", t.optString("name"), "headUrl", t.optString("headUrl")),
                    "location", loc == null ? "" : loc.optString("address"),
                    "latitude", loc == null ? "" : String.valueOf(loc.optDouble("latitude")),
                    "longitude", loc == null ? "" : String.valueOf(loc.optDouble("longitude")),
                    "courseName", course == null ? "" : course.optString("courseName"), "courseId", courseId,
                    "selfCourseId", courseId, "selfCourseName", "", "description", info.optString("description"),
                    "price", SearchHandler.minPrice(info), "introduction", info.optString("introduction"),
                    "teachModes", TeacherHandler.teachModes(r.store, t), "teachTypes", TeacherHandler.teachTypes(r.store, t),
                    "authInfos", TeacherHandler.authInfos(t)));
        });
        s.on("/getHotOne2OnePhotos", Access.PUBLIC, r -> {
            long infoId = r.num("teachingInfoId", 0);
            return Reply.ok(Json.obj("classPhotos", TeacherHandler.photos(info(teacherOf(r.store, infoId), infoId).optJSONArray("photos"))));
        });
        s.on("/organization/getOrgClassDetail", Access.PUBLIC, r -> Reply.ok(orgClassDetail(r.store, r.num("orgClassId", 0))));
        s.on("/organization/getOrgClassPhotos", Access.PUBLIC, r -> {
            JSONObject[] ok = orgClass(r.store, regularId(r.store, r.num("orgClassId", 0)));
            return Reply.ok(Json.obj("classPhotos", TeacherHandler.photos(ok[1].optJSONArray("photos"))));
        });
        s.on("/organization/orgClassBuyNow", Access.USER, r -> {
            long uid = r.user().id;
            long classId = r.num("orgClassId", 0);
            if (trialOf(r.store, classId) > 0) {
                throw Reply.fail(Reply.BAD_PARAM, "A trial lesson is bought as a trial");
            }
            JSONObject[] ok = orgClass(r.store, classId);
            for (Store.Favorite f : r.store.favorites.values()) {
                if (f.userId == uid && f.type == 2 && f.classId == classId && f.purchaseId == 0 && (f.status == 0 || f.status == 6)) {
                    return Reply.ok(Json.obj("favoriteId", f.id));
                }
            }
            Store.Favorite f = favorite(r.store, uid, 2, ok[0].getLong("organizationId"), classId, ok[1].optLong("courseId"));
            f.courseName = ok[1].optString("courseForthName");
            f.totalMoney = ok[1].optDouble("totalMoney");
            f.totalTime = ok[1].optInt("totalTime");
            return Reply.ok(Json.obj("favoriteId", f.id));
        });
        s.on("/organization/orgTrialClassBuyNow", Access.USER, r -> {
            long regular = trialOf(r.store, r.num("orgClassId", 0));
            if (regular <= 0 || orgClass(r.store, regular)[1].optInt("isTrialLesson") != 1) {
                throw Reply.fail(Reply.BAD_PARAM, "This class has no trial lesson");
            }
            for (Store.Trial t : r.store.trials.values()) {
                if (t.userId == r.user().id && t.orgClassId == regular && t.status == 15) {
                    return Reply.ok(Json.obj("purchase", Json.obj("purchaseId", t.purchaseId)));
                }
            }
            Store.Trial t = new Store.Trial();
            t.purchaseId = r.store.nextId("purchase", 800001);
            t.userId = r.user().id;
            t.orgClassId = regular;
            r.store.trials.put(t.purchaseId, t);
            return Reply.ok(Json.obj("purchase", Json.obj("purchaseId", t.purchaseId)));
        });
    }

    // ---- state ----

    /** Seats taken in a group class: one per user with a sign-up. */
    static int enrolled(Store store, long groupClassId) {
        Set<Long> users = new HashSet<Long>();
        for (Store.Favorite f : store.favorites.values()) {
            if (f.type == 1 && f.classId == groupClassId && f.status != 3) {
                users.add(f.userId);
            }
        }
        return users.size();
    }

    private static Store.Favorite signUp(Store store, long uid, JSONObject g) {
        Store.Favorite f = favorite(store, uid, 1, g.optLong("teacherId"), g.optLong("groupClassId"), g.optLong("courseId"));
        f.courseName = g.optString("courseForthName");
        f.totalMoney = g.optDouble("totalMoney");
        f.totalTime = g.optInt("totalTime");
        return f;
    }

    private static Store.Favorite favorite(Store store, long uid, int type, long ownerId, long classId, long courseId) {
        Store.Favorite f = new Store.Favorite();
        f.id = store.nextId("favorite", 1);
        f.userId = uid;
        f.type = type;
        f.ownerId = ownerId;
        f.classId = classId;
        f.courseId = courseId;
        store.favorites.put(f.id, f);
        return f;
    }

    // ---- catalogue ----

    private static JSONObject group(Store store, long id) {
        JSONObject g = store.seedItem("groupClasses", "groupClassId", id);
        g = g == null ? store.seedItem("moreGroupClasses", "groupClassId", id) : g;
        if (g == null) {
            throw Reply.fail(Reply.BAD_PARAM, "No such group class");
        }
        return g;
    }

    private static JSONObject teacherOf(Store store, long teachingInfoId) {
        JSONArray teachers = store.seedArray("teachers");
        for (int i = 0; i < teachers.length(); i++) {
            JSONObject t = teachers.optJSONObject(i);
            if (info(t, teachingInfoId) != null) {
                return t;
            }
        }
        throw Reply.fail(Reply.BAD_PARAM, "No such course");
    }

    private static JSONObject info(JSONObject t, long teachingInfoId) {
        JSONArray infos = t.optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            if (infos.optJSONObject(i).optLong("teachingInfoId") == teachingInfoId) {
                return infos.optJSONObject(i);
            }
        }
        return null;
    }

    /** {organisation, class} of a regular organisation class. */
    static JSONObject[] orgClass(Store store, long orgClassId) {
        JSONArray orgs = store.seedArray("organizations");
        for (int i = 0; i < orgs.length(); i++) {
            JSONArray classes = orgs.optJSONObject(i).optJSONArray("classes");
            for (int j = 0; classes != null && j < classes.length(); j++) {
                if (classes.optJSONObject(j).optLong("orgClassId") == orgClassId) {
                    return new JSONObject[] {orgs.optJSONObject(i), classes.optJSONObject(j)};
                }
            }
        }
        throw Reply.fail(Reply.BAD_PARAM, "No such class");
    }

    /** The regular class whose trial lesson has this id, or 0. */
    private static long trialOf(Store store, long trialClassId) {
        JSONObject t = store.seedItem("orgTrialClasses", "trialClassId", trialClassId);
        return t == null ? 0 : t.optLong("orgClassId");
    }

    private static long regularId(Store store, long id) {
        long regular = trialOf(store, id);
        return regular > 0 ? regular : id;
    }

    private static long trialId(Store store, long orgClassId) {
        JSONArray a = store.seedArray("orgTrialClasses");
        for (int i = 0; i < a.length(); i++) {
            if (a.optJSONObject(i).optLong("orgClassId") == orgClassId) {
                return a.optJSONObject(i).optLong("trialClassId");
            }
        }
        return 0;
    }

    /**
     * A regular class, or its trial lesson: the trial page shows the trial's price and hours and
     * recommends the full class; the full class recommends its trial.
     */
    private static Map<String, Object> orgClassDetail(Store store, long id) throws Exception {
        long regular = regularId(store, id);
        boolean trial = regular != id;
        JSONObject[] ok = orgClass(store, regular);
        JSONObject org = ok[0], k = ok[1];
        List<Object> photos = TeacherHandler.photos(k.optJSONArray("photos"));
        List<Object> schools = new ArrayList<Object>();
        JSONArray ids = k.optJSONArray("schoolAreaIds");
        String lat = "", lng = "";
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject school = item(org.optJSONArray("schools"), "schoolAreaId", ids.optLong(i));
            if (school != null) {
                schools.add(Json.obj("schoolAreaAddress", school.optString("schoolAreaAddress")));
                if (lat.isEmpty()) {
                    lat = school.optString("latitude");
                    lng = school.optString("longitude");
                }
            }
        }
        List<Object> teachers = new ArrayList<Object>();
        JSONArray tids = k.optJSONArray("teacherIds");
        for (int i = 0; tids != null && i < tids.length(); i++) {
            JSONObject t = store.seedItem("teachers", "teacherId", tids.optLong(i));
            if (t != null) {
                teachers.add(Json.obj("name", t.optString("name")));
            }
        }
        String head = org.optString("headUrl");
        List<CommentHandler.Comment> comments = CommentHandler.about(store, 40, 0, org.getLong("organizationId"), k.optLong("courseId"));
        Map<String, Object> m = Json.obj("classPhotos", photos, "classPhotosCount", photos.size(),
                "org", Json.obj("organizationId", org.getLong("organizationId"), "orgName", org.optString("organizationName"),
                        "orgHeadUrl", head, "orgTinyUrl", head, "orgLargeUrl", head, "orgMainUrl", head, "orgXlargeUrl", head),
                "organizationSchools", schools, "latitude", lat, "longitude", lng, "classType", k.optInt("classType"),
                "courseForthName", k.optString("courseForthName"),
                "totalMoney", trial ? k.optDouble("trialMoney") : k.optDouble("totalMoney"),
                "totalTime", trial ? k.optInt("trialTime") : k.optInt("totalTime"), "courseThirdId", k.optLong("courseId"),
                "description", k.optString("description"),
                "openTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis()
                        + k.optLong("openInDays") * 24L * 3600 * 1000)),
                "teachers", teachers, "isTrialLesson", trial ? 1 : 0, "commentCount", comments.size(),
                "comments", CommentHandler.flats(comments, 3));
        long trialId = trialId(store, regular);
        if (trial) {
            m.put("recommendCourse", Json.obj("classType", k.optInt("classType"), "courseForthName", k.optString("courseForthName"),
                    "orgRecommendClassId", regular, "totalMoney", k.optDouble("totalMoney"), "isTrialLesson", 0,
                    "headUrl", k.optString("headUrl"), "totalTime", k.optInt("totalTime")));
        } else if (trialId > 0 && k.optInt("isTrialLesson") == 1) {
            m.put("recommendCourse", Json.obj("classType", k.optInt("classType"), "courseForthName", k.optString("courseForthName"),
                    "orgRecommendClassId", trialId, "totalMoney", k.optDouble("trialMoney"), "isTrialLesson", 1,
                    "headUrl", k.optString("headUrl"), "totalTime", k.optInt("trialTime")));
        }
        return m;
    }

    private static JSONObject item(JSONArray a, String key, long id) {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i).optLong(key, Long.MIN_VALUE) == id) {
                return a.optJSONObject(i);
            }
        }
        return null;
    }
}
