package com.meltavex.teach.android.fragment.home;

/**
 * <p/>
 * 首页轮播
 */
public class RecommendMasterItem {


    /**
     * 　ｍtype:类型
     */
    public int mType;
    /**
     * 图片地址
     */
    public String imageUrl;
    /**
     * 跳转链接
     */
    public String linkUrl;
    /**
     * 时间
     */
    public long time;
}
