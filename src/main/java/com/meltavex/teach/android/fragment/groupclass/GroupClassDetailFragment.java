/*
 * Shows one teacher's group class and lets the user enroll in it. The class arrives as a
 * serialized argument and is drawn at once by showClassInfo. requestDetail then fetches full
 * details, merges them into the same object and redraws. Tapping enroll runs a login check and an
 * enroll request; the server's ifCanEnroll code picks the payment screen, a no-vacancy screen or a
 * dialog offering chat with the teacher. A registered broadcast finishes the hosting activity.
 */
package com.meltavex.teach.android.fragment.groupclass;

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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.chat.ChatContentFragment;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.personal.addcourse.PayCourseDepositFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;

/**
 * 老师的班课详情
 * 
 */
public class GroupClassDetailFragment extends Fragment implements ITitleBar {
    /**
     * Starts as an empty instance, but loadArguments replaces it with whatever the "group_class"
     * argument holds, which can be null; each method that reads it checks for null first.
     */
    GroupClass groupClass = new GroupClass();
    /** 老师头像 */
    @InjectView(R.id.teacher_head_image)
    RoundedImageView mTeacherHeadImgRiv;
    /** 老师名字 */
    @InjectView(R.id.teacher_name)
    TextView mTeacherNameTv;
    /** 班课名 */
    @InjectView(R.id.class_name)
    TextView mClassNameTv;
    /** 价格 */
    @InjectView(R.id.class_price)
    TextView mClassPriceTv;
    /** 课时数 */
    @InjectView(R.id.class_total_time)
    TextView mClassTotalTimeTv;
    /** 上课日期 */
    @InjectView(R.id.class_open_time)
    TextView mClassOpenTimeTv;
    /** 上课时间 */
    @InjectView(R.id.class_period_time)
    TextView mClassPeriodTimeTv;
    /** 上课地点 */
    @InjectView(R.id.class_position)
    TextView mClassPositionTv;
    /** 报名结束时间 */
    @InjectView(R.id.class_enroll_end_time)
    TextView mClassEnrollEndTimeTv;
    /** 最少几人开班 */
    @InjectView(R.id.class_min_student_num)
    TextView mClassMinStudentNumTv;
    /** 介绍 */
    @InjectView(R.id.class_introduction)
    TextView mClassIntroductionTv;
    /** 报名情况 */
    @InjectView(R.id.class_enroll_state)
    TextView mClassEnrollStateTv;
    /** 报名 */
    @InjectView(R.id.enroll)
    TextView mEnrollTv;
    /** "班课介绍"标题栏 */
    @InjectView(R.id.group_class_detail_tb)
    TitleBar mGroupClassDetailTb;
    
    /**
     * Created in onCreateView, shown in onViewCreated just before requestDetail, and dismissed in
     * that request's callback.
     */
    Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        // Registration here is paired with the unregisterReceiver call in onDestroy, so the
        // receiver lives exactly as long as the fragment.
        getActivity().registerReceiver(finishReceiver, new IntentFilter("com.meltavex.teach.android.groupclass.finish"));
    }
    
    private void loadArguments() {
        Bundle args = this.getArguments();
        if (args != null) {
            // If the bundle exists but has no "group_class" entry, this assigns null and the empty
            // default is lost.
            groupClass = (GroupClass) args.getSerializable("group_class");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(finishReceiver);
    }
    
    /**
     * Any broadcast with the action registered in onCreate closes the whole hosting activity, not
     * just this fragment.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    @Override
    public View getLeftView(Context cxt, ViewGroup container) {
        ImageView iconView = TitleBarUtils.createIconView(getActivity());
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back icon closes the activity rather than popping a fragment.
                getActivity().finish();
            }
        });
        return iconView;
    }

    @Override
    public View getMiddleView(Context cxt, ViewGroup container) {
        TextView textView = TitleBarUtils.createTitleTextView(cxt);
        textView.setText("班课介绍");
        return textView;
    }

    @Override
    public View getRightView(Context cxt, ViewGroup container) {
        // Returning null leaves the right side of the title bar without a control.
        return null;
    }
    
    @Override
    public void bindLeftLayout(ViewGroup container) {
    }

    @Override
    public void bindMiddleLayout(ViewGroup container) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_class_detail_fragment, null);
        // Injection must come before setTitleBarListener, because mGroupClassDetailTb is null
        // until ButterKnife fills it.
        ButterKnife.inject(this, view);
        mGroupClassDetailTb.setTitleBarListener(this);
        loadingDialog = Methods.createProgressDialog(getActivity(), "数据处理中...");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws right away from the argument data so the screen is not blank while the detail
        // request is in flight.
        showClassInfo();
        Methods.showDialog(getActivity(), loadingDialog);
        requestDetail();
    }
    
    private void requestDetail() {
        if (groupClass != null) {
            // Both ids come from the argument object; the response is merged into that same object
            // rather than replacing it.
            ServiceProvider.getGroupClassDetail(groupClass.getTeacherId(), groupClass.getGroupClassId(), new INetResponse() {
                
                @Override
                public void response(INetRequest request, JsonValue jsonValue) {
                    // Dismisses the loading dialog as soon as any response arrives, before its
                    // content is checked, so failures also hide it.
                    Methods.dismissDialog(getActivity(), loadingDialog);
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (ServiceError.isSuccess(jsonObject)) {
                            JsonObject data = jsonObject.getJsonObject("data");
                            if (data != null) {
                                // Stops if the fragment is no longer alive, so a late response
                                // neither updates groupClass nor touches views that may be gone.
                                if (!Methods.isFragmentAlive(GroupClassDetailFragment.this)) {
                                    return;
                                }
                                groupClass.fromJson(data);
                                // Redraws through AppInfo's UI handler instead of setting views
                                // directly inside the network callback.
                                AppInfo.getUiHandler().post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        showClassInfo();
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
     * Fills every view from groupClass and sets the enroll button state; it runs twice, once with
     * argument data and once after the detail response.
     */
    protected void showClassInfo() {
        if (groupClass != null) {
            mTeacherNameTv.setText(groupClass.getTeacherName());
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.user_default_head_icon_round;
            options.imageOnFail = R.drawable.user_default_head_icon_round;
            mTeacherHeadImgRiv.loadImage(groupClass.getTeacherHeadUrl(), options, null);
            // The class name gets " - " and the fourth-level course name appended only when that
            // name is non-empty.
            if(TextUtils.isEmpty(groupClass.getCourseForthName())) {
                mClassNameTv.setText(groupClass.getCourseName()); 
            } else {
                mClassNameTv.setText(groupClass.getCourseName()+" - " + groupClass.getCourseForthName()); 
            }
            mClassPriceTv.setText(String.valueOf(groupClass.getTotalMoney()));
            // Colours the number blue and the two-character suffix in normal text colour: for 12
            // hours the text is "12课时", length 4, so span 0..2 covers "12" and span 2..4 covers
            // the suffix.
            SpannableStringBuilder totalTime = new SpannableStringBuilder(groupClass.getTotalTime()+"课时");
            totalTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_color)), 0, totalTime.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_color)), totalTime.length()-2, totalTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            mClassTotalTimeTv.setText(totalTime);
            mClassOpenTimeTv.setText(DateFormat.formatDate(groupClass.getOpenTime()));
            if (groupClass.getPeriod() != null) {
                mClassPeriodTimeTv.setText(groupClass.getPeriod().getDisplayText());
            } else {
                mClassPeriodTimeTv.setText("");
            }
            mClassPositionTv.setText(groupClass.getLocation());
            mClassEnrollEndTimeTv.setText(DateFormat.formatDate(groupClass.getDeadline()));
            mClassMinStudentNumTv.setText(groupClass.getMinimum()+"人开班");
            mClassIntroductionTv.setText(groupClass.getClassDesc());
            // Only the enrolled count is blue: for 5 of 20 the text is "5/20", and the span ends
            // at the length of "5", which is 1.
            SpannableStringBuilder enrollState = new SpannableStringBuilder(groupClass.getEnrollNum()+"/"+groupClass.getMaximum());
            enrollState.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_color)), 0, String.valueOf(groupClass.getEnrollNum()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mClassEnrollStateTv.setText(enrollState);
            GroupClassStatusEnum statusEnum = GroupClassStatusEnum.fromType(groupClass.getStatus());
            // The two waiting-to-open states allow enrollment only before the open time; every
            // other status shows its own description on a disabled button.
            switch (statusEnum) {
            case waitOpenWithEnroll:
            case waitOpenWithoutEnroll:
                // Uses the server time carried in groupClass, not the device clock; with sysTime
                // equal to openTime the comparison is true and enrollment is closed.
                if (groupClass.getSysTime() >= groupClass.getOpenTime()) {
                    // 开班时间到，不能报名
                    mEnrollTv.setText("报名结束");
                    mEnrollTv.setEnabled(false);
                    mEnrollTv.setClickable(false);
                } else {
                    mEnrollTv.setText("立即报名");
                    mEnrollTv.setEnabled(true);
                    mEnrollTv.setClickable(true);
                }
                break;
            default:
                mEnrollTv.setText(groupClass.getStatusDesc());
                mEnrollTv.setEnabled(false);
                mEnrollTv.setClickable(false);
                break;
            }
        }
    }

    @OnClick(R.id.enroll)
    protected void clickEnrollTv() {
        // This extra fast-click check rejects quick repeat taps before a login check or enroll
        // request starts.
        if (!ClickUtil.isFastDoubleClick()) {

            if (UserInfo.getInstance().isLogin()) {
                enroll(groupClass);
            } else {
                // When not logged in, this hands over to sign-in and sends no enroll request.
                LoginManager.getInstance().startSignIn(this);
            }
        }
    }
    
    /**
     * The parameter shadows the field and is final so the response callback and the nested dialog
     * listeners can read it.
     */
    protected void enroll(final GroupClass groupClass) {
        if (groupClass == null) {
            return;
        }
        ServiceProvider.enrollGroupClass(groupClass.getTeacherId(), groupClass.getGroupClassId(), 1, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.isSuccess(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        if (data != null) {
                            // Like the detail request, nothing happens if the fragment has died
                            // before the response arrives.
                            if (!Methods.isFragmentAlive(GroupClassDetailFragment.this)) {
                                return;
                            }
                            // favoriteId is only used when opening the payment screen; ifCanEnroll
                            // is truncated from the JSON number to an int before the switch.
                            long favoriteId = data.getNum("favoriteId");
                            int ifCanEnroll = (int) data.getNum("ifCanEnroll");
                            // Codes 1 and 4 both go to payment, 2 to the no-vacancy screen, 3 to
                            // the chat dialog; any other value, or a missing data object, does
                            // nothing on screen.
                            switch (ifCanEnroll) {
                            case 1:
                            case 4:
                                Bundle args = new Bundle();
                                // 去支付
                                TeacherItem item = new TeacherItem();
                                item.headUrl = groupClass.getTeacherHeadUrl();
                                item.sessionId = groupClass.getTeacherId();
                                item.name = groupClass.getTeacherName();
                                args.putSerializable("teacher", item);
                                args.putLong("favorite_id", favoriteId);
                                args.putDouble("course_cost", groupClass.getTotalMoney());
                                args.putInt("continue_pay", 0);
                                args.putInt("class_type", 1);
                                args.putSerializable("group_class", groupClass);
                                TerminalActivity.startFragment(getActivity(), PayCourseDepositFragment.class, args);
                                break;
                            case 2:
                                // 满员了
                                TerminalActivity.startFragment(getActivity(), GroupClassNoVacancyFragment.class, null);
                                break;
                            case 3:
                                // 报名已结束，提示与老师沟通
                                AppInfo.getUiHandler().post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                        builder.setMessage("该班课报名已结束，请与老师私下沟通");
                                        final TeachDialog dialog = builder.create();
                                        // Not cancelable, so the dialog is meant to be closed
                                        // through one of its two buttons.
                                        dialog.setCancelable(false);

                                        dialog.setPositiveButton("确认",
                                                new android.view.View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        // Confirm closes the dialog and opens a chat with
                                                        // the teacher, whose numeric id is passed as a
                                                        // string chat id along with name and head image.
                                                        dialog.dismiss();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("chat_id", String.valueOf(groupClass.getTeacherId()));
                                                        bundle.putString("chat_name", groupClass.getTeacherName());
                                                        bundle.putString("chat_head_url", groupClass.getTeacherHeadUrl());
                                                        ChatContentFragment.start2(getActivity(), bundle);
                                                    }
                                                });
                                        dialog.setNegativeButton("取消",
                                                new android.view.View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                });
                                        dialog.show();
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

}
