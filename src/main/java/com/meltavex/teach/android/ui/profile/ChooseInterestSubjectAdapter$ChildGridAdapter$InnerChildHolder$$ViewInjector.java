/*
 * Binds the holder for one cell of the grid nested inside a subject group to the cell's name text.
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
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds InnerChildHolder's annotated views and handlers from a view or activity source. */
public class ChooseInterestSubjectAdapter$ChildGridAdapter$InnerChildHolder$$ViewInjector {
  /**
   * The literal id here is the same number that other holders in this package use for their text
   * views. A cell layout without it makes findRequiredView throw.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseInterestSubjectAdapter.ChildGridAdapter.InnerChildHolder target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, 2131230885, "field 'name'");
  }

  /**
   * After reset, the holder's name is null until inject runs again.
   */
  public static void reset(ChooseInterestSubjectAdapter.ChildGridAdapter.InnerChildHolder target) {
    target.name = null;
  }
}
