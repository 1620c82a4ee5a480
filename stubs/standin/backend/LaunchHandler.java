/*
 * Stand-in for the backend's launch-time calls: /activateChannel, /getDataVersion,
 * /getAllDistricts, /getAllCourses, /getBanners, /upgrade, /getShareTemplet, /statistics.
 * Everything comes from the seed: "versions" {course, district, shareTemplet}, "districts",
 * "allCourses", "banners", "upgrade" and "shareTemplet". (/uploadLogs is in FileHandler.)
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class LaunchHandler {
    void register(BackendServer s) {
        s.on("/activateChannel", Access.PUBLIC, r -> {
            r.store.stats.add(params(r, "activateChannel"));
            return Reply.ok();
        });
        s.on("/statistics", Access.PUBLIC, r -> {
            r.store.stats.add(params(r, "statistics"));
            return Reply.ok();
        });
        s.on("/getDataVersion", Access.PUBLIC, r -> {
            int current = version(r.store, r.need("typeId"));
            return Reply.ok(Json.obj("code", r.num("version", -1) == current ? 0 : 1, "version", current));
        });
        s.on("/getAllCourses", Access.PUBLIC, r -> Reply.ok(Json.obj(
                "version", version(r.store, "course"), "dataType", "course", "allCourses", r.store.seedArray("allCourses"))));
        s.on("/getAllDistricts", Access.PUBLIC, r -> Reply.ok(Json.obj(
                "version", version(r.store, "district"), "dataType", "district", "districts", r.store.seedArray("districts"))));
        s.on("/getShareTemplet", Access.PUBLIC, r -> {
            Map<String, Object> data = Json.obj("version", version(r.store, "shareTemplet"), "dataType", "shareTemplet");
            JSONObject t = r.store.seed.optJSONObject("shareTemplet");
            for (java.util.Iterator<String> it = t == null ? null : t.keys(); it != null && it.hasNext(); ) {
                String k = it.next();
                data.put(k, t.get(k));
            }
            return Reply.ok(data);
        });
        s.on("/getBanners", Access.PUBLIC, r -> {
            List<Object> list = new ArrayList<Object>();
            JSONArray banners = r.store.seedArray("banners");
            for (int i = 0; i < banners.length(); i++) {
                JSONObject b = banners.getJSONObject(i);
                list.add(Json.obj("bannerId", b.getLong("bannerId"), "img", b.optString("img"),
                        "url", b.optString("url"), "forceLogin", b.optInt("forceLogin", 0)));
            }
            return Reply.ok(Json.obj("banners", list));
        });
        s.on("/upgrade", Access.PUBLIC, r -> {
            JSONObject u = r.store.seed.optJSONObject("upgrade");
            if (u == null) {
                return Reply.ok(Json.obj("latestVersion", r.str("version", ""), "upgradeType", 0, "versionUrl", "", "upgradeDesc", ""));
            }
            String latest = u.optString("latestVersion");
            boolean newer = compare(latest, r.str("version", "0")) > 0;
            return Reply.ok(Json.obj("latestVersion", latest, "upgradeType", newer ? u.optInt("upgradeType", 1) : 0,
                    "versionUrl", u.optString("versionUrl"), "upgradeDesc", u.optString("upgradeDesc")));
        });
    }

    private static int version(Store store, String type) {
        JSONObject v = store.seed.optJSONObject("versions");
        return v == null ? 1 : v.optInt(type, 1);
    }

    private static Map<String, String> params(Req r, String call) {
        Map<String, String> m = new LinkedHashMap<String, String>(r.form);
        m.remove("sig");
        m.put("call", call);
        m.put("time", String.valueOf(System.currentTimeMillis()));
        return m;
    }

    /** Compares dotted version names by number ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? digits(x[i]) : 0, q = i < y.length ? digits(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long digits(String s) {
        String d = s.replaceAll("\\D.*$", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }
}
