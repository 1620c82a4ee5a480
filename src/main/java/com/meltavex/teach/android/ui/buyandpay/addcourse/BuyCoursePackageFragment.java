/*
 * Loads a teacher's courses from the service, lists them, and lets the user pick one course and
 * then one of three fixed option rows before moving on to ChooseCoursePackageFragment.
 * onCreateView reads the arguments and starts the request. TeacherCoursesCallback parses the reply
 * through handleCourseData and selectInitialCourse, and then posts runnables to the UI thread that
 * fill the adapter. Course clicks, option clicks and those runnables all share courses,
 * selectedCourseIndex, selectedModelIndex, selectedOption and packages. Option row one, two and
 * three stand for tutor model ids 1, 2 and 3. A "finish_self_action" broadcast finishes the host
 * activity.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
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
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyCoursePackageFragment extends Fragment implements ITitleBar {

    @InjectView(R.id.empty_view)
    LinearLayout mEmptyView;

    @InjectView(R.id.title_bar)
    TitleBar mTitleBar;

    @InjectView(R.id.course_list)
    InScrollListView mCourseList;

    @InjectView(R.id.buy_course)
    Button mBuyCourse;

    @InjectView(R.id.show_all_course_tip)
    LinearLayout mShowAllCourseTip;

    @InjectView(R.id.course_list_separator)
    View mCourseListSeparator;

    @InjectView(R.id.main_layout)
    ScrollView mMainLayout;

    /**
     * The three fixed option rows, looked up by id in onCreateView. updateOptionViews and
     * onOptionClick tie them to tutor model ids 1, 2 and 3.
     */
    View packageOneView, packageTwoView, packageThreeView;

    /**
     * One span instance, created in onCreateView, colours the price digits in each of the three
     * price labels.
     */
    private ForegroundColorSpan highlightSpan;

    private TeacherItem teacher;

    private BroadcastReceiver finishReceiver = new FinishReceiver();

    Dialog dialog;

    CourseAdapter courseAdapter;

    /**
     * Every Course parsed from the response, in response order, except that a preselected course
     * is moved to the front. selectedCourseIndex is an index into this list.
     */
    List courses = new ArrayList();

    /**
     * -1 when no course is selected. It is set from list positions, and those equal indexes in
     * courses because the adapter only ever holds a prefix of courses.
     */
    int selectedCourseIndex = -1;

    /**
     * Index into the selected course's tutorModels, or -1.
     */
    int selectedModelIndex = -1;

    /**
     * 1, 2 or 3 for the checked option row, -1 when none is checked.
     */
    private int selectedOption = -1;

    /**
     * Course packages of the chosen tutor model. The list is cleared and refilled on each option
     * choice and passed on as the "packages" argument.
     */
    ArrayList packages = new ArrayList();

    /**
     * Read from the arguments and passed unchanged to the next fragment.
     */
    private boolean directBack = false;

    /** 课程id */
    private int courseId = 0;

    /** 授课方式id */
    int modelId = 0;

    /** 课程名 */
    private String courseName;

    /**
     * The order of steps matters: the arguments must be read before requestCourses, which
     * dereferences teacher.teacherId, and the adapter and dialog must exist before the request,
     * because its callback uses both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy_course_package, null);
        ButterKnife.inject(this, view);

        packageOneView = view.findViewById(R.id.item_course_package_one);
        packageTwoView = view.findViewById(R.id.item_course_package_two);
        packageThreeView = view.findViewById(R.id.item_course_package_three);

        ((TextView) packageOneView.findViewById(R.id.tv_course_name)).setText(R.string.buy_course_package_one);
        ((TextView) packageTwoView.findViewById(R.id.tv_course_name)).setText(R.string.buy_course_package_two);
        ((TextView) packageThreeView.findViewById(R.id.tv_course_name)).setText(R.string.buy_course_package_three);

        packageOneView.setOnClickListener(optionClickListener);
        packageTwoView.setOnClickListener(optionClickListener);
        packageThreeView.setOnClickListener(optionClickListener);

        mTitleBar.setTitleBarListener(this);
        // The highlight colour is resolved once and reused for every price label.
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.coupon_num_color));

        IntentFilter filter = new IntentFilter("finish_self_action");
        // Registered here and unregistered in onDestroy.
        getActivity().registerReceiver(finishReceiver, filter);

        Bundle arguments = getArguments();
        // Without arguments, teacher stays null and requestCourses fails when it reads the teacher
        // id.
        if(arguments != null){
            teacher = (TeacherItem)arguments.getSerializable("teacher");
            directBack = arguments.getBoolean("direct_back");
            courseId = arguments.getInt("course_id");
            courseName = arguments.getString("course_name");
            modelId = arguments.getInt("model_id");
        }

        courseAdapter = new CourseAdapter();
        mCourseList.setAdapter(courseAdapter);

        dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.dialog_tip_loading));

        requestCourses();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreateView, so the receiver does not outlive
        // the fragment.
        getActivity().unregisterReceiver(finishReceiver);
    }

    /**
     * Any broadcast matching the "finish_self_action" filter closes the whole host activity, not
     * just this fragment.
     */
    private class FinishReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    }

    /**
     * The list starts with up to three courses, or with only a preselected one. This swaps in the
     * full list and hides the tip that offered it.
     */
    @OnClick(R.id.show_all_course_tip)
    void showAllCourse(){
        courseAdapter.setCourses(courses);
        mShowAllCourseTip.setVisibility(View.GONE);
    }

    @OnClick(R.id.buy_course)
    void goToCoursePackageFragment(){
        // Both a course and a tutor model must be chosen. The toasts are checked in that order, so
        // a missing course is reported first.
        if(selectedCourseIndex == -1){
            AppMethods.showToast(R.string.choose_course_package_tip);
        }else if(selectedModelIndex == -1){
            AppMethods.showToast(R.string.choose_tutor_way_tip);
        }else{
            Bundle bundle = new Bundle();
            bundle.putSerializable("teacher", teacher);
            bundle.putInt("course_id", ((Course)courses.get(selectedCourseIndex)).courseId);
            bundle.putString("course_name", ((Course)courses.get(selectedCourseIndex)).courseName);
            bundle.putInt("model_id", ((TutorModel)((Course)courses.get(selectedCourseIndex)).tutorModels.get(selectedModelIndex)).modelId);
            bundle.putString("tutor_way", ((TutorModel)((Course)courses.get(selectedCourseIndex)).tutorModels.get(selectedModelIndex)).modelName);
            bundle.putInt("course_price", ((TutorModel) ((Course) courses.get(selectedCourseIndex)).tutorModels.get(selectedModelIndex)).price);

            // The "extra" value joins teacher id, course id and model id with commas. For example,
            // teacher 42, course 7 and model 2 give "42,7,2".
            int courseId = ((Course)courses.get(selectedCourseIndex)).courseId;
            int modelId = ((TutorModel)((Course)courses.get(selectedCourseIndex)).tutorModels.get(selectedModelIndex)).modelId;
            bundle.putString("extra", teacher.teacherId + "," +courseId + ","+ modelId);

            bundle.putBoolean("direct_back", directBack);
            // Passes the packages list filled by onOptionClick or ApplySelectedCourseRunnable for
            // the chosen tutor model.
            bundle.putSerializable("packages", packages);

            TerminalActivity.start(getActivity(), ChooseCoursePackageFragment.class, bundle);
        }
    }

    /**
     * The title bar calls these create methods to build its parts. The left part is a back button
     * that finishes the host activity.
     */
    @Override
    public View createLeftView(Context context, ViewGroup root) {
        ImageView leftBtn = TitleBarUtils.createBackButton(getActivity());
        leftBtn.setOnClickListener(new BackClickListener());
        return leftBtn;
    }

    @Override
    public void setupLeftView(ViewGroup titleBar) {

    }

    @Override
    public View createMiddleView(Context context, ViewGroup root) {
        TextView titleTxt = TitleBarUtils.createTitleView(context);
        titleTxt.setText(R.string.buy_course_package_title);
        return titleTxt;
    }

    @Override
    public void setupMiddleView(ViewGroup titleBar) {

    }

    @Override
    public View createRightView(Context context, ViewGroup root) {
        return null;
    }

    private class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            getActivity().finish();
        }
    }

    /**
     * A field initializer runs at construction, so this listener already exists when onCreateView
     * attaches it to the three rows.
     */
    private View.OnClickListener optionClickListener = new OptionClickListener();

    private class OptionClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            onOptionClick(view);
        }
    }

    /**
     * Does nothing but show a toast until a course is selected. Otherwise it toggles the clicked
     * row and looks up the tutor model whose id equals the row number. For example, with model ids
     * {1, 3}, clicking row three sets selectedOption to 3, finds the model at index 1, copies its
     * coursePackages into packages and enables the buy button. Clicking row three again sets
     * selectedOption to -1 and disables the button.
     */
    void onOptionClick(View view){
        if(selectedCourseIndex == -1){
            AppMethods.showToast(R.string.choose_course_package_tip);
            return;
        }

        // a second click on the checked option unchecks it
        int id = view.getId();
        switch (id){
            // Checking one row unchecks the other two, so at most one checkbox is ever checked.
            case R.id.item_course_package_one:
                if(selectedOption == 1){
                    selectedOption = -1;
                    ((CheckBox)packageOneView.findViewById(R.id.cb_course_selected)).setChecked(false);
                }else{
                    selectedOption = 1;
                    ((CheckBox)packageOneView.findViewById(R.id.cb_course_selected)).setChecked(true);
                    ((CheckBox)packageTwoView.findViewById(R.id.cb_course_selected)).setChecked(false);
                    ((CheckBox)packageThreeView.findViewById(R.id.cb_course_selected)).setChecked(false);
                }
                break;
            case R.id.item_course_package_two:
                if(selectedOption == 2){
                    selectedOption = -1;
                    ((CheckBox)packageTwoView.findViewById(R.id.cb_course_selected)).setChecked(false);
                }else{
                    selectedOption = 2;
                    ((CheckBox)packageOneView.findViewById(R.id.cb_course_selected)).setChecked(false);
                    ((CheckBox)packageTwoView.findViewById(R.id.cb_course_selected)).setChecked(true);
                    ((CheckBox)packageThreeView.findViewById(R.id.cb_course_selected)).setChecked(false);
                }
                break;
            case R.id.item_course_package_three:
                if(selectedOption == 3){
                    selectedOption = -1;
                    ((CheckBox)packageThreeView.findViewById(R.id.cb_course_selected)).setChecked(false);
                }else{
                    selectedOption = 3;
                    ((CheckBox)packageOneView.findViewById(R.id.cb_course_selected)).setChecked(false);
                    ((CheckBox)packageTwoView.findViewById(R.id.cb_course_selected)).setChecked(false);
                    ((CheckBox)packageThreeView.findViewById(R.id.cb_course_selected)).setChecked(true);
                }
                break;
            // Views other than the three rows clear the option selection.
            default:
                selectedOption = -1;
                break;
        }

        // Model ids are matched against the row number, so this lookup succeeds only if the course
        // has a model with that id.
        if(selectedOption != -1){
            packages.clear();

            List models = ((Course)courses.get(selectedCourseIndex)).tutorModels;
            for(int i = 0; i < models.size(); i ++){
                if(((TutorModel)models.get(i)).modelId == selectedOption){
                    selectedModelIndex = i;

                    break;
                }
            }

            if(selectedModelIndex != -1){
                TutorModel model = (TutorModel) ((Course)courses.get(selectedCourseIndex)).tutorModels.get(selectedModelIndex);
                packages.addAll(model.coursePackages);

                // Refreshes the course list after packages changes.
                courseAdapter.notifyDataSetChanged();
            }

            mBuyCourse.setEnabled(true);
        }else{
            mBuyCourse.setEnabled(false);
        }

    }

    /**
     * Toggles the clicked course. A second click on the same course deselects it.
     */
    @OnItemClick(R.id.course_list)
    void onCourseItemClick(AdapterView parent, View view, int position, long id){
        Course course = courseAdapter.getCourse(position);
        boolean selected = course.selected;
        // Clears the selected flag on every visible course, so at most one visible course stays
        // selected.
        for(Object c : courseAdapter.visibleCourses){
            ((Course) c).selected = false;
        }
        course.selected = !selected;
        courseAdapter.notifyDataSetChanged();

        // When a course is selected, only the rows for its existing models are enabled, each with
        // its price. When it is deselected, all three rows are enabled again, unchecked and
        // without prices.
        if(course.selected){
            selectedCourseIndex = position;
            updateOptionViews();
        }else{
            selectedCourseIndex = -1;
            setOptionState(packageOneView, true, false);
            setOptionState(packageTwoView, true, false);
            setOptionState(packageThreeView, true, false);
        }
        // Any earlier option and model choice belonged to another course, so both are reset and
        // buying stays disabled until a row is clicked again.
        selectedOption = -1;
        selectedModelIndex = -1;
        mBuyCourse.setEnabled(false);
    }

    /**
     * Shows visibleCourses, a copy of some prefix of courses. The Course objects are shared, so
     * selected flags set on either list show in both.
     */
    class CourseAdapter extends BaseAdapter {

        List visibleCourses = new ArrayList();

        @Override
        public int getCount() {
            return visibleCourses.size();
        }

        @Override
        public Object getItem(int i) {
            return getCourse(i);
        }

        public Course getCourse(int i){
            return (Course)visibleCourses.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Course course = (Course) visibleCourses.get(i);

            ViewHolder holder;
            // Rows are reused through the tag that holds their ViewHolder, so the name and
            // checkbox are rebound on every call.
            if(view == null){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_course, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (ViewHolder)view.getTag();
            }

            holder.mCourseName.setText(course.courseName);
            holder.mCourseChecked.setChecked(course.selected);

            return view;
        }

        /**
         * Copies the given elements, so the adapter does not keep a subList view of courses. A
         * later remove or add on courses therefore cannot invalidate the adapter's list.
         */
        public void setCourses(List courses){
            visibleCourses.clear();
            visibleCourses.addAll(courses);

            this.notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife binds the course name and checkbox of a list row once, when the row is inflated.
     */
    static class ViewHolder{
        @InjectView(R.id.tv_course_name)
        TextView mCourseName;

        @InjectView(R.id.cb_course_selected)
        CheckBox mCourseChecked;

        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Always clears the price text. Callers that show a price set it after this call. A disabled
     * row also hides its checkbox.
     */
    private void setOptionState(View view, boolean enable, boolean checked){
        view.setEnabled(enable);
        view.findViewById(R.id.tv_course_name).setEnabled(enable);

        ((CheckBox)view.findViewById(R.id.cb_course_selected)).setChecked(checked);

        ((TextView)view.findViewById(R.id.tv_course_price)).setText("");

        if(enable){
            view.findViewById(R.id.cb_course_selected).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.cb_course_selected).setVisibility(View.GONE);
        }
    }

    private class TeacherCoursesCallback implements INetResponse{

        @Override
        public void onResponse(INetRequest iNetRequest, final JsonValue response) {
            // If the fragment is no longer attached, the callback returns here, before the dialog
            // is dismissed.
            if(getActivity() == null){
                return;
            }
            // A response that is not a JSON object changes nothing and only dismisses the dialog.
            if(response instanceof JsonObject){
                JsonObject json = (JsonObject) response;
                // A failed result check shows the empty state and hides the list.
                if(ServiceError.checkResult(json)){
                    handleCourseData(json);
                }else{
                    getActivity().runOnUiThread(new EmptyStateRunnable());
                }
            }

            // Runs after both success and failure for an object response.
            Methods.dismissDialog(getActivity(), dialog);
        }

        /**
         * Hides the "show all" tip, the separator and the main layout, and shows the empty view.
         */
        private class EmptyStateRunnable implements Runnable{

            @Override
            public void run() {
                mShowAllCourseTip.setVisibility(View.GONE);
                mCourseListSeparator.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends one parsed Course per element of "data" to courses, then picks the initial
     * selection. If "data" is absent, it shows the empty state instead.
     */
    final void handleCourseData(JsonObject json){
        JsonArray data = json.getJsonArray("data");
        if(data != null){
            JsonObject[] objs = new JsonObject[data.size()];
            // Copies the JSON array into a JsonObject array so the loop can iterate over it.
            data.copyInto(objs);
            for(JsonObject teachingInfoJson : objs){
                Course course = new Course();
                course.parse(teachingInfoJson);

                courses.add(course);
            }

            selectInitialCourse();
        }else{
            // Unlike EmptyStateRunnable, this leaves the tip and the separator as they are.
            getActivity().runOnUiThread(new ShowEmptyStateRunnable());
        }
    }

    private class ShowEmptyStateRunnable implements Runnable{

        @Override
        public void run() {
            mEmptyView.setVisibility(View.VISIBLE);
            mMainLayout.setVisibility(View.GONE);
        }
    }

    private void requestCourses(){
        // The loading dialog stays up until the callback dismisses it.
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getTeachingInfoAndPackages(teacher.teacherId, new TeacherCoursesCallback());
    }

    // looks up the course and tutor model passed in the arguments, if any
    private void selectInitialCourse(){
        // Preselection needs a nonzero course id, a nonzero model id and a non-empty course name.
        // A course must match both the id and the name, and the model is searched only within that
        // course. For example, arguments (7, "Math", 2) select the first course with id 7 named
        // "Math", then its first model with id 2.
        if(courseId != 0 && modelId != 0 && !TextUtils.isEmpty(courseName)){
            for(int i = 0; i < courses.size(); i ++){
                Course course = (Course) courses.get(i);
                if(course.courseId == courseId && course.courseName.equals(courseName)){
                    selectedCourseIndex = i;
                    for(int j = 0; j < course.tutorModels.size(); j ++){
                        if(((TutorModel)course.tutorModels.get(j)).modelId == modelId){
                            selectedModelIndex = j;
                            break;
                        }
                    }
                    break;
                }
            }

            // Runs the UI update through runOnUiThread.
            getActivity().runOnUiThread(new ApplySelectedCourseRunnable());
        }else{
            getActivity().runOnUiThread(new ShowInitialCoursesRunnable());
        }
    }

    /**
     * Either moves the preselected course to the front and shows just that course, or, when
     * nothing matched, shows the first three courses as ShowInitialCoursesRunnable does.
     */
    private class ApplySelectedCourseRunnable implements Runnable{

        @Override
        public void run() {
            if(selectedCourseIndex != -1){
                // move the preselected course to the top and show only it
                ((Course)courses.get(selectedCourseIndex)).selected = true;
                Course course = (Course) courses.get(selectedCourseIndex);
                // After this move the selected course sits at index 0, and index 0 is also its
                // list position, so onCourseItemClick positions still line up with courses.
                courses.remove(selectedCourseIndex);
                courses.add(0, course);
                selectedCourseIndex = 0;

                // With more courses than the one shown, the "show all" tip stays visible.
                if(courses.size() > 1){
                    courseAdapter.setCourses(courses.subList(0, 1));
                }else{
                    courseAdapter.setCourses(courses);
                    mShowAllCourseTip.setVisibility(View.GONE);
                }
            }else{
                // No course matched, so up to three courses are shown. The tip is hidden when they
                // all fit.
                if(courses.size() > 3){
                    courseAdapter.setCourses(courses.subList(0, 3));
                }else{
                    courseAdapter.setCourses(courses);
                    mShowAllCourseTip.setVisibility(View.GONE);
                }
            }

            if(selectedModelIndex != -1 && selectedCourseIndex != -1){
                packages.clear();
                // Fills packages before the rows are refreshed.
                packages.addAll(((TutorModel) ((Course)courses.get(selectedCourseIndex)).tutorModels.get(selectedModelIndex)).coursePackages);
                updateOptionViews();
                // performClick goes through onOptionClick, which checks the row, looks up the
                // model again and enables the buy button. A model id outside 1 to 3 clicks nothing
                // and leaves the button as it is.
                if(BuyCoursePackageFragment.this.modelId == 1){
                    packageOneView.performClick();
                }else if(BuyCoursePackageFragment.this.modelId == 2){
                    packageTwoView.performClick();
                }else if(BuyCoursePackageFragment.this.modelId == 3){
                    packageThreeView.performClick();
                }
            }else if(selectedCourseIndex != -1){
                updateOptionViews();
            }
        }
    }

    /**
     * Used when no preselection arguments were given. It shows the first three courses and hides
     * the tip when there are three or fewer.
     */
    private class ShowInitialCoursesRunnable implements Runnable{

        @Override
        public void run() {
            if(courses.size() > 3){
                courseAdapter.setCourses(courses.subList(0, 3));
            }else{
                courseAdapter.setCourses(courses);
                mShowAllCourseTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires a valid selectedCourseIndex. It unchecks all rows, then enables and prices the rows
     * whose tutor model id exists in the selected course and disables the rest.
     */
    final void updateOptionViews(){
        List models = ((Course)courses.get(selectedCourseIndex)).tutorModels;

        ((CheckBox)packageOneView.findViewById(R.id.cb_course_selected)).setChecked(false);
        ((CheckBox)packageTwoView.findViewById(R.id.cb_course_selected)).setChecked(false);
        ((CheckBox)packageThreeView.findViewById(R.id.cb_course_selected)).setChecked(false);

        int priceOne = 0, priceTwo = 0, priceThree = 0;
        boolean oneExist = false, twoExist = false, threeExist = false;
        // Only ids 1, 2 and 3 are used. If two models share an id, the later model's price is
        // shown.
        for(TutorModel model : (List<TutorModel>)models){
            switch (model.modelId){
                case 1:
                    oneExist = true;
                    priceOne = model.price;
                    break;
                case 2:
                    twoExist = true;
                    priceTwo = model.price;
                    break;
                case 3:
                    threeExist = true;
                    priceThree = model.price;
                    break;
            }
        }

        if(oneExist){
            setOptionState(packageOneView, true, false);
            SpannableString s = new SpannableString(getString(R.string.buy_course_package_price, priceOne));
            // The span covers as many leading characters as the price has digits, so a price of
            // 120 colours the first 3 characters. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            s.setSpan(highlightSpan, 0, String.valueOf(priceOne).length(), 33);
            ((TextView)packageOneView.findViewById(R.id.tv_course_price)).setText(s);
        }else{
            // The course has no model with id 1, so the row is disabled and its checkbox hidden.
            setOptionState(packageOneView, false, false);
        }

        if(twoExist){
            setOptionState(packageTwoView, true, false);
            SpannableString s = new SpannableString(getString(R.string.buy_course_package_price, priceTwo));
            s.setSpan(highlightSpan, 0, String.valueOf(priceTwo).length(), 33);
            ((TextView)packageTwoView.findViewById(R.id.tv_course_price)).setText(s);
        }else{
            setOptionState(packageTwoView, false, false);
        }

        if(threeExist){
            setOptionState(packageThreeView, true, false);
            SpannableString s = new SpannableString(getString(R.string.buy_course_package_price, priceThree));
            s.setSpan(highlightSpan, 0, String.valueOf(priceThree).length(), 33);
            ((TextView)packageThreeView.findViewById(R.id.tv_course_price)).setText(s);
        }else{
            setOptionState(packageThreeView, false, false);
        }
    }
}
