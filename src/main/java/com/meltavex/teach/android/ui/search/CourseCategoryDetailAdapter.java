/*
 * Supplies the right-hand course list for the current category. Each row shows the course name, or
 * a fixed label for the all entry, and a tap on the name passes the Course to the child click
 * listener. Rows whose name equals the selected name are shown selected. setCourses swaps in a
 * whole new list and redraws.
 */
package com.meltavex.teach.android.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.ui.profile.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryDetailAdapter extends BaseAdapter
{
  CourseCategoryDetailAdapter.OnChildItemClickListener childItemClickListener;
  private ArrayList<Course> courses = new ArrayList();
  private Context mContext;
  /**
   * Name to highlight. When it is null or empty, getView leaves each row's selection state
   * untouched.
   */
  private String name;

  public CourseCategoryDetailAdapter(Context context)
  {
    this.mContext = context;
  }

  public void setOnChildItemClickListener(OnChildItemClickListener listener)
  {
    this.childItemClickListener = listener;
  }

  public void setSelectedName(String name)
  {
    this.name = name;
  }

  public int getCount()
  {
    return this.courses.size();
  }

  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    InnerChildHolder holder;
    if (convertView == null)
    {
      holder = new InnerChildHolder();
      convertView = View.inflate(this.mContext, 2130903117, null);
      ButterKnife.inject(holder, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (InnerChildHolder)convertView.getTag();
    }
    final Course course = (Course)this.courses.get(position);
    // type 1 marks the "all" entry of a category
    if (course.type == 1)
      holder.name.setText("全部");
    else
      holder.name.setText(course.name);
    // The listener is replaced on each bind so a recycled view reports its current course.
    holder.name.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        if (CourseCategoryDetailAdapter.this.childItemClickListener != null)
          CourseCategoryDetailAdapter.this.childItemClickListener.onChildItemClick(course);
      }
    });
    if (!TextUtils.isEmpty(this.name))
    {
      // Both branches set the state because recycled views may still carry an earlier row's
      // selection. The all entry carries its category's name, so choosing a category name
      // highlights that all row.
      if (this.name.equals(course.name))
        holder.name.setSelected(true);
      else
        holder.name.setSelected(false);
    }
    return convertView;
  }

  public void setCourses(List list)
  {
    // References are copied into this adapter's own list, so structural changes to the caller's
    // list do not reach the rows until setCourses runs again.
    this.courses.clear();
    if ((list != null) && (list.size() > 0))
      this.courses.addAll(list);
    notifyDataSetChanged();
  }

  public static abstract interface OnChildItemClickListener
  {
    public abstract void onChildItemClick(Course course);
  }

  class InnerChildHolder
  {

    @InjectView(2131230885)
    public TextView name;
  }
}
