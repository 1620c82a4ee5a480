/*
 * Shows one group class's details and lets a logged-in user enroll in it. The class arrives as a
 * serialized argument in onCreate, and onViewCreated fills the views once from that copy. A server
 * request then fetches the full details, merges them into the same groupClass object and refills
 * the views on the UI handler. The enroll button checks login, then asks the server whether
 * enrollment is possible and opens a no-vacancy screen, a chat prompt or the order confirmation
 * screen depending on the answer. A broadcast receiver, registered while the fragment exists,
 * finishes the hosting activity when the finish broadcast arrives.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class GroupClassDetailFragment extends Fragment implements ITitleBar {

    @InjectView(R.id.group_class_detail_tb)
    TitleBar mGroupClassDetailTb;

    @InjectView(R.id.teacher_head_img_riv)
    RoundedImageView mTeacherHeadImgRiv;

    @InjectView(R.id.teacher_name_tv)
    TextView mTeacherNameTv;

    @InjectView(R.id.class_price_tv)
    TextView mClassPriceTv;

    @InjectView(R.id.class_name_tv)
    TextView mClassNameTv;

    @InjectView(R.id.class_total_time_tv)
    TextView mClassTotalTimeTv;

    @InjectView(R.id.class_open_time_tv)
    TextView mClassOpenTimeTv;

    @InjectView(R.id.class_period_time_tv)
    TextView mClassPeriodTimeTv;

    @InjectView(R.id.class_position_tv)
    TextView mClassPositionTv;

    @InjectView(R.id.class_enroll_end_time_tv)
    TextView mClassEnrollEndTimeTv;

    @InjectView(R.id.class_min_student_num_tv)
    TextView mClassMinStudentNumTv;

    @InjectView(R.id.class_introduction_tv)
    TextView mClassIntroductionTv;

    @InjectView(R.id.class_enroll_state_tv)
    TextView mClassEnrollStateTv;

    @InjectView(R.id.enroll_tv)
    TextView mEnrollTv;

    /**
     * Starts as an empty instance so fillViews has something to read. loadArguments may replace
     * it, and the server response mutates it in place, so enroll sees the merged data once the
     * response has arrived.
     */
    GroupClass groupClass = new GroupClass();
    /**
     * Created in onCreateView and shown in onViewCreated; only the detail response callback
     * dismisses it.
     */
    Dialog progressDialog;

    /**
     * Without arguments the empty default instance stays. If the bundle lacks the key,
     * getSerializable returns null, and the null checks in fillViews, loadDetailFromServer and
     * enroll then skip their work.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupClass = (GroupClass) bundle.getSerializable("group_class");
        }
    }

    /**
     * Any response dismisses the dialog before the body is checked, even a failed result. Data is
     * merged only when ServiceError.checkResult passes, a data object exists and the fragment is
     * still active.
     */
    private void loadDetailFromServer() {
        if (groupClass != null) {
            ServiceProvider.getGroupClassesDetail(groupClass.getTeacherId(), groupClass.getGroupClassId(), new INetResponse() {
                @Override
                public void onResponse(INetRequest request, JsonValue response) {
                    Methods.dismissDialog(getActivity(), progressDialog);
                    if (response instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) response;
                        if (ServiceError.checkResult(jsonObject)) {
                            JsonObject jsonData = jsonObject.getJsonObject("data");
                            if (jsonData != null && Methods.isFragmentActive(GroupClassDetailFragment.this)) {
                                // fillFromJson updates the existing object rather than replacing
                                // it, so the reference later passed to enroll carries the server
                                // fields.
                                groupClass.fillFromJson(jsonData);

                                // Posting to the UI handler keeps the view updates on the main
                                // thread, whatever thread delivers the response.
                                AppInfo.getUiHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fillViews();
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
     * In the normal flow this runs twice, first with argument data and then after the server
     * merge, so every field is set unconditionally to overwrite the first pass. It reads injected
     * views, so it must not run before onCreateView.
     */
    protected void fillViews() {
        if (groupClass != null) {
            mTeacherNameTv.setText(groupClass.getTeacherName());

            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.default_head;
            options.imageOnFail = R.drawable.default_head;
            mTeacherHeadImgRiv.loadImage(groupClass.getTeacherHeadUrl(), options, null);

            // Example: course name "Math" with a non-empty getCourseForthName value "Algebra"
            // shows "Math - Algebra"; an empty or null value shows "Math" alone.
            if (TextUtils.isEmpty(groupClass.getCourseForthName())) {
                mClassNameTv.setText(groupClass.getCourseName());
            } else {
                mClassNameTv.setText(groupClass.getCourseName() + " - " + groupClass.getCourseForthName());
            }
            mClassPriceTv.setText(String.valueOf(groupClass.getTotalMoney()));

            // The span bounds rely on the appended unit suffix being exactly two characters. For a
            // total of 12 the text has four characters: the number at [0,2) is green and the
            // suffix at [2,4) is dark gray.
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(groupClass.getTotalTime() + "课时");
            spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_item_green)),
                    0, spanBuilder.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_dark_gray)),
                    spanBuilder.length() - 2, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mClassTotalTimeTv.setText(spanBuilder);

            mClassOpenTimeTv.setText(DateFormat.formatDate(groupClass.getOpenTime()));
            // A missing period clears the text instead of leaving the value from the previous
            // pass.
            if (groupClass.getPeriod() != null) {
                mClassPeriodTimeTv.setText(groupClass.getPeriod().getScheduleText());
            } else {
                mClassPeriodTimeTv.setText("");
            }
            mClassPositionTv.setText(groupClass.getLocation());
            mClassEnrollEndTimeTv.setText(DateFormat.formatDate(groupClass.getDeadline()));
            mClassMinStudentNumTv.setText(groupClass.getMinimum() + "人开班");
            mClassIntroductionTv.setText(groupClass.getClassDesc());

            // Only the enrolled count is colored. For 3 enrolled out of 10 the text is "3/10", and
            // the green span covers [0,1), taken from the length of the count's own string.
            SpannableStringBuilder spanBuilder2 = new SpannableStringBuilder(groupClass.getEnrollNum() + "/" + groupClass.getMaximum());
            spanBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_item_green)),
                    0, String.valueOf(groupClass.getEnrollNum()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mClassEnrollStateTv.setText(spanBuilder2);

            // Switching on an enum throws NullPointerException if fromType returns null.
            GroupClassStatusEnum statusEnum = GroupClassStatusEnum.fromType(groupClass.getStatus());
            switch (statusEnum) {
                case waitOpenWithEnroll:
                case waitOpenWithoutEnroll:
                    // Because the test is >=, a sysTime equal to openTime already counts as
                    // closed. Setting both enabled and clickable in each branch overwrites
                    // whatever state the first fill pass left.
                    if (groupClass.getSysTime() >= groupClass.getOpenTime()) {
                        //正常状态可报名， 须由系统时间决定
                        mEnrollTv.setText("报名结束");
                        mEnrollTv.setEnabled(false);
                        mEnrollTv.setClickable(false);
                    } else {
                        mEnrollTv.setText("立即报名");
                        mEnrollTv.setEnabled(true);
                        mEnrollTv.setClickable(true);
                    }
                    break;
                // Every other status shows the server's description text and disables the button.
                default:
                    mEnrollTv.setText(groupClass.getStatusDesc());
                    mEnrollTv.setEnabled(false);
                    mEnrollTv.setClickable(false);
                    break;
            }
        }
    }

    /**
     * Closes the whole hosting activity, not just this fragment. It is registered in onCreate and
     * unregistered in onDestroy, so it listens for as long as the fragment exists.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments load before any view exists, so the first fillViews in onViewCreated reads
        // them.
        loadArguments();
        getActivity().registerReceiver(finishReceiver,new IntentFilter("com.meltavex.teach.android.groupclass.finish"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root gets no layout params from the container.
        View root = inflater.inflate(R.layout.group_class_detail_fragment, null);
        // Injection must come before the title bar listener and any fillViews call, because both
        // use the injected fields.
        ButterKnife.inject(this, root);

        mGroupClassDetailTb.setTitleBarListener(this);

        progressDialog = Methods.createDialog(getActivity(), "数据处理中...");

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(finishReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first fill uses the argument data so the screen is not blank while the request runs;
        // the dialog shown next is dismissed in the response callback.
        fillViews();
        Methods.showDialog(getActivity(), progressDialog);
        loadDetailFromServer();
    }

    @OnClick(R.id.enroll_tv)
    protected void clickEnrollTv() {
        // This guard sits on top of the debouncing listener. Users who are not logged in are sent
        // to sign-in instead of enrolling.
        if (!ClickUtil.isFastDoubleClick()) {
            if (UserInfo.getInstance().isLogin()) {
                enroll(groupClass);
            } else {
                LoginManager.getInstance().startSignIn(this);
            }
        }
    }

    /**
     * The response's ifCanEnroll value picks the next step: 2 opens the no-vacancy screen, 3
     * offers to chat with the teacher, 1 and 4 go to order confirmation, and any other value does
     * nothing. Results that fail checkResult, or arrive after the fragment is inactive, are
     * ignored.
     */
    protected void enroll(final GroupClass gc) {
        if (gc != null) {
            ServiceProvider.signUpGroupClassImmediately(gc.getTeacherId(), gc.getGroupClassId(), 1, new INetResponse() {
                @Override
                public void onResponse(INetRequest request, JsonValue response) {
                    if (response instanceof JsonObject) {
                        JsonObject root = (JsonObject) response;
                        if (ServiceError.checkResult(root)) {
                            JsonObject jsonData = root.getJsonObject("data");
                            if (jsonData != null && Methods.isFragmentActive(GroupClassDetailFragment.this)) {
                                // Read before the switch but used only by the order confirmation
                                // branch.
                                long favoriteId = jsonData.getNum("favoriteId");
                                switch ((int) jsonData.getNum("ifCanEnroll")) {
                                    case 2:
                                        TerminalActivity.start(getActivity(), GroupClassNoVacancyFragment.class, null);
                                        break;
                                    case 3:
                                        AppInfo.getUiHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The dialog cannot be cancelled, so the user must
                                                // press a button, and the cancel listener does
                                                // nothing itself. The chat button passes the teacher
                                                // id as a string, plus the teacher's name and head
                                                // URL.
                                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                                builder.setMessage(getString(R.string.group_class_enroll_has_favorite));

                                                final TeachDialog dialog = builder.create();
                                                dialog.setCancelable(false);
                                                dialog.setPositiveButton(getString(R.string.group_class_chat), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                        Bundle args = new Bundle();
                                                        args.putString("chat_id", String.valueOf(gc.getTeacherId()));
                                                        args.putString("chat_name", gc.getTeacherName());
                                                        args.putString("chat_head_url", gc.getTeacherHeadUrl());
                                                        ChatContentFragment.startChatActivity(getActivity(), args);
                                                    }
                                                });

                                                dialog.setNegativeButton(getString(R.string.group_class_cancel), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                });

                                                dialog.show();
                                            }
                                        });
                                        break;
                                    case 1:
                                        //pass through
                                    case 4:
                                        // Builds the confirmation screen's arguments from gc as
                                        // passed in, together with the favoriteId from this
                                        // response.
                                        Bundle argBundle = new Bundle();

                                        /** 跳转到支付页面的参数表 **/
                                        TeacherItem teacherItem = new TeacherItem();
                                        teacherItem.headUrl = gc.getTeacherHeadUrl();
                                        teacherItem.teacherId = gc.getTeacherId();
                                        teacherItem.name = gc.getTeacherName();
                                        argBundle.putSerializable("teacher", teacherItem);
                                        argBundle.putLong("favorite_id", favoriteId);
                                        argBundle.putDouble("course_cost", gc.getTotalMoney());
                                        argBundle.putString("course_name", gc.getCourseName());
                                        argBundle.putInt("course_time_long", gc.getTotalTime());
                                        argBundle.putInt("continue_pay", 0);
                                        argBundle.putLong("group_class_open_time", gc.getOpenTime());
                                        argBundle.putString("teach_location", gc.getLocation());
                                        argBundle.putSerializable("class_type", ClassTypeEnum.GROUP_CLASS);
                                        argBundle.putSerializable("group_class",gc);
                                        TerminalActivity.start(getActivity(), ConfirmOrderFragment.class, argBundle);
                                        break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup container) {
        // The back arrow finishes the whole activity, just as the finish broadcast does.
        ImageView retIv = TitleBarUtils.getBackView(getActivity());
        retIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return retIv;
    }

    @Override
    public View createRightView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public void onLeftViewDetached(ViewGroup container) {
    }

    @Override
    public void onTitleViewDetached(ViewGroup container) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup container) {
        TextView tv = TitleBarUtils.getTitleView(context);
        tv.setText("班课介绍");
        return tv;
    }
}
