package com.meltavex.teach.android.view.hlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The booking widget's list of choices. A plain ListView (rows one under another) with its
 * choice mode and checked items.
 */
public class HListView extends ListView {
    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
