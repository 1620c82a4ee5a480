/*
 * Renders an appointment notice in the chat list. It parses the message's rich text into an
 * AppointmentItem, shows a title, start time, teaching mode, duration, changed duration and
 * location, and opens the appointment detail screen on tap. createItemView must run before
 * bindData, because it inflates the layout and builds the ViewHolder that bindData writes into.
 * The parsed item sits in a field that bindData and the click listener share.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.courses.AppointmentDetailFragment;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.utils.DateFormat;

import java.util.Date;
import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ChatRichTextHolder extends ChatItemBaseHolder {

    protected ViewHolder viewHolder;

    /**
     * Maps each appointment action type to a format string that takes the course name. An unlisted
     * type gets null here, and unboxing that null for getString throws, which sends bindData to
     * its fallback title.
     */
    private static final HashMap actionTextResIds = new HashMap() {{
        put("applyAppointment",         R.string.chat_notice_accept_apply_appointment);
        put("acceptAppointment",        R.string.chat_notice_accept_accept_appointment);
        put("cancelAppointment",        R.string.chat_notice_accept_cancel_appointment);
        put("approveCancelAppointment", R.string.chat_notice_accept_approve_cancel_appointment);
        put("refuseCancelAppointment",  R.string.chat_notice_accept_refuse_cancel_appointment);
        put("changeAppointmentDuring",  R.string.chat_notice_accept_change_appointment_during);
        put("approveChangeAppointmentDuring", R.string.chat_notice_accept_approve_change_appointment_during);
        put("refuseChangeAppointmentDuring",  R.string.chat_notice_accept_refuse_change_appointment_during);
    }};

    /**
     * Set by bindData and read by the click listener, which parses the message again only while
     * this is still null.
     */
    AppointmentItem appointmentItem;

    @Override
    protected void bindData(ChatItem item) {
        appointmentItem = AppointmentItem.parse(item.message.getRichText());

        try {
            viewHolder.mTitle.setText(mContext.getResources().getString(
                    (Integer)actionTextResIds.get(appointmentItem.type), appointmentItem.courseName));
        } catch (final Exception e) {
            // 未知类型或格式化失败
            viewHolder.mTitle.setText(appointmentItem.courseName + "课程");
        }

        // Date(long) reads beginTime as milliseconds since the epoch. The pattern shows month, day
        // and 24-hour time, without the year.
        viewHolder.mBeginTime.setText(
                DateFormat.format(new Date(appointmentItem.beginTime), "MM月dd日 HH:mm"));

        // Hiding the view with GONE when the text is empty keeps a blank row out of the bubble.
        if (!TextUtils.isEmpty(appointmentItem.teachMode)) {
            viewHolder.mTeachMode.setText(appointmentItem.teachMode);
            viewHolder.mTeachMode.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTeachMode.setVisibility(View.GONE);
        }

        viewHolder.mDuring.setText(DateFormat.formatDuring(appointmentItem.during));

        // The changed duration shows only for the three duration-change actions, and only when it
        // is non-zero. For example, a cancelAppointment item with changedDuring 30 still hides
        // this view.
        if (("changeAppointmentDuring".equals(appointmentItem.type)
                || "approveChangeAppointmentDuring".equals(appointmentItem.type)
                || "refuseChangeAppointmentDuring".equals(appointmentItem.type))
                && appointmentItem.changedDuring != 0) {
            viewHolder.mChangedDuring.setText(DateFormat.formatDuring(appointmentItem.changedDuring));
            viewHolder.mChangedDuring.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mChangedDuring.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(appointmentItem.location)) {
            viewHolder.mLocation.setText(mContext.getResources().getString(R.string.course_detail_courses_address, appointmentItem.location));
            viewHolder.mLocation.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLocation.setVisibility(View.GONE);
        }

    }

    @Override
    protected View.OnClickListener createClickListener(final ChatItem item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses here if the row is clicked before bindData has set the shared item.
                if (appointmentItem == null) {
                    appointmentItem = AppointmentItem.parse(item.message.getRichText());
                }
                Bundle bundle = new Bundle();
                bundle.putLong("appointId", appointmentItem.id);
                TerminalActivity.show(mContext, AppointmentDetailFragment.class, bundle);
            }
        };
    }

    @Override
    protected View createItemView() {
        // isMine chooses the own-message or the other-side layout. The ViewHolder is built at once
        // so that bindData can write to its views.
        View view = mInflater.inflate(isMine ? R.layout.chat_rich_text_my : R.layout.chat_rich_text_other, null);
        viewHolder = new ViewHolder(view);

        return view;
    }

    protected ChatRichTextHolder() {
        super(null, null, false);
    }

    static class ViewHolder {
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.begin_time)
        TextView mBeginTime;
        @InjectView(R.id.teach_mode)
        TextView mTeachMode;
        @InjectView(R.id.during)
        TextView mDuring;
        @InjectView(R.id.changed_during)
        TextView mChangedDuring;
        @InjectView(R.id.location)
        TextView mLocation;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
