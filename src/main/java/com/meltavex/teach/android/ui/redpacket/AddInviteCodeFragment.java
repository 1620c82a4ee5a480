/*
 * Takes an invitation code typed by the user and submits it with
 * ServiceProvider.addPacketByInvitationCode. onCreateView inflates the layout, binds the views
 * with ButterKnife, registers this fragment as the title bar's ITitleBar listener and creates the
 * progress dialog, and the click handlers rely on all of these. The right-hand 添加 button rejects a
 * blank code, shows the dialog and sends the request. On a response whose status code is 0 it
 * shows a success toast and finishes the host activity with RESULT_OK. The back button finishes
 * the activity without setting a result.
 */
package com.meltavex.teach.android.ui.redpacket;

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
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * 补填邀请码
 */
public class AddInviteCodeFragment extends SmartFragment implements ITitleBar{

    /**
     * Both views are null until ButterKnife.inject runs in onCreateView.
     */
    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.invite_code)
    EditText mInviteCode;
    /**
     * Created in onCreateView, shown when a submission starts and dismissed in the response
     * callback.
     */
    Dialog dialog;

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView leftView = TitleBarUtils.createBackButton(context);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives Android's default RESULT_CANCELED.
                getActivity().finish();
            }
        });
        return leftView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView textView = TitleBarUtils.createTitleText(context);
        textView.setText("补填邀请码");
        return textView;
    }

    @Override
    public void onRightViewAttached(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        TextView textView = TitleBarUtils.createTextButton(context, "添加");

        // getDimension already returns pixels, so the size is applied in pixel units to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_57));
        textView.setTextColor(getResources().getColor(R.color.blue));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteCode = mInviteCode.getText().toString();
                // trim is used only for this check, and the untrimmed text is sent, so "  ab "
                // reaches the server with its spaces.
                if (inviteCode.trim().length() == 0) {
                    AppMethods.showToast(R.string.invite_code_tip);
                } else {

                    Methods.showDialog(getActivity(),dialog);
                    ServiceProvider.addPacketByInvitationCode(inviteCode,new INetResponse() {
                        @Override
                        public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                            JsonObject response = (JsonObject) jsonValue;
                            // Success needs both checkResult to accept the response and a status
                            // object with code 0. A code of 1 gives no toast and no finish, so the
                            // user stays on the screen to correct the code.
                            if (ServiceError.checkResult(response)) {
                                JsonObject status = response.getJsonObject("status");
                                if (status != null && status.getLong("code") == 0) {
                                    AppMethods.showToast(R.string.add_invite_code_success);
                                    // The fragment may be detached by the time the response
                                    // arrives, in which case getActivity returns null and the
                                    // finish step is skipped.
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.setResult(Activity.RESULT_OK, null);
                                        activity.finish();
                                    }
                                }
                            }
                            // Runs on both the success path and the failure path inside
                            // onResponse, so the dialog is closed either way.
                            Methods.dismissDialog(getActivity(),dialog);
                        }
                    });
                }
            }
        });
        return textView;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_invite_code, null);
        // Must come before setTitleBarListener, because mFragmentTb is still null until injection.
        ButterKnife.inject(this, view);
        mFragmentTb.setTitleBarListener(this);
        dialog = Methods.createDialog(getActivity(), "数据提交中...");
        return view;
    }
}
