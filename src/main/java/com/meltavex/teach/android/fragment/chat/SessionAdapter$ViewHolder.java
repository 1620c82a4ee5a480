/*
 * Holds the views of one session list row. createRowView inflates the row layout with no parent,
 * lets ButterKnife fill the annotated fields, and stores the holder as the view's tag.
 * SessionAdapter.getView reads that tag back when a row is recycled. The outer adapter reference
 * supplies the LayoutInflater.
 */
package com.meltavex.teach.android.fragment.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class SessionAdapter$ViewHolder {
    final SessionAdapter owner;
    @InjectView(2131231709) TextView mUname;
    @InjectView(2131231559) TextView mContent;
    @InjectView(2131230944) ImageView mChatSendFail;
    @InjectView(2131230945) ProgressBar mChatSendProgressbar;
    @InjectView(2131231711) FrameLayout mStatusLayout;
    @InjectView(2131231599) TextView mUnreadCount;
    @InjectView(2131231708) RelativeLayout mSessionLayout;

    SessionAdapter$ViewHolder(SessionAdapter adapter) {
        owner = adapter;
    }

    public View createRowView() {
        View view = owner.mInflater.inflate(R.layout.activity_chat_user_list_item, null);
        ButterKnife.inject(this, view);
        // getView casts this tag back to the holder, so the tag must stay set on every row view.
        view.setTag(this);
        return view;
    }
}
