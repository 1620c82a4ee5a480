/*
 * Connects PhotoActivity to its pager, title row and back control. inject fills four fields and
 * routes taps on tv_title_left to clickLeftView, and reset clears the fields. The activity can use
 * these fields and receive the click only after inject has run on its content.
 */
package com.meltavex.teach.android.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseActivity;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.view.photo.PhotoViewAttacher;
import com.meltavex.teach.android.view.photo.RenrenPhotoBaseView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds PhotoActivity's annotated views and handlers from a view or activity source. */
public class PhotoActivity$$ViewInjector {
  /**
   * Every lookup is required, so the layout must contain all four ids. The first one missing
   * throws, leaving the fields after it unset and the click handler unattached.
   */
  public static void inject(ButterKnife.Finder finder, final PhotoActivity target, Object source) {
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mTitleLeftIv = (ImageView) finder.findRequiredView(source, R.id.tv_title_left, "field 'mTitleLeftIv'");
    target.mTitleMiddleTv = (TextView) finder.findRequiredView(source, R.id.tv_title_middle, "field 'mTitleMiddleTv'");
    target.mLayoutPhotoTitle = (RelativeLayout) finder.findRequiredView(source, R.id.layout_photo_title, "field 'mLayoutPhotoTitle'");
    // The view already stored in mTitleLeftIv is looked up a second time to attach the handler.
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls clickLeftView once.
    finder.findRequiredView(source, R.id.tv_title_left, "method 'clickLeftView'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickLeftView();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener stays on the view and keeps its reference to
   * the activity for as long as that view exists.
   */
  public static void reset(PhotoActivity target) {
    target.mViewPager = null;
    target.mTitleLeftIv = null;
    target.mTitleMiddleTv = null;
    target.mLayoutPhotoTitle = null;
  }
}
