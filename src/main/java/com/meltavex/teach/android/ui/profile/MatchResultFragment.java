/*
 * Hosts the match result screen. Its title bar holds a tab switch that flips between a teacher
 * result fragment and a course result fragment, both placed in one container. When its view is
 * created it binds the title bar, builds both children, restores the saved match criteria and
 * starts a location request; the first location callback stores the position and loads teacher
 * results. Course names, grade id, subject id and location are pushed into a child just before
 * each load. Per-tab reload flags are true only for the first load and after a retest changes the
 * criteria.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseFragmentActivity;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.data.MatchInfoDataHelper;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.lbs.BaiduLbsUtils;
import com.meltavex.teach.android.view.SwitchTextView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public class MatchResultFragment extends Fragment implements BDLocationListener, ITitleBar {

    /**
     * Launches this screen by asking TerminalActivity to host this fragment class, with no
     * arguments.
     */
    public static void start(Context context) {
        TerminalActivity.startFragment(context, MatchResultFragment.class, null);
    }

    @InjectView(R.id.profile_match_title_bar)
    TitleBar mTitleBar;

    /**
     * Set in onCreate from getActivity(), so the host must be a BaseFragmentActivity or the cast
     * fails. initView, startLocation and the title bar views all use it.
     */
    BaseFragmentActivity activity;

    private FragmentManager mFragmentManager;
    private int fragmentContainerId = R.id.match_result_fragment_container;
    /**
     * Holds the teacher fragment at index 0 and the course fragment at index 1, in the order
     * initView adds them. showFragment indexes it assuming that order and a size of two.
     */
    private ArrayList mFragments = new ArrayList();

    private MatchTeacherResultFragment teacherFragment;
    private MatchCourseResultFragment courseFragment;

    private MatchInfo matchInfo = new MatchInfo();
    /**
     * Copies of matchInfo.priceType and matchInfo.phoneNum. initView and onActivityResult both set
     * them right after matchInfo changes, so the pair stays in step.
     */
    private int matchGradeId;
    private String matchSubjectId;
    private String courseNames = "";
    /**
     * Null until a supported location fix arrives; until then the children are handed null.
     */
    private LatLng location;

    /**
     * Tracks the visible tab so that onActivityResult knows which list to reload.
     */
    Boolean isTeacherTab = true;

    private LocationClient locationClient;

    /**
     * Handed to each child's load call and then cleared, so it is true only for a tab's first load
     * or after a retest resets it. For the teacher list, true means requestData shows the loading
     * dialog.
     */
    private boolean teacherNeedsReload = true;
    private boolean courseNeedsReload = true;

    // Shows the fragment at index and hides the other one of the two
    final void showFragment(int index) {
        Fragment show = (Fragment) mFragments.get(index);
        // With two entries, size() - 1 - index maps 0 to 1 and 1 to 0, which picks the other tab.
        Fragment hide = (Fragment) mFragments.get(mFragments.size() - 1 - index);

        // Does nothing until initView has set the manager.
        if (show != null && mFragmentManager != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // A fragment already in the manager only needs to be shown; otherwise it is added to
            // the container first. commitAllowingStateLoss lets the transaction run even after the
            // state has been saved.
            if (show.isAdded()) {
                ft.show(show);
                if (hide != null) {
                    ft.hide(hide);
                }
                ft.commitAllowingStateLoss();
            } else {
                ft.add(fragmentContainerId, show);
                if (hide != null) {
                    ft.hide(hide);
                }
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Creates both children, adds them to the container and then restores the stored match
     * criteria.
     */
    private void initView() {
        mFragmentManager = activity.getSupportFragmentManager();
        teacherFragment = new MatchTeacherResultFragment();
        courseFragment = new MatchCourseResultFragment();
        mFragments.add(teacherFragment);
        mFragments.add(courseFragment);
        // Both children are added here, before any tab switch, because the load methods call into
        // their views. requestData reads the dialog that the teacher fragment creates in
        // onCreateView.
        mFragmentManager.beginTransaction().add(fragmentContainerId, courseFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().add(fragmentContainerId, teacherFragment).commitAllowingStateLoss();

        String matchString = MatchInfoDataHelper.getInstance().loadMatchInfo();
        // A null stored string leaves matchInfo empty, courseNames "", matchGradeId 0 and
        // matchSubjectId null.
        if (matchString != null) {
            JsonObject matchJson = JsonObject.parse(matchString);
            matchInfo.readFrom(matchJson);
            matchGradeId = matchInfo.priceType;
            matchSubjectId = matchInfo.phoneNum;
            updateCourseNames();
        }
    }

    /**
     * Creates the location client only once and reuses it; each call starts a request. The 1000 ms
     * scan span asks for repeated fixes, but onReceiveLocation stops the client on the first one.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(activity);
            locationClient.registerLocationListener(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
        }
        locationClient.start();
    }

    /**
     * Joins the course names with single spaces and no trailing space. For example, courses Math
     * and English give "Math English", and an empty list gives "".
     */
    private void updateCourseNames() {
        courseNames = "";
        for (int i = 0; i < matchInfo.courses.size(); i++) {
            courseNames += matchInfo.courses.get(i).name;
            if (i < matchInfo.courses.size() - 1) {
                courseNames += " ";
            }
        }
    }

    /**
     * Pushes the current criteria into the teacher list before asking it to request. The flag is
     * then cleared, so later tab switches reload without the dialog.
     */
    final void loadTeacherResults() {
        teacherFragment.setSearchParams(courseNames, matchGradeId, matchSubjectId, location);
        teacherFragment.requestData(teacherNeedsReload);
        teacherNeedsReload = false;
    }

    /**
     * Same pattern for the course list: the flag goes to loadCourses and is then cleared.
     */
    final void loadCourseResults() {
        courseFragment.setSearchParams(courseNames, matchGradeId, matchSubjectId, location);
        courseFragment.loadCourses(courseNeedsReload);
        courseNeedsReload = false;
    }

    /**
     * Back button whose click finishes the host activity through MatchResultFragment$1.
     */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createBackButton(getActivity());

        back.setOnClickListener(new MatchResultFragment$1(this));

        return back;
    }

    @Override
    public void onBindLeftView(ViewGroup parent) {
    }

    /**
     * Tab switch used as the title; its changes go to showFragment and the matching load through
     * MatchResultFragment$2.
     */
    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        SwitchTextView stv = new SwitchTextView(activity);
        stv.setOnTabChangedListener(new MatchResultFragment$2(this));
        return stv;
    }

    @Override
    public void onBindTitleView(ViewGroup parent) {
    }

    /**
     * Text button that reopens the match settings for a retest, with request code 5001.
     */
    @Override
    public View createRightView(Context context, ViewGroup parent) {
        TextView text = TitleBarUtils.createTextButton(activity, "重新测试");
        text.setTextColor(getResources().getColor(R.color.common_text_green));
        text.setOnClickListener(new MatchResultFragment$3(this));

        return text;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only code 5001 with RESULT_OK and a non-null match_info extra changes anything.
            case 5001:
                if (resultCode == Activity.RESULT_OK) {
                    MatchInfo infoChanged = (MatchInfo) data.getSerializableExtra("match_info");
                    if (infoChanged != null) {
                        // The courses list is refilled in place, and the ids are recopied so they
                        // match the new criteria.
                        matchInfo.courses.clear();
                        matchInfo.courses.addAll(infoChanged.courses);
                        matchInfo.priceType = infoChanged.priceType;
                        matchInfo.phoneNum = infoChanged.phoneNum;
                        matchGradeId = matchInfo.priceType;
                        matchSubjectId = matchInfo.phoneNum;
                        updateCourseNames();
                        // Only the visible tab reloads, with its flag forced true; the other tab
                        // picks up the new criteria the next time it is selected.
                        if (isTeacherTab) {
                            teacherNeedsReload = true;
                            loadTeacherResults();
                        } else {
                            courseNeedsReload = true;
                            loadCourseResults();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured early because onCreateView and the title bar callbacks both rely on this field.
        activity = (BaseFragmentActivity) getActivity();
    }

    /**
     * Order matters here. The views must be injected before mTitleBar is used, and the listener
     * must be set so the title bar can ask this fragment for its views. initView must also create
     * teacherFragment before startLocation, because the location callback calls
     * loadTeacherResults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_match_result, null);
        ButterKnife.inject(this, view);
        mTitleBar.setTitleBarListener(this);
        initView();
        startLocation();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the client if it was created, which covers the case where no fix ever arrived.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopping on the first callback means each startLocation leads to one teacher load.
        if (locationClient != null) {
            locationClient.stop();
        }
        // A fix whose type code BaiduLbsUtils accepts replaces the location. Otherwise a toast is
        // shown and the previous value (null at first) stays.
        if (BaiduLbsUtils.isSupportedCode(location.getLocType())) {
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            AppMethods.showToast(R.string.location_failed);
        }

        // Runs whether or not the fix succeeded, so a failed fix still triggers a teacher search.
        loadTeacherResults();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
}
