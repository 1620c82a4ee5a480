package com.meltavex.teach.android.ui.home;

/**
 * 老带新的数据模型
 */
public class RecommendMasterItem {

	// 10 抢数据，20 预约数据 
	public int mType;

	// 头像
	public String imageUrl;

	// 跳转的链接
	public String linkUrl;

	// 秒所要求格式显示的时间
	public long timestamp;
}
