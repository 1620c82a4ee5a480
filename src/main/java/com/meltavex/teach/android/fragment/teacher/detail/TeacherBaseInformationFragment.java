/*
 * Shows one teacher's base information, introduction, glory entries and videos on a single
 * scrollable page. After the view exists, it fires three separate requests. Each response writes
 * into the shared baseInfo object, then posts view updates through the UI handler. The base-info
 * path also fills ten section flags in sectionShown. updateSectionVisibility turns those flags
 * into visible rows, and onLookMoreClick toggles it between showing at most five rows and showing
 * all of them. A progress dialog is shown before the requests and closed by the base-info
 * response.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;

public class TeacherBaseInformationFragment extends BaseFragment {
    @InjectView(R.id.teacher_courses_fl)
    FlowLayout mTeacherCoursesFl;
    @InjectView(R.id.teacher_address_tv)
    TextView mTeacherAddressTv;
    @InjectView(R.id.teacher_organization_tv)
    TextView mTeacherOrganizationTv;
    @InjectView(R.id.teacher_authentication_container_fl)
    FlowLayout mTeacherAuthContainerFl;
    @InjectView(R.id.teacher_identity_tv)
    TextView mTeacherIdentityTv;
    @InjectView(R.id.teach_scope_address_tv)
    TextView mTeacherScopeAddressTv;
    @InjectView(R.id.teach_mode_tv)
    TextView mTeachModeTv;
    @InjectView(R.id.teacher_type_tv)
    TextView mTeacherTypeTv;
    @InjectView(R.id.teacher_base_information_container_ll)
    LinearLayout mTeacherBaseInfoContainerLl;
    @InjectView(R.id.look_more_teacher_base_information_tv)
    TextView mLookMoreBaseInfoTv;
    @InjectView(R.id.look_more_teacher_base_information_ll)
    LinearLayout mLookMoreBaseInfoLl;
    @InjectView(R.id.teacher_base_information_ll)
    LinearLayout mBaseInfoLl;
    @InjectView(R.id.teacher_introduction_tv)
    TextView mTeacherIntroductionTv;
    @InjectView(R.id.teacher_introduction_ll)
    LinearLayout mTeacherIntroductionLl;
    @InjectView(R.id.teacher_glory_islv)
    InScrollListView mGloryIslv;
    @InjectView(R.id.glory_container_ll)
    LinearLayout mGloryContainerLl;
    @InjectView(R.id.teacher_school_tv)
    TextView mTeacherSchoolTv;
    @InjectView(R.id.tv_glory_title)
    TextView gloryTitleTv;
    @InjectView(R.id.teach_location_tv)
    TextView teachLocationTv;
    /**
     * Created in onViewCreated, so the glory runnable must not run before the view exists.
     */
    GloryAdapter gloryAdapter;
    
    @InjectView(R.id.igv_teacher_videos)
    InnerGridView teacherVideoIgv;
    TeacherVideoAdapter videoAdapter;
    
    /**
     * Read from the arguments in onCreate. If there are no arguments, it stays 0, and the requests
     * are sent with 0.
     */
    long teacherId = 0;
    /**
     * When false, updateSectionVisibility shows at most five sections; when true, it shows every
     * flagged one.
     */
    boolean lookMoreExpanded = false;

    /**
     * Shared by all three response handlers and the video click listener; each response fills in
     * its own part of this one object.
     */
    TeacherBaseInfo baseInfo = new TeacherBaseInfo();
    /**
     * One flag per base-information section in display order; index i drives child i of the
     * base-info container.
     */
    boolean[] sectionShown = new boolean[10];
    /**
     * applyBaseInfo calls this without a null check, so it must be set before a successful
     * base-info response arrives.
     */
    TeacherDetailInformationFragment detailFragment;

    /**
     * Built in onCreate, shown in onViewCreated and dismissed by the base-info response.
     */
    Dialog dialog;

    public void setDetailFragment(TeacherDetailInformationFragment fragment) {
        detailFragment = fragment;
    }

    /**
     * The id goes into the arguments bundle so that onCreate can read it back, including when the
     * system re-creates the fragment.
     */
    public static TeacherBaseInformationFragment newInstance(long teacherId) {
        TeacherBaseInformationFragment fragment = new TeacherBaseInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id", teacherId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherId = bundle.getLong("teacher_id", 0);
        }
        
        dialog = Methods.createProgressDialog(getActivity(), "个人数据获取中...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", this.toString() + " onCreateView");

        View v = inflater.inflate(R.layout.fragment_teacher_base_information, container, false);
        
        //最小高度为屏幕高度减去160dp和状态栏高度
        v.setMinimumHeight(AppInfo.screenHeight - Methods.dipToPx(AppInfo.getContext(), 160)
                - Methods.statusBarHeight);
        ButterKnife.inject(this, v);
        
        // The flags live on the fragment, not the view, so they are cleared each time the view is
        // rebuilt; otherwise old flags would reveal rows of a fresh layout.
        for (int i = 0; i < sectionShown.length; ++i) {
            sectionShown[i] = false;
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoAdapter = new TeacherVideoAdapter(getActivity(), false);
        teacherVideoIgv.setAdapter(videoAdapter);
        // The listener reads videoAdapter and baseInfo at tap time, so the adapter must be created
        // before taps can arrive.
        teacherVideoIgv.setOnItemClickListener(new TeacherBaseInformationFragment$1(this));

        gloryTitleTv.setText("专业学习&演出比赛经历");

        // With every flag false at this point, this hides the base-info section and the look-more
        // row until data arrives.
        updateSectionVisibility();

        mBaseInfoLl.setVisibility(View.GONE);
        teacherVideoIgv.setVisibility(View.GONE);
        mGloryContainerLl.setVisibility(View.GONE);
        mTeacherIntroductionLl.setVisibility(View.GONE);
        mTeacherAuthContainerFl.setVisibility(View.GONE);
        gloryAdapter = new GloryAdapter(getActivity());
        mGloryIslv.setAdapter(gloryAdapter);

        // The dialog is shown before loadData, so the base-info response that dismisses it always
        // comes after.
        Methods.showDialog(getActivity(), dialog);

        loadData();
    }

    void applyBaseInfo(TeacherBaseInfo info) {
        // detailFragment receives the info right away, while this fragment's own views update
        // later when the posted runnable runs.
        detailFragment.showTeacherInfo(info);

        AppInfo.getUiHandler().post(new TeacherBaseInformationFragment$5(this, info));
    }

    /**
     * The three requests do not wait on one another, so their responses may arrive in any order.
     */
    public void loadData() {
        loadBaseInfo();
        loadIntroduction();
        loadGlory();
    }

    private void loadIntroduction() {
        ServiceProvider.getTeacherIntroduction(teacherId, new TeacherBaseInformationFragment$2(this));
    }

    private void loadGlory() {
        ServiceProvider.getTeacherGlory(teacherId, new TeacherBaseInformationFragment$3(this));
    }

    private void loadBaseInfo() {
        ServiceProvider.getTeacherBaseInfo(teacherId, new TeacherBaseInformationFragment$4(this));
    }

    @OnClick(R.id.look_more_teacher_base_information_ll)
    protected void onLookMoreClick() {
        // The label and arrow are set from the state before the toggle: when expanded, it shows
        // the collapsed label with a down arrow, and when collapsed, the other label with an up
        // arrow.
        if (lookMoreExpanded) {
            mLookMoreBaseInfoTv.setText("查看更多");
            mLookMoreBaseInfoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_down), null);
        } else {
            mLookMoreBaseInfoTv.setText("收起");
            mLookMoreBaseInfoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_up), null);
        }

        // The flag is flipped before updateSectionVisibility, because that method reads the new
        // state to pick how many rows to show.
        lookMoreExpanded = !lookMoreExpanded;

        updateSectionVisibility();
    }

    final void updateSectionVisibility() {
        // The whole section appears when at least one flag is true. The look-more row appears only
        // when more than five are true, since five or fewer all fit when collapsed.
        int total = 0;
        for (int i = 0; i < sectionShown.length; ++i) {
            if (sectionShown[i])
                ++total;
        }
        if (total > 0) {
            mBaseInfoLl.setVisibility(View.VISIBLE);
        } else {
            mBaseInfoLl.setVisibility(View.GONE);
        }

        if (total > 5) {
            mLookMoreBaseInfoLl.setVisibility(View.VISIBLE);
        } else {
            mLookMoreBaseInfoLl.setVisibility(View.GONE);
        }

        int shown = 0;
        int children = mTeacherBaseInfoContainerLl.getChildCount();
        // Example: flags true at 0, 2, 3, 4, 6, 7 and 8 give a total of 7. When collapsed,
        // children 0, 2, 3, 4 and 6 show, and 7 and 8 are hidden once five are shown. When
        // expanded, all seven show.
        for (int i = 0; i < children; ++i) {
            boolean visibility = false;
            if (lookMoreExpanded) {
                visibility = sectionShown[i];
            } else {
                // shown counts only rows already made visible, so false flags never use up any of
                // the five slots.
                visibility = sectionShown[i] && shown < 5;
            }

            if (visibility) {
                ++shown;
            }

            mTeacherBaseInfoContainerLl.getChildAt(i).setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
}
