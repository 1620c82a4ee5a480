/*
 * Confirms a paid group class. onCreate takes the GroupClass and the paid amount from the
 * arguments. onCreateView inflates and binds the layout and registers this fragment with the title
 * bar. onViewCreated writes the payment message plus the class name, hours and location, and hides
 * the class block when no class is available. gotoOrder posts a CoursePacketEvent, opens
 * HomeActivity on a given tab and closes this screen.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.activity.HomeActivity;
import com.meltavex.teach.android.fragment.wallet.CoursePacketEvent;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;

import de.greenrobot.event.EventBus;

public class GroupClassPaySuccessFragment extends Fragment implements ITitleBar {
    @InjectView(2131231153)
    TitleBar mGroupClassPaySuccessTb;

    @InjectView(2131231154)
    TextView mPayResultTv;
    @InjectView(2131231132)
    TextView mClassNameTv;
    @InjectView(2131231134)
    TextView mClassTotalTimeTv;
    @InjectView(2131231139)
    TextView mClassPositionTv;
    @InjectView(2131231155)
    RelativeLayout mClassInfoLl;

    /**
     * Starts as an empty GroupClass, but readArguments overwrites it with whatever the bundle
     * holds. That is null when 'group_class' isn't in the bundle, so onViewCreated still checks
     * for null.
     */
    GroupClass groupClass = new GroupClass();
    /**
     * The paid amount. It stays 0 without arguments, and the bundle default is also 0 when
     * 'course_cost' is absent.
     */
    double courseCost = 0.00d;


    /**
     * 读取传递参数
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupClass = (GroupClass) bundle.getSerializable("group_class");
            courseCost = bundle.getDouble("course_cost", 0.00d);
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // The back icon finishes the host activity directly.
        ImageView returnIv = TitleBarUtils.createIconView(getActivity());
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return returnIv;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView titleTV = TitleBarUtils.createTitleTextView(context);
        titleTV.setText("支付成功");
        return titleTV;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readArguments runs here so both fields are set before onViewCreated uses them.
        super.onCreate(savedInstanceState);

        // 读取传递参数
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view =inflater.inflate(2130903154, null);
        // This must precede setTitleBarListener, because the title bar field is only assigned by
        // this injection.
        ButterKnife.inject(this, view);
        mGroupClassPaySuccessTb.setTitleBarListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set regardless of groupClass, so the amount appears even when the class block is hidden;
        // the number's format comes from Methods.formatMoney.
        mPayResultTv.setText("您已成功支付" + Methods.formatMoney(courseCost) + "元");

        if (groupClass != null) {
            mClassInfoLl.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(groupClass.getCourseForthName())) {
                mClassNameTv.setText(groupClass.getCourseName());
            } else {
                mClassNameTv.setText(groupClass.getCourseName() + " - " + groupClass.getCourseForthName());
            }

            // Two colours split the text. For totalTime 6, '6课时' has length 3, so the first span
            // covers 0 to 1 (the number) and the second covers 1 to 3 (the two-character suffix).
            SpannableStringBuilder ssb = new SpannableStringBuilder(groupClass.getTotalTime() + "课时");
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(2131165204));
            ssb.setSpan(fcs, 0, ssb.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fcs = new ForegroundColorSpan(getResources().getColor(2131165205));
            ssb.setSpan(fcs, ssb.length() - 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mClassTotalTimeTv.setText(ssb);

            mClassPositionTv.setText(groupClass.getLocation());

        } else {
            mClassInfoLl.setVisibility(View.GONE);
        }
    }

    @OnClick(2131231156)
    public void gotoOrder() {
        CoursePacketEvent event = new CoursePacketEvent();
        // The event is posted with type 0 on the default EventBus before navigating, so
        // subscribers that are already registered receive it.
        event.type = 0;
        EventBus.getDefault().post(event);
        // Opens HomeActivity with tab index 3 and no extra data, then finishes this activity so it
        // is removed from the back stack.
        HomeActivity.startWithTab(getActivity(), 3, null);
        getActivity().finish();
    }
}
