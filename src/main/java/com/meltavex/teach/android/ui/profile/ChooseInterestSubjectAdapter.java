/*
 * Drives an expandable list in which each group header shows a course type's name with an arrow
 * pointing up or down, and each group has exactly one child row holding a grid of that type's
 * courses. setGroups fills the group list. getChildView hands the group's courses to a
 * ChildGridAdapter on the row's InnerGridView and reuses the adapter already on a recycled row.
 * The grid adapter reads the outer adapter's selectedMap, name, listener and Context on each cell
 * bind, so changes to those appear only when the cells are next drawn.
 */
package com.meltavex.teach.android.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.InnerGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseInterestSubjectAdapter extends BaseExpandableListAdapter {

    /**
     * Maps a course id, boxed as a Long, to a Boolean, where true marks the course as selected;
     * the grid cells read it, and null turns off their colouring.
     */
    Map selectedMap;
    Context mContext;
    /**
     * Compared with each course's name in the grid; when it is non-empty, only the cell with an
     * equal name gets the selected view state.
     */
    String name;
    OnChildItemClickListener listener;
    private ArrayList groups;
    /**
     * Column count forced on every child grid; 0 leaves the count from the layout.
     */
    private int column;

    public ChooseInterestSubjectAdapter(Context context) {
        mContext = context;
        groups = new ArrayList();
    }

    public void setOnChildItemClickListener(OnChildItemClickListener l) {
        listener = l;
    }

    public void setSelectedMap(Map map) {
        selectedMap = map;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Builds the one child row of a group, which is a whole grid of courses rather than a single
     * course.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder(this);
            convertView = View.inflate(mContext, R.layout.adapter_choose_interest_subject_parent, null);
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Skipped when column is 0, so the grid keeps its own column setting.
        if (column != 0) {
            holder.gridView.setNumColumns(column);
        }
        List subList = ((CourseType) groups.get(groupPosition)).courses;
        // A recycled row already has a grid adapter, so only its course list is swapped; a new row
        // gets a fresh ChildGridAdapter, which setCourses then fills.
        ChildGridAdapter adapter = (ChildGridAdapter) holder.gridView.getAdapter();
        if (adapter == null) {
            ChildGridAdapter gridAdapter = new ChildGridAdapter(this);
            holder.gridView.setAdapter(gridAdapter);
            gridAdapter.setCourses(subList);
        } else {
            adapter.setCourses(subList);
        }
        return convertView;
    }

    /**
     * Always 1, because each group's complete course list lives in the single grid row built by
     * getChildView.
     */
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    public Object getGroup(int groupPosition) {
        return null;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder(this);
            convertView = View.inflate(mContext, R.layout.adapter_choose_interest_subject_child, null);
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The arrow shows up while the group is expanded and down while it is collapsed, and it is
        // set on every bind so recycled headers match their group.
        int resID = isExpanded ? R.drawable.trip_mine_my_plan_arrow_up : R.drawable.trip_mine_my_plan_arrow_down;
        holder.arrow.setImageResource(resID);
        CourseType c = (CourseType) groups.get(groupPosition);
        holder.name.setText(c.name);
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Copies the types into the adapter's own list; null or empty input leaves no groups, and the
     * list is redrawn in either case.
     */
    public void setGroups(List courseTypes) {
        groups.clear();
        if (courseTypes != null && courseTypes.size() > 0) {
            groups.addAll(courseTypes);
        }
        notifyDataSetChanged();
    }

    /**
     * Called by a grid cell with the course whose name was tapped.
     */
    public interface OnChildItemClickListener {
        public void onChildItemClick(Course course);
    }

    /*
     * 二级菜单
     */
    static class ChildHolder {

        /**
         * Kept for the holder's owner but not read in getChildView.
         */
        final ChooseInterestSubjectAdapter adapter;
        @InjectView(2131231756)
        public InnerGridView gridView;

        ChildHolder(ChooseInterestSubjectAdapter adapter) {
            this.adapter = adapter;
        }
    }

    /*
     * 一级菜单
     */
    static class GroupHolder {

        final ChooseInterestSubjectAdapter adapter;
        @InjectView(2131231758)
        public RelativeLayout layout;
        @InjectView(2131231760)
        public TextView name;
        @InjectView(2131231759)
        public ImageView arrow;

        GroupHolder(ChooseInterestSubjectAdapter adapter) {
            this.adapter = adapter;
        }
    }

    /**
     * Adapter for one group's course grid; parent gives it the outer adapter's Context, selection
     * map, name and listener.
     */
    static class ChildGridAdapter extends BaseAdapter {

        final ChooseInterestSubjectAdapter parent;
        private ArrayList courses = new ArrayList();

        public ChildGridAdapter(ChooseInterestSubjectAdapter parent) {
            this.parent = parent;
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InnerChildHolder holder = null;
            if (convertView == null) {
                holder = new InnerChildHolder(this);
                convertView = View.inflate(this.parent.mContext, R.layout.adapter_choose_interest_grid_childview, null);
                ButterKnife.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (InnerChildHolder) convertView.getTag();
            }
            // The course is final so that the click listener below can capture the course for this
            // position.
            final Course course = (Course) courses.get(position);
            // The listener is replaced on every bind so that a recycled cell reports the course it
            // now shows, not the one it showed before.
            holder.name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ChildGridAdapter.this.parent.listener != null) {
                        ChildGridAdapter.this.parent.listener.onChildItemClick(course);
                    }
                }
            });
            holder.name.setText(course.name);
            // Selected courses get a highlight background with contrasting text, and other courses
            // get the plain colours. The key is (long) course.id, boxed as Long, so the map must
            // be keyed by Long: id 7 matches 7L but not an Integer 7. When the map is null, no
            // colours are set at all.
            if (ChildGridAdapter.this.parent.selectedMap != null) {
                if (ChildGridAdapter.this.parent.selectedMap.containsKey((long) course.id)
                        && ((Boolean) ChildGridAdapter.this.parent.selectedMap.get((long) course.id)).booleanValue()) {
                    holder.name.setBackgroundColor(ChildGridAdapter.this.parent.mContext.getResources().getColor(R.color.course_select_text_color));
                    holder.name.setTextColor(ChildGridAdapter.this.parent.mContext.getResources().getColor(R.color.note_talent_filter_bg));
                } else {
                    holder.name.setBackgroundColor(ChildGridAdapter.this.parent.mContext.getResources().getColor(R.color.note_talent_filter_bg));
                    holder.name.setTextColor(ChildGridAdapter.this.parent.mContext.getResources().getColor(R.color.buddy_deep_gray));
                }
            }
            // With no name set, the selected view state is left as it was; otherwise only the cell
            // whose name equals it is selected and all others are cleared.
            if (!TextUtils.isEmpty(ChildGridAdapter.this.parent.name)) {
                if (ChildGridAdapter.this.parent.name.equals(course.name)) {
                    holder.name.setSelected(true);
                } else {
                    holder.name.setSelected(false);
                }
            }
            return convertView;
        }

        /**
         * Null or empty input empties the grid; the grid is redrawn in every case.
         */
        public void setCourses(List list) {
            courses.clear();
            if (list != null && list.size() > 0) {
                courses.addAll(list);
            }
            notifyDataSetChanged();
        }

        /*
         * 三级菜单
         */
        static class InnerChildHolder {

            /**
             * Holds the text view for one course cell, bound by ButterKnife in getView.
             */
            final ChildGridAdapter adapter;
            @InjectView(2131230885)
            public TextView name;

            InnerChildHolder(ChildGridAdapter adapter) {
                this.adapter = adapter;
            }
        }
    }

}
