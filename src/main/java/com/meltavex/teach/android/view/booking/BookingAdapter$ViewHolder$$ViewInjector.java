/*
 * Binds the three ViewHolder fields to required views found in source through ButterKnife's
 * Finder, and reset nulls them again. A missing id makes findRequiredView fail, naming the field
 * quoted here.
 */
package com.meltavex.teach.android.view.booking;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class BookingAdapter$ViewHolder$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, BookingAdapter$ViewHolder target, Object source) {
    target.bookingLayout = (LinearLayout) finder.findRequiredView(source, R.id.booking_layout, "field 'bookingLayout'");
    target.bookingDate = (TextView) finder.findRequiredView(source, R.id.item_date, "field 'bookingDate'");
    target.bookingState = (TextView) finder.findRequiredView(source, R.id.booking_state, "field 'bookingState'");
  }

  public static void reset(BookingAdapter$ViewHolder target) {
    target.bookingLayout = null;
    target.bookingDate = null;
    target.bookingState = null;
  }
}
