/*
 * Binds SearchResultPopWindow's views found by id inside the source view. For each binding it
 * looks the view up with findRequiredView, casts it into the window's field and, where a handler
 * is named, attaches one of the numbered debounced listeners that call that handler. The
 * description string is what findRequiredView reports when the id is absent. reset sets the stored
 * fields back to null.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SearchResultPopWindow$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SearchResultPopWindow target, Object source) {
        View view;
        // The root is looked up inside source itself, replacing the reference the constructor
        // already set. Its handler, onBackClick, dismisses the window, so a tap on the backdrop
        // around the panels closes it.
        view = finder.findRequiredView(source, 2131231867, "field \'mRootView\' and method \'onBackClick\'");
        target.mRootView = (RelativeLayout) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$1(target));
        // The sort list gets no listener here, because each row sets its own click handler in the
        // adapter's getView.
        target.mSortList = (ListView) finder.findRequiredView(source, 2131231868, "field \'mSortList\'");
        // A clickable filter panel takes the taps that land on it, so they do not fall through to
        // the root's dismiss handler.
        view = finder.findRequiredView(source, 2131231869, "field \'mFilterContent\' and method \'onFilterContentClick\'");
        target.mFilterContent = (LinearLayout) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$2(target));
        view = finder.findRequiredView(source, 2131231892, "field \'mEnlightenment\' and method \'clickEnlightenment\'");
        target.mEnlightenment = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$3(target));
        view = finder.findRequiredView(source, 2131231893, "field \'mInterest\' and method \'clickInterest\'");
        target.mInterest = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$4(target));
        view = finder.findRequiredView(source, 2131231894, "field \'mProfession\' and method \'clickProfession\'");
        target.mProfession = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$5(target));
        view = finder.findRequiredView(source, 2131231895, "field \'mGradingTest\' and method \'clickGradingTest\'");
        target.mGradingTest = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$6(target));
        view = finder.findRequiredView(source, 2131231896, "field \'mMale\' and method \'onMaleClick\'");
        target.mMale = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$7(target));
        view = finder.findRequiredView(source, 2131231897, "field \'mFemale\' and method \'onFemaleClick\'");
        target.mFemale = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$8(target));
        view = finder.findRequiredView(source, 2131231900, "field \'mStuCome\' and method \'onStuClick\'");
        target.mStuCome = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$9(target));
        view = finder.findRequiredView(source, 2131231901, "field \'mTeacherGo\' and method \'onTeachClick\'");
        target.mTeacherGo = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$10(target));
        view = finder.findRequiredView(source, 2131231902, "field \'mPlace\' and method \'onPlaceClick\'");
        target.mPlace = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$11(target));
        view = finder.findRequiredView(source, 2131231870, "field \'mOneToOne\' and method \'onOneToOneClick\'");
        target.mOneToOne = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$12(target));
        view = finder.findRequiredView(source, 2131231871, "field \'mGroupClass\' and method \'onGroupClassClick\'");
        target.mGroupClass = (TextView) view;
        view.setOnClickListener(new SearchResultPopWindow$$ViewInjector$13(target));
        // The OK button is not kept in a field, so only its listener is attached and reset has
        // nothing to clear for it.
        finder.findRequiredView(source, 2131231874, "method \'onClickOk\'").setOnClickListener(new SearchResultPopWindow$$ViewInjector$14(target));
    }
    
    /**
     * Only the field references are cleared; the click listeners attached by inject stay on their
     * views.
     */
    public static void reset(SearchResultPopWindow target) {
        target.mRootView = null;
        target.mSortList = null;
        target.mFilterContent = null;
        target.mEnlightenment = null;
        target.mInterest = null;
        target.mProfession = null;
        target.mGradingTest = null;
        target.mMale = null;
        target.mFemale = null;
        target.mStuCome = null;
        target.mTeacherGo = null;
        target.mPlace = null;
        target.mOneToOne = null;
        target.mGroupClass = null;
    }
}
