/*
 * Fills and clears the six TextView fields of ChatRichTextHolder.ViewHolder by view id.
 * ButterKnife.inject runs inject, and reset sets the same fields back to null.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.widget.TextView;

import com.meltavex.teach.android.R;

import butterknife.ButterKnife;

public class ChatRichTextHolder$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted field name goes into
   * that error. Every layout bound through this holder therefore needs all six ids.
   */
  public static void inject(ButterKnife.Finder finder, final ChatRichTextHolder.ViewHolder target, Object source) {
    target.mTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mBeginTime = (TextView) finder.findRequiredView(source, R.id.begin_time, "field 'mBeginTime'");
    target.mTeachMode = (TextView) finder.findRequiredView(source, R.id.teach_mode, "field 'mTeachMode'");
    target.mDuring = (TextView) finder.findRequiredView(source, R.id.during, "field 'mDuring'");
    target.mChangedDuring = (TextView) finder.findRequiredView(source, R.id.changed_during, "field 'mChangedDuring'");
    target.mLocation = (TextView) finder.findRequiredView(source, R.id.location, "field 'mLocation'");
  }

  /**
   * After this runs, the holder's bindData would fail on these null fields until inject is called
   * again.
   */
  public static void reset(ChatRichTextHolder.ViewHolder target) {
    target.mTitle = null;
    target.mBeginTime = null;
    target.mTeachMode = null;
    target.mDuring = null;
    target.mChangedDuring = null;
    target.mLocation = null;
  }
}
