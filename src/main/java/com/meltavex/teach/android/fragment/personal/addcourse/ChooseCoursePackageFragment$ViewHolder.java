/*
 * Caches the views of one package row, so the adapter can rebind a recycled row without looking
 * its views up again. The adapter stores each holder in its row's tag.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class ChooseCoursePackageFragment$ViewHolder
{

    @InjectView(2131231024)
    Button mBuyCourse;

    @InjectView(2131231616)
    TextView mBuyCourseTotalNum;

    @InjectView(2131231614)
    LinearLayout mCourseCountLayout;

    @InjectView(2131231609)
    TextView mCoursePackageName;

    @InjectView(2131231615)
    Button mMinus;

    @InjectView(2131231617)
    Button mPlus;

    @InjectView(2131231613)
    TextView mTimeLong;

    @InjectView(2131231539)
    TextView mTotal;

    @InjectView(2131231618)
    View mWideSeparator;

    ChooseCoursePackageFragment$ViewHolder(View view)
    {
        // Binds every annotated field from the row view at construction, before the adapter reads
        // any of them.
        ButterKnife.inject(this, view);
    }
}
