/*
 * Loads comments page by page for the teacher and course ids given to open(), keeping the last
 * loaded page in currentPage. A refresh restarts from page 0, and the $1 handler advances the page
 * and sets hasMore.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;

/**
 * 热门-一对一 评论
 *
 */
public class PersonalPopularOneToOneCommentFragment extends PopularCourseCommentBaseFragment {

    public static void open(Context context, long teacherId, long thirdCourseId) {
        Bundle args = new Bundle();
        args.putLong("teacherId", teacherId);
        args.putLong("thirdCourseId", thirdCourseId);
        TerminalActivity.start(context, PersonalPopularOneToOneCommentFragment.class, args);
    }

    /**
     * -1 means no page has been loaded yet, so the next request asks for page 0.
     */
    int currentPage = -1;
    boolean hasMore = false;

    long teacherId = 0;
    long thirdCourseId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            teacherId = args.getLong("teacherId", 0l);
            thirdCourseId = args.getLong("thirdCourseId", 0l);
        }
    }

    private void loadCommentPage(int currentPage) {
        // The page after currentPage is requested, so once page 2 has loaded, page 3 is next.
        // nextPage also goes to the handler, which stores it only on success.
        final int nextPage = currentPage +1;
        ServiceProvider.getT1to1CommentList(teacherId, thirdCourseId, nextPage,
                20, new PersonalPopularOneToOneCommentFragment$1(this, nextPage));
    }

    @Override
    public void loadData(boolean refersh) {
        // A refresh resets the counter to -1, so the request starts again at page 0.
        if (refersh) {
            currentPage = -1;
        }
        loadCommentPage(currentPage);
    }
}
