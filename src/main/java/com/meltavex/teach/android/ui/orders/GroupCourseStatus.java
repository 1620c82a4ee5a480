package com.meltavex.teach.android.ui.orders;

/**
 *  拼团订单的状态。
 */
public class GroupCourseStatus {
}
