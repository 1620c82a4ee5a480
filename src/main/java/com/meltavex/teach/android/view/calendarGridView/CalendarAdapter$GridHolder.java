/*
 * Holds the three views of one calendar cell (the container, the day text and the flag text),
 * which ButterKnife binds from the inflated cell layout when the holder is created.
 */
package com.meltavex.teach.android.view.calendarGridView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

class CalendarAdapter$GridHolder {
    @InjectView(R.id.item)
    RelativeLayout item;

    @InjectView(R.id.day)
    TextView day;

    @InjectView(R.id.flag)
    TextView flag;

    CalendarAdapter$GridHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
