/*
 * Hands PopularCoursePhotoBaseFragment its title bar, its photo grid and its empty-state layout.
 * inject fills all three fields from the fragment's view, and reset nulls them, so the fields are
 * valid only between those two calls.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.photo.PhotoActivity;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;
import java.util.ArrayList;
import butterknife.internal.DebouncingOnClickListener;

/** Binds PopularCoursePhotoBaseFragment's annotated views and handlers from a view or activity source. */
public class PopularCoursePhotoBaseFragment$$ViewInjector {
  /**
   * The three lookups run one after another. The first missing id throws and leaves the later
   * fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final PopularCoursePhotoBaseFragment target, Object source) {
    target.popularCoursePhotoTb = (TitleBar) finder.findRequiredView(source, R.id.popular_course_photo_tb, "field 'popularCoursePhotoTb'");
    target.photoIgv = (GridView) finder.findRequiredView(source, R.id.igv_popular_course_photo, "field 'photoIgv'");
    // emptyLl is required like the others, so the layout must contain ll_empty_view even when the
    // grid has photos to show.
    target.emptyLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_empty_view, "field 'emptyLl'");
  }

  /**
   * Drops the title bar, grid and empty-layout references together.
   */
  public static void reset(PopularCoursePhotoBaseFragment target) {
    target.popularCoursePhotoTb = null;
    target.photoIgv = null;
    target.emptyLl = null;
  }
}
