/*
 * Holds one master-banner card's times, image, text fields and join count, all defaulting to zero
 * or empty strings.
 */
package com.meltavex.teach.android.ui.home;

public class MasterItem {
    public long startTime = 0;
    public long curTime = 0;
    public long endTime = 0;
    public long localTime = 0;
    public String img = "";
    public String summary = "";
    public String tag = "";
    public String url = "";
    public String userName = "";
    public long serverOffset = 0;
    public int joinNum = 0;
}
