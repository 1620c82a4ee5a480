/*
 * Shows a web page inside the app and links it to native login, payment and sharing. When the
 * activity is created, the WebView is configured with its view and chrome clients and the page is
 * loaded. For a logged-in user the load goes through a signed gotoWeb redirect. Payment runs
 * either through PayService, or through a password dialog that prepays and then verifies against
 * the wallet service, shown once the server confirms a pay password exists. Both paths end by
 * loading successUrl or failUrl. The title bar's right button builds a share model from
 * page-supplied share info, falling back to the title and current URL.
 */
package com.meltavex.teach.android.ui.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.share.ShareActivity;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.pay.PayService;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.net.URLEncoder;
import java.util.List;

public class WebFragment extends Fragment implements ITitleBar {
    /**
     * Pay options read from PayService at construction. startPayment always uses the first entry,
     * so the list must not be empty.
     */
    public List payDescriptors;
    /**
     * Loading dialog created in onCreateView and shown while a wallet request runs. The password
     * dialog also checks it to ignore taps during a request.
     */
    Dialog dialog;
    /**
     * These views are bound in onCreateView through ButterKnife.inject. onDestroy destroys
     * mWebView and sets it to null.
     */
    @InjectView(2131231517)
    TitleBar mWebTb;
    @InjectView(2131230775)
    WebView mWebView;
    @InjectView(2131231518)
    ProgressBar mProgressBar;
    /**
     * Filled from the fragment arguments in loadPageUrl.
     */
    private String url;
    String title;
    /**
     * URL of the page last started, set by the view client. It serves as the share fallback link
     * and as the goto target after login.
     */
    String currentUrl;
    TextView mTitleView;
    /**
     * Right-hand title bar button made in createRightView. Its click opens the share screen, and
     * it is hidden on survey URLs.
     */
    ImageView surveyButton;
    /**
     * Payment data stored by startPayment and checkPayPasswordSet and read later by
     * requestPayment.
     */
    private int payChannel;
    private String payToken;
    private long orderId;
    /**
     * Pages loaded once a payment succeeds or fails.
     */
    String successUrl;
    String failUrl;
    /**
     * Page-supplied share data for the wechatInfo, weiboInfo and wechatTimelineInfo targets. Each
     * stays null until the page sends it and is cleared on every page start.
     */
    WebFragment$H5ShareInfo h5ShareInfo;
    WebFragment$H5ShareInfo h5ShareWeiboInfo;
    WebFragment$H5ShareInfo h5ShareWxInfo;

    public WebFragment() {
        this.payDescriptors = PayService.getPayList();
    }

    /**
     * Removes every stored cookie, then sets the app name, Android flag and app version cookies
     * for the shared domain and syncs them to storage. It runs in onCreate and again after login,
     * so each call drops all earlier cookies.
     */
    public static void syncCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();

        String cookie = "appName=" + "sampleapp";
        cookieManager.setCookie(".sample-site.example", cookie);
        cookie = "isAndroid=" + "true";
        cookieManager.setCookie(".sample-site.example", cookie);
        cookie = "version=" + AppInfo.versionName;
        cookieManager.setCookie(".sample-site.example", cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Two-step wallet payment. The dialog parameter is the password dialog, dismissed on every
     * outcome except an expired login, while this.dialog is the loading dialog. The first request
     * sends the stored order id, channel and token. On success the server's random number and
     * order id feed the verification request. A failure other than an expired login loads failUrl.
     * An expired login leaves both the page and the password dialog as they are.
     */
    private void requestPayment(final String payPassword, final TeachDialog dialog) {
        Methods.showDialog(getActivity(), this.dialog);
        ServiceProvider.prepayWallet(this.orderId, this.payChannel, this.payToken, new INetResponse() {
            @Override
            public void onResponse(final INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.checkResult(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        long random = data.getNum("random");
                        long orderId = data.getNum("orderId");
                        // The password is sent only as MD5(MD5(password) + random). For example, a
                        // random of 42 appends the digits 42 to the first hash before it is hashed
                        // again.
                        String newEncryptPayPwd = Md5.toMD5(Md5.toMD5(payPassword) + random);
                        ServiceProvider.verifyWalletPayment(orderId, newEncryptPayPwd, new INetResponse() {
                            @Override
                            public void onResponse(INetRequest request, JsonValue response) {
                                if (response instanceof JsonObject) {
                                    JsonObject obj = (JsonObject) response;
                                    if (ServiceError.checkResult(obj)) {
                                        // View work is posted with runOnUiThread so it runs on the
                                        // main thread, whatever thread delivers the response.
                                        WebFragment.this.getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                dialog.dismiss();
                                                AppMethods.showToast("支付成功");
                                                mWebView.loadUrl(successUrl);
                                            }
                                        });
                                    } else if (!ServiceError.isLoginExpired(obj)) {
                                        WebFragment.this.getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                dialog.dismiss();
                                                mWebView.loadUrl(failUrl);
                                            }
                                        });
                                    }

                                }
                            }
                        });
                    } else if (!ServiceError.isLoginExpired(jsonObject)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                mWebView.loadUrl(failUrl);
                            }
                        });

                    }
                }
                // Runs as soon as the prepay response arrives, whatever its result, so the loading
                // dialog closes before verification finishes.
                Methods.dismissDialog(WebFragment.this.getActivity(), WebFragment.this.dialog);
            }
        });
    }

    /**
     * Does nothing for empty text, while the fragment is not active, or while mTitleView has not
     * yet been made by createMiddleView.
     */
    final void setTitleText(String text) {
        if (!TextUtils.isEmpty(text) && Methods.isFragmentActive(this)
                && mTitleView != null) {
            mTitleView.setText(text);
        }
    }

    /**
     * Turns on JavaScript, DOM storage and file access, turns off form and password saving and the
     * zoom controls, and uses a wide viewport with overview mode so pages fit the screen. The user
     * agent is replaced by a query-style string of app id, version, source id, device model, SDK
     * level with release, and device id.
     */
    private void initWebView() {
        this.mWebView.setScrollBarStyle(33554432);
        WebSettings webSettings = this.mWebView.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(0);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        //设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // App cache and plugins are enabled only when AppMethods.isSdkVersionAtLeast passes for
        // levels 7 and 8.
        if (AppMethods.isSdkVersionAtLeast(7)) {
            webSettings.setAppCacheEnabled(true);
        }
        if (AppMethods.isSdkVersionAtLeast(8)) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }

        webSettings.setAllowFileAccess(true);
        //设置可以访问文件
        webSettings.setBuiltInZoomControls(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true);
        //大视图模式
        webSettings.setLoadWithOverviewMode(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题

        webSettings.setDomStorageEnabled(true);

        String userString = "appid=" + ServiceProvider.appId + "&version=" + AppInfo.versionName + "&fromId="
                + AppConfig.getFromId() + "&model=" + Build.MODEL + "&osName=" + Build.VERSION.SDK_INT + "_"
                + Build.VERSION.RELEASE + "&deviceId=" + AppInfo.deviceId;
        webSettings.setUserAgentString(userString);

        // Both clients hold this fragment and write its title, currentUrl, share fields and survey
        // button state.
        this.mWebView.setWebViewClient(new WebFragment$MyWebViewClient(this));
        this.mWebView.setWebChromeClient(new WebFragment$MyWebChromeClient(this));
    }

    /**
     * Prompts the user to set a pay password first. Confirm dismisses the prompt and opens
     * PayPasswordSetFragment, and the dialog cannot be cancelled. The work is posted with
     * runOnUiThread because checkPayPasswordSet calls this from a network callback.
     */
    final void showSetPayPasswordDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setMessage(2131428504);
                final TeachDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        TerminalActivity.start(getActivity(), PayPasswordSetFragment.class, null);
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public View createLeftView(Context context, final ViewGroup contentPanel) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.web_title_bar, null);
        View backButton = contentView.findViewById(R.id.btn_title_bar_back);
        View closeButton = contentView.findViewById(R.id.btn_title_bar_close);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((WebFragment.this.mWebView != null) && (WebFragment.this.mWebView.canGoBack())) {
                    WebFragment.this.mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return contentView;
    }

    @Override
    public View createMiddleView(Context context, ViewGroup contentPanel) {
        mTitleView = TitleBarUtils.createTitleView(context);
        return mTitleView;
    }

    /**
     * Reads the url and title arguments, shows the title, sets the survey button for the URL, then
     * loads it. With a logged-in user the load goes to apiBaseUrl/gotoWeb carrying userId, ticket,
     * the URL-encoded goto target, and a sig signed with the user secret. Otherwise the URL is
     * loaded directly. Nothing loads when no URL was given.
     */
    private void loadPageUrl() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.url = bundle.getString("args_string_url");
            this.title = bundle.getString("args_string_title");
        }

        if (!TextUtils.isEmpty(this.title)) {
            this.setTitleText(title);
        }

        // Repeats the view client's check so the first page also sets the button. It takes effect
        // only if createRightView has already made the button.
        if (!TextUtils.isEmpty(this.url) && this.url.startsWith("http://www.sample-site.example/web/survey")) {
            if (this.surveyButton != null) {
                this.surveyButton.setVisibility(View.GONE);
            }
        } else {
            if (this.surveyButton != null) {
                this.surveyButton.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            if (UserInfo.getInstance().isLogin()) {
                String userId = "userId=" + UserInfo.getInstance().getUserId2();
                String ticket = "ticket=" + UserInfo.getInstance().getSessionKey();
                String gotoText = "goto=" + this.url;
                // The signature covers the unencoded goto value while the query carries it
                // encoded, so both must come from the same URL.
                String[] param = new String[]{userId, ticket, gotoText};
                String api = ServiceProvider.apiBaseUrl;

                mWebView.loadUrl(api + "/gotoWeb?userId=" + UserInfo.getInstance().getUserId2() + "&ticket="
                        + UserInfo.getInstance().getSessionKey() + "&goto=" + URLEncoder.encode(this.url) + "&sig="
                        + ServiceProvider.signParams(param, UserInfo.getInstance().getUserSecret2()));
            } else {
                this.mWebView.loadUrl(this.url);
            }
        }
    }

    /**
     * Stores the order data, then hands payment to PayService using the first pay descriptor. The
     * listener shows a toast and loads successUrl or failUrl depending on the result.
     */
    public void startPayment(long orderId, int payChannel, String payToken, final String successUrl, final String failUrl) {
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.payToken = payToken;
        this.successUrl = successUrl;
        this.failUrl = failUrl;

        PayService.pay(getActivity(), String.valueOf(orderId), payChannel, payToken, new IPayListener() {
            @Override
            public void onResult(boolean success, String errorInfo) {
                if(success){
                    AppMethods.showToast("支付成功");
                    mWebView.loadUrl(successUrl);
                }else{
                    AppMethods.showToast("支付失败");
                    mWebView.loadUrl(failUrl);
                }
            }
        }, (IPayDescriptor) payDescriptors.get(0));
    }

    /**
     * Stores the order data for requestPayment, then asks the server whether a pay password
     * exists. A hasSet of 0 shows the set-password prompt, and any other value opens the password
     * entry dialog. An error response or a missing data object shows nothing.
     */
    public void checkPayPasswordSet(long orderId, int payChannel, String payToken, String successUrl, String failUrl) {
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.payToken = payToken;
        this.successUrl = successUrl;
        this.failUrl = failUrl;
        ServiceProvider.hasSetPayCode(new INetResponse() {
            @Override
            public void onResponse(final INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.checkResult(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        if (data != null) {
                            int hasSet = (int) data.getNum("hasSet");
                            if (hasSet == 0) {
                                showSetPayPasswordDialog();
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPayPasswordDialog();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
        loadPageUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0xABCA:
                if ((resultCode == Activity.RESULT_OK)) {
                    if (data.getBooleanExtra("isLogin", false)) {
                        WebFragment.syncCookies(getActivity());
                        String userId = "userId=" + UserInfo.getInstance().getUserId2();
                        String ticket = "ticket=" + UserInfo.getInstance().getSessionKey();
                        String gotoText = "goto=" + currentUrl;
                        String[] param = new String[]{userId, ticket, gotoText};
                        String api = ServiceProvider.apiBaseUrl;
                        mWebView.loadUrl(api + "/gotoWeb?userId=" + UserInfo.getInstance().getUserId2() + "&ticket="
                                + UserInfo.getInstance().getSessionKey() + "&goto=" + URLEncoder.encode(currentUrl) + "&sig="
                                + ServiceProvider.signParams(param, UserInfo.getInstance().getUserSecret2()));
                    }
                }
                break;
            case 0xCDAB:
                if ((resultCode == Activity.RESULT_OK) && UserInfo.getInstance().isLogin()) {
                    WebFragment.syncCookies(getActivity());
                    String userId = "userId=" + UserInfo.getInstance().getUserId2();
                    String ticket = "ticket=" + UserInfo.getInstance().getSessionKey();
                    String gotoText = "goto=" + currentUrl;
                    String[] param = new String[]{userId, ticket, gotoText};
                    String api = ServiceProvider.apiBaseUrl;
                    mWebView.loadUrl(api + "/gotoWeb?userId=" + UserInfo.getInstance().getUserId2() + "&ticket="
                            + UserInfo.getInstance().getSessionKey() + "&goto=" + URLEncoder.encode(currentUrl) + "&sig="
                            + ServiceProvider.signParams(param, UserInfo.getInstance().getUserSecret2()));
                } else {
                    LoginManager.getInstance().startSignIn(this);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WebFragment.syncCookies(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_layout, container, false);
        ButterKnife.inject(this, rootView);
        mWebTb.setTitleBarListener(this);
        dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.loading));
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            this.getActivity().finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((this.mWebView != null) && (AppMethods.isSdkVersionAtLeast(11))) {
            this.mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if ((this.mWebView != null) && (AppMethods.isSdkVersionAtLeast(11))) {
            this.mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public View createRightView(Context context, final ViewGroup contentPanel) {
        this.surveyButton = TitleBarUtils.createImageButton(context, R.drawable.feedback);
        this.surveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareModel shareModel = new ShareModel();
                if (h5ShareInfo != null) {
                    shareModel.wechatInfo.title = h5ShareInfo.title;
                    shareModel.wechatInfo.content = h5ShareInfo.content;
                    shareModel.wechatInfo.imageUrl = h5ShareInfo.imageUrl;
                    shareModel.wechatInfo.url = h5ShareInfo.shareUrl;
                } else {
                    shareModel.wechatInfo.title = title;
                    shareModel.wechatInfo.content = "人总要会点什么";
                    shareModel.wechatInfo.imageUrl = "";
                    shareModel.wechatInfo.url = currentUrl;
                }

                if (h5ShareWeiboInfo != null) {
                    shareModel.weiboInfo.title = h5ShareWeiboInfo.title;
                    shareModel.weiboInfo.content = h5ShareWeiboInfo.content;
                    shareModel.weiboInfo.imageUrl = h5ShareWeiboInfo.imageUrl;
                    shareModel.weiboInfo.url = h5ShareWeiboInfo.shareUrl;
                } else {
                    shareModel.weiboInfo.title = title;
                    shareModel.weiboInfo.content = "人总要会点什么 " + currentUrl;
                    shareModel.weiboInfo.imageUrl = "";
                    shareModel.weiboInfo.url = currentUrl;
                }

                if (h5ShareWxInfo != null) {
                    shareModel.wechatTimelineInfo.title = h5ShareWxInfo.title;
                    shareModel.wechatTimelineInfo.content = h5ShareWxInfo.title;
                    shareModel.wechatTimelineInfo.imageUrl = h5ShareWxInfo.imageUrl;
                    shareModel.wechatTimelineInfo.url = h5ShareWxInfo.shareUrl;
                } else {
                    shareModel.wechatTimelineInfo.title = title;
                    shareModel.wechatTimelineInfo.content = "人总要会点什么";
                    shareModel.wechatTimelineInfo.imageUrl = "";
                    shareModel.wechatTimelineInfo.url = currentUrl;
                }

                Intent intent = new Intent(getActivity(), ShareActivity.class);
                ShareActivity.useDefaultHandler();
                ShareActivity.setShareModel(shareModel);
                ShareActivity.setActivity(getActivity());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.share_card_in, 0);
            }
        });
        return this.surveyButton;
    }

    @Override
    public void onLeftViewReady(ViewGroup leftView) {

    }

    @Override
    public void onRightViewReady(ViewGroup rightView) {

    }

    /**
     * Password entry dialog whose field accepts at most 20 characters. Confirm validates the input
     * and starts requestPayment with the text, and the cancel listener is empty.
     */
    void showPayPasswordDialog() {
        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setMessage(2131428501);
        builder.setEditText(null, "", 0, InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, R.drawable.dialog_et_common);

        builder.setEditTextMaxLength(20);

        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(R.string.write_pay_password_btn_name), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = dialog.getEditTextContent();
                int textLen = text.length();
                // Ignores fast repeated taps and taps while the loading dialog is up, so only one
                // payment request runs at a time.
                if (ClickUtil.isFastDoubleClick() || WebFragment.this.dialog.isShowing()) return;

                if (textLen > 0) {
                    // Input flagged by Methods.containsChinese is rejected first. After that the
                    // length must lie within 6 to 20, so 5 characters gets the length toast and 6
                    // is sent.
                    if (Methods.containsChinese(text)) {
                        AppMethods.showToast(getResources().getString(R.string.contain_chinese_hint));
                    } else if ((textLen >= 6) && (textLen <= 20)) {
                        requestPayment(text, dialog);
                    } else {
                        AppMethods.showToast("支付密码长度：6-20个");
                    }
                } else {
                    AppMethods.showToast("请输入支付密码");
                }
            }
        });
        dialog.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
        // Shows the keyboard in a later main-thread post, after show has given the dialog its
        // focused view.
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AppMethods.showSoftInput(dialog.getCurrentFocus());
            }
        });
    }

}
