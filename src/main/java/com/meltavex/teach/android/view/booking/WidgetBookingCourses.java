/*
 * Booking course strip around an HListView injected on inflation. bindAdapter attaches an adapter
 * and sets single choice or no choice. setDataAdapter always binds with single choice.
 */
package com.meltavex.teach.android.view.booking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.hlist.HListView;

public class WidgetBookingCourses extends RelativeLayout {
    @InjectView(R.id.horizontal_listview)
    public HListView mHList;

    public WidgetBookingCourses(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAdapter(BookingAdapter adapter, boolean singleChoice) {
        // The adapter gets the list first so its click listeners can check rows. mHList is null
        // until onFinishInflate runs, so bind only after inflation.
        adapter.setListView(mHList);
        mHList.setAdapter(adapter);
        if (singleChoice) {
            mHList.setChoiceMode(1); // 单选
        } else {
            mHList.setChoiceMode(0); // 不可选
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        mHList.setChoiceMode(1); // 单选

    }

    public void setDataAdapter(BookingAdapter adapter) {
        bindAdapter(adapter, true);
    }
}
