/*
 * Shows a confirmation screen for buying a course package and submits the purchase. onCreateView
 * binds the layout, creates the text spans and registers a receiver for the "finish_self_action"
 * broadcast. It then calls fillCourseInfo, which fills the views from the fragment arguments and
 * keeps the TeacherItem in a field. Tapping the done view sends package, teacher session, course,
 * model and amount to ServiceProvider.buyCoursePackage. On an accepted response it posts a
 * CoursePacketEvent and, when the nested status code is 0, shows a dialog whose buttons both end
 * by finishing the screen.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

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
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.HomeActivity;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.fragment.wallet.CoursePacketEvent;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog.Builder;

import de.greenrobot.event.EventBus;

/**
 * Acts as its own title-bar listener: the title bar asks the create methods below for a back icon,
 * a title text and a right view, and the right view is null.
 */
public class ConfirmCourseOrderFragment extends Fragment implements ITitleBar {
    @InjectView(2131230893)
    RoundedImageView mTeacherImg;
    @InjectView(2131230970)
    TextView mTeacherName;
    @InjectView(2131230972)
    TextView mCourseName;
    @InjectView(2131230896)
    TextView mBuyCoursePackageContent;
    @InjectView(2131231020)
    TextView mTutorWay;
    @InjectView(2131231022)
    TextView mBuyCoursePackageTime;
    @InjectView(2131231023)
    TextView mBuyCoursePackageTotal;
    @InjectView(2131231019)
    TitleBar mConfirmOrderTitle;
    @InjectView(2131231021)
    TextView mCoursePrice;

    /**
     * All three spans are built from resources in onCreateView and applied in fillCourseInfo;
     * priceSpan is shared by the price, time and total texts.
     */
    private ForegroundColorSpan priceSpan;
    private ForegroundColorSpan packageNameSpan;
    private AbsoluteSizeSpan discountSpan;

    /**
     * Set in fillCourseInfo from the "teacher" argument; done reads its sessionId, so done depends
     * on fillCourseInfo having run first.
     */
    private TeacherItem teacher;

    /**
     * Closes the host activity whenever a "finish_self_action" broadcast arrives, including the
     * one this fragment sends from finish.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // The back icon closes only this activity and sends no finish broadcast.
        ImageView view = TitleBarUtils.createIconView(getActivity());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView view = TitleBarUtils.createTitleTextView(context);
        view.setText(R.string.add_course_title);
        return view;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    /**
     * Does nothing without arguments. Bundle.getInt returns 0 for any of the four keys that are
     * absent, so a missing id is sent as 0.
     */
    @OnClick(2131231024)
    void done() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            int packageId = arguments.getInt("course_package_id");
            int courseId = arguments.getInt("course_id");
            int modelId = arguments.getInt("model_id");
            int amount = arguments.getInt("amount");
            ServiceProvider.buyCoursePackage(packageId, teacher.sessionId, courseId,
                    modelId, amount, new INetResponse() {
                @Override
                public void onResult(INetRequest iNetRequest, JsonValue response) {
                    if (response instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) response;
                        // The CoursePacketEvent with status 0 is posted for any response
                        // ServiceError.noError accepts, before the nested status code is checked.
                        // Listeners therefore hear about it even when the dialog is not shown.
                        if (ServiceError.noError(jsonObject)) {
                            CoursePacketEvent event = new CoursePacketEvent();
                            event.status = 0;
                            EventBus.getDefault().post(event);
                            JsonObject element = jsonObject.getJsonObject("status");
                            if (element != null) {
                                int code = (int) element.getNum("code");
                                if (code == 0) {
                                    // The dialog is posted to the UI handler so it is built on the
                                    // main thread. The isAdded check skips it if the fragment left
                                    // its activity while the request was pending.
                                    AppInfo.getUiHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isAdded()) {
                                                return;
                                            }
                                            showConfirmDialog();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_course_order_layout, null);
        ButterKnife.inject(this, view);
        mConfirmOrderTitle.setTitleBarListener(this);
        // The spans must exist before fillCourseInfo below, which applies them.
        priceSpan = new ForegroundColorSpan(getResources().getColor(R.color.price));
        packageNameSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_package_name));
        discountSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.smaller_15sp));
        IntentFilter filter = new IntentFilter("finish_self_action");
        getActivity().registerReceiver(finishReceiver, filter);
        fillCourseInfo();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(finishReceiver);
    }

    /**
     * Teacher image and name are set only when the teacher is present and the value is non-empty;
     * the other argument values are written as received.
     */
    private void fillCourseInfo() {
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
            String packageName = arguments.getString("course_package_name");
            String discount = arguments.getString("discount");
            // The package name and discount are joined, and both spans cover only the discount
            // tail. For example, "Basic" plus "20%" gives spans over offsets 5 to 8, styling just
            // "20%".
            SpannableString ss = new SpannableString(packageName + discount);
            ss.setSpan(packageNameSpan, packageName.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(discountSpan, packageName.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageContent.setText(ss);

            mTutorWay.setText(arguments.getString("tutor_way") + " - ");
            int price = arguments.getInt("course_price");
            SpannableString priceSpannable = new SpannableString(getString(R.string.course_price_text, price));
            // Colouring from offset 0 relies on the formatted course_price_text beginning with the
            // number; for a price of 120 the span covers offsets 0 to 3.
            priceSpannable.setSpan(priceSpan, 0, String.valueOf(price).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCoursePrice.setText(priceSpannable);

            String timeLong = String.valueOf(arguments.getInt("course_time_long"));
            SpannableString totalTime = new SpannableString(getString(R.string.course_time, timeLong));
            // String.valueOf on a String returns it unchanged, so the span length is the digit
            // count of the time, for example 2 for 10.
            totalTime.setSpan(priceSpan, 0, String.valueOf(timeLong).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageTime.setText(totalTime);

            String cost = arguments.getString("course_cost");
            SpannableString totalCost = new SpannableString(getString(R.string.course_total, cost));
            // The cost is already a string, so its own length bounds the coloured prefix.
            totalCost.setSpan(priceSpan, 0, cost.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageTotal.setText(totalCost);
        }
    }

    // Also closes every other screen that listens for the same action.
    final void finish() {
        getActivity().sendBroadcast(new Intent("finish_self_action"));
        getActivity().finish();
    }

    /**
     * Built only after a successful purchase. Both buttons end in finish, and because the dialog
     * cannot be cancelled, the user must pick one of them.
     */
    final void showConfirmDialog() {
        Builder builder = new Builder(getActivity());
        builder.setTitle(R.string.add_course_success_dialog_title).
                setMessage(R.string.add_course_success_dialog_content);
        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(R.string.chat), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens HomeActivity on tab index 3 before this screen is finished; the negative
                // button finishes without opening it.
                HomeActivity.startWithTab(getActivity(), 3, null);
                finish();
            }
        });
        dialog.setNegativeButton(getActivity().getResources().getString(R.string.going_study), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
