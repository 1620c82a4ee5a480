/*
 * share picks a target app package from the share's token type and builds a plain-text ACTION_SEND
 * intent limited to that package. The intent is started only if the package manager finds a
 * receiver for it.
 */
package com.meltavex.teach.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.garreno.sharecomponent.message.RennImgTextMessage;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Hands a share, as an image-and-text message, to the platform's app (Renren is the app whose
 * package ShareActivity checks). Results go to the handler as ShareActivity reads them: 1 when
 * the app took the share, 2 when no app did; a missing Weibo app is announced by the
 * WEIBONOTINSTALLED broadcast instead.
 */
public class ShareManager {
	public enum ShareType {
		TO_CONTACT, TO_ALL_FRIENDS
	}

	/** The kind of share that recordShareForStu reports. */
	public enum LocalShareType {
		StuShareCourseMsgShare(1);

		private final int type;

		LocalShareType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	private static final ShareManager INSTANCE = new ShareManager();

	public static ShareManager getInstance() {
		return INSTANCE;
	}

	public void share(Activity activity, Share share, Handler handler) {
		String app;
		// SINA and WEIXIN map to their own apps; every other type goes to the default package.
		switch (share.accessTokenType) {
		case SINA:
			// When the Weibo app is missing, the broadcast is sent and the method returns before
			// the handler hears anything.
			if (!WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled()) {
				activity.sendBroadcast(new Intent("com.meltavex.teach.android.WEIBONOTINSTALLED"));
				return;
			}
			app = "com.sina.weibo";
			break;
		case WEIXIN:
			app = "com.tencent.mm";
			break;
		default:
			app = "com.meltavex.mobile.android";
			break;
		}
		RennImgTextMessage message = new RennImgTextMessage().setTitle(share.title).setDescription(share.description)
				.setUrl(share.link).setThumbnail(share.image);
		// The text extra joins the description and the URL with one space, e.g. description "Join
		// me" and URL "u" give "Join me u".
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app)
				.putExtra(Intent.EXTRA_SUBJECT, message.getTitle())
				.putExtra(Intent.EXTRA_TEXT, message.getDescription() + " " + message.getUrl());
		// resolveActivity gives null when no activity in that package takes the intent, so
		// startActivity is called only when a receiver exists.
		boolean sent = send.resolveActivity(activity.getPackageManager()) != null;
		if (sent) {
			activity.startActivity(send);
		}
		// A null handler is allowed; the share still runs, but no result is reported.
		if (handler != null) {
			handler.obtainMessage(sent ? 1 : 2).sendToTarget();
		}
	}
}
