/*
 * Popup offering course or teacher search. Each choice reports its type and that type's name to
 * the listener and then dismisses the popup, while a tap on the root layout only dismisses it.
 * Clicks reach these methods through the ButterKnife binder. The listener must be set before a
 * choice is tapped, because it is called without a null check.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;

/**
 * 搜索弹出的popwindow
 */
public class SearchTypePopWindow extends PopupWindow
{
    
    private SearchTypePopWindow$OnSearchTypePopWindowClickListener listener; 

    public void setOnSearchTypePopWindowClickListener(SearchTypePopWindow$OnSearchTypePopWindowClickListener listener) {
        this.listener = listener;
    }

    @InjectView(R.id.rootview)
    protected LinearLayout mRootView;
    
    @OnClick(R.id.type_course)
    protected void onCourseClick()
    {
        listener.onSearchTypeSelected(SearchTypePopWindow$SearchType.TYPE_COURSE, SearchTypePopWindow$SearchType.TYPE_COURSE.mName);
        dismiss();
    } 

    @OnClick(R.id.type_teacher)
    protected void onTeacherClick()
    {
        listener.onSearchTypeSelected(SearchTypePopWindow$SearchType.TYPE_TEACHER, SearchTypePopWindow$SearchType.TYPE_TEACHER.mName);
        dismiss();
    } 
    
    @OnClick(R.id.rootview)
    protected void onDismissClick()
    {
        // 触摸主容器，退出
        dismiss();
    } 
}
