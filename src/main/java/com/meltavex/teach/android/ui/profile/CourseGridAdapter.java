/*
 * Shows courses as a grid of name cells, each styled as selected or unselected from a map of
 * course id to Boolean. The adapter never changes that map itself; taps only go to the listener,
 * and the cells change style only when the map changes and the grid is redrawn. setCourses
 * replaces the courses and triggers the redraw.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseGridAdapter extends BaseAdapter {

    private List<Course> courses = new ArrayList<Course>();
    /**
     * Keys are course ids boxed as Long, and values are Booleans; the default empty map shows
     * every course as unselected.
     */
    private Map selectedMap = new HashMap();
    private Context mContext;

    /**
     * onClick calls this with no null check, so it must be set before any cell can be tapped.
     */
    OnChangeSelectedListenner listener;

    public CourseGridAdapter(Context context) {
        mContext = context;
    }

    public interface OnChangeSelectedListenner {
        public void onSelectedChanged(Course course);
    }

    public void setOnChangeSelectedListener(OnChangeSelectedListenner l) {
        listener = l;
    }

    public void setSelectedMap(Map map) {
        selectedMap = map;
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
            convertView = inflater.inflate(R.layout.item_course_grid, null);
            viewHolder = new ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Course course = courses.get(position);
        // Long.valueOf(course.id) means map keys must be Longs: id 7 matches key 7L but not an
        // Integer 7. A course counts as selected only if its key is present and maps to true. Both
        // branches set the background, text colour and selected state, so a recycled cell keeps
        // nothing from its earlier course.
        if(selectedMap.containsKey(Long.valueOf(course.id)) && ((Boolean)selectedMap.get(Long.valueOf(course.id))).booleanValue()){
            viewHolder.mNameTv.setBackgroundResource(R.drawable.btn_class_selected);
            viewHolder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.note_talent_filter_bg));
            viewHolder.mNameTv.setSelected(true);
        }else{
            viewHolder.mNameTv.setBackgroundResource(R.drawable.ta_next_course_item_bg);
            viewHolder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.bottom_bar_text_color_normal));
            viewHolder.mNameTv.setSelected(false);
        }
        viewHolder.mNameTv.setText(course.name);
        // Attached again on every bind so that the tap reports the course now at this position.
        viewHolder.mNameTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                listener.onSelectedChanged(course);

            }
        });
        return convertView;
    }

    /**
     * Copies the given courses into the adapter's own list and redraws.
     */
    public void setCourses(List<Course> courses) {
        this.courses.clear();
        this.courses.addAll(courses);
        this.notifyDataSetChanged();
    }

    static class ViewHolder {

        final CourseGridAdapter adapter;
        @InjectView(2131230885)
        TextView mNameTv;

        ViewHolder(CourseGridAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }
    }

}
