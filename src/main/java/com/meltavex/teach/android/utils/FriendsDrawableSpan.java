package com.meltavex.teach.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a view (a selected course's label) in place of the text it spans: the view is measured,
 * laid out and drawn into a bitmap once.
 */
public class FriendsDrawableSpan extends DynamicDrawableSpan {
    private final FragmentActivity activity;
    private final TextView view;
    private Drawable drawable;

    public FriendsDrawableSpan(FragmentActivity activity, TextView view) {
        super(ALIGN_BOTTOM);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            int w = Math.max(1, view.getMeasuredWidth());
            int h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            drawable = new BitmapDrawable(activity.getResources(), bitmap);
            drawable.setBounds(0, 0, w, h);
        }
        return drawable;
    }
}
