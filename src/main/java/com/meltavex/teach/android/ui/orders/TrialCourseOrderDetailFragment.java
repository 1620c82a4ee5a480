/*
 * Shows the detail of one purchased organization trial course and lets the user act on it
 * according to its status. parseArguments takes the model from the arguments, and loadData fetches
 * fresh detail by purchaseId. It then replaces trialCourse, copies the new status into the stored
 * record, and calls refreshView, which fills the inherited views on the UI thread. refreshView
 * also wires the two action buttons: settle or delete, pay or cancel payment (which reloads), or
 * buy again. deleteOrder posts a TrialCourseEvent and finishes the activity, while back returns
 * purchase id and status to the caller; all of these read the shared trialCourse field.
 */
package com.meltavex.teach.android.ui.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.ui.popularcourse.OrgPopularCourseDetailFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

/**
 * 试听课程详情
 *
 */
public class TrialCourseOrderDetailFragment extends CourseOrderDetailBaseFragment {

    /**
     * Set from the "courseBalance" argument and replaced on every successful load; the click
     * listeners read this field when clicked, not when wired, so they always use the latest model.
     */
    TrialCourseModel trialCourse;

    /**
     * 删除已购买课程记录
     */
    final void deleteOrder() {
        // The inherited progress dialog is shown before the request and dismissed first thing in
        // the response, whatever the outcome.
        Methods.showDialog(mContext, dialog);
        ServiceProvider.deleteOrgTrialClassPurchase(trialCourse.purchaseId, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(mContext, dialog);
                // Success needs both a JsonObject reply and a passing ServiceError.checkResult; on
                // any other reply only the dialog is dismissed, with no toast and no navigation.
                if (jsonValue instanceof JsonObject && ServiceError.checkResult((JsonObject) jsonValue)) {
                    AppMethods.showToast("删除成功");
                    // The event carries tabIndex 0 and goes to the default EventBus, so any
                    // subscriber learns of the deletion before this screen closes.
                    TrialCourseEvent event = new TrialCourseEvent();
                    event.tabIndex = 0;
                    EventBus.getDefault().post(event);
                    // The activity is finished 500 ms later rather than at once; the isAdded check
                    // stops the finish if the fragment was detached in the meantime, when
                    // getActivity could be null.
                    AppInfo.getUiHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            getActivity().finish();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * 刷新试听详情
     */
    final void refreshView() {
        // Posted to the UI handler because loadData calls this from a network callback; since the
        // runnable runs later, it checks isAdded before touching views.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // With a null model nothing is changed, and the header keeps whatever visibility
                // it had.
                if (trialCourse != null) {
                    headerView.setVisibility(View.VISIBLE);
                    LoadOptions options = new LoadOptions();
                    options.stubImage = R.drawable.user_head_default_icon;
                    options.imageOnFail = R.drawable.user_head_default_icon;

                    // The default head icon shows both while loading and on failure; tapping the
                    // avatar opens the organization profile, with double taps filtered by
                    // ClickUtil.
                    teacherAvatarIv.loadImage(trialCourse.headUrl, options, null);
                    teacherAvatarIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtil.isFastDoubleClick()) {
                                OrganizationProfileFragment.start(getActivity(), trialCourse.organizationId);
                            }
                        }
                    });
                    mTeacherName.setText(trialCourse.organizationName);
                    mStatus.setText(trialCourse.statusDesc);
                    mCourseName.setText(trialCourse.courseForthName);

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.teacher_chat));

                    // The formatted course_hours text must have at least two characters: the
                    // colour span runs from 0 to length minus 2, so with 5 characters only indices
                    // 0 to 2 are coloured and the last two keep the default colour; a negative end
                    // would make setSpan throw.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(mContext.getString(R.string.course_hours, trialCourse.totalTime));
                    ssb.setSpan(colorSpan, 0, ssb.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    orderDiscountTv.setText(ssb);

                    {
                        // Trial courses never use these sections, so they are hidden on every
                        // refresh, whatever the status.
                        courseOrderLayout.setVisibility(View.GONE);
                        mCoursePackageLl.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        packageInfoLayout.setVisibility(View.GONE);
                        courseFeeLayout.setVisibility(View.GONE);

                        // Here only the final character is left uncoloured, since the span ends at
                        // length minus 1, and totalMoney is formatted by Methods.formatDecimal
                        // before being placed into course_pay_each.
                        ssb = new SpannableStringBuilder(mContext.getString(R.string.course_pay_each, Methods.formatDecimal(trialCourse.totalMoney)));
                        ssb.setSpan(colorSpan, 0, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        orderPayTv.setText(ssb);
                    }

                    // Only for WAIT_SETTLE (5) and WAIT_PAY (15) is the remark replaced;
                    // characters 15 and 16 get the pay colour, so the string must be at least 17
                    // characters long. For other statuses courseRemarkTv is left untouched.
                    if (trialCourse.status == TrialCourseStatus.WAIT_SETTLE || trialCourse.status == TrialCourseStatus.WAIT_PAY) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.have_contact_for_course_arrangement_and_need_to_pay_course_fee));
                        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.pay_main_text_color));
                        stringBuilder.setSpan(colorSpan1, 15, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        courseRemarkTv.setText(stringBuilder);
                    }

                    // The comment area is shown for every status except 5 and 15, which includes
                    // HAS_FINISHED and any unlisted value.
                    if (trialCourse.status == TrialCourseStatus.WAIT_SETTLE || trialCourse.status == TrialCourseStatus.WAIT_PAY) {
                        commentContainerLayout.setVisibility(View.GONE);
                    } else {
                        commentContainerLayout.setVisibility(View.VISIBLE);
                    }

                    commentHeaderTv.setVisibility(View.GONE);

                    // A known status overrides the statusDesc text set above with a fixed string;
                    // an unlisted status keeps statusDesc and leaves both buttons as they were.
                    switch (trialCourse.status) {
                        case TrialCourseStatus.WAIT_SETTLE:
                            mStatus.setText(R.string.course_detail_status_wait_settle);
                            {
                                courseHoursLayout.setVisibility(View.VISIBLE);
                                packageInfoLayout.setVisibility(View.GONE);
                                leftActionBtn.setText(R.string.wait_pay_course);
                                leftActionBtn.setTextColor(mContext.getResources().getColor(R.color.authentication_first_step_normal_state_color));
                                leftActionBtn.setBackgroundResource(R.drawable.btn_corners_green_selector);
                                leftActionBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The second argument to buildTeacherBundle is 0 here and
                                        // 1 in the WAIT_PAY branch; only this branch opens
                                        // ConfirmOrderFragment.
                                        Bundle bundle = TrialCourseModel.buildTeacherBundle(trialCourse, 0);
                                        // 未结算的课程
                                        TerminalActivity.start(mContext, ConfirmOrderFragment.class, bundle);
                                    }
                                });
                                rightActionBtn.setText(R.string.delete);
                                rightActionBtn.setBackgroundResource(R.drawable.btn_corners_gray_selector);
                                rightActionBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deletion runs only from the positive button, which first
                                        // dismisses the dialog and then calls deleteOrder; the
                                        // negative listener does nothing itself.
                                        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                        builder.setMessage(R.string.order_cancel_notice);
                                        final TeachDialog confirmDialog = builder.create();
                                        confirmDialog
                                                .setPositiveButton(mContext.getResources().getString(R.string.Dialog_confirm),
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                confirmDialog.dismiss();
                                                                deleteOrder();
                                                            }
                                                        });
                                        confirmDialog.setNegativeButton(mContext.getResources().getString(R.string.Dialog_notify_cancel), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                        confirmDialog.show();
                                    }
                                });

                            }
                            break;
                        case TrialCourseStatus.WAIT_PAY:
                            mStatus.setText(R.string.course_detail_status_wait_pay);
                            {
                                courseHoursLayout.setVisibility(View.VISIBLE);
                                packageInfoLayout.setVisibility(View.GONE);
                                leftActionBtn.setText(R.string.immediate_payment);
                                leftActionBtn.setTextColor(getResources().getColor(R.color.authentication_first_step_normal_state_color));
                                leftActionBtn.setBackgroundResource(R.drawable.btn_corners_green_selector);
                                leftActionBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = TrialCourseModel.buildTeacherBundle(trialCourse, 1);
                                        TerminalActivity.start(mContext, OrderPayFragment.class, bundle);
                                    }
                                });
                                rightActionBtn.setText(R.string.cancel_payment);
                                rightActionBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Methods.showDialog(mContext, dialog);
                                        // The class type is built as ClassTypeEnum.of(3,
                                        // trialCourse.classType); on success loadData reloads the
                                        // detail, and its refreshView rewires the buttons for
                                        // whatever status the server now reports.
                                        ServiceProvider.cancelPayment(trialCourse.purchaseId, ClassTypeEnum.of(3, trialCourse.classType), new INetResponse() {
                                            @Override
                                            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                                Methods.dismissDialog(mContext, dialog);
                                                if (jsonValue instanceof JsonObject && ServiceError.checkResult((JsonObject) jsonValue)) {
                                                    AppMethods.showToast("取消支付成功");
                                                    loadData();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                        case TrialCourseStatus.HAS_FINISHED:
                            // The finished case hides the hours block and the right button,
                            // leaving one button that records stat 1506 and then opens the
                            // organization's course given by relevantClassId.
                            courseHoursLayout.setVisibility(View.GONE);
                            mStatus.setText(R.string.course_detail_status_has_finished);
                            rightActionBtn.setVisibility(View.GONE);
                            leftActionBtn.setText(R.string.go_countine_buy);
                            leftActionBtn.setTextColor(getResources().getColor(R.color.authentication_first_step_normal_state_color));
                            leftActionBtn.setBackgroundResource(R.drawable.btn_corners_green_selector);
                            leftActionBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsManager.getInstance().recordStat(1506);
                                    OrgPopularCourseDetailFragment.start(getActivity(), trialCourse.organizationId, trialCourse.relevantClassId);
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    @Override
    void back() {
        // Returns result code 0 with purchase_id and status, so the caller sees any status that
        // loadData updated; trialCourse must not be null here.
        Intent data = new Intent();
        data.putExtra("purchase_id", trialCourse.purchaseId);
        data.putExtra("status", trialCourse.status);
        getActivity().setResult(0, data);
        getActivity().finish();
    }

    @Override
    void parseArguments(Bundle bundle) {
        // The model may be null if the key is missing; loadData and back both dereference it
        // without a check, so callers must supply it.
        trialCourse = (TrialCourseModel) bundle.getSerializable("courseBalance");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set to the hosting activity here, before any view or network work, because
        // the dialog helpers and resource lookups in later methods use it.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stats are recorded on every resume, using the status passed in or last loaded: 1507 for
        // WAIT_SETTLE, 1508 for HAS_FINISHED, and none for WAIT_PAY or other values.
        if (trialCourse != null) {
            switch (trialCourse.status) {
                case TrialCourseStatus.WAIT_SETTLE:
                    StatisticsManager.getInstance().recordStat(1507);
                    break;
                case TrialCourseStatus.HAS_FINISHED:
                    StatisticsManager.getInstance().recordStat(1508);
                    break;
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPullDownRefresh() {
        super.onPullDownRefresh();
    }

    @Override
    protected void onBeforeDial() {
        // Hook called by the base class; it only records stat 1505.
        StatisticsManager.getInstance().recordStat(1505);
    }

    @Override
    public void loadData() {
        Methods.showDialog(mContext, dialog);
        // The request is keyed by the current purchaseId, so trialCourse must already hold the
        // argument model.
        ServiceProvider.getOrgTrialClassDetail(trialCourse.purchaseId, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(mContext, dialog);
                if (jsonValue instanceof JsonObject) {
                    JsonObject obj = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(obj)) {
                        JsonObject data = obj.getJsonObject("data");
                        if (data != null) {
                            JsonObject purchase = data.getJsonObject("purchase");
                            // fromJson is called on the current instance and its result replaces
                            // the field, so refreshView and later clicks see the new data.
                            trialCourse = trialCourse.fromJson(purchase);
                            // Only status and statusDesc are copied onto the stored record with
                            // the same purchaseId, and nothing is saved when no record exists; the
                            // finish callback is empty, and refreshView below does not wait for
                            // this write.
                            BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {

                                @Override
                                public Object dbOperation(Object obj) {
                                    TrialCourseModel model = TrialCourseModel.findByPurchaseId(trialCourse.purchaseId);
                                    if (model != null) {
                                        model.status = trialCourse.status;
                                        model.statusDesc = trialCourse.statusDesc;
                                        model.save();
                                    }
                                    return null;
                                }

                                @Override
                                public void onDbOperationFinish(Object obj,
                                                                Object data) {
                                }
                            });
                            refreshView();
                        }
                    }
                }

                // Runs on every response, including failures and missing data, after the dialog
                // has been dismissed.
                postRefreshTask();
            }
        });
    }
}
