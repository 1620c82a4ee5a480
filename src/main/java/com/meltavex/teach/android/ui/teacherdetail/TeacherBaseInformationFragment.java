/*
 * Fragment that shows a teacher's base information, glory list and videos. onCreate reads the
 * teacher id and builds a loading dialog. onCreateView binds views and clears the section flags.
 * onViewCreated sets up both adapters, hides the sections and starts two requests, whose handlers
 * fill teacherInfo and post UI updates. A Runnable posted by applyTeacherInfo writes the nine
 * sectionShown flags, and refreshSectionVisibility turns them into at most four visible rows while
 * collapsed, or every flagged row when expanded. onLookMoreClick flips expanded and applies the
 * flags again.
 */
package com.meltavex.teach.android.ui.teacherdetail;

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
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.utils.download.DownloadFileManager;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;

public class TeacherBaseInformationFragment extends BaseFragment {
    @InjectView(R.id.teacher_courses_fl)
    FlowLayout mTeacherCoursesFl;
    @InjectView(R.id.teacher_school_verify_tv)
    TextView mTeacherSchoolVerifyTv;
    @InjectView(R.id.teacher_teach_years_tv)
    TextView mTeacherTeachYearsTv;
    @InjectView(R.id.teacher_auth_container_fl)
    FlowLayout mTeacherAuthContainerFl;
    @InjectView(R.id.teacher_scope_address_tv)
    TextView mTeacherScopeAddressTv;
    @InjectView(R.id.teach_mode_tv)
    TextView mTeachModeTv;
    @InjectView(R.id.teacher_type_tv)
    TextView mTeacherTypeTv;
    @InjectView(R.id.teacher_teach_times_tv)
    TextView mTeacherTeachTimesTv;
    @InjectView(R.id.teacher_base_info_container_ll)
    LinearLayout mTeacherBaseInfoContainerLl;
    @InjectView(R.id.look_more_base_info_tv)
    TextView mLookMoreBaseInfoTv;
    @InjectView(R.id.look_more_base_info_ll)
    LinearLayout mLookMoreBaseInfoLl;
    @InjectView(R.id.base_info_ll)
    LinearLayout mBaseInfoLl;
    @InjectView(R.id.teacher_introduction_tv)
    TextView mTeacherIntroductionTv;
    @InjectView(R.id.teacher_introduction_ll)
    LinearLayout mTeacherIntroductionLl;

    @InjectView(R.id.glory_islv)
    InScrollListView mGloryIslv;
    @InjectView(R.id.glory_container_ll)
    LinearLayout mGloryContainerLl;

    @InjectView(R.id.teacher_school_tv)
    TextView mTeacherSchoolTv;
    @InjectView(R.id.glory_tv)
    TextView gloryTitleTv;
    @InjectView(R.id.teach_location_tv)
    TextView teachLocationTv;
    @InjectView(R.id.teacher_video_igv)
    InnerGridView teacherVideoIgv;

    /**
     * Stays 0 when no argument is supplied, and is sent unchanged to both requests.
     */
    long teacherId = 0;
    Dialog dialog;

    /**
     * While false, at most maxCollapsedItems rows show. onLookMoreClick toggles it, and applying
     * new info resets it to false.
     */
    boolean expanded = false;
    /**
     * Created once and changed in place by both response handlers. The video click handler reads
     * the same object.
     */
    TeacherBaseInfo teacherInfo = new TeacherBaseInfo();

    /**
     * Row limit while collapsed. The look-more row appears only when more than this many sections
     * have content.
     */
    private final int maxCollapsedItems = 4;
    /**
     * One flag per base-info row, where index i belongs to child i of mTeacherBaseInfoContainerLl.
     */
    boolean[] sectionShown = new boolean[9];
    /**
     * Set through setDetailFragment. It receives the refresh-complete call and the loaded info.
     */
    TeacherDetailInformationFragment detailFragment;
    GloryAdapter gloryAdapter;
    TeacherVideoAdapter videoAdapter;

    /**
     * The id is stored in the arguments Bundle, which Android keeps across fragment re-creation,
     * and onCreate reads it back.
     */
    public static TeacherBaseInformationFragment newInstance(long teacherId) {
        TeacherBaseInformationFragment f = new TeacherBaseInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id", teacherId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherId = bundle.getLong("teacher_id", 0);
        }
        // Built once per instance. onViewCreated shows it, and only the base-info handler
        // dismisses it.
        dialog = Methods.createDialog(getActivity(), "个人数据获取中...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", this.toString() + " onCreateView");
        View v = inflater.inflate(R.layout.teacher_base_information, container, false);
        // Minimum height is the screen height minus 160dp and minus the status bar. For example, a
        // 1920px screen at 3x density with a 72px status bar gives 1920 - 480 - 72 = 1368px.
        v.setMinimumHeight(AppInfo.screenHeight - Methods.dipToPx(AppInfo.getAppContext(), 160) - Methods.statusBarHeight);
        ButterKnife.inject(this, v);
        // Flags are cleared each time the view is created, so a new view treats every row as empty
        // until info is applied again.
        for (int i = 0; i < sectionShown.length; i++) {
            sectionShown[i] = false;
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoAdapter = new TeacherVideoAdapter(getActivity(), false);
        teacherVideoIgv.setAdapter(videoAdapter);
        teacherVideoIgv.setOnItemClickListener(new TeacherBaseInformationFragment$1(this));
        gloryTitleTv.setText("专业学习&演出比赛经历");
        // With every flag still false, this hides mBaseInfoLl, the look-more row and each
        // container row before any data arrives.
        refreshSectionVisibility();
        mBaseInfoLl.setVisibility(View.GONE);
        teacherVideoIgv.setVisibility(View.GONE);
        mGloryContainerLl.setVisibility(View.GONE);
        mTeacherIntroductionLl.setVisibility(View.GONE);
        mTeacherAuthContainerFl.setVisibility(View.GONE);
        gloryAdapter = new GloryAdapter(getActivity());
        mGloryIslv.setAdapter(gloryAdapter);

        // The dialog is shown before the requests are sent, and only the base-info response
        // dismisses it.
        Methods.showDialog(getActivity(), dialog);
        loadData();
    }

    /**
     * Sends the base-info and glory requests for teacherId, each with its own response handler.
     */
    public void loadData() {
        loadTeacherInfo();
        loadGloryList();
    }

    private void loadTeacherInfo() {
        ServiceProvider.getTeacherBaseInfo(teacherId, 360.0, 360.0, new TeacherBaseInformationFragment$3(this));
    }

    private void loadGloryList() {
        ServiceProvider.getTeacherGloryList(teacherId, new TeacherBaseInformationFragment$2(this));
    }

    /**
     * Example: with 6 flags set and expanded false, the block shows, the look-more row shows, and
     * only the first 4 flagged rows in child order stay visible.
     */
    final void refreshSectionVisibility() {
        int shownSections = 0;
        for (int i = 0; i < sectionShown.length; i++) {
            if (sectionShown[i]) {
                shownSections++;
            }
        }

        if (shownSections > 0) {
            mBaseInfoLl.setVisibility(View.VISIBLE);
        }
        else {
            mBaseInfoLl.setVisibility(View.GONE);
        }

        // The look-more row is needed only when some flagged row would be cut off, which means
        // more than 4 sections are shown.
        if (shownSections > maxCollapsedItems) {
            mLookMoreBaseInfoLl.setVisibility(View.VISIBLE);
        }
        else {
            mLookMoreBaseInfoLl.setVisibility(View.GONE);
        }

        int displayedItem = 0;
        int count = mTeacherBaseInfoContainerLl.getChildCount();
        // Indexes sectionShown by child position, so the container must have no more children than
        // the array has flags.
        for (int i = 0; i < count; i++) {
            boolean itemShown = false;
            if (expanded) {
                itemShown = sectionShown[i];
            }
            else if (sectionShown[i] && displayedItem < maxCollapsedItems) {
                itemShown = true;
            }

            if (itemShown) {
                displayedItem++;
            }

            mTeacherBaseInfoContainerLl.getChildAt(i).setVisibility(itemShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The info is forwarded to the detail fragment at once, while view changes are posted to the
     * UI handler. detailFragment has no null check here, so it must be set before the base-info
     * response arrives.
     */
    void applyTeacherInfo(final TeacherBaseInfo teacherInfo) {
        detailFragment.setTeacherInfo(teacherInfo);
        AppInfo.getUiHandler().post(new TeacherBaseInformationFragment$5(this, teacherInfo));
    }

    @OnClick(R.id.look_more_base_info_ll)
    protected void onLookMoreClick() {
        // The label and arrow show the next action: while collapsed they offer expanding, and
        // while expanded they offer folding.
        if (expanded) {
            mLookMoreBaseInfoTv.setText("查看更多");
            mLookMoreBaseInfoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.look_more_arrow), null);
        }
        else {
            mLookMoreBaseInfoTv.setText("收起");
            mLookMoreBaseInfoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.fold_up_arrow), null);
        }
        // The flag flips after the label changes, and the rows are then recomputed with the new
        // value.
        expanded = !expanded;
        refreshSectionVisibility();
    }

    /**
     * The cache path is the MD5 of the URL plus ".jpg" in the shareImage directory. The same URL
     * always maps to the same file, so a valid cached file skips the download.
     */
    final void downloadHeadImage(String url) {
        DownloadFileBaseInfo d = new DownloadFileBaseInfo();
        d.url = url;
        d.filePath = AppMethods.getDirPath("shareImage") + "/" + Md5.toMD5(url) + ".jpg";

        if (!Methods.isValidCacheFile(d.filePath)) {
            DownloadFileManager.getInstance().startDownload(d, new TeacherBaseInformationFragment$4(this));
        }
    }

    /**
     * This must be called before the base-info response arrives, because applyTeacherInfo calls
     * the detail fragment directly.
     */
    public void setDetailFragment(TeacherDetailInformationFragment f) {
        this.detailFragment = f;
    }
}
