/*
 * Shows a row of Weixin, QQ and Renren login buttons that start third-party login. Each tap
 * disables all three buttons for one second; QQ and Renren then go straight to the shared
 * ThirdPartyAuthLoginManager with the static handler, while Weixin sends an auth request to the
 * Weixin app, and the code that comes back must be passed to loginWithWeixin. The fragment, token
 * type, manager and handler are static, so all instances share them, and setContext must run
 * before any login starts.
 */
package com.meltavex.teach.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdPartyAuthLoginManager;
import com.meltavex.teach.android.utils.Variables$AccessTokenType;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OtherAppAuthLoginContainer extends LinearLayout {
	private static ThirdPartyAuthLoginManager loginManager = ThirdPartyAuthLoginManager.getInstance();
	private Context mContext;
	/**
	 * Set by setContext; both the login calls and the result handler read it.
	 */
	static Fragment fragment;
	/**
	 * Records the last QQ or Renren choice; the Weixin paths do not change it.
	 */
	public static Variables$AccessTokenType accessTokenType = Variables$AccessTokenType.NULL;
	private IWXAPI wxApi;
	@InjectView(2131231810)
	ImageView wxAuth;
	@InjectView(2131231811)
	ImageView qqAuth;
	@InjectView(2131231812)
	ImageView renrenAuth;
	
	public OtherAppAuthLoginContainer(Context context) {
		super(context);
		init();
	}
	
	public OtherAppAuthLoginContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void disableAuthButtonsTemporarily(){
		wxAuth.setEnabled(false);
		qqAuth.setEnabled(false);
		renrenAuth.setEnabled(false);
		// new Handler() binds to the calling thread's looper, here the UI thread that handled the
		// click.
		new Handler().postDelayed(new OtherAppAuthLoginContainer$2(this), 1000L);
	}
	
	public static void loginWithWeixin(String code){
		loginManager.login(fragment, Variables$AccessTokenType.WEIXIN, mHandler, false, code);
	}
	
	@SuppressLint("HandlerLeak")
	public static Handler mHandler = new OtherAppAuthLoginContainer$1();
	
	private void init(){
		mContext = getContext();
		// Inflating with this as the root attaches the layout to the container, and inject then
		// fills the three image fields and wires their clicks.
		ButterKnife.inject(this, LayoutInflater.from(mContext).inflate(R.layout.widget_login_with_other_apps, this));
		wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID", true);
	}
	
	@OnClick
	void onRenrenAuthClick(){
		disableAuthButtonsTemporarily();
		accessTokenType = Variables$AccessTokenType.RENREN;
		loginManager.login(fragment, Variables$AccessTokenType.RENREN, mHandler, false, "");
	}
	
	@OnClick
	void onWxAuthClick(){
		disableAuthButtonsTemporarily();
		// Without the Weixin app only a toast is shown; the buttons still come back after one
		// second.
		if (!wxApi.isWXAppInstalled()) {
			AppMethods.showToast(R.string.weixin_not_install);
		}else{
			wxApi.registerApp("YOUR_WEIXIN_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			wxApi.sendReq(req);
		}
	}
	
	@OnClick
	void onQqAuthClick(){
		disableAuthButtonsTemporarily();
		accessTokenType = Variables$AccessTokenType.QQ;
		loginManager.login(fragment, Variables$AccessTokenType.QQ, mHandler, false, "");
	}

	public ThirdPartyAuthLoginManager getLoginManager() {
		return loginManager;
	}
	
	public void setContext(Fragment fragment){
		OtherAppAuthLoginContainer.fragment = fragment;
	}
}
