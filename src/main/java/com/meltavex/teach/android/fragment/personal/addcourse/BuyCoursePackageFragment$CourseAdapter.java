/*
 * Supplies course rows to the fragment's list from its own list of Course items, which setCourses
 * replaces wholesale. Each row shows the course name and a checkbox that mirrors the item's
 * checked flag, and rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

class BuyCoursePackageFragment$CourseAdapter extends BaseAdapter
{

    final BuyCoursePackageFragment fragment;
    /**
     * Holds the same Course objects as the fragment's courses list, so a change to checked on one
     * is seen by both; the fragment treats a row position here as an index into its own list.
     */
    List courses;

    public Course getCourse(int position)
    {
        return (Course)courses.get(position);
    }

    @Override
    public int getCount()
    {
        return courses.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getCourse(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Course structForm = (Course)courses.get(position);
        BuyCoursePackageFragment$ViewHolder holder;
        // A new row is inflated and its holder stored in the tag only when no view is offered for
        // reuse.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(0x7f0300d9, null);
            holder = new BuyCoursePackageFragment$ViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (BuyCoursePackageFragment$ViewHolder)convertView.getTag();
        }
        holder.mCourseName.setText(structForm.courseName);
        holder.mCourseChecked.setChecked(structForm.checked);
        return convertView;
    }

    public void setCourses(List courseList)
    {
        // Copying into the adapter's own list keeps it apart from the subList views the fragment
        // passes in.
        courses.clear();
        courses.addAll(courseList);
        notifyDataSetChanged();
    }

    BuyCoursePackageFragment$CourseAdapter(BuyCoursePackageFragment fragment)
    {
        this.fragment = fragment;
        courses = new ArrayList();
    }
}
