package com.meltavex.teach.android.fragment.favorite;

/*
 * 团体课程状态
 */
public class GroupCourseStatus {
}
