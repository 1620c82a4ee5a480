/*
 * Binds a subject group header's holder to its container, its name text and its arrow image.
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

/** Binds GroupHolder's annotated views and handlers from a view or activity source. */
public class ChooseInterestSubjectAdapter$GroupHolder$$ViewInjector {
  /**
   * The lookups run in field order: layout, name, arrow. A missing id throws at that field and
   * names it in the message, leaving the later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseInterestSubjectAdapter.GroupHolder target, Object source) {
    target.layout = (RelativeLayout) finder.findRequiredView(source, 2131231758, "field 'layout'");
    target.name = (TextView) finder.findRequiredView(source, 2131231760, "field 'name'");
    target.arrow = (ImageView) finder.findRequiredView(source, 2131231759, "field 'arrow'");
  }

  /**
   * All three references are dropped together.
   */
  public static void reset(ChooseInterestSubjectAdapter.GroupHolder target) {
    target.layout = null;
    target.name = null;
    target.arrow = null;
  }
}
