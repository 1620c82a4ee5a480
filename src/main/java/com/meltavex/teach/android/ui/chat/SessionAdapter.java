/*
 * Feeds chat sessions into a ListView, one row per session showing name, last message text, unread
 * count and the send state of the last message. setSessions replaces the backing list and asks the
 * list to redraw. getView then binds each Session either to a newly inflated row or to a recycled
 * one, finding the row's ViewHolder through the view tag that inflate stored. Tapping a row opens
 * the chat for that session's sid through ChatContentFragment.startChat.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.module.Session;

import java.util.ArrayList;

public class SessionAdapter extends BaseAdapter {

    LayoutInflater mInflater;

    Context mContext;

    /**
     * Raw list whose elements getSession casts to Session, so anything else placed here through
     * setSessions fails with ClassCastException when its row is drawn.
     */
    private ArrayList sessions = new ArrayList<>();

    public SessionAdapter(Context pContext) {
        this.mContext = pContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSession(position);
    }

    public Session getSession(int pos) {
        return (Session) sessions.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a session when setSessions reorders
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holderView = null;

        // A recycled row always carries its holder in the tag, because every row this adapter
        // returns was built by ViewHolder.inflate, which sets the tag.
        if (convertView == null) {
            holderView = new ViewHolder(this);
            convertView = holderView.inflate();
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        final Session session = getSession(position);

        holderView.mUname.setText(session.name);
        holderView.mContent.setText(session.lastMsgText);
        // The listener is rebuilt on each bind so a recycled row opens its current session, not
        // the one it showed before.
        holderView.mSessionLayout.setOnClickListener(createClickListener(session));
        // unreadCount must be non-null here; a count of 3 shows as "(3)".
        holderView.mUnreadCount.setText("(" + session.unreadCount.toString() + ")");

        updateStatusView(session.lastMsgStatus, holderView);
        return convertView;
    }

    private OnClickListener createClickListener(final Session session) {
        return new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ChatContentFragment.startChat(mContext, session.sid);
            }
        };
    }

    /**
     * Both views are set in every branch so a recycled row never keeps the icon of its previous
     * session. status must be non-null, as switching on a null enum throws NullPointerException.
     */
    private void updateStatusView(MessageStatus status, ViewHolder viewHolder) {
        switch (status) {
            case SEND_FAILED:
                viewHolder.mChatSendFail.setVisibility(View.VISIBLE);
                viewHolder.mChatSendProgressbar.setVisibility(View.GONE);
                break;
            case SEND_ING:
                viewHolder.mChatSendFail.setVisibility(View.GONE);
                viewHolder.mChatSendProgressbar.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.mChatSendFail.setVisibility(View.GONE);
                viewHolder.mChatSendProgressbar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * are not seen until setSessions runs again.
     */
    public void setSessions(ArrayList list) {
        
        sessions.clear();
        sessions.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. inflate creates the row and stores this holder in its tag, where
     * getView finds it again.
     */
    static class ViewHolder {
        @InjectView(2131231919)
        TextView mUname;
        @InjectView(2131231747)
        TextView mContent;
        @InjectView(2131230958)
        ImageView mChatSendFail;
        @InjectView(2131230959)
        ProgressBar mChatSendProgressbar;
        @InjectView(2131231921)
        FrameLayout mStatusLayout;
        @InjectView(2131231791)
        TextView mUnreadCount;
        @InjectView(2131231918)
        RelativeLayout mSessionLayout;

        /**
         * Gives inflate access to the adapter's LayoutInflater.
         */
        final SessionAdapter adapter;

        ViewHolder(SessionAdapter adapter) {
            this.adapter = adapter;
        }

        public View inflate() {
            // Inflated with no parent, so the layout's root layout parameters are not applied from
            // a parent; the ListView supplies its own.
            View view = adapter.mInflater.inflate(2130903324, null);
            ButterKnife.inject(this, view);
            view.setTag(this);
            return view;
        }
    }

}
