/*
 * onCreateView fills the order summary from the arguments and starts with coupons and red packets
 * turned off. For orders that are not trials, loadRedPackets asks the server, and showRedPackets
 * turns them on when the answer allows it. Every change to the coupon or the red-packet box goes
 * through refreshPayAmount, which sets redPacketCost. submit copies the discount fields into the
 * same argument bundle before opening the pay screen.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.coupon.CouponItem;
import com.meltavex.teach.android.ui.coupon.MyCouponFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.redpacket.GetRedPacketFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * 确认订单: shows the order its callers pass in (teacher, course, package, hours, place, cost),
 * lets the user take a coupon (MyCouponFragment, request 104) and red packets off it, and hands the
 * same arguments plus coupon_id, coupon_cost, coupon_text and red_packet_cost on to
 * OrderPayFragment. Trial lessons take neither coupons nor red packets.
 */
public class ConfirmOrderFragment extends Fragment implements ITitleBar {

    static final int REQUEST_COUPON = 104;

    TextView mCouponTv;
    CheckBox mRedPacketCb;
    TextView mRedPacketTv;
    TextView mGetRedPacketTv;
    TextView mPayAmountTv;

    Dialog dialog;

    long teacherId;
    long favoriteId;
    ClassTypeEnum classType;
    double courseCost;
    /**
     * -1 means no coupon; the value is passed on to MyCouponFragment and to the pay screen.
     */
    long couponId = -1;
    double couponCost;
    String couponText = "";
    double redPacketBalance;
    /**
     * Computed by refreshPayAmount and read by submit, so it matches the amount last shown.
     */
    double redPacketCost;
    /**
     * Changed only by setDiscountsAllowed; it becomes true when the server answers canWithdraw 1.
     */
    boolean discountsAllowed;
    private boolean firstResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_order, null);
        ((TitleBar) view.findViewById(R.id.confirm_order_tb)).setTitleBarListener(this);
        mCouponTv = (TextView) view.findViewById(R.id.confirm_order_coupon);
        mRedPacketCb = (CheckBox) view.findViewById(R.id.confirm_order_redpacket_cb);
        mRedPacketTv = (TextView) view.findViewById(R.id.confirm_order_redpacket);
        mGetRedPacketTv = (TextView) view.findViewById(R.id.confirm_order_get_redpacket);
        mPayAmountTv = (TextView) view.findViewById(R.id.confirm_order_pay_amount);
        dialog = Methods.createDefaultDialog(getActivity());

        // Missing arguments read as zeros and nulls, so teacherId can be 0 and class type null,
        // which is not a trial.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TeacherItem teacher = (TeacherItem) args.getSerializable("teacher");
        teacherId = teacher == null ? 0 : teacher.teacherId;
        favoriteId = args.getLong("favorite_id");
        classType = (ClassTypeEnum) args.getSerializable("class_type");
        courseCost = args.getDouble("course_cost");
        ((TextView) view.findViewById(R.id.confirm_order_teacher_name)).setText(teacher == null ? "" : teacher.name);
        ((TextView) view.findViewById(R.id.confirm_order_course_name)).setText(args.getString("course_name"));
        String packageName = args.getString("course_package_name");
        String tutorWay = args.getString("tutor_way");
        ((TextView) view.findViewById(R.id.confirm_order_package)).setText(
                (TextUtils.isEmpty(tutorWay) ? "" : tutorWay + " ") + (packageName == null ? "" : packageName));
        ((TextView) view.findViewById(R.id.confirm_order_time)).setText(
                getString(R.string.how_many_min_course, String.valueOf(args.getInt("course_time_long"))));
        TextView location = (TextView) view.findViewById(R.id.confirm_order_location);
        location.setText(args.getString("teach_location"));
        // An empty place hides the row instead of showing a blank line.
        location.setVisibility(TextUtils.isEmpty(args.getString("teach_location")) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.confirm_order_cost)).setText(
                getString(R.string.course_package_total, Methods.formatDecimal(courseCost)));

        mCouponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with REQUEST_COUPON so onActivityResult can tell this answer apart from
                // others.
                MyCouponFragment.launchForResult(ConfirmOrderFragment.this, REQUEST_COUPON, teacherId, favoriteId, couponId);
            }
        });
        mRedPacketCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change, by the user or by code through setChecked, recomputes the amount.
                refreshPayAmount();
            }
        });
        mGetRedPacketTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), GetRedPacketFragment.class, null);
            }
        });
        view.findViewById(R.id.confirm_order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Starts turned off: coupons and red packets open only after the server allows them, and
        // trial lessons never ask.
        setDiscountsAllowed(false);
        if (!isTrial()) {
            loadRedPackets();
        }
        // Shows the full course cost until a discount applies.
        refreshPayAmount();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from "get red packets": the red-packet balance may have changed.
        if (!firstResume && !isTrial()) {
            loadRedPackets();
        }
        firstResume = false;
    }

    final boolean isTrial() {
        // Every ClassTypeEnum constant whose name starts with TRIAL_ counts as a trial.
        return classType != null && classType.name().startsWith("TRIAL_");
    }

    private void loadRedPackets() {
        // The dialog is dismissed on any answer, but after an error or an answer that is not an
        // object nothing else changes, so discounts stay as they were.
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getCanUsePacketCountV4(favoriteId, teacherId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                Methods.dismissDialog(getActivity(), dialog);
                if (response instanceof JsonObject && ServiceError.checkResult((JsonObject) response)) {
                    final JsonObject data = ((JsonObject) response).getJsonObject("data");
                    // Posted to the UI handler so the views are changed on the main thread,
                    // whatever thread calls onResponse.
                    AppInfo.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showRedPackets(data);
                        }
                    });
                }
            }
        });
    }

    final void showRedPackets(JsonObject data) {
        // The fragment may have been detached before the post ran; then there is no view to
        // update.
        if (getActivity() == null) {
            return;
        }
        // Any value other than canWithdraw 1 turns discounts off and also drops a chosen coupon.
        setDiscountsAllowed(data.getNum("canWithdraw") == 1);
        redPacketBalance = data.getDouble("canUseCount");
        // With ifProhibit 1 the text changes to the frozen message and the box is cleared and
        // disabled; otherwise a positive balance ticks the box by default.
        if (discountsAllowed && data.getNum("ifProhibit") != 1) {
            mRedPacketTv.setText(getString(R.string.could_deduct_red_packet_count, Methods.formatDecimal(redPacketBalance)));
            mRedPacketCb.setEnabled(redPacketBalance > 0);
            mRedPacketCb.setChecked(redPacketBalance > 0);
        } else if (discountsAllowed) {
            mRedPacketTv.setText(R.string.red_packet_has_frozen);
            mRedPacketCb.setEnabled(false);
            mRedPacketCb.setChecked(false);
        }
        // The link to get more red packets shows only when discounts are allowed and isEnough is
        // 0.
        mGetRedPacketTv.setVisibility(discountsAllowed && data.getNum("isEnough") == 0 ? View.VISIBLE : View.GONE);
        refreshPayAmount();
    }

    private void setDiscountsAllowed(boolean allowed) {
        discountsAllowed = allowed;
        // When turning discounts on, a coupon already chosen keeps its text; otherwise the prompt
        // to choose one is shown.
        mCouponTv.setEnabled(allowed);
        mCouponTv.setText(allowed ? (couponId > 0 ? couponText : getString(R.string.choose_coupon_tip))
                : getString(R.string.could_not_use_coupon));
        mRedPacketCb.setEnabled(allowed);
        // Clearing the box calls refreshPayAmount before the coupon fields are reset, so callers
        // refresh again afterwards.
        if (!allowed) {
            mRedPacketCb.setChecked(false);
            mRedPacketTv.setText(R.string.can_not_use_red_packet);
            mGetRedPacketTv.setVisibility(View.GONE);
            couponId = -1;
            couponCost = 0;
            couponText = "";
        }
    }

    /** Coupon first, then red packets up to what is left; never below 0. */
    final void refreshPayAmount() {
        // For example, cost 200, coupon 30 and balance 50 ticked give left 170, red packets 50 and
        // pay 120; with a balance of 300, red packets cover 170 and pay is 0.
        double left = Math.max(0, courseCost - couponCost);
        redPacketCost = mRedPacketCb.isChecked() ? Math.min(redPacketBalance, left) : 0;
        mPayAmountTv.setText(getString(R.string.chengmao, Methods.formatDecimal(left - redPacketCost)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other requests and cancelled coupon choices go to the default handling and keep the
        // current coupon.
        if (requestCode != REQUEST_COUPON || resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        CouponItem item = data == null ? null : (CouponItem) data.getSerializableExtra("selected_coupon");
        if (item == null) {
            // The chosen coupon was tapped again: no coupon.
            couponId = -1;
            couponCost = 0;
            couponText = "";
            mCouponTv.setText(R.string.choose_coupon_tip);
        } else {
            couponId = item.couponId;
            // The coupon takes the smaller of two caps: discount percent of the cost, and money
            // divided by 100. With cost 200 and discount 80 the first cap is 160; money 5000 gives
            // 50, so 50 comes off with the amount text, while money 20000 gives 200, so 160 comes
            // off with the discount text.
            double most = courseCost * item.discount / 100.0;
            if (most >= item.money / 100.0) {
                couponCost = item.money / 100.0;
                couponText = getString(R.string.course_package_total, Methods.formatDecimal(couponCost)) + item.description;
            } else {
                couponCost = most;
                couponText = getString(R.string.coupon_discount, Methods.formatDecimal(couponCost), item.discount);
            }
            mCouponTv.setText(couponText);
        }
        // Recomputed so the red-packet share grows or shrinks with what the coupon leaves.
        refreshPayAmount();
    }

    final void submit() {
        // Writes into the fragment's own argument bundle when there is one, so the pay screen gets
        // every original field plus the discounts.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putLong("coupon_id", couponId);
        args.putDouble("coupon_cost", couponCost);
        args.putString("coupon_text", couponText);
        args.putDouble("red_packet_cost", redPacketCost);
        args.putInt("continue_pay", 0);
        TerminalActivity.start(getActivity(), OrderPayFragment.class, args);
        // Finishes this screen, so going back from the pay screen does not return here.
        getActivity().finish();
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createBackButton(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole hosting activity.
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(R.string.confirm_order_title);
        return title;
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }
}
