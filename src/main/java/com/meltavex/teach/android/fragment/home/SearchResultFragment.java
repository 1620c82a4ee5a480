/*
 * Shows paged teacher search results in a pull-to-refresh list, with a red-packet tip header and a
 * custom empty view. search stores the query in fields and calls the service. The response
 * callback posts list clearing, row adds and the empty-state update to the UI handler in that
 * order, then ends the refresh and load-more state. onRefresh and onLoadMore reissue the query
 * last stored by search, starting from the field defaults, with page 0 or the next page.
 * onCreateView creates the views, adapter and dialog that every later callback uses.
 */
package com.meltavex.teach.android.fragment.home;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.teacher.SearchEmpyView;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareRequestDataUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class SearchResultFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener {
    @InjectView(R.id.home_recommend_listview)
    protected RenrenPullToRefreshListView mListView;
    private View rootView;
    SearchTeacherResultAdapter adapter;
    Dialog dialog;

    //分页相关
    private int pageSize = 20;
    /**
     * Zero-based page last requested: onLoadMore increments it before searching, and a failed
     * response for that page rolls it back by one.
     */
    private int pageIndex = 0;

    //查询条件
    private String keyword = "";
    private int sortType = 1;
    private int sortOrder = 2;
    private int minLevel = 0;
    private String city = "";
    private boolean filterOnline = false;
    private int category = 0;
    /**
     * Set from the response's hasMore flag; stopLoading's posted runnable reads it to enable or
     * disable load-more.
     */
    boolean hasMore = false;
    private LatLng location = null;

    //红包
    TextView txtGetRedPacket;
    TextView txtTipRedPacket;

    //当前用户是否登录
    private boolean loggedIn;

    /**
     * Copies the query into fields so onRefresh and onLoadMore can repeat it; location is not part
     * of this and changes only through setLocation.
     */
    private void setSearchParams(int pageIndex,
                                 String keyword,
                                 int category,
                                 int sortType,
                                 int sortOrder,
                                 boolean filterOnline,
                                 int minLevel,
                                 String city) {
        this.keyword = keyword;
        this.category = category;
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        this.pageIndex = pageIndex;
        this.filterOnline = filterOnline;
        this.minLevel = minLevel;
        this.city = city;
    }

    SearchEmpyView emptyView;
    RoundedImageView emptyImage;
    TextView emptyText;
    TextView retryButton;

    /**
     * Sets up the empty view either for a network failure, where a click restarts the refresh, or
     * for no results, then keeps it visible only when the adapter has no rows. Example: a network
     * error with 5 rows already loaded sets the error texts, but the final count check hides the
     * view again.
     */
    final void updateEmptyState(boolean networkLost) {
        if (adapter != null) {
            if (networkLost) {
                emptyImage.setImageResource(R.drawable.renrentongxue_xxyugao_bg_quesheng);
                emptyText.setText("网络不给力");
                retryButton.setVisibility(View.VISIBLE);
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListView != null) {
                            mListView.startRefresh();
                        }
                    }
                });
            } else {
                emptyImage.setImageResource(R.drawable.renrentongxue_xxyugao_bg_meiyouxinxi);
                emptyText.setText("没有找到相关老师");
                retryButton.setVisibility(View.GONE);
                emptyView.setOnClickListener(null);
            }
            // This visibility is provisional; the row-count check below decides the final state.
            emptyView.setVisibility(View.VISIBLE);
        }

        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            emptyView.setEmpty(false);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmpty(true);
        }
    }

    /**
     * Skipped when the fragment has no activity; otherwise the list calls are posted to the UI
     * handler, queued after any posts the response callback made before calling this.
     */
    final void stopLoading() {
        if (getActivity() != null) {
            AppInfo.getUiHandler().post(new Runnable() {

                public void run() {
                    if (hasMore) {
                        mListView.enableLoadMore();
                    } else {
                        mListView.disableLoadMore();
                    }
                    mListView.notifyLoadMoreComplete();
                    mListView.notifyRefreshComplete();
                }
            });
        }
    }

    /**
     * Stores the query, shows the loading dialog unless silent, and requests one page of pageSize
     * rows; location comes from the field, not from a parameter.
     */
    public void search(final int page,
                       String keyword,
                       int category,
                       int sortType,
                       int sortOrder,
                       boolean filterOnline,
                       int minLevel,
                       String city,
                       boolean silent) {

        setSearchParams(page, keyword, category, sortType, sortOrder, filterOnline, minLevel, city);

        if (!silent) {
            Methods.showDialog(getActivity(), dialog);
        }

        ServiceProvider.searchTeachers(page,
                pageSize,
                keyword,
                category,
                sortType,
                sortOrder,
                filterOnline,
                minLevel,
                city,
                location,
                new INetResponse() {

                    // A response that is not a JSON object skips straight to stopLoading and
                    // dialog dismissal and leaves the list unchanged.
                    @Override
                    public void a(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            final JsonObject jo = (JsonObject) response;
                            Log.d("lee", "ServiceError.isNetworkError(jo) " + ServiceError.isNetworkError(jo));
                            if (!ServiceError.noError(jo)) {
                                AppInfo.getUiHandler().post(new Runnable() {

                                    public void run() {
                                        // Rolls back a failed load-more so the next onLoadMore
                                        // retries the same page; the pageIndex == page check
                                        // leaves pageIndex alone once a newer request has changed
                                        // it. Example: pages 0 and 1 are loaded, onLoadMore sets
                                        // 2, the failure restores 1. Page 0 is never rolled back.
                                        if (page > 0 && pageIndex == page) {
                                            pageIndex = page - 1;
                                        }
                                        updateEmptyState(ServiceError.isNetworkError(jo));
                                    }
                                });
                            } else {
                                // hasMore is stored before stopLoading posts its runnable, so that
                                // runnable reads this response's value.
                                JsonArray array = jo.getJsonArray("data");
                                hasMore = jo.getBool("hasMore");

                                if (array != null) {
                                    //第一页要清空listview
                                    if (page == 0) {
                                        // The clear is posted before the row adds, so handler
                                        // queue order makes a first-page result replace the old
                                        // rows instead of appending to them.
                                        AppInfo.getUiHandler().post(new Runnable() {

                                            public void run() {
                                                adapter.clear();
                                            }
                                        });
                                    }

                                    // Each row is parsed and added in its own posted runnable, so
                                    // every adapter change runs on the UI handler in response
                                    // order.
                                    JsonObject[] jsonObjectArray = new JsonObject[array.size()];
                                    array.toArray(jsonObjectArray);

                                    for (final JsonObject item : jsonObjectArray) {
                                        AppInfo.getUiHandler().post(
                                                new Runnable() {
                                                    public void run() {
                                                        adapter.add(HomeRecommendTeacherDataModel
                                                                .parse(item));
                                                    }
                                                });
                                    }
                                }

                                // Posted after the row adds, so the empty check counts the rows
                                // just added.
                                AppInfo.getUiHandler().post(new Runnable() {

                                    public void run() {
                                        updateEmptyState(ServiceError.isNetworkError(jo));
                                    }
                                });
                            }
                        }

                        // Runs for every response, error or success, ending both loading
                        // indicators and dismissing the dialog even when a silent search never
                        // showed it.
                        stopLoading();
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result, null);
        // Must come before the list setup below, which dereferences mListView.
        ButterKnife.inject(this, rootView);

        ViewGroup parentView = (ViewGroup) rootView.getParent();
        // The tuning applies to the inner ListView wrapped by the pull-to-refresh view.
        ListView listView = (ListView) mListView.getRefreshableView();
        listView.setClipToPadding(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDrawingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        mListView.setOnPullDownListener(this);

        //add tip
        View header = inflater.inflate(R.layout.layout_search_result_header, null);
        txtTipRedPacket = (TextView) header.findViewById(R.id.txt_tip_get_red_packet);
        // The img src is resolved by getImageGetter, which parses it as an integer drawable id.
        txtTipRedPacket.setText(Html.fromHtml("带有 <img src='2130837949'/> 表示该老师支持红包抵扣课时费", getImageGetter(), null));
        txtGetRedPacket = (TextView) header.findViewById(R.id.txt_get_red_packet);
        txtGetRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRedPacketClick();
            }
        });
        // Added as a list header, so the tip scrolls above the adapter's rows.
        listView.addHeaderView(header);

        emptyView = (SearchEmpyView) inflater.inflate(R.layout.layout_search_result_empty, null);
        emptyImage = (RoundedImageView) emptyView.findViewById(R.id.iv_bg);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_content);
        retryButton = (TextView) emptyView.findViewById(R.id.tv_button);
        // The ListView switches to emptyView when the adapter is empty; it starts hidden, and
        // updateEmptyState sets its image and texts.
        listView.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        adapter = new SearchTeacherResultAdapter(getActivity());
        mListView.setAdapter(adapter);


        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.common_loading));
        // Shown as soon as the view is created; only the search response callback dismisses it.
        Methods.showDialog(getActivity(), dialog);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //登录成功
        if (UserInfo.getInstance().isLogin()) {
            // Share data loads only on the change from logged out to logged in, not on every
            // resume.
            if (!loggedIn) {
                ShareDataHelper.getInstance().loadShareData();
            }
            loggedIn = true;
        } else {
            loggedIn = false;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 0, which makes the response callback clear the adapter
        // first.
        pageIndex = 0;
        search(pageIndex, keyword, category, sortType, sortOrder, filterOnline, minLevel, city, true);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; a failed response rolls it back.
        pageIndex = pageIndex + 1;
        search(pageIndex, keyword, category, sortType, sortOrder, filterOnline, minLevel, city, true);
    }

    /**
     * Affects only later searches and starts no request.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    public Html.ImageGetter getImageGetter() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Sizes the icon to 1.5 times the divider height dimension and takes the width
                // from the truncated aspect ratio. Example: a 40x30 drawable gives (int)(40/30f) =
                // 1, so the width equals the height; a ratio below 1 gives 0, so the intrinsic
                // width is used.
                int height = (int) (getResources().getDimension(R.dimen.list_item_divider_height) * 1.5);
                // A non-numeric src makes parseInt throw NumberFormatException.
                int resId = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(resId);
                int width = (int) ((float) d.getIntrinsicWidth() / d.getIntrinsicHeight()) * height;
                d.setBounds(0, 0, width == 0 ? d.getIntrinsicWidth() : width, height);
                return d;
            }
        };
    }

    /**
     * When logged out, starts sign-in from this fragment; when logged in, fetches the invite
     * packets and the invite code, both passed the shared loading dialog.
     */
    void onRedPacketClick() {
        if (!loggedIn) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareRequestDataUtil.fetchInvitePackets(getActivity(), dialog);
            ShareRequestDataUtil.fetchInviteCode(getActivity(), dialog);
        }
    }
}
