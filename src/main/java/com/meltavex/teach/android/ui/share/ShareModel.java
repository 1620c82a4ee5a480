/*
 * Builds ShareModel instances from the cached share template and hands them to ShareActivity. Each
 * public share method calls fromTemplate with its own name, description, image and query suffix,
 * and then open stores the model and the caller on ShareActivity before starting it.
 */
package com.meltavex.teach.android.ui.share;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.share.ShareManager.LocalShareType;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

/**
 * What a share shows on each platform (wechatInfo also serves Renren), and the app's ready-made
 * shares of a teacher, an organisation and the user's invitation code, built from the server's
 * share template.
 */
public class ShareModel {
	public ShareInfo wechatInfo = new ShareInfo();
	public ShareInfo wechatTimelineInfo = new ShareInfo();
	public ShareInfo weiboInfo = new ShareInfo();

	public static class ShareInfo {
		public String title = "";
		public String content = "";
		public String imageUrl = "";
		public String url = "";
	}

	public static void shareTeacherMsg(Activity activity, long teacherId, String headUrl) {
		// For example, teacherId 7 gives the query "&teacherId=7", so the link ends
		// "?userId=<id>&teacherId=7".
		open(activity, fromTemplate("", null, headUrl, "&teacherId=" + teacherId), new Intent(activity, ShareActivity.class));
	}

	public static void shareOrg(Activity activity, long agencyId, String headUrl, String name, String description) {
		open(activity, fromTemplate(name, description, headUrl, "&orgId=" + agencyId), new Intent(activity, ShareActivity.class));
	}

	public static void shareInviteCode(Activity activity, String packetForStudent, String packetForTeacher, String userCode) {
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("need_show_share_desc", true);
		intent.putExtra("packet_for_invite_student", packetForStudent);
		intent.putExtra("packet_for_invite_teacher", packetForTeacher);
		intent.putExtra("invite_code", userCode);
		// The invitation code serves both as the name put into the template and as the query
		// value.
		open(activity, fromTemplate(userCode, null, "", "&inviteCode=" + userCode), intent);
	}

	private static ShareModel fromTemplate(String name, String description, String imageUrl, String query) {
		ShareInfoData.ShareContent template = ShareDataHelper.getInstance().loadShareInfo().wechatShareInfo.shareContent;
		ShareModel model = new ShareModel();
		// All three platforms receive identical texts, image and link.
		for (ShareInfo info : new ShareInfo[] { model.wechatInfo, model.wechatTimelineInfo, model.weiboInfo }) {
			// Every $RRQX$ in the template title is replaced by name; the teacher share passes an
			// empty name, so the token simply disappears.
			info.title = template.title.replace("$RRQX$", name);
			// A null or empty description falls back to the template content, with the same token
			// replacement applied.
			info.content = description == null || description.length() == 0 ? template.content.replace("$RRQX$", name) : description;
			info.imageUrl = imageUrl == null ? "" : imageUrl;
			// A template path on the server (the default one before the server's is fetched) is
			// linked with the server's address.
			info.url = (template.baseUrl.startsWith("/") ? ServiceProvider.apiBaseUrl : "") + template.baseUrl + "?userId=" + UserInfo.getInstance().getUserId2() + query;
		}
		return model;
	}

	private static void open(Activity activity, ShareModel model, Intent intent) {
		// ShareActivity's static state is set before startActivity: the handler is reset to its
		// default, and the share type is always StuShareCourseMsgShare, whatever is being shared.
		ShareActivity.useDefaultHandler();
		ShareActivity.setShareModel(model);
		ShareActivity.setActivity(activity);
		ShareActivity.setLocalShareType(LocalShareType.StuShareCourseMsgShare);
		activity.startActivity(intent);
	}
}
