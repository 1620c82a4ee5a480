/*
 * Shows a full group class that can no longer be joined. onCreate reads the GroupClass passed in
 * the arguments. onCreateView inflates the layout, binds the views through ButterKnife and
 * registers this fragment with the title bar as its ITitleBar. onViewCreated then fills in the
 * class name, price, hours, enrolment count and deadline, or hides that block when no class was
 * passed. The two bottom buttons either just finish the host activity or send a broadcast first
 * and then finish it.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.DateFormat;

/**
 * 名额已满页面
 */
public class GroupClassNoVacancyFragment extends Fragment implements ITitleBar {
    @InjectView(2131231149)
    TitleBar mNoVacancyTb;

    @InjectView(2131231132)
    TextView mClassNameTv;
    @InjectView(2131231134)
    TextView mClassTotalTimeTv;
    @InjectView(2131231147)
    TextView mClassEnrollStateTv;
    @InjectView(2131231141)
    TextView mClassEnrollEndTimeTv;
    @InjectView(2131231131)
    TextView mClassPriceTv;
    @InjectView(2131231150)
    LinearLayout mOtherClassLl;

    /**
     * Stays null when there are no arguments or no 'group_class' entry; onViewCreated then hides
     * the class details.
     */
    GroupClass groupClass = null;

    /**
     * 读取传递参数
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getSerializable returns null for a key that isn't there, so groupClass can still be
            // null after this.
            groupClass = (GroupClass) bundle.getSerializable("group_class");
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // Built from getActivity() rather than the passed context; tapping it finishes the host
        // activity.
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
    public void onLeftViewAttached(ViewGroup parent) {}

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView titleTV = TitleBarUtils.createTitleTextView(context);
        titleTV.setText("名额已满");
        return titleTV;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {}

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read here, before onCreateView and onViewCreated, so groupClass is
        // ready when the views are filled.
        super.onCreate(savedInstanceState);

        // 读取传递参数
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view itself.
        View view =inflater.inflate(2130903153, null);
        // Injection must come before setTitleBarListener, because mNoVacancyTb is null until
        // ButterKnife assigns it.
        ButterKnife.inject(this, view);
        mNoVacancyTb.setTitleBarListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (groupClass != null) {
            mOtherClassLl.setVisibility(View.VISIBLE);

            // The second course name is appended after ' - ' only when it is non-empty: 'A' and
            // 'B' give 'A - B', while 'A' and '' give just 'A'.
            if (TextUtils.isEmpty(groupClass.getCourseForthName())) {
                mClassNameTv.setText(groupClass.getCourseName());
            } else {
                mClassNameTv.setText(groupClass.getCourseName() + " - " + groupClass.getCourseForthName());
            }

            mClassPriceTv.setText(String.valueOf(groupClass.getTotalMoney()));

            // Only the number is coloured. For totalTime 12 the text '12课时' has length 4, and
            // subtracting 2 drops the two-character suffix, so the span runs from 0 to 2.
            SpannableStringBuilder ssb = new SpannableStringBuilder(groupClass.getTotalTime() + "课时");
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(2131165204));
            ssb.setSpan(fcs, 0, ssb.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mClassTotalTimeTv.setText(ssb);

            ssb = new SpannableStringBuilder(groupClass.getEnrollNum() + "/" + groupClass.getMaximum());
            fcs = new ForegroundColorSpan(getResources().getColor(2131165204));
            // The span covers just the enrolled count, measured by that number's own string
            // length. For 8 enrolled out of 10 the text is '8/10' and the span runs from 0 to 1.
            ssb.setSpan(fcs, 0, String.valueOf(groupClass.getEnrollNum()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mClassEnrollStateTv.setText(ssb);

            mClassEnrollEndTimeTv.setText(DateFormat.formatDate(groupClass.getDeadline()));

        } else {
            mOtherClassLl.setVisibility(View.GONE);
        }
    }

    /**
     * Wired up by the view injector; it finishes the activity without notifying anything else.
     */
    @OnClick(2131231151)
    protected void finishActivity() {
        getActivity().finish();
    }

    @OnClick(2131231152)
    protected void finishWithBroadcast() {
        // The broadcast is sent before finish() is called, while getActivity() is still available;
        // any receiver registered for this action gets it.
        Intent intent = new Intent("com.meltavex.teach.android.groupclass.finish");
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }
}
