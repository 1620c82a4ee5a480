/*
 * Binds the image view and its enclosing frame of ChatImageHolder.ViewHolder by resource id
 * through the ButterKnife finder; reset sets both fields back to null.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class ChatImageHolder$ViewHolder$$ViewInjector {
public static void inject(ButterKnife.Finder finder, final ChatImageHolder.ViewHolder target, Object source) {
  target.mChatImage = ((AutoAttachRecyclingImageView)finder.findRequiredView(source, 2131230941, "field 'mChatImage'"));
  target.mChatImageLayout = ((FrameLayout)finder.findRequiredView(source, 2131230940, "field 'mChatImageLayout'"));
}

public static void reset(ChatImageHolder.ViewHolder target) {
  target.mChatImage = null;
  target.mChatImageLayout = null;
}
}
