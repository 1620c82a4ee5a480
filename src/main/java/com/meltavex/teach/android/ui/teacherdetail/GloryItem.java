/*
 * One entry with a date, a title and a description. readFromJson fills it from the keys date,
 * title and detail, and readGloryFromJson fills it from gloryDate, gloryTitle and
 * gloryDescription.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class GloryItem implements Serializable {
    /**
     * GloryAdapter formats this value as milliseconds since the epoch.
     */
    public long date = 0;
    public String title = "";
    public String description = "";

    public GloryItem() {

    }

    public void readFromJson(JsonObject jsonObject) {
        date = jsonObject.getNum("date");
        title = jsonObject.getString("title");
        description = jsonObject.getString("detail");
    }

    public void readGloryFromJson(JsonObject jsonObject) {
        date = jsonObject.getNum("gloryDate");
        title = jsonObject.getString("gloryTitle");
        description = jsonObject.getString("gloryDescription");
    }
}
