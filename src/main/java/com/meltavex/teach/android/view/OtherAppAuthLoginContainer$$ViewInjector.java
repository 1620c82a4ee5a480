/*
 * Binds OtherAppAuthLoginContainer's three auth images from a view source and attaches a debounced
 * click listener to each; reset clears the fields again.
 */
package com.meltavex.teach.android.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class OtherAppAuthLoginContainer$$ViewInjector {
    public OtherAppAuthLoginContainer$$ViewInjector () {
    }

    public static void inject(ButterKnife.Finder finder, OtherAppAuthLoginContainer target, java.lang.Object source) {
                View view1;
        // findRequiredView reports the given description when the id is missing, and the cast
        // fails if the found view is not an ImageView.
        view1 = finder.findRequiredView(source, 2131231810, "field 'wxAuth' and method 'wxAuth'");
        target.wxAuth = (ImageView)view1;
        view1.setOnClickListener(new OtherAppAuthLoginContainer$$ViewInjector$1(target));
                view1 = finder.findRequiredView(source, 2131231811, "field 'qqAuth' and method 'qqAuth'");
        target.qqAuth = (ImageView)view1;
        view1.setOnClickListener(new OtherAppAuthLoginContainer$$ViewInjector$2(target));
                view1 = finder.findRequiredView(source, 2131231812, "field 'renrenAuth' and method 'rrAuth'");
        target.renrenAuth = (ImageView)view1;
        view1.setOnClickListener(new OtherAppAuthLoginContainer$$ViewInjector$3(target));
            }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    public static void reset(OtherAppAuthLoginContainer target) {
        target.wxAuth = null;
        target.qqAuth = null;
        target.renrenAuth = null;
    }
}
