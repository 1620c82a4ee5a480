/*
 * Binds the holder of an expanded subject group's child row to the nested grid inside that row.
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

/** Binds ChildHolder's annotated views and handlers from a view or activity source. */
public class ChooseInterestSubjectAdapter$ChildHolder$$ViewInjector {
  /**
   * The view is cast to InnerGridView, so the row must hold that class at this id, or the cast
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseInterestSubjectAdapter.ChildHolder target, Object source) {
    target.gridView = (InnerGridView) finder.findRequiredView(source, 2131231756, "field 'gridView'");
  }

  /**
   * Clears the grid reference.
   */
  public static void reset(ChooseInterestSubjectAdapter.ChildHolder target) {
    target.gridView = null;
  }
}
