/*
 * Fills a grid with course cells for one category row. setCourses replaces the list and redraws,
 * and getView binds each cell's name, tap handler, colors and selected state. The context, click
 * listener, selection map and selected name are all read from the outer adapter at bind time, so
 * changes there show on the next redraw.
 */
package com.meltavex.teach.android.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.meltavex.teach.android.fragment.personal.Course;

import java.util.ArrayList;
import java.util.List;

class CourseCategoryDetailAdapter$ChildGridAdapter extends BaseAdapter {
    final CourseCategoryDetailAdapter parent;
    private ArrayList courses = new ArrayList();

    public CourseCategoryDetailAdapter$ChildGridAdapter(CourseCategoryDetailAdapter adapter) {
        this.parent = adapter;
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
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseCategoryDetailAdapter$ChildGridAdapter$InnerChildHolder holder;
        if (convertView == null) {
            holder = new CourseCategoryDetailAdapter$ChildGridAdapter$InnerChildHolder(this);
            convertView = View.inflate(this.parent.mContext, 2130903120, null);
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CourseCategoryDetailAdapter$ChildGridAdapter$InnerChildHolder) convertView.getTag();
        }
        final Course course = (Course) this.courses.get(position);
        // Set on every bind so a recycled cell reports the course it now shows; a null outer
        // listener makes taps do nothing.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CourseCategoryDetailAdapter$ChildGridAdapter.this.parent.onChildItemClickListener != null) {
                    CourseCategoryDetailAdapter$ChildGridAdapter.this.parent.onChildItemClickListener.onChildItemClick(course);
                }
            }
        });
        holder.name.setText(course.courseName);
        // Selected courses are highlighted, the rest use the normal colors
        if (this.parent.selectionMap != null) {
            // Keys must be Long: course 12 is looked up as Long 12, so a map keyed by Integer
            // never matches. A missing key or a false value counts as unselected, and a null map
            // leaves the colors a recycled cell already had.
            if (this.parent.selectionMap.containsKey(Long.valueOf((long) course.courseId)) && ((Boolean) this.parent.selectionMap.get(Long.valueOf((long) course.courseId))).booleanValue()) {
                holder.name.setBackgroundColor(this.parent.mContext.getResources().getColor(2131165248));
                holder.name.setTextColor(this.parent.mContext.getResources().getColor(2131165381));
            } else {
                holder.name.setBackgroundColor(this.parent.mContext.getResources().getColor(2131165381));
                holder.name.setTextColor(this.parent.mContext.getResources().getColor(2131165265));
            }
        }
        // With a non-empty outer name, only the cell whose courseName equals it exactly is
        // selected; an empty or null name leaves the selected state as it was.
        if (!TextUtils.isEmpty(this.parent.name)) {
            if (this.parent.name.equals(course.courseName)) {
                holder.name.setSelected(true);
            } else {
                holder.name.setSelected(false);
            }
        }
        return convertView;
    }

    /**
     * Copies the data into this adapter's own list, so later changes to the caller's list don't
     * show until the next call; null or empty data leaves the grid empty.
     */
    public void setCourses(List data) {
        this.courses.clear();
        if (data != null && data.size() > 0) {
            this.courses.addAll(data);
        }
        notifyDataSetChanged();
    }
}
