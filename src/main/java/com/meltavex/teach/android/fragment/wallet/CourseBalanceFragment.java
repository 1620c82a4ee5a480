/*
 * Shows the user's purchased course packages in a pull-to-refresh list, either all of them or only
 * those for the teacher id passed in the arguments. On create, cached rows are read from the local
 * database and handed to the adapter. Once the view exists, page 0 is requested from the server
 * behind a loading dialog. Each successful page is added to the shared packages list, written back
 * to the database, and pushed into the adapter through a UI-thread post. A pull-down or a type-0
 * CoursePacketEvent restarts from page 0, while load-more asks for the page that follows the
 * packages already held.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.CoursePackageModel;
import com.meltavex.teach.android.fragment.personal.order.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.teacher.OrderCourseFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own title-bar source and as the list's pull listener, so onRefresh and onLoadMore
 * are called back here by the list view.
 */
public class CourseBalanceFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {

    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;

    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;

    /**
     * Sent with every request, and onLoadMore divides by it to work out the next page number.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Built in onCreate before any view exists, so the cached database load can push rows into it
     * before the list is even attached.
     */
    CourseBalanceAdapter adapter;
    /**
     * Starts true so the first page-0 response clears the cached rows from onCreate instead of
     * appending to them. stopRefreshing sets it false after each response, and onRefresh sets it
     * true again.
     */
    boolean isRefreshing = true;
    /**
     * Fragment-owned list that accumulates pages. The adapter copies it in setPackages, so edits
     * here show only after setPackages runs again.
     */
    ArrayList<CoursePackageModel> packages = new ArrayList<CoursePackageModel>();

    //如果它不为-1则显示的是给某个老师购买的课程包，否则显示的是所有课程包
    long teacherId = -1;

    @Override
    public View createLeftView(Context context, ViewGroup root) {
        ImageView leftView = TitleBarUtils.createBackView(context);

        // The back button finishes the whole hosting activity.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return leftView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup layout) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup root) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(R.string.couser_balance_title);

        return title;
    }

    @Override
    public void onTitleViewAttached(ViewGroup layout) {

    }

    @Override
    public View createRightView(Context context, ViewGroup root) {
        return null;
    }

    /**
     * Keeps its own copy of the rows. getView recycles row views through their ViewHolder tag, and
     * bindView rewires each row's text and clicks from the package at that position.
     */
    class CourseBalanceAdapter extends BaseAdapter {
        Context mContext;
        private ArrayList<CoursePackageModel> packages = new ArrayList<CoursePackageModel>();
        private LayoutInflater inflater;

        public CourseBalanceAdapter(Context mContext) {
            this.mContext = mContext;
            this.inflater = LayoutInflater.from(mContext);
        }

        class ViewHolder {
            @InjectView(R.id.course_balance_teacher_head)
            RoundedImageView mTeacherHead;

            @InjectView(R.id.course_balance_teacher_name)
            TextView mTeacherName;

            @InjectView(R.id.course_balance_page_status)
            TextView mCoursePageStatus;

            @InjectView(R.id.course_balance_course_name)
            TextView mCourseName;

            @InjectView(R.id.course_balance_course_page_name)
            TextView mCoursePageName;

            @InjectView(R.id.course_balance_course_page_during)
            TextView mCoursePageDuring;

            @InjectView(R.id.course_balance_title_layout)
            LinearLayout mCourseBalanceTitleLayout;

            @InjectView(R.id.course_balance_course_page_progress)
            TextView mCoursePageProgress;

            @InjectView(R.id.order_course_btn)
            Button mOrderAppointment;


            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

        /**
         * Called for both fresh and recycled rows, so every field and listener is set on each call
         * and nothing from the row's previous package survives.
         */
        private void bindView(ViewHolder holder, int position) {
            final CoursePackageModel model = getPackage(position);

            holder.mCourseName.setText(model.courseName);
            holder.mCoursePageName.setText(model.packageName);
            holder.mTeacherName.setText(model.teacherName);

            LoadOptions loadOptions = new LoadOptions();
            loadOptions.loadingImage = R.drawable.default_head;
            loadOptions.failedImage = R.drawable.default_head;
            // The default head image is shown both while loading and when loading fails, so a row
            // never shows a blank head.
            holder.mTeacherHead.loadImage(model.teacherHeadUrl, loadOptions, null);

            // Status 0 gets the highlight colour and an order-now button that opens
            // OrderCourseFragment for this teacher and course. Any other status gets a muted
            // colour and a buy-again button that opens BuyCoursePackageFragment.
            if(model.packageStatus == 0) {
                holder.mCoursePageStatus.setTextColor(getResources().getColor(R.color.choosed_text));
                holder.mOrderAppointment.setText(R.string.order_couse_now);
                holder.mOrderAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入预约界面
                        Bundle bundle = new Bundle();
                        bundle.putLong("teacher_id", model.teacherId);
                        bundle.putString("teacher_name", model.teacherName);
                        bundle.putString("teacher_head", model.teacherHeadUrl);
                        bundle.putInt("model_id", model.teachModelId);
                        bundle.putInt("course_id", model.courseId);
                        TerminalActivity.show(getActivity(),
                                OrderCourseFragment.class, bundle);
                    }
                });
            }else {
                holder.mCoursePageStatus.setTextColor(getResources().getColor(R.color.default_hair_color_2));
                holder.mOrderAppointment.setText(R.string.buy_again_course_page);
                holder.mOrderAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新购买
                        TeacherItem item = new TeacherItem();
                        item.headUrl = model.teacherHeadUrl;
                        item.teacherId = model.teacherId;
                        item.name = model.teacherName;

                        Bundle bundle = new Bundle();
                        // The teacher is passed as a TeacherItem built from the package's head
                        // URL, id and name, with direct_back false.
                        bundle.putSerializable("teacher", item);
                        bundle.putBoolean("direct_back", false);
                        bundle.putInt("course_id", model.courseId);
                        bundle.putInt("model_id", model.teachModelId);
                        TerminalActivity.show(mContext, BuyCoursePackageFragment.class, bundle);
                    }
                });
            }
            holder.mCoursePageStatus.setText(model.packageStatusName);
            holder.mCoursePageDuring.setText(getString(R.string.course_balance_during, model.totalTime));

            // Progress reads as running over total, e.g. runningTime 3 and totalTime 10 shows
            // 3/10.
            holder.mCoursePageProgress.setText(String.valueOf(model.runningTime) + "/" + String.valueOf(model.totalTime));

            // Tapping the header area opens the detail screen with the whole package serialized
            // under courseBalance.
            holder.mCourseBalanceTitleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("courseBalance", model);
                    TerminalActivity.show(mContext, CourseHourDetailFragment.class, bundle);
                }
            });
        }

        /**
         * Clears and then copies the given list, so this list and the fragment's stay separate
         * objects, and later edits to the fragment's list appear only after another call.
         */
        public void setPackages(ArrayList<CoursePackageModel> packages) {
            this.packages.clear();
            this.packages.addAll(packages);
            notifyDataSetChanged();
        }

        public CoursePackageModel getPackage(int position) {
            return packages.get(position);
        }

        @Override
        public int getCount() {
            return packages.size();
        }

        @Override
        public Object getItem(int position) {
            return getPackage(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so a row's id changes whenever rows shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_item_course_balance, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindView(viewHolder, position);
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        requestPage(0);
    }

    private void readArguments(Bundle args) {
        // A missing key leaves -1, the mode that shows every package.
        teacherId = args.getLong("teacherId", -1L);
    }

    @Override
    public void onLoadMore() {
        requestPage(packages.size() / PAGE_SIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }

        adapter = new CourseBalanceAdapter(getActivity());

        // The query runs in dbOperation, and its result reaches the fragment's list and the
        // adapter only in onDbOperationFinishInUI.
        BusinessDBEvent.sendDbRequest(new BusinessDBInUiRequest(null) {
            @Override
            public Object dbOperation(Object data) {
                return queryPackages(data);
            }

            @Override
            public void onDbOperationFinishInUI(Object param, Object result) {
                onDataLoaded(param, (List) result);
            }

            public void onDataLoaded(Object param, List list) {
                packages.clear();
                packages.addAll(list);
                adapter.setPackages(packages);
            }

            public List queryPackages(Object data) {
                // -1 means no teacher filter; any other id is matched against the teacher_id
                // column.
                if (teacherId == -1) {
                    return new Select().from(CoursePackageModel.class).execute();
                }
                return new Select().from(CoursePackageModel.class).where("teacher_id = ?", teacherId).execute();
            }
        });
    }

    LinearLayout emptyView;
    Dialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_course_balance, null);

        ButterKnife.inject(this, v);
        mFragmentTb.setTitleBarListener(this);

        // The empty state is a list header rather than the list's empty view, so it stays in the
        // list and updateEmptyView only toggles its visibility.
        View emptyLayout = inflater.inflate(R.layout.layout_empty_view, null);
        emptyView = (LinearLayout)emptyLayout.findViewById(R.id.empty_view);
        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(emptyLayout);
        // The header is added before setAdapter, which older ListView versions require.
        mFragmentListview.setAdapter(adapter);
        mFragmentListview.setOnPullDownListener(this);
        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);
        // Created here, shown in onViewCreated, and dismissed at the start of every response.
        dialog = Methods.createLoadingDialog(getActivity(), "数据获取中...");


        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isRefreshing is still true from its initializer, so this first response replaces the
        // cached rows.
        Methods.showDialog(getActivity(), dialog);
        requestPage(0);
    }

    /**
     * 发出请求并刷新数据
     */
    private void requestPage(final int pageNumber) {
        // Each request carries the teacher filter, the page number and PAGE_SIZE, and the callback
        // both fills the fragment's list and writes the page to the database.
        ServiceProvider.getCoursePackages(teacherId, pageNumber, PAGE_SIZE, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {

                // Dismissed before any check so the dialog closes whatever comes back. A
                // non-object response then returns at once, skipping the empty-view update and
                // stopRefreshing.
                Methods.dismissDialog(getActivity(), dialog);
                if (!(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject result = (JsonObject) jsonValue;
                // On a failed status, packages and the adapter stay as they were, but a page-0
                // response still rechecks the empty view and the list's indicators are still
                // stopped.
                if (ServiceError.isSuccess(result)) {
                    if (isRefreshing) {
                        packages.clear();
                    }
                    ArrayList<CoursePackageModel> list = new ArrayList<CoursePackageModel>();
                    JsonObject data = result.getJsonObject("data");
                    // Read from the top level of the result, not from data. A value of 0 hides the
                    // load-more footer in finishLoading.
                    int hasMore = (int)result.getLong("hasMore");
                    if (data != null) {
                        JsonArray array = data.getJsonArray("package");
                        if (array != null) {
                            int len = array.size();
                            for (int i = 0; i < len; i++) {
                                JsonObject json = (JsonObject) array.get(i);
                                list.add(parsePackage(json));
                            }
                        }
                    }
                    // The adapter sees these rows only when the setPackages posted by
                    // finishLoading runs.
                    packages.addAll(list);
                    final ArrayList<CoursePackageModel> finalList = list;
                    // Writes the page off the UI thread. On a refresh, stored rows missing from the
                    // new first page are deleted first, so they are dropped.
                    BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
                        @Override
                        public Object dbOperation(Object data) {
                            if (isRefreshing) {
                                List<CoursePackageModel> stored = new Select().from(CoursePackageModel.class).execute();
                                for (CoursePackageModel old : stored) {
                                    boolean kept = false;
                                    for (CoursePackageModel model : finalList) {
                                        // Rows are matched by stored row id. parsePackage reuses
                                        // the stored model for a known purchasePackageId, so a
                                        // kept package carries its row id, while a new one has
                                        // none until it is saved and so never matches.
                                        if (old.getId().equals(model.getId())) {
                                            kept = true;
                                        }
                                    }
                                    if (!kept) {
                                        old.delete();
                                    }
                                }
                            }
                            // A reused model's save updates its existing row, and a new model's
                            // save inserts one.
                            for (CoursePackageModel model : finalList) {
                                model.save();
                            }
                            return null;
                        }

                        @Override
                        public void onDbOperationFinish(Object param, Object result) {

                        }
                    });
                    finishLoading(hasMore);
                }
                // Only page-0 responses recheck the empty state, since later pages can only add
                // rows.
                if(pageNumber == 0){
                    updateEmptyView();
                }

                stopRefreshing();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CoursePacketEvent event) {
        // Type 0 triggers a full refresh from page 0; other types are ignored.
        if (event.type == 0) {
            onRefresh();
        }
    }

    final void stopRefreshing() {
        // Posted to the UI handler, so isRefreshing turns false only when the post runs. Both the
        // pull-down and the load-more indicators are ended, whichever one started the request.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                isRefreshing = false;
                mFragmentListview.refreshComplete();
                mFragmentListview.loadMoreComplete();
            }
        });
    }

    final void finishLoading(final int hasMore) {
        // Hands the accumulated list to the adapter on the UI thread, then shows the load-more
        // footer unless the server reported no more pages.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.setPackages(packages);
                if (hasMore == 0) {
                    mFragmentListview.hideLoadMore();
                } else {
                    mFragmentListview.showLoadMore();
                }
            }
        });
    }

    final void updateEmptyView() {
        // The count is checked when the post runs, not when it was queued.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (packages == null || packages.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

    }

    final CoursePackageModel parsePackage(JsonObject json) {
        // Reuses the stored model for the same purchasePackageId, so a later save updates that row
        // instead of adding a duplicate. Only a newly created model has coursePackageId set here.
        long id = json.getLong("purchasePackageId");
        CoursePackageModel model = CoursePackageModel.findByPackageId(id);
        if (model == null) {
            model = new CoursePackageModel();
            model.coursePackageId = id;
        }
        model.packageName = json.getString("packageName");
        model.courseName = json.getString("course");
        model.courseId = (int)json.getLong("courseId");
        model.packageStatusName = json.getString("packageStatusName");
        // Numeric fields are read as long and narrowed to int, and packageStatus picks the button
        // branch in bindView.
        model.packageStatus = (int)json.getLong("packageStatus");
        model.discount = (int)json.getLong("discount");
        model.canComment = (int)json.getLong("reviewStatus");
        model.totalTime = (int)json.getLong("packageTotalTime");
        model.runningTime = (int)json.getLong("packageRunningTime");
        model.purchaseMoney = json.getDouble("packageCost");
        model.discount = (int)json.getLong("discount");
        model.deposit = (int)json.getLong("deposit");
        model.packageRemainTime = (int)json.getLong("packageRemainTime");
        model.teacherId = (int)json.getLong("teacherId");
        model.teacherName = json.getString("teacherName");
        model.teacherHeadUrl = json.getString("headUrl");
        model.teachModel =json.getString("model");
        model.teachModelId = (int)json.getLong("modelId");
        model.canApplyRefund = (int)json.getLong("refunds");
        JsonArray array = json.getJsonArray("packageUsed");
        model.unitPrice = json.getDouble("price");
        // Without packageUsed, appointmentList keeps whatever the reused model already held, or
        // its default for a new model.
        if(array != null){
            model.appointmentList = array.toArray();
        }
        return model;
    }
}
