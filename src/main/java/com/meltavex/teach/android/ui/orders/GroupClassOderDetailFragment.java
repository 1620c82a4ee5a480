/*
 * Shows one group-class order: a header with teacher, price, progress and status-driven action
 * buttons, a collapsible list of class hours, and a footer with the student's comment. Loading
 * always goes through reloadDetail, which fetches either by favorite id or by purchase id. Each
 * network callback parses the JSON into a new FavoriteCourseModel, mirrors key fields into the
 * local database row, then posts updateViews and updateCommentView to the UI handler. Fields such
 * as serverTime, hasComment, commentText and expiredPayTime are set as side effects of parsing and
 * read later during rendering. The header and footer are bound in onCreateView before the first
 * load starts, and one shared progress dialog is shown before requests and dismissed in their
 * callbacks.
 */
package com.meltavex.teach.android.ui.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.groupclass.GroupClass;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Implements OnPullDownListener so a pull on the list reloads the whole detail, and ITitleBar so
 * it supplies its own back icon, title and contact button to mFragmentTb.
 */
public class GroupClassOderDetailFragment extends SmartFragment implements OnPullDownListener, ITitleBar {
    /**
     * Injected by the generated ViewInjector in onCreateView; the fragment registers itself as
     * this bar's view provider right after injection.
     */
    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;

    /**
     * Hosts the header and footer views around the class-hour adapter; finishRefresh checks it for
     * null before completing a pull.
     */
    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;
    
    /**
     * Starts with only the purchase and favorite ids from the arguments and is replaced whole by
     * each parse, so any reference to an older model stops matching the screen after a reload.
     */
    FavoriteCourseModel courseModel;

    /**
     * 服务器当前时间
     */
    long serverTime;

    /**
     * Inflated without a parent and added as a list header; updateViews sets it visible once a
     * model exists.
     */
    View headerView;

    RoundedImageView teacherAvatar;

    TextView mTeacherName;

    TextView mStatus;

    TextView mCourseName;

    TextView modelNameTv;

    TextView priceTv;

    TextView locationTv;

    TextView mCourseProgress;

    /**
     * Tapping this layout flips expanded and swaps the adapter between empty and the appointment
     * list; it only takes taps while appointments is non-empty.
     */
    FrameLayout toggleLayout;

    ImageView toggleArrow;

    LinearLayout expiredLayout;

    TextView expiredTv;

    /**
     * Shared by every status branch of updateViews, which resets its text, color, background and
     * click handling on each render; the refund success path in showApplyDialog also edits it
     * directly.
     */
    Button actionBtn;

    /**
     * Set first from hasComment and then, for statuses 0 and 6, overwritten with a delete-order or
     * cancel-payment action.
     */
    Button mCommentBtn;

    LinearLayout statusInfoLayout;

    LinearLayout actionLayout;

    private ImageView mEditIv;

    private ImageView mDeleteIv;

    LinearLayout noCommentLayout;

    LinearLayout commentLayout;

    TextView mStudentNameTv;

    TextView mStudentCommentTv;

    RateBarView mCommentStarLevelRbv;

    TextView mProfessionalStandardTv;

    TextView mTeachingSkillTv;

    TextView mTeachingAttitudeTv;

    TextView mStudentCommentTimeTv;

    TextView mCourseScheduleTv;

    RelativeLayout mReplyLayout;

    TextView replyTv;

    LinearLayout mReplyDivider;

    /**
     * While true the adapter shows the appointments and updateViews pushes each fresh list into
     * it; while false the adapter is kept empty.
     */
    boolean expanded = false;

    /**
     * Set to type 1 in onCreateView and fed only through setItems and clearItems.
     */
    CourseHourDetailAdapter adapter;

    /**
     * Filled by parseStudentComment or patched in place by onActivityResult; the edit button reads
     * its stars and text to prefill the comment page.
     */
    StudentCommentItem studentComment = new StudentCommentItem();

    /**
     * List of AppointmentItem rebuilt on every render; the status 8 branch reads its last
     * element's createTime to decide whether refund is offered.
     */
    ArrayList appointments = new ArrayList();

    /**
     * Set only by parsePackageDetail and shown divided by 60 in the status 6 notice.
     */
    int expiredPayTime;

    Context mContext;

    /**
     * Raw JSON of the comment object, or empty when there is none; updateCommentView parses it,
     * and a successful delete resets it to empty.
     */
    String commentText;

    /**
     * String flag from the purchase detail: "0" makes the comment button open the comment page,
     * "1" shows it as already commented, any other value leaves the button as it was.
     */
    String hasComment;

    /**
     * Single progress dialog created in onCreateView and shared by every request; local
     * TeachDialog variables shadow this name, which is why some callbacks use
     * GroupClassOderDetailFragment.this.dialog.
     */
    Dialog dialog;

    /**
     * Cached copy of the user's pay-password flag, where 1 means set; re-read from UserInfo on
     * each refund tap and overwritten by the server's hasSet value.
     */
    int payPasswordSet = 0;

    /**
     * Lets onResume skip the first resume, because onViewCreated has already started a load.
     */
    private boolean firstResume = true;

    /**
     * Looks up every header widget once so updateViews can reuse them across reloads, and colors
     * part of the notice text.
     */
    private void bindHeaderViews(View headerView){
        this.teacherAvatar = ((RoundedImageView) headerView.findViewById(R.id.teacher_avatar));
        this.mTeacherName = ((TextView) headerView.findViewById(R.id.teacher_name_bm));
        this.mStatus = ((TextView) headerView.findViewById(R.id.course_status_bm));
        this.mCourseName = ((TextView) headerView.findViewById(R.id.course_name));
        this.modelNameTv = ((TextView) headerView.findViewById(R.id.model_name_bm));
        this.priceTv = ((TextView) headerView.findViewById(R.id.purchase_money));
        this.locationTv = ((TextView) headerView.findViewById(R.id.course_hour_location));
        this.mCourseProgress = ((TextView) headerView.findViewById(R.id.course_progress_tv_bm));
        this.actionBtn = ((Button) headerView.findViewById(R.id.enroll_immediately_btn_id));
        this.mCommentBtn = ((Button) headerView.findViewById(R.id.evaluate_btn));
        this.statusInfoLayout = ((LinearLayout) headerView.findViewById(R.id.course_status_info_layout));
        this.actionLayout = ((LinearLayout) headerView.findViewById(R.id.action_layout));
        this.expiredLayout = ((LinearLayout) headerView.findViewById(R.id.expired_group_info_layout));
        this.expiredTv = ((TextView) headerView.findViewById(R.id.expired_info));
        TextView tvNotice = ((TextView) headerView.findViewById(R.id.group_class_notice));
        this.toggleLayout = ((FrameLayout) headerView.findViewById(R.id.detail_toggle_layout));
        this.toggleArrow = ((ImageView) headerView.findViewById(R.id.detail_toggle));
        SpannableStringBuilder noticeTv = new SpannableStringBuilder(getString(R.string.group_class_order_notice));
        // Colors characters 26 and 27 (end index 28 is exclusive) green; flag 33 equals
        // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, and the notice string must be at least 28 characters
        // long or setSpan throws.
        noticeTv.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 26, 28, 33);
        tvNotice.setText(noticeTv);
    }

    /**
     * Binds the comment footer; the comment block starts hidden and the reserve view is hidden for
     * good, leaving updateCommentView to choose between the no-comment and comment blocks.
     */
    private void bindFooterViews(View footerView){
        this.noCommentLayout = ((LinearLayout) footerView.findViewById(R.id.no_comment_view));
        this.commentLayout = ((LinearLayout) footerView.findViewById(R.id.comment_view));
        this.commentLayout.setVisibility(View.GONE);
        mDeleteIv = ((ImageView) footerView.findViewById(R.id.comment_delete_btn));
        mEditIv = ((ImageView) footerView.findViewById(R.id.comment_edit_btn));
        mStudentNameTv = ((TextView) footerView.findViewById(R.id.student_name));
        mCommentStarLevelRbv = ((RateBarView) footerView.findViewById(R.id.comment_star_level));
        mProfessionalStandardTv = ((TextView) footerView.findViewById(R.id.professional_standard_tv));
        mTeachingSkillTv = ((TextView) footerView.findViewById(R.id.teaching_skill_tv));
        mTeachingAttitudeTv = ((TextView) footerView.findViewById(R.id.teaching_attitude_tv));
        mStudentCommentTv = ((TextView) footerView.findViewById(R.id.student_comment));
        mCourseScheduleTv = ((TextView) footerView.findViewById(R.id.course_schedule_tv));
        mStudentCommentTimeTv = ((TextView) footerView.findViewById(R.id.student_comment_time));
        View reservedView = footerView.findViewById(R.id.reserve_view);
        reservedView.setVisibility(View.GONE);
        mReplyLayout = ((RelativeLayout) footerView.findViewById(R.id.reply_layout));
        replyTv = ((TextView) footerView.findViewById(R.id.student_reply));
        mReplyDivider = ((LinearLayout) footerView.findViewById(R.id.reply_divider));
    }

    /**
     * Wires the footer's edit, delete and no-comment taps; it runs at the end of onCreateView
     * because it needs the footer views already bound.
     */
    private void initListener() {
        mEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stars are joined in the order total, attitude, knowledge, skills, the same order
                // parseStudentComment reads them back, e.g. "5,4,3,5".
                StringBuffer value = new StringBuffer();
                value.append(String.valueOf(studentComment.totalStar)).append(',')
                        .append(String.valueOf(studentComment.attitudeStar)).append(',')
                        .append(String.valueOf(studentComment.knowledgeLevelStar)).append(',')
                        .append(String.valueOf(studentComment.teachSkillsStar));
                Bundle args = new Bundle();
                args.putLong("teacher_id", courseModel.teacherId);
                // Type 30 and request code 1 match openCommentPage, so onActivityResult handles an
                // edited comment the same way as a new one.
                args.putInt("type", 30);
                args.putLong("course_purchase_id", courseModel.coursePackageId);
                // The subtitle is the course name, a dash, and the group_class_hour string
                // formatted with totalTime.
                args.putString("comment_type_content", courseModel.courseName + "-" + getString(R.string.group_class_hour, new Object[]{
                        Integer.valueOf(courseModel.totalTime)
                }));
                args.putString("stars", value.toString());
                args.putString("comment", studentComment.comment);
                TerminalActivity.startForResult(mContext, CommentFragment.class, args, 1);
            }
        });
        mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                builder.setMessage(getString(R.string.confirm_delete_comment));
                // This local dialog shadows the progress dialog field, so the confirm handler
                // reaches the field through GroupClassOderDetailFragment.this.
                final TeachDialog dialog = builder.create();
                dialog.setPositiveButton(getString(R.string.btn_positive), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation is closed before the progress dialog shows, so the two
                        // are never up together.
                        dialog.dismiss();
                        Methods.showDialog(mContext, GroupClassOderDetailFragment.this.dialog);
                        ServiceProvider.deleteComment(studentComment.commentId, new INetResponse() {
                            @Override
                            public void onResponse(INetRequest request, JsonValue response) {
                                Methods.dismissDialog(mContext, GroupClassOderDetailFragment.this.dialog);
                                if ((response instanceof JsonObject)) {
                                    JsonObject result = (JsonObject) response;
                                    // Only a successful result clears commentText;
                                    // updateCommentView then sees an empty string and shows the
                                    // no-comment block, while a failure leaves the comment on
                                    // screen.
                                    if (ServiceError.checkResult(result)) {
                                        commentText = "";
                                        updateCommentView();
                                    }
                                }
                            }
                        });
                    }
                });
                dialog.setNegativeButton(getString(R.string.btn_negative), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            }
        });
        this.noCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records statistics event 1409 before opening the comment page.
                StatisticsManager.getInstance().recordStat(1409);
                openCommentPage();
            }
        });
    }

    /**
     * Only the two ids are read, from keys "purchaseId" and "favoritId" as written; a missing key
     * gives 0 from Bundle.getLong, and reloadDetail uses those zeros to pick its load path.
     */
    private void readArguments(Bundle args) {
        courseModel = new FavoriteCourseModel();
        courseModel.coursePackageId = args.getLong("purchaseId");
        courseModel.favoriteId = args.getLong("favoritId");
    }
    
    /**
     * Routes the back key through back() so the caller gets the ids and status, then returns true.
     */
    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }
    
    /**
     * Hands favorite id, purchase id, status and remaining time back to the calling activity under
     * RESULT_CANCELED and finishes it; getActivity() must be non-null when this runs.
     */
    final void back() {
        Intent data = new Intent();
        data.putExtra("favorite_id", courseModel.favoriteId);
        data.putExtra("purchase_id", courseModel.coursePackageId);
        data.putExtra("status", courseModel.packageStatus);
        data.putExtra("remain_time", courseModel.packageRemainTime);
        getActivity().setResult(Activity.RESULT_CANCELED, data);
        getActivity().finish();
    }

    /**
     * Loads the detail by favorite id. On success it replaces courseModel, mirrors status fields
     * into the local row with the same favorite id, and either chains into loadByPurchaseId when
     * the response has a purchase id above 0 or renders the header directly. finishRefresh runs
     * after every response, successful or not.
     */
    private void loadByFavoriteId(final long favoriteId){

        ServiceProvider.getFavoriteCourseDetail(favoriteId, false, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // Dismissed before any check so an error response still clears the progress
                // dialog.
                Methods.dismissDialog(mContext, dialog);

                if( response instanceof JsonObject){
                    JsonObject result = (JsonObject)response;
                    if(ServiceError.checkResult(result))
                    {
                        JsonObject data = result.getJsonObject("data");
                        if(data != null)
                        {
                            // parsePackageDetail copies favoriteId from the old courseModel, which
                            // still holds it here because the right side is evaluated before the
                            // assignment.
                            courseModel = parsePackageDetail(data);
                            
                            // 获取课程包详细数据刷新数据库
                            BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null){
                                @Override
                                public Object dbOperation(Object data) {
                                    // Uses the favoriteId captured by this call; with no matching
                                    // local row nothing is saved.
                                    FavoriteCourseModel favoriteCourseModel = FavoriteCourseModel.findByFavoriteId(favoriteId);
                                    if (favoriteCourseModel != null) {
                                        favoriteCourseModel.packageStatus = courseModel.packageStatus;
                                        favoriteCourseModel.runningTime = courseModel.runningTime;
                                        favoriteCourseModel.packageRemainTime = courseModel.packageRemainTime;
                                        favoriteCourseModel.canApplyRefund = courseModel.canApplyRefund;
                                        favoriteCourseModel.appointmentList = courseModel.appointmentList;
                                        favoriteCourseModel.save();
                                    }
                                    return null;
                                }

                                @Override
                                public void onDbOperationFinish(Object data, Object result) {
                                }
                            });

                            // Example: favorite 42 answers with perchaseId 0, so updateViews runs
                            // now and the comment footer stays untouched; if it answers 77,
                            // loadByPurchaseId(77) does the rendering, comment footer included.
                            // The progress dialog is already dismissed, so the chained load shows
                            // none.
                            if(courseModel.coursePackageId > 0){
                                loadByPurchaseId(courseModel.coursePackageId);
                            }else {
                                updateViews();
                            }
                        }
                    }
                }
                finishRefresh();
            }
        });
    }

    /**
     * Loads the detail by purchase id, replaces courseModel through parseFavoriteDetail, mirrors
     * status, appointments and comment into the local row with the same package id, then posts
     * both the header and the comment footer updates.
     */
    final void loadByPurchaseId(long purchaseId) {
        ServiceProvider.getPurchaseCourseDetail(purchaseId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                Methods.dismissDialog(mContext, dialog);
                
                if ((response instanceof JsonObject)) {
                    JsonObject result = (JsonObject) response;
                    if (ServiceError.checkResult(result)) {
                        JsonObject data = result.getJsonObject("data");
                        if (data != null) {
                            courseModel = parseFavoriteDetail(data);
                            
                            // 获取已购课程包详细数据刷新数据库
                            BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null){
                                @Override
                                public Object dbOperation(Object data) {
                                    // The anonymous operation reads the courseModel field when it
                                    // runs, not when it was queued.
                                    FavoriteCourseModel favoriteCourseModel = FavoriteCourseModel.findByCoursePackageId(courseModel.coursePackageId);
                                    if (favoriteCourseModel != null) {
                                        favoriteCourseModel.packageStatus = courseModel.packageStatus;
                                        favoriteCourseModel.runningTime = courseModel.runningTime;
                                        favoriteCourseModel.packageRemainTime = courseModel.packageRemainTime;
                                        favoriteCourseModel.canApplyRefund = courseModel.canApplyRefund;
                                        favoriteCourseModel.appointmentList = courseModel.appointmentList;
                                        favoriteCourseModel.studentComment = courseModel.studentComment;
                                        favoriteCourseModel.save();
                                    }
                                    return null;
                                }

                                @Override
                                public void onDbOperationFinish(Object data, Object result) {
                                }
                            });
                            
                            updateViews();
                            updateCommentView();
                        }
                    }
                }
                finishRefresh();
            }
        });
    }

    /**
     * Posted to the UI handler because it is reached from a network callback; the dialog is made
     * non-cancelable so the user has to pick one of its two buttons.
     */
    final void showPayPasswordDialog() {
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setMessage(R.string.apply_refund_pay_password_warn);
                final TeachDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.to_set_pay_password), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Opens the pay password screen without asking for a result; coming back
                        // to this fragment goes through onResume, which reloads the detail.
                        TerminalActivity.start(mContext, PayPasswordSetFragment.class, null);
                    }
                });
                dialog.setNegativeButton(getString(R.string.btn_negative), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Posted so completeRefresh runs on the UI handler's thread; the null check covers a list view
     * that is no longer bound.
     */
    final void finishRefresh(){
        AppInfo.getUIHandler().post(new Runnable() {

            @Override
            public void run() {
                if(mFragmentListview != null)
                    mFragmentListview.completeRefresh();
            }
        });
    }

    /**
     * Maps the purchase detail JSON into a new model. Besides returning it, this sets three
     * fragment fields, serverTime from sysTime, commentText from the comment object and
     * hasComment, so it must run before updateViews and updateCommentView read them.
     */
    final FavoriteCourseModel parseFavoriteDetail(JsonObject data) {
        long purchaseId = data.getLong("purchaseId");
        FavoriteCourseModel model = new FavoriteCourseModel();

        model.coursePackageId = purchaseId;
        model.teacherHeadUrl = data.getString("teacherHeadUrl");
        model.teacherName = data.getString("teacherName");
        model.teacherId = data.getLong("teacherId");
        model.courseName = data.getString("courseName");
        model.teachModel = data.getString("teachingForm");
        model.purchaseMoney = data.getDouble("totalMoney");
        model.address = data.getString("location");
        // Status arrives as a long and is narrowed to int; updateViews switches on this value.
        model.packageStatus = ((int) data.getLong("status"));
        model.packageStatusName = data.getString("statusDesc");
        model.totalTime = ((int) data.getLong("totalTime"));
        model.runningTime = ((int) data.getLong("usedTime"));

        serverTime = data.getLong("sysTime");

        // Kept as a JSON string; updateViews later treats element 0 of this array as the actual
        // list of hours.
        JsonArray coursesArray = data.getArray("appointList");
        if (coursesArray != null)
            model.appointmentList = coursesArray.toJsonString();

        JsonObject commentObj = data.getJsonObject("comment");
        // An absent comment becomes an empty string, which updateCommentView treats as no comment.
        if (commentObj != null) {
            model.studentComment = commentObj.toJsonString();
        } else {
            model.studentComment = "";
        }

        commentText = model.studentComment;
        hasComment = data.getString("hasComment");
        return model;
    }

    /**
     * Maps the favorite detail JSON, whose keys differ from the purchase detail: teacher id comes
     * from ownerId, name from name, avatar from headUrl and used hours from runningTime. It also
     * stores expiredPayTime on the fragment and keeps favoriteId from the current courseModel, so
     * courseModel must be non-null when called.
     */
    final FavoriteCourseModel parsePackageDetail(JsonObject data) {
        long purchaseId = data.getLong("perchaseId");
        FavoriteCourseModel model = new FavoriteCourseModel();
        model.coursePackageId = purchaseId;
        model.packageId = data.getLong("packageId");
        expiredPayTime = (int)data.getLong("expiredPayTime");
        model.courseName = data.getString("courseName");
        model.courseId = data.getLong("courseId");
        model.packageStatus = ((int) data.getLong("status"));
        model.totalTime = ((int) data.getLong("totalTime"));
        model.packageRemainTime = ((int) data.getLong("timeLong"));
        model.runningTime = ((int) data.getLong("runningTime"));
        model.purchaseMoney = data.getDouble("totalMoney");
        model.teacherId = data.getLong("ownerId");
        model.teacherName = data.getString("name");
        model.teacherHeadUrl = data.getString("headUrl");
        model.teachModel = data.getString("modelName");
        // The refund flag is read from perchasePackageStatus, the key as written in the response.
        model.canApplyRefund = ((int) data.getLong("perchasePackageStatus"));
        model.amount = ((int) data.getLong("amount"));
        model.address = data.getString("address");
        model.favoriteId = (courseModel.favoriteId);
        // Hours come from packageUsed here, whereas the purchase detail uses appointList.
        JsonArray appointArray = data.getArray("packageUsed");
        if (appointArray != null) {
            model.appointmentList = appointArray.toJsonString();
        }
        // openTime is only overwritten when the key is present; otherwise the model keeps its
        // default.
        if(data.containsKey("openTime")) {
            model.openTime = data.getLong("openTime");
        }
        return model;
    }

    /**
     * Builds a comment item from the stored comment JSON; type is always set to 30, which makes
     * updateCommentView show the course schedule line.
     */
    final StudentCommentItem parseStudentComment(JsonObject comment) {
        StudentCommentItem item = new StudentCommentItem();
        item.commentId = comment.getLong("commentId");
        item.type = 30;
        item.studentName = comment.getString("studentName");
        item.comment = comment.getString("comment");
        item.updateTime = comment.getLong("updateTime");
        item.courseName = comment.getString("courseName");
        item.courseTotalTime = ((int) comment.getLong("totalTime"));
        item.courseFinishTime = ((int) comment.getLong("usedTime"));
        String starStr = comment.getString("star");
        // Stars are accepted only as exactly four comma-separated parts, e.g. "5,4,3,5" gives
        // total 5, attitude 4, knowledge 3, skills 5; any other count leaves all four at their
        // defaults, and a non-numeric part makes Integer.parseInt throw NumberFormatException.
        String[] stars = TextUtils.split(starStr, ",");
        if ((stars != null) && (stars.length == 4)) {
            item.totalStar = (Integer.parseInt(stars[0]));
            item.attitudeStar = (Integer.parseInt(stars[1]));
            item.knowledgeLevelStar = (Integer.parseInt(stars[2]));
            item.teachSkillsStar = (Integer.parseInt(stars[3]));
        }
        return item;
    }

    /**
     * Deletes the favorite on the server; on success it shows a message, posts a CoursePacketEvent
     * on the default EventBus and closes the activity after a delay.
     */
    final void deleteFavorite() {
        Methods.showDialog(mContext, dialog);
        ServiceProvider
                .deleteFavoriteCourse(courseModel.favoriteId, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        Methods.dismissDialog(mContext, dialog);
                        if ((response instanceof JsonObject)) {
                            JsonObject result = (JsonObject) response;
                            if (ServiceError.checkResult(result)) {
                                AppMethods.showMessage("删除成功");
                                CoursePacketEvent event = new CoursePacketEvent();
                                // packetId is posted as 0; what that means is up to the
                                // subscribers.
                                event.packetId = 0;
                                EventBus.getDefault().post(event);
                                // Finishing waits 500 ms; the isAdded check keeps finish() from
                                // running once the fragment is detached and getActivity() may be
                                // null.
                                AppInfo.getUIHandler().postDelayed(new Runnable() {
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
                    }
                });
    }

    /**
     * Picks the load path: a favorite id above 0 with purchase id 0 goes through loadByFavoriteId,
     * and every other case, both ids 0 included, calls loadByPurchaseId with the purchase id.
     * Example: favoritId 42 and purchaseId 0 fetch by favorite; purchaseId 77 fetches by purchase
     * whatever the favorite id.
     */
    final void reloadDetail() {
        if(courseModel.favoriteId > 0 && courseModel.coursePackageId == 0)
            loadByFavoriteId(courseModel.favoriteId);
        else 
            loadByPurchaseId(courseModel.coursePackageId);
    }

    /**
     * Builds the confirm-order arguments from courseModel with continue_pay 0; the status 6
     * handler builds the same set with continue_pay 1 for OrderPayFragment.
     */
    final void startConfirmOrder() {
        Bundle confirmBundle = new Bundle();
        TeacherItem teacherItem = new TeacherItem();
        teacherItem.headUrl = courseModel.teacherHeadUrl;
        teacherItem.teacherId = courseModel.teacherId;
        teacherItem.name = courseModel.teacherName;
        confirmBundle.putSerializable("teacher", teacherItem);
        confirmBundle.putLong("favorite_id", courseModel.favoriteId);
        // courseId is a long narrowed to int for the bundle.
        confirmBundle.putInt("course_id", (int)courseModel.courseId);
        confirmBundle.putInt("model_id", courseModel.teachModelId);
        confirmBundle.putString("course_name", courseModel.courseName);
        confirmBundle.putInt("course_time_long", courseModel.totalTime);
        // discount is divided by 10 as a float, e.g. 85 becomes 8.5.
        confirmBundle.putFloat("discount", courseModel.discount / 10f);
        confirmBundle.putDouble("course_cost", courseModel.purchaseMoney);
        confirmBundle.putString("course_package_name", courseModel.packageName);
        confirmBundle.putInt("amount", courseModel.amount);
        confirmBundle.putInt("continue_pay", 0);
        confirmBundle.putSerializable("class_type", ClassTypeEnum.GROUP_CLASS);
        confirmBundle.putString("teach_location", courseModel.address);
        confirmBundle.putLong("group_class_open_time", courseModel.openTime);
        GroupClass groupClass = new GroupClass();
        groupClass.setCourseName(courseModel.courseName);
        groupClass.setTotalTime(courseModel.totalTime);
        groupClass.setLocation(courseModel.address);
        confirmBundle.putSerializable("group_class", groupClass);

        TerminalActivity.start(mContext, ConfirmOrderFragment.class,
                confirmBundle);
    }

    /**
     * Starts the comment page with request code 1 so onActivityResult picks up the saved comment.
     */
    final void openCommentPage() {
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id", courseModel.teacherId);
        bundle.putLong("course_purchase_id", courseModel.coursePackageId);
        bundle.putInt("type", 30);
        bundle.putString("comment_type_content", courseModel.courseName + "-" + getString(R.string.group_class_hour, new Object[]{Integer.valueOf(courseModel.totalTime)}));
        TerminalActivity.startForResult(mContext, CommentFragment.class, bundle,1);
    }

    /**
     * Confirms and sends a refund request. On success it shows a message, marks actionBtn
     * unclickable with refunding status text on the UI handler, and sets the local row's
     * packageStatus to 10, the same status updateViews renders as refunding.
     */
    final void showApplyDialog() {
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setTitle(R.string.comman_confim_apply_refund_title);
                builder.setMessage(R.string.comman_confim_apply_refund);
                final TeachDialog dialog = builder.create();
                dialog.setPositiveButton(getString(R.string.btn_confirm),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Methods.showDialog(mContext,
                                        GroupClassOderDetailFragment.this.dialog);
                                ServiceProvider.applyRefund(
                                        courseModel.coursePackageId,
                                        new INetResponse() {
                                            @Override
                                            public void onResponse(
                                                    INetRequest request,
                                                    JsonValue response) {
                                                Methods.dismissDialog(
                                                        mContext,
                                                        GroupClassOderDetailFragment.this.dialog);
                                                if ((response instanceof JsonObject)) {
                                                    JsonObject result = (JsonObject) response;
                                                    if (ServiceError
                                                            .checkResult(result)) {
                                                        AppMethods
                                                                .showMessage("申请成功,等待老师同意");
                                                        AppInfo.getUIHandler().post(
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // These changes match the status 10 render without
                                                                        // waiting for a reload.
                                                                        actionBtn
                                                                                .setClickable(false);
                                                                        mStatus.setText(R.string.refunding);
                                                                        actionBtn
                                                                                .setText(R.string.apply_refund);
                                                                        actionBtn
                                                                                .setTextColor(getResources()
                                                                                        .getColor(
                                                                                                R.color.dark_gray));
                                                                    }
                                                                });
                                                        BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null){
                                                            @Override
                                                            public Object dbOperation(Object data) {
                                                                FavoriteCourseModel firstModel = FavoriteCourseModel.findByCoursePackageId(courseModel.coursePackageId);
                                                                // Writing 10 locally keeps the stored row in step
                                                                // with what is now on screen until the next fetch
                                                                // overwrites it.
                                                                if(firstModel != null){
                                                                    firstModel.packageStatus = 10;
                                                                    firstModel.save();
                                                                }
                                                                return null;
                                                            }

                                                            @Override
                                                            public void onDbOperationFinish(Object data, Object result) {
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                dialog.setNegativeButton(getString(R.string.btn_negative),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                dialog.show();
            }
        });
    }

    /**
     * Renders the header from courseModel on the UI handler: teacher, price, progress, the
     * hour-list toggle, the comment button, then a status switch that configures actionBtn and
     * mCommentBtn. It runs after every successful load, so each status branch resets the widgets
     * it uses, while a status without a case leaves them as the previous render set them.
     */
    final void updateViews() {
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                
                if (courseModel != null){
                    headerView.setVisibility(View.VISIBLE);

                    LoadOptions options = new LoadOptions();
                    options.loadingResId = R.drawable.common_default_head;
                    options.failedResId = R.drawable.common_default_head;
                    teacherAvatar.loadImage(courseModel.teacherHeadUrl,
                            options, null);
                    // ClickUtil.isFastClick filters rapid repeated taps before opening the
                    // teacher's page.
                    teacherAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtil.isFastClick()){
                                TeacherDetailInformationFragment.start(getActivity(), courseModel.teacherId);
                            }
                        }
                    });

                    mTeacherName.setText(courseModel.teacherName);
                    // The server's status text goes in first; the status switch below overwrites
                    // it for every status it handles.
                    mStatus.setText(courseModel.packageStatusName);

                    mCourseName.setText(courseModel.courseName);

                    ForegroundColorSpan runningSpan = new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.gray));
                    ForegroundColorSpan allSpan = new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.orange));
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.standard_text));
                    modelNameTv.setText(courseModel.teachModel);

                    SpannableStringBuilder price_content = new SpannableStringBuilder(
                            mContext.getString(R.string.total_course_cost_text,
                                    new Object[]{Methods.formatDecimal(courseModel.purchaseMoney)}));
                    // Colors all of the formatted price text except its last character, e.g. a
                    // 6-character string gets orange over indexes 0 to 4.
                    price_content.setSpan(allSpan, 0,
                            price_content.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceTv.setText(price_content);

                    locationTv.setText(courseModel.address);
                    SpannableStringBuilder course_progress_content = new SpannableStringBuilder(
                            mContext.getString(R.string.course_run_time_text,
                                    new Object[]{
                                            String.valueOf(courseModel.runningTime),
                                            String.valueOf(courseModel.totalTime)}));
                    // Progress coloring: running 0 colors only the first character; running below
                    // total colors as many leading characters as running has digits, e.g. running
                    // 12 of 20 colors the first 2; running at or above total colors the whole
                    // text.
                    if (courseModel.runningTime == 0) {
                        course_progress_content.setSpan(runningSpan, 0, 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (courseModel.runningTime < courseModel.totalTime) {
                        course_progress_content.setSpan(greenSpan, 0,
                                String.valueOf(courseModel.runningTime).length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        course_progress_content.setSpan(greenSpan,
                                0, course_progress_content.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    mCourseProgress.setText(course_progress_content);

                    // The stored list is an array whose first element is itself the array of
                    // hours, so element 0 replaces appointList before items are parsed; an empty
                    // outer or inner array yields no items.
                    JsonArray appointList = JsonArray.parse(courseModel.appointmentList);
                    ArrayList items = new ArrayList();
                    // 课时列表在第一个元素里
                    if ((appointList != null) && (appointList.size() > 0)) {
                        appointList = (JsonArray) appointList.get(0);
                    }
                    if ((appointList != null) && (appointList.size() > 0)) {
                        for (int j = 0; j < appointList.size(); j++) {
                            AppointmentItem item = new AppointmentItem();
                            item.parseStatus((JsonObject) appointList.get(j));
                            items.add(item);
                        }
                    }

                    // Cleared and refilled in place so the toggle listener keeps reading the same
                    // list object.
                    appointments.clear();
                    appointments.addAll(items);

                    // When already expanded the new hours go to the adapter straight away; when
                    // collapsed they wait for the next toggle.
                    if (expanded) {
                        adapter.setItems(appointments);
                    }
                    // A new listener is set on each render, but it only reads fields, so expanding
                    // always shows the latest appointments.
                    toggleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (GroupClassOderDetailFragment.this.expanded) {
                                GroupClassOderDetailFragment.this.expanded = false;
                                GroupClassOderDetailFragment.this.adapter.clearItems();
                                toggleArrow.setImageResource(R.drawable.detail_expand_icon);
                            } else {
                                GroupClassOderDetailFragment.this.expanded = true;
                                GroupClassOderDetailFragment.this.adapter.setItems(appointments);
                                toggleArrow.setImageResource(R.drawable.detail_packup_icon);
                            }
                        }
                    });
                    // With no hours the arrow hides and the toggle stops taking taps.
                    if (appointments.size() > 0){
                        toggleArrow.setVisibility(View.VISIBLE);
                        toggleLayout.setClickable(true);
                    }else{
                        toggleArrow.setVisibility(View.GONE);
                        toggleLayout.setClickable(false);
                    }

                    // Runs before the status switch because statuses 0 and 6 then repurpose
                    // mCommentBtn; setOnClickListener makes a view clickable again, which undoes
                    // the setClickable(false) of the "1" branch for those statuses.
                    if(!TextUtils.isEmpty(hasComment)) {
                        if (hasComment.equals("0")) {
                            mCommentBtn.setText(R.string.comment);
                            mCommentBtn.setTextColor(mContext.getResources().getColor(R.color.green_text));
                            mCommentBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openCommentPage();
                                }
                            });
                        } else if(hasComment.equals("1")) {
                            mCommentBtn.setText(R.string.has_comment);
                            mCommentBtn.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                            mCommentBtn.setClickable(false);
                        }
                    }
                    // Re-enables the no-comment footer tap on every render.
                    noCommentLayout.setClickable(true);

                    // Statuses without a case here, for example 1 to 5, change nothing in this
                    // switch.
                    switch (courseModel.packageStatus){
                        // Status 0 shows the enroll button and turns mCommentBtn into
                        // delete-order; enrolling first asks the server whether it is allowed.
                        case 0:
                            mStatus.setText(R.string.group_class_status_0);
                            expiredLayout.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);
                            statusInfoLayout.setVisibility(View.GONE);
                            actionBtn.setText(R.string.group_class_purchase_now);
                            actionBtn.setTextColor(mContext.getResources().getColor(R.color.white_transparent_60));
                            actionBtn.setBackgroundResource(R.drawable.group_class_enroll_btn_disable_bg);
                            actionBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 先检查能否报名
                                    ServiceProvider.signUpGroupClassImmediately(courseModel.teacherId, courseModel.packageId, 1, new INetResponse() {
                                        @Override
                                        public void onResponse(INetRequest request, JsonValue response) {
                                            if (response instanceof JsonObject) {
                                                JsonObject result = (JsonObject) response;
                                                if (ServiceError.checkResult(result)) {
                                                    JsonObject data = result
                                                            .getJsonObject("data");
                                                    if (data != null) {
                                                        // ifCanEnroll 1 or 4 goes on to the confirm-order
                                                        // page, 2 and 3 show the class-full and
                                                        // only-one-class toasts on the UI handler, and any
                                                        // other value does nothing.
                                                        switch ((int) data.getLong("ifCanEnroll")) {
                                                            case 1:
                                                            case 4:
                                                                startConfirmOrder();
                                                                break;
                                                            case 2:
                                                                AppInfo.getUIHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        AppMethods.showToast(R.string.group_class_class_full);
                                                                    }
                                                                });
                                                                break;
                                                            case 3:
                                                                AppInfo.getUIHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        AppMethods.showToast(R.string.group_class_only_one_class);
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
                            });
                            // mCommentBtn becomes a delete-order button here, replacing whatever
                            // the hasComment branch set.
                            mCommentBtn.setText(R.string.delete_group_class_order);
                            mCommentBtn.setBackgroundResource(R.drawable.green_bg_selector);
                            mCommentBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                    builder.setMessage(R.string.delete_group_class_order_confirm);
                                    final TeachDialog dialog = builder.create();
                                    dialog.setPositiveButton(mContext.getResources().getString(
                                            R.string.btn_confirm),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    // deleteFavorite works from courseModel.favoriteId
                                                    // and shows the shared progress dialog itself.
                                                    deleteFavorite();
                                                }
                                            });
                                    dialog.setNegativeButton(mContext.getResources()
                                                    .getString(R.string.btn_negative),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                    dialog.show();
                                }
                            });
                            break;
                        // Status 6 shows the expiry notice, a continue-pay button and a
                        // cancel-payment button.
                        case 6:
                            mStatus.setText(R.string.group_class_pay_fail);
                            expiredLayout.setVisibility(View.VISIBLE);
                            // expiredPayTime is divided by 60 with integer division, e.g. 1800
                            // gives 30 and 59 gives 0.
                            expiredTv.setText(mContext.getString(R.string.group_class_expired_notice, expiredPayTime / 60));
                            actionLayout.setVisibility(View.VISIBLE);
                            statusInfoLayout.setVisibility(View.GONE);
                            actionBtn.setText(R.string.group_class_continue_pay);
                            actionBtn.setTextColor(getResources().getColor(R.color.white_transparent_60));
                            actionBtn.setBackgroundResource(R.drawable.group_class_enroll_btn_disable_bg);
                            actionBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    TeacherItem teacherItem = new TeacherItem();
                                    teacherItem.headUrl = courseModel.teacherHeadUrl;
                                    teacherItem.teacherId = courseModel.teacherId;
                                    teacherItem.name = courseModel.teacherName;
                                    bundle.putSerializable("teacher", teacherItem);
                                    bundle.putLong("favorite_id", courseModel.favoriteId);
                                    bundle.putInt("course_id", (int) courseModel.courseId);
                                    bundle.putInt("model_id", courseModel.teachModelId);
                                    bundle.putString("course_name", courseModel.courseName);
                                    bundle.putInt("course_time_long", courseModel.totalTime);
                                    bundle.putFloat("discount", courseModel.discount / 10f);
                                    bundle.putDouble("course_cost", courseModel.purchaseMoney);
                                    bundle.putString("course_package_name", courseModel.packageName);
                                    bundle.putInt("amount", courseModel.amount);
                                    // continue_pay 1 sets this apart from the first-time path in
                                    // startConfirmOrder, which sends 0.
                                    bundle.putInt("continue_pay", 1);
                                    bundle.putSerializable("class_type", ClassTypeEnum.GROUP_CLASS);
                                    bundle.putString("teach_location", courseModel.address);
                                    bundle.putLong("group_class_open_time", courseModel.openTime);

                                    GroupClass groupClass = new GroupClass();
                                    groupClass.setCourseName(courseModel.courseName);
                                    groupClass.setTotalTime(courseModel.totalTime);
                                    groupClass.setLocation(courseModel.address);
                                    bundle.putSerializable("group_class", groupClass);

                                    TerminalActivity.start(mContext, OrderPayFragment.class, bundle);
                                }
                            });
                            mCommentBtn.setText(R.string.cancel_pay);
                            mCommentBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Here dialog is the shared progress dialog field, since no
                                    // local variable shadows it in this listener.
                                    Methods.showDialog(mContext, dialog);
                                    ServiceProvider.cancelPayment(courseModel.favoriteId, ClassTypeEnum.GROUP_CLASS, new INetResponse() {

                                        @Override
                                        public void onResponse(INetRequest request, JsonValue response) {
                                            Methods.dismissDialog(mContext,
                                                    dialog);

                                            if ((response instanceof JsonObject)) {
                                                JsonObject result = (JsonObject) response;
                                                if (ServiceError.checkResult(result)) {
                                                    AppMethods.showMessage("取消支付成功");
                                                    // After cancelling, the detail is reloaded so status
                                                    // and buttons follow the server state.
                                                    reloadDetail();
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        // Statuses 7, 9, 10 and 11 hide the action layout, show the status info
                        // layout and leave actionBtn as an unclickable gray label.
                        case 7:
                            actionLayout.setVisibility(View.GONE);
                            statusInfoLayout.setVisibility(View.VISIBLE);
                            mStatus.setText(R.string.has_purchase);
                            actionBtn.setText(R.string.apply_refund);
                            actionBtn.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                            actionBtn.setBackgroundResource(R.drawable.green_bg_selector);
                            actionBtn.setClickable(false);

                            break;
                        // Status 8 offers refund unless the last class hour's createTime is at or
                        // before serverTime, e.g. serverTime 1000 with last createTime 900
                        // disables it and 1100 enables it; with no hours it is enabled.
                        case 8:
                            actionLayout.setVisibility(View.GONE);
                            statusInfoLayout.setVisibility(View.VISIBLE);
                            mStatus.setText(R.string.group_class_status_8);
                            actionBtn.setText(R.string.apply_refund);
                            actionBtn.setBackgroundResource(R.drawable.green_bg_selector);
                            if(appointments.size() > 0){
                                AppointmentItem lastItem = (AppointmentItem)appointments.get(appointments.size() - 1);
                                if(lastItem.createTime <= serverTime){
                                    actionBtn.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                                    actionBtn.setClickable(false);
                                    // This break leaves the whole switch, so no refund listener is
                                    // attached in the disabled case.
                                    break;
                                }
                            }
                            actionBtn.setTextColor(mContext.getResources().getColor(R.color.green_text));
                            // Attaching the listener also makes actionBtn clickable again after an
                            // earlier render disabled it.
                            actionBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Flag 1 means the pay password is already known to be set, so
                                    // the confirm dialog opens without a server check.
                                    payPasswordSet = UserInfo.getInstance()
                                            .getUserFlags();
                                    if (payPasswordSet == 1) {
                                        showApplyDialog();
                                    } else {
                                        // 判断是否设置了支付密码
                                        ServiceProvider
                                                .hasSetPayCode(new INetResponse() {
                                                    @Override
                                                    public void onResponse(
                                                            INetRequest request,
                                                            JsonValue response) {
                                                        if ((response instanceof JsonObject)) {
                                                            JsonObject result = (JsonObject) response;
                                                            if (ServiceError
                                                                    .checkResult(result)) {
                                                                JsonObject data = result
                                                                        .getJsonObject("data");
                                                                if (data != null) {
                                                                    payPasswordSet = (int) data
                                                                            .getLong("hasSet");
                                                                    // The server answer is cached in UserInfo: 0 leads
                                                                    // to the set-password prompt and any other value to
                                                                    // the refund confirmation, and once the flag is 1
                                                                    // later taps skip this request.
                                                                    if (payPasswordSet == 0) {
                                                                        UserInfo.getInstance().setUserFlags(0);
                                                                        showPayPasswordDialog();
                                                                    } else {
                                                                        UserInfo.getInstance().setUserFlags(1);
                                                                        showApplyDialog();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });

                            break;
                        case 9:
                            actionLayout.setVisibility(View.GONE);
                            statusInfoLayout.setVisibility(View.VISIBLE);
                            mStatus.setText(R.string.group_class_status_9);
                            actionBtn.setText(R.string.apply_refund);
                            actionBtn.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                            actionBtn.setBackgroundResource(R.drawable.green_bg_selector);
                            actionBtn.setClickable(false);

                            break;
                        case 10:
                            actionLayout.setVisibility(View.GONE);
                            statusInfoLayout.setVisibility(View.VISIBLE);
                            mStatus.setText(R.string.refunding);
                            actionBtn.setText(R.string.apply_refund);
                            actionBtn.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                            actionBtn.setBackgroundResource(R.drawable.green_bg_selector);
                            actionBtn.setClickable(false);
                            break;
                        case 11:
                            actionLayout.setVisibility(View.GONE);
                            statusInfoLayout.setVisibility(View.VISIBLE);
                            mStatus.setText(R.string.group_class_status_11);
                            actionBtn.setText(R.string.group_class_status_11_notice);
                            actionBtn.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                            actionBtn.setBackgroundResource(R.drawable.green_bg_selector);
                            actionBtn.setClickable(false);
                            break;
                    }
                }
               
            }
        });
    }
    
    /**
     * Renders the footer from commentText on the UI handler: empty shows the no-comment block;
     * otherwise the JSON is parsed into studentComment, whose stars, text, time, course line and
     * reply fill the comment block.
     */
    final void updateCommentView() {
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                
                if (TextUtils.isEmpty(commentText)) {
                    noCommentLayout.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);
                } else {
                    // commentText must hold valid comment JSON here, since parseStudentComment
                    // reads straight from the parsed object.
                    JsonObject comment = JsonObject
                            .parse(commentText);
                    studentComment = parseStudentComment(comment);
                    mStudentNameTv.setText(studentComment.studentName);
                    mStudentCommentTv.setText(studentComment.comment);
                    mCommentStarLevelRbv
                            .setRate(studentComment.totalStar);

                    // Score text is the number plus one unit character; the span covers all but
                    // that last character, e.g. 4 gives a two-character string with only the 4
                    // colored.
                    SpannableStringBuilder professionalStr = new SpannableStringBuilder(
                            studentComment.knowledgeLevelStar + "分");
                    professionalStr
                            .setSpan(
                                    new ForegroundColorSpan(mContext
                                            .getResources().getColor(
                                                    R.color.standard_text)),
                                    0, professionalStr.length() - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mProfessionalStandardTv.setText(professionalStr);

                    SpannableStringBuilder skillStr = new SpannableStringBuilder(
                            studentComment.teachSkillsStar + "分");
                    skillStr.setSpan(
                            new ForegroundColorSpan(mContext.getResources()
                                    .getColor(R.color.standard_text)), 0,
                            skillStr.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTeachingSkillTv.setText(skillStr);
                    SpannableStringBuilder attitudeStr = new SpannableStringBuilder(
                            studentComment.attitudeStar + "分");
                    attitudeStr.setSpan(
                            new ForegroundColorSpan(mContext.getResources()
                                    .getColor(R.color.standard_text)), 0,
                            attitudeStr.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTeachingAttitudeTv.setText(attitudeStr);
                    mStudentCommentTimeTv
                            .setText(DateFormat
                                    .formatTime(studentComment.updateTime));

                    if (studentComment.type == 30) {
                        // Builds a line such as "组班课 Algebra    10课时    完成进度3/10" from the course
                        // name (or the category when the name is empty), total hours and finished
                        // hours.
                        String desc = "组班课 ";
                        if (!TextUtils.isEmpty(studentComment.courseName))
                            desc += studentComment.courseName + "    ";
                        else if (!TextUtils
                                .isEmpty(studentComment.courseCategory))
                            desc += studentComment.courseCategory + "    ";
                        desc += studentComment.courseTotalTime
                                + "课时    " + "完成进度"
                                + studentComment.courseFinishTime
                                + "/"
                                + studentComment.courseTotalTime;
                        mCourseScheduleTv.setText(desc);
                        mCourseScheduleTv.setVisibility(View.VISIBLE);
                    }
                    noCommentLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.VISIBLE);

                    // The reply block and its divider show only when reply text exists.
                    if(!TextUtils.isEmpty(studentComment.reply)){
                        mReplyLayout.setVisibility(View.VISIBLE);
                        mReplyDivider.setVisibility(View.VISIBLE);
                        replyTv.setText(mContext.getString(R.string.comment_reply_content, studentComment.studentName, studentComment.reply));
                    }else {
                        mReplyLayout.setVisibility(View.GONE);
                        mReplyDivider.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Request code 1 with RESULT_OK carries the saved comment as JSON in comment_info; its
     * teachComment object patches studentComment and the visible comment views in place without
     * touching commentText or which block is visible. Request code 1001 reloads the detail
     * whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            // When parsing yields null or there is no teachComment object, nothing is updated.
            JsonObject resultObj = JsonObject.parse(data.getStringExtra("comment_info"));
            JsonObject obj = null;
            if (resultObj != null)
                obj = resultObj.getJsonObject("teachComment");
            if (obj != null) {
                studentComment.commentId = obj.getLong("commentId");
                studentComment.comment = obj.getString("comment");
                studentComment.updateTime = obj.getLong("updateTime");
                // Star values come from the starOf* fields and are narrowed from long to int.
                studentComment.totalStar = ((int) obj.getLong("starOfTotal"));
                studentComment.knowledgeLevelStar = ((int) obj.getLong("starOfKnowledgeLevel"));
                studentComment.teachSkillsStar = ((int) obj.getLong("starOfTeachSkils"));
                studentComment.attitudeStar = ((int) obj.getLong("starOfAttitude"));
                mStudentCommentTv.setText(studentComment.comment);
                mCommentStarLevelRbv.setRate(studentComment.totalStar);

                SpannableStringBuilder professionalStr = new SpannableStringBuilder(
                        studentComment.knowledgeLevelStar + "分");
                professionalStr.setSpan(new ForegroundColorSpan(mContext
                                .getResources().getColor(R.color.standard_text)), 0,
                        professionalStr.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mProfessionalStandardTv.setText(professionalStr);

                SpannableStringBuilder skillStr = new SpannableStringBuilder(
                        studentComment.teachSkillsStar + "分");
                skillStr.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(
                                R.color.standard_text)), 0, skillStr.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTeachingSkillTv.setText(skillStr);
                SpannableStringBuilder attitudeStr = new SpannableStringBuilder(
                        studentComment.attitudeStar + "分");
                attitudeStr.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(
                                R.color.standard_text)), 0,
                        attitudeStr.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTeachingAttitudeTv.setText(attitudeStr);
                mStudentCommentTimeTv.setText(DateFormat
                        .formatTime(studentComment.updateTime));

                if(!TextUtils.isEmpty(studentComment.reply)){
                    mReplyLayout.setVisibility(View.VISIBLE);
                    mReplyDivider.setVisibility(View.VISIBLE);
                    replyTv.setText(mContext.getString(R.string.comment_reply_content, studentComment.studentName, studentComment.reply));
                }else {
                    mReplyLayout.setVisibility(View.GONE);
                    mReplyDivider.setVisibility(View.GONE);
                }
            }
        }else if(requestCode == 1001) {
            reloadDetail();
        }
    }


    /**
     * Arguments are needed: reloadDetail and back() read courseModel, and before the first load
     * only readArguments creates it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle data = getArguments();
        if (data != null) {
            readArguments(data);
        }
    }

    /**
     * Builds the list: ButterKnife binds the title bar and list, the header and footer are
     * inflated and bound, then both are added to the inner ListView before setAdapter, which older
     * ListView versions require for header and footer views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_class_order_detail_fragment,container,false);
        ButterKnife.inject(this, view);
        mFragmentTb.setTitleBarListener(this);
        
        // The progress dialog is created once here and reused by every request in this fragment.
        dialog = Methods.createDialog(mContext, "获取数据中");
        
        headerView = inflater.inflate(R.layout.group_class_order_detail_header_view,null);
        bindHeaderViews(headerView);

        View footerView = inflater.inflate(R.layout.course_hour_detail_footer_view,null);
        bindFooterViews(footerView);

        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(headerView);
        ((ListView) mFragmentListview.getRefreshableView()).addFooterView(footerView);
        adapter = new CourseHourDetailAdapter(mContext);
        adapter.setType(1);
        mFragmentListview.setAdapter(adapter);
        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);
        mFragmentListview.setOnPullDownListener(this);

        // Listeners go last because they use the footer views bound above.
        initListener();
        return  view;
    }

    /**
     * Shows the progress dialog and starts the first load; the load callbacks dismiss the dialog.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Methods.showDialog(mContext, dialog);
        reloadDetail();
    }

    /**
     * Reloads on every resume after the first, so coming back from comment, payment or refund
     * screens refreshes the detail; statistics event 1406 is recorded when the current status is
     * 9.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(!firstResume)
            reloadDetail();
        firstResume = false;
        if(courseModel != null && 9 == courseModel.packageStatus){
            StatisticsManager.getInstance().recordStat(1406);
        }
    }

    /**
     * A pull reloads the detail, and each load path calls finishRefresh to end the pull.
     */
    @Override
    public void onRefresh() {
        reloadDetail();
    }

    /**
     * Nothing is loaded on reaching the end of the list.
     */
    @Override
    public void onLoadMore() {
        
    }

    /**
     * The back icon shares back() with onBackPressed, so both hand the caller the same result.
     */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView view = TitleBarUtils.createBackIcon(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        return view;
    }

    @Override
    public void destroyLeftView(ViewGroup parent) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView textView = TitleBarUtils.createTitleView(context);
        textView.setText(R.string.group_class_order_detail);
        return textView;
    }

    @Override
    public void destroyTitleView(ViewGroup parent) {

    }

    /**
     * The right title button opens a non-cancelable list of contact options from
     * contact_service_items.
     */
    @Override
    public View createRightView(Context context, ViewGroup parent) {
        TextView contantBtn = TitleBarUtils.createTextButton(context, getString(R.string.contact_service));
        contantBtn.setTextColor(getResources().getColor(R.color.title_right_color));
        contantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] list = mContext.getResources().getStringArray(R.array.contact_service_items);
                new TeachDialog.Builder(getActivity())
                    .setItems(list, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Only position 0 has an action: ACTION_DIAL opens the dialer with
                                // the number filled in without placing the call, and
                                // FLAG_ACTIVITY_NEW_TASK starts it in a new task; other positions
                                // do nothing.
                                switch (position) {
                                    case 0 :    // 联系客服
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        })
                    .setCancelable(false)
                    .create()
                    .show();
            }
        });
        return contantBtn;
    }

}
