package com.meltavex.teach.android.ui.popularcourse;

class PopularCourseCommentAdapter$4$1 implements Runnable {
    final PopularCourseCommentAdapter$4 owner;

    PopularCourseCommentAdapter$4$1(PopularCourseCommentAdapter$4 popularcoursecommentadapter$4) {
        owner = popularcoursecommentadapter$4;
    }

    @Override
    public void run() {
        // Runs on the UI handler because the adapter's list change and its notification must be
        // made on the main thread. remove(Object) drops the first element equal to item.
        owner.adapter.commentItems.remove(owner.item);
        owner.adapter.closeAllExcept(null);
        owner.adapter.notifyDataSetChanged();
    }
}
