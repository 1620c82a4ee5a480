/*
 * Binds a GridHolder's three fields to views found by id in the given source, and reset clears
 * them again.
 */
package com.meltavex.teach.android.view.calendarGridView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;

import butterknife.ButterKnife;

public class CalendarAdapter$GridHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CalendarAdapter$GridHolder target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name goes into that
        // error message.
        view = finder.findRequiredView(source, R.id.item, "field 'item'");
        target.item = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.day, "field 'day'");
        target.day = (TextView) view;
        view = finder.findRequiredView(source, R.id.flag, "field 'flag'");
        target.flag = (TextView) view;
    }

    public static void reset(CalendarAdapter$GridHolder target) {
        target.item = null;
        target.day = null;
        target.flag = null;
    }
}
