/*
 * Plain data holder for a packet's id, index, amount, status and type.
 */
package com.meltavex.teach.android.fragment.wallet;

public class CoursePacketEvent {

    public long packetId;

    /**
     * Starts at -1 until a position is assigned.
     */
    public int index = -1;
    public long packetAmount;

    public int packetStatus;

    public int type;
}
