package com.meltavex.teach.android.ui.orders;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog.Builder;

/**
 * Upgrade prompt posted by parseFavorite when it meets an unknown course type. It builds from
 * getActivity(), so it needs the fragment attached when it runs.
 */
class MyFavoriteCourseFragment$4 implements Runnable {

    final MyFavoriteCourseFragment outer;

    MyFavoriteCourseFragment$4(MyFavoriteCourseFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        TeachDialog.Builder builder = new TeachDialog.Builder(outer.getActivity());
        builder.setMessage("示例应用支持全新组班课，立即升级？");
        TeachDialog dialog = builder.create();

        dialog.setPositiveButton(outer.getString(R.string.update),
            new MyFavoriteCourseFragment$4$1(this, dialog));

        dialog.setNegativeButton(outer.getString(R.string.cancel), new MyFavoriteCourseFragment$4$2(this));

        dialog.show();
    }
}
