/*
 * Stand-in for the backend's teacher-page calls: the profile (/getTProfileV7, with the distance
 * from the caller's fix), glories (/getTGlories), photos (/getTeacherPhoto), videos
 * (/getTeacherVideo), following (/addMyTeachers, /delMyTeachers, /getMyTeachersV7), consulting an
 * organisation (/organization/orgConsult). (/getTeacherStatus is in OrderPayHandler.)
 * Teachers, organisations and group classes come from the seed (group classes also from the seed's
 * "moreGroupClasses"); videos from the seed's "videos";
 * the teachers that added a student from the seed's "teacherStudents" (by the student's phone) or
 * from teacherAddsStudent (tests). Follows and consults are kept per user.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

public final class TeacherHandler {
    private static final long DAY = 24L * 3600 * 1000;

    static final class Follows {
        final Map<Long, Set<Long>> byUser = new java.util.HashMap<Long, Set<Long>>();
        final Set<String> added = new HashSet<String>();          // "teacherId:userId"
        final List<Map<String, Object>> consults = new ArrayList<Map<String, Object>>();
    }

    void register(BackendServer s) {
        s.on("/getTProfileV7", Access.PUBLIC, r -> Reply.ok(profile(r, teacher(r.store, r.num("oppoUserId", 0)))));
        s.on("/getTGlories", Access.PUBLIC, r -> {
            JSONArray g = teacher(r.store, r.num("oppoUserId", 0)).optJSONArray("glories");
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; g != null && i < g.length(); i++) {
                JSONObject o = g.getJSONObject(i);
                list.add(Json.obj("gloryDate", o.optLong("gloryDate"), "gloryTitle", o.optString("gloryTitle"),
                        "gloryDescription", o.optString("gloryDescription")));
            }
            return Reply.ok(list);
        });
        s.on("/getTeacherPhoto", Access.PUBLIC, r -> {
            List<Object> all = photos(teacher(r.store, r.num("teacherId", 0)).optJSONArray("photos"));
            int[] p = CommentHandler.page(r, all.size());
            return Reply.ok(Json.obj("photoInfos", all.subList(p[0], p[1])));
        });
        s.on("/getTeacherVideo", Access.PUBLIC, r -> Reply.ok(videos(r.store, "teacherId", teacher(r.store, r.num("teacherId", 0)).getLong("teacherId"))));
        s.on("/addMyTeachers", Access.USER, r -> {
            List<Long> ids = ids(r.need("teacherIds"));
            for (long id : ids) {
                teacher(r.store, id);
            }
            follows(r.store, r.user().id).addAll(ids);
            return Reply.ok(Json.obj());
        });
        s.on("/delMyTeachers", Access.USER, r -> {
            follows(r.store, r.user().id).removeAll(ids(r.need("teacherIds")));
            return Reply.ok();
        });
        s.on("/getMyTeachersV7", Access.USER, r -> {
            long uid = r.user().id;
            Set<Long> mine = new LinkedHashSet<Long>(follows(r.store, uid));
            for (Store.Favorite f : r.store.favorites.values()) {
                if (f.userId == uid && f.purchaseId > 0 && f.type != 2) {
                    mine.add(f.ownerId);
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (long id : mine) {
                JSONObject t = r.store.seedItem("teachers", "teacherId", id);
                if (t != null) {
                    list.add(myTeacher(r.store, t, uid));
                }
            }
            return Reply.ok(list);
        });
        s.on("/organization/orgConsult", Access.USER, r -> {
            long orgId = r.num("organizationId", 0);
            if (r.store.seedItem("organizations", "organizationId", orgId) == null) {
                throw Reply.fail(Reply.BAD_PARAM, "No such organisation");
            }
            area(r.store).consults.add(Json.obj("userId", r.user().id, "organizationId", orgId,
                    "orgClassId", r.num("orgClassId", 0), "time", System.currentTimeMillis()));
            return Reply.ok();
        });
    }

    // ---- state ----

    static Follows area(Store store) {
        return store.area(Follows.class, Follows::new);
    }

    static Set<Long> follows(Store store, long uid) {
        return area(store).byUser.computeIfAbsent(uid, k -> new LinkedHashSet<Long>());
    }

    /** Tests: the teachers a user follows. */
    public static Set<Long> followsOf(BackendServer s, long uid) {
        synchronized (s.store) {
            return new LinkedHashSet<Long>(follows(s.store, uid));
        }
    }

    /** Tests: the organisation of a user's last consult, or 0. */
    public static long lastConsultOrg(BackendServer s, long uid) {
        synchronized (s.store) {
            long org = 0;
            for (Map<String, Object> c : area(s.store).consults) {
                if (((Number) c.get("userId")).longValue() == uid) {
                    org = ((Number) c.get("organizationId")).longValue();
                }
            }
            return org;
        }
    }

    /** Test hook: the teacher adds the student (the teacher's own app does this). */
    public static void teacherAddsStudent(BackendServer s, long teacherId, long userId) {
        synchronized (s.store) {
            area(s.store).added.add(teacherId + ":" + userId);
        }
    }

    static boolean teacherAddedMe(Store store, long uid, long teacherId) {
        if (area(store).added.contains(teacherId + ":" + uid)) {
            return true;
        }
        Store.Account me = store.accounts.get(uid);
        JSONArray a = store.seedArray("teacherStudents");
        for (int i = 0; me != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && o.optLong("teacherId") == teacherId && o.optString("phone").equals(me.phone)) {
                return true;
            }
        }
        return false;
    }

    /** A paid one-to-one package or group class of this teacher. */
    static boolean hasBought(Store store, long uid, long teacherId) {
        for (Store.Favorite f : store.favorites.values()) {
            if (f.userId == uid && f.ownerId == teacherId && f.purchaseId > 0 && f.type != 2) {
                return true;
            }
        }
        return false;
    }

    // ---- catalogue ----

    static JSONObject teacher(Store store, long id) {
        JSONObject t = store.seedItem("teachers", "teacherId", id);
        if (t == null) {
            throw Reply.fail(Reply.BAD_PARAM, "No such teacher");
        }
        return t;
    }

    /** Seed photos {photoId, url} in the photo shape. */
    static List<Object> photos(JSONArray a) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject p = a.optJSONObject(i);
            String url = p.optString("url");
            list.add(Json.obj("photoId", p.optLong("photoId"), "tinyUrl", url, "headUrl", url, "largeUrl", url,
                    "mainUrl", url, "xlargeUrl", url));
        }
        return list;
    }

    /** The seed's videos whose `key` (teacherId or organizationId) is id, in the video shape. */
    static List<Object> videos(Store store, String key, long id) {
        List<Object> list = new ArrayList<Object>();
        JSONArray a = store.seedArray("videos");
        for (int i = 0; i < a.length(); i++) {
            JSONObject v = a.optJSONObject(i);
            if (v != null && v.optLong(key, -1) == id) {
                list.add(Json.obj("teacherVideoId", v.optLong("teacherVideoId"), "videoType", v.optString("videoType"),
                        "videoName", v.optString("videoName"), "pictureUrl", v.optString("pictureUrl"),
                        "videoUrl", v.optString("videoUrl"), "letvVideoUnique", v.optString("letvVideoUnique"),
                        "letvStatus", v.optInt("letvStatus"), "letvImage", v.optString("letvImage")));
            }
        }
        return list;
    }

    static List<Object> authInfos(JSONObject t) {
        List<Object> list = new ArrayList<Object>();
        JSONArray a = t.optJSONArray("authInfos");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            list.add(Json.obj("authMethodName", o.optString("authMethodName"), "methodUrl", o.optString("methodUrl"),
                    "authMethod", o.optInt("authMethod")));
        }
        return list;
    }

    /** "One to one" and "Group class", as far as the teacher offers them. */
    static List<Object> teachTypes(Store store, JSONObject t) {
        List<Object> list = new ArrayList<Object>();
        JSONArray infos = t.optJSONArray("teachingInfos");
        if (infos != null && infos.length() > 0) {
            list.add(Json.obj("status", 1, "description", "One to one"));
        }
        if (!groupClasses(store, t.optLong("teacherId")).isEmpty()) {
            list.add(Json.obj("status", 1, "description", "Group class"));
        }
        return list;
    }

    /** The teaching modes of a teacher as text, e.g. "Teacher visits,Student visits". */
    static String teachModes(Store store, JSONObject t) {
        List<String> names = new ArrayList<String>();
        JSONArray modes = t.optJSONArray("teachModes");
        for (int i = 0; modes != null && i < modes.length(); i++) {
            JSONObject m = store.seedItem("teachModes", "teachMode", modes.optLong(i));
            if (m != null) {
                names.add(m.optString("teachModeDesc"));
            }
        }
        return String.join(",", names);
    }

    /** A teacher's group classes: the seed's "groupClasses" and "moreGroupClasses". */
    static List<JSONObject> groupClasses(Store store, long teacherId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String key : new String[] {"groupClasses", "moreGroupClasses"}) {
            JSONArray a = store.seedArray(key);
            for (int i = 0; i < a.length(); i++) {
                if (a.optJSONObject(i).optLong("teacherId") == teacherId) {
                    list.add(a.optJSONObject(i));
                }
            }
        }
        return list;
    }

    private static String courseName(Store store, long courseId) throws Exception {
        JSONObject c = SearchHandler.course(store, courseId);
        return c == null ? "" : c.optString("courseName");
    }

    private static Map<String, Object> profile(Req r, JSONObject t) throws Exception {
        Store store = r.store;
        long id = t.getLong("teacherId");
        long uid = r.user == null ? 0 : r.user.id;
        List<String> courses = new ArrayList<String>();
        List<Object> oneToOne = new ArrayList<Object>();
        JSONArray infos = t.optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.getJSONObject(i);
            String name = courseName(store, info.getLong("courseId"));
            if (!courses.contains(name)) {
                courses.add(name);
            }
            oneToOne.add(Json.obj("introduction", info.optString("introduction"), "courseName", name,
                    "course_cost", Math.round(SearchHandler.minPrice(info))));
        }
        JSONObject org = t.optLong("organizationId") > 0 ? store.seedItem("organizations", "organizationId", t.getLong("organizationId")) : null;
        String master = "";
        JSONArray masters = store.seedArray("masters");
        for (int i = 0; i < masters.length(); i++) {
            if (masters.getJSONObject(i).optLong("userId") == id) {
                master = masters.getJSONObject(i).optString("url");
            }
        }
        List<Object> videos = videos(store, "teacherId", id);
        List<Object> scope = new ArrayList<Object>();
        String district = districtName(store.seedArray("districts"), t.optString("districtCode"));
        if (!district.isEmpty()) {
            scope.add(Json.obj("districtDetailName", district));
        }
        int comments = 0;
        for (CommentHandler.Comment c : CommentHandler.all(store)) {
            comments += c.teacherId == id ? 1 : 0;
        }
        Map<String, Object> m = Json.obj("name", t.optString("name"), "headUrl", t.optString("headUrl"), "mainUrl", t.optString("headUrl"),
                "gender", t.optInt("gender"), "signature", t.optString("signature"), "ofSchoolAge", t.optInt("ofSchoolAge"),
                "schoolName", t.optString("schoolName"), "isVerifySchool", t.optInt("isVerifySchool"),
                "organization", org == null ? "" : org.optString("organizationName"), "tIdentityDesc", t.optString("tIdentityDesc"),
                "educationDesc", t.optString("educationDesc"), "teachingTimes", t.optInt("teachingTimes"),
                "teachCourse", String.join(",", courses), "teachModes", teachModes(store, t), "teachPlans", "",
                "teachScopeAddress", scope, "meAddTeacher", follows(store, uid).contains(id) ? 1 : 0, "teacherComments", comments,
                "authInfos", authInfos(t), "teacherVideos", videos, "teacherPhotos", photos(t.optJSONArray("photos")),
                "teachTypes", teachTypes(store, t), "masterHomeUrl", master, "authTag", t.optInt("isMaster"),
                "coverUrl", t.optString("coverUrl"), "oneToOneClass", oneToOne, "introduction", t.optString("introduction"));
        JSONObject loc = t.optJSONObject("location");
        if (loc != null) {
            m.put("location", loc.optString("address"));
            m.put("longitude", loc.optDouble("longitude"));
            m.put("latitude", loc.optDouble("latitude"));
            double[] fix = SearchHandler.fix(r);
            if (fix != null) {
                m.put("distance", SearchHandler.km(fix, loc.optDouble("latitude"), loc.optDouble("longitude")));
            }
        }
        List<JSONObject> groups = groupClasses(store, id);
        if (!groups.isEmpty()) {
            m.put("groupClass", groupClass(store, groups.get(0)));
            m.put("groupClassHasMore", groups.size() > 1 ? 1 : 0);
        }
        if (org != null) {
            m.put("org", Json.obj("organizationId", org.getLong("organizationId"), "orgName", org.optString("organizationName"),
                    "orgHeadUrl", org.optString("headUrl"),
                    "orgCourseCount", org.optJSONArray("classes") == null ? 0 : org.getJSONArray("classes").length(),
                    "orgTeacherCount", org.optJSONArray("teacherIds") == null ? 0 : org.getJSONArray("teacherIds").length()));
        }
        return m;
    }

    private static String districtName(JSONArray a, String code) {
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject d = a.optJSONObject(i);
            if (d.optString("districtCode").equals(code)) {
                return d.optString("districtName");
            }
            String sub = districtName(d.optJSONArray("subdistricts"), code);
            if (!sub.isEmpty()) {
                return sub;
            }
        }
        return "";
    }

    /** A seed group class in the gclass shape, its times fixed from the backend clock's start; enrolment counts the stored sign-ups. */
    static Map<String, Object> groupClass(Store store, JSONObject g) throws Exception {
        long start = AppointmentHandler.state(store).started;
        long id = g.getLong("groupClassId");
        JSONObject t = store.seedItem("teachers", "teacherId", g.getLong("teacherId"));
        int enrolled = CourseHandler.enrolled(store, id);
        long open = start + g.optLong("openInDays") * DAY;
        return Json.obj("groupClassId", id, "teacherId", g.getLong("teacherId"), "teacherName", t == null ? "" : t.optString("name"),
                "teacherHeadUrl", t == null ? "" : t.optString("headUrl"), "courseId", g.optLong("courseId"),
                "courseName", courseName(store, g.optLong("courseId")), "courseForthName", g.optString("courseForthName"),
                "deadline", start + g.optLong("deadlineInDays") * DAY, "enrollNum", enrolled, "maximum", g.optInt("maximum"),
                "minimum", g.optInt("minimum"), "openTime", open, "status", enrolled > 0 ? 2 : 3, "statusDesc", "",
                "totalMoney", g.optInt("totalMoney"), "totalTime", g.optInt("totalTime"), "location", g.optString("location"),
                "classDesc", g.optString("classDesc"), "sysTime", AppointmentHandler.now(store), "period", g.optJSONObject("period"));
    }

    private static Map<String, Object> myTeacher(Store store, JSONObject t, long uid) throws Exception {
        long id = t.getLong("teacherId");
        List<Object> authUrls = new ArrayList<Object>();
        JSONArray ai = t.optJSONArray("authInfos");
        for (int i = 0; ai != null && i < ai.length(); i++) {
            authUrls.add(ai.getJSONObject(i).optString("methodUrl"));
        }
        List<Object> teaching = new ArrayList<Object>();
        JSONArray infos = t.optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            long courseId = infos.getJSONObject(i).getLong("courseId");
            teaching.add(Json.obj("courseName", courseName(store, courseId), "courseId", courseId));
        }
        JSONObject org = t.optLong("organizationId") > 0 ? store.seedItem("organizations", "organizationId", t.getLong("organizationId")) : null;
        String head = t.optString("headUrl");
        return Json.obj("teacherId", id, "teacherName", t.optString("name"), "gender", t.optInt("gender"),
                "teacherTinyUrl", head, "teacherHeadUrl", head, "teacherMainUrl", head, "teacherLargeUrl", head, "teacherXlargeUrl", head,
                "signature", t.optString("signature"), "minCost", SearchHandler.minCost(t), "introduction", t.optString("introduction"),
                "organization", org == null ? "" : org.optString("organizationName"), "authUrls", authUrls, "teachingInfo", teaching,
                "teacherAddMe", teacherAddedMe(store, uid, id) ? 1 : 0, "hasBoughtPackage", hasBought(store, uid, id) ? 1 : 0);
    }

    private static List<Long> ids(String text) {
        List<Long> list = new ArrayList<Long>();
        for (String s : text.split(",")) {
            try {
                list.add(Long.parseLong(s.trim()));
            } catch (NumberFormatException e) {
                throw Reply.fail(Reply.BAD_PARAM, "Bad teacher id " + s);
            }
        }
        return list;
    }
}
