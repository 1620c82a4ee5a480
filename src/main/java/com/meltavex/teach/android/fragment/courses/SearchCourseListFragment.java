/*
 * Shows the course catalogue as an expandable list under a search box, and opens a results screen
 * for the entered keyword. onCreateView inflates the layout, binds views with ButterKnife and then
 * calls initViews, which uses those bound fields, so the order matters. Each onResume reloads the
 * categories from the shared course data helper, flattens their sub-courses into one list, hands
 * it to the adapter and expands every group. Touching the list hides the keyboard, and the
 * title-bar views route to onSearchClick and onBackClick.
 */
package com.meltavex.teach.android.fragment.courses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.fragment.home.SearchResultActivity;
import com.meltavex.teach.android.fragment.personal.CourseClassificationInfo;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.utils.CoursesDataHelper;
import com.meltavex.teach.android.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseListFragment extends Fragment implements View.OnTouchListener {

    private View rootView;
    @InjectView(2131231294)
    protected TitleBar mTitleBar;
    @InjectView(2131231295)
    protected SearchEditText mSearch;
    @InjectView(2131231178)
    protected TextView mOkButton;

    @InjectView(2131231078)
    protected ExpandableListView mList;

    protected SearchCourseListAdapter adapter;

    /**
     * Dereferences mList and mSearch, so it must run after injection. It also starts the course
     * version check before onResume first loads the data.
     */
    private void initViews() {
        adapter = new SearchCourseListAdapter(getActivity());
        mList.setAdapter(adapter);
        setupSearchInput();
        CoursesDataHelper.getInstance().checkCoursesVersion();
        mList.setOnTouchListener(this);

        // The search field takes focus and the keyboard is kept visible only when the arguments
        // carry search set to true. Missing arguments or a false flag leave the default input
        // mode.
        Bundle args = getArguments();
        if (args != null) {
            Boolean showSearch = args.getBoolean("search", false);
            if (showSearch) {
                mSearch.requestFocus();
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    /**
     * Appends each category's subCourses in category order and skips categories whose list is null
     * or empty. A null or empty input gives an empty list. Every element must be a
     * CourseClassificationInfo, or the cast throws. For example, categories with 3, 0 and 2
     * sub-courses give a list of 5.
     */
    private ArrayList flattenCourses(List cts) {
        ArrayList result = new ArrayList();
        List ctsarr = cts;

        if (ctsarr != null && ctsarr.size() > 0) {
            for (Object c : ctsarr) {
                CourseClassificationInfo info = (CourseClassificationInfo) c;
                if (info.subCourses != null && info.subCourses.size() > 0) {
                    result.addAll(info.subCourses);
                }
            }
        }
        return result;
    }

    private void setupSearchInput() {
        mOkButton.setText("搜索");
        mSearch.addTextChangedListener(new SearchCourseListFragment$1(this));
    }

    /**
     * Returns early when the views were never built; otherwise it expands each group the adapter
     * currently reports.
     */
    private void expandAllGroups() {
        if (adapter == null || mList == null) {
            return;
        }
        int totalCount = adapter.getGroupCount();
        for (int i = 0; i < totalCount; i++) {
            mList.expandGroup(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(2130903179, container, false);
        ButterKnife.inject(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // size() is called on the result directly, so loadCourses must return a list rather than
        // null.
        List cts = CoursesDataHelper.getInstance().loadCourses();
        Log.d("alex", "courses " + " " + cts.size());
        ArrayList flattedCts = flattenCourses(cts);
        Log.d("alex", "datas " + " " + flattedCts.size());
        // An empty reload skips setCourseTypes, so the adapter keeps whatever data it was given
        // before.
        if (flattedCts.size() > 0) {
            adapter.setCourseTypes(flattedCts);
            expandAllGroups();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mSearch.hideSoftInput();
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps
        // after the keyboard hides.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick
    protected void onSearchClick() {
        // Whitespace-only input counts as empty and only shows a toast. Otherwise the trimmed
        // keyword goes to the results activity under keyWords, with searchFlag set to true.
        if (TextUtils.isEmpty(mSearch.getText().toString().trim())) {
            AppMethods.showToast("输入内容才能搜索哦~");
        } else {
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("keyWords", mSearch.getText().toString().trim());
            bundle.putBoolean("searchFlag", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick
    protected void onBackClick() {
        getActivity().finish();
    }
}
