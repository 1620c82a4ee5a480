/*
 * Feeds an expandable list with courses as groups and their tutoring models as children, and
 * tracks one selected tutor. The selection is held twice and kept in step: as the selectedGroup
 * and selectedChild positions, where -1 means none, and as the selected flag on the chosen
 * TutorModel, which getChildView reads to choose the check icon. selectTutor moves both and then
 * tells the registered listener. setData clears both before it swaps in a new course list, and
 * findPosition maps ids back to positions.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CourseExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Raw list of Course objects, so every read casts back to Course.
     */
    private ArrayList courses = new ArrayList();

    /**
     * Position of the selected course in courses, or -1 when nothing is selected.
     */
    private int selectedGroup = -1;

    /**
     * Position of the selected tutor within that course's tutorModels, or -1 when nothing is
     * selected.
     */
    private int selectedChild = -1;

    private SelectTutorChangedListener listener = null;

    private final Context mContext;

    private final LayoutInflater mInflater;

    CourseExpandableAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setSelectTutorChangedListener(SelectTutorChangedListener listener) {
        this.listener = listener;
    }

    public Course getCourse(int pos) {
        return (Course)courses.get(pos);
    }

    /**
     * Keeps the last course that matches both id and name, then the last model in it with the
     * given model id. A position stays -1 when nothing matches: with no matching course the result
     * is (-1, -1), and with a matching course but no matching model it is (group, -1).
     */
    public Pair findPosition(int tutorModelId, int courseId, String courseName) {
        int groupPos = -1;
        int childPos = -1;
        for(int i=0; i<courses.size(); i++) {
            Course course = (Course)courses.get(i);
            if (course.courseId == courseId && course.courseName.equals(courseName)) {
                groupPos = i;
            }
        }

        if (groupPos != -1) {
            Course course = (Course)courses.get(groupPos);
            List tutorModels = course.tutorModels;
            for(int i=0; i<tutorModels.size(); i++) {
                TutorModel model = (TutorModel)tutorModels.get(i);
                if (model.modelId == tutorModelId) {
                    childPos = i;
                }
            }
        }

        return new Pair<Integer, Integer>(groupPos, childPos);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getTutor(groupPosition, childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TutorModel tutor = getTutor(groupPosition, childPosition);
        TutorViewHolder viewHolder;

        // Rows are recycled: a new row stores its holder as the tag, and a recycled row reuses
        // that holder instead of looking its views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.course_item_second, null);
            viewHolder = new TutorViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TutorViewHolder)convertView.getTag();
        }

        viewHolder.mTutorWayNameTv.setText(tutor.modelName);
        // Appending an empty string turns the price into its plain text form.
        viewHolder.mTutorWayPriceTv.setText(tutor.price + "");
        // The check icon follows the model's own selected flag, not the stored selection
        // positions.
        if (tutor.selected) {
            viewHolder.mTutorWayCheckedTv.setImageResource(R.drawable.checked);
        } else {
            viewHolder.mTutorWayCheckedTv .setImageResource(R.drawable.unchecked);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getCourse(groupPosition).tutorModels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCourse(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return courses.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Course course = (Course)courses.get(groupPosition);
        CourseViewHolder viewHolder = null;

        // Uses the same tag-based recycling as getChildView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.course_item, null);
            viewHolder = new CourseViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CourseViewHolder)convertView.getTag();
        }

        viewHolder.mCourseName.setText(course.courseName);

        // An expanded group hides its arrow but keeps its space, and a collapsed group shows the
        // down arrow.
        if (isExpanded) {
            viewHolder.mArrowIv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mArrowIv.setVisibility(View.VISIBLE);
            viewHolder.mArrowIv.setImageResource(R.drawable.course_down);
        }

        // The divider is dropped only under the last group while that group is collapsed. With 4
        // courses, group 3 has no divider when collapsed and keeps it when expanded.
        if (groupPosition == courses.size() - 1 && !isExpanded) {
            viewHolder.mCourseItemBottomDividerV.setVisibility(View.GONE);
        } else {
            viewHolder.mCourseItemBottomDividerV.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Clears the old tutor's flag while the old positions still point into the old list, then
     * resets the selection. The listener is not called, and nothing is selected afterward.
     */
    public void setData(Collection courses) {
        TutorModel oldSelectTutor = getSelectedTutor();
        if (oldSelectTutor != null) {
            oldSelectTutor.selected = false;
        }
        selectedGroup = -1;
        selectedChild = -1;
        this.courses.clear();
        this.courses.addAll(courses);
        notifyDataSetChanged();
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    public int getSelectedChild() {
        return selectedChild;
    }

    /**
     * Returns null instead of throwing when the stored position is -1 or out of range for the
     * current list.
     */
    public Course getSelectedCourse() {
        if (selectedGroup >= 0 && selectedGroup < courses.size()) {
            return (Course)courses.get(selectedGroup);
        }

        return null;
    }

    /**
     * Returns null unless both stored positions fall inside the current list and the chosen
     * course's models.
     */
    public TutorModel getSelectedTutor() {
        Course course = getSelectedCourse();
        if (course != null && selectedChild >= 0 && selectedChild < course.tutorModels.size()) {
            return (TutorModel)course.tutorModels.get(selectedChild);
        }

        return null;
    }

    /**
     * Passing -1 for either position clears the selection. The old tutor is fetched through
     * getTutor at the stored positions, so those positions must still fit the current list;
     * setData resets them to -1 for this reason.
     */
    public void selectTutor(int groupPosition, int childPosition) {

        if (selectedGroup != -1 && selectedChild != -1) {
            TutorModel oldSelectTutor = getTutor(selectedGroup, selectedChild);
            oldSelectTutor.selected = false;
        }

        selectedGroup = groupPosition;
        selectedChild = childPosition;

        if (selectedGroup != -1 && selectedChild != -1) {
            TutorModel selectTutor = getTutor(selectedGroup, selectedChild);
            selectTutor.selected = true;
        }

        // The listener gets the newly selected TutorModel, or null when the selection was cleared.
        if (listener != null) {
            if (selectedGroup != -1 && selectedChild != -1) {
                TutorModel newSelectTutor = getTutor(selectedGroup, selectedChild);
                listener.onTutorChanged(newSelectTutor);
            } else {
                listener.onTutorChanged(null);
            }
        }

        // Redraws the list so the check icons pick up the changed flags.
        notifyDataSetChanged();
    }

    /**
     * No range or -1 check is made here, so both positions must be valid for the current list.
     */
    public TutorModel getTutor(int groupPos, int childPos) {
        return (TutorModel)getCourse(groupPos).tutorModels.get(childPos);
    }

    /**
     * 课程
     */
    static class CourseViewHolder {
        @InjectView(R.id.course_name)
        TextView mCourseName;

        @InjectView(R.id.course_item_arrow)
        ImageView mArrowIv;

        @InjectView(R.id.course_item_bottom_divider)
        View mCourseItemBottomDividerV;

        CourseViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Holds the views of one tutoring-way row and is kept as that row's tag for reuse.
     */
    static class TutorViewHolder {
        @InjectView(R.id.tutor_way_name)
        TextView mTutorWayNameTv;

        @InjectView(R.id.tutor_way_price)
        TextView mTutorWayPriceTv;

        @InjectView(R.id.tutor_way_checked)
        ImageView mTutorWayCheckedTv;

        TutorViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Notified only from selectTutor, with the new tutor or with null.
     */
    public interface SelectTutorChangedListener {
        void onTutorChanged(TutorModel tutorModel);
    }
}
