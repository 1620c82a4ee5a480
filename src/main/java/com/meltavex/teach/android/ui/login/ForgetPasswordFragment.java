/*
 * First step of password recovery. The title bar's right button trims and checks the entered phone
 * number, then stores it in UserInfo and calls checkPhoneRegistered. That method shows the loading
 * dialog, asks the server whether the number is registered, and reads the identity the server
 * reports. A registered number with identity 1 opens SetPasswordFragment for result with request
 * code 43981. When that screen returns RESULT_OK, onActivityResult finishes this activity with
 * RESULT_OK too, and any other outcome leaves the user here.
 */
package com.meltavex.teach.android.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class ForgetPasswordFragment extends SmartFragment implements ITitleBar {
    /**
     * The loading dialog, shown while the registration check is in flight and dismissed when its
     * response arrives.
     */
    Dialog dialog;

    @InjectView(2131231168)
    EditTextWithClearButton mForgetPasswordPhoneEt;

    @InjectView(2131231167)
    TitleBar mForgetPasswordTb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(2130903157, null);
        ButterKnife.inject(this, inflate);
        mForgetPasswordTb.setTitleBarListener(this);
        dialog = Methods.createDialog(getActivity(), getResources().getString(2131428571));
        return inflate;
    }

    /**
     * Returning true asks the base fragment to hide the soft keyboard for this screen.
     */
    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    /**
     * The dialog is dismissed before the response is inspected, so it closes for every response
     * that reaches onResponse.
     */
    final void checkPhoneRegistered(final String account) {
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getRegistrInfo(account, new INetResponse() {
            @Override
            public void onResponse(INetRequest netRequest, JsonValue jsonData) {
                Methods.dismissDialog(getActivity(), dialog);
                // A response that is not a JSON object, or that fails ServiceError.checkResult,
                // ends silently after the dialog closes.
                if (jsonData instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonData;
                    if (ServiceError.checkResult(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        // Both flags count only when they equal 1. For example, ifRegisted 1 with
                        // identity 2 shows the identity tip and returns, and ifRegisted 0 shows
                        // the not-registered tip.
                        boolean isRegisted = data.getLong("ifRegisted") == 1;
                        boolean isExpectedIdentity = data.getLong("identity") == 1;
                        if (isRegisted) {
                            if (!isExpectedIdentity) {
                                AppMethods.showTip("\u60a8\u767b\u5f55\u7684\u662f\u6559\u5e08\u8d26\u53f7\uff0c\u8bf7\u767b\u5f55\u6559\u5e08\u7248");
                                return;
                            }
                            // The request code 43981 must match the case in onActivityResult for
                            // the result to be forwarded.
                            TerminalActivity.startForResult(ForgetPasswordFragment.this, SetPasswordFragment.class, null, 43981);
                        } else {
                            AppMethods.showTip("\u8be5\u53f7\u7801\u672a\u6ce8\u518c");
                        }
                    }
                }
            }
        });
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        ImageView imageView = TitleBarUtils.createBackButton(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return imageView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView textView = TitleBarUtils.createTitleView(context);
        textView.setText("\u627e\u56de\u5bc6\u7801");
        return textView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        TextView tv_right = TitleBarUtils.createTextButton(context, "\u4e0b\u4e00\u6b65");
        tv_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String phoneNum;
                AppMethods.hideSoftInput(getActivity().getCurrentFocus());
                // Surrounding spaces are trimmed before the empty and mobile-number checks, so
                // input made only of spaces counts as empty.
                phoneNum = mForgetPasswordPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    AppMethods.showMessage(getResources().getString(2131428268), true, true);
                } else if (!Methods.isMobileNumber(phoneNum)) {
                    AppMethods.showMessage(getResources().getString(2131428597), true, true);
                } else {
                    UserInfo.getInstance().setAccount(phoneNum);
                    // The check uses the account as read back from UserInfo rather than the local
                    // string, and it runs only when that account is non-empty.
                    if (!TextUtils.isEmpty(UserInfo.getInstance().getAccount())) {
                        checkPhoneRegistered(UserInfo.getInstance().getAccount());
                    }
                }
            }
        });
        return tv_right;
    }

    @Override
    public void configureMiddleContainer(ViewGroup parent) {

    }

    @Override
    public void configureLeftContainer(ViewGroup parent) {

    }

    /**
     * Only request code 43981 is handled here. RESULT_OK closes this screen with OK as well, any
     * other result code keeps it open, and every other request code goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 43981:
                if(resultCode == Activity.RESULT_OK){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
