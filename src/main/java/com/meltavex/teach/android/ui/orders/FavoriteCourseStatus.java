package com.meltavex.teach.android.ui.orders;

/**
 * 收藏课程订单的状态。
 */
public class FavoriteCourseStatus {
}
