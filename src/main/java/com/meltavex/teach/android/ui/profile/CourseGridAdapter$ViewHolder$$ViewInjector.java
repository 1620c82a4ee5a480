/*
 * Binds a course grid cell's holder to its name text.
 */
package com.meltavex.teach.android.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.meltavex.teach.android.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds ViewHolder's annotated views and handlers from a view or activity source. */
public class CourseGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CourseGridAdapter.ViewHolder target, Object source) {
    // The same literal number is used as the text id by several holders in this package. A cell
    // without it makes findRequiredView throw.
    target.mNameTv = (TextView) finder.findRequiredView(source, 2131230885, "field 'mNameTv'");
  }

  /**
   * Clears the name reference.
   */
  public static void reset(CourseGridAdapter.ViewHolder target) {
    target.mNameTv = null;
  }
}
