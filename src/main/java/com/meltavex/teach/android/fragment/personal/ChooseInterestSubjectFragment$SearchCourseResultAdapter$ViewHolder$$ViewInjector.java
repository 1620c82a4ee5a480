/*
 * Fills a search result row holder's text field from the row view by its numeric id through the
 * finder, and reset sets that field back to null.
 */
package com.meltavex.teach.android.fragment.personal;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class ChooseInterestSubjectFragment$SearchCourseResultAdapter$ViewHolder$$ViewInjector
{
    public static void inject(Finder finder, ChooseInterestSubjectFragment.SearchCourseResultAdapter.ViewHolder holder, Object source)
    {
        holder.mItemTv = (TextView)finder.findRequiredView(source, 2131230885, "field 'mItemTv'");
    }

    public static void reset(ChooseInterestSubjectFragment.SearchCourseResultAdapter.ViewHolder holder)
    {
        holder.mItemTv = null;
    }
}
