package com.meltavex.teach.android.fragment.favorite;

/**
 * 收藏课程状态
 */
public class FavoriteCourseStatus {
}
