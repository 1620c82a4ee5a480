/*
 * Keeps one process-wide manager whose only state is the most recently set LoginSuccessImpl, so a
 * later screen takes over as receiver from an earlier one. A WeChat sign-in runs as two chained
 * requests. First the code is traded for an access token and open id. loginWithToken then trades
 * those for a session that is stored in UserInfo. The handler receives no message on the
 * bind-phone path or for the QQ and Renren toasts.
 */
package com.meltavex.teach.android.ui.otherappauthlogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Variables$AccessTokenType;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;

import de.greenrobot.event.EventBus;

/**
 * Signs in with a third-party account. The token of the other app is exchanged for an account of
 * ours through loginByThirdParty; an account that no phone is bound to yet goes on to
 * BindPhoneNumberForThirdPartyFragment. Results reach the screens through the handler given to
 * login (1 success, 2 failure, 3 cancelled), the LoginSuccessImpl set last, and a ThirdAppAuthEvent.
 */
public class ThirdPartyAuthLoginManager {

    /** Screens that host the third-party buttons and react to a finished sign-in. */
    public interface LoginSuccessImpl {
        void onSuccess();
    }

    /**
     * Created when the class loads; getInstance always returns this object.
     */
    private static final ThirdPartyAuthLoginManager INSTANCE = new ThirdPartyAuthLoginManager();

    /**
     * Only the last listener set is kept, and passing null removes it.
     */
    private LoginSuccessImpl loginSuccessImpl;

    ThirdPartyAuthLoginManager() {
    }

    public static ThirdPartyAuthLoginManager getInstance() {
        return INSTANCE;
    }

    public void setLoginSuccessImpl(LoginSuccessImpl impl) {
        loginSuccessImpl = impl;
    }

    public void setLoginSuccessListener(LoginSuccessImpl impl) {
        setLoginSuccessImpl(impl);
    }

    /**
     * Makes the fragment the receiver of a third-party sign-in started from its buttons; the
     * sign-in itself starts when a button is tapped.
     */
    public void startSignIn(Fragment fragment) {
        // A fragment that does not implement LoginSuccessImpl leaves the previous receiver in
        // place.
        if (fragment instanceof LoginSuccessImpl) {
            setLoginSuccessImpl((LoginSuccessImpl) fragment);
        }
    }

    /**
     * WeChat passes the code its callback activity received; QQ and Renren have no SDK in this
     * app, so they are reported as not installed. needCompleteUserInfo is false at every caller.
     */
    public void login(final Fragment fragment, final Variables$AccessTokenType type, final Handler handler,
                      boolean needCompleteUserInfo, String code) {
        // A null type makes this switch throw NullPointerException, because Java switches on an
        // enum call its ordinal.
        switch (type) {
            case WEIXIN:
                // A null or empty code is reported as cancelled (3), and no request is made.
                if (TextUtils.isEmpty(code)) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                ServiceProvider.getWeixinAccessToken(new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        // Only an object carrying access_token counts as success. An error body or
                        // a non-object response becomes failure (2).
                        if (response instanceof JsonObject
                                && ((JsonObject) response).containsKey("access_token")) {
                            JsonObject token = (JsonObject) response;
                            // The open id is read from the same response, and both values are
                            // handed on to the second request.
                            loginWithToken(fragment, type, handler, token.getString("access_token"),
                                    token.getString("openid"));
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }, code);
                break;
            case QQ:
                AppMethods.showToast(R.string.not_install_qq);
                break;
            case RENREN:
                AppMethods.showToast(AppInfo.getContext().getString(R.string.not_install_renren,
                        AppInfo.getContext().getString(R.string.renren)));
                break;
            default:
                break;
        }
    }

    /**
     * Package-private and final. The response either carries a session for a known account, or it
     * lacks userId, which is treated as the bind-phone case.
     */
    final void loginWithToken(final Fragment fragment, final Variables$AccessTokenType type, final Handler handler,
                              final String accessToken, final String openId) {
        // The enum ordinal is sent as the account type, so reordering the constants of
        // Variables$AccessTokenType changes what the server receives. The second argument is
        // always 1 here.
        ServiceProvider.loginByThirdParty(type.ordinal(), 1, accessToken, openId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // A non-object response, or one that ServiceError.checkResult rejects, is reported
                // as failure (2) before any field is read.
                if (!(response instanceof JsonObject) || !ServiceError.checkResult((JsonObject) response)) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                JsonObject result = (JsonObject) response;
                JsonObject data = result.getJsonObject("data");
                // A missing data object also falls through to the bind branch.
                if (data != null && data.containsKey("userId")) {
                    // All session fields, including the top-level UDK value, are stored before
                    // init(…, true) runs and before anyone is notified.
                    UserInfo.getInstance().setUserId(data.getNum("userId"));
                    UserInfo.getInstance().setSessionKey(data.getString("ticket"));
                    UserInfo.getInstance().setUserSecret(result.getString("UDK"));
                    UserInfo.getInstance().setLoginStatus(0);
                    UserInfo.getInstance().init(AppInfo.getContext(), true);
                    // Observers are told in this order: first the handler message, then the
                    // registered listener, then the bus event.
                    handler.sendEmptyMessage(1);
                    if (loginSuccessImpl != null) {
                        loginSuccessImpl.onSuccess();
                    }
                    postAuthEvent();
                } else if (fragment != null && fragment.getActivity() != null) {
                    // No phone is bound to this account yet: bind one or register with it.
                    Bundle args = new Bundle();
                    args.putInt("login_type", type.ordinal());
                    args.putString("refresh_token", accessToken);
                    args.putString("open_id", openId);
                    // The bind screen receives the type ordinal, the access token under the key
                    // refresh_token, and the open id. When the fragment is null or no longer
                    // attached to an activity, nothing happens on this path at all.
                    TerminalActivity.start(fragment.getActivity(), BindPhoneNumberForThirdPartyFragment.class, args);
                }
            }
        });
    }

    /** Tells every listening screen that a third-party sign-in has finished. */
    public void postAuthEvent() {
        ThirdAppAuthEvent event = new ThirdAppAuthEvent();
        // This method always posts status 1; subscribers on the default EventBus receive it.
        event.status = 1;
        EventBus.getDefault().post(event);
    }

    /** Forgets the third-party session (the app's own logout is UserInfo.logout). */
    public void logout2(Context context) {
        // Resets the shared token type held by OtherAppAuthLoginContainer to NULL; UserInfo is
        // left untouched.
        OtherAppAuthLoginContainer.accessTokenType = Variables$AccessTokenType.NULL;
    }
}
