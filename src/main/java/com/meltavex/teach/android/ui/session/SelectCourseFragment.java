/*
 * Shows a fixed list of appointment items passed in through the fragment arguments and returns the
 * tapped row's position to the calling activity. onCreateView inflates the layout, binds the views
 * and hooks the title bar to this fragment's ITitleBar callbacks. It then hands the list stored
 * under key "course" to the adapter, which keeps its own copy. Pull-to-refresh is turned off, so
 * the rows never change after creation. A tap checks the row's box, sets RESULT_OK with an "index"
 * extra and finishes the activity.
 */
package com.meltavex.teach.android.ui.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.courses.CourseTeachingMethod;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public class SelectCourseFragment extends Fragment implements ITitleBar {

    private View rootView;

    @InjectView(R.id.my_teacher_listview)
    RenrenPullToRefreshListView mMyTeacherListview;
    @InjectView(R.id.my_teacher_tb)
    TitleBar mMyTeacherTb;

    private SelectTeacherAdapter adapter;
    /**
     * Starts as an empty list so the field is never null; when arguments exist it is replaced by
     * the deserialized list, otherwise the adapter stays empty and no rows show.
     */
    private ArrayList courses = new ArrayList<AppointmentItem>();

    @Override
    public void onLeftLayoutCreated(ViewGroup viewGroup) {

    }

    @Override
    public void onMiddleLayoutCreated(ViewGroup viewGroup) {

    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Back button that finishes the hosting activity without calling setResult, so the caller gets
     * the activity's default result rather than an "index" extra.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        ImageView view = TitleBarUtils.createBackButton(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        TextView view = TitleBarUtils.createTitleView(context);
        view.setText(getActivity().getResources().getString(R.string.query_old_message_select_course));
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_teacher_layout, null);
        ButterKnife.inject(this, rootView);
        // Registers this fragment so the title bar can ask it for the back button and title view
        // built below.
        mMyTeacherTb.setTitleBarListener(this);

        adapter = new SelectTeacherAdapter(getActivity());
        mMyTeacherListview.setRefreshEnabled(false);
        mMyTeacherListview.setAdapter(adapter);
        ((ListView)mMyTeacherListview.getRefreshableView()).setDivider(null);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // The bundle must hold a list under "course": if it does not, getSerializable yields
            // null and setCourses throws in addAll.
            courses = (ArrayList) bundle.getSerializable("course");
            adapter.setCourses(courses);
        }
        return rootView;
    }

    class SelectTeacherAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        private ArrayList courses = new ArrayList();

        public SelectTeacherAdapter(Context context) {
            mContext = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the items into the adapter's own list instead of keeping the caller's list, then
         * asks the list view to redraw.
         */
        public void setCourses(ArrayList courses) {
            this.courses.clear();
            this.courses.addAll(courses);
            notifyDataSetChanged();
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
            // The position serves as the id, so ids only stay stable while the list is not
            // replaced.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;

            // Recycled rows reuse the holder stored in their tag; new rows are inflated and get a
            // holder that binds its three child views once.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.select_course_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            AppointmentItem item = (AppointmentItem) getItem(i);
            holder.mCourseName.setText(item.teacherName);
            StringBuilder builder = new StringBuilder();
            // Joins each teaching method's modelName with the "、" separator and adds none after
            // the last, so methods A, B and C read "A、B、C" and an empty list gives an empty
            // string.
            for(int j = 0; j < item.teachingMethods.size(); j++) {
                CourseTeachingMethod method = (CourseTeachingMethod) item.teachingMethods.get(j);
                builder.append(method.modelName);
                if( j != item.teachingMethods.size() - 1) {
                    builder.append("、");
                }
            }
            holder.mTeachMethod.setText(builder.toString());
            // The final copy lets the anonymous listener reach this row's holder; i is final too,
            // so each listener reports the position it was bound for, and every rebind replaces
            // it.
            final ViewHolder finalHolder2 = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder2.mCourseChecked.setChecked(true);
                    Intent intent = new Intent();
                    // The caller gets the row's position as "index"; since rows are never
                    // reordered it equals the item's position in the "course" list.
                    intent.putExtra("index", i);
                    SelectCourseFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                    SelectCourseFragment.this.getActivity().finish();
                }
            });
            return view;
        }

        class ViewHolder {

            @InjectView(R.id.course_name)
            TextView mCourseName;
            @InjectView(R.id.teach_method)
            TextView mTeachMethod;
            @InjectView(R.id.course_checked)
            CheckBox mCourseChecked;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
