/*
 * Lets the user pick a course, a tutor model under it and a course package for one teacher, then
 * adds that choice as a favorite and opens the confirm-order screen. onViewCreated reads the
 * arguments, wires the adapters and listeners, then sends the course and status requests. Replies
 * arrive in the numbered callback classes, which move UI work onto the UI thread. The
 * package-access fields are shared with those callbacks: courseAdapter's selection drives
 * packageAdapter's data, packageAdapter's selection enables the commit button, and the three
 * selections together form the order.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.view.InScrollExpandableListView;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

@SuppressWarnings("JavaDoc")
public class AddCourseOrderFragment extends BaseFragment implements ITitleBar {

    /** 是否锁定课程，为true时只显示传入的课程 */
    private boolean lockCourse = false;

    private boolean directBack;

    /**
     * Set from the serializable teacher argument; loadData and the commit button both use its
     * teacherId, so the fragment depends on this argument.
     */
    private TeacherItem teacher;
    CourseExpandableAdapter courseAdapter;
    CoursePackageAdapter packageAdapter;
    /**
     * Loading dialog created in initViews, shown by loadData and dismissed by the courses reply.
     */
    Dialog dialog;
    /**
     * courseId, courseName and modelId come from the arguments and are used by
     * AddCourseOrderFragment$9 to preselect a course and model; courseId also filters the courses
     * when lockCourse is set.
     */
    int courseId;
    String courseName;
    int modelId;

    @SuppressWarnings("UnusedDeclaration")
    @InjectView(R.id.order_market_title_bar) TitleBar mTitleBar;

    @InjectView(R.id.order_market_empty_ll) LinearLayout mEmptyView;
    @SuppressWarnings("UnusedDeclaration")
    @InjectView(R.id.order_market_course_elv) InScrollExpandableListView mCourseListElv;

    @SuppressWarnings("UnusedDeclaration")
    @InjectView(R.id.order_market_sell_lv) InScrollListView mCoursePackageLv;

    /**
     * Sends the add-favorite request only when a course, a tutor model and a package are all
     * selected; otherwise the click does nothing. The quantity sent is the package length when the
     * package id is negative, for example 12, and 1 for any other id.
     */
    @SuppressWarnings("UnusedDeclaration")
    @OnClick(R.id.order_market_commit_order_btn) void clickCommitOrderBtn() {
        Course course = courseAdapter.getSelectedCourse();
        TutorModel model = courseAdapter.getSelectedTutor();
        final CoursePackage coursePackage = packageAdapter.getSelectedCoursePackage();
        if (course != null && model != null && coursePackage != null) {
            ServiceProvider.addCourseFavorite(coursePackage.packageId, teacher.teacherId,
                course.courseId, model.modelId, (coursePackage.packageId < 0 ? coursePackage.timeLong : 1),
                new AddCourseOrderFragment$1(this, course, model, coursePackage)
            );
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.f_add_course_order, null);
        // The fields must be bound here, before onViewCreated runs initViews, which uses them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before loadData because both requests need the teacher id.
        readArguments();
        initViews();
        loadData();
    }

    /**
     * 生成课程列表
     * @param courses 课程列表
     */
    private void showCourses(final ArrayList<Course> courses) {
        // Adapter and list changes go through runOnUiThread because this is reached from the
        // courses reply.
        getActivity().runOnUiThread(new AddCourseOrderFragment$9(this, courses));
    }

    /**
     * Turns the data array into Course objects. Every course is kept when lockCourse is false;
     * when it is true, only courses whose id equals courseId are kept. For example, with course 7
     * locked and courses 3 and 7 in the reply, only course 7 is shown. An empty array gives an
     * empty list, while a missing array shows the empty view.
     */
    final void handleCoursesResponse(JsonObject json) {
        JsonArray dataArray = json.getJsonArray("data");
        if (dataArray != null) {
            JsonObject[] data = new JsonObject[dataArray.size()];
            dataArray.copyInto(data);
            ArrayList<Course> courses = new ArrayList<Course>();
            for (JsonObject item : data) {
                Course course = new Course();
                course.parseFromJson(item);
                // 判断是否是锁定课程 如果是锁定课程则只生成锁定课程
                if (lockCourse && course.courseId == courseId || !lockCourse) {
                    courses.add(course);
                }
            }
            showCourses(courses);
        } else {
            getActivity().runOnUiThread(new AddCourseOrderFragment$8(this));
        }
    }

    @InjectView(R.id.order_market_commit_order_btn) TextView mCommitOrderBtnTv;
    @InjectView(R.id.order_market_scroll_sv) ScrollView mMainLayout;
    @InjectView(R.id.order_market_layout_ll) LinearLayout mLayoutLl;
    /**
     * Creates the dialog and both adapters and hooks up their listeners. The commit button starts
     * disabled and is enabled only through the package adapter's selection callback.
     */
    private void initViews() {
        mTitleBar.setTitleBarListener(this);
        dialog = Methods.createDefaultDialog(getActivity());
        mCommitOrderBtnTv.setEnabled(false);
        courseAdapter = new CourseExpandableAdapter(getActivity());
        courseAdapter.setSelectTutorChangedListener(new AddCourseOrderFragment$2(this));
        mCourseListElv.setAdapter(courseAdapter);
        mCourseListElv.setOnGroupClickListener(new AddCourseOrderFragment$3(this));
        mCourseListElv.setOnChildClickListener(new AddCourseOrderFragment$4(this));
        packageAdapter = new CoursePackageAdapter(getActivity());
        packageAdapter.setChangeListener(new AddCourseOrderFragment$5(this));
        mCoursePackageLv.setAdapter(packageAdapter);
    }

    /**
     * Missing keys give defaults: 0 for the ids, null for the name and teacher, and false for the
     * flags. With no arguments at all, the fields keep their initial values.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            teacher = (TeacherItem) arguments.getSerializable("teacher");
            directBack = arguments.getBoolean("direct_back");
            courseId = arguments.getInt("course_id");
            courseName = arguments.getString("course_name");
            modelId = arguments.getInt("model_id");
            lockCourse = arguments.getBoolean("lock_course");
        }
    }

    /**
     * Shows the dialog, then sends the courses and status requests one after the other without
     * waiting for either; only the courses reply dismisses the dialog.
     */
    private void loadData() {
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getTeacherCourses(teacher.teacherId, new AddCourseOrderFragment$6(this));
        ServiceProvider.getTeacherStatus(teacher.teacherId, new AddCourseOrderFragment$7(this));
    }

    @Override public View createLeftView(Context context, ViewGroup titleView) {
        // The back view finishes the whole host activity rather than popping a fragment.
        final ImageView view = TitleBarUtils.getLeftBackView(getActivity());
        view.setOnClickListener(new AddCourseOrderFragment$10(this));
        return view;
    }

    @Override public View createTitleView(Context context, ViewGroup titleView) {
        TextView view = TitleBarUtils.getTitleView(context);
        view.setText("选择课程");
        return view;
    }

    @SuppressWarnings("JavadocReference")
    @Override public View createRightView(Context context, ViewGroup parent) {
        // No view is supplied for the right side of the title bar.
        return null;
    }

    @Override public void onTitleBarAttached(ViewGroup titleView) {}

    @Override public void onTitleBarDetached(ViewGroup titleView) {}
}
