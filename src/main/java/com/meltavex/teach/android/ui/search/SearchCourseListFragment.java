package com.meltavex.teach.android.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.profile.CourseClassificationInfo;
import com.meltavex.teach.android.utils.data.CoursesDataHelper;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索课程的页面
 */
public class SearchCourseListFragment extends Fragment implements View.OnTouchListener {

    /** The m search. */
    @InjectView(2131231433)
    protected SearchEditText mSearch;

    /** The m ok button. */
    @InjectView(2131231243)
    protected TextView mOkButton;

    /** The m list. */
    @InjectView(2131231119)
    protected ExpandableListView mList;

    /** The course adapter. */
    protected SearchCourseListAdapter courseAdapter;

    @InjectView(2131231435)
    protected ListView mSearchHintList;

    @InjectView(2131231434)
    protected LinearLayout mSearchLayout;

    PopularSearchAdapter popuparAdapter;

    /** The hints adapter. */
    SearchCourseListFragment$SearchHintsAdapter hintsAdapter;

    /** The popular layout. */
    LinearLayout popularLayout;

    /** The popular grid. */
    private InnerGridView popularGrid;

    /**
     * Inits the views.
     */
    private void initViews() {
        // The popular block stays hidden until popular searches return at least one entry.
        popuparAdapter = new PopularSearchAdapter(getActivity());
        popularGrid.setAdapter(popuparAdapter);
        popularLayout.setVisibility(View.GONE);

        courseAdapter = new SearchCourseListAdapter(getActivity());
        mList.setAdapter(courseAdapter);
        initSearchBar();
        CoursesDataHelper.getInstance().checkCoursesUpdate();
        // Touching the course list hides the keyboard.
        mList.setOnTouchListener(this);

        hintsAdapter = new SearchCourseListFragment$SearchHintsAdapter(this);
        mSearchHintList.setAdapter(hintsAdapter);
        mSearchHintList.setOnScrollListener(new SearchCourseListFragment$4(this));
        mSearchHintList.setOnItemClickListener(new SearchCourseListFragment$5(this));
    }

    /** The hints. */
    ArrayList hints = new ArrayList();

    /**
     * 收集课程.
     * 
     * @param types the types
     * 
     * @return the ArrayList
     */
    private ArrayList collectCourses(List types) {
        // Flattens every classification's courses into one list. A null or empty input, or
        // classifications without courses, give an empty list, never null.
        ArrayList list = new ArrayList();
        if (types != null && types.size() > 0) {
            for (CourseClassificationInfo type : (List<CourseClassificationInfo>) types) {
                if (type.courseTypes != null && type.courseTypes.size() > 0) {
                    list.addAll(type.courseTypes);
                }
            }
        }
        return list;
    }

    /** The search mode. */
    public boolean searchMode = false;

    /** The hints enabled. */
    public boolean hintsEnabled = true;

    /**
     * 初始化 搜索框.
     */
    private void initSearchBar() {
        // The page starts in the non-search state; the text watcher switches the label, colour and
        // searchMode as text appears or clears.
        mOkButton.setText("取消");
        mOkButton.setTextColor(getResources().getColor(R.color.red));
        mSearch.addTextChangedListener(new SearchCourseListFragment$1(this));
    }

    /**
     * This is used to request a list of hints from the server
     * 
     * @param text the text
     */
    void requestHints(String text) {

        ServiceProvider.getSearchHints(text, new SearchCourseListFragment$2(this));
    }

    /**
     * Will result in a JsonArray containing objects in the "data" node
     * 
     * @param response the response
     */
    final void handleHintsResponse(JsonObject response) {

        // Without a "data" array the previous hints stay as they are and nothing is refreshed.
        JsonArray hintsObject = response.getJsonArray("data");
        if (hintsObject != null) {
            // The shared hints list is rebuilt here. The adapter keeps its own copy until the
            // posted runnable calls setHints.
            hints.clear();
            for (int i = 0; i < hintsObject.size(); i++) {
                SearchCourseListFragment$SearchHint hint = new SearchCourseListFragment$SearchHint(this);
                hint.parse((JsonObject) hintsObject.get(i));
                hints.add(hint);
            }
            // The visibility and adapter changes are posted to the UI thread.
            getActivity().runOnUiThread(new SearchCourseListFragment$3(this));
        }
    }

    /**
     * On create view.
     * 
     * @param inflater the inflater
     * @param container the container
     * @param savedInstanceState the saved instance state
     * 
     * @return the view
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.teach_course_search, container, false);
        // Fills the injected view fields; everything below relies on them being set.
        ButterKnife.inject(this, contentView);
        // The header must be added to mList before initViews sets its adapter, because older
        // platform versions reject addHeaderView after setAdapter. popularLayout and popularGrid
        // must also be found before initViews uses them.
        View headView = inflater.inflate(R.layout.teach_popular_search_view, null);
        popularLayout = (LinearLayout) headView.findViewById(R.id.popular_layout);
        popularGrid = (InnerGridView) headView.findViewById(R.id.popular_grid);
        mList.addHeaderView(headView);
        initViews();
        return contentView;
    }

    /**
     * Expand all groups.
     */
    private void expandAllGroups() {

        if (courseAdapter != null && mList != null) {
            int groupCount = courseAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                mList.expandGroup(i);
            }
        }
    }

    /**
     * On resume.
     * 
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {

        super.onResume();
        ArrayList courses = collectCourses(CoursesDataHelper.getInstance().loadCourses());
        // An empty load keeps whatever the adapter already showed.
        if (courses.size() > 0) {
            courseAdapter.setCourseTypes(courses);
            // Groups of an ExpandableListView start collapsed, so each one is opened after new
            // data arrives.
            expandAllGroups();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments persist across resumes, so the box is focused on every resume, not only
            // the first. The keyboard is shown 500 ms later by a posted runnable.
            if (Boolean.valueOf(bundle.getBoolean("search", false))) {
                mSearch.requestFocus();
                AppInfo.getUiHandler().postDelayed(new SearchCourseListFragment$6(this), 500);
            }
        }

    }

    /**
     * On click ok button: searches the typed text, or closes the page when nothing is typed.
     */
    @OnClick(2131231243)
    protected void onOkClick() {

        // searchMode is true whenever the box holds any text. Text made only of spaces therefore
        // still opens a search, with an empty keyword after trim.
        if (searchMode) {
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("keyWords", mSearch.getText().toString().trim());
            bundle.putBoolean("searchFlag", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            getActivity().finish();
        }
    }

    /**
     * On touch.
     * 
     * @param v the v
     * @param event the event
     * 
     * @return true, if successful
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the event to the list, so scrolling and clicks still work.
        mSearch.hideKeyboard();
        return false;
    }

    /**
     * Load popular searches.
     */
    private void loadPopularSearches() {

        ServiceProvider.getPopularSearches("", new SearchCourseListFragment$7(this));
    }

    /**
     * On view created.
     * 
     * @param view the view
     * @param savedInstanceState the saved instance state
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Popular searches are requested once per view creation.
        loadPopularSearches();
    }

}
