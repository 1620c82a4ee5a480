/*
 * Reads one comment text and one star value, taking only the first element's "teachComment" object
 * from the "comments" array. If the array is missing or empty, or the first element has no
 * teachComment, both fields keep their earlier values.
 */
package com.meltavex.teach.android.fragment.personal;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

public class CommentInfo {

    public String comment;
    public String star;

    public void parse(JsonObject commentObj) {
        JsonArray array = commentObj.getJsonArray("comments");
        if (array != null && array.size() > 0) {
            JsonObject[] objects = new JsonObject[array.size()];
            array.toArray(objects);

            for (int i = 0; i < objects.length; i++) {
                if (i > 0) {
                    // 只取第一条
                    break;
                }

                JsonObject teachCommentObj = ((JsonObject) objects[i]).getJsonObject("teachComment");
                if (teachCommentObj != null) {
                    comment = teachCommentObj.getString("comment");
                    star = teachCommentObj.getString("star");
                }
            }
        }
    }
}
