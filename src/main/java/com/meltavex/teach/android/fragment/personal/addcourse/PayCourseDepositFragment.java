/*
 * Runs the order-confirmation screen for paying a saved course package or group class. It works
 * out the amount due as the course cost minus a chosen coupon and red packet, lets the user pick
 * an external pay way or the account balance, and submits the payment. On creation it builds the
 * pay-way list and fetches the wallet balance, then loads either the open discount options or, for
 * a resumed payment or a group class, the discounts already fixed on the pending order. Coupon
 * picks, the red-packet checkbox and server data all rewrite couponDeduct, redPacketDeduct and
 * payAmount and then go through refreshPayAmount, which clamps the amount and updates the buttons.
 * Balance and zero-amount payments first check that a pay password exists, then create a server
 * order and confirm it with a hash of the password and a random value from the server; every
 * successful route ends in onPaySuccess.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.fragment.coupon.CouponItem;
import com.meltavex.teach.android.fragment.coupon.MyCouponFragment;
import com.meltavex.teach.android.fragment.groupclass.GroupClassPaySuccessFragment;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
import com.meltavex.teach.android.fragment.personal.BalanceInfo;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.fragment.wallet.CoursePacketEvent;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.service.pay.PayService;
import com.meltavex.teach.android.share.ShareRequestDataUtil;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pay result listener for PayService, the selection listener for the pay-way adapter
 * and the title bar provider, so all three kinds of callback land on this fragment and share its
 * amount fields.
 */
public class PayCourseDepositFragment extends SmartFragment
        implements IPayListener, PayModelAdapter.IPayWayChangedListener, ITitleBar {

    /**
     * The view fields below are bound by ButterKnife.inject in onCreateView, so they are null
     * until the view has been created.
     */
    @InjectView(2131231019)
    TitleBar mConfirmOrderTitle;
    @InjectView(2131231245)
    InScrollListView mPayWayList;
    @InjectView(2131231024)
    Button mBuyCourse;
    @InjectView(2131231247)
    TextView courseCost;
    @InjectView(2131230993)
    TextView txtDeductRedPacket;
    @InjectView(2131231253)
    TextView payOrderCost;
    @InjectView(2131231250)
    TextView txtGetRedPacket;
    @InjectView(2131231252)
    CheckBox chkUseRedPacket;
    @InjectView(2131231251)
    TextView canNotUseRedPacket;
    @InjectView(2131231248)
    TextView useCoupon;

    private TeacherItem teacher;
    private long teacherId;
    private long favoriteId;
    /**
     * Sent as the pay mode with every order request; no code here reassigns it, so it stays 1.
     */
    private int payMode = 1;
    /**
     * Rebuilt on each call to getExtra, so it only holds the most recently generated discount
     * string.
     */
    private String extra;
    /**
     * Set in onCreateView and cleared on the first onResume, so the reload in onResume skips the
     * resume that directly follows creation.
     */
    private boolean justCreated;
    /**
     * Index i of this list matches row i of the pay-way adapter, because onCreateView adds one row
     * per descriptor in list order and then appends the balance row last; done() depends on that
     * alignment when it looks up a descriptor by the selected position.
     */
    private List payDescriptors = PayService.getPayDescriptors();

    double balance;
    double redPacketAvailable;// 可用红包金额
    double redPacketDeduct;// 抵扣的红包金额
    double totalCost;// 课程费用
    double couponDeduct;// 抵扣的优惠券金额
    double payAmount; // 实际支付金额

    /**
     * The three flags track the outstanding requests that share one progress dialog: loadBalance
     * sets redPacketLoading, loadCouponInfo sets balanceLoading and loadPayInfo sets infoLoading.
     * Each response clears its own flag and dismisses the dialog only when the other two are
     * already false, so the spinner stays up until the last of them returns.
     */
    boolean redPacketLoading = false;
    boolean balanceLoading = false;
    boolean infoLoading = false;

    int classType; // 拼团还是课时
    /**
     * -1 means no coupon is chosen; loadCouponInfo tests couponId <= -1 to decide whether to show
     * the default coupon text.
     */
    long couponId = -1; // 优惠券id
    boolean enoughBalance;// 是否可用余额支付
    /**
     * True while the favorite already has a pending payment; it switches the buy button label,
     * makes finishWithResult report status 6 instead of 0, and stops onResume from reloading
     * discounts.
     */
    boolean continuePay;// 继续支付

    PayModelAdapter payWayAdapter;// 支付方式适配器

    /**
     * Makes the group-class leave warning appear only once; a second back press finishes directly.
     */
    private boolean backConfirmShown = false;

    @Override
    public void onPayFinish(boolean isPaySuccess, String message) {
        submitEnabled = true;
        if (isPaySuccess) {
            onPaySuccess();
        } else {
            AppMethods.showToastText("支付失败");
            if (TextUtils.isEmpty(message)) {
                Log.d("onPayFinish", "message is null!");
            } else {
                Log.d("onPayFinish", message);
            }
            // After a failed external payment the order is treated as pending: continuePay flips
            // the button label and loadPayInfo reloads the discounts the server has recorded for
            // that order.
            continuePay = true;
            loadPayInfo();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 104 is the one chooseCoupon passes to the coupon picker. refreshPayAmount
        // runs for every result of that request, including a cancel, so the display is redrawn
        // even when nothing changed.
        if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                CouponItem coupon = (CouponItem) data.getSerializableExtra("selected_coupon");
                if (coupon != null) {
                    couponId = coupon.couponId;
                    // Coupon money arrives in fen, so dividing by 100.0 gives yuan; for example
                    // 500 becomes 5.0.
                    couponDeduct = coupon.money / 100.0;
                    useCoupon.setText(getString(2131427645, Methods.formatPrice(couponDeduct)) + coupon.description);

                    // When the coupon alone covers the cost the red packet is released entirely
                    // and nothing is left to pay.
                    if (totalCost - couponDeduct <= 0) {
                        redPacketDeduct = 0;
                        payAmount = 0;
                    } else {
                        if (chkUseRedPacket.isChecked()) {
                            // If the full available red packet is already in use and still fits,
                            // only the coupon is subtracted. For example totalCost 30, coupon 5,
                            // available and used 10 gives payAmount 15.
                            if (redPacketDeduct == redPacketAvailable && (totalCost - couponDeduct - redPacketDeduct) >= 0) {// 不改变可用红包数量
                                payAmount = totalCost - couponDeduct - redPacketDeduct;
                            } else {
                                // Otherwise the red packet is re-fitted to what the coupon leaves.
                                // For example totalCost 12, coupon 5, available 10: payAmount is
                                // 12 - 5 - 10 = -3, so redPacketDeduct becomes 10 - 3 = 7 and
                                // payAmount 0.
                                payAmount = totalCost - couponDeduct - redPacketAvailable;
                                if (payAmount < 0) {
                                    redPacketDeduct = redPacketAvailable - Math.abs(payAmount);
                                    payAmount = 0;
                                } else {
                                    redPacketDeduct = redPacketAvailable;
                                }
                            }
                        } else {
                            payAmount = totalCost - couponDeduct;
                            redPacketDeduct = 0;
                        }
                    }
                } else {
                    // Returning with no coupon, after a successful result, clears the selection
                    // and recomputes the amount without any coupon.
                    couponId = -1;
                    resetCouponAmount();
                }
            }
            refreshPayAmount();
        }
    }

    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    @Override
    public void onPayWayChanged() {

        // The buy button is disabled only when no row is selected while the adapter still accepts
        // selection; refreshPayAmount disables selection for zero-amount orders, and in that state
        // the button stays enabled.
        if (payWayAdapter.getSelectedPosition() == -1
                && payWayAdapter.getEnabled()) {
            mBuyCourse.setEnabled(false);
        } else {
            mBuyCourse.setEnabled(true);
            // The label follows continuePay, so a pending order shows a different action text from
            // a new one.
            mBuyCourse.setText(continuePay ? 2131428094 : 2131428098);
        }
    }

    @OnClick
    void chooseCoupon() {
        // Opens the coupon picker with request code 104; the chosen coupon comes back through
        // onActivityResult, and the current couponId is passed so the picker can mark it.
        MyCouponFragment.startForSelect(this, 104,
                teacherId, favoriteId, couponId);
    }

    @OnClick
    void getRedPacket() {
        // Both helpers receive the shared progress dialog. onResume later reloads discount info
        // when the get-red-packet tip is still visible, so returning to this screen refreshes the
        // red packet amount.
        ShareRequestDataUtil.fetchInvitePackets(getActivity(), dialog);
        ShareRequestDataUtil.fetchInviteCode(getActivity(), dialog);
    }

    @OnClick
    void done() {
        // Fast repeated taps are dropped before submitEnabled is consulted, and submitEnabled then
        // blocks a second submit while one is in flight; each payment path sets it back to true in
        // its callbacks.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (submitEnabled) {
            submitEnabled = false;
            // A zero amount skips the pay-way choice and shows PayOrderForFreeDialog, whose pay
            // button goes through checkPasswordSet as well; submitEnabled is restored at once
            // because that dialog only displays a summary until the user confirms.
            if (payAmount == 0) {
                new PayOrderForFreeDialog(this, getActivity()).show();
                submitEnabled = true;
            } else {
                int selectedPosition = payWayAdapter.getSelectedPosition();
                if (selectedPosition >= 0) {
                    // Any row except the last maps to an external descriptor at the same index;
                    // the last row is the balance, which onCreateView always appends after the
                    // descriptors.
                    if (selectedPosition != payWayAdapter.getCount() - 1) {
                        PayService.pay(getActivity(), String.valueOf(favoriteId),
                                payMode, getExtra(),
                                this,
                                (IPayDescriptor) payDescriptors.get(payWayAdapter.getSelectedPosition()));
                    } else {
                        // Balance payment needs enoughBalance, which loadBalance and
                        // refreshPayAmount compute as balance >= payAmount; without it a toast is
                        // shown and the button unlocks again.
                        if (!enoughBalance) {
                            AppMethods.showToast(2131427813);
                            submitEnabled = true;
                        } else {
                            checkPasswordSet();
                        }
                    }
                }
            }
        }
    }

    /**
     * One shared progress dialog, created in onCreateView and shown and dismissed by every loading
     * method and payment step here.
     */
    Dialog dialog;

    /**
     * @Title:checkPasswordSet
     * @Description: 判断是否已经设置支付密码
     */
    final void checkPasswordSet() {
        // Asks the server whether a pay password exists. With hasSet 0 the user is offered the
        // set-password screen; otherwise the password dialog is posted to the UI handler, because
        // the response callback may run off the main thread.
        ServiceProvider.getPayPasswordState(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                submitEnabled = true;
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (ServiceError.isSuccess(json)) {
                        JsonObject payInfo = json.getJsonObject("data");
                        if (payInfo != null) {
                            int hasSet = (int) payInfo.getNum("hasSet");
                            if (hasSet == 0) {// 未设置密码
                                promptSetPassword();
                                submitEnabled = true;
                            } else {
                                AppInfo.getUIHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPasswordDialog();
                                    }
                                });
                            }
                        }
                    } else {
                        // A failed status only unlocks submitting again; nothing is shown to the
                        // user here.
                        submitEnabled = true;
                    }
                }
            }
        });
    }

    /**
     * @Title:payWithDeposit
     * @Description: 使用预存款支付
     */
    final void payWithDeposit(final String payPassword, final TeachDialog dialog, final View view) {
        // Two-step balance payment: createDepositPayOrder returns an orderId and a random value,
        // and confirmDepositPay sends MD5(MD5(password) + random), so the password itself is never
        // sent and each confirmation hash is tied to that random value. The password dialog and
        // its button are passed in so they can be closed on success or re-enabled on failure.
        Methods.showProgressDialog(getActivity(), this.dialog);

        ServiceProvider.createDepositPayOrder(favoriteId, payMode, getExtra(),
                new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject json = (JsonObject) response;
                            if (ServiceError.isSuccess(json)) {
                                JsonObject payInfo = json.getJsonObject("data");
                                long random = payInfo.getNum("random");
                                long orderId = payInfo.getNum("orderId");
                                // Only a successful confirmation closes the password dialog and
                                // calls onPaySuccess; a failed confirmation re-enables the confirm
                                // button so the user can retry with the dialog still open.
                                ServiceProvider.confirmDepositPay(orderId, Md5.toMD5(Md5.toMD5(payPassword) + random), new INetResponse() {

                                    @Override
                                    public void response(INetRequest request, JsonValue response) {
                                        submitEnabled = true;
                                        if (response instanceof JsonObject) {
                                            JsonObject json = (JsonObject) response;
                                            if (ServiceError.isSuccess(json)) {
                                                dialog.dismiss();
                                                onPaySuccess();
                                            } else {
                                                view.setClickable(true);
                                            }
                                        }
                                    }
                                });
                            } else {
                                submitEnabled = true;
                                view.setClickable(true);
                            }
                        }
                        // The progress dialog is dismissed once the order-creation response
                        // arrives, which can be before the confirmation response returns.
                        Methods.dismissProgressDialog(getActivity(), PayCourseDepositFragment.this.dialog);
                    }
                });
    }

    /**
     * @Title:payFreeOrder
     * @Description: 优惠券，红包等充足的情况下，0元支付
     */
    final void payFreeOrder(final String payPassword, final TeachDialog dialog, final View view) {
        // Same two-step order and hash sequence as payWithDeposit, but through the free-order
        // endpoints; showPasswordDialog picks this path when payAmount is 0.
        Methods.showProgressDialog(getActivity(), this.dialog);

        ServiceProvider.createFreePayOrder(favoriteId, payMode, getExtra(),
                new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject json = (JsonObject) response;
                            if (ServiceError.isSuccess(json)) {
                                JsonObject payInfo = json.getJsonObject("data");
                                long random = payInfo.getNum("random");
                                long orderId = payInfo.getNum("orderId");
                                ServiceProvider.confirmFreePay(orderId, Md5.toMD5(Md5.toMD5(payPassword) + random), new INetResponse() {

                                    @Override
                                    public void response(INetRequest request, JsonValue response) {
                                        submitEnabled = true;
                                        if (response instanceof JsonObject) {
                                            JsonObject json = (JsonObject) response;
                                            if (ServiceError.isSuccess(json)) {
                                                dialog.dismiss();
                                                onPaySuccess();
                                            } else {
                                                view.setClickable(true);
                                            }
                                        }
                                    }
                                });
                            } else {
                                submitEnabled = true;
                                view.setClickable(true);
                            }
                        }
                        Methods.dismissProgressDialog(getActivity(), PayCourseDepositFragment.this.dialog);
                    }
                });
    }

    final void back() {
        // Only class types 0 and 1 are handled; for any other value back() does nothing and the
        // screen stays open.
        if (classType == 1) {
            // A group class opened with a group_class argument warns once before leaving; the
            // dialog's single button finishes with the current result, and later presses skip the
            // warning because backConfirmShown stays true.
            if (!backConfirmShown && getArguments().getSerializable("group_class") != null) {
                backConfirmShown = true;
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setMessage(2131427527);
                final TeachDialog dialog = builder.create();
                dialog.setSingleButton(getString(2131427758), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finishWithResult();
                    }
                });
                dialog.show();
            } else {
                finishWithResult();
            }
        } else if (classType == 0) {
            finishWithResult();
        }
    }

    /**
     * @Title:getExtra
     * @Description: 生成支付时附带的优惠信息参数
     */
    private String getExtra() {
        // The discount string joins the order type with the discounts actually applied. For
        // example classType 0, couponId 42 with couponDeduct 5 and a positive red packet gives
        // favour.course.coupon-42.redpacket; with no discounts it is just favour.course.
        String action = "";
        if (classType == 0) {
            action = "course";
        } else if (classType == 1) {
            action = "groupclass";
        }
        if (couponDeduct > 0 && redPacketDeduct > 0) {
            extra = "favour." + action + ".coupon-" + couponId + ".redpacket";
        } else if (couponDeduct > 0) {
            extra = "favour." + action + ".coupon-" + couponId;
        } else if (redPacketDeduct > 0) {
            extra = "favour." + action + ".redpacket";
        } else {
            extra = "favour." + action;
        }
        return extra;
    }

    /**
     * Called from onCreateView after the views are bound, since it writes to courseCost. It reads
     * teacher, cost, favorite id, continue_pay (1 means pending) and class_type (default 0), and
     * starts with payAmount equal to the full cost until discounts load.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            teacher = (TeacherItem) arguments.getSerializable("teacher");
            teacherId = teacher.sessionId;
            totalCost = arguments.getDouble("course_cost");// 课程费
            payAmount = totalCost;// 实际支付 = 商品价格 - 红包 - 优惠券
            courseCost.setText(getString(2131427645, Methods.formatPrice(totalCost)));
            favoriteId = arguments.getLong("favorite_id");
            continuePay = arguments.getInt("continue_pay") == 1;
            classType = arguments.getInt("class_type", 0);
            // A pending payment or a group class loads the discounts fixed on the existing order;
            // a new course order loads the discount options that are still open.
            if (continuePay || classType == 1) {// 如果是继续支付状态或者是拼团页面，获取的是支付中商品相关信息
                loadPayInfo();
            } else {
                loadCouponInfo();
            }
        }
    }

    final void promptSetPassword() {
        // Posted to the UI handler because it is called from a network callback. The dialog cannot
        // be cancelled by back or outside taps, so the user must choose going to the set-password
        // screen or closing it.
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setMessage(2131428471);
                final TeachDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(2131427794), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        TerminalActivity.startFragment(getActivity(), PayPasswordSetFragment.class, null);
                    }
                });
                dialog.setNegativeButton(getString(2131427523), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * @Title:loadBalance
     * @Description: 获取余额信息
     */
    private void loadBalance() {
        // Fetches the wallet to learn the balance; the full wallet JSON is also saved to a local
        // file under WalletInfo.
        Methods.showProgressDialog(getActivity(), dialog);
        redPacketLoading = true;
        ServiceProvider.getWalletInfo(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                redPacketLoading = false;
                if (!balanceLoading && !infoLoading) {
                    Methods.dismissProgressDialog(getActivity(), dialog);
                }

                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (ServiceError.isSuccess(json)) {
                        JsonObject walletInfoJson = json.getJsonObject("data");
                        BalanceInfo walletInfo = new BalanceInfo();
                        walletInfo.parse(walletInfoJson);
                        JsonFileUtil.saveJson("WalletInfo", walletInfoJson);
                        balance = walletInfo.balance;
                        // enoughBalance is compared with payAmount as it stands when the response
                        // arrives; refreshPayAmount recomputes it whenever the amount changes
                        // later.
                        enoughBalance = walletInfo.balance >= payAmount;
                        AppInfo.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter update is posted to the UI handler so the balance
                                // row is redrawn on the main thread.
                                payWayAdapter.setTotal(enoughBalance, balance);
                                payWayAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * @Title:loadCouponInfo
     * @Description: 获取红包及优惠券的可用信息
     */
    final void loadCouponInfo() {
        // The dialog is shown only if no other load has already shown it, since loadBalance
        // usually starts first and the same dialog is shared.
        if (!dialog.isShowing()) {
            Methods.showProgressDialog(getActivity(), dialog);
        }
        balanceLoading = true;
        ServiceProvider.getFavourInfo(favoriteId, teacherId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                balanceLoading = false;
                if (!redPacketLoading && !infoLoading) {
                    Methods.dismissProgressDialog(getActivity(), dialog);
                }
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (ServiceError.isSuccess(json)) {
                        JsonObject payInfo = json.getJsonObject("data");
                        // redPacketMoney is copied into a final local because the checkbox
                        // listener set up below keeps using the amount from this response even if
                        // redPacketAvailable changes later.
                        payInfo.getDouble("remainMoney");
                        final double redPacketMoney = payInfo.getDouble("canUseCount");// 当前可用红包额度
                        redPacketAvailable = redPacketMoney;

                        final int canWithdraw = (int) payInfo.getNum("canWithdraw");
                        final int isEnough = (int) payInfo.getNum("isEnough");
                        final int ifProhibit = (int) payInfo.getNum("ifProhibit");
                        int hasUsableCoupon = (int) payInfo.getNum("hasUsableCoupon");

                        AppInfo.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // canWithdraw 0 turns off both red packets and coupons; any other
                                // value enables the coupon picker and then handles the red packet.
                                if (canWithdraw == 0) {
                                    disableRedPacket();
                                } else { // 显示红包信息
                                    // 判断优惠券
                                    if (couponId <= -1) {
                                        useCoupon.setText(2131427554);
                                    } else {
                                        // A coupon kept from an earlier pick is re-applied to the
                                        // amount here, clamped at 0.
                                        payAmount = totalCost - couponDeduct;
                                        if (payAmount <= 0) {
                                            payAmount = 0;
                                        }
                                    }
                                    useCoupon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130837951), null);
                                    useCoupon.setEnabled(true);

                                    // 禁用红包
                                    if (ifProhibit == 1) {
                                        txtDeductRedPacket.setText(2131428234);
                                        chkUseRedPacket.setEnabled(false);
                                        txtGetRedPacket.setVisibility(View.VISIBLE);
                                        redPacketDeduct = 0;
                                    } else {
                                        txtDeductRedPacket.setVisibility(View.VISIBLE);
                                        chkUseRedPacket.setVisibility(View.VISIBLE);

                                        chkUseRedPacket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(
                                                    CompoundButton buttonView,
                                                    boolean isChecked) {
                                                // Checking the box applies as much red packet as the
                                                // remaining cost allows. For example totalCost 20,
                                                // couponDeduct 0, redPacketMoney 25: payAmount
                                                // becomes -5 and redPacketDeduct 25 - 5 = 20, and
                                                // refreshPayAmount then clamps payAmount to 0.
                                                if (isChecked) {

                                                    if ((totalCost - couponDeduct) <= 0) {
                                                        // totalCost - couponDeduct <= 0时，不使用红包,选中没有效果
                                                        redPacketDeduct = 0;
                                                        payAmount = 0;
                                                    } else {
                                                        if (totalCost - couponDeduct - redPacketMoney >= 0) {
                                                            redPacketDeduct = redPacketMoney;
                                                            payAmount = totalCost - redPacketDeduct - couponDeduct;
                                                        } else {
                                                            payAmount = totalCost - couponDeduct - redPacketMoney;
                                                            redPacketDeduct = redPacketMoney - Math.abs(payAmount);
                                                        }
                                                    }
                                                    refreshPayAmount();
                                                } else {
                                                    // Unchecking drops the red packet and leaves only
                                                    // the coupon deduction.
                                                    redPacketDeduct = 0;
                                                    payAmount = totalCost - couponDeduct;
                                                    refreshPayAmount();
                                                }
                                            }
                                        });

                                        canNotUseRedPacket.setVisibility(View.GONE);
                                        // isEnough decides whether the get-red-packet tip shows;
                                        // when it is shown the tip is recorded through
                                        // ShareDataHelper. Its visibility is what onResume checks
                                        // before reloading.
                                        if (isEnough == 0) {
                                            txtGetRedPacket.setVisibility(View.GONE);
                                        } else {
                                            txtGetRedPacket.setVisibility(View.VISIBLE);
                                            ShareDataHelper.getInstance().recordRedPacketTip();
                                        }

                                        // A zero red packet amount leaves the checkbox visible but
                                        // disabled.
                                        if (redPacketMoney == 0) {
                                            chkUseRedPacket.setEnabled(false);
                                        } else {
                                            chkUseRedPacket.setEnabled(true);
                                            chkUseRedPacket.setClickable(true);
                                        }

                                        txtDeductRedPacket.setText(getString(2131427612, Methods.formatPrice(redPacketMoney)));

                                        // Same calculation as the listener, applied to the
                                        // checkbox's current state so a box that was already
                                        // checked before this reload uses the fresh amount.
                                        if (chkUseRedPacket.isChecked()) {
                                            if ((totalCost - couponDeduct) <= 0) {
                                                // totalCost - couponDeduct <= 0时，不使用红包,选中没有效果
                                                redPacketDeduct = 0;
                                                payAmount = 0;
                                            } else {
                                                if (totalCost - couponDeduct - redPacketMoney >= 0) {
                                                    redPacketDeduct = redPacketMoney;
                                                    payAmount = totalCost - redPacketDeduct - couponDeduct;
                                                } else {
                                                    payAmount = totalCost - couponDeduct - redPacketMoney;
                                                    redPacketDeduct = redPacketMoney - Math.abs(payAmount);
                                                }
                                            }
                                        } else {
                                            payAmount = totalCost - couponDeduct;
                                        }
                                    }
                                }

                                refreshPayAmount();
                                // The label is reset to the new-order text, since this method runs
                                // only for orders that are not pending.
                                mBuyCourse.setText(2131428098);
                            }
                        });
                    }
                }
            }
        });
    }

    final void disableRedPacket() {
        // Used when the server reports that discounts cannot be used: the red-packet views are
        // hidden, the coupon row is cleared and locked, and both deductions are zeroed so the full
        // cost is due.
        txtDeductRedPacket.setVisibility(View.GONE);// 本次使用红包金额
        txtGetRedPacket.setVisibility(View.GONE);// 获得红包气泡
        chkUseRedPacket.setVisibility(View.GONE);// 使用红包复选框
        canNotUseRedPacket.setVisibility(View.VISIBLE);// 无法使用红包气泡
        useCoupon.setText("");
        useCoupon.setHint(2131427613);
        useCoupon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130837952), null);
        useCoupon.setEnabled(false);// 使用优惠券

        redPacketDeduct = 0;
        couponDeduct = 0;
        payAmount = totalCost;// 实际支付
    }

    /**
     * Recomputes the amount after the coupon is cleared, keeping the red packet if the checkbox is
     * on. Example: totalCost 8, available 10, used 7: payAmount is 8 - 10 = -2, so redPacketDeduct
     * becomes 8 and payAmount 0.
     */
    private void resetCouponAmount() {
        useCoupon.setText(2131427554);
        couponDeduct = 0;
        if (chkUseRedPacket.isChecked()) {
            if (redPacketDeduct == redPacketAvailable && (totalCost - redPacketDeduct) >= 0) {// 不改变可用红包数量
                payAmount = totalCost - redPacketDeduct;
            } else {
                payAmount = totalCost - redPacketAvailable;
                if (payAmount < 0) {
                    redPacketDeduct = redPacketAvailable - Math.abs(payAmount);
                    payAmount = 0;
                } else {
                    redPacketDeduct = redPacketAvailable;
                }
            }
        } else {
            payAmount = totalCost - couponDeduct;
            redPacketDeduct = 0;
        }
    }

    /**
     * @Title:loadPayInfo
     * @Description: 获取支付信息
     */
    final void loadPayInfo() {
        // Reads the pending order for this favorite and class type. A payType of 0 means nothing
        // is pending; any other value means discounts are fixed on the server and are restored
        // here as read-only.
        if (!dialog.isShowing()) {
            Methods.showProgressDialog(getActivity(), dialog);
        }
        infoLoading = true;
        ServiceProvider.getPayInfo(favoriteId, classType, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                infoLoading = false;
                if (!redPacketLoading && !balanceLoading) {
                    Methods.dismissProgressDialog(getActivity(), dialog);
                }
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (ServiceError.isSuccess(json)) {
                        final JsonObject payInfo = json.getJsonObject("data");
                        final int payType = (int) payInfo.getNum("payType");
                        if (payType != 0) {
                            AppInfo.getUIHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // With canWithdraw 1 the stored red packet and coupon are
                                    // shown, the checkbox made unclickable and the coupon row
                                    // disabled, so a pending order's discounts cannot be changed;
                                    // otherwise discounts are cleared through disableRedPacket.
                                    if ((int) payInfo.getNum("canWithdraw") == 1) {
                                        // 获取使用的红包信息，如有
                                        if ((int) payInfo.getNum("useRedpacket") == 1) {
                                            double usedRedpacketAmount = payInfo.getDouble("usedRedpacketMoney");
                                            chkUseRedPacket.setChecked(true);
                                            redPacketDeduct = usedRedpacketAmount;
                                        } else {
                                            redPacketDeduct = 0;
                                        }
                                        txtDeductRedPacket.setText(getString(2131427812, Methods.formatPrice(redPacketDeduct)));
                                        chkUseRedPacket.setClickable(false);

                                        if ((int) payInfo.getNum("useCoupon") == 1) {
                                            JsonObject coupon = payInfo.getJsonObject("usedCouponInfo");
                                            couponId = coupon.getNum("couponId");
                                            long couponAmount = coupon.getNum("moneyFen");
                                            String couponDesc = coupon.getString("description");
                                            coupon.getString("additional");
                                            // moneyFen is in fen, so dividing by 100 gives yuan.
                                            couponDeduct = couponAmount / 100f;
                                            useCoupon.setText(getString(2131427645, Methods.formatPrice(couponDeduct)) + couponDesc);
                                        } else {
                                            useCoupon.setText(2131427554);
                                            couponDeduct = 0;
                                        }
                                        useCoupon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2130837952), null);
                                        useCoupon.setEnabled(false);
                                    } else {
                                        disableRedPacket();
                                    }
                                    // The amount is computed from the stored deductions and passed
                                    // to refreshPayAmount, which clamps a negative result to 0.
                                    payAmount = totalCost - redPacketDeduct - couponDeduct;
                                    refreshPayAmount();

                                    // payType 2 preselects the first pay way and 4 the last, which
                                    // is the balance row; any other nonzero value keeps the
                                    // current selection.
                                    if (payType == 2) {
                                        payWayAdapter.selectFirstPayWay();
                                    } else if (payType == 4) {
                                        payWayAdapter.selectLastPayWay();
                                    }

                                    mBuyCourse.setText(2131428094);
                                }
                            });
                        } else {
                            // With no pending payment the order is treated as new. Only a group
                            // class goes on to load coupon info here; for a course this method is
                            // reached only when continue_pay was set, so no discount request
                            // follows.
                            continuePay = false;
                            if (classType == 1) {
                                loadCouponInfo();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Every change to the deductions ends here. A zero or negative amount is pinned to 0 and
     * pay-way selection is disabled, since done() will use the free-order path; otherwise the
     * balance flag is recomputed, the previous selection restored and the button enabled only when
     * a row is selected.
     */
    final void refreshPayAmount() {
        if (payAmount <= 0) {
            payAmount = 0;
            payWayAdapter.disableSelection();
            mBuyCourse.setEnabled(true);
        } else {
            enoughBalance = payAmount <= balance;
            payWayAdapter.setTotal(enoughBalance, balance);
            payWayAdapter.restoreSelection();
            if (payWayAdapter.getSelectedPosition() != -1) {
                mBuyCourse.setEnabled(true);
            } else {
                mBuyCourse.setEnabled(false);
            }
        }
        payOrderCost.setText(getString(2131427645, Methods.formatPrice(payAmount)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        justCreated = true;
        // Binding must come before readArguments and loadBalance, which write to the injected
        // views.
        View v = inflater.inflate(2130903169, null);
        ButterKnife.inject(this, v);

        dialog = Methods.createProgressDialog(getActivity(), getResources().getString(2131427584));

        mConfirmOrderTitle.setTitleBarListener(this);
        dialog = Methods.createProgressDialog(getActivity(), getResources().getString(2131427584));

        payWayAdapter = new PayModelAdapter(getActivity());
        payWayAdapter.setPayWayChangedListener(this);
        mPayWayList.setAdapter(payWayAdapter);

        // One row is added per external descriptor, each marked checked, and a balance row is
        // always appended last with no descriptor behind it; done() treats the last position as
        // the balance.
        List<PayWayModel> payWays = new ArrayList<PayWayModel>();

        if (payDescriptors != null && payDescriptors.size() > 0) {
            for (IPayDescriptor descriptor : (List<IPayDescriptor>) payDescriptors) {
                PayWayModel payWay = new PayWayModel();
                payWay.name = descriptor.getName();
                payWay.iconId = 2130837976;
                payWay.desc = getString(2131428117);
                payWay.checked = true;
                payWays.add(payWay);
            }
        }
        PayWayModel payWay = new PayWayModel();
        payWay.name = getString(2131428115);
        payWay.iconId = 2130837942;
        payWays.add(payWay);

        payWayAdapter.setPayWays(payWays);

        // loadBalance runs before readArguments, so its redPacketLoading flag is already set when
        // the later loads check whether they may dismiss the shared dialog.
        loadBalance();
        readArguments();
        return v;
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        // The title bar back icon takes the same path as the system back key.
        ImageView backIcon = TitleBarUtils.createIconView(getActivity());
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        return backIcon;
    }

    @Override
    public void onLeftViewAttached(ViewGroup titleBar) {
    }

    @Override
    public View getCenterView(Context context, ViewGroup parent) {
        TextView comfirmText = TitleBarUtils.createTitleTextView(context);
        comfirmText.setText(2131428100);
        return comfirmText;
    }

    @Override
    public void onCenterViewAttached(ViewGroup titleBar) {

    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        return null;
    }

    /**
     * Builds the password prompt with a masked input limited to 20 characters. Confirming disables
     * the button to block double taps, and each rejection path re-enables it; cancelling the
     * dialog calls cancelFavorite.
     */
    void showPasswordDialog() {
        // 显示输入支付密码对话框
        submitEnabled = true;
        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setMessage(2131428468);
        builder.setEditText(null, "", 0, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD, 2130837705);
        builder.setInputMaxLength(20);
        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(2131428031),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setClickable(false);
                        String payPassword = dialog.getInputText();
                        int length = payPassword.length();
                        // A confirm that arrives while the shared progress dialog is showing is
                        // ignored, since a payment request is already running.
                        if (ClickUtil.isFastClick() || PayCourseDepositFragment.this.dialog.isShowing()) {
                            v.setClickable(true);
                            return;
                        }

                        if (length > 0) {
                            if (Methods.hasIllegalChar(payPassword)) {
                                AppMethods.showToastText(getResources().getString(2131428194));
                                v.setClickable(true);
                            } else {
                                // Passwords of 6 to 20 characters without illegal characters are
                                // submitted; payAmount 0 routes to the free-order endpoints and
                                // any other amount to the balance endpoints.
                                if (length >= 6 && length <= 20) {// 支付密码长度为6-20位
                                    if (payAmount == 0) {
                                        payFreeOrder(payPassword, dialog, v);
                                    } else {
                                        payWithDeposit(payPassword, dialog, v);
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
                    }
                });

        dialog.setNegativeButton(
                getActivity().getResources().getString(2131427523),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel() rather than dismiss() is used so the cancel listener runs.
                        dialog.cancel();
                    }
                });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Backing out of the password prompt cancels the purchase intent on the server.
                cancelFavorite();

            }
        });

        dialog.show();

        AppInfo.getUIHandler().post(new Runnable() {

            @Override
            public void run() {
                AppMethods.showSoftInput(dialog.getCurrentFocus());
            }
        });

    }

    /**
     * @Title:cancelFavorite
     * @Description: 取消收藏购买意愿
     */
    final void cancelFavorite() {
        // Type strings follow classType; for any other value an empty type is sent.
        String type = "";
        if (classType == 0) {
            type = "favoriteCourse";
        } else if (classType == 1) {
            type = "favoriteGroupclass";
        }
        ServiceProvider.cancelFavorite(favoriteId, type, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                Methods.dismissProgressDialog(getActivity(), dialog);
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (ServiceError.isSuccess(json)) {
                        // On success the order is treated as new: the red packet deduction is
                        // cleared, and couponId is cleared only when no coupon amount is applied,
                        // so a coupon still in use is kept for the discount reload that follows.
                        continuePay = false;
                        redPacketDeduct = 0;
                        if (couponDeduct == 0) {
                            couponId = -1;
                        }
                        AppInfo.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mBuyCourse.setText(2131428098);
                            }
                        });
                        loadCouponInfo();
                    }
                }
            }
        });
    }

    /**
     * @Title:finishWithResult
     * @Description: 未支付离开，返回收藏课包的状态
     */
    final void finishWithResult() {
        // The activity result is always RESULT_CANCELED when leaving without paying; the status
        // extra is 6 while a payment is pending and 0 otherwise, returned with the favorite id.
        Intent intent = new Intent();
        intent.putExtra("favorite_id", favoriteId);
        if (continuePay) {
            intent.putExtra("status", 6);
        } else {
            intent.putExtra("status", 0);
        }
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation is skipped because onCreateView has already started the
        // loads. On later resumes discounts are reloaded only for a new order whose get-red-packet
        // tip is visible.
        if (justCreated) {
            justCreated = false;
        } else if (!continuePay && txtGetRedPacket.getVisibility() == View.VISIBLE) {
            loadCouponInfo();
        }
    }

    /**
     * Guards against submitting twice; done() clears it and the payment callbacks set it back to
     * true.
     */
    boolean submitEnabled = true;

    void onPaySuccess() {
        // Status 1 with the package id and class type is posted on the default EventBus so other
        // screens can update this package.
        CoursePacketEvent event = new CoursePacketEvent();
        event.status = 1;
        event.packetId = favoriteId;
        event.type = classType;
        EventBus.getDefault().post(event);

        // The course_cost argument is overwritten with the amount actually paid before the
        // arguments are handed to the result screen.
        getArguments().putDouble("course_cost", payAmount);

        // Class type 0 opens the course purchase result and 1 the group-class success screen; the
        // two broadcasts and finish() run for every class type.
        if (classType == 0) {
            TerminalActivity.startFragment(getActivity(), BuyCoursePackageResultFragment.class, getArguments());
        } else if (classType == 1) {
            TerminalActivity.startFragment(getActivity(), GroupClassPaySuccessFragment.class, getArguments());
        }

        getActivity().sendBroadcast(new Intent("refresh_teacher_action"));

        getActivity().sendBroadcast(new Intent("finish_self_action"));

        getActivity().finish();
    }

    /**
     * Summary dialog for a zero-amount order. It shows the red packet deduction, copies the
     * fragment's current coupon text and shows 0 as the cash payment, reading the fragment's
     * fields at creation time.
     */
    static class PayOrderForFreeDialog extends Dialog {

        @InjectView(2131230993)
        TextView txtDeductRedPacket;

        @InjectView(2131230992)
        TextView txtDeductCoupon;

        @InjectView(2131230994)
        TextView txtCashPay;

        private View contentView;
        private final PayCourseDepositFragment fragment;

        public PayOrderForFreeDialog(PayCourseDepositFragment fragment, Context context) {
            // The layout is inflated in the constructor, but views are bound in onCreate, so the
            // text fields are usable only once the dialog is shown.
            super(context, 2131492865);
            contentView = LayoutInflater.from(getContext()).inflate(2130903118, null);
            this.fragment = fragment;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ButterKnife.inject(this, contentView);
            setContentView(contentView);
            txtDeductRedPacket.setText(fragment.getString(2131428051, Methods.formatPrice(fragment.redPacketDeduct)));
            txtDeductCoupon.setText(fragment.useCoupon.getText());
            txtCashPay.setText(fragment.getString(2131428049, 0));
        }

        @OnClick
        void pay() {
            // Confirming starts the same password check as balance payment; because payAmount is
            // 0, the password dialog then calls payFreeOrder.
            fragment.checkPasswordSet();
            this.dismiss();
        }

        @OnClick
        void close() {
            this.dismiss();
        }

    }

}
