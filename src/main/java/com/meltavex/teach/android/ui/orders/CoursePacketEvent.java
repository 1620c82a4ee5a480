/*
 * Plain holder for a course packet's class type, status, hours and time span; packetId starts at
 * -1.
 */
package com.meltavex.teach.android.ui.orders;

public class CoursePacketEvent {
    public ClassTypeEnum classType = ClassTypeEnum.NORMAL_CLASS;
    public int status;
    public int courseHours;
    public long endTime;
    public long startTime;
    public int packetId = -1;
}
