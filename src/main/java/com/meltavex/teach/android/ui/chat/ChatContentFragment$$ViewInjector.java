/*
 * Binds ChatContentFragment's view fields to the views of a layout and wires its five click
 * handlers. inject looks up each id through the ButterKnife Finder against source and casts the
 * view to the field's type. For clickable views it also attaches one of the five debouncing
 * listeners that call back into the fragment. reset nulls the twelve fields so the fragment stops
 * holding the views, while the listeners stay attached to the views themselves.
 */
package com.meltavex.teach.android.ui.chat;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ChatContentFragment$$ViewInjector {
    /**
     * findRequiredView fails with the given description when an id is absent from source, so every
     * id listed here must exist in the layout. A view of the wrong type shows up as a
     * ClassCastException at the cast. The fields are written directly, so they must stay visible
     * within this package.
     */
    public static void inject(Finder finder, ChatContentFragment target, Object source) {
        target.mChatAudioText = (TextView) finder.findRequiredView(source, R.id.chat_audio_text, "field 'mChatAudioText'");
        target.mChatTitle = (TitleBar) finder.findRequiredView(source, R.id.chat_title, "field 'mChatTitle'");
        // A view that both fills a field and takes a click is looked up once into view, so the
        // field and the listener refer to the same instance.
        View view = finder.findRequiredView(source, R.id.chat_audio_btn, "field 'mChatAudioBtn' and method 'onAudioClick'");
        target.mChatAudioBtn = (TextView) view;
        view.setOnClickListener(new ChatContentFragment$$ViewInjector$1(target));
        view = finder.findRequiredView(source, R.id.chat_edit_view, "field 'mChatEditView' and method 'onEditViewClick'");
        target.mChatEditView = (EditText) view;
        view.setOnClickListener(new ChatContentFragment$$ViewInjector$2(target));
        view = finder.findRequiredView(source, R.id.chat_plus_btn, "field 'mChatPlusBtn' and method 'onPlusClick'");
        target.mChatPlusBtn = (TextView) view;
        view.setOnClickListener(new ChatContentFragment$$ViewInjector$3(target));
        target.mChatInputFrame = (LinearLayout) finder.findRequiredView(source, R.id.chat_input_frame, "field 'mChatInputFrame'");
        target.mChatPublisherViewpagger = (ViewPager) finder.findRequiredView(source, R.id.chat_publisher_viewpagger, "field 'mChatPublisherViewpagger'");
        target.mChatPublisherSwitchPointLayout = (LinearLayout) finder.findRequiredView(source, R.id.chat_publisher_switch_point_layout, "field 'mChatPublisherSwitchPointLayout'");
        target.mChatPublisherLayout = (FrameLayout) finder.findRequiredView(source, R.id.chat_publisher_layout, "field 'mChatPublisherLayout'");
        target.mChatListContainer = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.chat_list_container, "field 'mChatListContainer'");
        view = finder.findRequiredView(source, R.id.chat_send_btn, "field 'mChatSendBtn' and method 'onSendClick'");
        target.mChatSendBtn = (TextView) view;
        view.setOnClickListener(new ChatContentFragment$$ViewInjector$4(target));
        target.mChatRecordBtn = (FrameLayout) finder.findRequiredView(source, R.id.layout_chat_record, "field 'mChatRecordBtn'");
        // This view only receives a listener and is stored in no field, so reset has nothing to
        // clear for it.
        finder.findRequiredView(source, R.id.chat_audio_text_yueke, "method 'onYuekeClick'").setOnClickListener(new ChatContentFragment$$ViewInjector$5(target));
    }

    /**
     * After this runs, any read of these fields before the next inject sees null.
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
