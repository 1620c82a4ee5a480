/*
 * Shows the user's invited friends in a pull-to-refresh list under a title bar, filled from a
 * cached JSON object when one exists and then from paged server requests. onCreateView binds the
 * views, adds an empty-state header, builds the adapter and replays the cache; onViewCreated then
 * requests page 0. Each response is parsed into InvitedFriendModel objects and appended to
 * invitedFriends, which refreshList copies into the adapter on the UI thread. A page-0 response
 * clears the list, rewrites the cache and updates the empty state. Pull-down reloads page 0 and
 * load-more asks for the next page.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.search.SearchEmptyView;
import com.meltavex.teach.android.utils.JsonFileUtil;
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

/**
 * 我邀请的好友
 */
public class MyInvitedFriendsFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {

    /**
     * Filled by ButterKnife.inject in onCreateView, so both fields are null until the view is
     * created.
     */
    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;
    InvitedFriendsAdapter invitedFriendsAdapter;
    SearchEmptyView emptyView;
    LinearLayout emptyContainer;
    /**
     * Also the divisor onLoadMore uses to turn the adapter's item count into the next page number.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Holds every page received since the last page-0 load; the adapter keeps its own copy,
     * updated only through refreshList.
     */
    ArrayList invitedFriends = new ArrayList();
    Dialog dialog;
    /**
     * True while a pull-down refresh is in flight, which stops loadInvitedFriends from showing the
     * dialog; finishPullRefresh clears it.
     */
    boolean pullRefreshing = false;

    /**
     * Used for both server pages and cached data; identity is read as a long and narrowed to int.
     */
    final InvitedFriendModel parseInvitedFriend(JsonObject invitedFriendJson) {
        InvitedFriendModel invitedFriend = new InvitedFriendModel();
        invitedFriend.userId = invitedFriendJson.getLong("userId");
        invitedFriend.userName = invitedFriendJson.getString("userName");
        invitedFriend.identity = (int) invitedFriendJson.getLong("identity");
        // 以下又要把其中的url域提出来
        invitedFriend.largeUrl = invitedFriendJson.getString("largeUrl");
        invitedFriend.headUrl = invitedFriendJson.getString("headUrl");
        invitedFriend.tinyUrl = invitedFriendJson.getString("tinyUrl");
        invitedFriend.mainUrl = invitedFriendJson.getString("mainUrl");
        invitedFriend.xlargeUrl = invitedFriendJson.getString("xlargeUrl");
        return invitedFriend;
    }

    /**
     * Posts to the UI thread because it is called from the network callback, and does nothing once
     * the fragment has no activity. hasMore decides whether the load-more footer is shown.
     */
    final void refreshList(final boolean hasMore) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                invitedFriendsAdapter.setData(invitedFriends);
                if (hasMore) {
                    mFragmentListview.showLoadMoreFooter();
                } else {
                    mFragmentListview.hideLoadMoreFooter();
                }
            }
        });
    }

    /**
     * page is zero-based: page 0 replaces the list and the cache, later pages append.
     */
    private void loadInvitedFriends(final int page) {
        if (!pullRefreshing) {
            Methods.showDialog(getActivity(), dialog);
        }
        ServiceProvider.getMyInvitations(page, PAGE_SIZE, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // Dismissed on every response, including pull refreshes where it was never shown.
                Methods.dismissDialog(getActivity(), dialog);
                // A reply that is not an object skips parsing, after the dialog is dismissed.
                if (response instanceof JsonObject) {
                    JsonObject dataJson = (JsonObject) response;
                    // Only a result accepted by ServiceError.checkResult changes the list;
                    // otherwise the old items stay.
                    if (ServiceError.checkResult(dataJson)) {
                        ArrayList nextPageData = new ArrayList();
                        JsonObject data = dataJson.getJsonObject("data");
                        boolean hasMore = false;
                        if (data != null) {
                            // Only a flag of exactly 1 means more pages; without a data object
                            // hasMore stays false and nextPageData stays empty.
                            hasMore = (int) data.getLong("hasMore") == 1;
                            JsonArray invitations = data.getJsonArray("invitations");
                            if (invitations != null) {
                                int size = invitations.size();
                                for (int i = 0; i < size; ++i) {
                                    // Each element must be an object or the cast throws.
                                    JsonObject invitation = (JsonObject)invitations.get(i);
                                    nextPageData.add(parseInvitedFriend(invitation));
                                }
                            }
                        }
                        if (page == 0) {
                            invitedFriends.clear();
                            // Saved under the same key onCreateView reads, so the next open starts
                            // from this first page.
                            JsonFileUtil.saveJsonWithSuffix("InvitedFriends", null, data);
                        }
                        invitedFriends.addAll(nextPageData);
                        refreshList(hasMore);
                    }
                    // Runs even when checkResult rejects the result, so a failed first load with
                    // no items still shows the empty state.
                    if (page == 0) {
                        updateEmptyView();
                    }
                }
                // Called for every response so neither the refresh nor the load-more indicator is
                // left running.
                finishPullRefresh();
            }
        });

    }

    /**
     * Posted to the UI thread; it ends both indicators whichever one started the request.
     */
    final void finishPullRefresh() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                pullRefreshing = false;
                mFragmentListview.refreshComplete();
                mFragmentListview.loadMoreComplete();
            }
        });
    }

    /**
     * 更新空白页面，如果数据为空显示空白页面，否则不显示
     */
    final void updateEmptyView() {
        // emptyView is a list header, so hiding its container collapses it and showing it places
        // the tip above an empty list.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (invitedFriends.size() == 0) {
                    emptyView.setEmpty(true);
                    emptyContainer.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setEmpty(false);
                    emptyContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View createLeftView(Context context, ViewGroup viewRoot) {
        ImageView imageView = TitleBarUtils.createBackButton(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return imageView;
    }

    @Override
    public void setupLeftLayout(ViewGroup viewRoot) {

    }

    @Override
    public View createMiddleView(Context context, ViewGroup viewRoot) {
        TextView textView = TitleBarUtils.createTitleView(context);
        textView.setText(R.string.redpacket_myfriend_invitied_friends);
        return textView;
    }

    @Override
    public void setupMiddleLayout(ViewGroup viewRoot) {

    }

    @Override
    public View createRightView(Context context, ViewGroup viewRoot) {
        // The title bar gets no right-hand view.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_refresh_tb, null);
        // Must run before the injected fields are used below.
        ButterKnife.inject(this, view);
        mFragmentTb.setTitleBarListener(this);

        emptyView = (SearchEmptyView) inflater.inflate(R.layout.empty_search_tip, null);
        emptyContainer = (LinearLayout) emptyView.findViewById(R.id.empty_search_ll_tip);
        invitedFriendsAdapter = new InvitedFriendsAdapter(getActivity());
        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(emptyView);

        mFragmentListview.setAdapter(invitedFriendsAdapter);
        mFragmentListview.setOnPullDownListener(this);
        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);

        // Created once here and reused by every loadInvitedFriends call.
        dialog = Methods.createDialog(getActivity(), "数据获取中...");

        // 先读缓存
        JsonObject jsonData = (JsonObject)JsonFileUtil.loadJson("InvitedFriends");
        // The cache holds the data object saved by a page-0 response, so hasMore and invitations
        // sit at its top level.
        ArrayList loadData = new ArrayList();
        boolean hasMore = false;
        if (jsonData != null) {
            JsonArray invitations = jsonData.getJsonArray("invitations");
            hasMore = (int) jsonData.getLong("hasMore") == 1;
            if (invitations != null) {
                int size = invitations.size();
                for (int i = 0; i < size; ++i) {
                    JsonObject invitation = (JsonObject)invitations.get(i);
                    loadData.add(parseInvitedFriend(invitation));
                }
                // These cached items are dropped when the page-0 response clears invitedFriends.
                invitedFriends.addAll(loadData);
                refreshList(hasMore);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads page 0 once the views exist; pullRefreshing starts false, so the dialog is shown.
        loadInvitedFriends(0);
    }

    /**
     * 邀请好友model
     */
    class InvitedFriendModel {
        public long userId;
        public String userName;
        public int identity;
        public String largeUrl;
        public String headUrl;
        public String tinyUrl;
        public String mainUrl;
        public String xlargeUrl;
    }

    @Override
    public void onRefresh() {
        // Set before the request so no dialog appears over the pull gesture.
        pullRefreshing = true;
        loadInvitedFriends(0);
    }

    @Override
    public void onLoadMore() {
        pullRefreshing = false;
        // Pages are PAGE_SIZE long, so 40 items give page 2 (items 40 to 59) and 20 items give
        // page 1.
        loadInvitedFriends(invitedFriendsAdapter.getCount() / PAGE_SIZE);
    }


    /**
     * 邀请好友列表
     */
    class InvitedFriendsAdapter extends BaseAdapter {

        /**
         * Replaced as a whole by setData; never shares the fragment's list.
         */
        private ArrayList items = new ArrayList();

        private LayoutInflater layoutInflater;

        public InvitedFriendsAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Only headUrl is used; growing_head is shown while the image loads and when loading
         * fails.
         */
        private void bindView(ViewHolder viewHolder, int position) {
            InvitedFriendModel model = getInvitedFriend(position);
            viewHolder.mName.setText(model.userName);

            LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = R.drawable.growing_head;
            loadOptions.imageOnFail = R.drawable.growing_head;
            viewHolder.mHeadImg.loadImage(model.headUrl, loadOptions, null);


        }

        /**
         * Copies the references, so later changes to the passed list do not reach the adapter
         * until the next call.
         */
        public void setData(ArrayList loadData) {
            items.clear();
            items.addAll(loadData);
            notifyDataSetChanged();
        }

        public int getViewTypeCount() {
            return 1;
        }

        public InvitedFriendModel getInvitedFriend(int position) {
            return (InvitedFriendModel) items.get(position);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return getInvitedFriend(position);
        }


        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across data changes.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already carries its holder as its tag, set when it was first inflated
            // below.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = layoutInflater.inflate(R.layout.invited_friends_list_item_layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            bindView(viewHolder, position);
            return convertView;
        }
    }


    /**
     * Static, so it holds no reference to the fragment; injection fills both fields from the row
     * view.
     */
    static class ViewHolder {
        @InjectView(R.id.invited_friend_head_img)
        RoundedImageView mHeadImg;
        @InjectView(R.id.invited_friend_name)
        TextView mName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
