/*
 * Shows the details of one group-class appointment and lets the student confirm that the class has
 * ended. onCreate reads the appointment id from the arguments, and onCreateView inflates the
 * layout, binds its views and builds a loading dialog. onViewCreated wires pull-to-refresh and the
 * end-of-class button, then shows that dialog and calls loadDetail. loadDetail copies the server
 * response into the shared appointment fields and works out whether the class time has passed,
 * then updateViews redraws the screen on the main thread. Confirming the end of class and
 * refreshing both end by calling loadDetail again.
 */
package com.meltavex.teach.android.ui.courses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshScrollView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 小组课预约详情
 */
public class GroupAppointDetailFragment extends BaseFragment implements ITitleBar {

    // 预约记录的实体
    AppointmentModel appointment = new AppointmentModel();
    // 1 课程已结束 0课程未结束
    int classEnded = 0;
    /**
     * Set in onCreate from the hosting activity and used as the context for showing and dismissing
     * the loading dialog.
     */
    Context mContext;
    // 小组课 id
    long groupClassId;
    // 开始时间 id
    long beginTimeId;

    /**
     * Loading dialog with an empty message. It is shown before the initial load and before the
     * end-of-class request, and dismissed in their response handlers.
     */
    Dialog dialog;
    @InjectView(R.id.bffc_tb_course_detail)
    TitleBar courseDetailTb;
    @InjectView(R.id.bffc_teacherHead)
    RoundedImageView teacherHead;
    @InjectView(R.id.bffc_teacherName)
    TextView teacherName;
    @InjectView(R.id.bffc_courseSubject)
    TextView courseSubject;
    @InjectView(R.id.bgac_courseAddress)
    TextView courseAddress;
    @InjectView(R.id.bffc_courseStyle)
    TextView courseStyle;
    @InjectView(R.id.bffc_appointTime)
    TextView appointTime;
    @InjectView(R.id.bffc_appointHour)
    TextView appointHour;
    @InjectView(R.id.bgac_courseStatus)
    TextView courseStatus;
    @InjectView(R.id.btn_class_over)
    TextView classOverBtn;
    @InjectView(R.id.llt_over_illustrate_one)
    LinearLayout overIllustrateOne;
    @InjectView(R.id.llt_over_illustrate_two)
    LinearLayout overIllustrateTwo;

    @InjectView(R.id.scoll_list)
    PullToRefreshScrollView scollList;
    // 格式化后的开始时间
    String formattedTime;
    // 格式化时间
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 E HH:mm");

    /**
     * Class location from the latest detail response, shown in courseAddress.
     */
    String location;

    /**
     * 读取跳转时传入的参数
     *
     * @param parameters
     */
    private void readAppointId(Bundle parameters) {
        // getLong returns 0 when the key is absent, so a bundle without appointId makes every
        // later request use id 0.
        appointment.appointId = parameters.getLong("appointId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_filed_course_detail_fragment, null);
        // Fills the annotated view fields from the inflated layout; this must run before
        // courseDetailTb is used just below and before onViewCreated touches the other views.
        ButterKnife.inject(this, view);
        courseDetailTb.setTitleBarListener(this);
        // Built once here and reused for every request this screen shows it for.
        dialog = Methods.createDialog(getActivity(), "");
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // 刷新时重新加载详情
        scollList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A pull only reloads the details without showing the loading dialog;
                // finishRefresh ends the refresh indicator once the response arrives.
                loadDetail();
            }
        });
        // 上课结束
        classOverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setTitle("是否确认上课结束？");
                builder.setMessage("平台将本次上课费用支付给老师");
                // This local dialog shadows the field, which is why the loading dialog below is
                // reached through GroupAppointDetailFragment.this.dialog.
                final TeachDialog dialog = builder.create();
                dialog.setPositiveButton(getActivity().getResources().getString(R.string.teach_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The confirmation closes first, then the loading dialog stays up until
                        // the finish request answers.
                        Methods.showDialog(mContext, GroupAppointDetailFragment.this.dialog);
                        // 发送小组课 上课结束请求
                        ServiceProvider.finishGroupClass(appointment.appointId, groupClassId, beginTimeId, new INetResponse() {
                            @Override
                            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                Methods.dismissDialog(mContext, GroupAppointDetailFragment.this.dialog);
                                // A response that is not an object, or that is not a success,
                                // leaves the screen unchanged. Only success reloads the details,
                                // so the screen then shows the status the server now reports.
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject object = (JsonObject) jsonValue;
                                    if (ServiceError.isSuccess(object)) {
                                        loadDetail();
                                    }
                                }
                            }
                        });
                    }
                });

                dialog.setNegativeButton(getActivity().getResources().getString(R.string.teach_dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            }
        });

        // mContext is already set because onCreate runs before onViewCreated. The dialog shown
        // here is dismissed by the first response in loadDetail.
        Methods.showDialog(mContext, dialog);
        loadDetail();
    }

    /**
     * Posted to the main handler so the pull-to-refresh view is updated on the UI thread, whatever
     * thread the response arrives on.
     */
    final void finishRefresh() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                scollList.onRefreshComplete();
            }
        });
    }

    /**
     * 加载详情
     */
    final void loadDetail() {
        // Both the initial load and each refresh call this; appointment.appointId must already
        // have been read in onCreate.
        ServiceProvider.getGroupAppointmentDetail(appointment.appointId, new INetResponse() {
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(mContext, dialog);
                // The response is cast directly, so the detail endpoint is expected to answer with
                // a JSON object.
                JsonObject object = (JsonObject) jsonValue;
                if (ServiceError.isSuccess(object)) {
                    JsonObject obj = object.getJsonObject("data");
                    // On success without a data object, updateViews still runs and redraws the
                    // values from the previous load.
                    if (obj != null) {
                        appointment.appointTeacherId = obj.getNum("teacherId");
                        appointment.appointTeacherName = obj.getString("teacherName");
                        appointment.teacherHeadUrl = obj.getString("teacherHeadUrl");
                        beginTimeId = obj.getNum("beginTimeId");
                        appointment.beginTime = obj.getNum("beginTime");
                        // beginTime is treated as epoch milliseconds. The pattern gives month,
                        // day, short weekday name and 24-hour time in the device's default locale
                        // and time zone.
                        formattedTime = dateFormat.format(new Date(appointment.beginTime));
                        // Each unit of during counts as 45 minutes in the end-of-class check
                        // below, while appointHour shows the raw count.
                        appointment.during = (int) obj.getNum("during");
                        appointment.courseName = obj.getString("courseName");
                        appointment.thirdCourseName = obj.getString("courseForthName");
                        appointment.teachModeDesc = obj.getString("typeDesc");
                        appointment.status = (int) obj.getNum("status");
                        appointment.appointmentStatusDesc = obj.getString("statusDesc");
                        location = obj.getString("location");
                        groupClassId = obj.getNum("groupClassId");
                        // The class counts as ended once sysTime, taken from the response rather
                        // than the device clock, reaches beginTime plus during times 45 minutes.
                        // With beginTime 1,000,000 and during 2, the end is 1,000,000 +
                        // 2×45×60×1000 = 6,400,000. A sysTime of 6,399,999 gives classEnded 0, and
                        // 6,400,000 gives 1 because the comparison is strict.
                        long sysTime = obj.getNum("sysTime");
                        // 判断是否下课
                        classEnded = appointment.beginTime + appointment.during * 45 * 60 * 1000 > sysTime ? 0 : 1;
                    }
                    updateViews();
                }
                // Runs on every response, successful or not, so a pull-to-refresh always stops
                // once an answer comes back.
                finishRefresh();
            }
        });
    }

    /**
     * 把需要源数据动态更新UI
     */
    final void updateViews() {
        // All view work is posted to the main handler because this is called from the response
        // callback.
        AppInfo.getMainHandler().post(new Runnable() {
            public void run() {
                LoadOptions head = new LoadOptions();
                head.stubImage = R.drawable.teach_head_circle_default;
                head.imageOnFail = R.drawable.teach_head_circle_default;
                // The default round head image is used both while loading and when the URL fails
                // to load.
                teacherHead.loadImage(appointment.teacherHeadUrl, head, null);
                // The listener is set again on each update, so it reads the latest
                // appointTeacherId. The fast double-click check keeps one quick double tap from
                // opening the teacher page twice.
                teacherHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastDoubleClick()) {
                            TeacherDetailInformationFragment.start(getActivity(), appointment.appointTeacherId);
                        }
                    }
                });
                teacherName.setText(appointment.appointTeacherName);
                appointTime.setText(formattedTime);
                appointHour.setText(String.valueOf(appointment.during));
                // Joins courseName and thirdCourseName, which holds the response's
                // courseForthName, with a hyphen.
                courseSubject.setText(appointment.courseName + "-" + appointment.thirdCourseName);
                courseStyle.setText(appointment.teachModeDesc);
                courseAddress.setText(location);
                courseStatus.setText(appointment.appointmentStatusDesc);
                // The button and both overIllustrate layouts appear only when the class time has
                // passed and status is 0. For example, classEnded 1 with status 2 hides all three,
                // and so does classEnded 0 with status 0.
                if (classEnded == 1 && appointment.status == 0) {
                    classOverBtn.setVisibility(View.VISIBLE);
                    overIllustrateOne.setVisibility(View.VISIBLE);
                    overIllustrateTwo.setVisibility(View.VISIBLE);
                } else {
                    classOverBtn.setVisibility(View.GONE);
                    overIllustrateOne.setVisibility(View.GONE);
                    overIllustrateTwo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View getLeftView(Context mContext, ViewGroup container) {
        ImageView backImg = TitleBarUtils.getBackButton(mContext);
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        return backImg;
    }

    @Override
    public void onLeftLayout(ViewGroup container) {

    }

    @Override
    public View getMiddleView(Context mContext, ViewGroup container) {
        TextView title = TitleBarUtils.getTitleView(mContext);
        title.setText(R.string.class_detail_title);
        return title;
    }

    @Override
    public void onMiddleLayout(ViewGroup container) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here, before onViewCreated and the response handlers use it for the loading
        // dialog.
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without arguments the appointment id keeps its starting value from AppointmentModel.
        if (bundle != null) {
            readAppointId(bundle);
        }
    }

    @Override
    public View getRightView(Context mContext, ViewGroup container) {
        // The right title-bar button opens the service phone chooser.
        TextView rightTextView = TitleBarUtils.getRightTextView(mContext, getString(R.string.business_call_phone));
        rightTextView.setTextColor(getResources().getColor(R.color.title_bar_text_bg));
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPhone();
            }
        });
        return rightTextView;
    }

    private void onClickPhone() {
        Resources resource = getActivity().getResources();
        // The chooser lists every entry of this string array, but only the first entry is acted on
        // below.
        String[] items = resource.getStringArray(R.array.client_service_phone_number);
        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself. Positions other than 0 do nothing.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }).setCancelable(false)
                .create().show();
    }

}
