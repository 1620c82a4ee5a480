/*
 * List adapter for the chat session overview. setSessions copies the given sessions into a private
 * list, and getView fills recycled rows through SessionAdapter$ViewHolder. Each row shows the
 * name, the last message text and the unread count, and sets the send-status icons from the last
 * message's status. A click on a row opens the chat for that session through SessionAdapter$1,
 * which reads mContext from this adapter.
 */
package com.meltavex.teach.android.fragment.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.module.Session;

import java.util.ArrayList;

public class SessionAdapter extends BaseAdapter {
    Context mContext;

    LayoutInflater mInflater;

    /**
     * Private copy of the sessions, so later changes to the caller's list do not reach the adapter
     * until setSessions is called again.
     */
    private ArrayList sessions = new ArrayList();

    public SessionAdapter(Context context) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * A new listener is made on every bind, which replaces the one left on a recycled row from its
     * old session.
     */
    private View.OnClickListener createClickListener(Session session) {
        return new SessionAdapter$1(this, session);
    }

    /**
     * Of the two icons, the fail icon shows only for SEND_FAILED and the progress bar only for
     * SEND_ING; every other status hides both.
     */
    private void updateStatusIcon(MessageStatus status, SessionAdapter$ViewHolder holder) {
        switch (status) {
            case SEND_FAILED: {
                holder.mChatSendFail.setVisibility(View.VISIBLE);
                holder.mChatSendProgressbar.setVisibility(View.GONE);
                break;
            }
            case SEND_ING: {
                holder.mChatSendFail.setVisibility(View.GONE);
                holder.mChatSendProgressbar.setVisibility(View.VISIBLE);
                break;
            }
            default:
                // 已发成功
                holder.mChatSendFail.setVisibility(View.GONE);
                holder.mChatSendProgressbar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears the list before copying, so calling it twice with the same list does not duplicate
     * rows.
     */
    public void setSessions(ArrayList sessions) {
        this.sessions.clear();
        this.sessions.addAll(sessions);
        notifyDataSetChanged();
    }

    public Session getSession(int pos) {
        return (Session) sessions.get(pos);
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSession(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SessionAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new SessionAdapter$ViewHolder(this);
            convertView = holder.createRowView();
        } else {
            holder = (SessionAdapter$ViewHolder) convertView.getTag();
        }
        Session session = getSession(position);
        holder.mUname.setText(session.name);
        holder.mContent.setText(session.lastMsgText);
        holder.mSessionLayout.setOnClickListener(createClickListener(session));
        // The unread count is shown in brackets, so a count of 3 displays as "(3)".
        holder.mUnreadCount.setText("(" + session.unreadCount.toString() + ")");
        updateStatusIcon(session.lastMsgStatus, holder);
        return convertView;
    }

}
