/*
 * Screen for entering an invite code. The title bar calls back into this fragment to build a back
 * icon on the left, a title, and an add button on the right. Tapping add reads the code field,
 * shows the progress dialog and sends the code through ServiceProvider.addInviteCode. When the
 * response reports status code 0, the screen shows a success toast, returns RESULT_OK and
 * finishes. onCreateView must run first, because it binds the views, registers the title bar
 * listener and creates the dialog that the click handler uses.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

public class AddInviteCodeFragment extends SmartFragment implements ITitleBar {
    
    /**
     * Progress dialog created once in onCreateView and reused by every tap of the add button. It
     * is null until the view has been created.
     */
    Dialog dialog;

    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.wallet_add_wallet_code)
    EditText mInviteCode;

    @Override
    public void setupLeftContainer(ViewGroup container) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup container) {
        TextView textView = TitleBarUtils.createTitleTextView(context);
        textView.setText("补填邀请码");
        return textView;
    }

    @Override
    public void setupTitleContainer(ViewGroup container) {

    }

    @Override
    public View createRightView(Context context, ViewGroup container) {
        // The right-side add button is built with createLeftTextView. It is then resized to the
        // dimen_17 dimension, given in raw pixels, and recoloured.
        TextView textView = TitleBarUtils.createLeftTextView(context, "添加");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_17));
        textView.setTextColor(getResources().getColor(R.color.wallet_blue_background));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code = mInviteCode.getText().toString();
                // Whitespace-only input counts as empty: "   " trims to length 0, so only a toast
                // appears and no request is sent. Non-empty input is sent untrimmed, so " AB12 "
                // goes out with its spaces.
                if (code.trim().length() == 0) {
                    AppMethods.showToast(R.string.wallet_please_input_wallet_code);
                    return;
                }
                Methods.showDialog(getActivity(), dialog);
                ServiceProvider.addInviteCode(code, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        // If the fragment is detached when the response arrives, the handler
                        // returns at once and touches nothing. getString and getActivity below
                        // need an attached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        // The response is cast straight to a JSON object. isResponseOk then vets
                        // it before the nested status object is read.
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (ServiceError.isResponseOk(jsonObject)){
                            JsonObject statusJsonObject = jsonObject.getJsonObject("status");
                            // a status code of 0 means the invite code was accepted
                            if (statusJsonObject != null && statusJsonObject.getLong("code") == 0) {
                                AppMethods.showToastText(getString(R.string.wallet_success_input_wallet_code));
                                // RESULT_OK is set with no data intent, so the activity that
                                // started this one for a result learns only that the code was
                                // accepted.
                                getActivity().setResult(Activity.RESULT_OK, null);
                                getActivity().finish();
                            }
                        }
                        // Runs whether or not the code was accepted, so the dialog never stays up
                        // after a response arrives while the screen is open.
                        Methods.dismissDialog(getActivity(), dialog);
                    }
                });
            }
        });
        return textView;
    }

    @Override
    public View createLeftView(Context context, ViewGroup container) {
        ImageView imageView = TitleBarUtils.createIconView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return imageView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.wallet_fragment_bourse_add_wallet, null);
        // Injection must come before the next line, because mFragmentTb stays null until
        // ButterKnife assigns it.
        ButterKnife.inject(this, view);
        mFragmentTb.setTitleBarListener(this);
        dialog = Methods.createProgressDialog(getActivity(), "数据提交中...");
        return view;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }
    
}
