/*
 * Caches a comment row's course name, progress and status views, bound by ButterKnife from the
 * view given to the constructor, so CommentContentAdapter finds them only once per inflated row.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class CommentViewHolder {

    @InjectView(R.id.course_name)
    TextView mCourseName;

    @InjectView(R.id.course_progress)
    TextView mCourseProgress;

    @InjectView(R.id.comment_status)
    TextView mCommentStatus;

    CommentViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
