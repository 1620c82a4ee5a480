/*
 * Shows the result of buying a course package and offers the next step. onCreateView inflates the
 * layout and binds its views, then registers the fragment as the title bar's builder. It fills the
 * texts from the arguments bundle and keeps the teacher, course and model ids plus the direct_back
 * flag in fields. orderCourse later reads those fields: it either just finishes the activity, or
 * starts OrderCourseFragment with the ids and then finishes. The title bar's back arrow also
 * finishes the activity.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.session.OrderCourseFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class BuyCoursePackageResultFragment extends Fragment implements ITitleBar {

    @InjectView(2131230896)
    TitleBar mBuyCourseResultTitle;

    @InjectView(2131230898)
    TextView mBuyCourseResult;

    /** 课程名**/
    @InjectView(2131230910)
    TextView mBuyCourseName;

    /** 套餐详情**/
    @InjectView(2131230911)
    TextView mBuyCoursePackageContent;

    /** 套餐课时长度**/
    @InjectView(2131230912)
    TextView buyCourseTimeLong;

    /** 优惠信息颜色**/
    private ForegroundColorSpan foregroundSpan;

    /** 优惠信息字号**/
    private AbsoluteSizeSpan sizeSpan;

    /**
     * Taken from the teacher argument; it stays 0 when no teacher was passed.
     */
    private long teacherId;

    private int modelId;

    private int courseId;

    /**
     * When true, the order button only closes this screen instead of opening booking.
     */
    private boolean directBack;

    @Override
    public void onLeftViewAttached(ViewGroup viewGroup) {
    }

    @Override
    public View createLeftView(Context context, ViewGroup viewGroup) {
        ImageView leftView = TitleBarUtils.createBackView(getActivity());
        leftView.setOnClickListener(new BuyCoursePackageResultFragment$1(this));
        return leftView;
    }

    @Override
    public View createTitleView(Context context, ViewGroup viewGroup) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        titleView.setText(R.string.buy_course_result);
        return titleView;
    }

    @Override
    public void onTitleViewAttached(ViewGroup viewGroup) {
    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.buy_course_result_layout, null);
        ButterKnife.inject(this, layout);
        // Must come after inject, because mBuyCourseResultTitle is null until binding runs.
        mBuyCourseResultTitle.setTitleBarListener(this);
        // The spans are built before the arguments are read because the package text below uses
        // them.
        foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.color2));
        sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.secondary_text));
        Bundle bundle = getArguments();
        // Without arguments the views keep their layout text, the ids stay 0 and directBack stays
        // false, so orderCourse opens booking with zero ids.
        if (bundle != null) {
            int coursePrice = bundle.getInt("course_price");
            TeacherItem teacher = (TeacherItem) bundle.getSerializable("teacher");
            if (teacher != null) {
                teacherId = teacher.teacherId;
            }
            // getBoolean yields false when the key is absent, so opening booking is the default.
            directBack = bundle.getBoolean("direct_back");
            int courseTimeLong = bundle.getInt("course_time_long");
            String timeLong = String.valueOf(courseTimeLong);
            String coursePackageName = bundle.getString("course_package_name");
            String discount = bundle.getString("discount");
            // The discount is appended after the name so the spans can cover exactly the appended
            // part. For example, a 6-character name and a 4-character discount give spans from 6
            // to 10. An empty discount, which the chooser sends for a rate of 1.0, makes start
            // equal end, so the spans cover nothing.
            SpannableString nameSpan = new SpannableString(coursePackageName + discount);
            nameSpan.setSpan(foregroundSpan, coursePackageName.length(), nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //将该字符串的颜色变成自定义颜色
            nameSpan.setSpan(sizeSpan, coursePackageName.length(), nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageContent.setText(nameSpan);
            buyCourseTimeLong.setText(getString(R.string.buy_course_result_time_long, timeLong));
            mBuyCourseName.setText(bundle.getString("course_name"));
            mBuyCourseResult.setText(getString(R.string.buy_course_result_course_time, coursePrice));
            // The course and model ids are not shown; they are only passed on by orderCourse.
            courseId = bundle.getInt("course_id");
            modelId = bundle.getInt("model_id");
        }

        return layout;
    }

    /**
     * Invoked through the view injector's debounced listener on the order button.
     */
    @OnClick
    void orderCourse() {
        if (directBack) {
            getActivity().finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("teacher_id", teacherId);
            bundle.putInt("course_id", courseId);
            bundle.putInt("model_id", modelId);
            // Booking is started before this activity finishes, so the result screen is replaced
            // by the booking screen.
            TerminalActivity.start(getActivity(), OrderCourseFragment.class, bundle);
            getActivity().finish();
        }
    }
}
