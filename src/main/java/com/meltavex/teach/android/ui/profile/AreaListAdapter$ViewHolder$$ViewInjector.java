/*
 * Binds a row holder of the area list to its item text, its tip image and its third-district text.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.data.DistrictsDataHelper$District;
import java.util.ArrayList;
import java.util.List;
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds ViewHolder's annotated views and handlers from a view or activity source. */
public class AreaListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup passes a literal number as the id. findRequiredView throws if the row has no view
   * with that number, and the casts throw if the view found is of another class.
   */
  public static void inject(ButterKnife.Finder finder, final AreaListAdapter.ViewHolder target, Object source) {
    target.mItemTv = (TextView) finder.findRequiredView(source, 2131230885, "field 'mItemTv'");
    target.mTip = (ImageView) finder.findRequiredView(source, 2131230886, "field 'mTip'");
    target.mThirdDistrict = (TextView) finder.findRequiredView(source, 2131230887, "field 'mThirdDistrict'");
  }

  /**
   * Clears all three holder fields.
   */
  public static void reset(AreaListAdapter.ViewHolder target) {
    target.mItemTv = null;
    target.mTip = null;
    target.mThirdDistrict = null;
  }
}
