/*
 * Shows a summary of a course order built entirely from the fragment arguments, and on confirm
 * passes those same arguments on to PayCourseDepositFragment through TerminalActivity.
 * onCreateView inflates the layout, binds the views, makes this fragment the title bar's listener,
 * builds the color and size spans, registers a receiver for "finish_self_action", and then calls
 * bindCourseInfo. The spans must exist before bindCourseInfo runs because it applies them. When
 * the broadcast arrives, the receiver closes the hosting activity, and onDestroy unregisters it.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;

/**
 * Implements ITitleBar so that the title bar can ask this fragment for its left, right and center
 * views.
 */
public class ConfirmCourseOrderFragment extends Fragment implements ITitleBar {

    @InjectView(R.id.confirm_order_title)
    TitleBar mConfirmOrderTitle;

    @InjectView(R.id.teacher_head_iv)
    RoundedImageView mTeacherImg;

    @InjectView(R.id.teacher_name)
    TextView mTeacherName;

    @InjectView(R.id.course_name)
    TextView mCourseName;

    @InjectView(R.id.course_package_content)
    TextView mBuyCoursePackageContent;

    @InjectView(R.id.tutor_way)
    TextView mTutorWay;

    @InjectView(R.id.course_price)
    TextView mCoursePrice;

    @InjectView(R.id.course_package_time)
    TextView mBuyCoursePackageTime;

    @InjectView(R.id.course_confirm_total)
    TextView mBuyCoursePackageTotal;

    /**
     * All four spans are built in onCreateView and stay null before that point, so bindCourseInfo
     * may only run afterwards.
     */
    private ForegroundColorSpan detailColorSpan; // 红色 Span for 上课时间、总价
    private ForegroundColorSpan priceSpan; // 金额 Span
    private ForegroundColorSpan packageNameSpan; // 折扣 颜色 Span
    private AbsoluteSizeSpan discountSizeSpan; // 折扣 字体大小 Span

    /**
     * Read from the "teacher" argument in bindCourseInfo; it stays null when that key is absent.
     */
    private TeacherItem teacher;

    /**
     * Finishes the whole hosting activity, not only this fragment, when the "finish_self_action"
     * broadcast arrives.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    /**
     * 填充数据
     */
    private void bindCourseInfo() {
        // Without arguments, no view is filled in and each keeps its layout default.
        Bundle arguments = getArguments();
        if (arguments != null) {

            // 教师信息
            teacher = (TeacherItem) arguments.getSerializable("teacher");
            // Head URL and name are checked separately, so a teacher with a name but no head URL
            // still shows the name.
            if( (teacher != null) && !TextUtils.isEmpty(teacher.headUrl) ) {
                mTeacherImg.loadImage(teacher.headUrl);
            }
            if( (teacher != null) && !TextUtils.isEmpty(teacher.name) ) {
                mTeacherName.setText(teacher.name);
            }

            // 课程信息
            mCourseName.setText(arguments.getString("course_name"));

            // For example, package name "10课时" and discount "9折" give "10课时9折".
            SpannableString sp_courseName = new SpannableString(arguments.getString("course_package_name") + arguments.getString("discount"));
            // Both spans run from the end of the package name to the end of the string, so only
            // the discount suffix is recolored and resized; in the example that is characters 4 to
            // 6.
            sp_courseName.setSpan(packageNameSpan, arguments.getString("course_package_name").length(), sp_courseName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp_courseName.setSpan(discountSizeSpan, arguments.getString("course_package_name").length(), sp_courseName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageContent.setText(sp_courseName);

            mTutorWay.setText(arguments.getString("tutor_way") + " - ");

            // Bundle.getInt returns 0 when the key is missing. The span covers as many characters
            // as the price has digits, counted from the start, so it matches the number only if
            // course_common_price puts it first; a price of 120 colors characters 0 to 3.
            int priceInt = arguments.getInt("course_price");
            SpannableString sp_price = new SpannableString(getString(R.string.course_common_price, priceInt));
            sp_price.setSpan(priceSpan, 0, String.valueOf(priceInt).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCoursePrice.setText(sp_price);

            // Lesson count is handled the same way: it is turned to text first so its length sets
            // where the span ends.
            String timeLongStr = String.valueOf(arguments.getInt("course_time_long"));
            SpannableString sp_timeLong = new SpannableString(getString(R.string.course_common_time, timeLongStr));
            sp_timeLong.setSpan(detailColorSpan, 0, timeLongStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageTime.setText(sp_timeLong);

            // The total arrives already as a string and is put into the format as it is; its own
            // length sets where the red span ends.
            String totalStr = arguments.getString("course_cost");
            SpannableString sp_cost = new SpannableString(getString(R.string.course_common_total, totalStr));
            sp_cost.setSpan(detailColorSpan, 0, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageTotal.setText(sp_cost);
        }
    }

    /**
     * 标题栏
     */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // The back icon finishes the hosting activity, not only this fragment.
        ImageView backView = TitleBarUtils.createIconView(getActivity());
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return backView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        TextView orderButton = TitleBarUtils.createTitleTextView(context);
        orderButton.setText(R.string.confirm_order_btn);
        return orderButton;
    }

    @Override
    public void onRightViewAttached(ViewGroup parent) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup parent) {
        return null;
    }

    /**
     * Forwards the unchanged arguments bundle, so the payment screen reads the same keys that
     * bindCourseInfo used here.
     */
    @OnClick(R.id.confirm_order_commit)
    void done() {
        TerminalActivity.startFragment(getActivity(), PayCourseDepositFragment.class,
                getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the XML are not applied against
        // container.
        View root = inflater.inflate(R.layout.confirm_course_order_layout,
                null);
        // Binding must come before setTitleBarListener, because mConfirmOrderTitle is only
        // assigned by it.
        ButterKnife.inject(this, root);
        mConfirmOrderTitle.setTitleBarListener(this);

        detailColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.new_red));
        priceSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_detail));
        packageNameSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_mine));
        discountSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.discount_size));

        // Registered on the activity's context, and paired with the unregister call in onDestroy.
        IntentFilter filter = new IntentFilter("finish_self_action");
        getActivity().registerReceiver(finishReceiver, filter);

        bindCourseInfo();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity().unregisterReceiver(finishReceiver);
    }
}
