/*
 * Builds GuideDialog instances with fixed cancel behavior, using either a default style resource
 * or a style the caller chooses.
 */
package com.meltavex.teach.android.view;

import android.content.Context;

public class GuideDialog$Builder
{
    private Context mContext;
    /**
     * No method here changes these flags, so every built dialog can be canceled with back but not
     * by a touch outside it.
     */
    private boolean canceledOnTouchOutside;
    private boolean cancelable;

    public GuideDialog$Builder(Context context)
    {
        canceledOnTouchOutside = false;
        cancelable = true;
        mContext = context;
    }

    public GuideDialog create()
    {
        return createWithStyle(2131492873);
    }

    public GuideDialog createWithStyle(int style)
    {
        GuideDialog dialog = new GuideDialog(mContext, style);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
