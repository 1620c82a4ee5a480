/*
 * Shows a list of student comments in swipeable rows and lets a comment's own author delete or
 * edit it. The list lives in items: replaceItems and appendItems change it, and getCount and
 * getItem read it. fillValues binds a row by reusing the ViewHolder stored in the row's tag, then
 * calls fillViewHolder to copy the item into the views and wire the click handlers. Delete asks
 * for confirmation and calls deleteComment, which removes the item on the UI thread after the
 * server reports success. Edit opens CommentFragment with the item's data in a Bundle.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.swipelayout.SwipeLayout;
import com.meltavex.teach.android.view.swipelayout.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

/**
 * Row views come from generateView and are filled in fillValues. Each row's swipe layout is the
 * view with id R.id.swipe.
 */
public class StudentCommentAdapter extends BaseSwipeAdapter {

    /**
     * This is a raw list, and every element must be a StudentCommentItem, because getItem's result
     * is cast to that type when a row is bound.
     */
    ArrayList items = new ArrayList();

    Context mContext;
    private LayoutInflater inflater;

    public StudentCommentAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets every view that varies per item, including views an earlier item hid or disabled,
     * because the same holder is reused across positions.
     */
    private void fillViewHolder(final ViewHolder viewHolder, int possition) {
        final StudentCommentItem item = (StudentCommentItem) getItem(possition);

//      只有点评者本人可以左滑删除, 编辑
        if (item.studentId != UserInfo.getInstance().getUserId2() ) {
            // Both branches are needed because a recycled row may still carry the swipe setting of
            // the item it showed before.
            viewHolder.mSwipeLl.setSwipeEnabled(false);
        }else {
            viewHolder.mSwipeLl.setSwipeEnabled(true);
        }

        viewHolder.mStudentNameTv.setText(item.studentName);
        viewHolder.mStudentCommentTv.setText(item.comment);
        viewHolder.mCommentStarLevelRbv.setRate(item.totalStar);


        // The score and its unit are built as one string, and only the number is tinted. For a
        // score of 4 the text is "4分", which has length 2, so the span covers [0, 1) and the last
        // character keeps the default color. This depends on the unit being exactly one character.
        SpannableStringBuilder text = new SpannableStringBuilder(item.knowledgeLevelStar + "分");

        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_8e)),
                0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mProfessionalStandardTv.setText(text);

        // This uses the same tinting as the knowledge score, so again only the number before the
        // one-character unit is colored.
        text = new SpannableStringBuilder(item.teachSkillsStar + "分");

        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_8e)),
                0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mTeachingSkillTv.setText(text);


        text = new SpannableStringBuilder(item.attitudeStar + "分");

        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_8e)),
                0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mTeachingAttitudeTv.setText(text);


        viewHolder.mStudentCommentTimeTv.setText(DateFormat.formatTime(item.updateTime));

        String courScheduleStr = "";

        // Type 10 shows the course name (when it is non-empty) followed by the total hours and the
        // progress. With courseName "Math", courseTotalTime 20 and courseFinishTime 5, the text is
        // "Math    20课时    完成进度5/20". An empty name leaves only the hours and the progress.
        if (item.type == 10) {
            // 优先显示 courseScheduleName, 没有时显示 courseName, 都没有则不显示名称
            if (!TextUtils.isEmpty(item.courseName)) {
                courScheduleStr += (item.courseName + "    ");
            } else if (!TextUtils.isEmpty(item.courseName)) {
                courScheduleStr += (item.courseName + "    ");
            }
            courScheduleStr += (item.courseTotalTime + "课时    " + "完成进度" + item.courseFinishTime + "/" + item.courseTotalTime);
            viewHolder.mCourseScheduleTv.setText(courScheduleStr);
            viewHolder.mCourseScheduleTv.setVisibility(View.VISIBLE);
        } else if (item.type == 20) {
            viewHolder.mCourseScheduleTv.setText("老师邀请点评");
            viewHolder.mCourseScheduleTv.setVisibility(View.VISIBLE);
        } else if (item.type == 30) {
            courScheduleStr = "组班课 ";
            if (!TextUtils.isEmpty(item.courseName)) {
                courScheduleStr += (item.courseName + "    ");
            } else if (!TextUtils.isEmpty(item.courseName)) {
                courScheduleStr += (item.courseName + "    ");
            }

            courScheduleStr += (item.courseTotalTime + "课时    " + "完成进度" + item.courseFinishTime + "/" + item.courseTotalTime);
            viewHolder.mCourseScheduleTv.setText(courScheduleStr);
            viewHolder.mCourseScheduleTv.setVisibility(View.VISIBLE);
        }

        /** 最后一个不显示divider*/
        if (possition != items.size() - 1) {
            viewHolder.mCommentDividerV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCommentDividerV.setVisibility(View.GONE);
        }

        // Tapping the row content calls closeAllExcept(null), the same call deleteComment makes
        // after a removal.
        viewHolder.mContentFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllExcept(null);
            }
        });

        // Registering a listener makes the button strip clickable, but the listener's body does
        // nothing.
        viewHolder.mSwipeBtnLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Deletion takes two steps. The dialog's positive button first dismisses the dialog and
        // then calls deleteComment with the item captured when this row was bound.
        viewHolder.mDeleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除点评
                TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                builder.setMessage("确认删除点评？");
                final TeachDialog dialog = builder.create();
                dialog.setPositiveButton("删除", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        deleteComment(item);
                    }
                });
                dialog.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
            }
        });

        // Edit passes the item's teacher id, type, comment text and star string to
        // CommentFragment. Types 10 and 30 also pass course_purchase_id and a course label made of
        // the name and total hours, without the progress shown in the row. Type 20 passes a fixed
        // label and no purchase id.
        viewHolder.mEditIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("teacher_id", item.teacherId);
                bundle.putInt("type", item.type);
                bundle.putString("comment", item.comment);
                bundle.putString("stars", item.star);

                if (item.type == 10) {
                    bundle.putLong("course_purchase_id", item.purchaseStuId);
                    String c_s = "";
                    if (!TextUtils.isEmpty(item.courseName)) {
                        c_s += (item.courseName + "    ");
                    } else if (!TextUtils.isEmpty(item.courseName)) {
                        c_s += (item.courseName + "    ");
                    }

                    c_s += (item.courseTotalTime + "课时");
                    bundle.putString("comment_type_content", c_s);
                } else if (item.type == 20) {
                    bundle.putString("comment_type_content", "老师邀请");
                } else if (item.type == 30) {
                    bundle.putLong("course_purchase_id", item.purchaseStuId);
                    String c_s = "组班课 ";

                    if (!TextUtils.isEmpty(item.courseName)) {
                        c_s += (item.courseName + "    ");
                    } else if (!TextUtils.isEmpty(item.courseName)) {
                        c_s += (item.courseName + "    ");
                    }
                    c_s += (item.courseTotalTime + "课时");

                    bundle.putString("comment_type_content", c_s);
                }

                TerminalActivity.startFragment(mContext, CommentFragment.class, bundle);
            }
        });

        // The reply block and its divider are shown only when the reply is non-empty; the text is
        // formatted through R.string.teacher_reply_comment with the student name and the reply.
        // Otherwise both are set to GONE, so a recycled row drops a reply shown earlier.
        if (!TextUtils.isEmpty(item.reply)) {
            viewHolder.mReplyLayout.setVisibility(View.VISIBLE);
            viewHolder.mReplyDivider.setVisibility(View.VISIBLE);
            viewHolder.mReplyTxt.setText(mContext.getString(R.string.teacher_reply_comment, item.studentName, item.reply));
        }else {
            viewHolder.mReplyLayout.setVisibility(View.GONE);
            viewHolder.mReplyDivider.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the delete request for item.commentId. The list changes only when the response is a
     * JsonObject that ServiceError.checkResult accepts. Any other response leaves the row in place
     * and shows the user nothing.
     */
    final void deleteComment(final StudentCommentItem item) {
        ServiceProvider.deleteStudentComment(item.commentId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    if (ServiceError.checkResult((JsonObject) response)) {
                        // The list change, adapter notifications and view changes are posted
                        // to the UI handler because they must run on the main thread.
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The item is removed by object rather than by index, so it does
                                // not matter if positions shifted while the request was pending.
                                items.remove(item);
                                closeAllExcept(null);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflates a new row, using parent only for layout parameters and without attaching the
        // row to it. Creating the holder is left to fillValues.
        View convertView = inflater.inflate(R.layout.student_comment_list_item, parent, false);
        return convertView;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // The ViewHolder is created once for each inflated row and cached in the view's tag, so
        // later binds of that row skip the view lookups.
        ViewHolder h = (ViewHolder)convertView.getTag();
        if (h == null) {
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        }

        fillViewHolder(h, position);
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
        // Ids are positions, so an item's id changes when an earlier item is removed.
        return position;
    }

    public void replaceItems(ArrayList newList) {
        // The list's contents are replaced in place rather than the reference being swapped, so
        // newList itself is not kept. A null newList makes addAll throw after the list has already
        // been cleared.
        items.clear();
        items.addAll(newList);
        this.notifyDataSetChanged();
    }
    public void appendItems(ArrayList newList) {
        // Adds the new items to the end of the list. Like the existing entries, they must be
        // StudentCommentItem objects.
        items.addAll(newList);
        this.notifyDataSetChanged();
    }

    /**
     * Holds one row's views. Each field is filled from the row view by ButterKnife.inject in the
     * constructor, using the id in its annotation.
     */
    static class ViewHolder {
        @InjectView(R.id.delete_iv_id)
        ImageView mDeleteIv;

        @InjectView(R.id.begin_edit_iv_id)
        ImageView mEditIv;

        @InjectView(R.id.swipe_btn_ll)
        LinearLayout mSwipeBtnLl;

        @InjectView(R.id.student_name_tv)
        TextView mStudentNameTv;

        @InjectView(R.id.comment_star_levl_rbv)
        RateBarView mCommentStarLevelRbv;

        @InjectView(R.id.professional_standard_tv_id)
        TextView mProfessionalStandardTv;

        @InjectView(R.id.teaching_skill_tv_id)
        TextView mTeachingSkillTv;

        @InjectView(R.id.teaching_attitude_tv_id)
        TextView mTeachingAttitudeTv;

        @InjectView(R.id.student_comment_tv)
        TextView mStudentCommentTv;

        @InjectView(R.id.course_schedule_tv)
        TextView mCourseScheduleTv;

        @InjectView(R.id.student_comment_time_tv)
        TextView mStudentCommentTimeTv;

        @InjectView(R.id.swipe)
        SwipeLayout mSwipeLl;

        @InjectView(R.id.comment_divider_view_id)
        View mCommentDividerV;

        @InjectView(R.id.content_fl)
        LinearLayout mContentFl;

        @InjectView(R.id.reply_layout)
        RelativeLayout mReplyLayout;

        @InjectView(R.id.reply_txt)
        TextView mReplyTxt;

        @InjectView(R.id.reply_divider)
        LinearLayout mReplyDivider;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

}
