/*
 * Screen for entering a red packet code. The title bar calls back into this fragment for a back
 * icon on the left, a title taken from a string resource, and an add button on the right. Tapping
 * add checks the code field, shows the progress dialog and sends the code through
 * ServiceProvider.addRedPacket. A response whose status code is 0 shows a success toast, sets
 * RESULT_OK and finishes the activity. The response handler runs whether or not the fragment is
 * still attached. onCreateView has to run before any tap, since it binds the views, registers the
 * listener and creates the dialog.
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

public class AddRedPacketFragment extends SmartFragment implements ITitleBar {
    /**
     * Progress dialog shared by every add request. It is assigned in onCreateView and stays null
     * before that.
     */
    Dialog dialog;

    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.wallet_add_red_packet_code)
    EditText mRedPacketCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout params are not applied to this
        // view.
        View rootView = inflater.inflate(R.layout.wallet_fragment_add_red_packet, null);
        // Must precede setTitleBarListener, because mFragmentTb is assigned only by this call.
        ButterKnife.inject(this, rootView);
        mFragmentTb.setTitleBarListener(this);
        dialog = Methods.createProgressDialog(getActivity(), "数据提交中...");
        return rootView;
    }

    @Override
    public void setupLeftContainer(ViewGroup viewGroup) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup viewGroup) {
        TextView textView = TitleBarUtils.createTitleTextView(context);
        textView.setText(R.string.wallet_add_red_packet);
        return textView;
    }

    @Override
    public void setupTitleContainer(ViewGroup viewGroup) {

    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        // The add button comes from createLeftTextView even though it sits on the right. Its text
        // size is set in raw pixels from the dimen_17 dimension.
        TextView textView = TitleBarUtils.createLeftTextView(context, "添加");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_17));
        textView.setTextColor(getResources().getColor(R.color.wallet_blue_background));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code = mRedPacketCode.getText().toString();
                // Input made only of spaces trims to length 0 and is rejected with a toast before
                // any request. Otherwise the raw, untrimmed text is what gets sent.
                if (code.trim().length() == 0) {
                    AppMethods.showToast(R.string.wallet_please_input_red_packet_code);
                    return;
                }
                // Shown before the request goes out. The response handler dismisses it once a
                // response arrives.
                Methods.showDialog(getActivity(), dialog);
                ServiceProvider.addRedPacket(code, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        // The response is cast to a JSON object, and isResponseOk checks it before
                        // status is read.
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (ServiceError.isResponseOk(jsonObject)){
                            JsonObject statusJsonObject = jsonObject.getJsonObject("status");
                            // a status code of 0 means the red packet code was accepted
                            if (statusJsonObject != null && statusJsonObject.getLong("code") == 0) {
                                AppMethods.showToast(R.string.wallet_red_packet_success);
                                // The activity is fetched once and null-checked, so setResult and
                                // finish are skipped when the fragment no longer has an activity.
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.setResult(Activity.RESULT_OK, null);
                                    activity.finish();
                                }
                            }
                        }
                        // Reached on both accepted and rejected responses, so the dialog is
                        // dismissed even when the code fails.
                        Methods.dismissDialog(getActivity(), dialog);
                    }
                });
            }
        });
        return textView;
    }

    @Override
    public View createLeftView(Context context, ViewGroup viewGroup) {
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
    public boolean shouldHideSoftInput() {
        return true;
    }
}
