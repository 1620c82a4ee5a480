/*
 * Stand-in for the backend's organisation pages: the profile (/getOrganizationV7), its classes
 * (/getOrganizationCoursesV7), its photos, videos and schools (/getDetailedOrganizationInfoV7 with
 * dataType 1, 2, 3) and its teachers with the distance from the caller's fix
 * (/getOrganizationTeachersV7). Everything comes from the seed's "organizations", "teachers",
 * "videos" and "orgPhotos" (more photos of an organisation). The profile shows the first four
 * photos and three videos with the totals.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class OrganizationHandler {
    void register(BackendServer s) {
        s.on("/getOrganizationV7", Access.PUBLIC, r -> {
            JSONObject o = org(r.store, r.num("organizationId", 0));
            long id = o.getLong("organizationId");
            List<Object> courses = new ArrayList<Object>();
            JSONArray names = o.optJSONArray("courses");
            for (int i = 0; names != null && i < names.length(); i++) {
                courses.add(names.optString(i));
            }
            List<Object> glories = new ArrayList<Object>();
            JSONArray rep = o.optJSONArray("reputation");
            for (int i = 0; rep != null && i < rep.length(); i++) {
                JSONObject g = rep.getJSONObject(i);
                glories.add(Json.obj("date", g.optLong("gloryDate"), "title", g.optString("gloryTitle"), "detail", g.optString("gloryDescription")));
            }
            List<Object> photos = photos(r.store, o);
            List<Object> videos = TeacherHandler.videos(r.store, "organizationId", id);
            return Reply.ok(Json.obj("organizationId", id, "organizationName", o.optString("organizationName"),
                    "introduction", o.optString("introduction"), "detailIntroduction", o.optString("detailIntroduction"),
                    "applauseRate", o.optInt("applauseRate"), "teacherCount", length(o, "teacherIds"),
                    "teachingCourseCount", length(o, "classes"), "schoolAreaCount", length(o, "schools"),
                    "photosCount", photos.size(), "videosCount", videos.size(),
                    "headUrl", Json.obj("headUrl", o.optString("headUrl"), "mainUrl", o.optString("headUrl")),
                    "coverUrl", Json.obj("xlargeUrl", o.optString("coverUrl")), "teacherCourses", courses, "reputation", glories,
                    "photos", photos.subList(0, Math.min(4, photos.size())), "videos", videos.subList(0, Math.min(3, videos.size())),
                    "topVideo", videos.subList(0, Math.min(1, videos.size()))));
        });
        s.on("/getOrganizationCoursesV7", Access.PUBLIC, r -> {
            JSONObject o = org(r.store, r.num("organizationId", 0));
            List<Object> all = new ArrayList<Object>();
            JSONArray classes = o.optJSONArray("classes");
            for (int i = 0; classes != null && i < classes.length(); i++) {
                all.add(course(r.store, o, classes.getJSONObject(i)));
            }
            int[] p = CommentHandler.page(r, all.size());
            return Reply.ok(all.subList(p[0], p[1])).with("hasMore", p[1] < all.size() ? 1 : 0);
        });
        s.on("/getDetailedOrganizationInfoV7", Access.PUBLIC, r -> {
            JSONObject o = org(r.store, r.num("organizationId", 0));
            long type = r.num("dataType", 0);
            List<Object> all;
            if (type == 1) {
                all = photos(r.store, o);
            } else if (type == 2) {
                all = TeacherHandler.videos(r.store, "organizationId", o.getLong("organizationId"));
            } else if (type == 3) {
                all = new ArrayList<Object>();
                JSONArray schools = o.optJSONArray("schools");
                for (int i = 0; schools != null && i < schools.length(); i++) {
                    JSONObject sc = schools.getJSONObject(i);
                    all.add(Json.obj("schoolAreaId", sc.optLong("schoolAreaId"), "headUrl", sc.optString("headUrl"),
                            "orgHeadUrl", o.optString("headUrl"), "schoolAreaName", sc.optString("schoolAreaName"),
                            "schoolAreaAddress", sc.optString("schoolAreaAddress"),
                            "schoolAreaIntroduction", sc.optString("schoolAreaIntroduction"),
                            "latitude", sc.optString("latitude"), "longitude", sc.optString("longitude")));
                }
            } else {
                throw Reply.fail(Reply.BAD_PARAM, "Unknown dataType " + type);
            }
            int[] p = CommentHandler.page(r, all.size());
            return Reply.ok(all.subList(p[0], p[1])).with("hasMore", p[1] < all.size() ? 1 : 0);
        });
        s.on("/getOrganizationTeachersV7", Access.PUBLIC, r -> {
            JSONObject o = org(r.store, r.num("organizationId", 0));
            List<Object> all = new ArrayList<Object>();
            JSONArray ids = o.optJSONArray("teacherIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject t = r.store.seedItem("teachers", "teacherId", ids.getLong(i));
                if (t != null) {
                    Map<String, Object> card = SearchHandler.teacherCard(r.store, t, SearchHandler.fix(r));
                    card.remove("hot");
                    all.add(card);
                }
            }
            int[] p = CommentHandler.page(r, all.size());
            return Reply.ok(all.subList(p[0], p[1])).with("hasMore", p[1] < all.size() ? 1 : 0);
        });
    }

    static JSONObject org(Store store, long id) {
        JSONObject o = store.seedItem("organizations", "organizationId", id);
        if (o == null) {
            throw Reply.fail(Reply.BAD_PARAM, "No such organisation");
        }
        return o;
    }

    /** The organisation's photos and the seed's "orgPhotos" of it. */
    private static List<Object> photos(Store store, JSONObject o) {
        JSONArray more = new JSONArray();
        JSONArray seed = store.seedArray("orgPhotos");
        for (int i = 0; i < seed.length(); i++) {
            if (seed.optJSONObject(i).optLong("organizationId") == o.optLong("organizationId")) {
                more.put(seed.optJSONObject(i));
            }
        }
        List<Object> list = TeacherHandler.photos(o.optJSONArray("photos"));
        list.addAll(TeacherHandler.photos(more));
        return list;
    }

    private static int length(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? 0 : a.length();
    }

    /** One organisation class as a row of its course list. */
    private static Map<String, Object> course(Store store, JSONObject o, JSONObject k) throws Exception {
        List<String> names = new ArrayList<String>();
        JSONArray tids = k.optJSONArray("teacherIds");
        for (int i = 0; tids != null && i < tids.length(); i++) {
            JSONObject t = store.seedItem("teachers", "teacherId", tids.getLong(i));
            if (t != null) {
                names.add(t.optString("name"));
            }
        }
        List<Object> schools = new ArrayList<Object>();
        JSONArray sids = k.optJSONArray("schoolAreaIds");
        JSONArray all = o.optJSONArray("schools");
        for (int i = 0; sids != null && i < sids.length(); i++) {
            for (int j = 0; all != null && j < all.length(); j++) {
                if (all.getJSONObject(j).optLong("schoolAreaId") == sids.getLong(i)) {
                    schools.add(Json.obj("schoolAreaAddress", all.getJSONObject(j).optString("schoolAreaAddress")));
                }
            }
        }
        return Json.obj("groupClassId", k.getLong("orgClassId"), "classType", k.optInt("classType"),
                "courseForthName", k.optString("courseForthName"), "teacherName", String.join(",", names),
                "totalMoney", k.optDouble("totalMoney"), "totalTime", k.optInt("totalTime"), "headUrl", k.optString("headUrl"),
                "classTypeDesc", k.optInt("classType") == 0 ? "One to one" : "Group class",
                "teacherId", tids != null && tids.length() > 0 ? tids.getLong(0) : 0, "organizationSchools", schools);
    }
}
