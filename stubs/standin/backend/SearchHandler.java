/*
 * Stand-in for the backend's search calls: /getHint (hints and, for an empty word, popular
 * searches), /searchTeachers (teachers; type=2 course cards; with costType the quick-match
 * variant: type=1 teachers, type=2 course cards), /searchOrgTeachers (an organisation's teachers,
 * or with type=2 its classes) and /getCoursesForMatch. Everything is computed over the seed
 * catalogue: "teachers", "organizations", "groupClasses", "allCourses", "comments",
 * "hotTeacherIds" and "matchPrices" (the quick match's price bands).
 *
 * Teacher filters: keyWord and course (text in the teacher's name, signature, course or subject
 * names), gender (0/1), teachMode (1 student comes, 2 teacher goes, 3 venue), teachType (a course
 * classification id), classType (0 one-to-one, 1 group class). Sorts (sortType): 1 hot order,
 * 2 most comments, 3 price (reverse = highest first), 4 best rated, 6 distance from the given
 * longitude/latitude, 7 most taught. Pages: page (from 0) and size; hasMore says whether more follow.
 * The card builders are shared with HomeHandler.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

/**
 * Answers the search routes by building card maps from the seed arrays on each call. teacherCards
 * filters seed teachers by text, gender, teach mode, classification and class type, while
 * courseCards flattens one-to-one lessons, group classes and organisation classes into one card
 * shape and then filters those cards. Both lists go through sort, whose key is picked by sortType,
 * and then through page, which takes the slice from page*size (size at least 1), drops the
 * internal hot and sales keys from the returned cards and sets hasMore. A request that carries any
 * costType param is a quick match: it uses course-name and price-band checks instead of the
 * free-text match on course.
 */
final class SearchHandler {
    void register(BackendServer s) {
        s.on("/getHint", Access.PUBLIC, r -> Reply.ok(hints(r.store, r.str("currentWord", "").trim())));
        s.on("/getCoursesForMatch", Access.PUBLIC, r -> {
            List<Object> list = new ArrayList<Object>();
            for (JSONObject c : courses(r.store)) {
                list.add(Json.obj("courseId", c.getLong("courseId"), "courseName", c.optString("courseName")));
            }
            return Reply.ok(Json.obj("courses", list));
        });
        s.on("/searchTeachers", Access.PUBLIC, r -> {
            boolean courseCards = r.num("type", 1) == 2;
            List<Map<String, Object>> cards = courseCards ? courseCards(r) : teacherCards(r, r.store.seedArray("teachers"));
            return page(r, cards, null);
        });
        s.on("/searchOrgTeachers", Access.PUBLIC, r -> {
            JSONObject org = r.store.seedItem("organizations", "organizationId", r.num("orgId", -1));
            Map<String, Object> head = Json.obj("orgId", -1);
            List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
            if (org != null) {
                head = Json.obj("orgId", org.getLong("organizationId"), "orgName", org.optString("organizationName"),
                        "orgStarNum", org.optInt("starNum"), "orgUrl", org.optString("headUrl"), "orgCourses", org.optJSONArray("courses"));
                if (r.num("type", 1) == 2) {
                    for (Map<String, Object> c : courseCards(r)) {
                        if (((Number) c.get("organizationId")).longValue() == org.getLong("organizationId")) {
                            cards.add(c);
                        }
                    }
                } else {
                    JSONArray teachers = new JSONArray();
                    JSONArray ids = org.optJSONArray("teacherIds");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        JSONObject t = r.store.seedItem("teachers", "teacherId", ids.getLong(i));
                        if (t != null) {
                            teachers.put(t);
                        }
                    }
                    cards = teacherCards(r, teachers);
                }
            }
            return page(r, cards, head);
        });
    }

    // ---- answers ----

    /** Hints for a word (organisations type 1, courses type 2, teachers type 3), or popular searches. */
    private static List<Object> hints(Store store, String word) throws Exception {
        List<Object> list = new ArrayList<Object>();
        if (word.isEmpty()) {
            List<JSONObject> taught = new ArrayList<JSONObject>();
            Map<JSONObject, Long> times = new java.util.HashMap<JSONObject, Long>();
            for (JSONObject c : courses(store)) {
                times.put(c, timesTaught(store, c.getLong("courseId")));
                if (times.get(c) > 0) {
                    taught.add(c);
                }
            }
            taught.sort(Comparator.comparingLong((JSONObject c) -> -times.get(c)));
            for (JSONObject c : taught.subList(0, Math.min(8, taught.size()))) {
                list.add(Json.obj("type", 2, "text", c.optString("courseName"), "relateId", c.getLong("courseId")));
            }
            return list;
        }
        JSONArray orgs = store.seedArray("organizations");
        for (int i = 0; i < orgs.length(); i++) {
            JSONObject o = orgs.getJSONObject(i);
            if (has(o.optString("organizationName"), word)) {
                list.add(Json.obj("type", 1, "text", o.optString("organizationName"), "relateId", o.getLong("organizationId")));
            }
        }
        for (JSONObject c : courses(store)) {
            if (has(c.optString("courseName"), word)) {
                list.add(Json.obj("type", 2, "text", c.optString("courseName"), "relateId", c.getLong("courseId")));
            }
        }
        JSONArray teachers = store.seedArray("teachers");
        for (int i = 0; i < teachers.length(); i++) {
            JSONObject t = teachers.getJSONObject(i);
            if (has(t.optString("name"), word)) {
                list.add(Json.obj("type", 3, "text", t.optString("name"), "relateId", t.getLong("teacherId")));
            }
        }
        return list.subList(0, Math.min(10, list.size()));
    }

    /** The matching teachers of `teachers` as hteacher cards, sorted. */
    private static List<Map<String, Object>> teacherCards(Req r, JSONArray teachers) throws Exception {
        Store store = r.store;
        String text = text(r, "keyWord");
        String course = text(r, "course");
        long gender = r.num("gender", -1), teachMode = r.num("teachMode", 0), teachType = r.num("teachType", 0);
        long classType = r.num("classType", -1);
        boolean match = r.param("costType") != null;
        double[] fix = fix(r);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < teachers.length(); i++) {
            JSONObject t = teachers.getJSONObject(i);
            if (!teaches(store, t, text) || (gender >= 0 && t.optInt("gender") != gender)
                    || (teachMode > 0 && !hasMode(t, teachMode)) || (teachType > 0 && !teachesClassification(store, t, teachType))
                    || (classType == 0 && (t.optJSONArray("teachingInfos") == null || t.optJSONArray("teachingInfos").length() == 0))
                    || (classType == 1 && groupClasses(store, t.getLong("teacherId")).isEmpty())) {
                continue;
            }
            if (match ? !matchesCourses(store, t, course) || !inPriceBand(store, minCost(t), r.num("costType", 0)) : !teaches(store, t, course)) {
                continue;
            }
            list.add(teacherCard(store, t, fix));
        }
        sort(list, r.num("sortType", 1), r.bool("reverse"), "minCost", "hot");
        return list;
    }

    /** One teacher as the home / search teacher card (hteacher). */
    static Map<String, Object> teacherCard(Store store, JSONObject t, double[] fix) throws Exception {
        long id = t.getLong("teacherId");
        List<Object> auth = new ArrayList<Object>();
        List<Object> authUrls = new ArrayList<Object>();
        JSONArray ai = t.optJSONArray("authInfos");
        for (int i = 0; ai != null && i < ai.length(); i++) {
            auth.add(Json.obj("methodUrl", ai.getJSONObject(i).optString("methodUrl")));
            authUrls.add(ai.getJSONObject(i).optString("methodUrl"));
        }
        List<String> names = new ArrayList<String>();
        JSONArray infos = t.optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject c = course(store, infos.getJSONObject(i).getLong("courseId"));
            if (c != null && !names.contains(c.optString("courseName"))) {
                names.add(c.optString("courseName"));
            }
        }
        JSONArray photos = t.optJSONArray("photos");
        Map<String, Object> card = Json.obj("teacherId", id, "teacherName", t.optString("name"), "teacherHeadUrl", t.optString("headUrl"),
                "gender", t.optInt("gender"), "domicile", t.optString("domicile"), "signature", t.optString("signature"),
                "minCost", minCost(t), "authentication", auth, "courseName", String.join(",", names),
                "applauseRate", t.optInt("applauseRate"), "commentCount", commentCount(store, id), "workingYears", t.optInt("workingYears"),
                "authUrls", authUrls, "courses", String.join(",", names),
                "pictureUrl", photos != null && photos.length() > 0 ? photos.getJSONObject(0).optString("url") : t.optString("coverUrl"),
                "letvVideoUnique", "", "videoName", "", "videoType", "", "isMaster", t.optInt("isMaster"),
                "title", t.optJSONArray("title"), "canUseRedPacket", 0, "authTag", t.optInt("authTag"),
                "organizationId", t.optLong("organizationId"), "schoolName", t.optString("schoolName"),
                "teachingTimes", t.optInt("teachingTimes"), "hot", hotRank(store, id));
        JSONObject loc = t.optJSONObject("location");
        if (fix != null && loc != null) {
            card.put("distance", km(fix, loc.optDouble("latitude"), loc.optDouble("longitude")));
        }
        return card;
    }

    /** Every class on offer as a course card (tcard): one-to-one lessons, group classes, organisation classes. */
    private static List<Map<String, Object>> courseCards(Req r) throws Exception {
        Store store = r.store;
        String text = text(r, "keyWord");
        String course = text(r, "course");
        long way = r.num("teachMode", 0), classType = r.num("classType", -1);
        boolean match = r.param("costType") != null;
        double[] fix = fix(r);
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        JSONArray teachers = store.seedArray("teachers");
        for (int i = 0; i < teachers.length(); i++) {
            JSONObject t = teachers.getJSONObject(i);
            JSONObject loc = t.optJSONObject("location");
            JSONArray infos = t.optJSONArray("teachingInfos");
            for (int j = 0; infos != null && j < infos.length(); j++) {
                JSONObject info = infos.getJSONObject(j);
                JSONObject c = course(store, info.getLong("courseId"));
                all.add(courseCard(store, info.getLong("teachingInfoId"), c, c == null ? "" : c.optString("courseName"), t.optString("headUrl"),
                        minPrice(info), 0, t.optString("name"), 0, 0, info.optInt("isActCourse"), 0,
                        loc == null ? "" : loc.optString("address"), fix, loc, t));
            }
        }
        JSONArray groups = store.seedArray("groupClasses");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            JSONObject t = store.seedItem("teachers", "teacherId", g.getLong("teacherId"));
            JSONObject loc = new JSONObject().put("latitude", g.optDouble("latitude")).put("longitude", g.optDouble("longitude"));
            all.add(courseCard(store, g.getLong("groupClassId"), course(store, g.getLong("courseId")), g.optString("courseForthName"),
                    t == null ? "" : t.optString("headUrl"), g.optDouble("totalMoney"), g.optInt("totalTime"), t == null ? "" : t.optString("name"),
                    0, 1, 0, 0, g.optString("location"), fix, loc, t));
        }
        JSONArray orgs = store.seedArray("organizations");
        for (int i = 0; i < orgs.length(); i++) {
            JSONObject o = orgs.getJSONObject(i);
            JSONArray classes = o.optJSONArray("classes");
            for (int j = 0; classes != null && j < classes.length(); j++) {
                JSONObject k = classes.getJSONObject(j);
                JSONArray areas = k.optJSONArray("schoolAreaIds");
                JSONObject school = null;
                JSONArray schools = o.optJSONArray("schools");
                for (int m = 0; schools != null && areas != null && areas.length() > 0 && m < schools.length(); m++) {
                    if (schools.getJSONObject(m).getLong("schoolAreaId") == areas.getLong(0)) {
                        school = schools.getJSONObject(m);
                    }
                }
                JSONArray tids = k.optJSONArray("teacherIds");
                JSONObject t = tids == null || tids.length() == 0 ? null : store.seedItem("teachers", "teacherId", tids.getLong(0));
                all.add(courseCard(store, k.getLong("orgClassId"), course(store, k.getLong("courseId")), k.optString("courseForthName"),
                        k.optString("headUrl"), k.optDouble("totalMoney"), k.optInt("totalTime"), o.optString("organizationName"),
                        1, k.optInt("classType"), 0, o.getLong("organizationId"),
                        school == null ? "" : school.optString("schoolAreaAddress"), fix, school, t));
            }
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> card : all) {
            String words = card.remove("words").toString();
            String name = card.remove("course").toString();
            int isOrg = ((Number) card.get("isOrg")).intValue();
            int type = ((Number) card.get("classType")).intValue();
            boolean kept = match ? (course.isEmpty() || !name.isEmpty() && matchesText(course, name)) && inPriceBand(store, ((Number) card.get("minCost")).doubleValue(), r.num("costType", 0))
                    : has(words, text) && has(words, course);
            if (kept && (way == 0 || (way == 1 ? isOrg == 0 : isOrg == 1))
                    && (classType < 0 || (classType == 0 ? type == 0 : type != 0))) {
                list.add(card);
            }
        }
        sort(list, r.num("sortType", 1), r.bool("reverse"), "minCost", "sales");
        return list;
    }

    private static Map<String, Object> courseCard(Store store, long id, JSONObject course, String title, String head, double price, int hours,
            String owner, int isOrg, int classType, int isActCourse, long orgId, String location, double[] fix, JSONObject at, JSONObject teacher) throws Exception {
        Map<String, Object> card = Json.obj("teacherId", id, "teacherHeadUrl", head, "teacherName", title, "minCost", Math.round(price),
                "teachingTimes", hours, "signature", owner, "isOrg", isOrg, "classType", classType, "location", location,
                "isActCourse", isActCourse, "organizationId", orgId,
                "sales", teacher == null ? 0 : teacher.optInt("teachingTimes"), "applauseRate", teacher == null ? 0 : teacher.optInt("applauseRate"),
                "commentCount", 0, "hot", 0, "course", course == null ? "" : course.optString("courseName"),
                "words", title + " " + owner + " " + (course == null ? "" : course.optString("courseName")) + " " + typeName(store, course));
        if (fix != null && at != null && at.has("latitude")) {
            card.put("distance", km(fix, Double.parseDouble(at.get("latitude").toString()), Double.parseDouble(at.get("longitude").toString())));
        }
        return card;
    }

    /** The page asked for, with hasMore (at the root, or inside `head` for the organisation answer). */
    private static Reply page(Req r, List<Map<String, Object>> cards, Map<String, Object> head) throws Exception {
        int size = (int) Math.max(1, r.num("size", 20));
        int from = (int) Math.max(0, r.num("page", 0)) * size;
        List<Map<String, Object>> page = from >= cards.size() ? new ArrayList<Map<String, Object>>()
                : new ArrayList<Map<String, Object>>(cards.subList(from, Math.min(cards.size(), from + size)));
        for (Map<String, Object> c : page) {
            c.remove("hot");
            c.remove("sales");
        }
        boolean more = from + size < cards.size();
        if (head == null) {
            return Reply.ok(page).with("hasMore", more);
        }
        head.put("teacherList", page);
        head.put("hasMore", more);
        return Reply.ok(head);
    }

    private static void sort(List<Map<String, Object>> list, long sortType, boolean reverse, String price, String taught) throws Exception {
        Comparator<Map<String, Object>> by;
        if (sortType == 2) {
            by = Comparator.comparingDouble(c -> -num(c, "commentCount"));
        } else if (sortType == 3) {
            by = Comparator.comparingDouble(c -> reverse ? -num(c, price) : num(c, price));
        } else if (sortType == 4) {
            by = Comparator.comparingDouble(c -> -num(c, "applauseRate"));
        } else if (sortType == 6) {
            by = Comparator.comparingDouble(c -> c.containsKey("distance") ? num(c, "distance") : Double.MAX_VALUE);
        } else if (sortType == 7) {
            by = Comparator.comparingDouble(c -> -num(c, taught));
        } else {
            by = Comparator.comparingDouble(c -> num(c, "hot"));
        }
        list.sort(by);
    }

    // ---- catalogue ----

    /** Every course of the seed's course tree. */
    static List<JSONObject> courses(Store store) throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray cls = store.seedArray("allCourses");
        for (int i = 0; i < cls.length(); i++) {
            JSONArray types = cls.getJSONObject(i).optJSONArray("courseTypes");
            for (int j = 0; types != null && j < types.length(); j++) {
                JSONArray cs = types.getJSONObject(j).optJSONArray("courses");
                for (int k = 0; cs != null && k < cs.length(); k++) {
                    list.add(cs.getJSONObject(k));
                }
            }
        }
        return list;
    }

    static JSONObject course(Store store, long courseId) throws Exception {
        for (JSONObject c : courses(store)) {
            if (c.getLong("courseId") == courseId) {
                return c;
            }
        }
        return null;
    }

    /** {course type, classification} above a course of the tree, or null. */
    private static JSONObject[] parents(Store store, long courseId) throws Exception {
        JSONArray cls = store.seedArray("allCourses");
        for (int i = 0; i < cls.length(); i++) {
            JSONArray types = cls.getJSONObject(i).optJSONArray("courseTypes");
            for (int j = 0; types != null && j < types.length(); j++) {
                JSONArray cs = types.getJSONObject(j).optJSONArray("courses");
                for (int k = 0; cs != null && k < cs.length(); k++) {
                    if (cs.getJSONObject(k).getLong("courseId") == courseId) {
                        return new JSONObject[] {types.getJSONObject(j), cls.getJSONObject(i)};
                    }
                }
            }
        }
        return null;
    }

    private static String typeName(Store store, JSONObject course) throws Exception {
        JSONObject[] p = course == null ? null : parents(store, course.getLong("courseId"));
        return p == null ? "" : p[0].optString("courseTypeName");
    }

    /** Course and subject names a teacher teaches, plus name and signature, for text matching. */
    private static String words(Store store, JSONObject t) throws Exception {
        StringBuilder sb = new StringBuilder(t.optString("name")).append(' ').append(t.optString("signature"));
        JSONArray infos = t.optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject c = course(store, infos.getJSONObject(i).getLong("courseId"));
            if (c != null) {
                sb.append(' ').append(c.optString("courseName")).append(' ').append(typeName(store, c));
            }
        }
        for (JSONObject g : groupClasses(store, t.getLong("teacherId"))) {
            sb.append(' ').append(g.optString("courseForthName"));
        }
        return sb.toString();
    }

    private static boolean teaches(Store store, JSONObject t, String text) throws Exception {
        return has(words(store, t), text);
    }

    /** Quick match: the teacher teaches one of the courses named in `joined` (names joined by spaces). */
    private static boolean matchesCourses(Store store, JSONObject t, String joined) throws Exception {
        JSONArray infos = t.optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject c = course(store, infos.getJSONObject(i).getLong("courseId"));
            if (c != null && matchesText(joined, c.optString("courseName"))) {
                return true;
            }
        }
        return joined.isEmpty();
    }

    private static boolean matchesText(String haystack, String needle) throws Exception {
        return needle.isEmpty() || haystack.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    private static boolean teachesClassification(Store store, JSONObject t, long classificationId) throws Exception {
        JSONArray infos = t.optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject[] p = parents(store, infos.getJSONObject(i).getLong("courseId"));
            if (p != null && p[1].getLong("classificationId") == classificationId) {
                return true;
            }
        }
        return false;
    }

    /** teachMode 1 = student comes (the seed's mode 2), 2 = teacher goes (mode 1), 3 = a venue (mode 3). */
    private static boolean hasMode(JSONObject t, long teachMode) throws Exception {
        long mode = teachMode == 1 ? 2 : teachMode == 2 ? 1 : teachMode;
        JSONArray modes = t.optJSONArray("teachModes");
        for (int i = 0; modes != null && i < modes.length(); i++) {
            if (modes.getLong(i) == mode) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> groupClasses(Store store, long teacherId) throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray groups = store.seedArray("groupClasses");
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).getLong("teacherId") == teacherId) {
                list.add(groups.getJSONObject(i));
            }
        }
        return list;
    }

    /** The lowest hourly price over a teacher's lessons. */
    static long minCost(JSONObject t) throws Exception {
        double min = Double.MAX_VALUE;
        JSONArray infos = t.optJSONArray("teachingInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            min = Math.min(min, minPrice(infos.getJSONObject(i)));
        }
        return min == Double.MAX_VALUE ? 0 : Math.round(min);
    }

    static double minPrice(JSONObject info) throws Exception {
        double min = Double.MAX_VALUE;
        JSONArray models = info.optJSONArray("models");
        for (int i = 0; models != null && i < models.length(); i++) {
            min = Math.min(min, models.getJSONObject(i).optDouble("price", Double.MAX_VALUE));
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    /** Whether a price lies in the quick match's band for costType (0 = any). */
    private static boolean inPriceBand(Store store, double price, long costType) throws Exception {
        JSONArray bands = store.seedArray("matchPrices");
        for (int i = 0; i < bands.length(); i++) {
            JSONObject b = bands.getJSONObject(i);
            if (b.getLong("priceType") == costType) {
                return price >= b.optDouble("min", 0) && (!b.has("max") || price <= b.getDouble("max"));
            }
        }
        return true;
    }

    private static int commentCount(Store store, long teacherId) throws Exception {
        int n = 0;
        JSONArray cs = store.seedArray("comments");
        for (int i = 0; i < cs.length(); i++) {
            if (cs.getJSONObject(i).optLong("teacherId", -1) == teacherId) {
                n++;
            }
        }
        return n;
    }

    /** Position in the seed's hot list (teachers not on it come after, in seed order). */
    private static int hotRank(Store store, long teacherId) throws Exception {
        JSONArray hot = store.seedArray("hotTeacherIds");
        for (int i = 0; i < hot.length(); i++) {
            if (hot.getLong(i) == teacherId) {
                return i;
            }
        }
        return hot.length() + (int) (teacherId % 100000);
    }

    /** How many lessons the teachers of a course have given. */
    private static long timesTaught(Store store, long courseId) throws Exception {
        long n = 0;
        JSONArray teachers = store.seedArray("teachers");
        for (int i = 0; i < teachers.length(); i++) {
            JSONArray infos = teachers.getJSONObject(i).optJSONArray("teachingInfos");
            for (int j = 0; infos != null && j < infos.length(); j++) {
                if (infos.getJSONObject(j).getLong("courseId") == courseId) {
                    n += teachers.getJSONObject(i).optLong("teachingTimes");
                }
            }
        }
        return n;
    }

    /** The caller's fix {latitude, longitude}, or null when none was sent. */
    static double[] fix(Req r) throws Exception {
        if (r.param("latitude") == null || r.param("longitude") == null) {
            return null;
        }
        return new double[] {r.dbl("latitude", 0), r.dbl("longitude", 0)};
    }

    /** Great-circle distance in km, to one decimal. */
    static double km(double[] fix, double lat, double lng) throws Exception {
        double p1 = Math.toRadians(fix[0]), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lng - fix[1]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    /** A text param, trimmed; the app sends "null" for a text it does not have. */
    private static String text(Req r, String key) {
        String v = r.str(key, "").trim();
        return "null".equals(v) ? "" : v;
    }

    private static boolean has(String haystack, String needle) throws Exception {
        return matchesText(haystack, needle);
    }

    private static double num(Map<String, Object> c, String key) {
        Object v = c.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
