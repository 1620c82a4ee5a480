/*
 * Lets the user pick a course from two panes, categories on one side and the current category's
 * courses on the other, then opens a search for the picked course name. onCreate reads the earlier
 * chosen name from the arguments, and onCreateView inflates and binds the views. onViewCreated
 * builds both adapters and registers this fragment as their listener. onResume loads the course
 * data, fills the panes and preselects the entry matching the chosen name, which the detail
 * adapter also uses for highlighting.
 */
package com.meltavex.teach.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.profile.Course;
import com.meltavex.teach.android.ui.profile.CourseClassificationInfo;
import com.meltavex.teach.android.ui.profile.CourseType;
import com.meltavex.teach.android.utils.data.CoursesDataHelper;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseThirdCourseFragment extends BaseFragment 
		implements CourseCategoryAdapter.OnCategoryItemClickListener,
		CourseCategoryAdapter.OnDataLoadedListener, CourseCategoryDetailAdapter.OnChildItemClickListener, ITitleBar {

    @InjectView(2131230850)
    TitleBar titleBar;

    @InjectView(2131231116)
    ProgressBar progressBar;

    @InjectView(2131231115)
    LinearLayout empty;

    @InjectView(2131231117)
    TextView emptyTip;

    @InjectView(2131231118)
    ListView categoryList;

    @InjectView(2131231119)
    ListView detailList;

    public CourseCategoryAdapter categoryAdapter;
    public CourseCategoryDetailAdapter detailAdapter;

    // 已经选中的课程，名称相同
    public String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CoursesDataHelper.getInstance().checkCoursesUpdate();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments name stays null, and selectInitialCourse then skips preselection.
            name = bundle.getString("course_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	View rootView = inflater.inflate(2130903149, container, false);
        // The annotated fields are null until this runs, so onViewCreated and onResume depend on
        // it.
        ButterKnife.inject(this, rootView);
    	return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        List<CourseClassificationInfo> source = CoursesDataHelper.getInstance().loadCourses();

        // Raw ArrayList of CourseType entries from all classification groups, kept in group order.
        ArrayList categories = flattenCategories(source);

        // Runs before the adapter sees the lists, so index 0 of each category's courses is the all
        // entry.
        insertAllOption(categories);

        if (categories.size() > 0) {
            progressBar.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);

            // setCategories calls back onDataLoaded, which shows the first category and checks row
            // 0. selectInitialCourse runs afterwards so its choice overrides that default.
            categoryAdapter.setCategories(categories);

            // 更新详情
            selectInitialCourse(categories);
        } else {
            // The progress bar is hidden on this empty path too.
            progressBar.setVisibility(View.GONE);
            // Reached when no group has course types, including when loadCourses returns null or
            // an empty list.
            emptyTip.setText("科目列表加载失败");
            empty.setVisibility(View.VISIBLE);
        }
    }

    // Puts an "all" entry at the top of every category's course list
    private void insertAllOption(ArrayList categories) {
        for (int i = 0; i < categories.size(); i++) {
            List courses = ((CourseType) categories.get(i)).courses;

            // The entry copies the category's name and id, with id cast to int. The detail adapter
            // renders type 1 with the all label.
            Course all = new Course();
            all.name = ((CourseType) categories.get(i)).name;
            all.id = (int) ((CourseType) categories.get(i)).id;
            all.type = 1;

            courses.add(0, all);
        }
    }

    /**
     * Concatenates the courseTypes of each group and skips groups whose list is null or empty. A
     * null or empty source yields an empty list rather than null.
     */
    private ArrayList flattenCategories(List<CourseClassificationInfo> source) {
        ArrayList categories = new ArrayList();

        if (source != null && source.size() > 0) {
            for (CourseClassificationInfo info : source) {
                if (info.courseTypes != null && info.courseTypes.size() > 0) {
                    categories.addAll(info.courseTypes);
                }
            }
        }
        return categories;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar.setTitleBarListener(this);

        categoryAdapter = new CourseCategoryAdapter(getActivity());
        // Single choice mode lets setItemChecked mark exactly one category row as current.
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryList.setAdapter(categoryAdapter);

        detailAdapter = new CourseCategoryDetailAdapter(getActivity());
        // Passed once here. The adapter highlights rows whose name equals it.
        detailAdapter.setSelectedName(name);
        detailList.setAdapter(detailAdapter);

        // Listeners are attached before onResume calls setCategories, so the onDataLoaded callback
        // is in place when data first arrives.
        categoryAdapter.setOnCategoryItemClickListener(this);
        categoryAdapter.setOnDataLoadedListener(this);
        detailAdapter.setOnChildItemClickListener(this);
    }

    @Override
    public View createLeftView(Context context, ViewGroup viewGroup) {
        // The back button finishes the hosting activity.
        ImageView backBtn = TitleBarUtils.createBackButton(context);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return backBtn;
    }

    @Override
    public void onLeftViewBound(ViewGroup viewGroup) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup viewGroup) {
        TextView title = TitleBarUtils.createTitleView(context);
        title.setText("示例课堂");
        return title;
    }

    @Override
    public void onCenterViewBound(ViewGroup viewGroup) {

    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onChildItemClick(Course course) {

        // Searches with empty keywords and the clicked course's name. For an all entry that name
        // is the category's own name. Finishing afterwards removes this chooser from the back
        // stack.
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        Bundle args = new Bundle();
        args.putString("keyWords", "");
        args.putString("courseName", course.name);
        intent.putExtras(args);
        startActivity(intent);

        getActivity().finish();
    }

    @Override
    public void onCategoryItemClick(CourseType type, int position) {
        // Ignores clicks that arrive before the detail adapter exists. The row is checked by hand
        // because taps are handled on the row layout rather than by the ListView.
        if (detailAdapter != null) {
            categoryList.setItemChecked(position, true);
            detailAdapter.setCourses(type.courses);
        }
    }

    /**
     * Compares name against every category name and every course name. Each match re-selects rows,
     * so the last match in list order wins. Example: name "Math" equal to category 2's name checks
     * row 2 and shows its courses. The inner loop then also matches that category's all entry at
     * index 0, which carries the same name, and scrolls the detail list to 0.
     */
    private void selectInitialCourse(ArrayList categories) {
        if (!TextUtils.isEmpty(name)) {
            int size = categories.size();
            for (int i = 0; i < size; i++) {
                List courses = ((CourseType) categories.get(i)).courses;

                if (name.equals(((CourseType) categories.get(i)).name)) {
                    categoryList.setItemChecked(i, true);
                    categoryList.setSelection(i);
                    detailAdapter.setCourses(courses);
                }

                int courseSize = courses.size();

                for (int j = 0; j < courseSize; j++) {
                    if (name.equals(((Course) courses.get(j)).name)) {
                        categoryList.setItemChecked(i, true);
                        categoryList.setSelection(i);
                        detailAdapter.setCourses(courses);
                        detailList.setSelection(j);
                    }
                }
            }
        }
    }

    @Override
    public void onDataLoaded(CourseType first) {
        if (first != null) {
            detailAdapter.setCourses(first.courses);
            categoryList.setItemChecked(0, true);
        }
    }
}
