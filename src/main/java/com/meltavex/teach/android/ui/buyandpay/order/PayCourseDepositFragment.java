/*
 * Shows a deposit order screen for a teacher's course package and takes payment, either through
 * one of the SDK payment methods or from the wallet balance. onCreateView binds the views, fills
 * the header from the fragment arguments, builds the payment-way rows and starts an asynchronous
 * wallet balance fetch. done picks a path from the selected row: the SDK path reports back through
 * onResult, while the wallet path checks whether a pay password is set, asks for it, then creates
 * a balance order and verifies it. Both paths end in onPaySuccess. The payEnabled flag is shared
 * across these network callbacks to stop a second order while one is still in flight.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.wallet.BalanceInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.pay.PayService;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 确认预约，在线支付
 */

public class PayCourseDepositFragment extends Fragment implements IPayListener,
PayWayAdapter$IPayWayChangedListener,
ITitleBar {

    /**
     * These view fields are filled by the generated injector during onCreateView and set back to
     * null by its reset.
     */
    @InjectView(R.id.mTeacherImg)
    RoundedImageView mTeacherImg;
    @InjectView(R.id.mTeacherName)
    TextView mTeacherName;
    @InjectView(R.id.mCourseName)
    TextView mCourseName;
    @InjectView(R.id.mBuyCoursePackageContent)
    TextView mBuyCoursePackageContent;

    @InjectView(R.id.mPayOrderDeposit)
    TextView mPayOrderDeposit;
    @InjectView(R.id.mConfirmOrderTitle)
    TitleBar mConfirmOrderTitle;
    @InjectView(R.id.mPayWayList)
    InScrollListView mPayWayList;
    @InjectView(R.id.mBuyCourse)
    Button mBuyCourse;

    /**
     * Both spans are built in onCreateView before readArguments runs, because readArguments
     * applies them to the package text and would pass null otherwise.
     */
    private ForegroundColorSpan highlightSpan;

    private AbsoluteSizeSpan sizeSpan;

    private TeacherItem teacher;

    /**
     * packageId and payAmount come from the arguments and are sent unchanged with both the SDK
     * payment and the wallet balance order.
     */
    private int packageId;

    private int payAmount;

    private int courseTimeLong;

    /**
     * balance and balanceEnough are written from the wallet response and then handed to the
     * adapter on the UI thread.
     */
    double balance;

    /**
     * Opaque string taken from the arguments and forwarded as-is to both payment paths.
     */
    String extra;

    boolean balanceEnough;

    PayWayAdapter payWayAdapter;
    /**
     * Progress dialog shown while a balance order is being created; the password dialog checks
     * isShowing to refuse a resubmit during that time.
     */
    Dialog dialog;

    /**
     * The order of this list fixes the order of the first adapter rows, and done maps a selected
     * index back into it by position.
     */
    private List payDescriptors = PayService.getPayList();

    /**
     * 用以控制用户不要重复提交订单,防止误操作导致重复购买课程包
     */
    boolean payEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pay_course_deposit, null);
        // Injection must come before the title bar listener and readArguments, because both of
        // them touch the injected views.
        ButterKnife.inject(this,view);
        mConfirmOrderTitle.setTitleBarListener(this);
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.order_highlight_color));
        sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.order_big_text_size));

        readArguments();
        dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.please_wait));

        ForegroundColorSpan balanceSpan =
                new ForegroundColorSpan(getResources().getColor(R.color.pay_wallet_span));

        payWayAdapter = new PayWayAdapter(getActivity());
        payWayAdapter.setOnPayWayChangedListener(this);
        mPayWayList.setAdapter(payWayAdapter);

        // Adds one row for each SDK descriptor, each marked as selected and sharing the same icon
        // and description.
        List<PayWayModel> payWayModels = new ArrayList<PayWayModel>();
        // 按SDK中顺序填充
        if(payDescriptors != null && payDescriptors.size() > 0) {
            for(IPayDescriptor desc : (List<IPayDescriptor>) payDescriptors) {
                PayWayModel model = new PayWayModel();
                model.name = desc.getName();
                model.iconId = R.drawable.icon_alipay;
                model.desc = getString(R.string.pay_onlineInfo);
                model.selected = true;
                payWayModels.add(model);
            }
        }
        //余额支付方式必须加在最后一个。
        PayWayModel walletModel = new PayWayModel();
        walletModel.name = getString(R.string.balance_pay);
        walletModel.iconId = R.drawable.icon_account_balance_pay;
        payWayModels.add(walletModel);
        payWayAdapter.setItems(payWayModels);

        // Runs asynchronously; until it returns, the adapter has no balance information to show.
        loadBalance();

        return view;
    }

    /**
     * When there are no arguments, every view stays empty and packageId, payAmount and
     * courseTimeLong stay 0.
     */
    private void  readArguments() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            teacher = (TeacherItem)bundle.getSerializable("teacher");
            if (teacher != null && !TextUtils.isEmpty(teacher.headUrl)) {
                mTeacherImg.loadImage(teacher.headUrl);
            }
            if  (teacher != null && !TextUtils.isEmpty(teacher.name)) {
                mTeacherName.setText(teacher.name);
            }
            mCourseName.setText(bundle.getString("course_name"));

            courseTimeLong = bundle.getInt("course_time_long");
            String packageName = bundle.getString("course_package_name") + " "
                    + getString(R.string.how_many_min_course, String.valueOf(courseTimeLong));
            String  discount = bundle.getString("discount");

            // The highlight and the size span cover only the discount suffix. For example, a
            // 12-character package text followed by a 3-character discount gets both spans on
            // characters 12 to 15.
            SpannableString ss = new SpannableString(packageName + discount);
            ss.setSpan(highlightSpan, packageName.length(), ss.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            //字体放大
            ss.setSpan(sizeSpan, packageName.length(), ss.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageContent.setText(ss);

            // The displayed price comes from course_price, while the amount actually charged comes
            // from the separate amount key.
            mPayOrderDeposit.setText(getString( R.string.what_amount_payed, String.valueOf(bundle.getInt("course_price"))));
            packageId = bundle.getInt("course_package_id");
            payAmount = bundle.getInt("amount");
            extra = bundle.getString("extra");

        }
    }

    /**
     * Wallet payment in two requests: first create a balance order to get an orderId and a random
     * number, then send the hashed password for that order. The parameter dialog is the password
     * dialog, which is dismissed on success; this.dialog is the progress dialog, which is why the
     * field is qualified explicitly.
     */
    final void submitPayPassword(final String code, String extra, final TeachDialog dialog) {
        Methods.showDialog(getActivity(), this.dialog);
        ServiceProvider.createBalanceOrder(packageId, payAmount, extra,
                new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        if(response instanceof JsonObject) {
                            JsonObject json = (JsonObject)response;

                            if(ServiceError.checkResult(json)) {
                                // 通过code获取随机数
                                JsonObject data = json.getJsonObject("data");
                                // The random value from the server makes each verification hash
                                // depend on this particular order request.
                                long randomNumber = data.getNum("random");
                                long orderId = data.getNum("orderId");

                                // 支付，完成
                                String pwdStr = Md5.toMD5(code);
                                // The password is hashed once, the random number's decimal text is
                                // appended, and the result is hashed again. Random 123 therefore
                                // gives MD5(MD5(code) + "123").
                                String finalStr = Md5.toMD5(pwdStr + randomNumber);

                                ServiceProvider.verifyWalletPayment(
                                        orderId, finalStr,
                                        new INetResponse() {
                                            @Override
                                            public void onResponse(
                                                    INetRequest request,
                                                    JsonValue response) {
                                                // Whatever the verify result, the button is unlocked
                                                // as soon as that response arrives.
                                                payEnabled = true;

                                                if(response instanceof JsonObject) {
                                                    JsonObject json = (JsonObject)response;
                                                    if(ServiceError.checkResult(json)) {
                                                        // The network callback is not assumed to run on the
                                                        // UI thread, so the dialog dismissal and the screen
                                                        // change are posted to it.
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialog.dismiss();
                                                                onPaySuccess();
                                                            }
                                                        });
                                                    }
                                                }

                                            }
                                        });
                            } else {
                                payEnabled = true;
                            }
                        }

                        // The progress dialog closes once the order-creation response is handled,
                        // so the verify request runs without it showing.
                        Methods.dismissDialog(getActivity(), PayCourseDepositFragment.this.dialog);
                    }
                });
    }

    /**
     * Fetches the wallet, saves the data object under "WalletInfo" through JsonFileUtil, and
     * decides whether the balance covers the course price.
     */
    private void loadBalance() {
        // 查看账户余额
        ServiceProvider.getWallet(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if(response instanceof JsonObject) {
                    JsonObject json = (JsonObject)response;
                    if(ServiceError.checkResult(json)) {
                        json = json.getJsonObject("data");
                        BalanceInfo info = new BalanceInfo();
                        info.parseJson(json);
                        JsonFileUtil.saveJson("WalletInfo", json);
                        final Activity activity = getActivity();
                        // A null activity means the fragment has been detached, so there is no UI
                        // thread to post the adapter update to.
                        if (activity == null) {
                            return;
                        }
                        // Compared with course_price, not payAmount. For example, a balance of
                        // 50.0 against a price of 60 gives false.
                        balanceEnough = info.balance >= getArguments().getInt("course_price");
                        balance = info.balance;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                payWayAdapter.setPriceInfo(balanceEnough, balance);
                                payWayAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

        });
    }


    @OnClick(R.id.mBuyCourse)
    void done() {
        // Exits when the tap is too fast or an earlier payment has not yet unlocked payEnabled.
        if(ClickUtil.isFastClick() || !payEnabled) {
            return;
        }

        // Locked before any asynchronous call; every path below must set it back to true at some
        // point.
        payEnabled = false;
        // Maps the selected index to a case. With two descriptors, indices 0 and 1 go to case 0
        // (SDK) and index 2 goes to the wallet. With a null descriptor list the bound is 0, so
        // every index goes to the wallet.
        switch(payWayAdapter.getSelectedIndex() < (payDescriptors == null ? 0 : payDescriptors.size()) ? 0 : 1) {
            case 0:
                // Passing this as the IPayListener sends the result to onResult.
                PayService.pay(getActivity(),
                        String.valueOf(packageId), payAmount, extra,
                        this, (IPayDescriptor)payDescriptors.get(payWayAdapter.getSelectedIndex()));
                break;
            default:
                // 检查是否设置支付密码
                ServiceProvider.hasSetPayCode(new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject json = (JsonObject) response;
                            if (ServiceError.checkResult(json)) {
                                JsonObject data = json.getJsonObject("data");
                                if (data != null) {
                                    int hasSet = (int) data.getNum("hasSet");
                                    // hasSet 0 means no pay password exists yet, so the user is
                                    // offered the setup screen instead of a password prompt.
                                    if (hasSet == 0) {
                                        // 显示进入设置支付密码页面的弹窗
                                        showSetPasswordDialog();
                                        payEnabled = true;
                                    } else {
                                        // 显示输入支付密码弹窗
                                        Activity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // showPasswordDialog builds views, so it has to run
                                                // on the UI thread.
                                                showPasswordDialog(extra);
                                            }
                                        });
                                    }
                                }
                            } else {
                                payEnabled = true;
                            }
                        }
                    }
                });
                break;
        }


    }

    /**
     * Posts to the UI thread because it is called from a network callback. The dialog cannot be
     * cancelled, so the user must choose a button. The positive button opens
     * PayPasswordSetFragment in a TerminalActivity; the negative button has an empty listener.
     */
    final void showSetPasswordDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setMessage(R.string.balance_no_set_password);

                final TeachDialog dialog = builder.create();
                dialog.setCancelable(false);

                // 进入设置支付页面
                dialog.setPositiveButton(getString(R.string.balance_set_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        TerminalActivity.start(getActivity(), PayPasswordSetFragment.class, null);
                    }
                });

                dialog.setNegativeButton(getString(R.string.balance_pay_cance_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Unlocks payEnabled straight away, so resubmission while an order is in flight is blocked
     * instead by the progress-dialog check in the confirm handler.
     */
    void showPasswordDialog(final String extra) {
        payEnabled = true;
        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setMessage(R.string.balance_pay_code_input);
        builder.setEditText(null, "", 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, R.drawable.default_card_edpass);
        builder.setEditMaxLength(20);
        final TeachDialog dialog = builder.create();

        // 弹窗，确认支付
        dialog.setPositiveButton(getActivity().getResources().getString(R.string.balance_pay_comfirm_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payCode = dialog.getEditTextContent();
                int numofchar = payCode.length();
                // Ignores the tap while the progress dialog is showing, that is, while a balance
                // order is being created.
                if(ClickUtil.isFastClick() || PayCourseDepositFragment.this.dialog.isShowing()) {
                    return;
                }

                // Checks run in order: empty input, then Chinese characters, then length. A
                // 5-character code is rejected, while 6 and 20 characters are accepted.
                if (numofchar > 0) {
                    if (Methods.containsChinese(payCode)) {
                        AppMethods.showToast(getResources().getString(R.string.reset_wallet_passcode_char_error));
                    } else if (numofchar<6 || numofchar>20) {
                        AppMethods.showToast("支付密码长度：6-20个");
                    } else {

                        submitPayPassword(payCode, extra, dialog);

                    }
                } else {
                    AppMethods.showToast("请输入支付密码");
                }
            }
        });

        dialog.setNegativeButton(getActivity().getResources().getString(R.string.balance_pay_cance_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
        // Posted to the UI handler so the soft keyboard is requested after show has given the
        // dialog a focused view.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                AppMethods.showSoftInput(dialog.getCurrentFocus());
            }
        });
    }



    /**
     * Called by PayService once an SDK payment finishes; on failure the message is only logged.
     */
    @Override
    public void onResult(boolean success, String message) {
        payEnabled = true;
        if(success) {
            onPaySuccess();
            return;
        }

        AppMethods.showToast("支付失败");
        Log.d("onPayFinish", message);

    }

    /**
     * Opens the result page with the same arguments this fragment received, broadcasts the two
     * refresh and finish actions, then closes the hosting activity.
     */
    void onPaySuccess() {
        // 跳转到购买结果页面
        TerminalActivity.start(getActivity(),BuyCoursePackageResultFragment.class,getArguments());
        // 发送广播,刷新老师信息页面,关闭老师包课页面
        getActivity().sendBroadcast(new Intent("refresh_teacher_action"));
        getActivity().sendBroadcast(new Intent("finish_self_action"));
        getActivity().finish();
    }
    @Override
    public View createLeftView( Context context, ViewGroup parent) {
        // The back button only finishes the activity; it does not check whether a payment is still
        // in progress.
        ImageView view = TitleBarUtils.createBackButton(getActivity());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onLeftViewAttached(ViewGroup view) {

    }

    @Override
    public View createCenterView( Context context, ViewGroup parent) {
        // Returning null leaves the title bar without a center view.
        return null;
    }

    @Override
    public View createRightView( Context context, ViewGroup parent) {
        TextView view = TitleBarUtils.createTitleText(context);
        view.setText(R.string.order);
        return view;
    }

    @Override
    public void onRightViewAttached(ViewGroup view) {

    }

    @Override
    public void onPayWayChanged() {
        // An index of -1 means no payment way is selected, so the buy button is disabled until one
        // is chosen.
        if(payWayAdapter.getSelectedIndex() == -1) {
            mBuyCourse.setEnabled(false);
        } else {
            mBuyCourse.setEnabled(true);
        }
    }
}
