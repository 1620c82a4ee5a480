/*
 * The two search types the popup offers, each with an int code and a display name that is passed
 * along with the selection.
 */
package com.meltavex.teach.android.ui.search;

import java.io.Serializable;

public enum SearchTypePopWindow$SearchType implements Serializable {
    TYPE_COURSE(0, "课程"), TYPE_TEACHER(1, "教师");
    
    public int mType;
    public String mName;
    
    SearchTypePopWindow$SearchType(int type, String name) {
        this.mType = type;
        this.mName = name;
    }
}
