/*
 * Shows the chosen courses as a grid of name cells, all drawn with the same unselected edit style.
 * setCourses replaces the contents, and removeCourse drops one course; both trigger a redraw.
 */
package com.meltavex.teach.android.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

import java.util.ArrayList;

public class CourseSelectedGridAdapter extends BaseAdapter {

    private ArrayList<Course> courses = new ArrayList<Course>();
    private Context mContext;

    public CourseSelectedGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * List.remove uses Course.equals, so any Course with the same id removes the first matching
     * entry; when no entry matches, the list is unchanged but the grid is still redrawn.
     */
    public void removeCourse(Course course) {
        courses.remove(course);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_selected_course, null);
            viewHolder = new ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every cell gets the same background, colour and unselected state, which also resets any
        // styling left on a recycled cell.
        viewHolder.mNameTv.setBackgroundResource(R.drawable.btn_edit_course_info);
        viewHolder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.bottom_bar_text_color_normal));
        viewHolder.mNameTv.setSelected(false);
        viewHolder.mNameTv.setText(courses.get(position).name);
        return convertView;
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list.
     */
    public void setCourses(ArrayList<Course> courses) {
        this.courses.clear();
        this.courses.addAll(courses);
        this.notifyDataSetChanged();
    }

    static class ViewHolder {

        final CourseSelectedGridAdapter adapter;
        @InjectView(2131230885)
        TextView mNameTv;

        ViewHolder(CourseSelectedGridAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }

}
