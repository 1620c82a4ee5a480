package com.meltavex.teach.android.ui.orders;

/**
 * 试听课程的状态常量
 *
 */
public class TrialCourseStatus {
    /** 待结算 */
    public static final int WAIT_SETTLE = 5;

    /** 待支付 */
    public static final int WAIT_PAY = 15;
    
    /** 已上课 */
    public static final int HAS_FINISHED = 20;
}
