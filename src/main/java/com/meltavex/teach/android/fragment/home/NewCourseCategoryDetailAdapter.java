/*
 * Lists courses as single-text rows. setCourses copies the given list into the adapter's own
 * ArrayList. A row shows the buye string for type 1 courses and the course's FE text otherwise. It
 * is marked selected when FE equals the name given to setName, and a tap on the text passes that
 * row's Course to the registered OnChildItemClickListener.
 */
package com.meltavex.teach.android.fragment.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.personal.Course;

import java.util.ArrayList;
import java.util.List;

public class NewCourseCategoryDetailAdapter extends BaseAdapter {
    /**
     * Owned copy that setCourses clears and refills, so the caller's list is never held.
     */
    private ArrayList courses = new ArrayList();
    private Context context;
    private String name;
    
    public void setName(String name) {
    this.name = name;
}

    public NewCourseCategoryDetailAdapter(Context context) {
        this.context = context;
    }
    OnChildItemClickListener listener;
    
    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InnerChildHolder holder;
        if(convertView == null){
            holder = new InnerChildHolder();
            // Inflated without a parent, then filled by Butter Knife through InnerChildHolder's
            // annotated field.
            convertView = View.inflate(context, R.layout.item_category_child, null);
            ButterKnife.inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (InnerChildHolder) convertView.getTag();
        }
        final Course course = (Course) courses.get(position);
        if(course.type == 1){
            holder.name.setText(R.string.buye);
        }else{
            holder.name.setText(course.FE);
        }
        // A fresh listener is set on every bind so a recycled row reports the Course it now shows.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered.
                if(listener != null){
                    listener.onChildItemClick(course);
                }
            }
        });
        // Selection is compared against FE even for type 1 rows that display the fixed string, and
        // it is left untouched while name is empty or null.
        if(!TextUtils.isEmpty(name)){
	        if(name.equals(course.FE)){
	            holder.name.setSelected(true);
	        }else{
	            holder.name.setSelected(false);
	        }
        }
        return convertView;
    }
    
    public interface OnChildItemClickListener{
        public void onChildItemClick(Course course);
    }
    
    class InnerChildHolder {
        @InjectView(R.id.name)
        public TextView name;
    }

	public void setCourses(List courses) {
		this.courses.clear();
		// Null or empty input leaves the list empty but still notifies, so shown rows disappear.
		if (courses != null && courses.size() > 0) {
			this.courses.addAll(courses);
		}
		notifyDataSetChanged();
	}
}
