/*
 * Fragment that shows a web page in a WebView under a custom title bar and lets the page trigger
 * sharing and payment. onCreate sets cookies, onCreateView injects the views and builds the
 * progress dialog, and onActivityCreated configures the WebView and then loads the URL from the
 * arguments. The web and chrome clients write the current URL, title and share info into
 * package-private fields that the title-bar handlers read. startPay pays directly through
 * PayService, while startPayCheck runs the pay-password check, dialog, order creation and password
 * payment chain.
 */
package com.meltavex.teach.android.fragment;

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
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.service.pay.PayService;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog$Builder;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 *
 * WebView Fragment
 *
 */
public class WebFragment extends Fragment implements ITitleBar {

    /**
     * The view fields are package-private so WebFragment$$ViewInjector can assign them during
     * onCreateView; they stay null before that.
     */
    @InjectView(R.id.mWebTB)
    TitleBar mWebTb;

    @InjectView(R.id.mWebView)
    WebView mWebView;

    @InjectView(R.id.mProgressBar)
    ProgressBar mProgressBar;

    /**
     * title holds the latest page title and currentUrl the URL of the page last started; both feed
     * the share fallback, and currentUrl is the target when reopening after login.
     */
    String title;
    String currentUrl;
    TextView mTitleView;
    /**
     * Created by createRightView and null until then, so every use checks for null.
     */
    ImageView shareButton;
    /**
     * Set by startPay and startPayCheck; the password-payment stages load one of them when the
     * payment ends.
     */
    String successUrl;
    String failureUrl;

    /**
     * Share info parsed from the page's alert; all three go back to null at each page start.
     */
    WebFragment$H5ShareInfo shareInfo;
    WebFragment$H5ShareInfo weiboShareInfo;
    WebFragment$H5ShareInfo wxShareInfo;

    private String url;

    /**
     * Saved by startPay and startPayCheck; requestPayment sends orderId, payType and
     * payDescription when the user confirms the password.
     */
    private long orderId;
    private int payType;
    private String payDescription;
    /**
     * Read when the fragment is constructed; startPay always uses entry 0, so an empty list makes
     * startPay throw.
     */
    public List payDescriptors = PayService.getPayDescriptors();
    /**
     * Progress dialog from onCreateView. requestPayment shows it, $10 dismisses it, and $7 ignores
     * confirm clicks while it is showing.
     */
    Dialog dialog;

    /**
     * Reads url and title from the arguments, updates the title and share button, then loads the
     * page; it needs a configured mWebView, so onActivityCreated calls it after initWebView.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            url = arguments.getString("args_string_url");
            title = arguments.getString("args_string_title");
        }

        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
        //调整分享按钮的显示
        if (!TextUtils.isEmpty(url) && url.startsWith("http://app.teach.example/web/survey")) {
            if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
            }
        } else {
            if (shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            //带上用户信息
            if (UserInfo.getInstance().isLogin()) {
                String params[] = new String[]{
                        "userId=" + UserInfo.getInstance().getUserId2(),
                        "ticket=" + UserInfo.getInstance().getUserAccount(),
                        "goto=" + url
                };

                mWebView.loadUrl(ServiceProvider.webBaseUrl + "/gotoWeb?userId=" + UserInfo.getInstance().getUserId2()
                        + "&ticket=" + UserInfo.getInstance().getUserAccount() + "&goto=" + URLEncoder.encode(url)
                        + "&sig=" + ServiceProvider.getSignature(params, UserInfo.getInstance().getUserSecret2()));
            } else {
                // Without a login the URL is loaded as given, with no user parameters.
                mWebView.loadUrl(url);
            }
        }
    }


    private void initWebView() {
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        if (AppMethods.isSdkAtLeast(7)) {
            mWebSettings.setAppCacheEnabled(true);
        }
        if (AppMethods.isSdkAtLeast(8)) {
            mWebSettings.setPluginState(WebSettings.PluginState.ON);
        }
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBuiltInZoomControls(false);

        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true); //dom storage

        //设置user-agent
        StringBuilder sb = new StringBuilder();
        sb.append("appid=").append(ServiceProvider.appId).append("&");
        sb.append("version=").append(AppInfo.versionName).append("&");
        sb.append("fromId=").append(AppConfig.getFromId()).append("&");
        sb.append("model=").append(Build.MODEL).append("&");
        sb.append("osName=").append(Build.VERSION.SDK_INT).append("_").append(Build.VERSION.RELEASE).append("&");
        sb.append("deviceId=").append(AppInfo.deviceId);
        webSettings.setUserAgentString(sb.toString());

        // The clients are set last; each holds this fragment and writes its current URL, title,
        // share info and progress bar.
        mWebView.setWebViewClient(new WebFragment$MyWebViewClient(this));
        mWebView.setWebChromeClient(new WebFragment$MyWebChromeClient(this));
    }

    /** 设置页面标题 **/
    final void setPageTitle(String title) {
        // Skipped for an empty title or an inactive fragment, and a no-op until createTitleView
        // has made mTitleView.
        if (!TextUtils.isEmpty(title) && Methods.isFragmentActive(this)) {
            if (mTitleView != null) {
                mTitleView.setText(title);
            }
        }
    }

    /**
     * The left area holds separate back and close views: back steps through WebView history first,
     * while close always finishes the activity.
     */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_titlebar_leftview_close, null);
        View backView = view.findViewById(R.id.title_back_view);
        View closeView = view.findViewById(R.id.title_close_view);

        backView.setOnClickListener(new WebFragment$1(this));

        closeView.setOnClickListener(new WebFragment$2(this));
        return view;
    }

    @Override
    public void onBindLeftView(ViewGroup titleView) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        // Kept in a field so setPageTitle can update it later.
        mTitleView = TitleBarUtils.createTitleTextView(context);
        return mTitleView;
    }

    @Override
    public void onBindTitleView(ViewGroup titleView) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        // Kept in a field so loadArguments and MyWebViewClient can hide it on survey pages.
        shareButton = TitleBarUtils.createIconViewWithResource(context, R.drawable.share_icon);
        shareButton.setOnClickListener(new WebFragment$3(this));
        return shareButton;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWebView must come first, because loadArguments loads the first URL into the
        // configured view.
        initWebView();
        loadArguments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two request codes reopen the current page through signed gotoWeb after a login; other
        // codes go to the superclass.
        switch (requestCode) {
            // With RESULT_OK and a logged-in user, cookies are reset, the page reopens and the
            // break leaves the switch. Every other outcome falls through to startLogin, which asks
            // for login again.
            case 52651: {
                if (resultCode == Activity.RESULT_OK) {
                    if (UserInfo.getInstance().isLogin()) {
                        syncCookies(getActivity());
                        //重新登录之后做gotoWeb跳转
                        String params[] = new String[]{
                                "userId=" + UserInfo.getInstance().getUserId2(),
                                "ticket=" + UserInfo.getInstance().getUserAccount(),
                                "goto=" + currentUrl
                        };

                        mWebView.loadUrl(ServiceProvider.webBaseUrl + "/gotoWeb?userId=" + UserInfo.getInstance().getUserId2()
                                + "&ticket=" + UserInfo.getInstance().getUserAccount() + "&goto=" + URLEncoder.encode(currentUrl)
                                + "&sig=" + ServiceProvider.getSignature(params, UserInfo.getInstance().getUserSecret2()));
                        break;
                    }
                }
                // 未登录时重新发起登录
                LoginManager.getInstance().startLogin(this);
            }
            break;

            // Here the login state comes from the isLogin extra, not from UserInfo; a missing
            // extra counts as false and nothing loads. A non-null result intent is expected on
            // RESULT_OK.
            case 43978: {
                if (resultCode == Activity.RESULT_OK) {
                    boolean isLogin = data.getBooleanExtra("isLogin", false);
                    if (isLogin) {
                        syncCookies(getActivity());
                        //重新登录之后做gotoWeb跳转
                        String params[] = new String[]{
                                "userId=" + UserInfo.getInstance().getUserId2(),
                                "ticket=" + UserInfo.getInstance().getUserAccount(),
                                "goto=" + currentUrl
                        };

                        mWebView.loadUrl(ServiceProvider.webBaseUrl + "/gotoWeb?userId=" + UserInfo.getInstance().getUserId2()
                                + "&ticket=" + UserInfo.getInstance().getUserAccount() + "&goto=" + URLEncoder.encode(currentUrl)
                                + "&sig=" + ServiceProvider.getSignature(params, UserInfo.getInstance().getUserSecret2()));
                    }
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the window resizes when it opens, so input
        // fields in the page stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Cookies are set before any page loads, so the first request already carries them.
        syncCookies(getActivity());
    }

    /**
     * Removes every cookie in the WebView store, not only this domain's, then sets three app
     * cookies on the domain and syncs them; any web session cookies are lost on each call.
     */
    @SuppressWarnings("deprecation")
    public static void syncCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.setCookie(".teach.example", "appName=teachapp");
        cookieManager.setCookie(".teach.example", "isAndroid=true");
        cookieManager.setCookie(".teach.example", "version=" + AppInfo.versionName);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_web, container, false);
        // Injection must come before setTitleBarListener, which needs mWebTb.
        ButterKnife.inject(this, convertView);
        mWebTb.setTitleBarListener(this);
        // Built once per view and reused by every requestPayment call.
        dialog = Methods.createProgressDialog(getActivity(), getResources().getString(R.string.pay_tips_progress));
        return convertView;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and set to null, so the back handler and the onPause and
        // onResume checks see null afterwards.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist from API 11, so older devices skip these calls.
        if (mWebView != null && AppMethods.isSdkAtLeast(11)) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mWebView != null && AppMethods.isSdkAtLeast(11)) {
            mWebView.onResume();
        }
        super.onResume();
    }

    /**
     * Counts a path as cached only if it is an existing regular file larger than 1024 bytes; a
     * 1024-byte file or a directory returns false.
     */
    public static boolean isCachedFile(String fileName) {
        File f = new File(fileName);
        if (f.exists() && f.isFile() && f.length() > 1024) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Direct payment: saves the order details and result URLs, then hands the order to PayService
     * with the first pay descriptor. The result arrives in $4, which shows a toast and loads the
     * matching URL.
     */
    public void startPay(long orderId, int payType, String itemFee, String successUrl, String failureUrl) {
        this.orderId = orderId;
        this.payType = payType;
        this.payDescription = itemFee;
        this.successUrl = successUrl;
        this.failureUrl = failureUrl;
        PayService.pay(getActivity(), String.valueOf(orderId), payType, itemFee,
                new WebFragment$4(this, successUrl, failureUrl), (IPayDescriptor) payDescriptors.get(0));
    }

    /**
     * Password payment: saves the same details, then asks the server whether a pay password is
     * set. $5 continues to the password dialog or to the set-password prompt, and nothing is shown
     * until that reply arrives.
     */
    public void startPayCheck(long orderId, int payType, String itemFee, String successUrl, String failureUrl) {
        this.orderId = orderId;
        this.payType = payType;
        this.payDescription = itemFee;
        this.successUrl = successUrl;
        this.failureUrl = failureUrl;

        ServiceProvider.checkPayPasswordSet(new WebFragment$5(this));
    }

    /**
     * Shows a masked text input capped at 20 characters, with confirm ($7) and cancel ($8)
     * buttons; it must run on the UI thread, which is why $5 posts it.
     */
    void showPayPasswordDialog() {
        TeachDialog$Builder builder = new TeachDialog$Builder(getActivity());
        builder.setTitle(R.string.teach_pay_room);
        builder.setEditText(null, "", 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                R.drawable.bg_tip_amount);
        builder.setMaxInputLength(20);
        TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(R.string.teach_pay_confirm),
                new WebFragment$7(this, dialog));
        dialog.setNegativeButton(getActivity().getResources().getString(R.string.cancel),
                new WebFragment$8(this));
        dialog.show();

        // Posted rather than called directly, so the keyboard request runs after show() has
        // returned.
        AppInfo.getMainHandler().post(new WebFragment$9(this, dialog));
    }

    /**
     * Shows the progress dialog and creates the order from the fields saved by startPayCheck. $10
     * then salts and hashes pwd, pays, and later dismisses payDialog.
     */
    void requestPayment(String pwd, TeachDialog payDialog) {
        Methods.showProgressDialog(getActivity(), dialog);
        ServiceProvider.createPayOrder(orderId, payType, payDescription, new WebFragment$10(this, pwd, payDialog));
    }

    /**
     * Called from $5's reply handler; the prompt is posted to the UI thread because it builds and
     * shows a dialog.
     */
    final void onPayPasswordNotSet() {
        /******************************************************************
         * 未设置支付密码，提示设置
         ******************************************************************/
        getActivity().runOnUiThread(new WebFragment$6(this));
    }
}
