/*
 * Shows a pull-to-refresh list of courses from a cost-based teacher search, using search
 * parameters a caller sets beforehand. setSearchParams stores keyword, category, area and
 * location, and loadCourses sends them with the current page index and size. The response callback
 * parses each item into a Course, then posts the adapter update and the empty-state update to the
 * UI handler. A pull-down resets the page index to zero and reloads, so the result replaces the
 * list instead of extending it. onCreateView must run before loadCourses, because the dialog,
 * adapter and list are created there.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.search.Course;
import com.meltavex.teach.android.ui.search.CoursesAdapter;
import com.meltavex.teach.android.ui.search.SearchEmptyView;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

public class MatchCourseResultFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener {
    @InjectView(R.id.match_course_result_listview)
    RenrenPullToRefreshListView mListView;

    Dialog mDialog;
    CoursesAdapter adapter;

    private SearchEmptyView emptyView;
    private RoundedImageView emptyImage;
    private TextView emptyText;
    private TextView emptyActionText;
    /**
     * Page size is fixed at 20; page index 0 marks a first page, which clears the adapter before
     * adding rows.
     */
    private int pageSize = 20;
    int pageIndex = 0;
    boolean hasMore = false;

    /**
     * The keyword starts as an empty string rather than null; the other search fields stay null or
     * zero until setSearchParams runs.
     */
    String keyword = "";
    int categoryId;
    String area;
    LatLng location;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_match_course_result_fragment, null);
        ButterKnife.inject(this, v);

        // The pull-to-refresh widget wraps a plain ListView, and these settings on that inner view
        // remove dividers, fading edges and drawing caches.
        ListView listView = mListView.getRefreshableView();
        listView.setClipToPadding(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDrawingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        mListView.setOnPullDownListener(this);

        // The empty view is inflated separately, added beside the list and attached through
        // setEmptyView. It stays hidden until showEmptyState decides what to show.
        emptyView = (SearchEmptyView) inflater.inflate(R.layout.listview_empty_layout, null);
        emptyImage = (RoundedImageView) emptyView.findViewById(R.id.hwmessage_empty_image);
        emptyText = (TextView) emptyView.findViewById(R.id.hwmessage_empty_text);
        emptyActionText = (TextView) emptyView.findViewById(R.id.hwmessage_empty_action_text);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        mDialog = Methods.createDefaultDialog(getActivity());
        adapter = new CoursesAdapter(getActivity());
        mListView.setAdapter(adapter);
        return v;
    }

    /**
     * Picks the image, text and tap behaviour by error kind, then shows the empty view only when
     * the adapter has no rows. Before onCreateView has created the adapter, it does nothing.
     */
    final void showEmptyState(boolean isNetError) {
        if (adapter != null) {
            if (isNetError) {
                emptyImage.setImageResource(R.drawable.common_tip_icon_duh);
                emptyText.setText("网络不给力");
                emptyActionText.setVisibility(View.VISIBLE);
                // On a network error, tapping the empty view asks the list to refresh again.
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListView) {
                            mListView.autoRefresh();
                        }
                    }
                });
            } else {
                emptyImage.setImageResource(R.drawable.nomessage_list);
                emptyText.setText("没有找到相关结果");
                emptyActionText.setVisibility(View.GONE);
                emptyView.setOnClickListener(null);
            }

            if (adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                emptyView.setEmpty(false);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setEmpty(true);
            }
        }
    }

    /**
     * Both the refresh and the load-more indicators are cleared on the UI handler, whatever thread
     * the callback ran on. Nothing is posted once the fragment has no activity.
     */
    final void stopRefreshing() {
        if (getActivity() != null) {
            AppInfo.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                    mListView.onLoadMoreComplete();
                }
            });
        }
    }

    public void setSearchParams(String keyword, int categoryId, String area, LatLng location) {
        this.keyword = keyword;
        this.categoryId = categoryId;
        this.area = area;
        this.location = location;
    }

    /**
     * The dialog is shown only when one is requested and it is not already visible.
     */
    public void loadCourses(boolean showDialog) {
        if (showDialog && !mDialog.isShowing()) {
            Methods.showDialog(getActivity(), mDialog);
        }
        ServiceProvider.searchTeachersByCost(pageIndex, pageSize, keyword, categoryId, area, location, 2, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // A response that is not a JsonObject skips the list and empty-state updates but
                // still ends refreshing and dismisses the dialog.
                if (response instanceof JsonObject) {
                    final JsonObject jo = (JsonObject) response;
                    Log.d("dev", "ServiceError.isNetworkError(jo) " + ServiceError.isLoginExpired(jo));
                    // Only a successful result changes the adapter. A missing data array leaves
                    // the current rows in place.
                    if (ServiceError.checkResult(jo)) {
                        JsonArray data = jo.getJsonArray("data");
                        hasMore = jo.getBool("hasMore");
                        if (data != null) {
                            final JsonObject[] listJSON = new JsonObject[data.size()];
                            data.copyTo(listJSON);
                            final ArrayList<Course> courses = new ArrayList<Course>();
                            for (JsonObject json : listJSON) {
                                Course course = new Course();
                                course.parseTeacher(json);
                                courses.add(course);
                            }
                            // On page 0 the adapter is cleared first, so a refresh replaces the
                            // rows; any other page index appends to them.
                            AppInfo.getUIHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (pageIndex == 0) {
                                        adapter.clear();
                                    }
                                    adapter.addAll(courses);
                                }
                            });
                        }
                    }
                    // This runs for success and failure alike. It is posted after the adapter
                    // update on the same handler, so the row count it checks already includes the
                    // new courses.
                    AppInfo.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showEmptyState(ServiceError.isNetworkError(jo));
                        }
                    });
                }

                stopRefreshing();
                Methods.dismissDialog(getActivity(), mDialog);
            }
        });
    }

    /**
     * Resets to the first page so the reload replaces the list. No dialog is shown, because the
     * pull indicator already shows progress.
     */
    @Override
    public void onPullDownToRefresh() {
        pageIndex = 0;
        loadCourses(false);
    }

    @Override
    public void onPullUpToRefresh() {
        // No paging on pull-up.
    }
}
