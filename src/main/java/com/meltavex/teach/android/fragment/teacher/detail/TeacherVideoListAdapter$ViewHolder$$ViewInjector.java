/*
 * Binds the four views of one video row (cover image, category text, name text and the clickable
 * frame) to a TeacherVideoListAdapter.ViewHolder through ButterKnife's Finder; reset sets all four
 * back to null.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class TeacherVideoListAdapter$ViewHolder$$ViewInjector
{
  public static void inject(Finder finder, TeacherVideoListAdapter.ViewHolder holder, Object source)
  {
    // Each lookup is required, so a row layout missing any of these ids cannot be bound.
    holder.mVideoCoverRiv = ((AutoAttachRecyclingImageView)finder.findRequiredView(source, 2131231462, "field 'mVideoCoverRiv'"));
    holder.mVideoCategoryTv = ((TextView)finder.findRequiredView(source, 2131231463, "field 'mVideoCategoryTv'"));
    holder.mVideoNameTv = ((TextView)finder.findRequiredView(source, 2131231464, "field 'mVideoNameTv'"));
    holder.mVideoFl = ((FrameLayout)finder.findRequiredView(source, 2131231461, "field 'mVideoFl'"));
  }

  public static void reset(TeacherVideoListAdapter.ViewHolder holder)
  {
    holder.mVideoCoverRiv = null;
    holder.mVideoCategoryTv = null;
    holder.mVideoNameTv = null;
    holder.mVideoFl = null;
  }
}
