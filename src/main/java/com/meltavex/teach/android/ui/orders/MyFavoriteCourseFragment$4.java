package com.meltavex.teach.android.ui.orders;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog.Builder;

/**
 * Upgrade prompt posted by parseFavorite when it meets an unknown course type. It builds from
 * mContext, so it also shows for a page that was replaced while its load ran.
 */
class MyFavoriteCourseFragment$4 implements Runnable {

    final MyFavoriteCourseFragment outer;

    MyFavoriteCourseFragment$4(MyFavoriteCourseFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        TeachDialog.Builder builder = new TeachDialog.Builder(outer.mContext);
        builder.setMessage("示例应用支持全新组班课，立即升级？");
        TeachDialog dialog = builder.create();

        dialog.setPositiveButton(outer.mContext.getString(R.string.update),
            new MyFavoriteCourseFragment$4$1(this, dialog));

        dialog.setNegativeButton(outer.mContext.getString(R.string.cancel), new MyFavoriteCourseFragment$4$2(this));

        dialog.show();
    }
}
