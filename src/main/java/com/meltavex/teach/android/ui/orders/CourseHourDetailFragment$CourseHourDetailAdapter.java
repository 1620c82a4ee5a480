/*
 * Adapts the hours used from a course package to list rows. The fragment passes AppointmentItem
 * objects through setData, which copies them into a private list. getView inflates
 * item_course_hour rows, keeps a ViewHolder in each row's tag and calls bindView to fill in
 * duration, date, status and the click target. Rows whose item id is positive open
 * AppointmentDetailFragment with request code 1000, and the fragment answers that result by
 * reloading the package.
 */
package com.meltavex.teach.android.ui.orders;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.courses.AppointmentDetailFragment;
import com.meltavex.teach.android.ui.courses.AppointmentItem;

import java.util.ArrayList;
import java.util.Date;

class CourseHourDetailFragment$CourseHourDetailAdapter extends BaseAdapter {
    /**
     * Owning fragment: its dateFormat formats each row's date, and it receives the result of the
     * detail page.
     */
    final CourseHourDetailFragment fragment;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Private copy filled only by setData; lists passed in by the fragment are copied, not kept.
     */
    private ArrayList items = new ArrayList();

    public CourseHourDetailFragment$CourseHourDetailAdapter(CourseHourDetailFragment courseHourDetailFragment, Context context) {
        this.fragment = courseHourDetailFragment;
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Replaces the contents with a copy of arrayList and redraws, so later changes to the caller's
     * list appear only after another setData call; elements must be AppointmentItem or
     * getAppointmentItem fails on its cast.
     */
    public void setData(ArrayList arrayList) {
        this.items.clear();
        this.items.addAll(arrayList);
        notifyDataSetChanged();
    }

    public AppointmentItem getAppointmentItem(int i) {
        return (AppointmentItem) this.items.get(i);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getAppointmentItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change whenever setData reorders or trims the
        // list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder holder;
        // A recycled row already carries its holder in the tag; a new row is inflated without
        // being attached to the parent and gets a fresh holder stored in its tag.
        if (view != null) {
            holder = (CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder) view.getTag();
        } else {
            view = this.inflater.inflate(R.layout.item_course_hour, viewGroup, false);
            holder = new CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder(this, view);
            view.setTag(holder);
        }
        bindView(holder, i);
        return view;
    }

    private void bindView(CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder holder, int i) {
        final AppointmentItem appointmentItem = getAppointmentItem(i);
        SpannableString spannableString = new SpannableString(this.mContext.getString(R.string.comment_course_label, Integer.valueOf(appointmentItem.during)));
        // StyleSpan(1) is Typeface.BOLD, applied to all but the last two characters of the hour
        // label; for a 10-character label that is characters 0 to 7.
        spannableString.setSpan(new StyleSpan(1), 0, spannableString.length() - 2, 34);
        holder.mDuring.setText(spannableString);
        // createTime is taken as milliseconds since the epoch and formatted with the fragment's
        // minute-precision pattern.
        holder.mDate.setText(this.fragment.dateFormat.format(new Date(appointmentItem.createTime)));
        // Only items with a positive id show the can-click icon and open the appointment detail.
        if (appointmentItem.id > 0) {
            holder.mShowCanClickIcon.setVisibility(View.VISIBLE);
            holder.mCourseHourDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("appointId", appointmentItem.id);
                    // Request code 1000 makes the fragment's onActivityResult call loadPackage
                    // when the detail page returns.
                    TerminalActivity.startFragmentForResult(fragment, AppointmentDetailFragment.class, bundle, 1000);
                }
            });
        } else {
            // Rows are recycled, so the icon and the listener must be cleared here; otherwise a
            // row could keep the click target of an item shown in it earlier.
            holder.mShowCanClickIcon.setVisibility(View.GONE);
            holder.mCourseHourDetailLayout.setOnClickListener(null);
        }
        holder.mStatus.setText(appointmentItem.statusDesc);
    }
}
