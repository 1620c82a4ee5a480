package com.meltavex.teach.android.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Hands a share to the platform's app. Results go to the handler as ShareActivity reads them
 * (1 success, 2 failed); a missing Weibo app is announced by the WEIBONOTINSTALLED broadcast.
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
		switch (share.accessTokenType) {
		case SINA:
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
			app = "com.renren.mobile.android";
			break;
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app)
				.putExtra(Intent.EXTRA_SUBJECT, share.title)
				.putExtra(Intent.EXTRA_TEXT, share.description + " " + share.link);
		boolean sent = send.resolveActivity(activity.getPackageManager()) != null;
		if (sent) {
			activity.startActivity(send);
		}
		if (handler != null) {
			handler.obtainMessage(sent ? 1 : 2).sendToTarget();
		}
	}
}
