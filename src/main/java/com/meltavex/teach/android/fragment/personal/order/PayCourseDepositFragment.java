/*
 * Pays a course deposit either through a payment descriptor from PayService or from the in-app
 * wallet with a pay password. onCreateView binds views, fills them from the arguments, builds a
 * list with one row per descriptor plus a final wallet row, and fetches the wallet balance. done()
 * routes the selected row: descriptor payments report back through onPayFinish. Wallet payment
 * chains callbacks for password state, the password dialog, order creation and payOrder. The
 * canSubmit flag, shared with those callbacks, blocks repeat submissions, and every successful
 * payment ends in openResultPage.
 */
package com.meltavex.teach.android.fragment.personal.order;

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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.service.pay.PayService;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.TeachDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴纳课程定金
 */
public class PayCourseDepositFragment extends Fragment implements IPayListener, PayWayAdapter.IPayWayChangedListener, ITitleBar {
    @InjectView(R.id.teacher_img)
    RoundedImageView mTeacherImg;
    @InjectView(R.id.teacher_name)
    TextView mTeacherName;
    @InjectView(R.id.course_name)
    TextView mCourseName;
    @InjectView(R.id.buy_course_package_content)
    TextView mBuyCoursePackageContent;
    @InjectView(R.id.pay_order_deposit)
    TextView mPayOrderDeposit;
    @InjectView(R.id.confirm_order_title)
    TitleBar mConfirmOrderTitle;
    @InjectView(R.id.pay_way_list)
    InScrollListView mPayWayList;
    @InjectView(R.id.buy_course)
    Button mBuyCourse;
    /**
     * Style for the discount part of the package text; created in onCreateView before
     * loadArguments applies it.
     */
    private ForegroundColorSpan colorSpan;
    private AbsoluteSizeSpan sizeSpan;
    private TeacherItem teacher;
    private int courseTimeLong;
    /**
     * Shared with the nested callbacks; the wallet balance update writes into its last row.
     */
    PayWayAdapter payWayAdapter;
    /**
     * Progress dialog shown while an order is being created; the password dialog's submit handler
     * treats it being visible as a request in flight.
     */
    Dialog dialog;
    private int packageId;
    /**
     * payAmount, from the amount argument, is what goes to both payment paths; course_price is
     * only shown and compared with the balance.
     */
    private int payAmount;
    /**
     * Fixed when the fragment object is created. A list position below its size maps to the
     * descriptor at that index, and the position equal to its size is the wallet row.
     */
    private List payDescriptors = PayService.getPayDescriptors();
    String extraInfo;

    // 钱包余额是否充足
    boolean balanceSufficient;
    // 钱包余额
    double balance;

    // 为false时表示支付提交中
    boolean canSubmit = true;

    @OnClick(R.id.buy_course)
    void done() {
        if (ClickUtil.isFastDoubleClick())
            return;

        if (!canSubmit)
            return;

        // Cleared before either request starts. Each path's callbacks set it back to true; without
        // those resets the button would stay inert.
        canSubmit = false;

        int position = payWayAdapter.getSelectedPosition();
        if (payDescriptors != null && position >= 0 && position < payDescriptors.size()) {
            PayService.pay(getActivity(), String.valueOf(packageId), payAmount, extraInfo, this,
                    (IPayDescriptor) payDescriptors.get(position));
        } else {
            // 钱包支付
            ServiceProvider.getPayPasswordState(new PayCourseDepositFragment$1(this));
        }
    }

    /** 展示设置密码询问框 */
    final void showSetPasswordDialog() {
        // Posting to the UI thread lets the password-state callback call this from any thread.
        getActivity().runOnUiThread(new PayCourseDepositFragment$7(this));
    }

    /**
     * Wallet step after the password passes its checks: shows the progress dialog, which blocks
     * further submits, then asks the server to create the order with the token. The reply handler
     * hashes the password and continues.
     */
    final void payWithPassword(String password, String token, final TeachDialog teachDialog) {
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.createCourseOrder(packageId, payAmount, token,
                new PayCourseDepositFragment$6(this, password, teachDialog));
    }

    /**
     * With no arguments nothing is set, so packageId and payAmount stay 0 and extraInfo stays
     * null.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacher = (TeacherItem) bundle.getSerializable("teacher");
            if (teacher != null && !TextUtils.isEmpty(teacher.headUrl)) {
                mTeacherImg.loadImage(teacher.headUrl);
            }
            if (teacher != null && !TextUtils.isEmpty(teacher.name)) {
                mTeacherName.setText(teacher.name);
            }
            mCourseName.setText(bundle.getString("course_name"));
            courseTimeLong = bundle.getInt("course_time_long");
            String content = String.valueOf(courseTimeLong);
            // A null course_package_name or discount is concatenated as the text "null".
            String suffix = bundle.getString("course_package_name") + " " + getString(R.string.buy_course_package_suffix, content);
            String discount = bundle.getString("discount");
            // Spans cover only the discount: with a 12-character suffix and a 3-character
            // discount, both spans run from 12 to 15.
            int arrayLength = suffix.length();
            SpannableString ss = new SpannableString(suffix + discount);
            ss.setSpan(colorSpan, arrayLength, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(sizeSpan, arrayLength, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageContent.setText(ss);
            mPayOrderDeposit.setText(getString(R.string.pay_course_order_deposit, String.valueOf(bundle.getInt("course_price"))));
            packageId = bundle.getInt("course_package_id");
            payAmount = bundle.getInt("amount");
            extraInfo = bundle.getString("extra");
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView leftView = TitleBarUtils.createIconView(getActivity());
        leftView.setOnClickListener(new PayCourseDepositFragment$8(this));
        return leftView;
    }

    @Override
    public void onBindLeftView(ViewGroup parent) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        titleView.setText(R.string.pay_course_deposit_title);
        return titleView;
    }

    @Override
    public void onBindTitleView(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void onPayFinish(boolean success, String result) {

        // Re-enabled before branching so that a failed payment can be retried.
        canSubmit = true;

        if (success) {
            openResultPage();
        } else {
            AppMethods.showToast("支付失败");
            Log.d("onPayFinish", result);
        }
    }

    void openResultPage() {
        // The result page receives the same arguments bundle, and both broadcasts go out before
        // this activity finishes.
        TerminalActivity.startFragment(getActivity(), BuyCoursePackageResultFragment.class, getArguments());
        getActivity().sendBroadcast(new Intent("refresh_teacher_action"));
        getActivity().sendBroadcast(new Intent("finish_self_action"));
        getActivity().finish();
    }

    @Override
    public void onPayWayChanged() {
        // -1 means no row is selected; disabling the button keeps done() from running without a
        // selection.
        if (payWayAdapter.getSelectedPosition() == -1) {
            mBuyCourse.setEnabled(false);
        } else {
            mBuyCourse.setEnabled(true);
        }
    }

    void showPasswordDialog(final String extraInfo) {
        // Re-enabled because the flow now waits on the user; from here, repeat submits are guarded
        // by the progress-dialog check in the submit handler.
        canSubmit = true;

        final TeachDialog.Builder b = new TeachDialog.Builder(getActivity());
        b.setTitle(R.string.pay_password_title);
        b.addEditText(null, "", 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, R.drawable.edittext_bg);
        // Matches the upper bound of 20 that the submit handler checks.
        b.setMaxLength(20);
        final TeachDialog teachDialog = b.create();
        teachDialog.setPositiveButton(getActivity().getResources().getString(R.string.verify_submit_problem),
                new PayCourseDepositFragment$3(this, teachDialog, extraInfo));
        teachDialog.setNegativeButton(getActivity().getResources().getString(R.string.pay_course_forget_password),
                new PayCourseDepositFragment$4(this));
        teachDialog.show();

        AppInfo.getUiHandler().post(new PayCourseDepositFragment$5(this, teachDialog));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_course_deposit_fragment, null);
        ButterKnife.inject(this, view);
        mConfirmOrderTitle.setTitleBarListener(this);

        // Spans must exist before loadArguments applies them.
        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.list_item_title_text_small));
        loadArguments();

        dialog = Methods.createProgressDialog(getActivity(), getResources().getString(R.string.common_handling));

        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_aaabaf));

        payWayAdapter = new PayWayAdapter(getActivity());
        payWayAdapter.setChangedListener(this);
        mPayWayList.setAdapter(payWayAdapter);

        List<PayWayModel> models = new ArrayList<PayWayModel>();
        PayWayModel model;
        // Descriptor rows keep descriptor order, so positions match payDescriptors indexes; each
        // row gets the same icon and description and starts checked.
        if (payDescriptors != null && payDescriptors.size() > 0) {
            for (IPayDescriptor iPayDescriptor : (List<IPayDescriptor>) payDescriptors) {
                model = new PayWayModel();
                model.name = iPayDescriptor.getName();
                model.iconId = R.drawable.class2_pay_bank;
                model.desc = getString(R.string.receive_immediate);
                model.checked = true;
                models.add(model);
            }
        }

        // The wallet row is always appended last, at index payDescriptors.size(); done() and the
        // balance update both rely on this.
        model = new PayWayModel();

        model.name = getString(R.string.pay_by_wallet);
        model.iconId = R.drawable.class2_pay_wal;
        models.add(model);

        payWayAdapter.setItems(models);

        // The balance request is sent after the adapter has its rows, because its reply updates
        // the last row.
        checkWalletBalance();

        return view;
    }

    /** 检查钱包余额 */
    private void checkWalletBalance() {
        ServiceProvider.getWalletInfo(new PayCourseDepositFragment$2(this));
    }

}
