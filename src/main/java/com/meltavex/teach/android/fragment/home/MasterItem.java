/*
 * Plain data record for one MasterAdapter row, holding its image, texts, join count and the
 * timestamps given to the time view.
 */
package com.meltavex.teach.android.fragment.home;

/**
 * <p/>
 * 首页达人列表实体
 */
public class MasterItem {
    public long startTime = 0;
    public long curTime = 0;
    public long endTime = 0;
    public long localTime = 0;
    public String img = "";
    public String subtitle = "";
    public String tag = "";
    public String url = "";
    public String userName = "";
    public long timestamp = 0;
    public int joinCount = 0;
}
