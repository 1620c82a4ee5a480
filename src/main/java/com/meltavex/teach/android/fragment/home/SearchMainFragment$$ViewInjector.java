/*
 * Binds the search screen's title bar, search field and OK button from the source view by id, and
 * wires the OK button to clickRightView; reset clears the three fields.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.SearchEditText;

public class SearchMainFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SearchMainFragment target, Object source) {
        target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mSearch = (SearchEditText) finder.findRequiredView(source, R.id.search, "field 'mSearch'");
        View view;
        // One lookup serves both the field and the click binding, so its error description names
        // both.
        view = finder.findRequiredView(source, R.id.ok_button, "field 'mOkButton' and method 'clickRightView'");
        target.mOkButton = (TextView) view;
        view.setOnClickListener(new SearchMainFragment$$ViewInjector$1(target));
    }

    public static void reset(SearchMainFragment target) {
        target.mTitleBar = null;
        target.mSearch = null;
        target.mOkButton = null;
    }
}
