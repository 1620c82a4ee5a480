/*
 * Event carrying a single integer type that stays -1 until it is set.
 */
package com.meltavex.teach.android.ui.redpacket;

public class RedPacketEvent
{
    public int eventType = -1;
}
