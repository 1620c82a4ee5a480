/*
 * Runs the order payment screen: it takes the cost and deductions from the arguments, lets the
 * user choose wallet balance or an online channel, and carries the payment to a result screen.
 * onViewCreated calls readArguments, initViews and loadData in that order. onPayClick routes to a
 * free-order dialog, to the wallet password flow (queryPayPasswordStatus, a password dialog, then
 * a prepay and verify request pair), or to PayService.pay, which answers through onResult. Fields
 * such as payClickable, payType, continuePay and the two loading flags tie these asynchronous
 * steps together. Every success path ends in onPaySuccess.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.groupclass.GroupClassPaySuccessFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.orders.CoursePacketEvent;
import com.meltavex.teach.android.ui.orders.TrialCourseEvent;
import com.meltavex.teach.android.ui.wallet.BalanceInfo;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.pay.PayService;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the title bar's listener for its back button and title, and as the IPayListener that
 * PayService reports to through onResult.
 */
public class OrderPayFragment extends SmartFragment implements IPayListener, ITitleBar {

    @InjectView(R.id.titlebar)
    TitleBar mTitleBar;

    @InjectView(R.id.my_balance_tv)
    TextView mMyBalanceTv;

    @InjectView(R.id.my_balance_checked_iv)
    ImageView mMyBalanceCheckedIv;

    @InjectView(R.id.pay_way_lv)
    InScrollListView mPayWayList;

    @InjectView(R.id.pay_btn_tv)
    TextView mPayBtnTv;

    @InjectView(R.id.my_balance_rl)
    LinearLayout mBalancePayLl;

    /**
     * Lists the online pay channels; its selected position indexes payDescriptors, so both must
     * keep the row order built in initViews.
     */
    NewPayModelAdapter payWayAdapter;

    /**
     * One progress dialog is shared by every request on this screen. showPasswordDialog checks it
     * to refuse a second submit while a request is running.
     */
    Dialog dialog;

    /**
     * Read once when the fragment is constructed; initViews builds one row per entry, which is why
     * an adapter position can index it directly.
     */
    List<IPayDescriptor> payDescriptors = PayService.getPayList();

    private ClassTypeEnum classType;

    /**
     * Identifies the order in every request and in the events posted by back and onPaySuccess.
     */
    long favoriteId;

    /**
     * True when resuming an unfinished payment, either from the argument or after a failed online
     * payment. While it is set, the balance row and list rows ignore taps.
     */
    boolean continuePay = false;

    /**
     * Amount still owed after coupon and red packet, never below zero; zero sends payment through
     * the free-order dialog.
     */
    double payAmount;

    double redPacketCost = 0.0;

    long couponId;

    double couponCost = 0.0;

    /**
     * Pay type last reported through updatePayWay: 0 for none, 4 for the wallet balance row, any
     * other value for an online channel.
     */
    private int payType = 0;

    /**
     * Each loading flag marks its own request as outstanding, so whichever of loadBalance and
     * loadPayInfo answers last dismisses the shared progress dialog.
     */
    boolean balanceLoading;

    boolean payInfoLoading;

    String couponText = "";

    // 防止多次点击支付，弹出多次密码框
    boolean payClickable = true;

    // 是否有足够的余额支付
    boolean balanceEnough = false;

    /**
     * When 1, the user must accept a tips dialog before the online or wallet payment starts.
     */
    int actCourseFlag;

    /**
     * Set when the view is created; onPayClick records the time from here to the pay tap.
     */
    private long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        View contentView = inflater.inflate(R.layout.fragment_order_pay, null);
        // The fields must be bound before onViewCreated runs initViews, which uses them.
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must come first because initViews and loadData read the payAmount,
        // classType and continuePay values it fills.
        readArguments();
        initViews();
        loadData();
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView leftView = TitleBarUtils.createBackButton(getActivity());
        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        return leftView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView titleTv = TitleBarUtils.createTitleTextView(context);
        titleTv.setText("订单支付");
        return titleTv;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        back();
        // Returning true consumes the back press. back then always posts its refresh event and
        // broadcasts before the activity finishes.
        return true;
    }

    /**
     * Called by PayService when an online payment ends. payClickable is released on either outcome
     * so the pay button works again.
     */
    @Override
    public void onResult(boolean success, String message) {
        payClickable = true;
        if (success) {
            onPaySuccess();
        } else {
            // 取消支付时，弹出的提示是支付失败
            if (message.contains("resultStatus={6001}")) {
                AppMethods.showToastText("支付失败");
            } else {
                AppMethods.showToastText(message);
            }

            if (TextUtils.isEmpty(message)) {
                Log.d("onPayFinish", "message is null!");
            } else {
                Log.d("onPayFinish", message);
            }
            // 支付失败继续支付
            continuePay = true;
            // After a failure the order is treated as a resumed payment. The stored payment
            // choices are reloaded and the button switches to the continue-pay text.
            loadPayInfo();
        }

    }

    /**
     * Wallet payment for an order with money owed. prepayWallet returns an order id and a random
     * value; verifyWalletPayment is then sent that order id with MD5(MD5(password) + random),
     * never the password text itself.
     */
    final void payWithPassword(String password, final TeachDialog dialog, final View view) {
        // The outer response always dismisses this progress dialog, even while the verify request
        // is still running.
        Methods.showDialog(getActivity(), OrderPayFragment.this.dialog);
        ServiceProvider.prepayWallet(favoriteId, 1, getExtra(),
                new INetResponse() {
                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (ServiceError.checkResult(jsonObject)) {
                                JsonObject response = jsonObject.getJsonObject("data");
                                long random = response.getNum("random");
                                // Example: for random 48213, the second hash input is the
                                // password's hex digest followed by the text 48213.
                                String key = Md5.toMD5(Md5.toMD5(password) + random);
                                long orderId = response.getNum("orderId");
                                ServiceProvider.verifyWalletPayment(orderId, key,
                                        new INetResponse() {

                                            @Override
                                            public void onResponse(INetRequest iNetRequest,
                                                    JsonValue jsonValue) {
                                                // Either verify outcome releases the pay latch. On
                                                // failure the password dialog stays open and its OK
                                                // button becomes clickable again for a retry.
                                                payClickable = true;
                                                if (jsonValue instanceof JsonObject) {
                                                    if (ServiceError.checkResult((JsonObject) jsonValue)) {
                                                        dialog.dismiss();
                                                        onPaySuccess();
                                                    } else {
                                                        view.setClickable(true);
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                // A failed prepay releases the latch and the OK button without
                                // closing the password dialog.
                                payClickable = true;
                                view.setClickable(true);
                            }
                        }
                        Methods.dismissDialog(getActivity(), OrderPayFragment.this.dialog);
                    }
                });
    }

    // 支付密码支付
    final void payWithPasswordForOrg(String password, final TeachDialog dialog, final View view) {
        // Same two-step flow as payWithPassword, but through noMoneyPrepay and noMoneyPayVerify;
        // showPasswordDialog picks it when payAmount is zero.
        Methods.showDialog(getActivity(), OrderPayFragment.this.dialog);
        ServiceProvider.noMoneyPrepay(favoriteId,1, getExtra(),
                new INetResponse() {

                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (ServiceError.checkResult(jsonObject)) {
                                JsonObject response = jsonObject.getJsonObject("data");
                                long random = response.getNum("random");
                                final long orderId = response.getNum("orderId");
                                // The key is built the same way: the password's MD5 joined with
                                // the returned random, then hashed again.
                                String key = Md5.toMD5(Md5.toMD5(password) + random);
                                ServiceProvider.noMoneyPayVerify(orderId, key, new INetResponse() {
                                    @Override
                                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                        payClickable = true;
                                        if (jsonValue instanceof JsonObject) {
                                            if (ServiceError.checkResult((JsonObject) jsonValue)) {
                                                dialog.dismiss();
                                                onPaySuccess();
                                            } else {
                                                view.setClickable(true);
                                            }
                                        }

                                    }
                                });
                            } else {
                                payClickable = true;
                                view.setClickable(true);
                            }
                        }
                        Methods.dismissDialog(getActivity(), OrderPayFragment.this.dialog);
                    }
                });
    }

    /**
     * Routes a pay tap. A free order goes to PayOrderForFreeDialog and payType 4 to the wallet
     * password flow. Any other selected type goes to PayService.pay with the descriptor at the
     * adapter's selected position.
     */
    @OnClick(R.id.pay_btn_tv)
    void onPayClick() {
        // Taps rejected here leave payClickable untouched.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // 统计页面停留时间
        StatisticsManager.getInstance().recordStayTime(
                3002,
                System.currentTimeMillis() - startTime);
        // 防止同时点多次支付
        if (!payClickable) {
            // payClickable stays false from here until onResult, a wallet callback or a cancel
            // button sets it back, so repeated taps cannot open several password dialogs or
            // payments.
            return;
        }
        payClickable = false;
        // 不需要付费组合
        if (payAmount == 0) {
            // The dialog only shows the deductions, and its own pay button starts the wallet
            // password flow. The latch is therefore released at once rather than waiting for a
            // result.
            new PayOrderForFreeDialog(this, getActivity()).show();
            payClickable = true;
            return;
        }

        if (payType == 0) {
            return;
        }
        if (payType == 4) {
            // balanceEnough is filled by loadBalance; until that response arrives it is still
            // false and the wallet path is refused.
            if (!balanceEnough) {
                AppMethods.showToast(R.string.have_no_enough_to_wallet_pay);
                payClickable = true;
                return;
            }
            queryPayPasswordStatus();
            return;
        }
        // With this flag, online payment needs a confirm dialog first: only its positive button
        // calls PayService.pay, and its cancel button releases the latch.
        if (actCourseFlag == 1) {
            TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
            builder.setMessage(R.string.order_pay_tips);
            final TeachDialog dialog = builder.create();
            dialog
                    .setPositiveButton(getString(R.string.positive_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayService.pay(getActivity(), String.valueOf(favoriteId),
                                    1,
                                    getExtra(), OrderPayFragment.this,
                                    payDescriptors.get(payWayAdapter.getSelectedPosition()));
                            dialog.dismiss();

                        }
                    });

            dialog.setNegativeButton(getString(R.string.dialog_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payClickable = true;
                        }
                    });
            dialog.show();
        } else {
            // The result arrives later through onResult, which releases the latch.
            PayService.pay(getActivity(), String.valueOf(favoriteId),
                    1,
                    getExtra(), OrderPayFragment.this,
                    payDescriptors.get(payWayAdapter.getSelectedPosition()));
        }
    }

    /**
     * Selects pay type 4 in the adapter. An insufficient balance only shows a warning here;
     * onPayClick refuses the wallet path later.
     */
    @OnClick(R.id.my_balance_rl)
    void onBalancePayClick() {
        // A resumed payment keeps the pay type the server returned, so the row cannot change it.
        if (continuePay) {
            return;
        }
        if (!balanceEnough) {
            // 余额不足
            AppMethods.showToast(R.string.wallet_not_enough);
        }
        // 无需支付的不允许点击余额支付
        if (payAmount == 0) {
            AppMethods.showToast(R.string.not_need_pay);
            return;
        }
        payWayAdapter.selectPayType(4);
    }

    /**
     * Builds one list row per pay descriptor and connects the adapter's selection callback to
     * updatePayWay, which drives the pay button and the balance tick.
     */
    private void initViews() {
        mTitleBar.setTitleBarListener(this);
        dialog = Methods.createDefaultDialog(getActivity());
        List<PayWayModel> array = new ArrayList<PayWayModel>();
        if (payDescriptors != null && payDescriptors.size() > 0) {
            for (IPayDescriptor desc : payDescriptors) {
                PayWayModel model = new PayWayModel();
                model.name = desc.getName();
                model.iconId = R.drawable.teach_wx_pay_icon;
                model.desc = getString(R.string.teach_wx_pay);
                // Every row gets the same icon, description and pay type 2; only the name comes
                // from the descriptor.
                model.checked = true;
                model.payType = 2;
                array.add(model);
            }
        }

        payWayAdapter = new NewPayModelAdapter(getActivity());
        mPayWayList.setAdapter(payWayAdapter);
        payWayAdapter.setData(array);
        // Row taps are ignored for a resumed payment and, with a toast, for a free order.
        mPayWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 以下两种情况都不可点击
                if (continuePay) {
                    return;
                }
                // 无需支付的不允许点击在线支付
                if (payAmount == 0) {
                    AppMethods.showToast(R.string.not_need_pay);
                    return;
                }
                payWayAdapter.selectPosition(position);
            }
        });
        payWayAdapter.setSelectListener(new NewPayModelAdapter.SelectListener() {
            @Override
            public void onPayTypeSelected(int payType) {
                updatePayWay(payType);
            }
        });
        // A free order starts with pay type 0, which keeps the pay button enabled because
        // payAmount is not above zero. Otherwise type 2 is preselected.
        if (payAmount == 0) {
            updatePayWay(0);
        } else {
            payWayAdapter.selectPayType(2);
        }
    }

    /**
     * Example: course_cost 100 with coupon_cost 30 and red_packet_cost 80 gives -10, which is
     * clamped to 0 and makes the order free.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            favoriteId = bundle.getLong("favorite_id");
            classType = (ClassTypeEnum) bundle.getSerializable("class_type");
            couponId = bundle.getLong("coupon_id");
            couponCost = bundle.getDouble("coupon_cost");
            redPacketCost = bundle.getDouble("red_packet_cost");
            couponText = bundle.getString("coupon_text");
            // The continue_pay argument counts as true only when it equals 1.
            continuePay = (bundle.getInt("continue_pay") == 1);
            payAmount = bundle.getDouble("course_cost") - couponCost
                    - redPacketCost;
            actCourseFlag = bundle.getInt("is_act_course", 0);
            if (payAmount < 0) {
                payAmount = 0;
            }
            // 容错
            if (classType == null) {
                // A missing class type ends the screen, since getExtra, back and onPaySuccess all
                // switch on it.
                getActivity().finish();
                AppMethods.showToastText("未知的课程类型");
            }
        }

    }

    /**
     * loadPayInfo runs first, so payInfoLoading is already set when the balance request starts.
     * The balance response then leaves the progress dialog up while pay info is still pending.
     */
    private void loadData() {
        if (continuePay) {
            loadPayInfo();
        }
        loadBalance();
    }

    /**
     * Fetches the wallet, caches its data under WalletInfo, and sets balanceEnough by comparing
     * the balance with payAmount. The balance label update is posted to the UI handler.
     */
    private void loadBalance() {
        Methods.showDialog(getActivity(), dialog);
        balanceLoading = true;
        ServiceProvider.getWallet(new INetResponse() {

            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                balanceLoading = false;
                if (!payInfoLoading) {
                    Methods.dismissDialog(getActivity(), dialog);
                }
                if (jsonValue instanceof JsonObject) {
                    JsonObject rootJson = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(rootJson)) {
                        final JsonObject data = rootJson.getJsonObject("data");
                        final BalanceInfo info = new BalanceInfo();
                        info.parseJson(data);
                        // 缓存钱包信息
                        JsonFileUtil.saveJson("WalletInfo",
                                data);
                        // Example: a balance of 50.00 against payAmount 49.90 makes balanceEnough
                        // true; an exactly equal balance also counts.
                        balanceEnough = info.balance >= payAmount;
                        AppInfo.getUiHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                mMyBalanceTv.setText(Methods
                                        .formatDecimal(info.balance));
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Asks the server for the stored choices of a resumed payment. A nonzero payType restores the
     * red packet and coupon amounts and selects that type. Zero means nothing is pending and
     * clears continuePay.
     */
    private void loadPayInfo() {
        // Showing is skipped when loadBalance or an earlier call already has the dialog up.
        if (!dialog.isShowing()) {
            Methods.showDialog(getActivity(), dialog);
        }
        payInfoLoading = true;
        ServiceProvider.continuePayment(favoriteId, classType,
                new INetResponse() {
                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        payInfoLoading = false;
                        if (!balanceLoading) {
                            Methods.dismissDialog(getActivity(), dialog);
                        }
                        if (jsonValue instanceof JsonObject) {
                            JsonObject rootJson = (JsonObject) jsonValue;
                            if (ServiceError.checkResult(rootJson)) {
                                final JsonObject data = rootJson.getJsonObject("data");
                                // This local shadows the payType field, which changes only when
                                // the adapter's selection reaches updatePayWay.
                                int payType = (int) data.getNum("payType");
                                if (payType != 0) {
                                    AppInfo.getUiHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int canWithDraw = (int) data
                                                    .getNum("canWithdraw");
                                            // When canWithdraw is not 1, both deductions are reset
                                            // to zero whatever the use flags say.
                                            if (canWithDraw == 1) {
                                                int useRedPacket = (int) data
                                                        .getNum("useRedpacket");
                                                if (useRedPacket == 1) {
                                                    redPacketCost = data
                                                            .getDouble("usedRedpacketMoney");
                                                } else {
                                                    redPacketCost = 0;
                                                }
                                                int useCoupon = (int) data
                                                        .getNum("useCoupon");
                                                if (useCoupon == 1) {
                                                    JsonObject json = data
                                                            .getJsonObject("usedCouponInfo");
                                                    couponId = json
                                                            .getNum("couponId");
                                                    long moneyFen = json
                                                            .getNum("moneyFen");
                                                    String text = json
                                                            .getString("description");
                                                    couponText = getString(
                                                            R.string.broken_text,
                                                            Methods.formatDecimal(couponCost))
                                                            + text;
                                                    // Divided by 100, so moneyFen 1250 becomes a
                                                    // couponCost of 12.5.
                                                    couponCost = moneyFen / 100.0f;
                                                } else {
                                                    couponCost = 0;
                                                }
                                            } else {
                                                couponCost = 0;
                                                redPacketCost = 0;
                                            }
                                            // If the adapter has no row for this type,
                                            // updatePayWay shows a toast and disables the button.
                                            payWayAdapter.selectPayType(payType);
                                            mPayBtnTv
                                                    .setText(getString(R.string.continue_pay_btn_text));
                                        }
                                    });
                                } else {
                                    continuePay = false;
                                    mPayBtnTv
                                            .setText(getString(R.string.pay_btn_text));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Stores the selected type and updates the pay button and balance tick. The button is disabled
     * when nothing is selected on an order that costs money, or when an online type has no
     * matching adapter row.
     */
    final void updatePayWay(int payType) {
        this.payType = payType;
        if (this.payType == 0 && payAmount > 0) {
            mPayBtnTv.setEnabled(false);
        } else {
            mPayBtnTv.setEnabled(true);
        }
        if (payType == 4) {
            mMyBalanceCheckedIv.setImageResource(R.drawable.checked_icon);
        } else {
            if (payType != 0) {
                // Type 30 gets its own message; any other unmatched type gets a generic
                // unsupported-method message.
                if (payWayAdapter.getSelectedPosition() == -1) {
                    if (this.payType == 30) {
                        AppMethods.showToastText("该订单在微信中创建，请在服务号=》“我的订单”中继续完成支付");
                    } else {
                        AppMethods.showToastText("客户端暂不支持的支付方式");
                    }
                    mPayBtnTv.setEnabled(false);
                }
                // Type 0 leaves the balance tick as it was.
                mMyBalanceCheckedIv.setImageResource(R.drawable.unchecked_icon);
            }
        }
    }

    /**
     * Builds the order label sent with the prepay and PayService requests from the class type and
     * the deductions in use.
     */
    final String getExtra() {
        String extra = "";
        switch (classType) {
            case GROUP_CLASS: {
                extra = "groupclass";
                break;
            }
            case NORMAL_CLASS: {
                extra = "course";
                break;
            }
            case ORG_YEAR_CARD_CLASS:
            case ORG_HALF_YEAR_CARD_CLASS:
            case ORG_QUARTER_CARD_CLASS:
            case ORG_TIMES_CARD_CLASS:
            case ORG_NORMAL_CLASS:
            case ORG_GROUP_CLASS: {
                extra = "orgclass";
                break;
            }
            // 机构试听组合不可以使用优惠券或红包
            case TRIAL_ORG_GROUP_CLASS:
            case TRIAL_ORG_YEAR_CARD_CLASS:
            case TRIAL_ORG_HALF_YEAR_CARD_CLASS:
            case TRIAL_ORG_QUARTER_CARD_CLASS:
            case TRIAL_ORG_TIMES_CARD_CLASS:
            case TRIAL_ORG_NORMAL_CLASS: {
                // Trial classes return before the favour prefix and the deduction parts are added,
                // so they never carry a coupon or red packet.
                extra = "orgclass.trial";
                return extra;
            }
        }
        // 红包，优惠券
        if (couponCost > 0 && redPacketCost > 0) {
            // Example: a NORMAL_CLASS order with couponId 12 and both deductions gives
            // "favour.course.coupon-12.redpacket"; with neither deduction it gives
            // "favour.course".
            extra = "favour." + extra + ".coupon-" + couponId + ".redpacket";
        } else if (couponCost > 0) {
            extra = "favour." + extra + ".coupon-" + couponId;
        } else if (redPacketCost > 0) {
            extra = "favour." + extra + ".redpacket";
        } else {
            extra = "favour." + extra;
        }
        return extra;
    }

    /**
     * Leaving posts a refresh event for the order lists, whose status differs for a resumed
     * payment. It then sends the refresh broadcast and finishes the activity.
     */
    final void back() {
        switch (classType) {
            case GROUP_CLASS:
            case NORMAL_CLASS: {
                // 刷新标签页
                CoursePacketEvent event = new CoursePacketEvent();
                // The regular and organisation cases build the same CoursePacketEvent; only trial
                // classes use TrialCourseEvent.
                event.packetId = 3;
                event.startTime = favoriteId;
                if (continuePay) {
                    event.status = 6;
                } else {
                    event.status = 0;
                }
                EventBus.getDefault().post(event);
                break;
            }
            case ORG_GROUP_CLASS:
            case ORG_NORMAL_CLASS:
            case ORG_YEAR_CARD_CLASS:
            case ORG_TIMES_CARD_CLASS:
            case ORG_QUARTER_CARD_CLASS:
            case ORG_HALF_YEAR_CARD_CLASS: {

                // 刷新标签页
                CoursePacketEvent event = new CoursePacketEvent();
                event.packetId = 3;
                event.startTime = favoriteId;
                if (continuePay) {
                    event.status = 6;
                } else {
                    event.status = 0;
                }
                EventBus.getDefault().post(event);
                break;
            }
            case TRIAL_ORG_GROUP_CLASS:

            case TRIAL_ORG_YEAR_CARD_CLASS:
            case TRIAL_ORG_HALF_YEAR_CARD_CLASS:
            case TRIAL_ORG_QUARTER_CARD_CLASS:
            case TRIAL_ORG_NORMAL_CLASS:
            case TRIAL_ORG_TIMES_CARD_CLASS:{
                // 刷新标签页
                TrialCourseEvent event = new TrialCourseEvent();
                event.tabIndex = 2;
                event.timestamp = favoriteId;
                if (continuePay) {
                    event.status = 15;
                } else {
                    event.status = 5;
                }
                EventBus.getDefault().post(event);
            }
        }
        getActivity().sendBroadcast(new Intent("refresh_teacher_action"));
        // The progress-finish broadcast goes out here only for a resumed payment, while
        // onPaySuccess always sends it.
        if (continuePay) {
            getActivity().sendBroadcast(new Intent("new_pay_progress_finish_action"));
        } 
        getActivity().finish();
    }

    /**
     * Checks whether a pay password has been set. Without one the set-password dialog opens;
     * otherwise the password dialog opens, preceded by a confirm dialog when actCourseFlag is 1.
     */
    final void queryPayPasswordStatus() {
        ServiceProvider.hasSetPayCode(new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject rootObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(rootObject)) {
                        JsonObject obj = rootObject.getJsonObject("data");
                        if (obj != null) {
                            int result = (int) obj.getNum("hasSet");
                            // 如果没有设置支付密码
                            if (result == 0) {
                                // The latch is released because no payment starts from the
                                // set-password dialog.
                                showSetPasswordDialog();
                                payClickable = true;
                            } else if (actCourseFlag == 1) {
                                // The dialog is built on the UI handler because this code runs
                                // inside a network response.
                                AppInfo.getUiHandler().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                        builder.setMessage(R.string.order_pay_tips);
                                        final TeachDialog dialog = builder.create();
                                        dialog.setPositiveButton(getString(R.string.positive_text),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                        postPasswordDialog();
                                                    }
                                                });

                                        dialog.setNegativeButton(getString(R.string.dialog_cancel),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Cancelling releases the latch; confirming leaves
                                                        // that to showPasswordDialog, which releases it when
                                                        // it is shown.
                                                        payClickable = true;
                                                    }
                                                });
                                        dialog.show();
                                    }
                                });
                            } else {
                                // 给出输入密码提示Dialog
                                postPasswordDialog();
                            }
                        }
                    } else {
                        // A failed check releases the latch so the user can tap pay again.
                        payClickable = true;
                    }
                }
            }
        });
    }

    /**
     * Runs when the password dialog is cancelled. On success it marks the order as no longer
     * resumed, drops the red packet, and sets couponId to -1 when no coupon applies.
     */
    final void cancelRedPacket() {
        ServiceProvider.cancelPayment(favoriteId, classType, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(getActivity(), dialog);
                if (jsonValue instanceof JsonObject) {
                    if (ServiceError.checkResult((JsonObject) jsonValue)) {
                        continuePay = false;
                        redPacketCost = 0;
                        if (couponCost == 0) {
                            couponId = -1L;
                        }
                    }
                }
            }
        });
    }

    /**
     * Posted to the UI handler because callers run inside network responses. The dialog is not
     * cancelable, so the user must choose one of its buttons.
     */
    final void showSetPasswordDialog() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setMessage(R.string.teach_no_pay_password_tips);

                final TeachDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.go_to_set),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Opens the pay-password setup screen while this screen stays
                                // open; the user taps pay again afterwards.
                                TerminalActivity.start(getActivity(),
                                        PayPasswordSetFragment.class, null);
                            }
                        });

                dialog.setNegativeButton(getString(R.string.dialog_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // do nothing
                            }
                        });

                dialog.show();
            }
        });
    }

    /**
     * Lets network responses open the password dialog on the UI thread.
     */
    void postPasswordDialog() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                showPasswordDialog();
            }
        });
    }

    /**
     * Builds a password input dialog limited to 20 characters. Its OK button validates the entry
     * and starts the matching prepay and verify pair.
     */
    void showPasswordDialog() {
        // Releasing the latch on display leaves repeat submits to be blocked by the OK button's
        // clickable flag and by the progress dialog check below.
        payClickable = true;
        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setMessage(R.string.teach_input_pay_password);
        builder.setEditText(
                null,
                "",
                0,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                R.drawable.input_box_bg);
        builder.setMaxLength(20);
        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(
                R.string.positive_text), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button stays unclickable while a request runs; every rejecting branch and
                // each failed response makes it clickable again.
                v.setClickable(false);
                String input = dialog.getInputText();
                int length = input.length();
                // A submit is ignored while the shared progress dialog shows that another request
                // is in flight.
                if (!ClickUtil.isFastDoubleClick()
                        && !OrderPayFragment.this.dialog.isShowing()) {
                    if (length > 0) {
                        if (Methods.containsChinese(input)) {
                            AppMethods.showToastText(getResources().getString(
                                    R.string.no_need_pay_input_chinese));
                            v.setClickable(true);
                        } else {
                            // Chinese characters are checked before length. Example: "abc12" (5
                            // characters) gets the length toast, while "abc123" passes.
                            if (length >= 6 && length <= 20) {
                                // A free order pays through the no-money prepay pair; anything
                                // else goes through the wallet prepay pair.
                                if (payAmount == 0) {
                                    payWithPasswordForOrg(input, dialog, v);
                                } else {
                                    payWithPassword(input, dialog, v);
                                }
                            } else {
                                AppMethods.showToastText("支付密码长度：6-20个");
                                v.setClickable(true);
                            }
                        }
                    } else {
                        AppMethods.showToastText("请输入支付密码");
                        v.setClickable(true);
                    }
                } else {
                    v.setClickable(true);
                }
            }
        });
        dialog.setNegativeButton(getActivity().getResources().getString(
                R.string.dialog_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The cancel button calls dialog.cancel, and this listener then asks the server to cancel
        // the payment through cancelRedPacket.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelRedPacket();
            }
        });

        dialog.show();
        // The keyboard is requested on a later UI pass, after show has given the dialog a focused
        // view.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                AppMethods.showSoftInput(dialog.getCurrentFocus());
            }
        });
    }

    /**
     * Posts a refresh event for the paid order and records the paid amount, plus a trial flag, in
     * the arguments bundle. It then opens the result screen with that bundle, sends the refresh
     * and finish broadcasts, and finishes the activity.
     */
    void onPaySuccess() {
        switch (classType) {
            case GROUP_CLASS:
            case NORMAL_CLASS:
            case ORG_GROUP_CLASS:
            case ORG_NORMAL_CLASS:
            case ORG_YEAR_CARD_CLASS:
            case ORG_TIMES_CARD_CLASS:
            case ORG_QUARTER_CARD_CLASS:
            case ORG_HALF_YEAR_CARD_CLASS: {
                // 刷新课程包
                CoursePacketEvent event = new CoursePacketEvent();
                event.packetId = 1;
                event.startTime = favoriteId;
                event.classType = classType;
                EventBus.getDefault().post(event);
                break;
            }
            case TRIAL_ORG_GROUP_CLASS:

            case TRIAL_ORG_YEAR_CARD_CLASS:
            case TRIAL_ORG_HALF_YEAR_CARD_CLASS:
            case TRIAL_ORG_QUARTER_CARD_CLASS:
            case TRIAL_ORG_NORMAL_CLASS:
            case TRIAL_ORG_TIMES_CARD_CLASS:{
                // 刷新试听
                TrialCourseEvent event = new TrialCourseEvent();
                event.tabIndex = 1;
                event.timestamp = favoriteId;
                event.status = 20;
                EventBus.getDefault().post(event);
                // getArguments is the same bundle handed to the result screen below, so this key
                // reaches it.
                getArguments().putBoolean("is_trial", true);
            }
        }
        // Replaces the original course_cost with the amount actually owed after deductions.
        getArguments().putDouble("course_cost", payAmount);
        // A group class shows its own success page, as the deposit screen it replaced did.
        TerminalActivity.start(getActivity(), classType == ClassTypeEnum.GROUP_CLASS
                ? GroupClassPaySuccessFragment.class : BuyCoursePackageResultFragment.class, getArguments());
        // 刷新老师列表
        getActivity().sendBroadcast(new Intent("refresh_teacher_action"));
        getActivity().sendBroadcast(new Intent("new_pay_progress_finish_action"));
        // 退出
        getActivity().finish();
    }

    /**
     * Dialog for a zero-cost order showing the red packet deducted, the coupon text and a cash
     * amount of zero. Its pay button still goes through the pay password check.
     */
    protected class PayOrderForFreeDialog extends Dialog {
        @InjectView(R.id.free_order_deduct_redpacket)
        TextView txtDeductRedPacket;

        @InjectView(R.id.free_order_deduct_coupon)
        TextView txtDeductCoupon;

        @InjectView(R.id.free_order_cash_pay)
        TextView txtCashPay;

        private View contentView;

        /**
         * The fragment whose redPacketCost and couponText are read when the dialog is created.
         */
        final OrderPayFragment fragment;

        public PayOrderForFreeDialog(OrderPayFragment fragment, Context context) {
            super(context, R.style.RenrenConceptDialog);
            this.fragment = fragment;
            // The content view is inflated up front; onCreate binds fields into it before setting
            // it as the dialog's content.
            contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_pay_order_for_free, null);
        }

        @OnClick(R.id.free_order_close_btn)
        void close() {
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ButterKnife.inject(this, contentView);
            setContentView(contentView);
            txtDeductRedPacket.setText(fragment.getString(R.string.have_cost_redpacket,
                    Methods.formatDecimal(fragment.redPacketCost)));
            txtDeductCoupon.setText(fragment.couponText);
            // The cash line is always formatted with 0, since the dialog opens only when payAmount
            // is zero.
            txtCashPay.setText(fragment.getString(R.string.cash_pay_with_zero, 0));
        }

        @OnClick(R.id.free_order_pay_btn)
        void payFree() {
            // The password flow continues in the fragment after this dialog closes. Because
            // payAmount is zero, a confirmed password then goes to payWithPasswordForOrg.
            fragment.queryPayPasswordStatus();
            dismiss();
        }
    }
}
