/*
 * Fills a photo grid cell's holder with the cell's image view and the linear layout around it. The
 * holder then carries both references for later use. The casts mean iv_photo_item_img must be an
 * AutoAttachRecyclingImageView and ll_photo_item_img a LinearLayout in the cell layout.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;
import java.util.ArrayList;
import java.util.List;
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds ViewHolder's annotated views and handlers from a view or activity source. */
public class PopularCoursePhotoAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the inflated cell. A cell layout missing either id makes findRequiredView throw with
   * the field description. A view of the wrong class makes the cast throw ClassCastException
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final PopularCoursePhotoAdapter.ViewHolder target, Object source) {
    target.mTeacherPhotoImageItemAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.iv_photo_item_img, "field 'mTeacherPhotoImageItemAiv'");
    target.mTeacherPhotoImageItemLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_photo_item_img, "field 'mTeacherPhotoImageItemLl'");
  }

  /**
   * Clears both references, so the holder keeps nothing from the cell it was bound to.
   */
  public static void reset(PopularCoursePhotoAdapter.ViewHolder target) {
    target.mTeacherPhotoImageItemAiv = null;
    target.mTeacherPhotoImageItemLl = null;
  }
}
