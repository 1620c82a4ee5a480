/*
 * Shows a two-pane course picker: a single-choice category list and the courses of the checked
 * category. On every resume the course data from CoursesDataHelper is flattened into categories,
 * each gets a leading whole-category entry, and the result goes to CourseCategoryAdapter, whose
 * click and data-loaded callbacks drive the detail adapter. Arguments read in onCreate decide
 * title visibility, the usage mode and a previously chosen name, and the usage decides where a
 * picked course goes.
 */
package com.meltavex.teach.android.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.personal.Course;
import com.meltavex.teach.android.fragment.personal.CourseClassificationInfo;
import com.meltavex.teach.android.fragment.personal.CourseType;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.CoursesDataHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseCourseFragment extends Fragment implements CourseCategoryAdapter$OnCategoryItemClickListener, CourseCategoryAdapter$OnDataLoadedListener, NewCourseCategoryDetailAdapter$OnChildItemClickListener, ITitleBar {
    @InjectView(R.id.title_bar)
    public TitleBar mTitleBar;
    @InjectView(R.id.category_list)
    public ListView mCategoryList;
    @InjectView(R.id.category_detail_list)
    public ListView mDetailList;
    @InjectView(R.id.list_container)
    public LinearLayout listContainer;
    @InjectView(R.id.vertical_divider)
    public View mVerticalDivider;
    @InjectView(R.id.empty_view)
    public LinearLayout mEmptyView;
    @InjectView(R.id.empty_tip)
    public TextView mEmptyTip;
    @InjectView(R.id.empty_progress)
    public ProgressBar mEmptyProgress;
    public CourseCategoryAdapter categoryAdapter;
    public NewCourseCategoryDetailAdapter detailAdapter;
    /**
     * Stays true only when there are no arguments; with arguments it takes show_title, which is
     * false when that key is absent.
     */
    private boolean showTitle = true;
    /**
     * Course clicks act only for student_search and student_pop; a missing argument leaves
     * nothing.
     */
    private String usage = "nothing";
    private int columnWidth;
    public boolean nameFromArguments;

    /**
     * Name of the chosen course or category; restoreSelection matches it against both, and course
     * clicks overwrite it.
     */
    public String name;
    private ChooseCourseFragment$OnCourseItemClickListener courseItemClickListener;
    /**
     * Registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
     */
    private BroadcastReceiver finishReceiver = new ChooseCourseFragment$1(this);

    @Override
    public View createLeftView(Context mBaseContext, ViewGroup rootView) {
        // Returns null when the title is hidden, so the bar gets no back icon; otherwise the icon
        // finishes the activity.
        ImageView backIcon = null;
        if(showTitle){
            backIcon = TitleBarUtils.createIconView(mBaseContext);
            backIcon.setOnClickListener(new ChooseCourseFragment$2(this));
        }
        return backIcon;
    }


    @Override
    public void onLeftViewAttached(ViewGroup titleBar) {

    }

    @Override
    public void onChildItemClick(Course course) {
        // In student_search mode the course goes back as RESULT_OK data and the activity finishes;
        // in student_pop mode it goes to the host listener, if one was set. A null course does
        // nothing in either mode.
        if("student_search".equals(usage) && course != null){

            Intent intent = new Intent();
            intent.putExtra("course", course);
            getActivity().setResult(-1, intent);
            getActivity().finish();
            name = course.name;
        } else if(course != null && courseItemClickListener != null && "student_pop".equals(usage)){
            name = course.name;
            courseItemClickListener.onCourseItemClick(course);
        }
    }

    @Override
    public void onDataLoaded(CourseType firstCategory) {
        // Shows the first category's courses and checks row 0; restoreSelection runs after setData
        // in onResume and can replace this with the saved name's row.
        if(firstCategory != null){
            detailAdapter.setCourses(firstCategory.courses);
            mCategoryList.setItemChecked(0, true);

        }
    }

    @Override
    public void onCategoryItemClick(CourseType category, int position) {
        if(detailAdapter != null){
            mCategoryList.setItemChecked(position, true);
            detailAdapter.setCourses(category.courses);
        }
    }

    @Override
    public View createRightView(Context mBaseContext, ViewGroup rootView) {
        TextView titleTextView = null;
        if(showTitle){
            titleTextView = TitleBarUtils.createTitleTextView(mBaseContext);
            titleTextView.setText(2131427555);
        }

        return titleTextView;
    }

    @Override
    public void onRightViewAttached(ViewGroup titleBar) {
    }

    @Override
    public View createCenterView(Context mBaseContext, ViewGroup rootView) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener stays null unless the host implements the interface, and onDetach clears it
        // again.
        if(activity instanceof ChooseCourseFragment$OnCourseItemClickListener){
            courseItemClickListener = (ChooseCourseFragment$OnCourseItemClickListener) getActivity();
        }
    }

    // 在每个分类的科目列表前插入代表整个分类的条目
    private void insertAllCourseEntries(ArrayList categories) {
        // Changes each category's own course list: a Course with the category's name and id (cast
        // to int) and type 1 goes in at index 0, so every detail list starts with an entry for its
        // whole category.
        for(int i = 0, size = categories.size(); i < size; i++){
            List courses =  ((CourseType)categories.get(i)).courses;
            Course allEntry = new Course();
            allEntry.name = ((CourseType) categories.get(i)).name;
            allEntry.id =  (int) ((CourseType)categories.get(i)).id;
            allEntry.type = 1;
            courses.add(0, allEntry);
        }

    }

    /**
     * Flattens every classification's courseTypes into one list; null or empty input, or an info
     * with no types, adds nothing, so the result is never null.
     */
    private ArrayList collectCourses(List courses) {
        ArrayList categories = new ArrayList();
        if(courses != null && courses.size() > 0){
            for(Iterator iterator = courses.iterator(); iterator.hasNext();){
                CourseClassificationInfo info = (CourseClassificationInfo) iterator.next();
                if(info.courseTypes != null && info.courseTypes.size() > 0){
                    categories.addAll(info.courseTypes);
                }
            }
        }

        return categories;
    }


    private void computeColumnWidth(){
        // One third of the screen width, rounded: 1080 pixels gives 360.
        columnWidth = Math.round(getResources().getDisplayMetrics().widthPixels / 3.0F);
    }

    /**
     * Needs the views bound by ButterKnife.inject. Both category listeners and detailAdapter exist
     * before onResume calls setData, so onDataLoaded finds detailAdapter set. Background and tip
     * colours depend on showTitle.
     */
    private void init(){
        mTitleBar.setTitleBarListener(this);
        mTitleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        categoryAdapter = new CourseCategoryAdapter(getActivity());
        mCategoryList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mCategoryList.setAdapter(categoryAdapter);
        detailAdapter = new NewCourseCategoryDetailAdapter(getActivity());
        detailAdapter.setName(name);
        mDetailList.setAdapter(detailAdapter);
        categoryAdapter.setOnCategoryItemClickListener(this);
        categoryAdapter.setOnDataLoadedListener(this);
        detailAdapter.setOnChildItemClickListener(this);
        int backgroundcolor = showTitle ? getResources().getColor(2131165381) : getResources().getColor(2131165363);
        listContainer.setBackgroundColor(backgroundcolor);
        mVerticalDivider.setVisibility(View.GONE);
        int tipColor = showTitle ? getResources().getColor(2131165191) : getResources().getColor(2131165381);
        mEmptyTip.setTextColor(tipColor);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        computeColumnWidth();
        getActivity().registerReceiver(finishReceiver, new IntentFilter("com.meltavex.teach.mobile.choosecourses.finish"));
        // checkedString becomes name only while nameFromArguments is false, and a missing usage
        // falls back to nothing.
        if(getArguments() != null){
            showTitle = getArguments().getBoolean("show_title");
            String usageS = getArguments().getString("usage");
            if(!TextUtils.isEmpty(getArguments().getString("checkedString"))&& !nameFromArguments){
                name = getArguments().getString("checkedString");
                nameFromArguments = true;
            }
            usage = (usageS == null ? "nothing" : usageS);
        }
        CoursesDataHelper.getInstance().checkCoursesVersion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(2130903139, null);
        // Binding must come before init, which touches every bound view.
        ButterKnife.inject(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(finishReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        courseItemClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded and rebuilt on each resume; an empty result hides the progress bar and
        // shows the failure tip in the empty view.
        ArrayList categories = collectCourses(CoursesDataHelper.getInstance().loadCourses());
        insertAllCourseEntries(categories);
        if(categories.size() > 0){
            mEmptyView.setVisibility(View.GONE);
            categoryAdapter.setData(categories);
            restoreSelection(categories);
        } else{
            mEmptyProgress.setVisibility(View.GONE);
            mEmptyTip.setText("科目列表加载失败");
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void restoreSelection(ArrayList categories) {
        // Skipped when name is empty. No loop stops at a hit, so the last match wins. Example:
        // name Math for category index 2 checks row 2 and shows its courses, and since the
        // inserted entry at index 0 also carries Math, the detail list scrolls to row 0.
        if(!TextUtils.isEmpty(name)){
            for(int i = 0, size = categories.size(); i < size; i++){
                List courses = ((CourseType)categories.get(i)).courses;
                if(name.equals(((CourseType)categories.get(i)).name)){
                    mCategoryList.setItemChecked(i, true);
                    mCategoryList.setSelection(i);
                    detailAdapter.setCourses(courses);
                }
                for(int j = 0, size1 = courses.size(); j < size1; j++){
                    if(name.equals(((Course)courses.get(j)).name)){
                        mCategoryList.setItemChecked(i, true);
                        mCategoryList.setSelection(i);
                        detailAdapter.setCourses(courses);
                        mDetailList.setSelection(j);
                    }
                }

            }

        }

    }
    @OnClick(R.id.list_container)
    public void onBackClick(){
        // Hides the chooser only in student_pop mode inside SearchResultActivity; otherwise the
        // click is ignored.
        if("student_pop".equals(usage) && getActivity() instanceof SearchResultActivity){
            ((SearchResultActivity) getActivity()).hideCourseChooser();
        }
    }
}
