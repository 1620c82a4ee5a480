/*
 * Drives the payment screen for a booked appointment. It reads the appointment details from the
 * fragment arguments and shows them, then loads the wallet balance plus either red-packet info
 * (new payment) or the existing pay info (continuing a payment) through ServiceProvider. The
 * responses fill shared fields such as payMoney, balance, redPacketMoney and the three loaded
 * flags, and the UI is rebuilt on the UI thread once the needed pair of responses has arrived. The
 * confirm button either hands off to PayService with the selected external descriptor, or checks
 * that a pay password is set, asks for it, creates an order and pays it with a salted hash.
 */
package com.meltavex.teach.android.fragment.courses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
import com.meltavex.teach.android.fragment.personal.BalanceInfo;
import com.meltavex.teach.android.fragment.personal.addcourse.PayWayAdapter;
import com.meltavex.teach.android.fragment.personal.addcourse.PayWayModel;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.service.pay.PayService;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.NumberUtils;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.TeachDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约课程在线支付页面
 */
public class PayAppointmentOnlineFragment extends SmartFragment implements IPayListener,PayWayAdapter.IPayWayChangedListener,ITitleBar {

    /**
     * Full price from the arguments; it defaults to -1 when missing, which onCreateView treats as
     * nothing to pay.
     */
    double payCost;
    private long appointmentId;
    private long teacherId;
    private String teacherName;
    private String teacherHeadUrl;
    private String courseName;
    private int during;
    private long time;
    /**
     * Sent as the payTypes string when the red-packet box is checked; the one-word variant below
     * is sent otherwise. Both pay paths pick between them the same way.
     */
    private final String payTypesWithRedPacket = "appointment,redpacket";
    private final String payTypesAppointment = "appointment";
    private final int payChannel = 1;
    /**
     * True when paying an appointment whose pay info already exists on the server. It changes
     * which loads run and how dismissLoadingIfReady and refreshPayViews behave, and loadPayType
     * can switch it on after a failed payment.
     */
    boolean isContinuePay = false;

    @InjectView(2131231239)
    TitleBar mPayAppointmentTb;

    @InjectView(2131231240)
    TextView mAppointmentCost;

    @InjectView(2131231242)
    TextView mCanUseRedPacket;

    @InjectView(2131231243)
    CheckBox mRedPacketChecked;

    @InjectView(2131231042)
    TextView mPayMoney;

    @InjectView(2131231245)
    InScrollListView mPayWayList;

    @InjectView(2131231246)
    Button mPayConfirm;

    @InjectView(2131231241)
    LinearLayout mCanUseRedPacketLayout;

    @InjectView(2131230969)
    RoundedImageView mTeacherHead;

    @InjectView(2131230970)
    TextView mTeacherName;

    @InjectView(2131230928)
    TextView mBeginTime;

    @InjectView(2131231032)
    TextView mCourseSubject;

    @InjectView(2131231033)
    TextView mAppointTime;

    @InjectView(2131231244)
    TextView mCanNotUse;

    //需付金额
    double payMoney;
    //余额是否充足
    boolean balanceEnough;
    //剩余金额
    double balance;
    double remainMoney;
    int useRedpacket;
    double redPacketMoney;
    Context mContext;
    /**
     * One descriptor per external pay channel. Its order matches the first entries of
     * payWayModels, so an adapter position can index it directly.
     */
    private List payDescriptors = PayService.getPayDescriptors();
    PayWayAdapter payWayAdapter;
    Dialog dialog;
    /**
     * The rows shown in the pay-way list: one per descriptor, then a final balance entry.
     * updateForWithdrawPay and updateForBalancePay shrink it to a single row.
     */
    final List<PayWayModel> payWayModels = new ArrayList<PayWayModel>();

    int payType;
    /**
     * Each flag is cleared when its request starts and set when any response arrives, success or
     * not. dismissLoadingIfReady and refreshPayViews wait on these flags.
     */
    boolean balanceLoaded = false,redPacketLoaded = false, payTypeLoaded = false;
    int canWithdraw = 0;
    Dialog loadingDialog;
    /**
     * Guards against a second submission while a pay request is still open. It is set false on
     * entry to clickPay and back to true by onPayFinish or the password check response.
     */
    boolean canClickPay = true;

    /**
     * Entry point for the confirm button. Position 0 of the pay-way list goes to PayService; every
     * other result of selectedPayWay, including -1 for the balance row, goes through the
     * pay-password flow.
     */
    @OnClick(2131231246)
    void clickPay() {

        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        //避免支付请求未返回时重复提交
        if(!canClickPay){
            return;
        }
        canClickPay = false;

        switch (selectedPayWay()) {
            case 0:
                String payTypes;
                if(mRedPacketChecked.isChecked()){
                    payTypes = payTypesWithRedPacket;
                }else{
                    payTypes = payTypesAppointment;
                }
                // The descriptor is taken at the adapter's selected position, which is 0 in this
                // branch. The fragment is passed as the listener, so the result comes back in
                // onPayFinish.
                PayService.pay(getActivity(),String.valueOf(appointmentId), payChannel, payTypes,this,(IPayDescriptor) payDescriptors.get(payWayAdapter.getSelectedPosition()));
                break;
            default:
                // The server reports whether a pay password exists. With none, the user is sent to
                // set one; otherwise the password dialog is opened on the UI thread.
                ServiceProvider.checkPayPasswordSet(new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) response;
                            if (ServiceError.isSuccess(jsonObject)) {
                                JsonObject data = jsonObject.getJsonObject("data");
                                if (data != null) {
                                    // A hasSet value of 0 means no password; any other value
                                    // counts as set.
                                    boolean hasPwd = ((int) data.getLong("hasSet")) == 0 ? false :true;
                                    if (!hasPwd) {
                                        showSetPasswordDialog();
                                        canClickPay = true;
                                    } else {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showPayPasswordDialog();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        // Reached on every response, including errors and non-object replies, so
                        // the button becomes usable again even when nothing was shown.
                        canClickPay = true;
                    }
                });
                break;
        }
    }

    //余额支付选项返回-1，其余返回列表中的选中位置
    private int selectedPayWay() {
        // Returns -1 only when the selected row's name equals the balance entry's label string,
        // which onViewCreated gives to the last row. Otherwise it returns the raw position, which
        // may itself be -1 when nothing is selected.
        int position = payWayAdapter.getSelectedPosition();
        if (position >= 0 && position < payWayModels.size()
                && getString(2131428115).equals(payWayModels.get(position).name)) {
            return -1;
        }
        return position;
    }

    /**
     * Reports RESULT_OK to the hosting activity and closes it, so the caller can tell the
     * appointment was paid.
     */
    void finishWithSuccess() {
        AppMethods.showToast("支付成功!");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Callback from PayService.pay. On failure in a fresh payment, loadPayType re-reads the pay
     * info, which can move the screen into continue-pay mode if the server now reports a pay type.
     */
    @Override
    public void onPayFinish(boolean success, String msg) {
        canClickPay = true;
        if (success) {
            finishWithSuccess();
        } else {
            AppMethods.showToast("支付失败");
            Log.d("onPayFinish",msg);
            if(!isContinuePay)
            {
                loadPayType();
            }
        }
    }


    @Override
    public void onPayWayChanged() {
        // The confirm button is enabled only while some row is selected.
        if (payWayAdapter.getSelectedPosition() == -1) {
            mPayConfirm.setEnabled(false);
        } else {
            mPayConfirm.setEnabled(true);
        }
    }

    /**
     * Creates the order on the server, then pays it with the password. The password is hashed
     * twice as MD5(MD5(password) + random), where random comes from the order response. The
     * password dialog is dismissed only when the second call succeeds.
     */
    private void payWithPassword(String password, final TeachDialog teachDialog) {
        //从剩余金额扣除
        String payTypes;
        if(mRedPacketChecked.isChecked()){
            payTypes = payTypesWithRedPacket;
        }else{
            payTypes = payTypesAppointment;
        }

        // The field dialog, not the password dialog, is shown for the request.
        // showPayPasswordDialog checks it to ignore repeat confirms while it is visible.
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.createAppointmentOrder(appointmentId, payChannel, payTypes, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject result = (JsonObject) jsonValue;
                    if (ServiceError.isSuccess(result)) {
                        // Once the order exists, the red-packet option is hidden and the list is
                        // narrowed to its last row, before the password payment is sent.
                        updateForWithdrawPay();
                        JsonObject data = result.getJsonObject("data");
                        final long random = data.getLong("random");
                        long tradeId = data.getLong("orderId");

                        // tradeId is the orderId from the order response; the nested request runs
                        // only after the order has been created.
                        ServiceProvider.payOrderWithPassword(tradeId, Md5.toMD5(Md5.toMD5(password) + random), new INetResponse() {
                            @Override
                            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject jsonObject = (JsonObject) jsonValue;
                                    if (ServiceError.isSuccess(jsonObject)) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                teachDialog.dismiss();
                                                finishWithSuccess();
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
                // Runs after the order response is handled. The loading dialog closes before the
                // nested password payment has answered.
                Methods.dismissDialog(getActivity(), dialog);
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from a network callback in clickPay. The dialog
     * cannot be cancelled by back or outside taps. Its positive button opens the password setup
     * screen, and its negative button has an empty handler.
     */
    final void showSetPasswordDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setTitle(2131428471);
                final TeachDialog dialog2 = builder.create();
                dialog2.setCancelable(false);
                dialog2.setPositiveButton(getString(2131427794), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //设置支付密码
                        dialog2.dismiss();
                        TerminalActivity.startFragment(getActivity(), PayPasswordSetFragment.class, null);

                    }
                });
                dialog2.setNegativeButton(getString(2131427523), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog2.show();
            }
        });
    }

    /**
     * Fetches the existing pay info for the appointment. A non-zero payType marks this as a
     * continued payment and triggers refreshPayViews, which still waits for the balance.
     */
    private void loadPayType() {
        payTypeLoaded = false;
        ServiceProvider.getAppointmentPayInfo(appointmentId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                payTypeLoaded = true;
                dismissLoadingIfReady();
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.isSuccess(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        // payType selects the list layout in refreshPayViews: 2 keeps the first
                        // row, 4 keeps the last. Other non-zero values only refresh the amounts.
                        payType = (int)data.getLong("payType");
                        useRedpacket = (int)data.getLong("useRedpacket");
                        // In continue mode, redPacketMoney is the amount already used, not the
                        // amount available (compare loadRedPacketInfo).
                        redPacketMoney = data.getDouble("usedRedpacketMoney");
                        if(payType != 0)
                        {
                            isContinuePay = true;
                            refreshPayViews();
                        }
                    }
                }
            }
        });
    }

    //隐藏红包选项，只保留最后一个支付方式并将其选中
    final void updateForWithdrawPay() {
        // Posted to the UI handler because callers include network callbacks. With the usual two
        // rows (one descriptor plus balance), the first is removed and the remaining balance row
        // is checked. The list always keeps at least the balance row, so get(size-1) has an
        // element.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {

                mRedPacketChecked.setVisibility(View.GONE);
                mCanUseRedPacketLayout.setClickable(false);
                if (payWayModels.size() == 2) {
                    payWayModels.remove(0);
                }
                payWayModels.get(payWayModels.size()-1).checked = true;

                // Example: balance 90, payMoney 85 gives balanceEnough true, and the adapter shows
                // the discount state for the balance row.
                balanceEnough = (balance >= payMoney);
                payWayAdapter.setDiscount(balanceEnough, balance);
                payWayAdapter.enableCustomMode();
                payWayAdapter.setItems(payWayModels);
                payWayAdapter.notifyDataSetChanged();
                mPayConfirm.setText(2131427611);

            }
        });
    }

    //隐藏红包选项，只保留第一个支付方式
    final void updateForBalancePay(){
        // With two rows, index 1 (the balance row) is removed, leaving the first external channel.
        // The adapter returns to its default mode.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {

                mRedPacketChecked.setVisibility(View.GONE);
                mCanUseRedPacketLayout.setClickable(false);
                if (payWayModels.size() == 2) {
                    payWayModels.remove(1);
                }
                payWayAdapter.enableDefaultMode();
                payWayAdapter.setItems(payWayModels);
                payWayAdapter.notifyDataSetChanged();
                mPayConfirm.setText(2131427611);
            }
        });
    }


    //继续付款时按已有的支付信息刷新显示
    final void refreshPayViews() {
        // Both loadBalance and loadPayType can call this. Because of the early return, only the
        // call made after both flags are set does any work.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                //使用红包付款和付款方式都要在余额和支付方式已经请求完成的情况下才进行
                if (!payTypeLoaded || !balanceLoaded) {
                    return;
                }

                //不管什么付款方式都不用显示抵用卷
                mRedPacketChecked.setVisibility(View.GONE);
                mCanNotUse.setVisibility(View.GONE);
                //使用红包付款
                if(useRedpacket == 1)
                {
                    mCanUseRedPacket.setText(getString(2131428080, Methods.formatMoney(redPacketMoney)));
                    // Example: payCost 100 and redPacketMoney 15 give payMoney 85.
                    // NumberUtils.subtract does the subtraction.
                    final double remainI = NumberUtils.subtract(payCost, redPacketMoney);
                    payMoney = remainI;
                    mPayMoney.setText(getString(2131428080, Methods.formatMoney(remainI)));
                }
                else
                {
                    //不使用红包付款
                    mCanUseRedPacket.setText(getString(2131428080, Methods.formatMoney(0.0)));
                    // Without a red packet the shown amount is payCost. payMoney keeps the value
                    // it was given in onCreateView.
                    final double remainI = payCost;
                    mPayMoney.setText(getString(2131428080, Methods.formatMoney(remainI)));

                }
                // Only payType 2 and 4 change the list; the chosen update method then posts its
                // own list change.
                switch (payType) {
                    case 2:
                        updateForBalancePay();
                        break;
                    case 4:
                        updateForWithdrawPay();
                        break;
                }
            }
        });

    }

    /**
     * Used only for a new payment. canWithdraw decides whether the red packet can be applied, and
     * redPacketMoney holds the amount available (canUseCount).
     */
    private void loadRedPacketInfo() {
        redPacketLoaded = false;
        // The same loadingDialog is shown by loadBalance; dismissLoadingIfReady closes it once
        // both needed responses are in.
        Methods.showDialog(mContext,loadingDialog);

        ServiceProvider.getRedPacketInfo(appointmentId, teacherId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                redPacketLoaded = true;
                dismissLoadingIfReady();
                if (response instanceof JsonObject) {

                    JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.isSuccess(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        remainMoney = data.getDouble("remainMoney");
                        redPacketMoney = data.getDouble("canUseCount");
                        canWithdraw = (int) data.getLong("canWithdraw");
                        // isContinuePay can already be true here if loadPayType answered first.
                        if(isContinuePay)
                        {
                            refreshPayViews();
                        }else {
                            updateRedPacketView();
                        }
                    }
                }
            }
        });
    }

    /**
     * Continue mode needs the pay-type and balance responses; a new payment needs the balance and
     * red-packet responses. Each response calls this after setting its flag, so the later one
     * closes the dialog.
     */
    final void dismissLoadingIfReady()
    {
        if(isContinuePay && payTypeLoaded && balanceLoaded || !isContinuePay && balanceLoaded && redPacketLoaded)
        {
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    Methods.dismissDialog(mContext, loadingDialog);
                }
            });
        }
    }

    final void updateRedPacketView(){
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // A canWithdraw of 0 shows the cannot-use note, a zero amount and no checkbox. Any
                // other value shows the available amount, checks the box and lowers payMoney by
                // it.
                if (canWithdraw == 0) {
                    mCanNotUse.setVisibility(View.VISIBLE);
                    mCanUseRedPacket.setText(getString(2131428080, Methods.formatMoney(0.0)));
                    mRedPacketChecked.setVisibility(View.GONE);
                    mCanUseRedPacketLayout.setClickable(false);
                } else {
                    mCanNotUse.setVisibility(View.GONE);
                    mRedPacketChecked.setVisibility(View.VISIBLE);
                    mCanUseRedPacket.setText(getString(2131428080, Methods.formatMoney(redPacketMoney)));
                    mRedPacketChecked.setChecked(true);
                    // Example: payCost 100 and redPacketMoney 15 give payMoney 85. The balance
                    // check that follows compares the wallet against 85, not 100.
                    payMoney = NumberUtils.subtract(payCost, redPacketMoney);
                    mPayMoney.setText(getString(2131428080, Methods.formatMoney(payMoney)));
                    balanceEnough = (balance >= payMoney);
                    payWayAdapter.setDiscount(balanceEnough, balance);
                    payWayAdapter.notifyDataSetChanged();
                    mCanUseRedPacketLayout.setClickable(true);
                }
            }
        });
    }

    /**
     * Loaded in both modes. The wallet data is also saved under the name WalletInfo through
     * JsonFileUtil.
     */
    private void loadBalance() {
        balanceLoaded = false;
        Methods.showDialog(mContext, loadingDialog);
        ServiceProvider.getWalletInfo(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                balanceLoaded = true;
                dismissLoadingIfReady();
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.isSuccess(jsonObject)) {

                        JsonObject data = jsonObject.getJsonObject("data");
                        BalanceInfo balanceInfo = new BalanceInfo();
                        balanceInfo.parse(data);
                        JsonFileUtil.saveJson("WalletInfo", data);
                        // payMoney at this point is whatever the red-packet or refresh step last
                        // set, or payCost if neither has run.
                        balanceEnough = balanceInfo.balance >= payMoney;
                        balance = balanceInfo.balance;
                        if(isContinuePay)
                        {
                            refreshPayViews();
                        }
                        else
                        {
                            // In a new payment the adapter needs the balance to show whether it
                            // covers the amount. The inner check re-reads isContinuePay in case
                            // loadPayType switched modes meanwhile.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //在加载完余额数据后，如果不是继续付款，那么就需要把余额更新到UI
                                    if(!isContinuePay)
                                    {
                                        payWayAdapter.setDiscount(balanceEnough, balance);
                                        payWayAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Missing keys fall back to false, 0, -1 (payCost) or null; time is passed to new Date, so it
     * is read as milliseconds since the epoch.
     */
    private void readArguments(Bundle bundle) {
        isContinuePay = bundle.getBoolean("isContinuePay",false);
        appointmentId = bundle.getLong("appointmentId");
        payCost = bundle.getDouble("payCost",-1);
        teacherId = bundle.getLong("teacherId");
        teacherName = bundle.getString("teacherName");
        teacherHeadUrl = bundle.getString("teacherHeadUrl");
        courseName = bundle.getString("courseName");
        time = bundle.getLong("time",0);
        during = bundle.getInt("during",0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as mContext for dialog creation and showing, so it must be set
        // before onCreateView creates loadingDialog.
        mContext = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound right after inflation, before any field access in the rest of this
        // method.
        View root = inflater.inflate(2130903168, null);
        ButterKnife.inject(this, root);
        mPayAppointmentTb.setTitleBarListener(this);
        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(2131427584));
        loadingDialog =  Methods.createLoadingDialog(mContext, "获取数据中...");
        // A payCost of -1 means the argument was missing. The activity is finished after a toast,
        // but the rest of this method still runs.
        if(payCost == -1)
        {
            AppMethods.showToast("课程需付金额为0哦~");
            getActivity().finish();
        }
        else
        {
            mAppointmentCost.setText(getString(2131428080, Methods.formatMoney(payCost)));
            payMoney = payCost;
            mPayMoney.setText(getString(2131428080, Methods.formatMoney(payMoney)));
        }
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837814;
        options.imageOnFail = 2130837814;
        mTeacherHead.loadImage(teacherHeadUrl, options, null);
        mTeacherName.setText(teacherName);
        // The date pattern gives year, month, day and hour:minute; for example 0 ms is formatted
        // as the epoch start in local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        mBeginTime.setText(sdf.format(new Date(time)) + " 开始");
        mCourseSubject.setText(courseName);
        mAppointTime.setText(getString(2131427462, during));
        // Tapping the red-packet row toggles the checkbox. Example: payCost 100, redPacketMoney 15
        // and balance 90: checked gives payMoney 85 and balance enough; unchecked gives 100 and
        // balance not enough. The row is made unclickable in the states where the red packet
        // cannot change.
        mCanUseRedPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRedPacketChecked.isChecked()) {
                    mRedPacketChecked.setChecked(false);
                    payMoney = payCost;
                    mPayMoney.setText(getString(2131428080, Methods.formatMoney(payMoney)));
                    balanceEnough = (balance >= payMoney);
                    payWayAdapter.setDiscount(balanceEnough, balance);
                    payWayAdapter.notifyDataSetChanged();
                } else {
                    mRedPacketChecked.setChecked(true);
                    payMoney = NumberUtils.subtract(payCost, redPacketMoney);
                    mPayMoney.setText(getString(2131428080, Methods.formatMoney(payMoney)));
                    balanceEnough = (balance >= payMoney);
                    payWayAdapter.setDiscount(balanceEnough, balance);
                    payWayAdapter.notifyDataSetChanged();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstance) {
        // The adapter is created here, after the views exist. The loads started below post updates
        // that use it, so it must exist before they answer.
        payWayAdapter = new PayWayAdapter(getActivity());
        payWayAdapter.setPayWayChangedListener(this);
        mPayWayList.setAdapter(payWayAdapter);
        // Each external descriptor becomes a checked row with the same icon and description. The
        // balance row is always appended last, so its index is payWayModels.size()-1.
        if (payDescriptors != null && payDescriptors.size() > 0) {
            for (Object desc : payDescriptors) {
                PayWayModel model = new PayWayModel();
                model.name = ((IPayDescriptor) desc).getName();
                model.iconId = 2130837976;
                model.desc = getString(2131428117);
                model.checked = true;
                payWayModels.add(model);
            }
        }
        PayWayModel model = new PayWayModel();
        model.name = getString(2131428115);
        model.iconId = 2130837942;
        payWayModels.add(model);
        // The balance is always needed; the second request depends on the mode.
        loadBalance();

        // In continue mode the red-packet row cannot be toggled, and the list items are set later
        // by updateForBalancePay or updateForWithdrawPay. A new payment shows all rows at once.
        if(isContinuePay)
        {
            mCanUseRedPacketLayout.setClickable(false);
            loadPayType();

        }else{
            loadRedPacketInfo();
            payWayAdapter.setItems(payWayModels);
        }


    }

    /**
     * The back icon closes the whole activity rather than popping a fragment.
     */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView view = TitleBarUtils.createIconView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onBindLeftView(ViewGroup containerView) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView view = TitleBarUtils.createTitleTextView(context);
        view.setText(2131428093);
        return view;
    }

    @Override
    public void onBindTitleView(ViewGroup containerView) {

    }

    /**
     * The right text opens a list dialog without buttons. Only its first item is handled: it opens
     * the dialer with a fixed number in a new task.
     */
    @Override
    public View createRightView(Context context, ViewGroup parent) {
        TextView tv = TitleBarUtils.createLeftTextView(context, getString(2131427660));
        tv.setTextColor(getResources().getColor(2131165203));
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] items = getActivity().getResources().getStringArray(2131034122);
                new TeachDialog.Builder(getActivity())
                        .setItems(items, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }).setButtonsVisible(false).create()
                        .show();
            }
        });
        return tv;
    }


    /**
     * Asks for the pay password in a text field limited to 20 characters. Confirm checks the input
     * before calling payWithPassword; cancel has an empty handler.
     */
    void showPayPasswordDialog() {
        final TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setTitle(2131428468);
        builder.setEditText(null, "", 0, InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT, 2130837705);
        builder.setMaxLength(20);
        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(2131428031),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String input = dialog.getInputText();
                        int length = input.length();
                        // The local dialog shadows the field, so the field is reached through the
                        // outer instance. While its loading dialog is visible, a payment request
                        // is already running and the tap is ignored.
                        if (ClickUtil.isFastDoubleClick() || PayAppointmentOnlineFragment.this.dialog.isShowing()) {
                            return;
                        }
                        // Empty input, illegal characters, and lengths outside 6 to 20 each get a
                        // toast. For example, a 5-character input is rejected, and 6 to 20
                        // characters are passed on.
                        if (length > 0) {
                            if (Methods.hasIllegalChar(input)) {
                                AppMethods.showToast(getResources().getString(2131428194));
                            } else if (length < 6 || length > 20) {
                                AppMethods.showToast("支付密码长度：6-20个");
                            } else {

                                payWithPassword(input,dialog);
                            }
                        } else {
                            AppMethods.showToast("请输入支付密码");
                        }
                    }
                });
        dialog.setNegativeButton(getActivity().getResources().getString(2131427523),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.show();
        // Posted to the UI handler so the focus lookup runs after show() has returned and the
        // dialog's field can receive the soft keyboard.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                AppMethods.showSoftInput(dialog.getCurrentFocus());
            }
        });
    }
}
