/*
 * Holds a booking row's container, date and state views; the annotations map each field to its
 * layout id.
 */
package com.meltavex.teach.android.view.booking;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.meltavex.teach.android.R;

public class BookingAdapter$ViewHolder {
    @InjectView(R.id.booking_layout)
    public LinearLayout bookingLayout;
    @InjectView(R.id.item_date)
    public TextView bookingDate;
    @InjectView(R.id.booking_state)
    public TextView bookingState;
}
