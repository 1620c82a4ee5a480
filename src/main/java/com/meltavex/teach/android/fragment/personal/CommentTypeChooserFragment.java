/*
 * Shows a teacher's comments in a pull-to-refresh list and lets the user pick one, which
 * CommentContentAdapter returns as the activity result. onCreateView binds the views, adds a
 * header and an empty-state view as list headers, reads teacher_id and type from the arguments,
 * and loads page 0. loadComments requests a page through ServiceProvider. Its callback parses
 * StudentCommentItem entries, replaces or appends adapter data by page, and sets the header title;
 * on a failed status it clears the list and shows the empty view. The shared hasMore flag, set by
 * each successful response, decides whether load-more is offered.
 */
package com.meltavex.teach.android.fragment.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.teacher.SearchEmpyView;
import com.meltavex.teach.android.fragment.teacher.detail.StudentCommentItem;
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
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;

public class CommentTypeChooserFragment extends Fragment implements ITitleBar, OnPullDownListener {

    private long teacherId;
    /**
     * Comment category taken from the arguments. The values 10 and 20 pick different header titles
     * in onCreateView.
     */
    private int type;

    View mHeaderView;
    SearchEmpyView emptyView;
    TextView headerTitle;
    View headerContainer;

    @InjectView(R.id.personal_title_bar)
    TitleBar mTitleBar;

    @InjectView(R.id.comment_content_list)
    RenrenPullToRefreshListView mCommentContentList;

    /**
     * Sent as the page size with each request, and also the divisor that turns the item count into
     * the next page number.
     */
    private int pageSize = 20; // 每页大小
    /**
     * Written by each successful response and read when the load-more footer is updated, so it
     * keeps its old value after a failed response.
     */
    boolean hasMore = false;
    CommentContentAdapter contentAdapter;

    /**
     * Shown by non-silent loads and dismissed at the start of every response.
     */
    Dialog dialog;

    @Override
    public void setupTitleBar(ViewGroup titleBar) {
    }

    @Override
    public View getMiddleView(Context context, ViewGroup titleBar) {
        TextView titleTv = TitleBarUtils.createTitleTextView(context);
        titleTv.setText(R.string.teacher_detail_comment);
        return titleTv;
    }

    @Override
    public void updateTitleBar(ViewGroup titleBar) {

    }

    @Override
    public View getRightView(Context context, ViewGroup titleBar) {
        return null;
    }

    @Override
    public View getLeftView(Context context, ViewGroup titleBar) {
        ImageView backIv = TitleBarUtils.createIconView(getActivity());
        backIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return backIv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_comment_type_chooser, null);
        ButterKnife.inject(this, contentView);

        mTitleBar.setTitleBarListener(this);
        mCommentContentList.setOnPullDownListener(this);

        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.string_simple_dialog_tip));

        mHeaderView = inflater.inflate(R.layout.view_comment_header, null);
        headerContainer = mHeaderView.findViewById(R.id.comment_header_info);
        headerTitle = (TextView) mHeaderView.findViewById(R.id.course_comment_text);
        ((ListView) mCommentContentList.getRefreshableView()).addHeaderView(mHeaderView, null, false);
        // 设置空页面
        emptyView = (SearchEmpyView) inflater.inflate(R.layout.view_empty_view, null);
        ((ListView) mCommentContentList.getRefreshableView()).addHeaderView(emptyView, null, false);
        // The empty view is added as a non-selectable header like the one above it, and tapping it
        // starts a list refresh.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentContentList != null) {
                    mCommentContentList.startRefresh();
                }
            }
        });

        // Without arguments, teacherId and type stay 0, the header title is left as the layout
        // sets it, and the request goes out for teacher 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherId = bundle.getLong("teacher_id");
            type = bundle.getInt("type");
            // This title is only the initial one; a non-empty page 0 response overwrites it.
            if (type == 10) {
                headerTitle.setText(R.string.course_comment_text);
            } else if (type == 20) {
                headerTitle.setText(R.string.whole_comment_text);
            }

        }

        contentAdapter = new CommentContentAdapter(this);
        mCommentContentList.setAdapter(contentAdapter);

        // The first load shows the loading dialog; pull-to-refresh later reloads page 0 without
        // it.
        loadComments(0, false);

        return contentView;
    }

    private void loadComments(final int page, boolean silently) {
        if (!silently) {
            Methods.showDialog(getActivity(), dialog);
        }

        INetResponse response = new INetResponse() {

            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {

                // Dismissed before any check, so the dialog closes on every response, including
                // non-object values and failures.
                Methods.dismissDialog(getActivity(), dialog);
                if (jsonValue instanceof JsonObject) {
                    JsonObject obj = (JsonObject) jsonValue;

                    if (ServiceError.isSuccess(obj)) {
                        JsonObject data = obj.getJsonObject("data");
                        // Parsing and list updates are skipped once the fragment is no longer
                        // alive, but the footer update below still runs.
                        if (Methods.isFragmentAlive(CommentTypeChooserFragment.this)) {
                            JsonArray array = data.getJsonArray("comments");
                            final ArrayList<StudentCommentItem> list = new ArrayList<StudentCommentItem>();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    JsonObject courseObj = (JsonObject) array.get(i);
                                    StudentCommentItem course = new StudentCommentItem();
                                    course.parseTeachComment(courseObj);
                                    list.add(course);
                                }
                            }

                            long temp = data.getNum("hasMore");
                            // Only the value 1 means more pages; 0 or any other value hides
                            // load-more.
                            hasMore = (int) temp == 1 ? true : false;

                            // Posted with runOnUiThread, so the adapter and header are changed on
                            // the UI thread.
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // An empty page changes nothing: the existing rows stay and
                                    // the empty view is not switched on.
                                    if (list.size() > 0) {
                                        // Page 0 replaces the adapter data, and later pages append
                                        // to it.
                                        if (page == 0) {
                                            // On page 0, a single item of type 20 sets the
                                            // whole-comment title. Anything else, such as two
                                            // items or one course item, sets the course-comment
                                            // title, overriding the title chosen from the
                                            // arguments.
                                            if (list.size() == 1 && list.get(0).type == 20) {
                                                headerTitle.setText(R.string.whole_comment_text);
                                            } else {
                                                headerTitle.setText(R.string.course_comment_text);
                                            }
                                            contentAdapter.setData(list);
                                        } else {
                                            contentAdapter.appendData(list);
                                        }
                                        emptyView.setEmpty(false);
                                        headerContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    } else {
                        // A failed status clears the list, hides the header info, and shows the
                        // empty view marked as empty.
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                contentAdapter.setData(new ArrayList<StudentCommentItem>());
                                headerContainer.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setEmpty(true);
                            }
                        });
                    }

                }

                // Runs for every response. It shows or hides the load-more footer from hasMore and
                // ends both the refresh and load-more indicators. The getActivity check skips this
                // once the fragment is detached.
                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {

                            if (hasMore) {
                                mCommentContentList.showLoadMore();
                            } else {
                                mCommentContentList.hideLoadMore();
                            }
                            mCommentContentList.finishRefresh();
                            mCommentContentList.finishLoadMore();
                        }

                    }
                });

            }
        };

        ServiceProvider.getCommentList(teacherId, page, pageSize, 1, response);
    }

    @Override
    public void onRefresh() {
        // Reloads the first page without showing the loading dialog, so page 0 replaces the
        // current rows.
        loadComments(0, true);
    }

    @Override
    public void onLoadMore() {
        // Derives the next page from the loaded count. For example, 40 items with pageSize 20
        // request page 2, the third page counting from 0.
        int page = contentAdapter.getCount() / pageSize;
        loadComments(page, false);
    }
}
