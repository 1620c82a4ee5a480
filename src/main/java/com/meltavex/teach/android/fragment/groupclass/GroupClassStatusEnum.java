/*
 * Maps the integer status codes of a group class to named constants, each with a display
 * description, and converts codes back to constants through a lookup map.
 */
package com.meltavex.teach.android.fragment.groupclass;

import java.util.HashMap;
import java.util.Map;

public enum GroupClassStatusEnum {
    auditing(0, "审核中"),
    auditingFailed(1, "审核失败"),
    waitOpenWithEnroll(2, "待开班"),
    waitOpenWithoutEnroll(3, "待开班"),
    classing(4, "进行中"),
    isCompleted(5, "已完结"),
    isCanceled(6, "已取消"),
    unknown(-1, "未知")
    ;

    private int    type;
    private String description;

    GroupClassStatusEnum(int type, String description) {
        this.type = type;
        this.description = description;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Filled in the static block because the enum constructors run before this field is
     * initialised. Each type is distinct, so no entry overwrites another.
     */
    private static Map typeMap = new HashMap();
    static {
        GroupClassStatusEnum[] enums = GroupClassStatusEnum.values();
        for(GroupClassStatusEnum e : enums) {
            GroupClassStatusEnum.typeMap.put(e.getType(), e);
        }
    }

    public static GroupClassStatusEnum fromType(int type) {
        // A code with no entry, such as 7, gives unknown; -1 maps to unknown itself.
        return typeMap.get(type) != null ? (GroupClassStatusEnum) typeMap.get(type) : unknown;
    }
}
