/*
 * Lets the user pick one of a teacher's courses and one of three tutoring modes for it, then opens
 * ChooseCoursePackageFragment with the chosen course, mode, price and packages. onCreateView binds
 * views, reads the arguments and starts requestCourses; the response flows through parseCourses
 * into refreshCourseList, which fills the adapter and, when the arguments name a course and mode,
 * puts that course first and clicks the matching option. Row clicks go to onCourseItemClick and
 * option clicks to onOptionClicked, and both keep courses, selectedCourseIndex,
 * selectedModelIndex, selectedModelType and selectedPackages in step for goToCoursePackageFragment
 * to read. A "finish_self_action" broadcast finishes the host activity.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import java.util.Iterator;
import java.util.List;

/**
 * 为某个老师选择价格的Fragment
 */
public class BuyCoursePackageFragment extends Fragment implements ITitleBar {

    /**
     * Bound by ButterKnife.inject in onCreateView, so these view fields stay null until the layout
     * has been inflated.
     */
    @InjectView(2131230850)
    TitleBar mTitleBar;

    @InjectView(2131231058)
    InScrollListView mCourseList;

    @InjectView(2131231024)
    Button mBuyCourse;

    @InjectView(2131231059)
    LinearLayout mShowAllCourseTip;

    @InjectView(2131231057)
    View mCourseListSeparator;

    @InjectView(2131230998)
    LinearLayout mEmptyView;

    @InjectView(2131231056)
    ScrollView mMainLayout;

    /**
     * Created in onCreateView before requestCourses, since the response path fills it. It always
     * shows a prefix of courses starting at index 0, so an adapter position equals the index in
     * courses.
     */
    BuyCoursePackageFragment$CourseAdapter courseAdapter;

    /**
     * Read only from the "teacher" argument; its sessionId keys the course request and leads the
     * "extra" string passed on.
     */
    private TeacherItem teacher;

    /**
     * One span, made in onCreateView from common_course_blue, is reused for all three price texts.
     */
    private ForegroundColorSpan highlightSpan;

    /**
     * Rows for modes 1, 2 and 3 in that order: updatePriceOptions and onOptionClicked map model id
     * 1 to priceOptionView1, and so on.
     */
    View priceOptionView1;
    View priceOptionView2;
    View priceOptionView3;

    /**
     * Loading dialog shown by requestCourses and dismissed when any response arrives.
     */
    Dialog dialog;

    /**
     * Registered in onCreateView for "finish_self_action" and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    /**
     * All parsed courses in server order, except that refreshCourseList moves a preselected course
     * to index 0.
     */
    List courses = new ArrayList();
    /**
     * Index into courses of the checked course, or -1 when none is checked.
     */
    int selectedCourseIndex = -1;
    /**
     * Index into the selected course's models list, not a model id; -1 when none matched.
     */
    int selectedModelIndex = -1;

    /** 选中的模式类型，-1表示未选择 */
    private int selectedModelType = -1;

    /**
     * Copy of the chosen model's coursePackages, handed on as "packages".
     */
    ArrayList selectedPackages = new ArrayList();
    private boolean directBack = false;

    /**
     * Together with courseName and modelId, a preselection from the arguments; Bundle.getInt gives
     * 0 for a missing key, and refreshCourseList treats a 0 id or an empty name as no
     * preselection.
     */
    private int courseId = 0;
    private String courseName;
    int modelId = 0;

    /**
     * One listener for all three option rows; onOptionClicked tells them apart by view id.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onOptionClicked(v);
        }
    };

    /**
     * Appends one Course per element of "data" and then refreshes the list. Without a "data" array
     * it switches to the empty view instead, posted through runOnUiThread since it runs inside the
     * network callback. An empty array still goes through refreshCourseList, which then shows no
     * rows and hides the show-all tip.
     */
    final void parseCourses(JsonObject rootObject) {
        JsonArray data = rootObject.getJsonArray("data");
        if (data != null) {
            JsonObject[] items = new JsonObject[data.size()];
            data.toArray(items);
            for (JsonObject course : items) {
                Course form = new Course();
                form.parseFromJson(course);
                courses.add(form);
            }
            refreshCourseList();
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

    /**
     * Sets the enabled state on the row and its name, sets the checkbox, and hides the checkbox on
     * disabled rows. It always blanks the price text, so a caller that shows a price must set it
     * after this call, as updatePriceOptions does.
     */
    private void setOptionState(View view, boolean enabled, boolean checked) {
        view.setEnabled(enabled);
        view.findViewById(R.id.name).setEnabled(enabled);
        ((CheckBox) view.findViewById(R.id.course_checked)).setChecked(checked);
        ((TextView) view.findViewById(R.id.price)).setText("");
        if (enabled) {
            view.findViewById(R.id.course_checked).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.course_checked).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog and asks for the teacher's courses. A JsonObject with no service
     * error goes to parseCourses; one carrying an error hides the main layout, separator and
     * show-all tip and shows the empty view; any other response type changes nothing but the
     * dialog.
     */
    private void requestCourses() {
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getTeacherCourses(teacher.sessionId,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject rootObject = (JsonObject) response;
                            if (ServiceError.noError(rootObject)) {
                                parseCourses(rootObject);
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
                        // Runs for every response, success or not, so the dialog is closed after
                        // any reply.
                        Methods.dismissDialog(getActivity(), dialog);
                    }
                });
    }

    /**
     * Without a full preselection (courseId, modelId and courseName all set) it shows at most
     * three courses. With one, it finds the course matching both id and name and, inside it, the
     * model with modelId, then on the UI thread moves that course to the front and shows it alone.
     * Example: courses A, B, C, D with C preselected and modelId 2 give selectedCourseIndex 2,
     * then the order C, A, B, D, index 0 and one visible row, with the show-all tip left as it is.
     */
    private final void refreshCourseList() {
        if (courseId == 0 || modelId == 0 || TextUtils.isEmpty(courseName)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The show-all tip is hidden when no course is left out of the list.
                    if (courses.size() > 3) {
                        courseAdapter.setCourses(courses.subList(0, 3));
                    } else {
                        courseAdapter.setCourses(courses);
                        mShowAllCourseTip.setVisibility(View.GONE);
                    }
                }
            });
            return;
        }

        for (int i = 0; i < courses.size(); ++i) {
            Course course = (Course) courses.get(i);
            if (course.courseId == courseId && course.courseName.equals(courseName)) {
                selectedCourseIndex = i;
                for (int j = 0; j < course.models.size(); ++j) {
                    TutorModel model = (TutorModel) course.models.get(j);
                    if (model.modelId == modelId) {
                        selectedModelIndex = j;
                        break;
                    }
                }
                break;
            }
        }

        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, so a late reply posts nothing.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedCourseIndex != -1) {
                    ((Course) courses.get(selectedCourseIndex)).checked = true;
                    Course selectedCourse = (Course) courses.get(selectedCourseIndex);
                    courses.remove(selectedCourseIndex);
                    courses.add(0, selectedCourse);
                    // After the move the course sits at adapter position 0, matching the index.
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

                if (selectedModelIndex != -1 && selectedCourseIndex != -1) {
                    selectedPackages.clear();
                    selectedPackages.addAll(((TutorModel) ((Course)
                            courses.get(selectedCourseIndex)).models.get(selectedModelIndex)).coursePackages);
                    // Price options are set, and cleared of ticks, before the click; while
                    // selectedModelType is still -1, performClick selects that option through
                    // onOptionClicked, which also enables the buy button.
                    updatePriceOptions();
                    // The option is chosen by the mode id from the arguments, not by
                    // selectedModelIndex.
                    if (modelId == 1) {
                        priceOptionView1.performClick();
                    } else if (modelId == 2) {
                        priceOptionView2.performClick();
                    } else if (modelId == 3) {
                        priceOptionView3.performClick();
                    }
                } else if (selectedCourseIndex != -1) {
                    updatePriceOptions();
                }
            }
        });
    }

    /**
     * Needs a valid selectedCourseIndex. It unticks all three options, records which of model ids
     * 1 to 3 the course offers and at what price, ignoring other ids and keeping the last price
     * when an id repeats, then enables each offered option with its price and disables the rest.
     * Example: models {1, 150} and {3, 80} enable options 1 and 3 and disable option 2.
     */
    final void updatePriceOptions() {
        List models = ((Course) courses.get(selectedCourseIndex)).models;
        boolean model1Avaliable = false;
        boolean model2Avaliable = false;
        boolean model3Avaliable = false;
        int price1 = 0;
        int price2 = 0;
        int price3 = 0;

        ((CheckBox) priceOptionView1.findViewById(R.id.course_checked)).setChecked(false);
        ((CheckBox) priceOptionView2.findViewById(R.id.course_checked)).setChecked(false);
        ((CheckBox) priceOptionView3.findViewById(R.id.course_checked)).setChecked(false);

        for (TutorModel model : (List<TutorModel>) models) {
            switch (model.modelId) {
                case 1:
                    model1Avaliable = true;
                    price1 = model.price;
                    break;
                case 2:
                    model2Avaliable = true;
                    price2 = model.price;
                    break;
                case 3:
                    model3Avaliable = true;
                    price3 = model.price;
                    break;
            }
        }

        if (model1Avaliable) {
            setOptionState(priceOptionView1, true, false);
            SpannableString priceText = new SpannableString(getString(
                    R.string.add_teacher_fragment_course_price, price1));
            // The span covers as many leading characters as the price has digits, 3 for 150, so it
            // colours the price only when the formatted string starts with it.
            priceText.setSpan(highlightSpan, 0, String.valueOf(price1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) priceOptionView1.findViewById(R.id.price)).setText(priceText);
        } else {
            setOptionState(priceOptionView1, false, false);
        }

        if (model2Avaliable) {
            setOptionState(priceOptionView2, true, false);
            SpannableString priceText = new SpannableString(getString(
                    R.string.add_teacher_fragment_course_price, price2));
            priceText.setSpan(highlightSpan, 0, String.valueOf(price2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) priceOptionView2.findViewById(R.id.price)).setText(priceText);
        } else {
            setOptionState(priceOptionView2, false, false);
        }

        if (model3Avaliable) {
            setOptionState(priceOptionView3, true, false);
            SpannableString priceText = new SpannableString(getString(
                    R.string.add_teacher_fragment_course_price, price3));
            priceText.setSpan(highlightSpan, 0, String.valueOf(price3).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) priceOptionView3.findViewById(R.id.price)).setText(priceText);
        } else {
            setOptionState(priceOptionView3, false, false);
        }
    }

    /**
     * Toggles one mode: a tap on the chosen option clears it, a tap on another chooses it and
     * unticks the other two. With no course checked it only shows a warning and changes nothing.
     */
    void onOptionClicked(View priceOption) {
        if (selectedCourseIndex == -1) {
            AppMethods.showToast(R.string.add_teacher_fragment_course_select_warn);
            return;
        }
        switch (priceOption.getId()) {
            case R.id.price_option1:
                if (selectedModelType == 1) {
                    selectedModelType = -1;
                    ((CheckBox) priceOptionView1.findViewById(R.id.course_checked)).setChecked(false);
                } else {
                    selectedModelType = 1;
                    ((CheckBox) priceOptionView1.findViewById(R.id.course_checked)).setChecked(true);
                    ((CheckBox) priceOptionView2.findViewById(R.id.course_checked)).setChecked(false);
                    ((CheckBox) priceOptionView3.findViewById(R.id.course_checked)).setChecked(false);
                }
                break;
            case R.id.price_option2:
                if (selectedModelType == 2) {
                    selectedModelType = -1;
                    ((CheckBox) priceOptionView2.findViewById(R.id.course_checked)).setChecked(false);
                } else {
                    selectedModelType = 2;
                    ((CheckBox) priceOptionView1.findViewById(R.id.course_checked)).setChecked(false);
                    ((CheckBox) priceOptionView2.findViewById(R.id.course_checked)).setChecked(true);
                    ((CheckBox) priceOptionView3.findViewById(R.id.course_checked)).setChecked(false);
                }
                break;
            case R.id.price_option3:
                if (selectedModelType == 3) {
                    selectedModelType = -1;
                    ((CheckBox) priceOptionView3.findViewById(R.id.course_checked)).setChecked(false);
                } else {
                    selectedModelType = 3;
                    ((CheckBox) priceOptionView1.findViewById(R.id.course_checked)).setChecked(false);
                    ((CheckBox) priceOptionView2.findViewById(R.id.course_checked)).setChecked(false);
                    ((CheckBox) priceOptionView3.findViewById(R.id.course_checked)).setChecked(true);
                }
                break;
            default:
                // Any other view id clears the choice.
                selectedModelType = -1;
                break;
        }

        // Finds where the chosen mode sits in the course's models and copies its packages; for
        // models with ids 1 and 3, choosing mode 3 gives selectedModelIndex 1. After this the buy
        // button is enabled exactly when a mode is chosen.
        if (selectedModelType != -1) {
            selectedPackages.clear();
            /* 查找个人支持的模式类型 */
            List<TutorModel> tutorModels = ((Course) courses.get(selectedCourseIndex)).models;
            for (int i = 0; i < tutorModels.size(); i++) {
                TutorModel tModel = tutorModels.get(i);
                if (tModel.modelId == selectedModelType) {
                    selectedModelIndex = i;
                    break;
                }
            }
            if (selectedModelIndex != -1) {
                TutorModel model = (TutorModel) ((Course) courses.get(selectedCourseIndex)).models.get(selectedModelIndex);
                selectedPackages.addAll(model.coursePackages);
                courseAdapter.notifyDataSetChanged();
            }
            mBuyCourse.setEnabled(true);
        } else {
            mBuyCourse.setEnabled(false);
        }
    }

    /**
     * The back button finishes the host activity.
     */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView leftTitle = TitleBarUtils.createBackButton(getActivity());
        leftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return leftTitle;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {
    }

    /**
     * Toggles the tapped course: every course in the adapter is unticked, then the tapped one
     * takes the opposite of its previous state. Checking one selects it and loads its prices;
     * unchecking clears the selection and re-enables all three options with no price. Either way
     * the mode choice is cleared and buying is disabled until a mode is picked again.
     */
    @OnItemClick(2131231058)
    void onCourseItemClick(AdapterView parent, final View view, int position, long id) {
        Course structForm = courseAdapter.getCourse(position);
        final boolean checked = structForm.checked;
        Iterator iterator = courseAdapter.courses.iterator();
        while (iterator.hasNext()) {
            ((Course) iterator.next()).checked = false;
        }
        structForm.checked = !checked;
        courseAdapter.notifyDataSetChanged();

        if (structForm.checked) {
            // position is also the index in courses, because the adapter shows a prefix of that
            // list.
            selectedCourseIndex = position;
            updatePriceOptions();
        } else {
            selectedCourseIndex = -1;
            setOptionState(priceOptionView1, true, false);
            setOptionState(priceOptionView2, true, false);
            setOptionState(priceOptionView3, true, false);
        }

        selectedModelType = -1;
        selectedModelIndex = -1;
        mBuyCourse.setEnabled(false);
    }

    @Override
    public View createCenterView(Context context, ViewGroup parent) {
        TextView centerTitle = TitleBarUtils.createTitleView(context);
        centerTitle.setText(R.string.course_package);
        return centerTitle;
    }

    @Override
    public void onCenterViewAttached(ViewGroup parent) {
    }

    /**
     * No right-hand title view.
     */
    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    /**
     * Order matters: views are injected before any field is used, the adapter and loading dialog
     * exist before requestCourses starts, and the arguments are read first since the request needs
     * teacher.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments;
        View view = inflater.inflate(R.layout.buy_course_package_fragment, null);
        ButterKnife.inject(this, view);

        priceOptionView1 = view.findViewById(R.id.price_option1);
        priceOptionView2 = view.findViewById(R.id.price_option2);
        priceOptionView3 = view.findViewById(R.id.price_option3);

        ((TextView) priceOptionView1.findViewById(R.id.name)).setText(R.string.buy_course_package_1v1);
        ((TextView) priceOptionView2.findViewById(R.id.name)).setText(R.string.buy_course_package_zyed);
        ((TextView) priceOptionView3.findViewById(R.id.name)).setText(R.string.buy_course_package_yyk);

        priceOptionView1.setOnClickListener(optionClickListener);
        priceOptionView2.setOnClickListener(optionClickListener);
        priceOptionView3.setOnClickListener(optionClickListener);

        mTitleBar.setTitleBarListener(this);
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_course_blue));

        IntentFilter intentFilter = new IntentFilter("finish_self_action");
        // Paired with unregisterReceiver in onDestroy.
        getActivity().registerReceiver(finishReceiver, intentFilter);

        // Without arguments, teacher stays null and there is no preselection.
        arguments = getArguments();
        if (arguments != null) {
            teacher = (TeacherItem) arguments.getSerializable("teacher");
            directBack = arguments.getBoolean("direct_back");
            courseId = arguments.getInt("course_id");
            courseName = arguments.getString("course_name");
            modelId = arguments.getInt("model_id");
        }

        courseAdapter = new BuyCoursePackageFragment$CourseAdapter(this);
        mCourseList.setAdapter(courseAdapter);

        dialog = Methods.createLoadingDialog(getActivity(),
                getResources().getString(R.string.common_loading));
        requestCourses();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(finishReceiver);
    }

    /**
     * Shows every course and hides the tip for good; positions still match courses because the
     * full list starts at index 0.
     */
    @OnClick(2131231059)
    void showAllCourse() {
        courseAdapter.setCourses(courses);
        mShowAllCourseTip.setVisibility(View.GONE);
    }

    /**
     * Checks that a course and a mode are chosen, then passes the teacher, the course id and name,
     * the mode's id, name and price, the packages and directBack to ChooseCoursePackageFragment in
     * a new screen.
     */
    @OnClick(2131231024)
    void goToCoursePackageFragment() {
        if (selectedCourseIndex == -1) {
            AppMethods.showToast(R.string.add_teacher_fragment_course_select_warn);
            return;
        }
        if (selectedModelIndex == -1) {
            AppMethods.showToast(R.string.add_teacher_fragment_model_select_warn);
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("teacher", teacher);
        arguments.putInt("course_id", ((Course) courses.get(selectedCourseIndex)).courseId);
        arguments.putString("course_name", ((Course) courses.get(selectedCourseIndex)).courseName);
        arguments.putInt("model_id", ((TutorModel) ((Course)
                courses.get(selectedCourseIndex)).models.get(selectedModelIndex)).modelId);
        arguments.putString("tutor_way", ((TutorModel) ((Course)
                courses.get(selectedCourseIndex)).models.get(selectedModelIndex)).modelName);
        arguments.putInt("course_price", ((TutorModel) ((Course)
                courses.get(selectedCourseIndex)).models.get(selectedModelIndex)).price);

        // These values build "extra" as sessionId, course id and mode id joined by commas, e.g.
        // s1,12,2.
        int courseId = ((Course) courses.get(selectedCourseIndex)).courseId;
        int modelId = ((TutorModel) ((Course) courses.get(selectedCourseIndex)).models.get(selectedModelIndex)).modelId;

        /* 向ChooseCoursePackageFragment传递 选择的课程、模式 数据 */
        arguments.putString("extra", teacher.sessionId + "," + courseId + "," + modelId);
        arguments.putBoolean("direct_back", directBack);
        arguments.putSerializable("packages", selectedPackages);
        TerminalActivity.startFragment(getActivity(), ChooseCoursePackageFragment.class, arguments);
    }

}
