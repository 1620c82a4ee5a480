/*
 * Supplies the left-hand category list. Each row shows a CourseType name and reports taps on its
 * layout to the click listener, along with that type and the row position. setCategories replaces
 * the whole list and then hands the first type to the data-loaded listener, so the host can show a
 * default detail pane.
 */
package com.meltavex.teach.android.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.ui.profile.CourseType;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryAdapter extends BaseAdapter
{
  OnCategoryItemClickListener categoryClickListener;
  private List<CourseType> categories;
  private Context mContext;
  private OnDataLoadedListener dataLoadedListener;

  public CourseCategoryAdapter(Context context)
  {
    this.mContext = context;
    // Starts empty so getCount returns 0 before setCategories runs.
    this.categories = new ArrayList();
  }

  public int getCount()
  {
    return this.categories.size();
  }

  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return 0L;
  }

  /**
   * Recycles rows through the holder stored as the view's tag. The name and click listener are
   * rebound on every call because a recycled row may have shown another position.
   */
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder();
      convertView = View.inflate(this.mContext, 2130903270, null);
      ButterKnife.inject(holder, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    final CourseType type = (CourseType)this.categories.get(position);
    holder.itemName.setText(type.name);
    holder.itemLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // Taps made before a listener is registered are ignored.
        if (CourseCategoryAdapter.this.categoryClickListener != null)
          CourseCategoryAdapter.this.categoryClickListener.onCategoryItemClick(type, position);
      }
    });
    return convertView;
  }

  public void setCategories(List<CourseType> list)
  {
    this.categories.clear();
    if ((list != null) && (list.size() > 0))
      this.categories.addAll(list);
    notifyDataSetChanged();
    // Fires after notifyDataSetChanged and only when at least one category remains. An empty or
    // null list clears the rows without a callback.
    if ((this.dataLoadedListener != null) && (this.categories.size() > 0))
      this.dataLoadedListener.onDataLoaded((CourseType)this.categories.get(0));
  }

  public void setOnCategoryItemClickListener(OnCategoryItemClickListener listener)
  {
    this.categoryClickListener = listener;
  }

  public void setOnDataLoadedListener(OnDataLoadedListener listener)
  {
    this.dataLoadedListener = listener;
  }

  public static abstract interface OnCategoryItemClickListener
  {
    public abstract void onCategoryItemClick(CourseType type, int position);
  }

  public static abstract interface OnDataLoadedListener
  {
    public abstract void onDataLoaded(CourseType type);
  }

  class ViewHolder
  {

    @InjectView(2131231758)
    public LinearLayout itemLayout;

    @InjectView(2131231760)
    public TextView itemName;
  }
}
