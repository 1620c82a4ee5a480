/*
 * A course, whose id and name parse fills from a JSON object. Equality and the hash code depend
 * only on id, so lists and maps treat two Course objects with the same id as the same course.
 */
package com.meltavex.teach.android.ui.profile;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class Course implements Serializable {

    public int id; // 课程ID
    public String name; //课程名字
    public int type = 0;
    public void parse(JsonObject obj) {
        // courseId is read as a long and narrowed to int, so ids outside the int range wrap.
        id = (int) obj.getLong("courseId");
        name = obj.getString("courseName");
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Course) {
            return ((Course) o).id == this.id;
        }
        // Anything that is not a Course falls back to identity equality.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the id widened to long; equal ids always give equal hashes, as equals requires.
        return Long.valueOf(this.id).hashCode();
    }
}
