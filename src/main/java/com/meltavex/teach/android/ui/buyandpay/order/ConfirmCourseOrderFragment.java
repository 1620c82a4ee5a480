/*
 * Shows a summary of a course order built from the fragment arguments and, on confirm, hands those
 * same arguments on to the deposit payment screen. onCreateView binds the views, makes this
 * fragment the title bar's listener, builds the colour and size spans, and registers a receiver
 * that closes the host activity. Only after that does it call loadArguments, which fills each view
 * and applies those spans. The receiver is registered in onCreateView and removed in onDestroy,
 * both on the host activity.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/***
 * 确定课程订单
 */
public class ConfirmCourseOrderFragment extends Fragment implements ITitleBar {

    @InjectView(R.id.order_confirm_teacher_img)
    RoundedImageView mTeacherImg;

    @InjectView(R.id.order_confirm_teacher_name)
    TextView mTeacherName;

    @InjectView(R.id.order_confirm_course_name)
    TextView mCourseName;

    @InjectView(R.id.order_confirm_course_package_content)
    TextView mBuyCoursePackageContent;

    @InjectView(R.id.order_confirm_course_tutor_way)
    TextView mTutorWay;

    @InjectView(R.id.order_confirm_course_package_time)
    TextView mBuyCoursePackageTime;

    @InjectView(R.id.order_confirm_course_package_total)
    TextView mBuyCoursePackageTotal;

    @InjectView(R.id.btn_confirm_course_order_title_bar)
    TitleBar mConfirmOrderTitle;

    @InjectView(R.id.order_confirm_course_price)
    TextView mCoursePrice;

    private TeacherItem teacher;

    /**
     * Built in onCreateView before loadArguments runs; durationSpan colours both the duration
     * digits and the cost text.
     */
    private ForegroundColorSpan durationSpan;
    private ForegroundColorSpan coursePriceSpan;
    private ForegroundColorSpan packageSpan;
    private AbsoluteSizeSpan discountSizeSpan;

    /**
     * Any broadcast with the finish_self_action action closes the whole host activity, not just
     * this fragment.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    /**
     * Does nothing when there are no arguments. The teacher photo and name are set only when
     * present and non-empty. The other keys are read unconditionally, and course_package_name and
     * course_cost must be present because their lengths are taken.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            teacher = (TeacherItem) arguments.getSerializable("teacher");
            if (teacher != null && !TextUtils.isEmpty(teacher.headUrl)) {
                mTeacherImg.loadImage(teacher.headUrl);
            }
            if (teacher != null && !TextUtils.isEmpty(teacher.name)) {
                mTeacherName.setText(teacher.name);
            }
            mCourseName.setText(arguments.getString("course_name"));

            String courseName = arguments.getString("course_package_name");
            String discount = arguments.getString("discount");
            // For example, the package name "Basic" (5 chars) plus the discount " 20% off" (8
            // chars) gives 13 chars. The grey and 12-size spans then cover indices 5 to 13, so
            // only the discount part is styled.
            SpannableString spannableString = new SpannableString(courseName + discount);
            spannableString.setSpan(packageSpan, courseName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(discountSizeSpan, courseName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageContent.setText(spannableString);

            mTutorWay.setText(arguments.getString("tutor_way") + " - ");


            int coursePrice = arguments.getInt("course_price");
            SpannableString priceContent = new SpannableString(getString(R.string.course_price, coursePrice));
            // Colours as many leading characters as the price has digits. For example, 120 colours
            // indices 0 to 3, which lines up with the number only when the course_price string
            // begins with it.
            priceContent.setSpan(coursePriceSpan, 0, String.valueOf(coursePrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCoursePrice.setText(priceContent);

            // The int duration is turned into text so that its digit count can size the span; for
            // example, 30 gives a span over the first 2 characters.
            String timeLong = String.valueOf(arguments.getInt("course_time_long"));
            SpannableString durationContent = new SpannableString(getString(R.string.course_package_time,
                    timeLong));
            durationContent.setSpan(durationSpan, 0, timeLong.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageTime.setText(durationContent);

            String cost = arguments.getString("course_cost");
            SpannableString costContent = new SpannableString(getString(R.string.course_cost, cost));
            // The cost arrives as a string, and the dark span covers its full length from index 0.
            costContent.setSpan(durationSpan, 0, cost.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageTotal.setText(costContent);

        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup viewGroup) {
        ImageView imageView = TitleBarUtils.createBackImageView(getActivity());
        // The back arrow closes the host activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return imageView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup viewGroup) {

    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        // Shows only the cancel label; no click listener is attached to it here.
        TextView rightView = TitleBarUtils.createTextView(context);
        rightView.setText(R.string.module_my_teach_cancle);
        return rightView;
    }

    @Override
    public void onRightViewAttached(ViewGroup viewGroup) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Bound to the confirm button through the injector. It opens the deposit payment fragment in a
     * TerminalActivity with the same argument bundle, so every key read here is also available
     * there.
     */
    @OnClick(R.id.btn_confirm_course_order)
    void done() {
        TerminalActivity.start(getActivity(), PayCourseDepositFragment.class,
                getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.buyandpay_order_confirm_fragment, null);
        // Must run before anything touches the annotated fields, which stay null until then.
        ButterKnife.inject(this, root);
        mConfirmOrderTitle.setTitleBarListener(this);

        durationSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_2b2b2b));
        coursePriceSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_ff9600));
        packageSpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_b7b7b7));
        discountSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_12));

        IntentFilter finishIntentFilter = new IntentFilter("finish_self_action");
        getActivity().registerReceiver(finishReceiver, finishIntentFilter);

        // Must come after the spans are built, since loadArguments applies them to the text.
        loadArguments();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(finishReceiver);
    }
}
