/*
 * Shows the result screen after a course package purchase, built entirely from the fragment's
 * arguments. onCreateView inflates the layout, binds the views, and registers this fragment with
 * the title bar. The title bar then asks the fragment for a back button that finishes the host
 * activity and for a title, with no right view. The arguments supply the cost, course name,
 * location, duration, teacher, class type and trial flag. Rows whose values are zero or empty are
 * hidden, and the class type picks the labels. The order button later reads the trial flag to
 * choose which home tab to open.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.text.SimpleDateFormat;

/**
 * 购买课程包，结果页面
 */
public class BuyCoursePackageResultFragment extends Fragment implements ITitleBar {

    /**
     * The view fields below are set in onCreateView and cleared in onDestroyView, so they are only
     * usable while the view exists.
     */
    @InjectView(2131230896)
    TitleBar mBuyCourseResultTitle;

    @InjectView(2131230897)
    RoundedImageView mTeacherImg;

    @InjectView(2131230898)
    TextView mBuyCourseResult;

    @InjectView(2131230899)
    TextView mBuyCourseNameTv;

    @InjectView(2131230901)
    TextView mBuyTeacherNameTv;

    @InjectView(2131230903)
    TextView mBuyCourseTimeLengthTv;

    @InjectView(2131230904)
    TextView mBuyTeachWayTv;

    @InjectView(2131230906)
    TextView mClassOpenTimeTv;

    @InjectView(2131230905)
    LinearLayout mClassOpenTimeLl;

    @InjectView(2131230908)
    TextView mTeachLocationTv;

    @InjectView(2131230900)
    TextView mBuyTeacherNameTitleTv;

    @InjectView(2131230907)
    LinearLayout mTeachLocationLl;

    @InjectView(2131230902)
    LinearLayout timeLongLayout;

    private long favoriteId;
    /**
     * Stays false unless the arguments say otherwise. orderCourse reads it to pick the tab.
     */
    private boolean isTrial = false;

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView backView = TitleBarUtils.createBackView(getActivity());
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity instead of popping this fragment.
                getActivity().finish();
            }
        });
        return backView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(2131427511);
        return title;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130903087, null);
        // Binding has to come before the next line and everything after it, because they all read
        // the view fields.
        ButterKnife.inject(this, rootView);
        mBuyCourseResultTitle.setTitleBarListener(this);

        Bundle bundle = getArguments();
        // With no arguments, every view keeps whatever the layout sets.
        if (bundle != null) {
            // Bundle getters return 0 for missing numeric keys, so a missing cost, duration or
            // open time acts like zero.
            favoriteId = bundle.getLong("favorite_id");
            double totalFee = bundle.getDouble("course_cost");
            if (bundle.containsKey("is_trial")) {
                isTrial = bundle.getBoolean("is_trial", false);
            }
            // This is an exact comparison. A cost of 0.0, or no cost at all, shows the plain
            // message, while a cost of 128.5 is formatted by Methods.formatDecimal into the
            // placeholder string.
            if (totalFee != 0) {
                mBuyCourseResult.setText(getString(2131428115, Methods.formatDecimal(totalFee)));
            } else {
                mBuyCourseResult.setText(2131428114);
            }

            String courseName = bundle.getString("course_name");
            mBuyCourseNameTv.setText(courseName);

            String teachLocation = bundle.getString("teach_location");
            // Both null and "" hide the whole location row.
            if (TextUtils.isEmpty(teachLocation)) {
                mTeachLocationLl.setVisibility(View.GONE);
            } else {
                mTeachLocationLl.setVisibility(View.VISIBLE);
                mTeachLocationTv.setText(teachLocation);
            }

            int courseTimeLong = bundle.getInt("course_time_long");
            // A duration of 0 or a missing duration hides the row. A value of 45 is passed as the
            // text "45" into the format string.
            if (courseTimeLong == 0) {
                timeLongLayout.setVisibility(View.GONE);
            } else {
                String teachTime = getString(2131428068, String.valueOf(courseTimeLong));
                mBuyCourseTimeLengthTv.setText(teachTime);
            }

            // The arguments must contain "teacher" and "class_type". A missing entry comes back as
            // null, and reading name or switching on null throws.
            TeacherItem teacherItem = (TeacherItem) bundle.getSerializable("teacher");
            mBuyTeacherNameTv.setText(teacherItem.name);

            ClassTypeEnum classType = (ClassTypeEnum) bundle.getSerializable("class_type");
            // Individual teacher types get the teacher label, and organisation types get the
            // organisation label. Each trial organisation type shares its branch with the matching
            // non-trial type. A type with no case leaves both views as the layout set them.
            switch (classType) {
                case NORMAL_CLASS:
                    mBuyTeacherNameTitleTv.setText("授课老师");
                    mBuyTeachWayTv.setText(getString(2131428056));
                    break;
                case GROUP_CLASS:
                    mBuyTeacherNameTitleTv.setText("授课老师");
                    mBuyTeachWayTv.setText(getString(2131427819));
                    // 班课开课时间
                    long groupClassOpenTime = bundle.getLong("group_class_open_time");
                    // The open time is taken as epoch milliseconds and formatted in the default
                    // time zone. With 0 the row keeps the visibility it has in the layout.
                    if (groupClassOpenTime != 0) {
                        mClassOpenTimeLl.setVisibility(View.VISIBLE);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                        mClassOpenTimeTv.setText(format.format(groupClassOpenTime));
                    }
                    break;
                case ORG_NORMAL_CLASS:
                case TRIAL_ORG_NORMAL_CLASS:
                    // 体验课、机构=普通课
                    mBuyTeacherNameTitleTv.setText("授课机构");
                    mBuyTeachWayTv.setText(getString(2131428056));
                    break;
                case ORG_GROUP_CLASS:
                case TRIAL_ORG_GROUP_CLASS:
                    mBuyTeacherNameTitleTv.setText("授课机构");
                    mBuyTeachWayTv.setText(getString(2131427819));
                    break;
                case ORG_YEAR_CARD_CLASS:
                case TRIAL_ORG_YEAR_CARD_CLASS:
                    // 机构课程=年课包
                    mBuyTeacherNameTitleTv.setText("授课机构");
                    mBuyTeachWayTv.setText(getString(2131428091));
                    break;
                case ORG_TIMES_CARD_CLASS:
                case TRIAL_ORG_TIMES_CARD_CLASS:
                    // 机构课程=次课包
                    mBuyTeacherNameTitleTv.setText("授课机构");
                    mBuyTeachWayTv.setText(getString(2131428090));
                    break;
                case ORG_QUARTER_CARD_CLASS:
                case TRIAL_ORG_QUARTER_CARD_CLASS:
                    // 机构课程=季度课包
                    mBuyTeacherNameTitleTv.setText("授课机构");
                    mBuyTeachWayTv.setText(getString(2131428089));
                    break;
                case ORG_HALF_YEAR_CARD_CLASS:
                case TRIAL_ORG_HALF_YEAR_CARD_CLASS:
                    // 机构课程=半年课包
                    mBuyTeacherNameTitleTv.setText("授课机构");
                    mBuyTeachWayTv.setText(getString(2131428088));
                    break;
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(2131230909)
    void orderCourse() {
        Bundle bundle = new Bundle();
        // A trial purchase opens sub-tab 1 of the home screen, and any other purchase opens
        // sub-tab 0.
        bundle.putInt("tab_index", isTrial ? 1 : 0);
        // Tab 3 is passed along with the sub-tab bundle. The activity is then finished, so Back
        // from home does not return to this result.
        HomeActivity.startWithTab(getActivity(), 3, bundle);
        getActivity().finish();
    }
}
