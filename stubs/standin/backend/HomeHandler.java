/*
 * Stand-in for the backend's home-feed and "mine" calls: /getHotTeachersV3 (the seed's
 * "hotTeacherIds" as teacher cards, paged), /getHotCourseV8 (the seed's "hotCourses", paged),
 * /getHotCoursesV2 (the subjects of the course tree, then the "更多" entry that opens the full
 * list), /getRecommendMaster (the seed's "masters", times relative to now) and
 * /redInspire/checkStuInformation (switch 1 while the caller's profile lacks a name or gender).
 * /getBanners and /statistics are in LaunchHandler.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class HomeHandler {
    private static final long DAY = 24L * 3600 * 1000;

    void register(BackendServer s) {
        s.on("/getHotTeachersV3", Access.PUBLIC, r -> {
            List<Object> all = new ArrayList<Object>();
            JSONArray ids = r.store.seedArray("hotTeacherIds");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject t = r.store.seedItem("teachers", "teacherId", ids.getLong(i));
                if (t != null) {
                    Map<String, Object> card = SearchHandler.teacherCard(r.store, t, SearchHandler.fix(r));
                    card.remove("hot");
                    all.add(card);
                }
            }
            int[] p = page(r, all.size(), 20);
            return Reply.ok(all.subList(p[0], p[1])).with("hasMore", p[1] < all.size() ? 1 : 0);
        });
        s.on("/getHotCourseV8", Access.PUBLIC, r -> {
            List<Object> all = new ArrayList<Object>();
            JSONArray hot = r.store.seedArray("hotCourses");
            for (int i = 0; i < hot.length(); i++) {
                Map<String, Object> c = hotCourse(r.store, hot.getJSONObject(i));
                if (c != null) {
                    all.add(c);
                }
            }
            int[] p = page(r, all.size(), 10);
            return Reply.ok(Json.obj("hasMore", p[1] < all.size() ? 1 : 0, "hotCourses", all.subList(p[0], p[1])));
        });
        s.on("/getHotCoursesV2", Access.PUBLIC, r -> {
            List<Object> list = new ArrayList<Object>();
            JSONArray cls = r.store.seedArray("allCourses");
            for (int i = 0; i < cls.length(); i++) {
                JSONArray types = cls.getJSONObject(i).optJSONArray("courseTypes");
                for (int j = 0; types != null && j < types.length(); j++) {
                    list.add(Json.obj("courseName", types.getJSONObject(j).optString("courseTypeName"),
                            "courseUrl", types.getJSONObject(j).optString("courseTypeUrl")));
                }
            }
            list.add(Json.obj("courseName", "更多", "courseUrl", ""));
            return Reply.ok(list);
        });
        s.on("/getRecommendMaster", Access.PUBLIC, r -> {
            long now = System.currentTimeMillis();
            List<Object> list = new ArrayList<Object>();
            JSONArray masters = r.store.seedArray("masters");
            for (int i = 0; i < masters.length(); i++) {
                JSONObject m = masters.getJSONObject(i);
                Store.Account a = r.store.accounts.get(m.getLong("userId"));
                list.add(Json.obj("beginTime", now + m.optLong("beginInDays") * DAY, "curTime", now,
                        "endTime", now + m.optLong("endInDays") * DAY, "img", m.optString("img"),
                        "participateNum", m.optInt("participateNum"), "signature", m.optString("signature"),
                        "tag", m.optString("tag"), "url", m.optString("url"), "userName", a == null ? "" : a.name,
                        "userId", m.getLong("userId")));
            }
            return Reply.ok(list);
        });
        s.on("/redInspire/checkStuInformation", Access.PUBLIC, r -> {
            Store.Account a = r.user;
            return Reply.ok(Json.obj("switch", a != null && (a.name.isEmpty() || a.gender < 0) ? 1 : 0));
        });
    }

    /** One seed hot course as the home course card; isOrg 0 one-to-one, 1 group class, 2/3 organisation one-to-one/class. */
    private static Map<String, Object> hotCourse(Store store, JSONObject h) throws Exception {
        if (h.optInt("isOrg") == 1) {
            JSONObject org = store.seedItem("organizations", "organizationId", h.getLong("orgId"));
            JSONObject k = org == null ? null : item(org.optJSONArray("classes"), "orgClassId", h.getLong("orgClassId"));
            if (k == null) {
                return null;
            }
            JSONObject school = item(org.optJSONArray("schools"), "schoolAreaId",
                    k.optJSONArray("schoolAreaIds") == null ? -1 : k.getJSONArray("schoolAreaIds").optLong(0));
            return card(k.getLong("orgClassId"), k.optInt("classType") == 0 ? 2 : 3, k.optString("courseForthName"),
                    org.optString("organizationName"), k.optDouble("totalMoney"), k.optInt("totalTime"),
                    school == null ? "" : school.optString("schoolAreaAddress"), k.optString("headUrl"), k.optInt("classType"),
                    org.getLong("organizationId"), 0);
        }
        JSONObject t = store.seedItem("teachers", "teacherId", h.getLong("teacherId"));
        if (t == null) {
            return null;
        }
        if (h.has("groupClassId")) {
            JSONObject g = store.seedItem("groupClasses", "groupClassId", h.getLong("groupClassId"));
            return g == null ? null : card(g.getLong("groupClassId"), 1, g.optString("courseForthName"), t.optString("name"),
                    g.optDouble("totalMoney"), g.optInt("totalTime"), g.optString("location"), t.optString("headUrl"), 1, 0, t.getLong("teacherId"));
        }
        JSONObject info = item(t.optJSONArray("teachingInfos"), "teachingInfoId", h.optLong("teachingInfoId"));
        if (info == null) {
            return null;
        }
        JSONObject c = SearchHandler.course(store, info.getLong("courseId"));
        JSONObject loc = t.optJSONObject("location");
        return card(info.getLong("teachingInfoId"), 0, c == null ? "" : c.optString("courseName"), t.optString("name"),
                SearchHandler.minPrice(info), 0,
                loc == null ? "" : loc.optString("address"), t.optString("headUrl"), 0, 0, t.getLong("teacherId"));
    }

    private static Map<String, Object> card(long id, int type, String courseName, String owner, double money, int hours,
            String location, String head, int courseType, long orgId, long teacherId) throws Exception {
        return Json.obj("hotCourseId", id, "isOrg", type, "courseName", courseName, "teacherName", owner, "totalMoney", money,
                "totalTime", hours, "location", location, "headUrl", head, "courseTypeDesc", "", "courseType", courseType,
                "orgId", orgId, "teacherId", teacherId);
    }

    private static JSONObject item(JSONArray a, String key, long id) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.getJSONObject(i).optLong(key, Long.MIN_VALUE) == id) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    /** {from, to} of page `page` (from 0) of `size` (default `def`) over n items. */
    private static int[] page(Req r, int n, int def) throws Exception {
        int size = (int) Math.max(1, r.num("size", def));
        int from = (int) Math.min(n, Math.max(0, r.num("page", 0)) * size);
        return new int[] {from, Math.min(n, from + size)};
    }
}
