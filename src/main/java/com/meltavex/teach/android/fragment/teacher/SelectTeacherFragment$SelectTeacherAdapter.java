/*
 * Backs the teacher list with its own copy of TeacherItem entries and builds each row from it: a
 * round head image, the name, a line of course names and a divider that is hidden on the last row.
 * setItems replaces the copy and redraws the list, and each row's click handler returns that row's
 * teacher to the caller.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.personal.Course;

import java.util.ArrayList;
import java.util.List;

class SelectTeacherFragment$SelectTeacherAdapter extends BaseAdapter {
    final SelectTeacherFragment fragment;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * An owned copy, so later changes to the list passed to setItems only show after the next
     * setItems call.
     */
    private ArrayList<TeacherItem> items = new ArrayList();
    private LoadOptions options = LoadOptions.newOptions();

    public SelectTeacherFragment$SelectTeacherAdapter(SelectTeacherFragment selectTeacherFragment, Context context) {
        this.fragment = selectTeacherFragment;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // Both the placeholder and the failure image are the default head picture.
        this.options.stubImage = R.drawable.common_default_head;
        this.options.imageOnFail = R.drawable.common_default_head;
    }

    public void setItems(ArrayList<TeacherItem> arrayList) {
        this.items.clear();
        this.items.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SelectTeacherFragment$SelectTeacherAdapter$ViewHolder holder;
        TeacherItem teacherItem;
        StringBuilder stringBuilder;
        if (view != null && view.getTag() != null) {
            // Recycled rows already carry their holder as a tag, set when the row was first
            // inflated (the list may offer its empty header too, which has none).
            holder = (SelectTeacherFragment$SelectTeacherAdapter$ViewHolder) view.getTag();
        } else {
            view = this.inflater.inflate(R.layout.my_teacher_item, viewGroup, false);
            holder = new SelectTeacherFragment$SelectTeacherAdapter$ViewHolder(this, view);
            view.setTag(holder);
        }
        teacherItem = (TeacherItem) getItem(i);
        holder.mTeacherHead.loadImage(teacherItem.headUrl, this.options, null);
        holder.mTeacherName.setText(teacherItem.name);
        stringBuilder = new StringBuilder();
        // Each course name gets a trailing space, so courses A and B give "A B " and no courses
        // give an empty string inside teach_course.
        for (Course course : (List<Course>) teacherItem.courses) {
            stringBuilder.append(course.courseName).append(" ");
        }
        holder.mTeacherInfo.setText(this.mContext.getResources().getString(R.string.teach_course, stringBuilder.toString()));
        // With three items, only position 2 hides its divider; because rows are recycled, every
        // other position must set it visible again.
        if (i == getCount() - 1) {
            holder.mBottomDivider.setVisibility(View.GONE);
        } else {
            holder.mBottomDivider.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so that a recycled row returns the teacher it now
        // shows, not the one it was inflated for.
        view.setOnClickListener(new SelectTeacherFragment$SelectTeacherAdapter$1(this, teacherItem));
        return view;
    }
}
