/*
 * Binds the popup's views and click handlers. inject looks up each id under the given source,
 * stores the view in the matching popup field and attaches one of the six debounced listeners.
 * reset clears the stored fields. The popup's constructor calls inject before init, which already
 * needs mSortList.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class SearchCoursesResultPopWindow$$ViewInjector {
    public static void inject(Finder finder, SearchCoursesResultPopWindow target, Object source) {
        // findRequiredView throws rather than returning null, and the description string goes into
        // its message, so a layout missing any of these ids fails while the popup is being built.
        View view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView' and method 'onBackClick'");
        target.mRootView = (RelativeLayout) view;
        // One view serves as both the field and the click target, so a tap on the root backdrop
        // closes the popup.
        view.setOnClickListener(new SearchCoursesResultPopWindow$$ViewInjector$1(target));
        target.mSortList = (ListView) finder.findRequiredView(source, R.id.sort_list, "field 'mSortList'");
        target.mFilterContent = (LinearLayout) finder.findRequiredView(source, R.id.filter_content, "field 'mFilterContent'");
        view = finder.findRequiredView(source, R.id.group_class, "field 'mGroupClass' and method 'onGroupClassClick'");
        target.mGroupClass = (TextView) view;
        view.setOnClickListener(new SearchCoursesResultPopWindow$$ViewInjector$2(target));
        view = finder.findRequiredView(source, R.id.one_to_one, "field 'mOneToOne' and method 'onOneToOneClick'");
        target.mOneToOne = (TextView) view;
        view.setOnClickListener(new SearchCoursesResultPopWindow$$ViewInjector$3(target));
        view = finder.findRequiredView(source, R.id.org_way, "field 'mOrgWay' and method 'onOrgClick'");
        target.mOrgWay = (TextView) view;
        view.setOnClickListener(new SearchCoursesResultPopWindow$$ViewInjector$4(target));
        view = finder.findRequiredView(source, R.id.teacher_by_self, "field 'mTeacherWay' and method 'onTeacherBySelfClick'");
        target.mTeacherWay = (TextView) view;
        view.setOnClickListener(new SearchCoursesResultPopWindow$$ViewInjector$5(target));
        // The OK button gets only a listener and no field, which is why reset leaves it out.
        finder.findRequiredView(source, R.id.ok_btn, "method 'onClickOk'").setOnClickListener(new SearchCoursesResultPopWindow$$ViewInjector$6(target));
    }

    /**
     * Only the view references are nulled; listeners already set on the views stay attached.
     */
    public static void reset(SearchCoursesResultPopWindow target) {
        target.mRootView = null;
        target.mSortList = null;
        target.mFilterContent = null;
        target.mGroupClass = null;
        target.mOneToOne = null;
        target.mOrgWay = null;
        target.mTeacherWay = null;
    }
}
