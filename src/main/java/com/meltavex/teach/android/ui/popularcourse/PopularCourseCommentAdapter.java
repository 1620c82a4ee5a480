/*
 * Backs a swipe-layout list of StudentCommentItem rows kept in commentItems, which setItems and
 * addItems fill and the delete callback shrinks. generateView inflates a row, fillValues attaches
 * or reuses a ViewHolder, and bindItem writes the item's fields and fresh click listeners into it.
 * Deletion runs from the delete icon through a confirmation dialog to deleteComment, whose network
 * callback removes the item and redraws on the UI thread.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.view.swipelayout.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

public class PopularCourseCommentAdapter extends BaseSwipeAdapter {

    /**
     * Raw list holding StudentCommentItem objects; package-visible because the delete callback
     * removes from it directly.
     */
    ArrayList commentItems = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can build the delete dialog and start the edit screen
     * with it.
     */
    Context mContext;

    public PopularCourseCommentAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    private void bindItem(PopularCourseCommentAdapter$ViewHolder viewHolder, int position) {
        final StudentCommentItem item = (StudentCommentItem) getItem(position);

        viewHolder.mSwipeLl.setSwipeEnabled(false);

        viewHolder.mStudentNameTv.setText(item.studentName);
        viewHolder.mStudentCommentTv.setText(item.comment);
        viewHolder.mCommentStarLevelRbv.setRate(item.totalStar);
        // Each score text is the value followed by one suffix character, and the span runs from 0
        // to length minus 1, so only the number is coloured. Example: knowledgeLevelStar 4 gives a
        // two-character string with the span over index 0 only.
        SpannableStringBuilder sbuilder = new SpannableStringBuilder(item.knowledgeLevelStar + "分");
        sbuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_blue)), 0,
                sbuilder.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mProfessionalStandardTv.setText(sbuilder);
        SpannableStringBuilder sbuilder1 = new SpannableStringBuilder(item.teachSkillsStar + "分");
        sbuilder1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_blue)), 0,
                sbuilder1.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mTeachingSkillTv.setText(sbuilder1);
        SpannableStringBuilder sbuilder2 = new SpannableStringBuilder(item.attitudeStar + "分");
        sbuilder2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_blue)), 0,
                sbuilder2.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mTeachingAttitudeTv.setText(sbuilder2);
        viewHolder.mStudentCommentTimeTv.setText(DateFormat.formatTime(item.updateTime));
        viewHolder.mCourseScheduleTv.setVisibility(View.GONE);
        // The divider shows on every row but the last; because position is compared with the
        // current size, the notifyDataSetChanged after a removal redraws the rows and moves the
        // hidden divider to the new last row.
        if (position != commentItems.size() - 1) {
            viewHolder.mCommentDividerV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCommentDividerV.setVisibility(View.GONE);
        }
        // Listeners are created on each bind, so a reused row view always acts on the item at its
        // current position.
        viewHolder.mSwipeBtnLl.setOnClickListener(new PopularCourseCommentAdapter$1(this));
        viewHolder.mDeleteIv.setOnClickListener(new PopularCourseCommentAdapter$2(this, item));

        viewHolder.mEditIv.setOnClickListener(new PopularCourseCommentAdapter$3(this, item));

        // Reply block and its divider are shown or hidden together; the text comes from a format
        // string taking the student name and the reply as arguments.
        if (!TextUtils.isEmpty(item.reply)) {
            viewHolder.mReplyLayout.setVisibility(View.VISIBLE);
            viewHolder.mReplyDivider.setVisibility(View.VISIBLE);
            viewHolder.mReplyTxt.setText(mContext.getString(R.string.comment_teacher_reply,
                    item.studentName, item.reply));
        } else {
            viewHolder.mReplyLayout.setVisibility(View.GONE);
            viewHolder.mReplyDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Only starts the request; the row stays in the list until the response passes its result
     * check and the removal is posted.
     */
    final void deleteComment(final StudentCommentItem item) {
        ServiceProvider.deleteCommentById(item.commentId, new PopularCourseCommentAdapter$4(this, item));

    }

    @Override
    public int getCount() {
        return commentItems.size();
    }

    @Override
    public Object getItem(int position) {
        return commentItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its item after a removal or refresh.
        return position;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_popular_course_comment, parent, false);
        return view;
    }

    @Override
    public void fillValues(int position, View convertView) {
        PopularCourseCommentAdapter$ViewHolder viewHolder = (PopularCourseCommentAdapter$ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new PopularCourseCommentAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        bindItem(viewHolder, position);
    }

    /**
     * Clears and refills commentItems from the given list, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void setItems(ArrayList items) {
        commentItems.clear();
        commentItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList items) {
        commentItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Must match the SwipeLayout id in the row layout, which the injector also binds as mSwipeLl.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.course_table_item_sl;
    }

}
