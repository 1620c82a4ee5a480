/*
 * Runs the checkout screen for an appointment and takes payment either through an external payment
 * descriptor or from the user's wallet with a pay password. onCreate reads the appointment data
 * from the arguments, onCreateView fills the header and the price, and onViewCreated builds the
 * pay-way list and starts the loads. The wallet balance always loads; a new payment also loads the
 * red packet offer, and a continued payment loads the earlier payment settings. Each load callback
 * sets a flag that checkDataLoaded reads to close the loading dialog, and posts its view updates
 * to the UI thread. clickPay then sends the payment to PayService.pay, whose result comes back
 * through onResult, or to the pay-code check, the password dialog and the two-step wallet
 * verification.
 */
package com.meltavex.teach.android.ui.courses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.PayWayAdapter;
import com.meltavex.teach.android.ui.buyandpay.addcourse.PayWayModel;
import com.meltavex.teach.android.ui.wallet.BalanceInfo;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.NumberUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayAppointmentOnlineFragment extends SmartFragment implements IPayListener, PayWayAdapter.IPayWayChangedListener, ITitleBar {
	/**
	 * Set to the host activity in onCreate, and used to show and dismiss the loading dialog.
	 */
	Context mContext;

    @InjectView(R.id.pay_appointment_tb)
    TitleBar mPayAppointmentTb;
    @InjectView(R.id.appointment_cost)
    TextView mAppointmentCost;
    @InjectView(R.id.can_use_red_packet)
    TextView mCanUseRedPacket;
    @InjectView(R.id.red_packet_checked)
    CheckBox mRedPacketChecked;
    @InjectView(R.id.pay_money)
    TextView mPayMoney;
    @InjectView(R.id.pay_way_list)
    InScrollListView mPayWayList;
    @InjectView(R.id.pay_confirm)
    Button mPayConfirm;
    @InjectView(R.id.can_used_red_packet)
    LinearLayout mCanUseRedPacketLayout;

    @InjectView(R.id.teacher_head)
    RoundedImageView mTeacherHead;
    @InjectView(R.id.teacher_name)
    TextView mTeacherName;
    @InjectView(R.id.begin_time)
    TextView mBeginTime;
    @InjectView(R.id.course_subject)
    TextView mCourseSubject;
    @InjectView(R.id.appoint_time)
    TextView mAppointTime;
    @InjectView(R.id.can_not_use)
    TextView mCanNotUse;
    /**
     * Sent as the payTypes argument when the red packet box is checked, and payTypesDefault
     * otherwise; verifyPayPassword and clickPay choose between the two the same way.
     */
    private final String payTypesWithRedPacket = "appointment" + "," + "redpacket";
    private final String payTypesDefault = "appointment";
    /**
     * Passed as the pay-type argument to both the wallet prepay call and PayService.pay.
     */
    private final int appointmentPayType = 1;
    /**
     * Set from the arguments, and also by loadPayInfo when the server reports an earlier pay type.
     * It decides which loads run and which flags checkDataLoaded waits for.
     */
    boolean continuePay = false;
    /**
     * Read once when the fragment is created. Each descriptor becomes one pay-way row, and
     * clickPay indexes this list with the adapter's selected row.
     */
    private List payDescriptors = PayService.getPayList();

    private long appointmentId;
    /**
     * Appointment price from the arguments. It is -1 when the argument is absent, and onCreateView
     * then closes the screen.
     */
    double payCost;
    //红包抵扣金额
    double redPacketMoney;
    //剩余红包留存金额
    double remainMoney;
    private long teacherId;
    private String teacherName;
    private String teacherHeadUrl;
    private String courseName;
    private long time;
    private int during;
    /**
     * Created in onViewCreated, so the red packet click handler and the load callbacks that use it
     * depend on onViewCreated having run.
     */
    PayWayAdapter payWayAdapter;
    //是否使用红包， 1-使用
    int useRedPacket;
    //之前使用的支付方式
    int payType;
    /**
     * Holds one row per payment descriptor, followed by the wallet row, which is always last.
     * showBalancePayWay and showOnlinePayWay remove rows from it in place.
     */
    final List payWayModels = new ArrayList<PayWayModel>();
    //当前支付金额
    double currentPayCost;
    //当前用户的钱包余额
    double balance;
    /**
     * True when balance covers currentPayCost. It is recomputed whenever either value changes and
     * passed to the adapter together with the balance.
     */
    boolean balanceEnough;
    /**
     * Shown during the wallet prepay request. The password dialog also checks it, so a second
     * submit is blocked while a request is running; dataDialog covers the first loads.
     */
    Dialog dialog;
    Dialog dataDialog;

    /**
     * Each flag is cleared when its request starts and set when its response arrives, whether or
     * not that response succeeded, and checkDataLoaded reads them.
     */
    boolean balanceLoaded = false;
    boolean redPacketLoaded = false;
    boolean payTypeLoaded = false;

    /**
     * Read from the red packet response. A value of 0 makes updateRedPacketState hide the red
     * packet option and disable it.
     */
    int canWithdraw = 0;

    /**
     * The back arrow finishes the host activity rather than popping only this fragment.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        ImageView returnView = TitleBarUtils.getBackView(context);
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return returnView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        TextView textView = TitleBarUtils.getTitleView(context);
        textView.setText(R.string.add_course_confirm_pay);
        return textView;
    }

    /**
     * The right title item opens a non-cancelable list of phone choices built from a string array
     * resource.
     */
    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        TextView textView = TitleBarUtils.getRightTextView(context, getString(R.string.common_phone));
        textView.setTextColor(getResources().getColor(R.color.text_green_color));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources res = getActivity().getResources();
                String[] choices = res.getStringArray(R.array.teacher_phone_choices);
                new TeachDialog.Builder(getActivity()).setItems(choices, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // ACTION_DIAL only fills the number into the dialer and does not
                                // place the call itself.
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4000000000"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                            case 1:
                        }
                    }

                }).setCancelable(false).create().show();
            }
        });
        return textView;
    }

    /**
     * Reads the arguments before any view exists, so onCreateView can use payCost and the header
     * data. Without a bundle, payCost keeps its field default of 0 rather than -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            readArguments(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        view = inflater.inflate(R.layout.add_appointment_pay, null);

        // Injection must come before any field use below; without it mPayAppointmentTb and the
        // other views would be null.
        ButterKnife.inject(this, view);
        mPayAppointmentTb.setTitleBarListener(this);
        dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.wallet_op_request));
        dataDialog = Methods.createDialog(mContext, "获取数据中...");
        // -1 is the readArguments default for a missing payCost, so the screen shows a toast and
        // finishes. Otherwise the cost and the amount to pay both start at the full price until a
        // red packet is applied.
        if (payCost == -1) {
            AppMethods.showToast("课程需付金额为0哦~");
            getActivity().finish();
        } else {
            mAppointmentCost.setText(getString(R.string.chengmao, Methods.formatDecimal(payCost)));
            currentPayCost = payCost;
            mPayMoney.setText(getString(R.string.chengmao, Methods.formatDecimal(currentPayCost)));
        }

        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.default_head_img;
        options.imageOnFail = R.drawable.default_head_img;

        mTeacherHead.loadImage(teacherHeadUrl, options, null);
        mTeacherName.setText(teacherName);
        // time is in epoch milliseconds from the arguments. It is 0 when missing, which formats as
        // the epoch in the device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        mBeginTime.setText(sdf.format(new Date(time)) + " 开始");
        mCourseSubject.setText(courseName);
        mAppointTime.setText(getString(R.string.subject_during, during));

        // Setting a listener makes the layout clickable until a later setClickable(false). A tap
        // toggles the red packet: unchecking restores the full price, and checking subtracts
        // redPacketMoney, so payCost 100 with redPacketMoney 30 gives 70. Both branches then
        // recompute balanceEnough and refresh the adapter so the wallet row reflects the new
        // amount.
        mCanUseRedPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRedPacketChecked.isChecked()) {
                    mRedPacketChecked.setChecked(false);
                    currentPayCost = payCost;
                    mPayMoney.setText(getString(R.string.chengmao, Methods.formatDecimal(currentPayCost)));
                    balanceEnough = balance >= currentPayCost;
                    payWayAdapter.setPriceInfo(balanceEnough, balance);
                    payWayAdapter.notifyDataSetChanged();
                } else {
                    mRedPacketChecked.setChecked(true);
                    currentPayCost = NumberUtils.subtract(payCost, redPacketMoney);
                    mPayMoney.setText(getString(R.string.chengmao, Methods.formatDecimal(currentPayCost)));
                    //余额不足，无法使用余额支付
                    balanceEnough = balance >= currentPayCost;
                    payWayAdapter.setPriceInfo(balanceEnough, balance);
                    payWayAdapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        payWayAdapter = new PayWayAdapter(getActivity());
        payWayAdapter.setChangeListener(this);
        mPayWayList.setAdapter(payWayAdapter);

        // Every descriptor row gets the same icon and description and starts checked. Rows keep
        // descriptor order, which clickPay relies on when it indexes payDescriptors with the
        // selected row.
        if (payDescriptors != null && payDescriptors.size() > 0) {
            for (IPayDescriptor descriptor : (List<IPayDescriptor>) payDescriptors) {
                PayWayModel model = new PayWayModel();
                model.name = descriptor.getName();
                model.iconId = R.drawable.alipay_icon;
                model.desc = getString(R.string.alipay_desc);
                model.checked = true;

                payWayModels.add(model);
            }
        }
        //添加使用钱包余额支付的方式
        {
            // The wallet row is added last and is not marked checked. clickPay recognizes it by
            // its name matching the wallet_pay string.
            PayWayModel model = new PayWayModel();
            model.name = getString(R.string.wallet_pay);
            model.iconId = R.drawable.wallet_pay;
            payWayModels.add(model);
        }

        // The balance loads in both modes. A continued payment pairs it with loadPayInfo, locks
        // the red packet toggle, and fills the list later through showBalancePayWay or
        // showOnlinePayWay. A new payment pairs it with loadRedPacket and shows the full list at
        // once.
        loadBalance();
        //获取红包使用情况，如果是继续支付的话，就走获取支付类型的流程（服务端返回支付类型，是否使用红包，已使用红包的金额数）
        if (continuePay) {
            mCanUseRedPacketLayout.setClickable(false);
            loadPayInfo();
        } else {
            loadRedPacket();
            payWayAdapter.setItems(payWayModels);
        }
    }

    /**
     * Pays from the wallet in two requests. The prepay call returns an order id and a random
     * number. The password is then hashed as the MD5 of the password's MD5 joined with that random
     * number, and sent with the order id for verification. Only a successful verification closes
     * the password dialog and finishes through onPaySuccess.
     */
    private void verifyPayPassword(String password, final TeachDialog dialog) {
        String payTypes = mRedPacketChecked.isChecked() ? payTypesWithRedPacket : payTypesDefault;
        Methods.showDialog(getActivity(), this.dialog);
        ServiceProvider.prepayWallet(appointmentId, appointmentPayType, payTypes, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult((jsonObject))) {
                        // 列表只保留钱包余额支付
                        showOnlinePayWay();

                        final JsonObject data = jsonObject.getJsonObject("data");
                        final long random = data.getNum("random");
                        // Joining the random value from this prepay response means the hash sent
                        // differs for each order, even for the same password.
                        final String pwd = Md5.toMD5(Md5.toMD5(password) + random);
                        final long orderId = data.getNum("orderId");
                        ServiceProvider.verifyWalletPayment(orderId, pwd, new INetResponse() {
                            @Override
                            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject jsonObject = (JsonObject) jsonValue;
                                    if (ServiceError.checkResult(jsonObject)) {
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
                    }
                }

                // Runs for every prepay response, successful or not, so the progress dialog closes
                // as soon as the first step answers, before verification returns.
                Methods.dismissDialog(getActivity(), PayAppointmentOnlineFragment.this.dialog);
            }
        });

    }

    /**
     * 未设置支付码时，显示设置支付码对话框
     */
    final void showSetPasswordDialog() {
        // Posted through runOnUiThread because clickPay calls it from a network callback. The
        // dialog cannot be canceled; its positive button opens the pay code settings screen, and
        // nothing here resumes the payment afterwards.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setTitle(2131428504);
                TeachDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.setting),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // 打开设置支付码页面
                                TerminalActivity.start(getActivity(), PayPasswordSetFragment.class, null);

                            }
                        });

                dialog.setNegativeButton(getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                dialog.show();
            }
        });
    }

    /**
     * Missing numbers default to 0 and missing strings to null. The exceptions are payCost, which
     * defaults to -1 so onCreateView can detect it, and isContinuePay, which defaults to false.
     */
    private void readArguments(Bundle bundle) {
        continuePay = bundle.getBoolean("isContinuePay", false);
        appointmentId = bundle.getLong("appointmentId");
        payCost = bundle.getDouble("payCost", -1);
        teacherId = bundle.getLong("teacherId");
        teacherName = bundle.getString("teacherName");
        teacherHeadUrl = bundle.getString("teacherHeadUrl");
        courseName = bundle.getString("courseName");
        time = bundle.getLong("time", 0);
        during = bundle.getInt("during", 0);
    }

    /**
     * Loads the wallet balance, stores it in balance, and updates the wallet row, or in continued
     * mode hands off to refreshPayAmount.
     */
    private void loadBalance() {
        balanceLoaded = false;
        Methods.showDialog(mContext, dataDialog);
        ServiceProvider.getWallet(new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                // The flag is set and checkDataLoaded is called before the body is examined, so a
                // failed response still lets the loading dialog close.
                balanceLoaded = true;
                checkDataLoaded();
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult((jsonObject))) {
                        final JsonObject data = jsonObject.getJsonObject("data");
                        final BalanceInfo balanceInfo = new BalanceInfo();
                        balanceInfo.parse(data);
                        // 保存账户余额信息
                        JsonFileUtil.saveJson("WalletInfo", data);
                        // Compared against currentPayCost as it stands when the response arrives.
                        // If the red packet answer comes later, updateRedPacketState recomputes
                        // it.
                        balanceEnough = balanceInfo.balance >= currentPayCost;
                        balance = balanceInfo.balance;
                        // refreshPayAmount does nothing until both the balance and pay info flags
                        // are true, so whichever of this and loadPayInfo answers last draws the
                        // amounts.
                        if(continuePay){
                            refreshPayAmount();
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!continuePay){
                                        payWayAdapter.setPriceInfo(balanceEnough,balance);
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
     * 继续支付时获取之前的支付方式
     */
    private void loadPayInfo() {
        // Reads the earlier payment's type, whether a red packet was used, and how much was used.
        // A nonzero payType forces continuePay to true and redraws the amounts; with payType 0
        // nothing is redrawn. onResult also calls it after a failed new payment, which switches
        // the screen into continued mode.
        payTypeLoaded = false;
        ServiceProvider.continuePaymentByAppointment(appointmentId, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                payTypeLoaded = true;
                checkDataLoaded();
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        payType = (int) data.getNum("payType");
                        useRedPacket = (int) data.getNum("useRedpacket");
                        // This is the amount already deducted, and it replaces any offer value
                        // that loadRedPacket stored in the same field.
                        redPacketMoney = data.getDouble("usedRedpacketMoney");
                        if (payType != 0) {
                            continuePay = true;
                            refreshPayAmount();
                        }
                    }
                }
            }
        });
    }

    /**
     * 列表有两项时只保留第一种支付方式
     */
    final void showBalancePayWay(){
        // Used for payType 2. When the list has exactly two rows (one descriptor plus the wallet
        // row), it removes the wallet row and selects the remaining first row. With more rows
        // nothing is removed. The red packet choice is hidden and locked either way.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                //不可使用，并且隐藏
                mRedPacketChecked.setVisibility(View.GONE);
                mCanUseRedPacketLayout.setClickable(false);
                if(payWayModels.size() == 2){
                    payWayModels.remove(1);
                }
                payWayAdapter.selectFirst();
                payWayAdapter.setItems(payWayModels);
                payWayAdapter.notifyDataSetChanged();
                mPayConfirm.setText(2131427616);
            }
        });
    }

    /**
     * 列表有两项时只保留钱包余额支付
     */
    final void showOnlinePayWay(){
        // Used for payType 4 and after a successful wallet prepay. When the list has exactly two
        // rows, it removes the first, so the wallet row is what remains. It then marks the last
        // row checked, recomputes balanceEnough against currentPayCost, and selects that last row.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mRedPacketChecked.setVisibility(View.GONE);
                mCanUseRedPacketLayout.setClickable(false);
                if(payWayModels.size() == 2){
                    payWayModels.remove(0);
                }
                PayWayModel onlineModel = (PayWayModel) payWayModels.get(payWayModels.size()-1);
                onlineModel.checked = true;
                balanceEnough = balance >= currentPayCost;
                payWayAdapter.setPriceInfo(balanceEnough,balance);
                payWayAdapter.selectLast();
                payWayAdapter.setItems(payWayModels);
                payWayAdapter.notifyDataSetChanged();
                mPayConfirm.setText(2131427616);
            }
        });
    }

    /**
     * 根据是否使用红包显示金额，并按之前的支付方式更新支付方式列表
     */
    final void refreshPayAmount() {
        // Posted to the UI handler, and does nothing until both payTypeLoaded and balanceLoaded
        // are true. When useRedPacket is 1, the amount is payCost minus redPacketMoney and
        // currentPayCost is set to it, so 100 minus 25 gives 75. Otherwise the full price is
        // shown. Then payType 2 or 4 trims the list, and any other value leaves it as it is.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if(payTypeLoaded && balanceLoaded){
                    //continuepay后隐藏选择按钮
                    mRedPacketChecked.setVisibility(View.GONE);
                    mCanNotUse.setVisibility(View.GONE);
                    //使用了红包
                    if (useRedPacket == 1) {
                        mCanUseRedPacket.setText(getString(R.string.chengmao, Methods.formatDecimal(redPacketMoney)));
                        double payMoney = NumberUtils.subtract(payCost, redPacketMoney);
                        currentPayCost = payMoney;
                        mPayMoney.setText(getString(R.string.chengmao, Methods.formatDecimal(payMoney)));
                    } else {
                        mCanUseRedPacket.setText(getString(R.string.chengmao, Methods.formatDecimal(0.0)));
                        double payMoney = payCost;
                        mPayMoney.setText(getString(R.string.chengmao, Methods.formatDecimal(payMoney)));
                    }
                    if(payType == 2) {
                       showBalancePayWay();
                    } else if(payType == 4){
                       showOnlinePayWay();
                    }
                }
            }
        });
    }

    /**
     * Stores remainMoney, the usable red packet amount from canUseCount as redPacketMoney, and
     * canWithdraw.
     */
    private void loadRedPacket() {
        redPacketLoaded = false;
        Methods.showDialog(mContext, dataDialog);
        ServiceProvider.getCanUsePacketCount(appointmentId, teacherId, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                redPacketLoaded = true;
                checkDataLoaded();
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        remainMoney = data.getDouble("remainMoney");
                        redPacketMoney = data.getDouble("canUseCount");
                        canWithdraw = (int) data.getNum("canWithdraw");
                        // Continued mode hands off to refreshPayAmount. A new payment lets
                        // updateRedPacketState decide whether the red packet applies.
                        if(continuePay){
                            refreshPayAmount();
                        } else {
                            updateRedPacketState();
                        }
                    }
                }
            }
        });
    }

    /**
     * Closes the loading dialog once every request of the current mode has answered: pay info and
     * balance when continuing, balance and red packet otherwise. Every load callback calls this,
     * so the last one to arrive closes the dialog. The dismiss is posted to the UI handler so it
     * runs on the UI thread.
     */
    final void checkDataLoaded(){
        if((continuePay && payTypeLoaded && balanceLoaded) || (!continuePay && balanceLoaded && redPacketLoaded)){
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    Methods.dismissDialog(mContext, dataDialog);
                }
            });
        }
    }

    /**
     * With canWithdraw 0, it shows the not-usable label and a zero amount, hides the box and locks
     * the layout. Otherwise it applies the red packet by default: the box is checked and the
     * amount reduced, so payCost 100 with redPacketMoney 20 gives 80. It then recomputes
     * balanceEnough and makes the layout clickable so the toggle in onCreateView works.
     */
    final void updateRedPacketState() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (canWithdraw == 0) {
                    //显示不可使用,并且禁用可使用图标
                    mCanNotUse.setVisibility(View.VISIBLE);
                    mCanUseRedPacket.setText(getString(R.string.chengmao, Methods.formatDecimal(0.0)));
                    mRedPacketChecked.setVisibility(View.GONE);
                    mCanUseRedPacketLayout.setClickable(false);
                } else {
                    mCanNotUse.setVisibility(View.GONE);
                    mRedPacketChecked.setVisibility(View.VISIBLE);
                    mCanUseRedPacket.setText(getString(R.string.chengmao, Methods.formatDecimal(redPacketMoney)));
                    mRedPacketChecked.setChecked(true);
                    currentPayCost = NumberUtils.subtract(payCost, redPacketMoney);
                    mPayMoney.setText(getString(R.string.chengmao, Methods.formatDecimal(currentPayCost)));
                    //更新余额可用状态
                    balanceEnough = balance >= currentPayCost;
                    payWayAdapter.setPriceInfo(balanceEnough, balance);
                    payWayAdapter.notifyDataSetChanged();
                    mCanUseRedPacketLayout.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onLeftViewAdded(ViewGroup titlebar) {

    }

    @Override
    public void onMiddleViewAdded(ViewGroup titlebar) {

    }

    /**
     * Accepts 6 to 20 characters containing no Chinese characters. Empty, too short or too long
     * input only shows a toast and leaves the dialog open. Taps are ignored on a fast repeat or
     * while the progress dialog is showing, so only one prepay request runs at a time.
     */
    void showPasswordDialog() {
        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setTitle(2131428501);
        builder.setEditText(null, "", 0, InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD, R.drawable.bottom_tab_wallet);
        builder.setMaxLength(20);
        final TeachDialog dialog = builder.create();

        dialog.setPositiveButton(getActivity().getResources().getString(R.string.sure),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pwd = dialog.getInputText();
                        int len = pwd.length();
                        if (!ClickUtil.isFastClick() &&
                                !PayAppointmentOnlineFragment.this.dialog.isShowing()) {
                            if (len > 0) {
                                if (Methods.containsChinese(pwd)) {
                                    AppMethods.showToast(getResources().getString(R.string.enroll_pwd_invalid));
                                } else {
                                    if (len >= 6 && len <= 20) {
                                        verifyPayPassword(pwd, dialog);
                                    } else {
                                        AppMethods.showToast("支付密码长度：6-20个");
                                    }
                                }
                            } else {
                                AppMethods.showToast("请输入支付密码");
                            }
                        }
                    }
                });
        dialog.setNegativeButton(getActivity().getResources().getString(R.string.cancel),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

        dialog.show();

        // Posted so the keyboard is requested after show has run and the dialog has a focused
        // view.
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                AppMethods.showSoftInput(dialog.getCurrentFocus());
            }
        });
    }

    /**
     * PayService calls this with the outcome. payEnabled is restored first so the button works
     * again. On failure, a new payment reloads the server's pay info for this appointment and can
     * switch the screen into continued mode.
     */
    @Override
    public void onResult(boolean success, String extra) {
        payEnabled = true;
        if (success) {
            onPaySuccess();
        } else {
            AppMethods.showToast("支付失败");
            Log.d("onPayFinish", extra);
            if (!continuePay) {
                loadPayInfo();
            }
        }
    }

    /**
     * Sets RESULT_OK on the host activity before finishing, so the caller can tell that the
     * payment succeeded.
     */
    void onPaySuccess() {
        AppMethods.showToast("支付成功!");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * The confirm button is disabled while the adapter reports no selected row (index -1), so
     * clickPay is not reached without a selection.
     */
    @Override
    public void onPayWayChanged() {
        if(payWayAdapter.getSelectedIndex() == -1){
            mPayConfirm.setEnabled(false);
        } else {
            mPayConfirm.setEnabled(true);
        }
    }
    /**
     * Cleared when a payment attempt starts. It is set back by onResult for external payments, or
     * when the pay-code response arrives for wallet payments, and works with ClickUtil to block
     * double submission.
     */
    boolean payEnabled = true;
    @OnClick(R.id.pay_confirm)
    void clickPay() {
        if (ClickUtil.isFastClick() || !payEnabled) {
            return;
        }
        payEnabled = false;
        PayWayModel selectedModel = (PayWayModel) payWayModels.get(payWayAdapter.getSelectedIndex());
        switch(getString(R.string.wallet_pay).equals(selectedModel.name) ? 1 : 0){
            case 0:
                String payTypes = mRedPacketChecked.isChecked() ? payTypesWithRedPacket : payTypesDefault;
                PayService.pay(getActivity(), String.valueOf(appointmentId), appointmentPayType, payTypes, this, (IPayDescriptor) payDescriptors.get(payWayAdapter.getSelectedIndex()));
                break;
            default:
                // 使用钱包支付
                ServiceProvider.hasSetPayCode(new INetResponse() {
                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if(ServiceError.checkResult(jsonObject)){
                                JsonObject data = jsonObject.getJsonObject("data");
                                if(data != null){
                                    if((int)data.getNum("hasSet") == 0){
                                        showSetPasswordDialog();
                                        payEnabled = true;
                                    } else {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showPasswordDialog();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        payEnabled = true;

                    }
                });
                break;
        }

    }
}
