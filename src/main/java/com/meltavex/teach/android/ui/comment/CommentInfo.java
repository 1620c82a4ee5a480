/*
 * Reads a comment text and a star value from a reply's "comments" array, using only the
 * "teachComment" object of the first element. If the array is empty or absent, or that object is
 * missing, both fields keep their earlier values; the star is kept as a string.
 */
package com.meltavex.teach.android.ui.comment;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

public class CommentInfo {
	public String comment;
	public String stars;
	
	public void parseComment(JsonObject data) {
		JsonArray comments = data.getJsonArray("comments");
		if (comments != null && comments.size() > 0) {
			JsonObject[] arrays = new JsonObject[comments.size()];
			comments.copyTo(arrays);
			// only the first comment is used
			if (arrays.length > 0) {
				JsonObject comment = arrays[0].getJsonObject("teachComment");
				if (comment != null) {
					String sc = comment.getString("comment");
					String sta = comment.getString("star");
					this.comment = sc;
					this.stars = sta;
				}
			}
		}
	}
}
