/*
 * Lets the user pick one of a teacher's courses and one of three tutoring models, then opens the
 * package chooser with that choice. onCreateView binds the views, reads the teacher and an
 * optional preselected course and model from the arguments, and calls loadCourses. The network
 * reply to loadCourses goes to handleCourses, which parses courses, and then to
 * applyCourseSelection, which fills the list through runOnUiThread. Selection lives in
 * selectedCourseIndex, selectedModelIndex and selectedModelType, each -1 when nothing is chosen.
 * onCourseItemClick and onModelClick update this state, refreshModelViews shows which models the
 * chosen course offers, and goToCoursePackageFragment passes the choice on in a Bundle.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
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

@SuppressWarnings("deprecation")
public class BuyCoursePackageFragment extends Fragment implements ITitleBar {

    /**
     * Registered in onCreateView and unregistered in onDestroy. A finish_self_action broadcast
     * ends the whole hosting activity, not just this fragment.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        };
    };

    /**
     * Must come in the arguments, because loadCourses reads teacherId from it straight away.
     */
    private TeacherItem teacher;
    
    /**
     * All courses from the server. The adapter always shows a prefix of this list (the first one,
     * the first three, or all), so an adapter position is also an index here.
     */
    List<Course> courses = new ArrayList<Course>();

    @InjectView(2131230850)
    TitleBar mTitleBar;
    @InjectView(2131231099)
    InScrollListView mCourseList;
    @InjectView(2131231061)
    Button mBuyCourse;
    @InjectView(2131231100)
    LinearLayout mShowAllCourseTip;
    @InjectView(2131231098)
    View mCourseListSeparator;
    @InjectView(2131231026)
    LinearLayout mEmptyView;
    @InjectView(2131231063)
    ScrollView mMainLayout;

    /**
     * The rows for models 1, 2 and 3. They are found by id in onCreateView rather than injected,
     * and all three share modelClickListener.
     */
    View model1View, model2View, model3View;

    CourseAdapter courseAdapter;
    
    /**
     * -1 means nothing is chosen. selectedModelIndex is a position in the chosen course's models
     * list, not a model id.
     */
    int selectedCourseIndex = -1, selectedModelIndex = -1;

    Dialog dialog;

    /**
     * Model id (1 to 3) whose row is ticked, or -1. Unlike selectedModelIndex, this is an id, not
     * a list position.
     */
    private int selectedModelType = -1;
    
    /**
     * Packages of the chosen model, handed to the next screen. ArrayList is Serializable, which
     * putSerializable in goToCoursePackageFragment needs.
     */
    ArrayList packages = new ArrayList();

    /**
     * Only read from the arguments and forwarded unchanged to the next screen.
     */
    private boolean directBack = false;

    /**
     * 0 means no preselection. applyCourseSelection preselects only when both courseId and modelId
     * are non-zero.
     */
    private int courseId = 0;

    int modelId = 0;

    /**
     * Built once in onCreateView, because it needs resources, and reused for every price label.
     */
    private ForegroundColorSpan priceSpan;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.buy_course_package, null);
        // Must run before any injected field is touched, such as mTitleBar and mCourseList below.
        ButterKnife.inject(this, content);
        model1View = content.findViewById(R.id.model_1);
        model2View = content.findViewById(R.id.model_2);
        model3View = content.findViewById(R.id.model_3);
        ((TextView) model1View.findViewById(R.id.course_package)).setText(R.string.tutor_single_privately);
        ((TextView) model2View.findViewById(R.id.course_package)).setText(R.string.tutor_double_privately);
        ((TextView) model3View.findViewById(R.id.course_package)).setText(R.string.tutor_group);
        // One listener for all three rows; onModelClick tells them apart by view id.
        model1View.setOnClickListener(modelClickListener);
        model2View.setOnClickListener(modelClickListener);
        model3View.setOnClickListener(modelClickListener);
        mTitleBar.setTitleBarListener(this);
        priceSpan = new ForegroundColorSpan(getResources().getColor(R.color.Yellow1));
        IntentFilter filter = new IntentFilter("finish_self_action");
        // Registered on the activity, so onDestroy unregisters from the activity as well.
        getActivity().registerReceiver(finishReceiver, filter);
        Bundle args = getArguments();
        if (args != null) {
            teacher = (TeacherItem) args.getSerializable("teacher");
            directBack = args.getBoolean("direct_back");
            // getInt returns 0 for an absent key, which applyCourseSelection reads as no
            // preselection.
            courseId = args.getInt("course_id");
            modelId = args.getInt("model_id");
        }
        
        courseAdapter = new CourseAdapter();
        mCourseList.setAdapter(courseAdapter);
        
        // Created before loadCourses, which shows it; the response callback dismisses it.
        dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.loading));
        
        // Only starts the request; the list is filled later from the response.
        loadCourses();
        return content;
    }

    /**
     * Turns each element of the data array into a Course and appends it to courses, then lets
     * applyCourseSelection decide what to show. A reply without a data array shows the empty view
     * and hides the main layout instead. View changes are posted through runOnUiThread.
     */
    final void handleCourses(JsonObject jsonObject) {
        JsonArray results = jsonObject.getJsonArray("data");
        if (results != null) {
            JsonObject[] array = new JsonObject[results.size()];
            // copyTo fills a typed array so that each element can be read as a JsonObject.
            results.copyTo(array);
            for (JsonObject obj : array) {
                Course item = new Course();
                item.fillFromJson(obj);
                courses.add(item);
            }
            
            applyCourseSelection();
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
     * Shows the loading dialog and requests the teacher's courses and packages. A successful
     * JsonObject goes to handleCourses. A failed result hides the list controls and shows the
     * empty view.
     */
    private void loadCourses() {
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getTeachingInfoAndPackages(teacher.teacherId, new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue res) {
                // The fragment may have left its activity before the reply arrives, and everything
                // below needs getActivity().
                if (getActivity() == null) {
                    return;
                }
                if (res instanceof JsonObject) {
                    JsonObject json = (JsonObject) res;
                    if (ServiceError.checkResult(json)) {
                        handleCourses(json);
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
                // Reached for every reply that passes the detach check, including failures and
                // replies that are not objects.
                Methods.dismissDialog(getActivity(), dialog);
            }
        });
    }
    
    /**
     * Decides which courses the list shows. With a preselected course, it moves that course to
     * index 0 and shows only it; otherwise it shows the first three. The show-all tip stays only
     * when more courses remain. Example: with 5 courses and course_id matching index 2, that
     * course moves to index 0, one row is shown and the tip stays.
     */
    private void applyCourseSelection() {
        // A course and model passed in the arguments are preselected
        if (courseId != 0 && modelId != 0) {
            // The index lookup runs before the posted Runnable. If the course id is not found,
            // both indexes stay -1 and the list falls back to the first three courses.
            for (int i = 0; i < courses.size(); ++i) {
                Course item = courses.get(i);
                if (item.courseId == courseId) {
                    selectedCourseIndex = i;
                    for (int j = 0; j < item.models.size(); ++j) {
                        TutorModel m = item.models.get(j);
                        if (m.modelId == modelId) {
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
                    if (selectedCourseIndex != -1) {
                        // Move the preselected course to the top and show only it
                        courses.get(selectedCourseIndex).available = true;
                        Course item = courses.get(selectedCourseIndex);
                        // Moving the course to 0 keeps the prefix rule, so adapter row 0 is
                        // selectedCourseIndex. selectedModelIndex stays valid because it indexes
                        // the course's own models.
                        courses.remove(selectedCourseIndex);
                        courses.add(0, item);
                        selectedCourseIndex = 0;
                        if (courses.size() > 1) {
                            // subList is only a view of courses, but setCourses copies its
                            // elements into the adapter's own list.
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
                    
                    // With a preselected model, this fills packages and shows the course's models.
                    // It then clicks the matching row, so onModelClick ticks it, sets
                    // selectedModelType and enables buying.
                    if (selectedModelIndex != -1 && selectedCourseIndex != -1) {
                        packages.clear();
                        TutorModel m = courses.get(selectedCourseIndex).models.get(selectedModelIndex);
                        packages.addAll(m.coursePackages);
                        refreshModelViews();
                        // Model ids 1 to 3 map to the three rows; any other id leaves every row
                        // unticked.
                        if (modelId == 1) {
                            model1View.performClick();
                        } else if (modelId == 2) {
                            model2View.performClick();
                        } else if (modelId == 3) {
                            model3View.performClick();
                        }
                    } else if (selectedCourseIndex != -1) {
                        refreshModelViews();
                    }
                }
            });
        } else {
            // No preselection: show at most three courses, with nothing selected.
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
        }
    }

    /**
     * Unticks all three rows. It then enables and prices each model the chosen course offers, and
     * disables the other rows and hides their checkboxes. selectedCourseIndex must be a valid
     * index into courses.
     */
    final void refreshModelViews() {
        List<TutorModel> models = courses.get(selectedCourseIndex).models;
        ((CheckBox) model1View.findViewById(R.id.model_checkbox)).setChecked(false);
        ((CheckBox) model2View.findViewById(R.id.model_checkbox)).setChecked(false);
        ((CheckBox) model3View.findViewById(R.id.model_checkbox)).setChecked(false);
        int price1 = 0, price2 = 0, price3 = 0;
        boolean hasModel1 = false, hasModel2 = false, hasModel3 = false;
        // If a course lists the same model id twice, the later price wins. Ids outside 1 to 3 are
        // ignored.
        for (int i = 0; i < models.size(); ++i) {
            TutorModel m = models.get(i);
            switch (m.modelId) {
                case 1:
                    price1 = m.price;
                    hasModel1 = true;
                break;
                case 2:
                    price2 = m.price;
                    hasModel2 = true;
                break;
                case 3:
                    price3 = m.price;
                    hasModel3 = true;
                break;
                default:
                break;
            }
        }
        if (hasModel1) {
            // setModelItemState blanks the price text, so the price is set after it.
            setModelItemState(model1View, true, false);
            SpannableString spanString = new SpannableString(getString(R.string.course_price, price1));
            // Colours as many leading characters as the price has digits, for example 3 for a
            // price of 120. This covers the number only where course_price starts with it.
            spanString.setSpan(priceSpan, 0, String.valueOf(price1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) model1View.findViewById(R.id.model_price)).setText(spanString);
        } else {
            setModelItemState(model1View, false, false);
        }
        if (hasModel2) {
            setModelItemState(model2View, true, false);
            SpannableString spanString = new SpannableString(getString(R.string.course_price, price2));
            spanString.setSpan(priceSpan, 0, String.valueOf(price2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) model2View.findViewById(R.id.model_price)).setText(spanString);
        } else {
            setModelItemState(model2View, false, false);
        }
        if (hasModel3) {
            setModelItemState(model3View, true, false);
            SpannableString spanString = new SpannableString(getString(R.string.course_price, price3));
            spanString.setSpan(priceSpan, 0, String.valueOf(price3).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) model3View.findViewById(R.id.model_price)).setText(spanString);
        } else {
            setModelItemState(model3View, false, false);
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // Back finishes the whole hosting activity.
        ImageView back = TitleBarUtils.createBackButton(getActivity());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(R.string.course_package);
        return title;
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        // The title bar has no right-hand control.
        return null;
    }

    @Override
    public void onLeftViewAttached(ViewGroup viewGroup) {

    }

    @Override
    public void onTitleViewAttached(ViewGroup viewGroup) {

    }

    /**
     * Keeps its own list of the shown courses, a prefix of the fragment's list. The Course objects
     * are shared, so flipping available here also changes them in courses.
     */
    class CourseAdapter extends BaseAdapter {

        List<Course> courses = new ArrayList<Course>();

        public void setCourses(List<Course> items) {
            courses.clear();
            courses.addAll(items);
            notifyDataSetChanged();
        }
        
        public Course getCourse(int index) {
            return courses.get(index);
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public Object getItem(int position) {
            return getCourse(position);
        }

        @Override
        public long getItemId(int index) {
            // The position doubles as the id, so ids change whenever setCourses changes the list.
            return index;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder = null;
            Course item = courses.get(position);
            // A recycled row brings its holder in its tag; only a new row is inflated and bound.
            if (v == null) {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_selection, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            
            holder.mCourseName.setText(item.courseName);
            // The tick mirrors the course's available flag, which onCourseItemClick uses as the
            // selection marker.
            holder.mCourseChecked.setChecked(item.available);
            
            return v;
        }

    };
    
    /**
     * Clears available on every shown course, then flips the clicked one, so at most one course is
     * ticked and a second tap deselects it. Either way the model choice is reset and buying is
     * disabled until a model is picked. Example: row 1 is ticked and the user taps row 1; now
     * nothing is ticked, the index is -1, and all rows are enabled without prices.
     */
    @OnItemClick
    void onCourseItemClick(AdapterView parent, View v, int position, long id) {
        Course item = courseAdapter.getCourse(position);
        boolean oldAvailable = item.available;
        for (Course c : courseAdapter.courses) {
            c.available = false;
        }
        item.available = !oldAvailable;
        courseAdapter.notifyDataSetChanged();
        if (item.available) {
            // The position is also an index into courses because the adapter shows a prefix of
            // that list.
            selectedCourseIndex = position;
            refreshModelViews();
        } else {
            selectedCourseIndex = -1;
            // With no course chosen, every row is enabled but unpriced; tapping one makes
            // onModelClick ask for a course first.
            setModelItemState(model1View, true, false);
            setModelItemState(model2View, true, false);
            setModelItemState(model3View, true, false);
        }
        selectedModelType = -1;
        selectedModelIndex = -1;
        mBuyCourse.setEnabled(false);
    }
    
    /**
     * Caches a row's views so that getView does no lookups for recycled rows.
     */
    static class ViewHolder {
        
        @InjectView(2131230988)
        TextView mCourseName;
        
        @InjectView(2131231763)
        CheckBox mCourseChecked;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(finishReceiver);
    }
    
    /**
     * Shows every course and hides the tip. The selection indexes stay valid because the shown
     * list still starts with the same courses.
     */
    @OnClick
    void showAllCourse() {
        courseAdapter.setCourses(courses);
        mShowAllCourseTip.setVisibility(View.GONE);
    }

    /**
     * Shows a toast saying which choice is missing, course or model. Otherwise it opens
     * ChooseCoursePackageFragment in a TerminalActivity, passing the course, model, price,
     * packages and directBack. The extra string joins ids as teacherId,courseId,modelId, for
     * example "7,12,2".
     */
    @OnClick
    void goToCoursePackageFragment() {
        if (selectedCourseIndex == -1) {
            AppMethods.showToast(R.string.select_course_package_tip1);
            return;
        }
        if (selectedModelIndex == -1) {
            AppMethods.showToast(R.string.select_course_package_tip2);
            return;
        }
        Bundle b = new Bundle();
        b.putSerializable("teacher", teacher);
        b.putInt("course_id", courses.get(selectedCourseIndex).courseId);
        b.putString("course_name", courses.get(selectedCourseIndex).courseName);
        b.putInt("model_id", courses.get(selectedCourseIndex).models.get(selectedModelIndex).modelId);
        b.putString("tutor_way", courses.get(selectedCourseIndex).models.get(selectedModelIndex).modelName);
        b.putInt("course_price", courses.get(selectedCourseIndex).models.get(selectedModelIndex).price);
        // These locals shadow the fields of the same names and hold the chosen course's ids, not
        // the arguments.
        int courseId = courses.get(selectedCourseIndex).courseId;
        int modelId = courses.get(selectedCourseIndex).models.get(selectedModelIndex).modelId;
        b.putString("extra", teacher.teacherId + "," + courseId + "," + modelId);
        b.putBoolean("direct_back", directBack);
        b.putSerializable("packages", packages);
        TerminalActivity.start(getActivity(), ChooseCoursePackageFragment.class, b);
    }

    /**
     * Enables or disables a model row and its label, sets its tick and clears its price. A
     * disabled row also has its checkbox hidden. Callers that show a price must set it afterwards.
     */
    private void setModelItemState(View item, boolean enabled, boolean checked) {
        item.setEnabled(enabled);
        item.findViewById(R.id.course_package).setEnabled(enabled);
        ((CheckBox) item.findViewById(R.id.model_checkbox)).setChecked(checked);
        ((TextView) item.findViewById(R.id.model_price)).setText("");
        if (enabled) {
            item.findViewById(R.id.model_checkbox).setVisibility(View.VISIBLE);
        } else {
            item.findViewById(R.id.model_checkbox).setVisibility(View.GONE);
        }
    }
    
    /**
     * Works like a radio group that allows deselection. Tapping an unticked row ticks it and
     * unticks the others; tapping the ticked row unticks it. For a ticked model, it then finds
     * that model in the course's list, loads its packages and enables buying; unticking disables
     * buying.
     */
    void onModelClick(View v) {
        if (selectedCourseIndex == -1) {
            AppMethods.showToast(R.string.select_course_package_tip1);
            return;
        }
        // Clicking the selected model again clears the selection
        switch (v.getId()) {
            case R.id.model_1:
                if (selectedModelType == 1) {
                    selectedModelType = -1;
                    ((CheckBox) model1View.findViewById(R.id.model_checkbox)).setChecked(false);
                } else {
                    selectedModelType = 1;
                    ((CheckBox) model1View.findViewById(R.id.model_checkbox)).setChecked(true);
                    ((CheckBox) model2View.findViewById(R.id.model_checkbox)).setChecked(false);
                    ((CheckBox) model3View.findViewById(R.id.model_checkbox)).setChecked(false);
                }
            break;
            case R.id.model_2:
                if (selectedModelType == 2) {
                    selectedModelType = -1;
                    ((CheckBox) model2View.findViewById(R.id.model_checkbox)).setChecked(false);
                } else {
                    selectedModelType = 2;
                    ((CheckBox) model1View.findViewById(R.id.model_checkbox)).setChecked(false);
                    ((CheckBox) model2View.findViewById(R.id.model_checkbox)).setChecked(true);
                    ((CheckBox) model3View.findViewById(R.id.model_checkbox)).setChecked(false);
                }
            break;
            case R.id.model_3:
                if (selectedModelType == 3) {
                    selectedModelType = -1;
                    ((CheckBox) model3View.findViewById(R.id.model_checkbox)).setChecked(false);
                } else {
                    selectedModelType = 3;
                    ((CheckBox) model1View.findViewById(R.id.model_checkbox)).setChecked(false);
                    ((CheckBox) model2View.findViewById(R.id.model_checkbox)).setChecked(false);
                    ((CheckBox) model3View.findViewById(R.id.model_checkbox)).setChecked(true);
                }
            break;
            default:
                // Any view other than the three rows clears the model choice.
                selectedModelType = -1;
            break;
        }
        
        if (selectedModelType != -1) {
            packages.clear();
            List<TutorModel> models = courses.get(selectedCourseIndex).models;
            // Finds the list position by model id. If nothing matches, selectedModelIndex is left
            // as it was.
            for (int i = 0; i < models.size(); ++i) {
                if (models.get(i).modelId == selectedModelType) {
                    selectedModelIndex = i;
                    break;
                }
            }
            if (selectedModelIndex != -1) {
                TutorModel selectedModel = courses.get(selectedCourseIndex).models.get(selectedModelIndex);
                packages.addAll(selectedModel.coursePackages);
                courseAdapter.notifyDataSetChanged();
            }
            // goToCoursePackageFragment still checks both indexes before it leaves.
            mBuyCourse.setEnabled(true);
        } else {
            mBuyCourse.setEnabled(false);
        }
    }

    /**
     * A field initializer, so the listener exists before onCreateView attaches it to the rows.
     */
    private View.OnClickListener modelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onModelClick(v);
        }
    };

}
