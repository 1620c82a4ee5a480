/*
 * Binds each row holder of the course search results to its single text view, item_tv. Every row
 * of the fragment's result list must be built from a layout holding that id as a TextView. Outside
 * the time between inject and reset, the holder's field is null.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.FriendsDrawableSpan;
import com.meltavex.teach.android.utils.data.CoursesDataHelper;
import com.meltavex.teach.android.utils.pinyin.BaseSearchItem;
import com.meltavex.teach.android.utils.pinyin.PinyinSearch;
import com.meltavex.teach.android.utils.pinyin.PinyinUtils;
import com.meltavex.teach.android.view.SelectedEditText;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import butterknife.internal.DebouncingOnClickListener;

/** Binds ViewHolder's annotated views and handlers from a view or activity source. */
public class ChooseInterestSubjectFragment$SearchCourseResultAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view being bound. A row without item_tv makes findRequiredView throw with
   * "field 'mItemTv'" in the message. The cast throws if the view found there is not a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseInterestSubjectFragment.SearchCourseResultAdapter.ViewHolder target, Object source) {
    target.mItemTv = (TextView) finder.findRequiredView(source, R.id.item_tv, "field 'mItemTv'");
  }

  /**
   * Only the text reference is cleared; the row view itself keeps whatever text it last showed.
   */
  public static void reset(ChooseInterestSubjectFragment.SearchCourseResultAdapter.ViewHolder target) {
    target.mItemTv = null;
  }
}
