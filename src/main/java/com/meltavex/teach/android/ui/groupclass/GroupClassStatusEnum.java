/*
 * Maps the integer status codes of a group class to enum constants. Each constant carries its code
 * and a display description; waitOpenWithEnroll and waitOpenWithoutEnroll share the same
 * description. A static map built from values() turns a code back into a constant, and fromType
 * falls back to unknown.
 */
package com.meltavex.teach.android.ui.groupclass;

import java.util.HashMap;
import java.util.Map;

public enum GroupClassStatusEnum {
	auditing(0, "审核中"),			//审核中
	auditingFailed(1, "审核失败"),	//审核失败
	waitOpenWithEnroll(2, "待开班"),	//待开班(有出席人数)
	waitOpenWithoutEnroll(3, "待开班"),	// 待开班(无出席人数)
	classing(4, "进行中"),		// 进行中
	isCompleted(5, "已完结"),	//	已完结
	isCanceled(6, "已取消"),		//  已取消 
	unknown(-1, "未知");

	private int type;

	private String description;

	/**
	 * Raw map keyed by the boxed type code. The enum's static block runs after every constant has
	 * been constructed, so the map is complete before fromType can use it.
	 */
	private static Map typeMap = new HashMap();

	static {
		GroupClassStatusEnum[] values = values();
		for (GroupClassStatusEnum value: values) {
			typeMap.put(value.getType(), value);
		}
	}

	private GroupClassStatusEnum(int type, String description) {
		this.type = type;
		this.description = description;
	}

	public static GroupClassStatusEnum fromType(int type) {
		// A code outside 0..6 returns unknown, and so does -1, because that is unknown's own code.
		// For example, fromType(4) gives classing and fromType(9) gives unknown.
		return typeMap.get(type) != null ? (GroupClassStatusEnum) typeMap.get(type) : GroupClassStatusEnum.unknown;
	}

	public int getType() {
		return type;
	}
}
