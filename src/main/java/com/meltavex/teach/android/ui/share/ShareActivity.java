/*
 * Presents a panel of share targets and turns a tap into a Share built from the static ShareModel,
 * which ShareManager then sends. Results are posted as message codes to the static shareHandler.
 * Callers must set the static state first: setActivity supplies the context used for sharing and
 * resources, setShareModel supplies the content, and useDefaultHandler (or an assignment to
 * shareHandler) supplies the result receiver. Weibo taps keep the activity open so that
 * onNewIntent can pass the SDK reply to onResponse, which either retries on an auth failure or
 * reports the outcome and finishes; the other three taps finish at once. A single shareBitmap
 * field backs the image of every Share and is recycled in onDestroy.
 */
package com.meltavex.teach.android.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseActivity;
import com.meltavex.teach.android.ui.share.ShareManager.LocalShareType;
import com.meltavex.teach.android.ui.share.ShareManager.ShareType;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.Variables$AccessTokenType;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareActivity extends BaseActivity implements IWeiboHandler.Response {
	 // 当前全局的分享信息
	 private static ShareModel shareModel;
	 // 分享结果提示
	 @SuppressLint("HandlerLeak")
	 private static Handler defaultHandler = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
			 try {
				 Context app = TeachApplication.getInstance();
				 switch (msg.what) {
				 // 分享成功
				 case 1:
					 // A type set through setLocalShareType is reported to the server on success.
					 // It is cleared only when the server responds, so it stays set until that
					 // reply arrives.
					 if (localShareType != null) {
						 ServiceProvider.recordShareForStu(localShareType.getType(), new INetResponse() {
							 @Override
							 public void onResponse(INetRequest req, JsonValue jsonValue) {
								 localShareType = null;
							}
						 });
					 }
					 Methods.showErrorMessage(app.getResources().getString(
									 R.string.share_simple_success));
					 break;
					 // 分享失败，未知原因
				 case 2:
					 Methods.showErrorMessage(app.getResources().getString(R.string.share_simple_faild));
					 break;
					 // 用户取消分享
				 case 3:
					 Methods.showErrorMessage(app.getResources().getString(R.string.share_user_reject));
					 break;
					 // token无效或为null
				 case 4:
					 Methods.showErrorMessage(app.getResources().getString(R.string.share_invalid_token));
					 break;
					 // 用户拒绝该App访问
				 case 5:
					 Methods.showErrorMessage(app.getResources().getString(R.string.share_user_reject_renren));
					 break;
				 case 6:
					 Methods.showErrorMessage(app.getResources().getString(R.string.share_faild));
					 break;
				 default:
					 break;
				 }
			 } catch ( Exception e ) {
				 e.printStackTrace();
			 }
		 }
	 };
	 // 接收分享结果的handler
	 public static Handler shareHandler;
	 /**
	  * Static, so it outlives a single activity instance; setActivity resets it to null.
	  */
	 static LocalShareType localShareType;
	 /**
	  * Used as the context for ShareManager.share, for the default icon decode and for the Weibo
	  * API in onNewIntent. It must be set through setActivity before those paths run.
	  */
	 static Activity mActivity;
	 @InjectView(R.id.share_layout)
	 LinearLayout mShareLayout;
	 @InjectView(R.id.share_to_rr)
	 ImageView renrenLayout;
	 @InjectView(R.id.share_to_wx)
	 ImageView wxLayout;
	 @InjectView(R.id.share_to_wf)
	 ImageView wfLayout;
	 @InjectView(R.id.share_to_sina)
	 ImageView sinaLayout;
	 @InjectView(R.id.title)
	 TextView title;
	 @InjectView(R.id.my_invite_code)
	 TextView myInviteCode;
	 @InjectView(R.id.desc)
	 TextView desc;
	 @InjectView(R.id.share_to_txt_ll)
	 LinearLayout shareToTxtLl;
	 @InjectView(R.id.share_to_rr_ll)
	 LinearLayout shareToRrLl;
	 @InjectView(R.id.share_to_sina_ll)
	 LinearLayout shareToSinaLl;
	 @InjectView(R.id.share_empty_view)
	 LinearLayout shareEmptyView;
	 // 分享的Bitmap对象
	 private Bitmap shareBitmap = null;
	 /**
	  * Each Share is created once per activity and refilled on every tap, so its fields always
	  * reflect the latest fill call.
	  */
	 Share weiboShare = null;
	 private Share commonShare = null;
	 private Share wxShare = null;
	 // 分享蒙板
	 protected View overlayView;
	 protected ViewGroup rootLayout;
	 private ProgressDialog mProgressDialog = null;
	 // 分享按钮状态
	 boolean canShare = true;
	 /**
	  * Set from the title_show_content extra. When true, the timeline share uses its content text
	  * as the title too.
	  */
	 private boolean titleShowContent;
	 /**
	  * True only after a Weibo tap. Together with authFailed it decides whether back() animates
	  * and whether onResume finishes.
	  */
	 private boolean shareStarted;
	 /**
	  * Set once onResponse sees an auth failure. It keeps onResume from finishing while the
	  * delayed retry is pending.
	  */
	 private boolean authFailed;
	 // 前面的字符高亮
	 private ForegroundColorSpan highlightSpan;
	 private boolean onlyWx;
	 /**
	  * Registered only by onShareWeibo, which is why onDestroy checks it for null.
	  */
	 private weiboNotInstalledReceiver weiboReceiver = null;

	 /**
	  * Passing 0 as the enter animation leaves the revealed screen unanimated while this panel
	  * plays share_activity_exit.
	  */
	 private void finishWithAnimation() {
		 // 结束Activity界面
		 finish();
		 overridePendingTransition(0, R.anim.share_activity_exit);
	 }

	 // 延时500ms后恢复分享按钮状态，防止快速点击
	 private void enableShareAfterDelay() {
		 // Example: a tap at t=0 sets canShare to false, and the four share handlers ignore taps
		 // until the posted runnable restores it at t=500 ms.
		 canShare = false;
		 TeachApplication.getMainHandler().postDelayed(new Runnable() {
			 @Override
			 public void run() {
				 canShare = true;
			 }
		 }, 500);
	 }

	 // '使用默认的回执Handler'
	 public static void useDefaultHandler() {
		 // Must be called, or shareHandler assigned, before sharing, since onResponse posts its
		 // results to shareHandler.
		 shareHandler = defaultHandler;
	 }

	 // '填充微博分享参数'
	 private void fillWeiboShare() {
		 // Weibo sends an empty title, and its text and link come from shareModel.weiboInfo.
		 // setShareModel must have run beforehand, or these reads throw NullPointerException.
		 if (weiboShare == null) {
			 weiboShare = new Share();
		 }
		 weiboShare.title = "";
		 weiboShare.description = shareModel.weiboInfo.content;
		 weiboShare.link = shareModel.weiboInfo.url;
		 // weiboShare.image ends up as whatever shareBitmap holds after loading. It is null only
		 // when decoding failed, which routes onShareWeibo to its error message.
		 if (!TextUtils.isEmpty(shareModel.weiboInfo.imageUrl)) {
			 loadShareImage(shareModel.weiboInfo.imageUrl);
		 } else {
			 loadDefaultBitmap();
		 }
		 weiboShare.image = shareBitmap;
		 weiboShare.accessTokenType = Variables$AccessTokenType.SINA;
		 weiboShare.shareType = ShareType.TO_ALL_FRIENDS;
	 }

	 // '加载默认的图片信息'
	 private void loadDefaultBitmap() {
		 // Any live bitmap already loaded is kept, so after an earlier image load this keeps that
		 // image rather than the icon. R.drawable.icon is decoded only when the field is empty or
		 // recycled.
		 if (shareBitmap == null || shareBitmap.isRecycled()) {
			 shareBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.icon);// 提供默认的Icon信息
		 }
	 }

	 // '确认授权失败后再次重新请求分享'
	 private void retryShareAfterAuthFailure() {
		 // After a 2000 ms delay the same weiboShare is sent again to shareHandler. The next
		 // onResponse dismisses this dialog.
		 showProgressDialog();
		 TeachApplication.getMainHandler().postDelayed(new Runnable() {
			 @Override
			 public void run() {
				 ShareManager.getInstance().share(mActivity, weiboShare, shareHandler);
			 }
		 }, 2000);
	 }

	 // '记录本地分享类型'
	 public static void setLocalShareType(LocalShareType localShareType) {
		 ShareActivity.localShareType = localShareType;
	 }

	 // '设置分享对象'
	 public static void setShareModel(ShareModel model) {
		 shareModel = model;
	 }

	 // '填充普通分享参数'
	 private void fillCommonShare(Variables$AccessTokenType accessTokenType, ShareType shareType) {
		 // Contact and RENREN shares both read shareModel.wechatInfo; only the token type and
		 // audience differ between them.
		 if (commonShare == null) {
			 commonShare = new Share();
		 }
		 commonShare.title = shareModel.wechatInfo.title;
		 commonShare.description = shareModel.wechatInfo.content;
		 commonShare.link = shareModel.wechatInfo.url;
		 if (!TextUtils.isEmpty(shareModel.wechatInfo.imageUrl)) {
			 loadShareImage(shareModel.wechatInfo.imageUrl);
		 } else {
			 loadDefaultBitmap();
		 }
		 commonShare.image = shareBitmap;
		 commonShare.accessTokenType = accessTokenType;
		 commonShare.shareType = shareType;
	 }

	 // '填充特殊的微信朋友圈分享对象'
	 private void fillWxShare(Variables$AccessTokenType accessTokenType, ShareType shareType) {
		 if (wxShare == null) {
			 wxShare = new Share();
		 }
		 // Example: with title_show_content true, the title becomes wechatTimelineInfo.content, so
		 // title and description carry the same text.
		 wxShare.title = titleShowContent ? shareModel.wechatTimelineInfo.content : shareModel.wechatTimelineInfo.title;
		 wxShare.description = shareModel.wechatTimelineInfo.content;
		 wxShare.link = shareModel.wechatTimelineInfo.url;
		 if (!TextUtils.isEmpty(shareModel.wechatTimelineInfo.imageUrl)) {
			 loadShareImage(shareModel.wechatTimelineInfo.imageUrl);
		 } else {
			 loadDefaultBitmap();
		 }
		 wxShare.image = shareBitmap;
		 wxShare.accessTokenType = accessTokenType;
		 wxShare.shareType = shareType;
	 }

	 // '加载分享图片'
	 private void loadShareImage(String url) {
		 // 加载缓存的图片信息
		 String shareImagePath = AppMethods.getDirPath("shareImage") + "/" + Md5.toMD5(url) + ".jpg";
		 // Methods.isValidCacheFile decides whether the cached file is used; a missing or rejected
		 // file falls back to the default icon.
		 if (Methods.isValidCacheFile(shareImagePath)) {// 存在缓存文件则直接加载
			 shareBitmap = BitmapFactory.decodeFile(shareImagePath);
		 } else {// 加载默认图片信息
			 loadDefaultBitmap();
		 }
	 }

	 // '取消分享'
	 @OnClick
	 void onCancel() {
		 back();
	 }

	 private void back() {
		 // Only a fresh panel, with no Weibo share started and no auth failure, plays the exit
		 // animation; otherwise the activity finishes plainly.
		 if (!shareStarted && !authFailed) {
			 finishWithAnimation();
		 } else {
			 finish();
		 }
	 }

	 // '设置一个全局的Activity对象，将该Activity对象作为分享逻辑的上下文环境'
	 public static void setActivity(Activity activity) {
		 // Clearing localShareType here means a type from an earlier session is recorded only if
		 // setLocalShareType runs again after this call.
		 mActivity = activity;
		 // 重置本地分享类型
		 localShareType = null;
	 }

	 // '微博分享'
	 @OnClick
	 void onShareWeibo() {
		 // 禁用点击分享的按钮，防止多次点击无效提示
		 if (canShare) {
			 // Setting shareStarted before the hand-off lets onResume finish the activity when the
			 // user returns from the Weibo flow, unless an auth-failure retry is pending.
			 shareStarted = true;
			 fillWeiboShare();
			 if (weiboShare.image != null) {
				 // 增加对于微博没有安装的兼容
				 weiboReceiver = new weiboNotInstalledReceiver();
				 // The receiver finishes this activity when a broadcast with this action arrives.
				 registerReceiver(weiboReceiver, new IntentFilter("com.meltavex.teach.android.WEIBONOTINSTALLED"));
				 ShareManager.getInstance().share(mActivity, weiboShare, shareHandler);
			 } else {
				 Methods.showErrorMessage("保存图片失败，请检查SD卡是否已满");
				 // Only the failed-image path finishes here. A successful hand-off keeps the
				 // activity alive so it can receive the SDK reply in onNewIntent.
				 finish();
			 }
			 // The exit transition is applied whether or not the activity is finishing.
			 overridePendingTransition(0, R.anim.share_activity_exit);
			 enableShareAfterDelay();
		 }
	 }

	 // '微信朋友圈分享'
	 @OnClick
	 void onShareWeixin() {
		 // 禁用点击分享的按钮，防止多次点击无效提示
		 if (canShare) {
			 // Non-Weibo shares wait for no reply, so the activity finishes right after the
			 // hand-off, even when the image failed.
			 shareStarted = false;
			 fillWxShare(Variables$AccessTokenType.WEIXIN, ShareType.TO_ALL_FRIENDS);
			 if (wxShare.image != null) {
				 ShareManager.getInstance().share(mActivity, wxShare, shareHandler);
			 } else {
				 Methods.showErrorMessage("保存图片失败，请检查SD卡是否已满");
			 }
			 finishWithAnimation();
			 enableShareAfterDelay();
		 }
	 }

	 // '分享到人人'
	 @OnClick
	 void onShareRenren() {
		 // 禁用点击分享的按钮，防止多次点击无效提示
		 if (canShare) {
			 shareStarted = false;
			 // RENREN shares reuse the wechatInfo text and image through fillCommonShare.
			 fillCommonShare(Variables$AccessTokenType.RENREN, ShareType.TO_ALL_FRIENDS);
			 if (commonShare.image != null) {
				 ShareManager.getInstance().share(mActivity, commonShare, shareHandler);
			 } else {
				 Methods.showErrorMessage("保存图片失败，请检查SD卡是否已满");
			 }
			 finishWithAnimation();
			 enableShareAfterDelay();
		 }
	 }

	 // '微信联系人分享'
	 @OnClick
	 void onShareWeixinContact() {
		 // 禁用点击分享的按钮，防止多次点击无效提示
		 if (canShare) {
			 shareStarted = false;
			 // The contact share reads wechatInfo, while the timeline share in onShareWeixin reads
			 // wechatTimelineInfo.
			 fillCommonShare(Variables$AccessTokenType.WEIXIN, ShareType.TO_CONTACT);
			 if (commonShare.image != null) {
				 ShareManager.getInstance().share(mActivity, commonShare, shareHandler);
			 } else {
				 Methods.showErrorMessage("保存图片失败，请检查SD卡是否已满");
			 }
			 finishWithAnimation();
			 enableShareAfterDelay();
		 }
	 }

	 // '回收Bitmap对象资源'
	 public void recycleBitmap() {
		 // The isRecycled check avoids a second recycle, and nulling the field lets
		 // loadDefaultBitmap decode afresh.
		 if (shareBitmap != null && !shareBitmap.isRecycled()) {
			 shareBitmap.recycle();
			 shareBitmap = null;
		 }
	 }

	 // '显示ProgressDialog'
	 protected void showProgressDialog() {
		 try {
			 // The dialog is built once and reused. Any exception from building or showing it is
			 // printed and ignored.
			 if (mProgressDialog == null) {
				 mProgressDialog = new ProgressDialog(this);
				 mProgressDialog.setCancelable(true);
				 mProgressDialog.setTitle(getResources().getString(R.string.doing_session));
				 mProgressDialog.setIcon(android.R.drawable.ic_dialog_info);
				 mProgressDialog.setMessage(getResources().getString(
						 R.string.get_arkzza_tip));
			 }
			 mProgressDialog.show();
		 } catch ( Exception e ) {
			 e.printStackTrace();
		 }
	 }

	 public void hideOverlay() {
		 if (this.overlayView != null) {
			 this.overlayView.setVisibility(View.GONE);
		 }
	 }

	 public boolean isOverlayShowing() {
		 // Visibility counts only while the overlay is still found under rootLayout.
		 return hasOverlay() && this.overlayView.getVisibility() == View.VISIBLE;
	 }

	 public boolean hasOverlay() {
		 // Requires rootLayout to contain a view with id main_overlay_layout_id. addOverlay is the
		 // only place that sets overlayView and rootLayout.
		 return this.overlayView != null && this.rootLayout.findViewById(R.id.main_overlay_layout_id) != null;
	 }

	 public void addOverlay(ViewGroup contentFrame, boolean showProgressDialog) {
		 // Each call inflates a fresh overlay and adds it to contentFrame.
		 this.overlayView = LayoutInflater.from(this).inflate(R.layout.custom_overlay, null);
		 // With the flag set, the overlay consumes every touch and takes focus, so its key
		 // listener receives the back key.
		 if (showProgressDialog) {
			 // 拦截蒙板上的触摸事件
			 this.overlayView.setFocusable(true);
			 this.overlayView.setOnTouchListener(new View.OnTouchListener() {
				 @Override
				 public boolean onTouch(View v, MotionEvent event) {
					 return true;
				 }
			 });
			 this.overlayView.requestFocus();
		 }
		 this.overlayView.setOnKeyListener(new View.OnKeyListener() {
			 @Override
			 public boolean onKey(View v, int keyCode, KeyEvent event) {
				 boolean flag = false;
				 switch ( keyCode ) {
				 case KeyEvent.KEYCODE_BACK:
					 // Back while the overlay shows calls HttpProviderWrapper.stop(), hides the
					 // overlay and consumes the key; otherwise the key passes on.
					 if (isOverlayShowing()) {
						 HttpProviderWrapper.getInstance().stop();
						 hideOverlay();
						 flag = true;
					 }
					 break;
				 }
				 return flag;
			 }
		 });
		 this.overlayView.setVisibility(View.GONE);
		 this.rootLayout = contentFrame;
		 // The overlay is sized to the wallpaper's desired minimum width and height and centered;
		 // -1 is RelativeLayout.TRUE for addRule.
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWallpaperDesiredMinimumWidth(),
				 getWallpaperDesiredMinimumHeight());
		 params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		 this.overlayView.setLayoutParams(params);
		 contentFrame.addView(this.overlayView);
	 }

	 public void showOverlay(ViewGroup contentFrame) {
		 addOverlay(contentFrame, true);
	 }

	 // '关闭ProgressDialog'
	 protected void dismissProgressDialog() {
		 if (mProgressDialog != null) {
			 mProgressDialog.dismiss();
		 }
	 }

	 @Override
	 public void onBackPressed() {
		 back();
	 }

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.share_select_platform);
		 // Injection must follow setContentView so that the required views exist.
		 ButterKnife.inject(this);
		 // 加入遮罩层
		 showOverlay((ViewGroup) getWindow().getDecorView().getRootView());
		 Intent intent = getIntent();
		 if (intent != null) {
			 // need_show_share_desc switches between two modes. The invite mode hides the
			 // text-share row and fills title, desc and code. The plain mode is driven by only_wx
			 // and title_show_content.
			 boolean needShowDesc = intent.getBooleanExtra("need_show_share_desc", false);
			 title.setVisibility(needShowDesc ? View.VISIBLE : View.GONE);
			 desc.setVisibility(needShowDesc ? View.VISIBLE : View.GONE);
			 myInviteCode.setVisibility(needShowDesc ? View.VISIBLE : View.GONE);
			 highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.share_invite_number_color));
			 if (needShowDesc) {
				 shareToTxtLl.setVisibility(View.GONE);
				 String studentInvite = intent.getStringExtra("packet_for_invite_student");
				 String teacherInvite = intent.getStringExtra("packet_for_invite_teacher");
				 SpannableString descString = new SpannableString(getString(R.string.invite_code_share_dialog_desc,
						 studentInvite, teacherInvite));
				 // Spans are located with indexOf on the formatted text, and both invite extras
				 // must be present. Example: with text 'Get 5 or 10' and studentInvite '5', the
				 // start is 4 and the end is 5.
				 int studentStringStart = descString.toString().indexOf(studentInvite);
				 int studentStringEnd = studentInvite.length() + studentStringStart;
				 int teacherStringStart = descString.toString().indexOf(teacherInvite);
				 int teacherStringEnd = teacherInvite.length() + teacherStringStart;
				 descString.setSpan(highlightSpan, studentStringStart, studentStringEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				 // The teacher range gets a new span object because highlightSpan is already
				 // attached to the student range of the same string.
				 descString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.share_invite_number_color)),
						 teacherStringStart, teacherStringEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				 desc.setText(descString);
				 String myCode = intent.getStringExtra("invite_code");
				 SpannableString myCodeString = new SpannableString(getString(R.string.my_invite_code_tip, myCode));
				 // Reuses highlightSpan, already set on descString, for the code range of a
				 // different string.
				 ForegroundColorSpan codeSpan = highlightSpan;
				 // codeStart and codeEnd come from the same indexOf, so the range is codeStart to
				 // codeStart plus myCode.length(). For example, code 'AB12' found at 6 spans 6 to
				 // 10.
				 int codeStart = myCodeString.toString().indexOf(myCode);
				 int codeEnd = myCodeString.toString().indexOf(myCode);
				 myCodeString.setSpan(codeSpan, codeStart, myCode.length() + codeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				 myInviteCode.setText(myCodeString);
			 } else {
				 onlyWx = intent.getBooleanExtra("only_wx", false);
				 if (onlyWx) {
					 // INVISIBLE rather than GONE keeps the hidden rows' space in the layout.
					 shareToRrLl.setVisibility(View.INVISIBLE);
					 shareToSinaLl.setVisibility(View.INVISIBLE);
					 shareEmptyView.setVisibility(View.VISIBLE);
				 }
				 titleShowContent = intent.getBooleanExtra("title_show_content", false);
			 }
		 }
	 }

	 @Override
	 protected void onDestroy() {
		 // Only onShareWeibo registers the receiver, so this check skips unregistering one that
		 // was never registered.
		 if (weiboReceiver != null) {
			 unregisterReceiver(weiboReceiver);
		 }
		 super.onDestroy();
		 // 回收Bitmap对象
		 recycleBitmap();
	 }

	 @Override
	 protected void onNewIntent(Intent intent) {
		 super.onNewIntent(intent);
		 // The Weibo SDK parses the returned intent and calls back onResponse on this activity.
		 // This relies on mActivity being set.
		 IWeiboShareAPI weiboAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
		 if (weiboAPI != null) {
			 weiboAPI.handleWeiboResponse(intent, this);
		 }
	 }

	 @Override
	 public void onResponse(BaseResponse baseResp) {
		 // 隐藏进度框
		 dismissProgressDialog();
		 // 认证失败时重新请求分享
		 if (baseResp.errMsg.contains("auth") && baseResp.errMsg.contains("faild")) {
			 authFailed = true;
			 retryShareAfterAuthFailure();
		 } else {// 传递分享结果信息
			 if (shareHandler != null) {
				 // Maps SDK codes to handler codes: 0 to 1 (success, which also records
				 // localShareType), 1 to 3 (cancelled) and 2 to 2 (failed). Other codes post
				 // nothing, but the activity still finishes.
				 switch ( baseResp.errCode ) {
				 case 0:// 分享成功
					 shareHandler.obtainMessage(1).sendToTarget();
					 break;
				 case 1:// 用户取消分享
					 shareHandler.obtainMessage(3).sendToTarget();
					 break;
				 case 2:// 分享失败
					 shareHandler.obtainMessage(2).sendToTarget();
					 break;
				 }
			 }
			 finish();
		 }
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();
		 // Returning from the Weibo client finishes the panel, except while an auth-failure retry
		 // is pending.
		 if (shareStarted && !authFailed) {
			 finish();
		}
		// Availability is rechecked on every resume, but buttons are only ever disabled here,
		// never re-enabled. Without WeChat installed, both the contact (wxLayout) and timeline
		// (wfLayout) buttons are disabled.
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		boolean isWXAppInstalled = api.isWXAppInstalled();
		if (!isWXAppInstalled) {
			wxLayout.setEnabled(false);
			wfLayout.setEnabled(false);
		}
		IWeiboShareAPI weiboAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		boolean isInstalled = weiboAPI.isWeiboAppInstalled();
		if (!isInstalled) {
			sinaLayout.setEnabled(false);
		}
		// renrenLayout stays enabled only when Methods.isPackageInstalled reports this package.
		boolean isRenrenAppInstalled = Methods.isPackageInstalled(this, "com.meltavex.mobile.android");
		if (!isRenrenAppInstalled) {
			renrenLayout.setEnabled(false);
		}
	 }

	 // 微博未安装时关闭分享界面
	 class weiboNotInstalledReceiver extends BroadcastReceiver {
		 @Override
		 public void onReceive(Context context, Intent intent) {
			 // The isFinishing check avoids finishing twice when the broadcast arrives after
			 // another path has already finished.
			 if (!ShareActivity.this.isFinishing()) {
				 ShareActivity.this.finish();
			 }
		 }
	 }
}
