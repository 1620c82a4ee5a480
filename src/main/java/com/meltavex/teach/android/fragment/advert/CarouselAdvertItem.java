/*
 * Public mutable fields for one advert entry; clickCount starts at zero.
 */
package com.meltavex.teach.android.fragment.advert;

public class CarouselAdvertItem {

    public long itemId;
    public String imageUrl;
    public String linkUrl;
    public String targetUrl;

    public String mName;
    public int clickCount = 0;
}
