/*
 * Shows the teachers that match the parent screen's criteria in a pull-to-refresh list, with an
 * empty-state view. The parent sets the criteria through setSearchParams and then calls
 * requestData. The response callback fills the adapter, updates hasMore and the empty state, and
 * ends the refresh indicators. A pull-down resets to page 0 and requests again without the dialog.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.search.SearchEmptyView;
import com.meltavex.teach.android.ui.search.SearchTeacherResultAdapter;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MatchTeacherResultFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener {

    @InjectView(R.id.profile_match_fragment_course_list)
    RenrenPullToRefreshListView mListView;

    SearchTeacherResultAdapter adapter;
    /**
     * Set from the hasMore field of each accepted response.
     */
    boolean hasMore = false;
    private int pageSize = 20;
    /**
     * Page to request. A value of 0 also tells the response handler to clear the adapter before
     * adding rows; onPullDownToRefresh is the only place that changes it, setting it to 0.
     */
    int pageIndex = 0;
    String courseNames = "";
    int matchGradeId;
    String matchSubjectId;
    LatLng location;

    private SearchEmptyView emptyView;
    private RoundedImageView emptyImage;
    private TextView emptyText;
    private TextView emptyActionText;

    /**
     * Created and shown in onCreateView. requestData calls isShowing on it, so the view must be
     * created before the first request.
     */
    Dialog mDialog;

    /**
     * Does nothing before onCreateView has made the adapter and the empty views. The flag picks
     * either the retry variant (action text visible, and a click pulls down to refresh) or the
     * plain variant with no click handler.
     */
    final void showEmptyState(boolean isNetworkError) {
        if (adapter != null) {
            if (isNetworkError) {
                emptyImage.setImageResource(R.drawable.search_empty_wifi);
                emptyText.setText("网络不给力");
                emptyActionText.setVisibility(View.VISIBLE);
                emptyView.setOnClickListener(new MatchTeacherResultFragment$3(this));
            } else {
                emptyImage.setImageResource(R.drawable.search_empty_default);
                emptyText.setText("没有找到相关结果");
                emptyActionText.setVisibility(View.GONE);
                emptyView.setOnClickListener(null);
            }

            // Visibility follows the adapter's row count: 0 rows gives VISIBLE and setEmpty(true),
            // while 1 or more gives GONE and setEmpty(false).
            if (adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                emptyView.setEmpty(false);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setEmpty(true);
            }
        }
    }

    final void onLoadFinished() {
        // Posts the indicator reset only while the fragment is attached to an activity.
        if (getActivity() != null) {
            AppInfo.getUiHandler().post(new MatchTeacherResultFragment$2(this));
        }
    }

    public void setSearchParams(String courseNames, int matchGradeId, String matchSubjectId, LatLng location) {
        this.courseNames = courseNames;
        this.matchGradeId = matchGradeId;
        this.matchSubjectId = matchSubjectId;
        this.location = location;
    }

    /**
     * The flag decides only whether to show the loading dialog, and only when it is not already
     * showing. The search always asks for pageIndex with pageSize 20, using the parameters last
     * set.
     */
    public void requestData(boolean isCanBeCancel) {
        if (isCanBeCancel && !mDialog.isShowing()) {
            Methods.showDialog(getActivity(), mDialog);
        }
        ServiceProvider.searchMatchTeachers(pageIndex, pageSize, courseNames, matchGradeId, matchSubjectId, location, 1, new MatchTeacherResultFragment$1(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_match_course_result_teacher, null);
        ButterKnife.inject(this, view);

        // Tunes the inner ListView: no dividers, no fading edge, and no drawing or scrolling
        // cache.
        ListView realListView = (ListView) mListView.getRefreshableView();

        realListView.setClipToPadding(false);
        realListView.setHeaderDividersEnabled(false);
        realListView.setDrawingCacheEnabled(false);
        realListView.setFadingEdgeLength(0);
        realListView.setScrollingCacheEnabled(false);
        realListView.setHeaderDividersEnabled(false);
        realListView.setFooterDividersEnabled(false);
        realListView.setDividerHeight(0);

        // The empty view is added next to the inner list in the same parent and registered as the
        // list's empty view. It starts hidden until showEmptyState decides.
        emptyView = (SearchEmptyView) inflater.inflate(R.layout.search_empty, null);
        emptyImage = (RoundedImageView) emptyView.findViewById(R.id.search_empty_image);
        emptyText = (TextView) emptyView.findViewById(R.id.search_empty_text);
        emptyActionText = (TextView) emptyView.findViewById(R.id.search_empty_action_text);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) realListView.getParent()).addView(emptyView);
        realListView.setEmptyView(emptyView);
        mListView.setOnPullDownListener(this);

        adapter = new SearchTeacherResultAdapter(getActivity());
        mListView.setAdapter(adapter);

        // A dialog is shown as soon as the view exists; the response handler dismisses it.
        mDialog = Methods.createDefaultDialog(getActivity());
        Methods.showDialog(getActivity(), mDialog);

        return view;
    }

    @Override
    public void onPullDownToRefresh() {
        // Restarting at page 0 makes the response replace the rows. Passing false keeps the dialog
        // off, since the pull indicator is already showing.
        pageIndex = 0;
        requestData(false);
    }

    @Override
    public void onPullUpToRefresh() {
    }

}
