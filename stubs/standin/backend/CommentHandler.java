/*
 * Stand-in for the backend's comment calls: a teacher's comments (/getTComments), the courses a
 * student may comment on (/getPreSTComments), writing (/addTComment, /addOrgComment), reading one
 * purchase's comment (/getTCommentByPerchaseId, /getOCCommentByPerchaseId, /getGCCommentByPerchaseId),
 * deleting one's own (/delCommentByCommentId) and the course comment lists (/getORGCommentList,
 * /getTGCCommentListV8, /getT1to1CommentListV8). The seed's "comments" start the table (type 0 is a
 * one-to-one comment, served as 10); the rest comes from what students write. Comment types: 10
 * one-to-one package, 20 teacher's invitation, 30 group class, 40 organisation class. A student may
 * write only on a purchase of theirs (Store.favorites with a purchaseId) or, for type 20, when the
 * teacher added them (TeacherHandler.teacherAddedMe).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class CommentHandler {
    private static final long DAY = 24L * 3600 * 1000;

    static final class Comment {
        long id;
        long teacherId;
        long organizationId;
        long orgClassId;
        long courseId;
        long studentId;
        String studentName = "";
        long purchaseId;
        int type;
        String text = "";
        int[] stars = new int[4];   // total, attitude, knowledge level, teaching skills
        long updateTime;
        String reply = "";
    }

    static final class Comments {
        final List<Comment> rows = new ArrayList<Comment>();
    }

    void register(BackendServer s) {
        s.on("/getTComments", Access.PUBLIC, r -> {
            long teacherId = r.num("teacherId", 0);
            List<Integer> types = new ArrayList<Integer>();
            for (String t : r.str("types", "").split(",")) {
                if (!t.trim().isEmpty()) {
                    types.add(Integer.parseInt(t.trim()));
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (Comment c : all(r.store)) {
                if (c.teacherId == teacherId && (types.isEmpty() || types.contains(c.type))) {
                    list.add(full(r.store, c));
                }
            }
            long uid = r.user == null ? 0 : r.user.id;
            int[] p = page(r, list.size());
            return Reply.ok(Json.obj("comments", list.subList(p[0], p[1]), "hasMore", p[1] < list.size() ? 1 : 0,
                    "commentCount", list.size(), "hasBoughtPackage", TeacherHandler.hasBought(r.store, uid, teacherId) ? 1 : 0,
                    "teacherAddMe", TeacherHandler.teacherAddedMe(r.store, uid, teacherId) ? 1 : 0,
                    "isMyTeacher", TeacherHandler.follows(r.store, uid).contains(teacherId)));
        });
        s.on("/getPreSTComments", Access.USER, r -> {
            long uid = r.user().id, teacherId = r.num("teacherId", 0);
            boolean withGroups = r.num("hasGC", 0) == 1;
            List<Object> list = new ArrayList<Object>();
            for (Store.Favorite f : r.store.favorites.values()) {
                if (f.userId == uid && f.ownerId == teacherId && f.purchaseId > 0 && (f.type == 0 || (f.type == 1 && withGroups))) {
                    int type = f.type == 0 ? 10 : 30;
                    Comment c = find(r.store, uid, f.purchaseId, type);
                    Map<String, Object> m = Json.obj("studentName", r.user.name, "courseCategory", "", "courseFinishTime", 0,
                            "courseName", f.courseName, "courseTotalTime", f.totalTime, "perchaseStuId", f.purchaseId, "type", type);
                    if (c != null) {
                        m.put("teachComment", flat(c));
                    }
                    list.add(m);
                }
            }
            if (list.isEmpty() && TeacherHandler.teacherAddedMe(r.store, uid, teacherId)) {
                Comment c = find(r.store, uid, 0, 20);
                Map<String, Object> m = Json.obj("studentName", r.user.name, "perchaseStuId", 0, "type", 20);
                if (c != null && c.teacherId == teacherId) {
                    m.put("teachComment", flat(c));
                }
                list.add(m);
            }
            int[] p = page(r, list.size());
            return Reply.ok(Json.obj("comments", list.subList(p[0], p[1]), "hasMore", p[1] < list.size() ? 1 : 0));
        });
        s.on("/addTComment", Access.USER, r -> {
            Store.Account me = r.user();
            long teacherId = r.num("teacherId", 0), purchaseId = r.num("perchaseId", 0);
            int type = (int) r.num("type", 0);
            Store.Favorite bought = null;
            if (type == 20) {
                if (!TeacherHandler.teacherAddedMe(r.store, me.id, teacherId)) {
                    throw Reply.fail(Reply.BAD_PARAM, "The teacher has not added you as a student");
                }
                purchaseId = 0;
            } else if (type == 10 || type == 30) {
                bought = purchase(r.store, me.id, purchaseId);
                if (bought == null || bought.ownerId != teacherId || bought.type != (type == 10 ? 0 : 1)) {
                    throw Reply.fail(Reply.BAD_PARAM, "You can only comment on a course you bought");
                }
            } else {
                throw Reply.fail(Reply.BAD_PARAM, "Unknown comment type");
            }
            Comment c = find(r.store, me.id, purchaseId, type);
            if (c == null || c.teacherId != teacherId) {
                c = add(r.store, me);
                c.teacherId = teacherId;
                c.purchaseId = purchaseId;
                c.type = type;
                c.courseId = bought == null ? 0 : bought.courseId;
            }
            fill(r, c);
            return Reply.ok(Json.obj("teachComment", flat(c)));
        });
        s.on("/addOrgComment", Access.USER, r -> {
            Store.Account me = r.user();
            long purchaseId = r.num("perchaseId", 0);
            Store.Favorite bought = purchase(r.store, me.id, purchaseId);
            if (bought == null || bought.type != 2) {
                throw Reply.fail(Reply.BAD_PARAM, "You can only comment on a course you bought");
            }
            Comment c = find(r.store, me.id, purchaseId, 40);
            if (c == null) {
                c = add(r.store, me);
                c.organizationId = bought.ownerId;
                c.orgClassId = bought.classId;
                c.courseId = bought.courseId;
                c.purchaseId = purchaseId;
                c.type = 40;
            }
            fill(r, c);
            return Reply.ok(Json.obj("teachComment", flat(c)));
        });
        s.on("/getTCommentByPerchaseId", Access.USER, r -> byPurchase(r, 10, 20));
        s.on("/getGCCommentByPerchaseId", Access.USER, r -> byPurchase(r, 30, 30));
        s.on("/getOCCommentByPerchaseId", Access.USER, r -> byPurchase(r, 40, 40));
        s.on("/delCommentByCommentId", Access.USER, r -> {
            long id = r.num("commentId", 0);
            Comments cs = comments(r.store);
            for (Comment c : cs.rows) {
                if (c.id == id) {
                    if (c.studentId != r.user().id) {
                        throw Reply.fail(Reply.BAD_PARAM, "You can only delete your own comment");
                    }
                    cs.rows.remove(c);
                    return Reply.ok();
                }
            }
            throw Reply.fail(Reply.BAD_PARAM, "No such comment");
        });
        s.on("/getORGCommentList", Access.PUBLIC, r -> list(r, 40, 0, r.num("orgId", 0)));
        s.on("/getTGCCommentListV8", Access.PUBLIC, r -> list(r, 30, r.num("teacherId", 0), 0));
        s.on("/getT1to1CommentListV8", Access.PUBLIC, r -> list(r, 10, r.num("teacherId", 0), 0));
    }

    /** The comment table, started from the seed on first use. */
    static Comments comments(Store store) {
        return store.area(Comments.class, () -> {
            Comments cs = new Comments();
            JSONArray seed = store.seedArray("comments");
            long now = System.currentTimeMillis();
            for (int i = 0; i < seed.length(); i++) {
                JSONObject o = seed.optJSONObject(i);
                Comment c = new Comment();
                c.id = o.optLong("commentId");
                c.teacherId = o.optLong("teacherId");
                c.organizationId = o.optLong("organizationId");
                c.orgClassId = o.optLong("orgClassId");
                c.courseId = o.optLong("courseId");
                c.studentName = o.optString("studentName");
                c.type = c.organizationId > 0 ? 40 : o.optInt("type") == 0 ? 10 : o.optInt("type");
                c.text = o.optString("comment");
                c.stars = new int[] {o.optInt("starOfTotal"), o.optInt("starOfAttitude"), o.optInt("starOfKnowledgeLevel"),
                        o.optInt("starOfTeachSkils")};
                c.updateTime = now - o.optLong("daysAgo") * DAY;
                cs.rows.add(c);
            }
            return cs;
        });
    }

    /** Newest first. */
    static List<Comment> all(Store store) {
        List<Comment> list = new ArrayList<Comment>(comments(store).rows);
        list.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
        return list;
    }

    /** Comments of one kind on one teacher's (or organisation's) course; courseId 0 = any course. */
    static List<Comment> about(Store store, int type, long teacherId, long orgId, long courseId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : all(store)) {
            if (c.type == type && (type == 40 ? c.organizationId == orgId : c.teacherId == teacherId)
                    && (courseId <= 0 || c.courseId == courseId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The cflat shape. */
    static Map<String, Object> flat(Comment c) {
        return Json.obj("studentName", c.studentName, "perchaseStuId", c.purchaseId, "commentId", c.id, "comment", c.text,
                "updateTime", c.updateTime, "starOfTotal", c.stars[0], "starOfKnowledgeLevel", c.stars[2],
                "starOfTeachSkils", c.stars[3], "starOfAttitude", c.stars[1],
                "star", c.stars[0] + "," + c.stars[1] + "," + c.stars[2] + "," + c.stars[3],
                "type", c.type, "studentId", c.studentId, "teacherId", c.teacherId, "reply", c.reply, "replyTime", 0);
    }

    /** The first few comments in the cflat shape, as the course detail pages show them. */
    static List<Object> flats(List<Comment> list, int max) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < list.size() && i < max; i++) {
            out.add(flat(list.get(i)));
        }
        return out;
    }

    private static Map<String, Object> full(Store store, Comment c) throws Exception {
        JSONObject course = SearchHandler.course(store, c.courseId);
        return Json.obj("studentName", c.studentName, "courseCategory", "", "courseFinishTime", 0,
                "courseName", course == null ? "" : course.optString("courseName"), "courseTotalTime", 0,
                "perchaseStuId", c.purchaseId, "type", c.type, "teachComment", flat(c));
    }

    private static Reply list(Req r, int type, long teacherId, long orgId) throws Exception {
        List<Object> list = new ArrayList<Object>();
        for (Comment c : about(r.store, type, teacherId, orgId, r.num("thirdCourseId", 0))) {
            list.add(full(r.store, c));
        }
        int[] p = page(r, list.size());
        return Reply.ok(Json.obj("comments", list.subList(p[0], p[1]), "hasMore", p[1] < list.size() ? 1 : 0));
    }

    private static Reply byPurchase(Req r, int type, int otherType) {
        long uid = r.user().id, purchaseId = r.num("perchaseId", 0);
        List<Object> list = new ArrayList<Object>();
        for (Comment c : all(r.store)) {
            if (c.studentId == uid && c.purchaseId == purchaseId && (c.type == type || c.type == otherType)) {
                list.add(Json.obj("teachComment", flat(c)));
            }
        }
        return Reply.ok(Json.obj("comments", list));
    }

    private static Store.Favorite purchase(Store store, long uid, long purchaseId) {
        for (Store.Favorite f : store.favorites.values()) {
            if (f.userId == uid && purchaseId > 0 && f.purchaseId == purchaseId) {
                return f;
            }
        }
        return null;
    }

    private static Comment find(Store store, long uid, long purchaseId, int type) {
        for (Comment c : comments(store).rows) {
            if (c.studentId == uid && c.purchaseId == purchaseId && c.type == type) {
                return c;
            }
        }
        return null;
    }

    private static Comment add(Store store, Store.Account me) {
        Comment c = new Comment();
        c.id = store.nextId("comment", 60001);
        c.studentId = me.id;
        c.studentName = me.name.isEmpty() ? me.phone : me.name;
        comments(store).rows.add(c);
        return c;
    }

    /** Text and stars ("total,attitude,knowledge,skills") from the request. */
    private static void fill(Req r, Comment c) {
        String text = r.str("comment", "").trim();
        if (text.isEmpty()) {
            throw Reply.fail(Reply.BAD_PARAM, "The comment is empty");
        }
        String[] parts = r.str("star", "").split(",");
        int[] stars = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                stars[i] = Math.max(0, Math.min(5, Integer.parseInt(parts[Math.min(i, parts.length - 1)].trim())));
            } catch (NumberFormatException e) {
                stars[i] = 0;
            }
        }
        if (stars[0] < 1) {
            throw Reply.fail(Reply.BAD_PARAM, "Please give the overall rating");
        }
        c.text = text;
        c.stars = stars;
        c.updateTime = System.currentTimeMillis();
    }

    /** {from, to} of page `page` (from 0) of `size` over n items. */
    static int[] page(Req r, int n) {
        int size = (int) Math.max(1, Math.min(Integer.MAX_VALUE, r.num("size", 20)));
        long from = Math.min(n, Math.max(0, r.num("page", 0)) * (long) size);
        return new int[] {(int) from, (int) Math.min(n, from + size)};
    }
}
