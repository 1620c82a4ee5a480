/*
 * Lets a user pick one of a teacher's courses and one of three teaching ways, then opens
 * ChooseCoursePackageFragment with that choice. onCreateView reads the arguments, wires the three
 * option rows and the course list, and starts loadCourses. Its network callback parses the courses
 * and either shows a short list or preselects the course and way passed in as course_id and
 * model_id. Course rows and option rows share state through selectedCourseIndex,
 * selectedModelIndex, selectedOptionType and selectedPackages. Picking a course refreshes which
 * ways are offered and at what price, and picking a way fills selectedPackages and enables the buy
 * button. A finish_self_action broadcast closes the hosting activity.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.InScrollListView;

import java.util.ArrayList;
import java.util.List;

public class BuyCoursePackageFragment extends Fragment implements ITitleBar {

    /**
     * Compared with TutorModel.modelId: onOptionClick maps option_1, option_2 and option_3 to 1, 2
     * and 3, and refreshOptions and selectInitialCourse use the same literal numbers.
     */
    private static final int TEACHING_WAY_SINGLE = 0x00000001;
    private static final int TEACHING_WAY_ON_GOING = 0x00000002;
    private static final int TEACHING_WAY_FOR_SMALL_TEAM = 0x00000003;

    /**
     * Registered in onCreateView and unregistered in onDestroy; a finish_self_action broadcast
     * received meanwhile closes the whole hosting activity, not just this fragment.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    @InjectView(R.id.book_course_title_bar)
    TitleBar mTitleBar;
    @InjectView(R.id.course_content)
    InScrollListView mCourseList;
    @InjectView(R.id.buy_course)
    Button mBuyCourse;
    @InjectView(R.id.show_all_course)
    LinearLayout mShowAllCourseTip;
    @InjectView(R.id.course_content_separator)
    View mCourseListSeparator;
    @InjectView(R.id.book_tutor_empty_view)
    LinearLayout mEmptyView;
    @InjectView(R.id.book_layout)
    ScrollView mMainLayout;

    /**
     * Full course list from the server. The adapter shows either a prefix of it or all of it, so
     * an adapter position is also a valid index into this list.
     */
    List<Course> courses = new ArrayList<Course>();
    private TeacherItem teacher;
    private ForegroundColorSpan priceSpan;
    CourseAdapter courseAdapter;
    /**
     * Index into courses, or -1 when no course is chosen; selectedModelIndex indexes that course's
     * tutorModels.
     */
    int selectedCourseIndex = -1;
    int selectedModelIndex = -1;// 当前选中的授课方式index
    /**
     * Either -1 or one of the TEACHING_WAY values; clicking the already selected option sets it
     * back to -1.
     */
    private int selectedOptionType = -1;// 记录上次选中的授课方式的modelId
    View firstOption, secondOption, thirdOption;
    /**
     * Raw list holding the chosen tutor model's teachingPackages. It is refilled on each way
     * selection and handed to the next fragment.
     */
    ArrayList selectedPackages = new ArrayList();
    private boolean directBack = false;
    /**
     * courseId and modelId come from the arguments; a value of 0 in either means no preselection.
     */
    private int courseId = 0;
    int modelId = 0;

    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_buy_course_package, null);
        // Binds the @InjectView fields and the @OnClick and @OnItemClick handlers to the inflated
        // view.
        ButterKnife.inject(this, view);

        // The three option rows share one layout, are found by id, and all route clicks through
        // optionClickListener.
        firstOption = view.findViewById(R.id.option_1);
        secondOption = view.findViewById(R.id.option_2);
        thirdOption = view.findViewById(R.id.option_3);
        ((TextView) firstOption.findViewById(R.id.title))
                .setText(R.string.one_to_one);
        ((TextView) secondOption.findViewById(R.id.title))
                .setText(R.string.small_team);
        ((TextView) thirdOption.findViewById(R.id.title))
                .setText(R.string.order_course);
        firstOption.setOnClickListener(optionClickListener);
        secondOption.setOnClickListener(optionClickListener);
        thirdOption.setOnClickListener(optionClickListener);

        mTitleBar.setTitleBarListener(this);
        priceSpan = new ForegroundColorSpan(this.getResources().getColor(
                R.color.red));

        // Paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter("finish_self_action");
        getActivity().registerReceiver(finishReceiver, filter);

        // teacher must be supplied, because loadCourses reads its sessionId right away; absent int
        // keys read as 0, which selectInitialCourse treats as no preselection.
        Bundle args = this.getArguments();
        if (args != null) {
            teacher = (TeacherItem) args.getSerializable("teacher");
            directBack = args.getBoolean("direct_back");
            courseId = args.getInt("course_id");
            modelId = args.getInt("model_id");
        }

        courseAdapter = new CourseAdapter();
        mCourseList.setAdapter(courseAdapter);

        // Created before loadCourses, which shows it and dismisses it in the network callback.
        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.loading));
        loadCourses();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(finishReceiver);
    }

    /**
     * Acts as a single-select toggle. The clicked row's previous state is saved, every visible row
     * is cleared, and the clicked row gets the opposite state, so tapping the checked row leaves
     * no row checked.
     */
    @OnItemClick(R.id.course_content)
    void onCourseItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Course course = courseAdapter.getCourse(position);
        boolean checked = course.enabled;
        for (Course c : courseAdapter.items) {
            c.enabled = false;
        }
        course.enabled = !checked;
        courseAdapter.notifyDataSetChanged();

        // A newly checked course rebuilds the options from its tutor models. An unchecked course
        // leaves all three options enabled but unchecked and without a price.
        if (course.enabled) {
            selectedCourseIndex = position;
            refreshOptions();
        } else {
            selectedCourseIndex = -1;
            setOptionState(firstOption, true, false);
            setOptionState(secondOption, true, false);
            setOptionState(thirdOption, true, false);
        }
        selectedOptionType = -1;// 切换科目后默认不选中任何课程
        selectedModelIndex = -1;
        // Any course change drops the way choice, so buying waits for a new option click.
        mBuyCourse.setEnabled(false);
    }

    @OnClick(R.id.show_all_course)
    void showAllCourse() {
        // The rows shown before were a prefix of courses, so a selected index stays valid once all
        // rows appear.
        courseAdapter.setCourses(courses);
        mShowAllCourseTip.setVisibility(View.GONE);
    }

    private OnClickListener optionClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            onOptionClick(v);
        }
    };

    /**
     * Checks that both selections exist, then copies the chosen course and tutor model into the
     * bundle for ChooseCoursePackageFragment.
     */
    @OnClick(R.id.buy_course)
    void goToCoursePackageFragment() {
        if (selectedCourseIndex == -1) {
            AppMethods.showToast(R.string.select_a_course);
        } else if (selectedModelIndex == -1) {
            AppMethods.showToast(R.string.select_a_teaching_way);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("teacher", teacher);
            bundle.putInt("course_id", courses.get(selectedCourseIndex).courseId);
            bundle.putString("course_name", courses.get(selectedCourseIndex).courseName);
            bundle.putInt(
                    "model_id",
                    courses.get(selectedCourseIndex).tutorModels
                            .get(selectedModelIndex).modelId);
            bundle.putString(
                    "tutor_way",
                    courses.get(selectedCourseIndex).tutorModels
                            .get(selectedModelIndex).modelName);
            bundle.putInt(
                    "course_price",
                    courses.get(selectedCourseIndex).tutorModels
                            .get(selectedModelIndex).price);
            // extra joins session id, course id and model id with commas; for example, session S,
            // course 12 and model 2 give "S,12,2". The local modelId shadows the field of the same
            // name.
            int couserId = courses.get(selectedCourseIndex).courseId;
            int modelId = courses.get(selectedCourseIndex).tutorModels.get(selectedModelIndex).modelId;
            String extra = teacher.sessionId + "," + couserId + ","
                    + modelId;
            bundle.putString("extra", extra);

            bundle.putBoolean("direct_back", directBack);

            // The list object itself goes into the bundle; no copy is made here.
            bundle.putSerializable("packages",
                    selectedPackages);
            TerminalActivity.showFragment(this.getActivity(),
                    ChooseCoursePackageFragment.class, bundle);
        }
    }

    /**
     * Reached through optionClickListener and through performClick in selectInitialCourse. Each
     * case turns its own option off if it is already the selected type. Otherwise it selects that
     * option and unchecks the other two, so at most one checkbox stays checked.
     */
    void onOptionClick(View v) {
        if (selectedCourseIndex == -1) {
            AppMethods.showToast(R.string.select_a_course);
        } else {
            switch (v.getId()) {
                case R.id.option_1:
                    if (selectedOptionType == TEACHING_WAY_SINGLE) {
                        selectedOptionType = -1;
                        ((CheckBox) firstOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                    } else {
                        selectedOptionType = TEACHING_WAY_SINGLE;
                        ((CheckBox) firstOption
                                .findViewById(R.id.option_checked))
                                .setChecked(true);
                        ((CheckBox) secondOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                        ((CheckBox) thirdOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                    }
                    break;
                case R.id.option_2:
                    if (selectedOptionType == TEACHING_WAY_ON_GOING) {
                        selectedOptionType = -1;
                        ((CheckBox) secondOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                    } else {
                        selectedOptionType = TEACHING_WAY_ON_GOING;
                        ((CheckBox) firstOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                        ((CheckBox) secondOption
                                .findViewById(R.id.option_checked))
                                .setChecked(true);
                        ((CheckBox) thirdOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                    }
                    break;
                case R.id.option_3:
                    if (selectedOptionType == TEACHING_WAY_FOR_SMALL_TEAM) {
                        selectedOptionType = -1;
                        ((CheckBox) thirdOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                    } else {
                        selectedOptionType = TEACHING_WAY_FOR_SMALL_TEAM;
                        ((CheckBox) firstOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                        ((CheckBox) secondOption
                                .findViewById(R.id.option_checked))
                                .setChecked(false);
                        ((CheckBox) thirdOption
                                .findViewById(R.id.option_checked))
                                .setChecked(true);
                    }
                    break;
                default:
                    selectedOptionType = -1;
                    break;
            }
            // Deselecting disables buying but leaves selectedModelIndex and selectedPackages
            // unchanged.
            if (selectedOptionType == -1) {
                mBuyCourse.setEnabled(false);
            } else {
                selectedPackages.clear();
                // Finds the tutor model whose modelId equals the chosen type. For example,
                // tutorModels with modelIds [3, 1] and option_1 clicked give selectedModelIndex 1.
                // The loop's modelId is a local that shadows the field.
                for (int i = 0; i < courses.get(selectedCourseIndex).tutorModels
                        .size(); i++) {
                    int modelId = courses.get(selectedCourseIndex).tutorModels
                            .get(i).modelId;
                    if (modelId == selectedOptionType) {
                        selectedModelIndex = i;
                        break;
                    }
                }
                // When a model is found, its packages refill the list cleared above and the course
                // rows are redrawn.
                if (selectedModelIndex != -1) {
                    TutorModel tutorModel = courses
                            .get(selectedCourseIndex).tutorModels
                            .get(selectedModelIndex);
                    selectedPackages.addAll(tutorModel.teachingPackages);
                    courseAdapter.notifyDataSetChanged();
                }
                mBuyCourse.setEnabled(true);
            }
        }
    }

    /**
     * Resets one option row. It enables or disables the row and its title, sets the checkbox,
     * clears the price text and hides the checkbox on disabled rows. Callers that show a price
     * must set it after this call, because this call clears the text.
     */
    private void setOptionState(View v, boolean enabled, boolean checked) {
        View checkBox = v.findViewById(R.id.option_checked);
        View optionTitle = v.findViewById(R.id.title);
        TextView optionPrice = (TextView) v.findViewById(R.id.price);

        v.setEnabled(enabled);
        optionTitle.setEnabled(enabled);
        ((CheckBox) checkBox).setChecked(checked);// 重置状态
        optionPrice.setText("");

        if (enabled) {
            v.findViewById(R.id.option_checked).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.option_checked).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog and fetches the teacher's courses by session id. The callback
     * returns early once the fragment is detached, leaving the dialog unchanged, and view changes
     * go through runOnUiThread.
     */
    private void loadCourses() {
        Methods.showDialog(this.getActivity(), dialog);
        ServiceProvider.getTeacherCourses(teacher.sessionId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (getActivity() == null) {
                    return;
                }
                // A response that is not an object changes no views, though the dialog below is
                // still dismissed.
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    // On a service error, the course area, separator and show-all tip are hidden
                    // and the empty view is shown.
                    if (ServiceError.noError(result)) {
                        onCoursesLoaded(result);
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mShowAllCourseTip.setVisibility(View.GONE);
                                mCourseListSeparator.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                                mMainLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                Methods.dismissDialog(getActivity(), dialog);
            }
        });
    }

    /**
     * Appends each entry of data to courses, then decides what to show. A missing data array shows
     * the empty view instead. An empty array still reaches selectInitialCourse and yields an empty
     * list.
     */
    final void onCoursesLoaded(JsonObject result) {
        JsonArray array = result.getJsonArray("data");
        if (array != null) {
            JsonObject[] items = new JsonObject[array.size()];
            array.toArray(items);
            for (JsonObject item : items) {
                Course course = new Course();
                course.parseJson(item);
                courses.add(course);
            }

            selectInitialCourse();
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mMainLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void selectInitialCourse() {
        // Without both a course id and a model id, no preselection happens and up to three courses
        // are shown. The show-all tip stays only when more courses exist: 5 courses show 3 rows
        // with the tip, and 2 courses show both rows without it.
        if (courseId == 0 || modelId == 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (courses.size() > 3) {
                        courseAdapter.setCourses(courses.subList(0, 3));
                    } else {
                        courseAdapter.setCourses(courses);
                        mShowAllCourseTip.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Finds the requested course and, within it, the requested model; either index stays
            // -1 when nothing matches.
            for (int i = 0; i < courses.size(); i++) {
                Course course = courses.get(i);
                if (course.courseId == courseId) {
                    selectedCourseIndex = i;
                    for (int j = 0; j < course.tutorModels.size(); j++) {
                        if (course.tutorModels.get(j).modelId == modelId) {
                            selectedModelIndex = j;
                            break;
                        }
                    }
                    break;
                }
            }
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A found course is checked, moved to the front of courses and shown alone.
                    // selectedCourseIndex becomes 0, which still matches adapter position 0, and
                    // the tip offers the remaining courses when there are any.
                    if (selectedCourseIndex != -1) {
                        courses.get(selectedCourseIndex).enabled = true;
                        Course selectedCourse = courses
                                .get(selectedCourseIndex);
                        courses.remove(selectedCourseIndex);
                        courses.add(0, selectedCourse);
                        selectedCourseIndex = 0;
                        if (courses.size() > 1) {
                            courseAdapter.setCourses(courses.subList(0, 1));
                        } else {
                            courseAdapter.setCourses(courses);
                            mShowAllCourseTip.setVisibility(View.GONE);
                        }
                    } else {
                        if (courses.size() > 3) {
                            courseAdapter.setCourses(courses.subList(0, 3));
                        } else {
                            courseAdapter.setCourses(courses);
                            mShowAllCourseTip.setVisibility(View.GONE);
                        }
                    }
                    // With both found, refreshOptions enables the offered ways and unchecks them,
                    // and then performClick runs onOptionClick for the requested way. Since
                    // selectedOptionType is still at its initial -1, the click selects rather than
                    // toggles off, refills selectedPackages and enables the buy button.
                    if (selectedModelIndex != -1 && selectedCourseIndex != -1) {
                        selectedPackages.clear();
                        selectedPackages.addAll(courses.get(selectedCourseIndex).tutorModels
                                .get(selectedModelIndex).teachingPackages);
                        refreshOptions();
                        if (modelId == 1) {
                            firstOption.performClick();
                        } else if (modelId == 2) {
                            secondOption.performClick();
                        } else if (modelId == 3) {
                            thirdOption.performClick();
                        }
                    } else if (selectedCourseIndex != -1) {
                        refreshOptions();
                    }
                }
            });
        }
    }


    /**
     * Requires selectedCourseIndex to point at a course. Records which of modelIds 1, 2 and 3 the
     * course offers and at what prices, and unchecks all three boxes. It then enables each offered
     * option with its price and disables the rest; other modelIds are ignored, and when a modelId
     * repeats the later price wins.
     */
    final void refreshOptions() {
        List<TutorModel> models = courses.get(selectedCourseIndex).tutorModels;
        boolean haveOneToOne = false;
        boolean haveGroup = false;
        boolean havePlaned = false;

        int oneToOnePrice = 0;
        int groupPrice = 0;
        int planedPrice = 0;

        ((CheckBox) firstOption.findViewById(R.id.option_checked))
                .setChecked(false);
        ((CheckBox) secondOption.findViewById(R.id.option_checked))
                .setChecked(false);
        ((CheckBox) thirdOption.findViewById(R.id.option_checked))
                .setChecked(false);

        for (TutorModel model : models) {
            switch (model.modelId) {
                case 1:
                    haveOneToOne = true;
                    oneToOnePrice = model.price;
                    break;
                case 2:
                    haveGroup = true;
                    groupPrice = model.price;
                    break;
                case 3:
                    havePlaned = true;
                    planedPrice = model.price;
                    break;
            }
        }
        if (haveOneToOne) {
            setOptionState(firstOption, true, false);
            SpannableString coursePrice = new SpannableString(getString(R.string.course_price,
                    oneToOnePrice));
            // Colours as many leading characters as the price has digits; for example, a price of
            // 150 colours the first 3. This covers the number when the course_price text begins
            // with it.
            coursePrice.setSpan(priceSpan, 0,
                    String.valueOf(oneToOnePrice).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) firstOption.findViewById(R.id.price))
                    .setText(coursePrice);
        } else {
            setOptionState(firstOption, false, false);
        }

        if (haveGroup) {
            setOptionState(secondOption, true, false);
            SpannableString coursePrice = new SpannableString(getString(R.string.course_price,
                    groupPrice));
            coursePrice.setSpan(priceSpan, 0,
                    String.valueOf(groupPrice).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) secondOption.findViewById(R.id.price))
                    .setText(coursePrice);
        } else {
            setOptionState(secondOption, false, false);
        }

        if (havePlaned) {
            setOptionState(thirdOption, true, false);
            SpannableString coursePrice = new SpannableString(getString(R.string.course_price,
                    planedPrice));
            coursePrice.setSpan(priceSpan, 0,
                    String.valueOf(planedPrice).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) thirdOption.findViewById(R.id.price))
                    .setText(coursePrice);
        } else {
            setOptionState(thirdOption, false, false);
        }
    }

    /**
     * Keeps its own list of courses to show. setCourses copies the given list, so later changes to
     * courses appear only after another setCourses call. Each row's check state comes from the
     * Course's enabled flag, and those Course objects are shared with courses.
     */
    class CourseAdapter extends BaseAdapter {

        List<Course> items = new ArrayList<Course>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            return getCourse(pos);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the view's tag when a row is recycled, and inflates only
            // when no view is given.
            ViewHolder holder = null;
            View view = convertView;
            Course course = items.get(position);

            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.course_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.mCourseName.setText(course.courseName);
            holder.mCourseChecked.setChecked(course.enabled);

            return view;
        }

        /**
         * Replaces the items with the given list's elements and redraws the rows; a subList passed
         * in is copied, not kept.
         */
        public void setCourses(List<Course> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        public Course getCourse(int pos) {
            return items.get(pos);
        }
    }

    /**
     * Holds a course row's checkbox and name, bound by ButterKnife from the course_item layout.
     */
    static class ViewHolder {
        @InjectView(R.id.option_checked)
        CheckBox mCourseChecked;
        @InjectView(R.id.title)
        TextView mCourseName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup parentView) {
        // The title bar centre shows the course package title.
        TextView centerView = TitleBarUtils.createTitleTextView(context);
        centerView.setText(R.string.course_package);
        return centerView;
    }

    @Override
    public void onMiddleViewAttached(ViewGroup parent) {

    }

    @Override
    public View getLeftView(Context context, ViewGroup parentView) {
        // The left icon closes the hosting activity, not just this fragment.
        ImageView imageView = TitleBarUtils.createIconView(getActivity());
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return imageView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parentView) {
        // No right-hand view is shown.
        return null;
    }
}
