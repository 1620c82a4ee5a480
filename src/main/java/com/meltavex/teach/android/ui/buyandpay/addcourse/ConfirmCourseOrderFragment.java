/*
 * Shows a summary of a course order taken from the fragment arguments and sends the order when the
 * user confirms. onCreateView inflates and binds the views, builds the three styling spans,
 * registers a receiver for a private finish broadcast and then calls fillCourseInfo, which needs
 * the spans to exist already. done reads ids from the same arguments and sends the order through
 * ServiceProvider. On a passing result it posts a CoursePacketEvent, and when the status code is 0
 * it shows a dialog on the UI thread. Both dialog buttons call finish, which broadcasts the finish
 * action so any activity whose fragment registered the receiver closes too.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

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
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.orders.CoursePacketEvent;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

/**
 * Implements ITitleBar so the title bar can ask this fragment for its back button and title view;
 * it supplies no right view.
 */
public class ConfirmCourseOrderFragment extends Fragment implements ITitleBar {
    @InjectView(R.id.teacher_img)
    RoundedImageView mTeacherImg;

    @InjectView(R.id.teacher_name)
    TextView mTeacherName;

    @InjectView(R.id.course_name)
    TextView mCourseName;

    @InjectView(R.id.buy_course_package_content)
    TextView mBuyCoursePackageContent;

    @InjectView(R.id.tutor_way)
    TextView mTutorWay;

    @InjectView(R.id.buy_course_package_time)
    TextView mBuyCoursePackageTime;

    @InjectView(R.id.buy_course_package_total)
    TextView mBuyCoursePackageTotal;

    @InjectView(R.id.confirm_order_title)
    TitleBar mConfirmOrderTitle;

    /**
     * Colours the number at the start of the price, hour-count and total strings; created in
     * onCreateView and applied to three strings in fillCourseInfo.
     */
    private ForegroundColorSpan priceColorSpan;

    /**
     * This span and discountSizeSpan style only the discount text that follows the package name.
     */
    private ForegroundColorSpan packageColorSpan;

    private AbsoluteSizeSpan discountSizeSpan;

    /**
     * Set from the "teacher" argument in fillCourseInfo; done reads its teacherId when sending the
     * order.
     */
    private TeacherItem teacher;

    @InjectView(R.id.course_price)
    TextView mCoursePrice;

    /**
     * Closes the host activity when the finish broadcast arrives; registered in onCreateView and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getActivity().finish();
            }
    };

    /**
     * Shared by the sender in finish and the filter in onCreateView, so both must keep this same
     * value.
     */
    private static final String kFinishSelfAction = "finish_self_action";

    /**
     * Broadcasts first so other registered screens close, then closes this activity; this
     * fragment's own receiver also gets the broadcast.
     */
    final void finish() {
        getActivity().sendBroadcast(new Intent(kFinishSelfAction));
        getActivity().finish();
    }

    /**
     * Copies order details from the arguments into the views and does nothing when there are no
     * arguments. The avatar and the teacher name are set only when the teacher and that value are
     * present and non-empty.
     */
    private void fillCourseInfo() {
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

            String coursePackageName = bundle.getString("course_package_name");
            String discount = bundle.getString("discount");
            // The discount is appended right after the package name, and both spans cover only the
            // discount. For example, a name of 5 characters and a discount of 3 give a span from
            // index 5 to 8.
            SpannableString packageString = new SpannableString(coursePackageName + discount);
            packageString.setSpan(packageColorSpan, coursePackageName.length(), packageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            packageString.setSpan(discountSizeSpan, coursePackageName.length(), packageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageContent.setText(packageString);

            String tutorWay = bundle.getString("tutor_way");
            mTutorWay.setText(tutorWay + " - ");

            int coursePrice = bundle.getInt("course_price");
            SpannableString priceString = new SpannableString(getString(R.string.confirm_order_course_price, coursePrice));
            // The span starts at index 0 and covers as many characters as the price has digits, 3
            // for 120. It marks the price only where the string resource puts the number first.
            priceString.setSpan(priceColorSpan, 0, String.valueOf(coursePrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCoursePrice.setText(priceString);

            // The hour count is turned into a string first so that its length can bound the
            // coloured span, in the same way as the price above.
            String coursePackageTimeLong = String.valueOf(bundle.getInt("course_time_long"));
            SpannableString packageTimeLong = new SpannableString(getString(R.string.order_course_packet_time, coursePackageTimeLong));
            packageTimeLong.setSpan(priceColorSpan, 0, coursePackageTimeLong.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageTime.setText(packageTimeLong);

            // Unlike the integer price, the total arrives as a string, and its length bounds the
            // coloured prefix.
            String coursePackageCost = bundle.getString("course_cost");
            SpannableString packageCostAll = new SpannableString(getString(R.string.order_course_packet_total, coursePackageCost));
            packageCostAll.setSpan(priceColorSpan, 0, coursePackageCost.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuyCoursePackageTotal.setText(packageCostAll);

        }
    }

    /**
     * Sends the order using the ids stored in the arguments and sends nothing when there are no
     * arguments. The outcome is handled in the response callback below.
     */
    @OnClick(R.id.done)
    void done() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for any missing key, so an absent id is sent as 0.
            int packetId = bundle.getInt("course_package_id");
            int courseId = bundle.getInt("course_id");
            int tutorWayId = bundle.getInt("model_id");
            int amount = bundle.getInt("amount");

            ServiceProvider.addFavoriteCourse(packetId, teacher.teacherId, courseId, tutorWayId, amount, new INetResponse() {
                @Override
                public void onResponse(INetRequest iNetRequest, JsonValue response) {
                    if (response instanceof JsonObject) {
                        final JsonObject jsonObject = (JsonObject) response;
                        // Stops when ServiceError.checkResult rejects the response, so no event is
                        // posted and no dialog is shown.
                        if (!ServiceError.checkResult(jsonObject)) {
                            return;
                        }
                        // Posted before the status code is checked, so listeners hear of the order
                        // whenever checkResult passes; the event they receive always carries
                        // packetId 0.
                        CoursePacketEvent event = new CoursePacketEvent();
                        event.packetId = 0;
                        EventBus.getDefault().post(event);
                        JsonObject status = jsonObject.getJsonObject("status");
                        if (status != null) {
                            int code = (int) status.getNum("code");
                            if (code == 0) {
                                // Posting to the UI handler puts the dialog work on the main
                                // thread. The isAdded check skips it if the fragment was detached
                                // while the request was running.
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
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of its two buttons, and both of
     * them end the screen through finish.
     */
    final void showConfirmDialog(){
        final TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setTitle(R.string.order_success).setMessage(R.string.order_suc_reduce_money);
        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(R.string.go_to_learn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the home screen on tab index 3 before finishing this screen.
                HomeActivity.startWithTab(getActivity(), 3, null);
                finish();
            }
        });

        dialog.setNegativeButton(getActivity().getResources().getString(R.string.no_remind_any_more),new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        //返回
        ImageView backBtn = TitleBarUtils.createBackView(getActivity());
        // Back only closes this activity; unlike finish, it sends no broadcast to other screens.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return backBtn;
    }

    @Override
    public void onLeftViewAdded(ViewGroup container) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        //标题
        TextView titleTV = TitleBarUtils.createTitleView(context);
        titleTV.setText(R.string.confirm_order_title);
        return titleTV;
    }

    @Override
    public void onMiddleViewAdded(ViewGroup container) {

    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout parameters are applied to the root
        // view.
        View view = inflater.inflate(R.layout.confirm_course_order, null);
        ButterKnife.inject(this, view);

        // Makes this fragment the title bar's source of its left and middle views.
        mConfirmOrderTitle.setTitleBarListener(this);

        // The spans must exist before fillCourseInfo runs below, because it applies them.
        priceColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.price));
        packageColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_item_one_category));
        discountSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.list_text_size));

        IntentFilter filter = new IntentFilter(kFinishSelfAction);
        // Registered on the activity and paired with the unregister call in onDestroy.
        getActivity().registerReceiver(finishReceiver, filter);
        fillCourseInfo();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; getActivity still returns the activity at this point because
        // the fragment is not detached until later.
        getActivity().unregisterReceiver(finishReceiver);
    }
}
