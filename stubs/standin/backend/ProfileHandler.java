/*
 * Stand-in for the backend's profile look-ups (server.md §2): /getSchools, the schools a student
 * picks from in the profile, from the seed's "schools", narrowed by keyWord (part of the name,
 * case ignored). Answers data {schools: [{schoolId, schoolName}]}.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;

final class ProfileHandler {
    void register(BackendServer s) {
        s.on("/getSchools", Access.PUBLIC, r -> {
            String key = r.str("keyWord", "").trim().toLowerCase(Locale.ROOT);
            JSONArray seed = r.store.seedArray("schools");
            List<Object> schools = new ArrayList<Object>();
            for (int i = 0; i < seed.length(); i++) {
                JSONObject school = seed.getJSONObject(i);
                String name = school.optString("schoolName");
                if (name.toLowerCase(Locale.ROOT).contains(key)) {
                    schools.add(Json.obj("schoolId", school.optLong("schoolId"), "schoolName", name));
                }
            }
            return Reply.ok(Json.obj("schools", schools));
        });
    }
}
