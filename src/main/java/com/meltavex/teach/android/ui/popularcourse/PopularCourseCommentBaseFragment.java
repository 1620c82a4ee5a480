/*
 * Base screen for a pull-to-refresh list of student comments under a title bar with a back arrow.
 * onCreateView binds the views and wires the adapter, onViewCreated shows the empty state and
 * calls loadData(true), and pull-down and load-more call loadData with true and false. A subclass
 * implements loadData; handleCommentsResponse parses a result and posts the list update, and
 * finishRefresh posts the end of the list's loading state, both onto the UI thread.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public abstract class PopularCourseCommentBaseFragment extends BaseFragment
        implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {

    /**
     * Created in onCreateView and read by the posted Runnables, so they depend on the view having
     * been created.
     */
    PopularCourseCommentAdapter adapter;
    @InjectView(R.id.popular_course_comment_tb)
    TitleBar popularCourseCommentTb;
    @InjectView(R.id.course_table_item_detail_rrvl)
    RenrenPullToRefreshListView commentRrptrlv;
    @InjectView(R.id.popular_course_content_sl)
    LinearLayout contentLl;
    @InjectView(R.id.popular_course_empty_ll)
    LinearLayout emptyLl;

    @Override
    public View createLeftView(Context context, ViewGroup container) {
        ImageView imageView = TitleBarUtils.createBackView(context);
        imageView.setOnClickListener(new PopularCourseCommentBaseFragment$1(this));
        return imageView;
    }

    @Override
    public void onLeftClick(ViewGroup container) {

    }

    /**
     * Posting keeps the list's completion calls on the main thread whichever thread the subclass
     * calls this from.
     */
    protected void finishRefresh(final boolean refresh) {
        AppInfo.getUiHandler().post(new PopularCourseCommentBaseFragment$4(this, refresh));
    }

    @Override
    public View createCenterView(Context context, ViewGroup container) {
        TextView textView = TitleBarUtils.createTitleView(context);
        textView.setText("家长点评");
        return textView;

    }

    @Override
    public void onCenterClick(ViewGroup container) {

    }

    @Override
    public View createRightView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular_course_comment, container, false);
        ButterKnife.inject(this, view);
        popularCourseCommentTb.setTitleBarListener(this);
        commentRrptrlv.setOnPullDownListener(this);
        // The activity is the adapter's Context for inflating rows, reading resources, building
        // the delete dialog and starting the edit screen.
        adapter = new PopularCourseCommentAdapter(getActivity());
        commentRrptrlv.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsManager.getInstance().recordStat(1309);
    }

    /**
     * Called with true on view creation and on pull-down and with false on load-more; the refresh
     * flag it passes on decides whether handleCommentsResponse replaces or appends and which
     * completion call finishRefresh makes.
     */
    public abstract void loadData(boolean refresh);

    /**
     * A null result returns with nothing posted, so the list and the empty state keep their
     * current look.
     */
    protected void handleCommentsResponse(JsonObject result, boolean refresh) {
        if (result == null) {
            return;
        }

        JsonArray comments = result.getJsonArray("comments");
        ArrayList items = new ArrayList();
        // A missing comments array is treated like an empty one; each element is cast to
        // JsonObject, so a non-object entry throws here.
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                JsonObject value = (JsonObject) comments.get(i);
                StudentCommentItem item = new StudentCommentItem();
                item.parseFullJson(value);
                items.add(item);
            }
        }
        // Example: a load-more page with 0 items posts PopularCourseCommentBaseFragment$3, which
        // does nothing since refresh is false; a refresh with 3 items posts
        // PopularCourseCommentBaseFragment$2, which replaces the list.
        if (items.size() > 0) {
            AppInfo.getUiHandler().post(new PopularCourseCommentBaseFragment$2(this, refresh, items));
        } else {
            AppInfo.getUiHandler().post(new PopularCourseCommentBaseFragment$3(this, refresh, items));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 防止加载出来就弹出键盘
        contentLl.setFocusable(true);
        contentLl.setFocusableInTouchMode(true);
        contentLl.requestFocus();
        // The empty layout stays shown until the first non-empty page swaps it for the content.
        emptyLl.setVisibility(View.VISIBLE);
        contentLl.setVisibility(View.GONE);
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

}
