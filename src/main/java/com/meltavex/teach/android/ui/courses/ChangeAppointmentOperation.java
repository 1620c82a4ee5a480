/*
 * Pairs each student-side appointment operation with a three-character code string, fixed at
 * construction and read back through getCode.
 */
package com.meltavex.teach.android.ui.courses;

/*
 * 约课操作的枚举
 */
public enum  ChangeAppointmentOperation {
	STUDENT_START_APPOINTMENT("001"),
	STUDENT_AGREE_APPOINTMENT("003"),
	STUDENT_REFUSE_APPOINTMENT("005"),
	STUDENT_AGREE_CANCEL_APPOINTMENT("007"),
	STUDENT_NOT_AGREE_CANCEL_APPOINTMENT("009"),
	STUDENT_ABANDON_PAY_ONLINE("013"),
	STUDENT_PAY_OFFLINE_SUCCESS("017"),
	STUDENT_APPLY_FINISH_CLASS("019"),
	STUDENT_APPLY_CANCEL_CLASS("021"),
	STUDENT_UNDO_APPLY_CANCEL("027"),
	STUDENT_APPLY_FINISH_CLASS_V4("031");
	/**
	 * Set once by the constructor and never changed.
	 */
	private String code;
	ChangeAppointmentOperation(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
}
