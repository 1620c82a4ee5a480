/*
 * Routes links of the app's own scheme, raised from its web pages, to native screens and actions.
 * handleNativeUrl checks the prefix, then hands the url to NativeUrlParse for an action name and a
 * map of raw query values, and branches on the action: teacher details, sign-in, registration, the
 * home tab, the share sheet, or a payment started on the hosting WebFragment. It returns true for
 * every url with the scheme, even when the action is unknown or its step fails, so the caller can
 * treat the link as consumed; any other url gives false.
 */
package com.meltavex.teach.android.utils.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.login.RegisterFragment;
import com.meltavex.teach.android.ui.share.ShareActivity;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.ui.web.WebFragment;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.net.URLDecoder;
import java.util.HashMap;

public class NativeActionUtil {
	/** The scheme of the app's own links in its web pages. */
	public static final String SCHEME = "renrenquxue://";

	/**
	 * 处理native协议
	 */
	public static boolean handleNativeUrl(Fragment fragment, String url) {

		if (!TextUtils.isEmpty(url) && url.startsWith(SCHEME)) {
			// The parser takes the action from the text before the first '?' and the parameters
			// from the text after it, with values still URL-encoded.
			NativeUrlParse parse = new NativeUrlParse(url);
			String action = parse.getAction();
			HashMap params = parse.getParams();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("teacherPage")) {
					// params is null when the url carries no query string
					String teacherId = params != null ? (String) params.get("teacherId") : null;

					// A missing or empty id opens nothing.
					if (!TextUtils.isEmpty(teacherId)) {
						try {
							Bundle bundle = new Bundle();
							// The id must be a plain number, e.g. "123" becomes 123L; "abc" throws
							// NumberFormatException, which is only printed, so no screen opens.
							bundle.putLong("teacher_id", Long.parseLong(teacherId));
							TerminalActivity.start(fragment.getActivity(), TeacherDetailInformationFragment.class, bundle);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				} else if (action.equals("login")) {
					LoginManager.getInstance().startSignIn(fragment);
				} else if (action.equals("register")) {
					// The registration screen is skipped when a user is already logged in; its
					// result returns to this fragment under the given request code.
					if (!UserInfo.getInstance().isLogin()) {
						TerminalActivity.startFragmentForResult(fragment, RegisterFragment.class, null, 52651);
					}
				} else if (action.equals("gotoHome")) {
					HomeActivity.startWithTab(fragment.getActivity(), 0, null);
				} else if (action.equals("h5share")) {
					try {
						// Each share field becomes "" when absent or empty, otherwise it is
						// URL-decoded, e.g. "a%20b+c" becomes "a b c"; the one-argument decode
						// uses the platform default charset.
						String title = TextUtils.isEmpty((String) params.get("title")) ? "" : URLDecoder.decode((String) params.get("title"));
						String content = TextUtils.isEmpty((String) params.get("content")) ? "" : URLDecoder.decode((String) params.get("content"));
						String wxImg = TextUtils.isEmpty((String) params.get("img")) ? "" : URLDecoder
								.decode((String) params.get("img"));
						String wxURL = TextUtils.isEmpty((String) params.get("url")) ? "" : URLDecoder.decode((String) params.get("url"));
						String weiboContent = TextUtils.isEmpty((String) params.get("weiboContent")) ? "" : URLDecoder.decode((String) params
								.get("weiboContent"));
						String weiboImg = TextUtils.isEmpty((String) params.get("weiboImg")) ? "" : URLDecoder.decode((String) params
								.get("weiboImg"));
						String wxTimeLineTitle = TextUtils.isEmpty((String) params.get("wxTitle")) ? "" : URLDecoder.decode((String) params
								.get("wxTitle"));
						String wxTimeLineImg = TextUtils.isEmpty((String) params.get("wxImg")) ? "" : URLDecoder.decode((String) params
								.get("wxImg"));
						String wxTimeLineWxURL = TextUtils.isEmpty((String) params.get("wxUrl")) ? "" : URLDecoder.decode((String) params
								.get("wxUrl"));

						ShareModel shareModel = new ShareModel();
						shareModel.wechatInfo.title = title;
						shareModel.wechatInfo.content = content;
						shareModel.wechatInfo.imageUrl = wxImg;
						shareModel.wechatInfo.url = wxURL;

						shareModel.wechatTimelineInfo.title = wxTimeLineTitle;
						shareModel.wechatTimelineInfo.content = wxTimeLineTitle;
						shareModel.wechatTimelineInfo.imageUrl = wxTimeLineImg;
						shareModel.wechatTimelineInfo.url = wxTimeLineWxURL;

						shareModel.weiboInfo.title = "";
						shareModel.weiboInfo.content = weiboContent;
						shareModel.weiboInfo.imageUrl = weiboImg;
						shareModel.weiboInfo.url = wxURL;

						Intent intent = new Intent(fragment.getActivity(), ShareActivity.class);

						// ShareActivity is given its handler, model and host activity through
						// static calls before the intent is fired, not through intent extras.
						ShareActivity.useDefaultHandler();
						ShareActivity.setShareModel(shareModel);
						ShareActivity.setActivity(fragment.getActivity());
						fragment.startActivity(intent);
						// Called right after startActivity so the enter animation applies to this
						// transition; 0 means no exit animation.
						fragment.getActivity().overridePendingTransition(2130968597, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (action.equals("pay")) {

					// "goto" picks the payment route; a missing value matches neither branch
					// below.
					String gotoStr = params != null ? (String) params.get("goto") : null;
					try {
						String successURL = TextUtils.isEmpty((String) params.get("successurl")) ? "" : URLDecoder
								.decode((String) params.get("successurl"));
						String failureURL = TextUtils.isEmpty((String) params.get("failureurl")) ? "" : URLDecoder
								.decode((String) params.get("failureurl"));

						String productPayload = (String) params.get("extra");
						// amount is parsed as an int and product_id as a long, e.g. "1500" gives
						// 1500; a bad or missing number stops here before any payment starts.
						int productPrice = Integer.parseInt((String) params.get("amount"));
						long id = Long.parseLong((String) params.get("product_id"));

						// Payment only starts when the host is a WebFragment; any other host or
						// goto value does nothing.
						if ("zhifubao".equals(gotoStr)) {
							if (fragment instanceof WebFragment) {
								((WebFragment) fragment).startPayment(id, productPrice, productPayload, successURL, failureURL);
							}
						} else if ("wallet".equals(gotoStr)) {
							if (fragment instanceof WebFragment) {
								((WebFragment) fragment).checkPayPasswordSet(id, productPrice, productPayload, successURL, failureURL);
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return true;
		}
		return false;

	}
}
