/*
 * Plain data holder for one banner advert: its image, target url, id and login requirement.
 */
package com.meltavex.teach.android.ui.advert;

public class CarouselAdvertItem {
	public String imageUrl;
	public String mName;
	public long advertId;
	public String url;
	public String extraText;
	/**
	 * 0:默认值，不用登录也可以访问到
	 * 1：必须要登录才可以访问
	 * 
	 * */
	public int loginType = 0;
}
