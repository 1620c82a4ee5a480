/*
 * Binds ChatContentFragment's views from a root view. inject finds each required view by id, casts
 * it into the matching fragment field, and attaches the click listeners defined in
 * ChatContentFragment$$ViewInjector$1 through $5. reset nulls those fields again.
 * ButterKnife.inject, called in the fragment's onCreateView with the inflated layout as source,
 * dispatches to inject.
 */
package com.meltavex.teach.android.fragment.chat;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class ChatContentFragment$$ViewInjector {
  /**
   * If a view is absent, findRequiredView throws, and the description string names the field or
   * method that needed it. A view of a different type fails its cast with ClassCastException.
   */
  public static void inject(Finder finder, final ChatContentFragment target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131231070, "field 'mChatAudioText'");
    target.mChatAudioText = (TextView) view;
    view = (View) finder.findRequiredView(source, 2131231063, "field 'mChatTitle'");
    target.mChatTitle = (TitleBar) view;
    // Views that also carry an @OnClick method get their debounced listener right after the field
    // is set.
    view = (View) finder.findRequiredView(source, 2131231066, "field 'mChatAudioBtn' and method 'onAudioClick'");
    target.mChatAudioBtn = (TextView) view;
    view.setOnClickListener(new ChatContentFragment$$ViewInjector$1(target));
    view = (View) finder.findRequiredView(source, 2131231068, "field 'mChatEditView' and method 'onEditViewClick'");
    target.mChatEditView = (EditText) view;
    view.setOnClickListener(new ChatContentFragment$$ViewInjector$2(target));
    view = (View) finder.findRequiredView(source, 2131231072, "field 'mChatPlusBtn' and method 'onPlusClick'");
    target.mChatPlusBtn = (TextView) view;
    view.setOnClickListener(new ChatContentFragment$$ViewInjector$3(target));
    view = (View) finder.findRequiredView(source, 2131231065, "field 'mChatInputFrame'");
    target.mChatInputFrame = (LinearLayout) view;
    view = (View) finder.findRequiredView(source, 2131230953, "field 'mChatPublisherViewpagger'");
    target.mChatPublisherViewpagger = (ViewPager) view;
    view = (View) finder.findRequiredView(source, 2131230954, "field 'mChatPublisherSwitchPointLayout'");
    target.mChatPublisherSwitchPointLayout = (LinearLayout) view;
    view = (View) finder.findRequiredView(source, 2131230952, "field 'mChatPublisherLayout'");
    target.mChatPublisherLayout = (FrameLayout) view;
    view = (View) finder.findRequiredView(source, 2131231064, "field 'mChatListContainer'");
    target.mChatListContainer = (RenrenPullToRefreshListView) view;
    view = (View) finder.findRequiredView(source, 2131231071, "field 'mChatSendBtn' and method 'onSendClick'");
    target.mChatSendBtn = (TextView) view;
    view.setOnClickListener(new ChatContentFragment$$ViewInjector$4(target));
    view = (View) finder.findRequiredView(source, 2131231069, "field 'mChatRecordBtn'");
    target.mChatRecordBtn = (FrameLayout) view;
    // This view gets a click handler but no field, so reset has nothing to clear for it.
    view = (View) finder.findRequiredView(source, 2131231067, "method 'onYuekeClick'");
    view.setOnClickListener(new ChatContentFragment$$ViewInjector$5(target));
  }

  /**
   * Nulls each of the twelve fields that inject sets. The click listeners stay attached to the
   * views themselves.
   */
  public static void reset(ChatContentFragment target) {
    target.mChatAudioText = null;
    target.mChatTitle = null;
    target.mChatAudioBtn = null;
    target.mChatEditView = null;
    target.mChatPlusBtn = null;
    target.mChatInputFrame = null;
    target.mChatPublisherViewpagger = null;
    target.mChatPublisherSwitchPointLayout = null;
    target.mChatPublisherLayout = null;
    target.mChatListContainer = null;
    target.mChatSendBtn = null;
    target.mChatRecordBtn = null;
  }
}
