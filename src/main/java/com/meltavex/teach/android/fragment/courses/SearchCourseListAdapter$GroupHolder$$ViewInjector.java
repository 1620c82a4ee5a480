/*
 * Binds the three views of a group row into a GroupHolder, and clears them again. inject finds the
 * layout, the name text and the rounded icon by id through the ButterKnife Finder. Each is cast to
 * its field's type, and the call fails if any view is missing. reset sets all three back to null.
 */
package com.meltavex.teach.android.fragment.courses;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class SearchCourseListAdapter$GroupHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SearchCourseListAdapter$GroupHolder holder, Object source)
  {
    holder.layout = ((RelativeLayout)finder.findRequiredView(source, 2131231570, "field 'layout'"));
    holder.name = ((TextView)finder.findRequiredView(source, 2131231572, "field 'name'"));
    holder.icon = ((RoundedImageView)finder.findRequiredView(source, 2131231668, "field 'icon'"));
  }

  public static void reset(SearchCourseListAdapter$GroupHolder holder)
  {
    holder.layout = null;
    holder.name = null;
    holder.icon = null;
  }
}
