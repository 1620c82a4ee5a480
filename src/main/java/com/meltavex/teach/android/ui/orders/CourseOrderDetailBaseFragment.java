/*
 * Shows one course order's details as a pull-to-refresh list. A header view holds the teacher,
 * order, package, fee and refund-reason widgets, the course-hour adapter fills the rows, and a
 * footer holds the student comment and reply. onCreateView inflates and binds everything,
 * onViewCreated loads data once, and onResume reloads on every later return; pulling down also
 * reloads. Argument parsing, data loading and back navigation are empty hooks here, so their
 * behavior comes from overriding methods. The title bar's back item and the back key both go to
 * back(), while the right item shows a dial option after the onBeforeDial hook.
 */
package com.meltavex.teach.android.ui.orders;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

/**
 * 订单详情的基础fragment。主要是包含详细订单详情的内容。
 */
public class CourseOrderDetailBaseFragment extends SmartFragment implements
        OnPullDownListener, ITitleBar{

    @InjectView(R.id.course_orders_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.course_orders_listview)
    RenrenPullToRefreshListView mFragmentListview;

    /**
     * The header and footer widgets below are found by hand with findViewById in initHeaderViews
     * and initFooterViews, not injected, because they live in views inflated separately from the
     * fragment layout.
     */
    RelativeLayout mReplyLayout;
    RateBarView mCommentStarLevelRbv;
    LinearLayout mReplyDivider, commentContainerLayout;

    ImageView mDeleteIv, mEditIv;
    TextView mTeacherName, mStatus, mCourseName, mCourseProgress,
            mStudentNameTv, mCourseScheduleTv, mStudentCommentTimeTv,
            mStudentCommentTv, mProfessionalStandardTv, mTeachingSkillTv,
            mTeachingAttitudeTv, replyContentTv, commentHeaderTv;
    Button leftActionBtn, rightActionBtn;
    LinearLayout hiddenReplyLayout, packageInfoLayout, courseHoursLayout;
    LinearLayout replyContainerLayout, courseTimeLayout, courseSeatLayout,
            courseFeeLayout, courseDiscountLayout, courseRemarkLayout,
            courseOrderLayout;

    TextView orderNumberTv, orderTimeTv, orderPriceTv, orderDiscountTv,
            orderPayTv, courseProgressTv, courseRemarkTv, courseSeatTv;
    LinearLayout mCoursePackageLl;

    RoundedImageView teacherAvatarIv;

    Dialog dialog;
    /**
     * Set from getActivity() in onCreate, so it is null before then; onCreateView and the call
     * dialog both use it.
     */
    Context mContext;

    View footerView, headerView;

    StudentCommentItem studentComment = new StudentCommentItem();
    ArrayList courseHourList = new ArrayList();
    CourseHourDetailAdapter courseHourAdapter;
    String orderId;

    int pageIndex = 0;
    /**
     * canLoadMore and canRefresh must both be true for postRefreshTask to trigger a list refresh.
     */
    boolean canLoadMore = true;
    boolean canRefresh = true;
    /**
     * Tells the first onResume, whose load onViewCreated already did, apart from later ones.
     */
    boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        Bundle bundle = getArguments();
        // Without arguments, parseArguments is skipped entirely.
        if (bundle != null) {
            parseArguments(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_course_order_detail,
                container, false);
        // Must run before mFragmentTb and mFragmentListview are used below; they are null until
        // injected.
        ButterKnife.inject(this, root);

        mFragmentTb.setTitleBarListener(this);

        // Built here but not shown by this class.
        dialog = Methods.createDialog(mContext, "获取数据中");

        // Inflated without a parent because the ListView becomes its parent once it is added as a
        // header.
        headerView = inflater.inflate(R.layout.course_order_detail_header,
                null);
        initHeaderViews(headerView);

        footerView = inflater.inflate(R.layout.course_order_detail_footer,
                null);
        initFooterViews(footerView);

        ((ListView) mFragmentListview.getRefreshableView())
                .addHeaderView(headerView);
        ((ListView) mFragmentListview.getRefreshableView())
                .addFooterView(footerView);

        // The header and footer are added before the adapter is set, since older ListView versions
        // reject addHeaderView after setAdapter.
        courseHourAdapter = new CourseHourDetailAdapter(mContext);
        courseHourAdapter.setType(0);
        mFragmentListview.setAdapter(courseHourAdapter);
        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);
        // Pull-down gestures then call onPullDownRefresh, which reloads through loadData.
        mFragmentListview.setOnPullDownListener(this);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次显示时由onViewCreated加载，之后每次恢复时重新加载
        if (!firstResume) {
            loadData();
        }
        // Cleared after the check, so the first resume skips loading and the second and every
        // later resume call loadData.
        firstResume = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the first onResume, so this is the initial load for a freshly created view.
        loadData();
    }

    /**
     * 重载这个方法从Arguments中解析数据。
     */
    void parseArguments(Bundle arguments) {

    }

    /**
     * Empty here; every load path (view creation, later resumes, pull-down) goes through this
     * method, so an override decides what is fetched.
     */
    public void loadData() {

    }

    /**
     * 通知刷新
     */
    void postRefreshTask() {
        // Posted rather than run directly, so the refresh happens on a later handler turn and the
        // conditions are checked at that point, not when posting.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The list is null before injection or after the injector's reset, so this check
                // avoids a crash if the view is gone by the time the task runs.
                if (mFragmentListview != null && canLoadMore && canRefresh) {
                    mFragmentListview.refresh();
                }
            }
        });
    }

    @Override
    public void onPullDownRefresh() {
        loadData();
    }

    /**
     * Cancelling a pull needs no action here.
     */
    @Override
    public void onPullDownCancel() {

    }

    /**
     * Looks up each header widget once, so later code can fill them without searching the view
     * again.
     */
    private void initHeaderViews(View headerView) {
        // 找到各个控件

        // 教师基本信息
        teacherAvatarIv = (RoundedImageView) headerView
                .findViewById(R.id.course_teacher_avatar);
        mTeacherName = (TextView) headerView
                .findViewById(R.id.course_teacher_name);
        mStatus = (TextView) headerView
                .findViewById(R.id.course_teacher_lecture_status);
        mCourseName = (TextView) headerView.findViewById(R.id.course_name);
        mCoursePackageLl = (LinearLayout) headerView
                .findViewById(R.id.course_package_ll);
        // 订单信息
        orderNumberTv = (TextView) headerView.findViewById(R.id.order_num_tv);
        orderTimeTv = (TextView) headerView.findViewById(R.id.order_time_tv);

        courseOrderLayout = (LinearLayout) headerView
                .findViewById(R.id.course_order_ll);
        orderPriceTv = (TextView) headerView.findViewById(R.id.order_price_tv);
        courseSeatLayout = (LinearLayout) headerView
                .findViewById(R.id.course_seat_ll);
        courseSeatTv = (TextView) headerView.findViewById(R.id.course_seat_tv);
        courseTimeLayout = (LinearLayout) headerView
                .findViewById(R.id.order_pay_ll);
        orderDiscountTv = (TextView) headerView
                .findViewById(R.id.order_discount_tv);
        orderPayTv = (TextView) headerView.findViewById(R.id.order_pay_tv);
        mCourseProgress = (TextView) headerView
                .findViewById(R.id.course_progress_tv);
        leftActionBtn = (Button) headerView.findViewById(R.id.action_left);
        rightActionBtn = (Button) headerView.findViewById(R.id.action_right);

        // 课程包详情
        packageInfoLayout = (LinearLayout) headerView
                .findViewById(R.id.package_info_ll);
        courseProgressTv = (TextView) headerView
                .findViewById(R.id.study_progress_tv);

        // 课时列表
        courseHoursLayout = (LinearLayout) headerView
                .findViewById(R.id.course_hours_ll);

        // 费用详情
        courseFeeLayout = (LinearLayout) headerView
                .findViewById(R.id.course_fee_ll);
        courseDiscountLayout = (LinearLayout) headerView
                .findViewById(R.id.course_discount_ll);

        // 退款原因
        courseRemarkLayout = (LinearLayout) headerView
                .findViewById(R.id.refund_reason_ll);
        courseRemarkTv = (TextView) headerView.findViewById(R.id.remark_tv);
        // 设置退款原因中字体的颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(
                getString(R.string.refund_reason_tips));
        // Colors the characters at indices 26 and 27 of the tips string; setSpan throws if the
        // string is shorter than 28 characters, so every translation must keep that length and
        // those positions.
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.color_f6b913)), 26, 28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseRemarkTv.setText(builder);

    }

    private void initFooterViews(View footerView) {

        commentHeaderTv = (TextView) footerView
                .findViewById(R.id.student_comment_head);
        commentContainerLayout = (LinearLayout) footerView
                .findViewById(R.id.student_comment_container_ll);
        replyContainerLayout = (LinearLayout) footerView
                .findViewById(R.id.student_reply_container_ll);
        hiddenReplyLayout = (LinearLayout) footerView
                .findViewById(R.id.teacher_comment_ll);
        // Hidden from the start, like the student_reply_ad view further down.
        hiddenReplyLayout.setVisibility(View.GONE);

        mDeleteIv = (ImageView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_delete_iv);
        mEditIv = (ImageView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_edit_iv);
        mStudentNameTv = (TextView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_username_tv);
        mCommentStarLevelRbv = (RateBarView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_starlevel_rbv);
        mProfessionalStandardTv = (TextView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_professional_standard);
        mTeachingSkillTv = (TextView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_teaching_skill);
        mTeachingAttitudeTv = (TextView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_teaching_attitude);
        mStudentCommentTv = (TextView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_content_tv);
        mCourseScheduleTv = (TextView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_course_schedule);
        mStudentCommentTimeTv = (TextView) footerView
                .findViewById(R.id.one_on_one_audit_class_comment_time_tv);
        footerView.findViewById(R.id.student_reply_ad).setVisibility(View.GONE); // 隐藏
        mReplyLayout = (RelativeLayout) footerView
                .findViewById(R.id.comment_replay_rl);
        replyContentTv = (TextView) footerView
                .findViewById(R.id.comment_content);
        mReplyDivider = (LinearLayout) footerView
                .findViewById(R.id.comment_replay_divider);

    }


    /**
     * Hook that runs each time the call item is tapped, before the contact dialog appears; it is
     * empty here.
     */
    protected void onBeforeDial() {

    }

    @Override
    public View getLeftView(final Context context, final ViewGroup parent) {
        View view = TitleBarUtils.createBackView(context);
        // Tapping the back arrow goes to the same back() that the back key uses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();

            }
        });
        return view;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {

    }

    @Override
    public View getCenterView(final Context context, final ViewGroup parent) {
        View view = TitleBarUtils.createTitleView(context);
        ((TextView) view).setText(R.string.orderinfo);

        return view;
    }

    @Override
    public void onCenterViewAttached(ViewGroup parent) {

    }

    @Override
    public View getRightView(final Context context, final ViewGroup parent) {
        // Each tap on this right title item builds a new contact dialog from the
        // contact_service_item string array.
        View rightView = TitleBarUtils.createTextView(context, getString(R.string.call));
        ((TextView) rightView).setTextColor(getResources().getColor(
                R.color.contact));
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeforeDial();
                final String[] items = mContext.getResources().getStringArray(
                        R.array.contact_service_item);
                new TeachDialog.Builder(getActivity())

                        .setItems(items, new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Only the first entry acts; any other position does nothing in
                                // this listener.
                                switch (position) {
                                    case 0:
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but does not place the call, so no call permission is
                                        // needed.
                                        Intent intent = new Intent(
                                                Intent.ACTION_DIAL, Uri
                                                .parse("tel:4000000000"));
                                        // The NEW_TASK flag lets the dialer start as its own task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }).setCancelable(false).create().show();

            }
        });
        return rightView;
    }

    @Override
    public boolean onBackPressed() {
        back();
        // Returning true reports the key as handled, so back() is the only response to the back
        // key.
        return true;
    }

    /**
     * Shared target of the title bar back arrow and the back key; it is empty here.
     */
    void back() {

    }

}
