package com.meltavex.teach.android.view.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ITitleBar {
    /**
     * TitleBar calls the three create methods first, then onPreSetup, attaches the views, then
     * onPostSetup.
     */
    void onPreSetup(ViewGroup viewGroup);

    View createLeftView(Context context, ViewGroup parent);

    View createMiddleView(Context context, ViewGroup parent);

    View createRightView(Context context, ViewGroup parent);

    void onPostSetup(ViewGroup viewGroup);
}
