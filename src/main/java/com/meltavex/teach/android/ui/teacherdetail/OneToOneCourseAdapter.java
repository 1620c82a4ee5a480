/*
 * Array-backed adapter that shows each TeacherBaseInfo.CourseInfo as a row with the course name,
 * its cost and a divider. getView inflates a row once, keeps its views in a ViewHolder on the tag
 * and rebinds that holder on reuse.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meltavex.teach.android.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class OneToOneCourseAdapter extends ArrayAdapter {
    private Context mContext;

    public OneToOneCourseAdapter(Context context) {
        super(context, R.layout.one_to_one_course_item);
        mContext = context;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    static class ViewHolder{
        @InjectView(R.id.course_name_tv) TextView courseNameTv;
        @InjectView(R.id.course_cost_tv) TextView coursePriceTv;
        @InjectView(R.id.one_to_one_divider_v) View oneToOneDividerV;

        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The divider shows under every row but the last: with three items, positions 0 and 1 show it
     * and position 2 hides it.
     */
    private void bindView(ViewHolder holder, int position){
        TeacherBaseInfo.CourseInfo eachItem = (TeacherBaseInfo.CourseInfo)getItem(position);
        holder.courseNameTv.setText(eachItem.courseName);
        // The cost is shown as its plain String.valueOf text, with no currency or formatting
        // added.
        holder.coursePriceTv.setText(String.valueOf(eachItem.courseCost));
        if (position < getCount() - 1) {
            holder.oneToOneDividerV.setVisibility(View.VISIBLE);
        } else {
            holder.oneToOneDividerV.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.one_to_one_course_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        bindView(holder, position);
        return convertView;
    }
}
