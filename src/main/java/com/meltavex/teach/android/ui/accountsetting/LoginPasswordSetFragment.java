/*
 * Changes the login password by checking three inputs locally, then MD5-hashing the old and new
 * values and sending them to updatePassword from the title bar's save button. When the successful
 * reply carries a data object, the HTTP provider is stopped, its ticket is stored as the new
 * session key and a chat token is requested. The activity then closes. The progress dialog created
 * in onCreateView is shared by every save attempt.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * 登录密码设置
 */
public class LoginPasswordSetFragment extends SmartFragment implements ITitleBar {
    @InjectView(R.id.login_password_setting_title_bar)
    TitleBar mLoginPasswordSeTb;

    @InjectView(R.id.old_login_password)
    EditTextWithClearButton mOldLoginPassword;

    @InjectView(R.id.new_login_pass)
    EditTextWithClearButton mNewLoginPassword;

    @InjectView(R.id.comfirm_login_pass)
    EditTextWithClearButton mNewLoginPasswordAgain;

    /**
     * Progress dialog created once in onCreateView and reused for every save request.
     */
    Dialog dialog;

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        ImageView left = TitleBarUtils.createBackView(context);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return left;
    }

    @Override
    public void initLeftLayout(ViewGroup parent) {
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleView(context);
        title.setText(R.string.set_login_pass);
        return title;
    }

    @Override
    public void initMiddleLayout(ViewGroup parent) {
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        // Validation runs on every tap, and nothing is hashed or sent unless isValid returns true.
        TextView done = TitleBarUtils.createTextButton(context, getResources().getString(R.string.format_save));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    // Only the MD5 hashes of the old and new passwords are sent. The confirmation
                    // was already shown equal to the new one by isValid.
                    final String oldPassword = Md5.toMD5(mOldLoginPassword.getText().toString());
                    final String newPassword = Md5.toMD5(mNewLoginPassword.getText().toString());
                    Methods.showDialog(getActivity(), dialog);
                    ServiceProvider.updatePassword(oldPassword, newPassword, new INetResponse() {
                        @Override
                        public void onResponse(INetRequest req, JsonValue response) {
                            // The activity is read once. If the fragment has been detached when
                            // the reply arrives, the dialog dismiss and the finish are both
                            // skipped, while the toast and session update still run.
                            Activity activity = getActivity();
                            if (activity != null) {
                                Methods.dismissDialog(activity, dialog);
                            }
                            if (response instanceof JsonObject) {
                                JsonObject object = (JsonObject) response;
                                if (ServiceError.checkResult(object)) {
                                    AppMethods.showToast(R.string.update_password_success);
                                    JsonObject data = object.getJsonObject("data");
                                    // Without a data object the change is still reported as
                                    // successful and the screen still closes, but the session key
                                    // is left as it was.
                                    if (data != null) {
                                        HttpProviderWrapper.getInstance().stop();
                                        UserInfo.getInstance().setSessionKey(data.getString("ticket"));
                                        TalkConfig.getInstance().requestToken();
                                    }
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        return done;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_pass_set, container, false);
        ButterKnife.inject(this, root);
        // The title bar listener supplies the back button, title and save button. The dialog must
        // exist before the first save because the click handler shows it.
        mLoginPasswordSeTb.setTitleBarListener(this);
        ButterKnife.inject(this, root);
        dialog = Methods.createDialog(getActivity(), "数据提交中...");
        return root;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    /**
     * Checks old, new and confirmation in that order and stops at the first failure with a toast.
     * Each field must be non-empty, free of spaces and 8 to 20 characters with no Chinese. Empty
     * and space errors keep the text, while a length or Chinese error clears the failing input and
     * refocuses it.
     */
    final boolean isValid() {
        String old = mOldLoginPassword.getText().toString();
        String newPassword = mNewLoginPassword.getText().toString();
        String newPasswordAgain = mNewLoginPasswordAgain.getText().toString();

        if (TextUtils.isEmpty(old)) {
            AppMethods.showToast(R.string.set_pass_your_login_pass);
            return false;
        } else if (old.contains(" ")) {
            AppMethods.showToastText(getResources().getString(R.string.setting_input_password_error), true, true);
            return false;
        } else if (old.length() < 8 || old.length() > 20 || Methods.containsChinese(old)) {
            AppMethods.showToastText(getResources().getString(R.string.setting_input_password_less_than_eight), true, true);
            mOldLoginPassword.getText().clear();
            mOldLoginPassword.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            AppMethods.showToast(R.string.set_pass_enter_new_pass);
            return false;
        } else if (newPassword.contains(" ")) {
            AppMethods.showToastText(getResources().getString(R.string.setting_input_password_error), true, true);
            return false;
        } else if (newPassword.length() < 8 || newPassword.length() > 20 || Methods.containsChinese(newPassword)) {
            AppMethods.showToastText(getResources().getString(R.string.setting_input_password_less_than_eight), true, true);
            mNewLoginPassword.getText().clear();
            mNewLoginPasswordAgain.getText().clear();
            mNewLoginPassword.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(newPasswordAgain)) {
            AppMethods.showToast(R.string.set_pass_enter_new_desc);
            return false;
        } else if (newPasswordAgain.contains(" ")) {
            AppMethods.showToastText(getResources().getString(R.string.setting_input_password_error), true, true);
            return false;
        } else if (newPasswordAgain.length() < 8 || newPasswordAgain.length() > 20 || Methods.containsChinese(newPasswordAgain)) {
            AppMethods.showToastText(getResources().getString(R.string.setting_input_password_less_than_eight), true, true);
            mNewLoginPasswordAgain.getText().clear();
            mNewLoginPasswordAgain.requestFocus();
            return false;
        } else if (!mNewLoginPasswordAgain.getText().toString().equals(mNewLoginPassword.getText().toString())) {
            AppMethods.showToast(R.string.set_pass_identical_error);
            mNewLoginPassword.getText().clear();
            mNewLoginPasswordAgain.getText().clear();
            mNewLoginPassword.requestFocus();
            return false;
        }
        return true;
    }
}
