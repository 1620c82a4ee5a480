/*
 * Two-pane course picker: the left list shows course categories and the right list shows the
 * courses of the checked category. onResume flattens the loaded classification data into
 * categories, puts a whole-category entry at the front of each, and checks the rows whose names
 * match the preselected name. A category tap swaps the right list. A course tap records the
 * course's name and passes the course to the host, which is captured in onAttach and released in
 * onDetach.
 */
package com.meltavex.teach.android.ui.search;

import com.meltavex.teach.android.R;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.ui.profile.Course;
import com.meltavex.teach.android.ui.profile.CourseClassificationInfo;
import com.meltavex.teach.android.ui.profile.CourseType;
import com.meltavex.teach.android.utils.data.CoursesDataHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchFilterCourseFragment extends Fragment
        implements CourseCategoryAdapter.OnCategoryItemClickListener, CourseCategoryAdapter.OnDataLoadedListener,
                CourseCategoryDetailAdapter.OnChildItemClickListener {


    private SearchFilterCourseFragment$OnCourseItemClickListener itemClickListener;

    public CourseCategoryAdapter categoryAdapter;
    public CourseCategoryDetailAdapter detailAdapter;

    @InjectView(R.id.categoryList)
    public ListView mCategoryList;   // 科目分类列表
    @InjectView(R.id.detail_list)
    public ListView mDetailList;     // 科目列表

    public String name;
    /**
     * Set once checkedString has been copied into name, so the argument overwrites name at most
     * once per instance.
     */
    public boolean argumentConsumed;

    @InjectView(R.id.empty_view)
    public LinearLayout mEmptyView;
    @InjectView(R.id.empty_tip)
    public TextView mEmptyTip;
    @InjectView(R.id.empty_progress)
    public ProgressBar mEmptyProgress;

    @Override
    public void onCategoryItemClick(CourseType category, int position) {
        // Checking the row keeps the single-choice highlight on the left in step with the courses
        // shown on the right.
        if (detailAdapter != null) {
            mCategoryList.setItemChecked(position, true);
            detailAdapter.setCourses(category.courses);
        }
    }

    @Override
    public void onChildItemClick(Course course) {
        // Null courses and taps with no host listener are ignored, and name stays unchanged.
        if (course != null) {
            if (itemClickListener != null) {
                name = course.name;
                itemClickListener.onCourseSelected(course);
            }
        }
    }

    @Override
    public void onDataLoaded(CourseType courseType) {
        if (courseType != null) {
            detailAdapter.setCourses(courseType.courses);
            mCategoryList.setItemChecked(0, true);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Only a host that implements the listener gets course selections; for any other host the
        // listener stays null and course taps are dropped.
        if (activity instanceof SearchFilterCourseFragment$OnCourseItemClickListener) {
            itemClickListener = (SearchFilterCourseFragment$OnCourseItemClickListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty checkedString is used, and only the first time, because
        // argumentConsumed stays true for the life of the instance.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("checkedString")) && !argumentConsumed) {
            name = getArguments().getString("checkedString");
            argumentConsumed = true;
        }
        CoursesDataHelper.getInstance().checkCoursesUpdate();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(2130903145, container, false);
        // Views must be injected before init, which configures mCategoryList and mDetailList.
        ButterKnife.inject(this, view);
        init();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a course tap after detaching cannot reach the old activity.
        itemClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and rebuilds the category list from the data helper's current
        // courses.
        final ArrayList list = collectCourseTypes(CoursesDataHelper.getInstance().loadCourses());
        prependAllCourses(list);
        // An empty result hides the spinner and shows a load-failure tip in place of the lists.
        if (list.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            categoryAdapter.setCategories(list);
            selectCheckedCategory(list);
        } else {
            mEmptyProgress.setVisibility(View.GONE);
            mEmptyTip.setText("科目列表加载失败");
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }


    private void init() {
        categoryAdapter = new CourseCategoryAdapter(getActivity());
        mCategoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mCategoryList.setAdapter(categoryAdapter);
        detailAdapter = new CourseCategoryDetailAdapter(getActivity());
        // The preselected name goes to the course adapter before any courses are set.
        detailAdapter.setSelectedName(name);
        mDetailList.setAdapter(detailAdapter);
        categoryAdapter.setOnCategoryItemClickListener(this);
        categoryAdapter.setOnDataLoadedListener(this);
        detailAdapter.setOnChildItemClickListener(this);
    }

    // 在每个分类的课程列表头部插入代表该分类本身的条目
    private void prependAllCourses(ArrayList list) {
        // Example: a category named X with id 5 gets a Course named X with id 5 and type 1 at
        // index 0, which moves its other courses down by one. The id is narrowed to int.
        for (int i = 0; i < list.size(); i++) {
            List tmpCourses = ((CourseType) list.get(i)).courses;
            Course tmpCourse = new Course();
            tmpCourse.name = ((CourseType) list.get(i)).name;
            tmpCourse.id = (int) ((CourseType) list.get(i)).id;
            tmpCourse.type = 1;
            // This inserts into the category's own course list, so the entry appears wherever that
            // list is shown.
            tmpCourses.add(0, tmpCourse);
        }
    }

    private void selectCheckedCategory(ArrayList list) {
        // With no preselected name, nothing is checked here.
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < list.size(); i++) {
                List tmpCourses = ((CourseType) list.get(i)).courses;
                // A category-name match checks that row and shows its courses. Each list now
                // starts with an entry named after its category, so the inner loop also matches at
                // j = 0 and scrolls the detail list to the top.
                if (name.equals(((CourseType) list.get(i)).name)) {
                    mCategoryList.setItemChecked(i, true);
                    mCategoryList.setSelection(i);
                    detailAdapter.setCourses(tmpCourses);
                }
                // Every match is applied in turn, so when several categories or courses share the
                // name, the last match wins.
                for (int j = 0; j < tmpCourses.size(); j++) {
                    if (name.equals(((Course) tmpCourses.get(j)).name)) {
                        mCategoryList.setItemChecked(i, true);
                        mCategoryList.setSelection(i);
                        detailAdapter.setCourses(tmpCourses);
                        mDetailList.setSelection(j);
                    }
                }
            }
        }
    }

    /**
     * Joins the courseTypes of every classification into one list in data order; null or empty
     * data gives an empty list, and entries with no types are skipped.
     */
    private ArrayList collectCourseTypes(List data) {
        ArrayList result = new ArrayList();
        if (data != null && data.size() > 0) {
            Iterator it = data.iterator();
            while (it.hasNext()) {
                CourseClassificationInfo info = (CourseClassificationInfo) it.next();
                if (!(info.courseTypes == null || info.courseTypes.size() <= 0))
                    result.addAll(info.courseTypes);
            }
        }
        return result;
    }

    @OnClick
    public void onBackClick() {
        // Hosts other than the two search activities get no effect.
        if (getActivity() instanceof SearchResultActivity) {
            ((SearchResultActivity) getActivity()).hideFilterFragment();
        } else if (getActivity() instanceof SearchCoursesResultActivity) {
            ((SearchCoursesResultActivity) getActivity()).hideFilterFragment();
        }
    }
}
