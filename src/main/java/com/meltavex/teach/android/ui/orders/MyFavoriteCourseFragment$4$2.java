/*
 * Negative button of the upgrade prompt; its onClick takes no action of its own.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

class MyFavoriteCourseFragment$4$2 implements View.OnClickListener {
    final MyFavoriteCourseFragment$4 outer;

    MyFavoriteCourseFragment$4$2(MyFavoriteCourseFragment$4 prompt) {
        outer = prompt;
    }

    @Override
    public void onClick(View v) {
    }
}
