package com.meltavex.teach.android.fragment.courses;

/**
 预约的状态：

WAIT_TEACHER_ACCEPT (待老师接受)

WAIT_ACCEPT (待接受)

WAIT_FOR_CLASS (待上课)

REFUSED (已经拒绝)

CANCEL     (已经取消)

CLASS_OVER_WAIT_PAY (已上课待支付)

STUDENT_CANCEL_WAIT_CONFIRM (学生提起取消待确认)

TEACHER_CANCEL_WAIT_CONFIRM (老师提起取消待确认)

CONFLICT_TEACHER_APPLY_CANCEL (上课冲突老师请求取消)

CONFLICT_STUDENT_APPLY_CANCEL  (上课冲突学生请求取消)

PAY_ONLINE_NOT_FINISH (在线支付未完成)

PAY_SUCCESS_WAIT_CONFIRM  (在线支付成功待确认)

FINISH              (已经完成状态)

FINISH_V4
 */
public enum AppointmentStatus
{
  WAIT_TEACHER_ACCEPT,
  WAIT_ACCEPT,
  WAIT_FOR_CLASS,
  REFUSED,
  CANCEL,
  CLASS_OVER_WAIT_PAY,
  STUDENT_CANCEL_WAIT_CONFIRM,
  TEACHER_CANCEL_WAIT_CONFIRM,
  CONFLICT_TEACHER_APPLY_CANCEL,
  CONFLICT_STUDENT_APPLY_CANCEL,
  PAY_ONLINE_NOT_FINISH,
  PAY_SUCCESS_WAIT_CONFIRM,
  /**
   * FINISH and FINISH_V4 are distinct constants, so a check for a finished state must test both.
   */
  FINISH,
  FINISH_V4,
}
