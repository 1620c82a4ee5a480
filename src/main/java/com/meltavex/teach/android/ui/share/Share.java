/*
 * Plain holder handed to ShareManager.share, carrying one share's text, link, image, token
 * platform and audience.
 */
package com.meltavex.teach.android.ui.share;

import android.graphics.Bitmap;

import com.meltavex.teach.android.ui.share.ShareManager.ShareType;
import com.meltavex.teach.android.utils.Variables$AccessTokenType;

public class Share {
	public String title;
	public String link;
	public String description;
	public Bitmap image;
	public Variables$AccessTokenType accessTokenType;
	public ShareType shareType;
}
