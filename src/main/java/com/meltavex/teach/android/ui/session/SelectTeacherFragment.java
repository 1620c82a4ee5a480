/*
 * Lets the user pick one of their teachers and sends that teacher's id, name and head image URL
 * back to the calling activity. On creation a "syncing" dialog appears, and loadTeachers reads the
 * stored TeacherModel rows into the shared teachers list through a database request, shows them,
 * then asks ServiceProvider for the server's list. teacherResponse clears the stored table,
 * replaces teachers with the parsed array and updates the adapter on the UI thread. After any
 * response it dismisses the dialog and ends the pull-down refresh. A collapsible header fills the
 * list when there are no teachers, and pulling down repeats only the network fetch.
 */
package com.meltavex.teach.android.ui.session;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.profile.Course;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTeacherFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {

    private View rootView;

    @InjectView(R.id.my_teacher_listview)
    RenrenPullToRefreshListView mMyTeacherListview;
    @InjectView(R.id.my_teacher_tb)
    TitleBar mMyTeacherTb;

    SelectTeacherAdapter adapter;
    /**
     * Shared by the database request and the network response; both replace its contents and then
     * pass it to the adapter, which copies it.
     */
    ArrayList teachers = new ArrayList<TeacherItem>();

    private LinearLayout emptyHeader;
    private LinearLayout emptyContent;
    // Size of the empty-state header shown when there are no teachers
    private static int emptyHeight = AppInfo.screenHeight - AppMethods.dip2px((int) (Methods.statusBarHeight / AppInfo.density) + 100);
    /**
     * Like emptyHeight, computed once when the class loads; showEmptyHeader recomputes both if the
     * screen size was not yet known then.
     */
    private static int emptyWidth = AppInfo.screenWidth;

    private LayoutInflater mInflater;

    Dialog dialog;

    /**
     * A pull-down repeats only the server fetch; teacherResponse ends the refresh animation when
     * the reply arrives.
     */
    @Override
    public void onRefresh() {
        ServiceProvider.getMyTeachers( teacherResponse);
    }

    @Override
    public void onLoadMore() {

    }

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
        view.setText(getActivity().getResources().getString(R.string.query_old_message_select_teacher));
        return view;
    }

    /**
     * Shows the stored teachers first and, when refresh is true, fetches from the server only
     * after they are on screen, so cached rows appear before the network reply.
     */
    private void loadTeachers(final boolean refresh) {
        BusinessDBInUiRequest access = new BusinessDBInUiRequest(null) {

            @Override
            public void onDbOperationFinishInUI(Object result, Object exception) {
                adapter.setTeachers((ArrayList) teachers);
                if (teachers.size() > 0) {
                    hideEmptyHeader();
                } else {
                    showEmptyHeader();
                }
                if(refresh) {
                    ServiceProvider.getMyTeachers( teacherResponse);
                }
            }

            @Override
            public Object dbOperation(Object exception) {
                // Rebuilds teachers from every stored TeacherModel row; an empty table leaves it
                // empty, which later shows the empty header.
                final List<TeacherModel> list = TeacherModel.listAll();
                teachers.clear();
                for(TeacherModel model : list) {
                    TeacherItem item = TeacherItem.fromModel(model);
                    teachers.add(item);
                }
                return null;
            }
        };
        BusinessDBEvent.sendDbRequest(access);
    }

    /**
     * Handles the server's teacher list; only a JsonObject that passes ServiceError.checkResult
     * changes any data, while other replies leave the current rows as they are.
     */
    INetResponse teacherResponse = new INetResponse() {
        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) response;
                if (ServiceError.checkResult(jsonObject)) {
                    JsonArray array = jsonObject.getJsonArray("data");

                    // On success the whole TeacherModel table is cleared before parsing. An empty
                    // or missing "data" array therefore empties the table and the rows on screen.
                    new Delete().from(TeacherModel.class).execute();
                    teachers = array != null ? TeacherItem.parseTeachers(array) : new ArrayList<TeacherItem>();
                    // If the fragment is no longer attached, getActivity returns null and the
                    // screen update is skipped; the parsed list is still stored in teachers.
                    final Activity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setTeachers(teachers);
                            if (teachers.size() > 0) {
                                hideEmptyHeader();
                            } else {
                                showEmptyHeader();
                            }
                        }
                    });
                }
            }
            // Runs for every reply, including failed ones, so the syncing dialog and the refresh
            // animation always end.
            Methods.dismissDialog(getActivity(), dialog);
            finishRefresh();
        }
    };

    /**
     * Posts through the UI handler so refreshComplete runs on that handler's thread, whichever
     * thread delivered the response.
     */
    final void finishRefresh() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mMyTeacherListview.refreshComplete();
            }
        });
    }

    /**
     * Grows the header to fill the area below the status bar. For example, a 75 px status bar at
     * density 3 gives 25 + 100 = 125 dp, which dip2px converts to pixels before it is subtracted
     * from the screen height.
     */
    final void showEmptyHeader() {
        if(emptyHeight == 0) {
            AppInfo.initScreenInfo(getActivity());
            emptyHeight = AppInfo.screenHeight - AppMethods.dip2px((int) (Methods.statusBarHeight / AppInfo.density) + 100);
            emptyWidth = AppInfo.screenWidth;
        }
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(emptyWidth, emptyHeight);
        emptyHeader.setLayoutParams(lp);
        emptyContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks the header to 0 by 0 and hides its content instead of removing it, so it stays
     * attached to the list and can be shown again.
     */
    final void hideEmptyHeader() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(0, 0);
        emptyHeader.setLayoutParams(lp);
        emptyContent.setVisibility(View.GONE);
    }

    /**
     * Reuses the no-message layout as the empty state and hides its select_people view, which this
     * screen does not use.
     */
    private View createEmptyHeader() {
        emptyHeader = (LinearLayout) mInflater.inflate(R.layout.chat_no_message_show, null);
        emptyContent = (LinearLayout) emptyHeader.findViewById(R.id.content);
        emptyHeader.findViewById(R.id.select_people).setVisibility(View.GONE);
        return emptyHeader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = inflater.inflate(R.layout.my_teacher_layout, null);
        ButterKnife.inject(this, rootView);
        mMyTeacherTb.setTitleBarListener(this);

        adapter = new SelectTeacherAdapter(getActivity());
        ((ListView)mMyTeacherListview.getRefreshableView()).setDivider(null);
        ((ListView)mMyTeacherListview.getRefreshableView()).addHeaderView(createEmptyHeader());
        mMyTeacherListview.setAdapter(adapter);
        mMyTeacherListview.setOnPullDownListener(this);
        // The dialog stays up until teacherResponse dismisses it after the first server reply.
        dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.syncing));
        Methods.showDialog(getActivity(), dialog);
        loadTeachers(true);

        return rootView;
    }

    class SelectTeacherAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        /**
         * The adapter's own copy, so later changes to the fragment's teachers only show after
         * setTeachers is called.
         */
        private ArrayList teachers = new ArrayList();
        private LoadOptions loadOptions = LoadOptions.createDefault();

        public SelectTeacherAdapter(Context context) {
            mContext = context;
            this.inflater = LayoutInflater.from(context);
            // The default icon appears while a head image loads and when loading it fails.
            loadOptions.imageOnFail = R.drawable.default_ic;
            loadOptions.imageOnLoading = R.drawable.default_ic;
        }

        public void setTeachers(ArrayList teachers) {
            this.teachers.clear();
            this.teachers.addAll(teachers);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return teachers.size();
        }

        @Override
        public Object getItem(int position) {
            return teachers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // A recycled view without a holder is the empty header, which the list may offer too.
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.select_teacher_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            final TeacherItem item = (TeacherItem) getItem(i);
            holder.mTeacherHead.loadImage(item.headUrl, loadOptions, null);
            holder.mTeacherName.setText(item.name);
            StringBuilder builder = new StringBuilder();
            // Each course name gets a trailing space, so courses Math and Art give "Math Art " and
            // no courses give an empty string, which is then placed into the teacher_info text.
            for(Course c : (List<Course>)item.courses) {
                builder.append(c.name);
                builder.append(" ");
            }
            holder.mTeacherInfo.setText(mContext.getResources().getString(R.string.teacher_info, builder.toString()));
            // Hides the divider under the last row only; rows are recycled, so every other row
            // must set it visible again.
            if(i == getCount() - 1) {
                holder.mBottomDivider.setVisibility(View.GONE);
            } else {
                holder.mBottomDivider.setVisibility(View.VISIBLE);
            }
            // Returns the teacher as a nested bundle under "teacher" with the keys teacher_id,
            // teacher_name and teacher_head, then closes the activity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putLong("teacher_id", item.teacherId);
                    extras.putString("teacher_name", item.name);
                    extras.putString("teacher_head", item.headUrl);
                    intent.putExtra("teacher", extras);
                    SelectTeacherFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                    SelectTeacherFragment.this.getActivity().finish();
                }
            });
            return view;
        }

        class ViewHolder {

            @InjectView(R.id.teacher_head)
            RoundedImageView mTeacherHead;
            @InjectView(R.id.teacher_name)
            TextView mTeacherName;
            @InjectView(R.id.teacher_info)
            TextView mTeacherInfo;
            @InjectView(R.id.bottom_divider)
            View mBottomDivider;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
