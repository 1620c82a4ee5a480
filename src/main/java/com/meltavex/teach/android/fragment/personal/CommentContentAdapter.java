/*
 * Lists a teacher's comment items for CommentTypeChooserFragment. Each row shows the course label,
 * the attendance progress, and a status button whose text and style depend on whether the item
 * already has comment text. Tapping the button ends the hosting activity with RESULT_OK and an
 * intent that carries the purchase id, the type and the shown label, plus stars and comment when a
 * comment exists. setData replaces the items, appendData adds a page at the end, and both trigger
 * a redraw.
 */
package com.meltavex.teach.android.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.teacher.detail.StudentCommentItem;

import java.util.ArrayList;
import java.util.List;

class CommentContentAdapter extends BaseAdapter {

    private List items = new ArrayList<StudentCommentItem>();

    /**
     * The owning fragment supplies the activity used for inflation, result and finish, and also
     * the string and color resources.
     */
    final CommentTypeChooserFragment fragment;

    CommentContentAdapter(CommentTypeChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final StudentCommentItem item = (StudentCommentItem) items.get(position);
        final CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_comment_item, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // Label precedence is as follows. A course name wins, shown as the name, a dash and the
        // formatted total-times string. Without a name, type 20 gets its own label. Otherwise the
        // label is cleared, so a recycled row keeps no stale text.
        if (!TextUtils.isEmpty(item.courseName)) {
            holder.mCourseName.setText(item.courseName + "-"
                    + fragment.getString(R.string.course_attend_class_times, item.courseTotalTime));
        } else if (item.type == 20) {
            holder.mCourseName.setText(R.string.immediate_comment_text);
        } else {
            holder.mCourseName.setText("");
        }

        // 类型为20时不显示进度
        if (item.type == 20) {
            // Type 20 rows hide the progress line. Other rows show finished times over total
            // times, and visibility is set back to VISIBLE because the recycled view may have been
            // hidden for a type 20 row.
            holder.mCourseProgress.setVisibility(View.GONE);
        } else {
            Resources res = fragment.getActivity().getResources();
            holder.mCourseProgress.setText(res.getString(R.string.course_attend_class_progress, item.courseFinishTime,
                    item.courseTotalTime));
            holder.mCourseProgress.setVisibility(View.VISIBLE);
        }
        // An empty comment gets the still-to-comment style, with red text and the first
        // background. Otherwise the already-commented style applies, with white text and the
        // second background.
        if (TextUtils.isEmpty(item.comment)) {
            holder.mCommentStatus.setText(R.string.student_title_bar_comment_text);
            holder.mCommentStatus.setTextColor(fragment.getResources().getColor(R.color.red_ff7e50));
            holder.mCommentStatus.setBackgroundResource(R.drawable.student_title_bar_comment_bg);
        } else {
            holder.mCommentStatus.setText(R.string.course_has_comment);
            holder.mCommentStatus.setTextColor(fragment.getResources().getColor(R.color.white));
            holder.mCommentStatus.setBackgroundResource(R.drawable.student_title_bar_comment_bg1);
        }
        // A new listener is set on each bind, so a click always reports the item currently bound
        // to this recycled row.
        holder.mCommentStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("course_purchase_id", item.purchaseStudentId);
                intent.putExtra("type", item.type);
                // Sends the label exactly as shown on screen, so it follows the precedence rules
                // applied above.
                intent.putExtra("comment_type_content", holder.mCourseName.getText().toString());
                // Only items that already have a comment add stars and comment, so an uncommented
                // item's result carries neither extra.
                if (!TextUtils.isEmpty(item.comment)) {
                    intent.putExtra("stars", item.star);
                    intent.putExtra("comment", item.comment);
                }
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finish();
            }
        });
        return convertView;
    }

    public void setData(List list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Used for later pages. Items are added after the existing ones, and no duplicates are
     * removed.
     */
    public void appendData(List list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

}
