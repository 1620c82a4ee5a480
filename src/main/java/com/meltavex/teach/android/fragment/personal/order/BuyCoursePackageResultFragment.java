/*
 * Result screen after buying a course package, offering a button to go on and book a lesson.
 * onCreateView binds the views, registers itself as the title bar's ITitleBar, and fills the texts
 * from the fragment arguments: package name with a highlighted discount suffix, course duration,
 * course name and price. It also stores the teacher, course and model ids. onOrderClick either
 * just finishes the activity or opens OrderCourseFragment with those ids and then finishes. The
 * left title-bar icon also finishes the activity.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.OrderCourseFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;

public class BuyCoursePackageResultFragment extends Fragment implements ITitleBar {
    @InjectView(R.id.buy_course_result_title)
    TitleBar mBuyCourseResultTitle;
    @InjectView(R.id.buy_course_result)
    TextView mBuyCourseResult;
    @InjectView(R.id.buy_course_name)
    TextView mBuyCourseName;
    @InjectView(R.id.buy_course_package)
    TextView mBuyCoursePackageContent;
    @InjectView(R.id.buy_course_time)
    TextView buyCourseTimeLong;
    private ForegroundColorSpan highlightSpan;
    private AbsoluteSizeSpan sizeSpan;
    private long teacherId;
    private int courseId;
    private int modelId;
    private boolean directBack;

    /**
     * Left slot: an icon that closes the hosting activity. It is built with getActivity() rather
     * than the context passed in.
     */
    @Override
    public View createLeftView(Context context, ViewGroup viewGroup) {
        ImageView imageView = TitleBarUtils.createIconView(getActivity());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return imageView;
    }

    @Override
    public void onLeftAttached(ViewGroup viewGroup) {

    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        // Right slot: a plain text label with no click handler.
        TextView textView = TitleBarUtils.createTitleTextView(context);
        textView.setText(2131427508);

        return textView;
    }

    @Override
    public void onRightAttached(ViewGroup viewGroup) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup viewGroup) {
        // Returns null, so this fragment supplies no view for the center slot.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903085, null);
        ButterKnife.inject(this, view);

        mBuyCourseResultTitle.setTitleBarListener(this);

        highlightSpan = new ForegroundColorSpan(getResources().getColor(2131165246));
        sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(2131296299));

        Bundle args = getArguments();
        // Without arguments the texts keep their layout values, the ids stay 0 and directBack
        // stays false.
        if (args != null) {
            int coursePrice = args.getInt("course_price");
            TeacherItem teacher = (TeacherItem) args.getSerializable("teacher");
            if (teacher != null) {
                // teacherId stays 0 when no teacher was passed.
                teacherId = teacher.sessionId;
            }
            directBack = args.getBoolean("direct_back");
            // A missing course_time_long reads as 0 and is shown as "0".
            String courseTime = String.valueOf(args.getInt("course_time_long"));
            String packageName = args.getString("course_package_name");
            String discount = args.getString("discount");
            // Spans start at packageName's length, so only the discount suffix is colored and
            // resized. Example: "Pkg" plus "-10%" gives "Pkg-10%", and the spans cover indices 3
            // to 7.
            SpannableString ss = new SpannableString(packageName + discount);
            ss.setSpan(highlightSpan, packageName.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(sizeSpan, packageName.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageContent.setText(ss);
            buyCourseTimeLong.setText(getString(2131428046, courseTime));
            mBuyCourseName.setText(args.getString("course_name"));
            // The price is passed as an int format argument to the string resource.
            mBuyCourseResult.setText(getString(2131428111, coursePrice));

            courseId = args.getInt("course_id");
            modelId = args.getInt("model_id");
        }

        return view;
    }

    @OnClick(R.id.order_course)
    void onOrderClick() {
        // direct_back only closes the screen; otherwise the stored ids go to OrderCourseFragment
        // as teacher_id, course_id and model_id.
        if (directBack) {
            getActivity().finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("teacher_id", teacherId);
            bundle.putInt("course_id", courseId);
            bundle.putInt("model_id", modelId);
            TerminalActivity.startFragment(getActivity(), OrderCourseFragment.class, bundle);
            // Finishing after the start removes this result screen, so back from the booking
            // screen does not return to it.
            getActivity().finish();
        }
    }
}
