/*
 * Feeds the course selection list. setCourses replaces the adapter's contents with the given
 * courses and refreshes the list view. getView inflates a row or reuses one, fills it from one
 * AppointmentItem, and attaches a fresh click listener that returns that row's position. Each row
 * view keeps its ViewHolder as its tag, so a reused row skips the widget lookups.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.courses.CourseTeachingMethod;

import java.util.ArrayList;

class SelectCourseFragment$SelectTeacherAdapter extends BaseAdapter
{
  private Context mContext;
  private LayoutInflater inflater;
  private ArrayList items = new ArrayList();
  final SelectCourseFragment fragment;

  public SelectCourseFragment$SelectTeacherAdapter(SelectCourseFragment fragment, Context context)
  {
    this.fragment = fragment;
    this.mContext = context;
    this.inflater = LayoutInflater.from(context);
  }

  public void setCourses(ArrayList courses)
  {
    // Clearing before addAll makes a second call replace the rows instead of appending; addAll
    // with a null list throws after the clear.
    this.items.clear();
    this.items.addAll(courses);
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is just the position, so ids do not stay with a course across setCourses calls.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SelectCourseFragment$SelectTeacherAdapter$ViewHolder holder;
    if (convertView != null)
    {
      // A reused view already carries its holder as its tag, set by the else branch on first
      // inflation.
      holder = (SelectCourseFragment$SelectTeacherAdapter$ViewHolder)convertView.getTag();
    }
    else
    {
      convertView = this.inflater.inflate(2130903242, parent, false);
      holder = new SelectCourseFragment$SelectTeacherAdapter$ViewHolder(this, convertView);
      convertView.setTag(holder);
    }
    AppointmentItem appointmentItem = (AppointmentItem)getItem(position);
    holder.mCourseName.setText(appointmentItem.fullName);
    StringBuilder stringBuilder = new StringBuilder();
    // Joins the method names with the separator, with none after the last: methods A, B, C give
    // "A、B、C", and an empty list leaves the text empty.
    for (int i = 0; i < appointmentItem.teachingMethods.size(); i++)
    {
      stringBuilder.append(((CourseTeachingMethod)appointmentItem.teachingMethods.get(i)).modelName);
      if (i != appointmentItem.teachingMethods.size() - 1)
        stringBuilder.append("、");
    }
    holder.mTeachMethod.setText(stringBuilder.toString());
    // A new listener is set on every bind because a reused view's old listener still holds the
    // position it was first bound for.
    convertView.setOnClickListener(new SelectCourseFragment$SelectTeacherAdapter$1(this, holder, position));
    return convertView;
  }
}
