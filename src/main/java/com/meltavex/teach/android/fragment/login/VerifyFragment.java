/*
 * Registration screen where the user types the SMS verification code. The title bar's "完成" button
 * reads the code, takes the session token and password stored in UserInfo, and submits the
 * registration with both an RSA-encrypted password and an MD5-hashed one. On success the returned
 * account data is written into UserInfo and the profile-completion page is opened for a result; an
 * OK result is passed back through the host activity, which then finishes. A clickable span in the
 * tip text asks the server to send the code again. The shared loading dialog and the doneTv button
 * tie these paths together: doneTv is made unclickable while a submission is pending and is
 * re-enabled on each way out.
 */
package com.meltavex.teach.android.fragment.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.NonLineClickSpan;
import com.meltavex.teach.android.utils.RSA;
import com.meltavex.teach.android.utils.RSA.IInitStatusListener;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

//用户注册的输入验证码的页面
public class VerifyFragment extends SmartFragment implements ITitleBar{

    @InjectView(R.id.mVerifyTb)
    TitleBar mVerifyTb;
    @InjectView(R.id.mVerifyPhoneTv)
    TextView mVerifyPhoneTv;
    @InjectView(R.id.mVerifyEt)
    EditText mVerifyEt;
    @InjectView(R.id.mVerifyTipTv)
    TextView mVerifyTipTv;

    /**
     * Created in onCreateView, so both requests need the view to exist first; one dialog instance
     * serves the resend and the submit.
     */
    Dialog dialog;
    /**
     * Set by createRightView, so it can be null until the title bar asks for its right view; that
     * is why the callbacks check it before re-enabling it.
     */
    TextView doneTv;


    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }
    /**
     * 请求发送验证码
     * */
    final void requestVerifyCode(String phone) {
        // The dialog is shown before the request and dismissed first thing in the callback,
        // whatever the response.
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.requestVerifyCode(phone, new INetResponse() {
            public void onResponse(INetRequest request, JsonValue response) {
                Methods.dismissDialog(getActivity(), dialog);
                if (response instanceof JsonObject) {
                    // Error replies stop here, and replies that are not a JsonObject skip the
                    // whole block.
                    if (!ServiceError.noError((JsonObject) response)) {
                        return;
                    }
                    if (Methods.isFragmentAlive(VerifyFragment.this)) {

                    }
                }
            }
        });
    }


    /**
     * 完成注册,提交注册的时候需要对密码进行加密
     * */
    final void submitVerifyCode(final String ticket, final String password, final String code) {
        // When a key is already held, the submission goes ahead directly. When it is empty, the
        // else branch fetches a key and calls this method again with the same arguments.
        String publicKey = RSA.getPublicKey();
        if (!TextUtils.isEmpty(publicKey)) {
            String encryptedPassword = null;

            try {
                // Any exception from encrypting, hashing or starting the request lands in the
                // catch below, which re-enables doneTv because no callback will run.
                encryptedPassword = RSA.encrypt(password);
                String md5Password = Md5.toMD5(password);
                Methods.showDialog(getActivity(), dialog);
                // The server receives the encrypted password, the public key used to encrypt it,
                // and an MD5 digest of the plain password.
                ServiceProvider.register(ticket, encryptedPassword, publicKey, md5Password, code, new INetResponse() {

                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {

                        Methods.dismissDialog(getActivity(), dialog);
                        if (response instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) response;
                            // Account data is written only while the fragment is still alive;
                            // after a detach the response is dropped apart from re-enabling
                            // doneTv.
                            if (ServiceError.noError(jsonObject) && Methods.isFragmentAlive(VerifyFragment.this)) {
                                JsonObject dataJsonObject = jsonObject.getJsonObject("data");

                                UserInfo.getInstance().setUserId(dataJsonObject.getNum("userId"));
                                UserInfo.getInstance().setUserAccount(dataJsonObject.getString("ticket"));
                                UserInfo.getInstance().setUserSecret(jsonObject.getString("UDK"));
                                // initialize runs after all the setters so it sees the new id,
                                // account, secret and status.
                                UserInfo.getInstance().setStatus(0);
                                UserInfo.getInstance().initialize(AppInfo.getContext(), true);

                                // 0xABCD ties this launch to the matching case in
                                // onActivityResult.
                                TerminalActivity.startFragmentForResult(VerifyFragment.this, CompleteUserInfoFragment.class, null, 0xABCD);
                            }
                        }
                        // Runs for every response, success or not, so the button becomes usable
                        // again.
                        if (doneTv != null) {
                            doneTv.setClickable(true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (doneTv != null) {
                    doneTv.setClickable(true);
                }
            }
        } else {
            RSA.fetchKey(new IInitStatusListener() {
                public void onInitFinished(boolean result) {
                    if (result) {
                        // After a successful fetch, the call repeats with the same ticket,
                        // password and code.
                        submitVerifyCode(ticket, password, code);
                    } else {
                        if (doneTv != null) {
                            doneTv.setClickable(true);
                        }
                    }
                }
            }, true);
        }
    }

    /**
     * 设置title 的左侧布局,点击关闭页面
     * */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView boxIv = TitleBarUtils.createIconView(context);
        boxIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return boxIv;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {

    }
    /**
     * 设置title 的中间布局为'手机验证'
     * */
    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView nameTv = TitleBarUtils.createTitleTextView(context);
        nameTv.setText("手机验证");

        return nameTv;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {

    }
    /**
     * 设置title 的右侧布局为完成,点击时提交验证码
     * */
    @Override
    public View createRightView(Context context, ViewGroup parent) {
        // The button is kept in doneTv so the submit paths and the dialog's cancel listener can
        // toggle whether it is clickable.
        doneTv = TitleBarUtils.createLeftTextView(context, "完成");
        doneTv.setTextColor(getResources().getColor(R.color.text_green));
        doneTv.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // ClickUtil.isFastClick filters repeated taps; a filtered tap changes
                        // nothing.
                        if (!ClickUtil.isFastClick()) {
                            // Disabled up front. Each early exit below re-enables it, while a
                            // submission leaves it disabled until its callback or failure path
                            // runs.
                            doneTv.setClickable(false);
                            //点击的时候需要隐藏软键盘
                            AppMethods.hideSoftInput(getActivity().getCurrentFocus());
                            String verifyCode = mVerifyEt.getText().toString().trim();
                            if (TextUtils.isEmpty(verifyCode)) {
                                AppMethods.showToast(getResources().getString(R.string.register_six_empty), true, true);
                                doneTv.setClickable(true);
                            } else if (TextUtils.isEmpty(UserInfo.getInstance().getSessionToken()) || TextUtils.isEmpty(UserInfo.getInstance().getPassword())) {
                                doneTv.setClickable(true);
                            } else {
                                submitVerifyCode(UserInfo.getInstance().getSessionToken(), UserInfo.getInstance().getPassword(), verifyCode);
                            }
                        }
                    }
                });
        return doneTv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_verify, null);
        ButterKnife.inject(this, view);
        // RSA.init is started here; submitVerifyCode still fetches a key itself when none is held.
        RSA.init();

        mVerifyTb.setTitleBarListener(this);
        dialog = Methods.createLoadingDialog(getActivity(),
                getResources().getString(R.string.regist_last_step_loading_tips));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the loading dialog calls stop on the shared HTTP provider and makes
                // the button tappable again.
                HttpProviderWrapper.getInstance().stop();
                doneTv.setClickable(true);
            }
        });
        // The session token is shown as the phone number. It is also sent as the phone in the
        // resend request and as the ticket on submit.
        mVerifyPhoneTv.setText(UserInfo.getInstance().getSessionToken());

        String verfiyTip = getActivity().getResources().getString(R.string.register_not_receive_code);
        String reGetCode = getActivity().getResources().getString(R.string.verify_get_again);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(verfiyTip + reGetCode);

        // The span covers only the appended text. With a tip of length 10 and a link of length 4
        // it spans indices 10 to 14, so tapping the tip part does nothing.
        spannableStringBuilder.setSpan(new NonLineClickSpan(getActivity().getResources().getColor(R.color.text_green)) {
            @Override
            public void onClick(View v) {
                requestVerifyCode(UserInfo.getInstance().getSessionToken());
            }
        }, verfiyTip.length(), verfiyTip.length() + reGetCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVerifyTipTv.setText(spannableStringBuilder);
        //添加ClickableSpan需要设置MovementMethod
        mVerifyTipTv.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }
    /**
     * 完善资料页面返回成功时,将结果传回并关闭当前页面
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for requests launched with 0xABCD are handled here; other codes go to
        // SmartFragment.
        switch (requestCode) {
            case 0xABCD: {
                // A result other than RESULT_OK leaves this page open.
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }


    }
}
