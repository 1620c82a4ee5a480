/*
 * Lists the friends the user has invited in a pull-to-refresh list, 20 per page. onCreateView
 * builds the views and first shows any cached page-0 data read from a JSON file; onViewCreated
 * then requests page 0 from the server. The response callback parses each invitation into a model,
 * appends it to invitedFriends and posts UI updates to the main-thread handler. Pull-down reloads
 * page 0, load-more requests the next page, and the refreshing flag decides whether the loading
 * dialog appears.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.meltavex.teach.android.fragment.teacher.SearchEmpyView;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;

public class MyInvitedFriendsFragment extends Fragment implements ITitleBar,
        OnPullDownListener {
    /**
     * Plain holder for one invitation's fields as read by toInvitedFriendModel; the adapter
     * displays only userName and headUrl.
     */
    class InvitedFriendModel {
        public String headUrl;
        public int identity;
        public String largeUrl;
        public String mainUrl;
        public String tinyUrl;
        public long userId;
        public String userName;
        public String xlargeUrl;
    }

    private class InvitedFriendsAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList items = new ArrayList();

        public InvitedFriendsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Fills a row with the name text and the avatar loaded from headUrl, showing the default
         * head drawable while loading and if the load fails.
         */
        private void bindView(ViewHolder holder, int position) {
            InvitedFriendModel model = getModel(position);
            holder.mName.setText(model.userName);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            holder.mHeadImg.loadImage(model.headUrl, options, null);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getModel(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public InvitedFriendModel getModel(int position) {
            return (MyInvitedFriendsFragment.InvitedFriendModel) items
                    .get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Recycled rows carry their ViewHolder in the tag set below, so the child views are
            // looked up only once per row.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(
                        R.layout.fragment_invited_friends_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            bindView(viewHolder, position);

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Copies the given elements into the adapter's own list, so later edits to invitedFriends
         * show only at the next call.
         */
        public void setItems(ArrayList list) {
            items.clear();
            items.addAll(list);

            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        @InjectView(R.id.head_img)
        RoundedImageView mHeadImg;

        @InjectView(R.id.name)
        TextView mName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

  	/**
  	 * Page size sent with every request, and the divisor onLoadMore uses to derive the next page
  	 * number.
  	 */
  	private final int PAGE_SIZE = 20;

  	@InjectView(R.id.fragment_tb)
  	TitleBar mFragmentTb;
  	
  	@InjectView(R.id.fragment_listview)
  	RenrenPullToRefreshListView mFragmentListview;

  	SearchEmpyView searchEmptyView;
  	
  	LinearLayout emptyLayout;
  	
  	/**
  	 * True while a pull-down refresh is in flight, and loadPage then skips the modal loading
  	 * dialog. finishLoading resets it.
  	 */
  	boolean refreshing = false;
  	
    InvitedFriendsAdapter adapter;
    
    Dialog dialog;
    
    /**
     * All friends loaded so far across pages, in request order; the adapter receives its contents
     * through updateList.
     */
    ArrayList invitedFriends = new ArrayList();
    
  	public MyInvitedFriendsFragment() {
  	}

    /**
     * Numbers arrive via getNum and are narrowed to int for identity; the image URLs are copied as
     * strings without checks.
     */
    final InvitedFriendModel toInvitedFriendModel(JsonObject jsonObject) {
        InvitedFriendModel user = new InvitedFriendModel();
        user.userId = jsonObject.getNum("userId");
        user.userName = jsonObject.getString("userName");
        user.identity = (int) jsonObject.getNum("identity");

        user.largeUrl = jsonObject.getString("largeUrl");
        user.headUrl = jsonObject.getString("headUrl");
        user.tinyUrl = jsonObject.getString("tinyUrl");
        user.mainUrl = jsonObject.getString("mainUrl");
        user.xlargeUrl = jsonObject.getString("xlargeUrl");
        return user;
    }
  	
    /**
     * Posted to the UI handler because the network callback calls it and it touches views. hasMore
     * decides whether the list offers its load-more control.
     */
    final void updateList(final boolean hasMore) {
        AppInfo.getUiHandler().post(new Runnable() {
            public void run() {
                adapter.setItems(invitedFriends);
                if (hasMore) {
                    mFragmentListview.showLoadMore();
                } else {
                    mFragmentListview.hideLoadMore();
                }
            }
        });
    }

    /**
     * page is zero-based: page 0 replaces the list and the cache, and any other page appends to
     * what is already loaded.
     */
    private void loadPage(final int page) {
        if (!refreshing)
            Methods.showDialog(getActivity(), dialog);
        
        ServiceProvider.getInvitedFriends(page, PAGE_SIZE, new INetResponse() {
            public void onResponse(INetRequest req, JsonValue response) {
                Methods.dismissDialog(getActivity(), dialog);
                if (response instanceof JsonObject) {
                    JsonObject responseObject = (JsonObject) response;
                    if (ServiceError.noError(responseObject)) {
                        ArrayList list = new ArrayList();
                        boolean hasMore = false;
                        JsonObject dataObject = responseObject.getJsonObject("data");
                        if (dataObject != null) {
                            // hasMore is true only when the field equals 1, so 1 shows load-more
                            // and 0 hides it; with no data object it stays false.
                            hasMore = ((int) dataObject
                                    .getNum("hasMore")) == 1 ? true : false;
                            JsonArray jsonArray = dataObject
                                    .getJsonArray("invitations");
                            if (jsonArray != null) {
                                for (int i = 0, size = jsonArray.size(); i < size; ++i) {
                                    list.add(toInvitedFriendModel((JsonObject) jsonArray
                                            .get(i)));
                                }
                            }
                        }
                        // Page 0 drops earlier entries before the append below. It also saves the
                        // raw data object under the InvitedFriends key, which onCreateView reads
                        // on the next start.
                        if (page == 0) {
                            invitedFriends.clear();
                            JsonFileUtil.writeJson("InvitedFriends", null,
                                    dataObject);
                        }
                        invitedFriends.addAll(list);
                        updateList(hasMore);
                    }
                    // The empty state is rechecked only after page 0. It runs even when
                    // ServiceError reports an error, using whatever list is held.
                    if (page == 0)
                        updateEmptyState();
                    finishLoading();
                }

            }
        });
    }

    /**
     * Clears the refreshing flag and ends both the pull-down and load-more indicators on the UI
     * thread, whichever was active.
     */
    final void finishLoading() {
        AppInfo.getUiHandler().post(new Runnable() {
            public void run() {
           		refreshing = false;
                mFragmentListview.onRefreshComplete();
                mFragmentListview.onLoadMoreComplete();
            }
        });
    }

    /**
     * With no friends, the empty view in the list header is marked empty and its nodata layout is
     * shown; otherwise that layout is hidden.
     */
    final void updateEmptyState() {
        AppInfo.getUiHandler().post(new Runnable() {
            public void run() {
                if (invitedFriends.size() == 0) {
                    searchEmptyView.setEmpty(true);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    searchEmptyView.setEmpty(false);
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }
  	
	@Override
	public View createLeftView(Context context, ViewGroup parent) {
	    ImageView backView = TitleBarUtils.createIconView(context);
	    backView.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            getActivity().finish();
	        }
	    });
	    return backView;
	}

	@Override
	public void onLeftViewBound(ViewGroup parent) {

	}

	@Override
	public View createCenterView(Context context, ViewGroup parent) {
	    TextView view = TitleBarUtils.createTitleTextView(context);
	    view.setText(R.string.invited_friends);

	    return view;
	}

	@Override
	public void onCenterViewBound(ViewGroup parent) {

	}
	
  @Override
  public View createRightView(Context context, ViewGroup parent) {
      // No right-hand title bar view on this screen.
      return null;
  }
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
      View parent = inflater.inflate(R.layout.fragment_invited_friends, null);
      ButterKnife.inject(this, parent);
      
      mFragmentTb.setTitleBarListener(this);
      
      searchEmptyView = (SearchEmpyView) inflater.inflate(
              R.layout.search_empty_layout, null);

      emptyLayout = (LinearLayout) searchEmptyView
              .findViewById(R.id.nodata_layout);

      adapter = new InvitedFriendsAdapter(getActivity());
      // 空数据视图作为列表头部
      ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(searchEmptyView);
   
      mFragmentListview.setAdapter(adapter);
      mFragmentListview.setOnPullDownListener(this);
      // 去掉listview的分割线
      ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);

      dialog = Methods.createLoadingDialog(getActivity(), "数据获取中...");
      
      // Cached page-0 data object from the last successful page-0 load, shown right away so the
      // list is filled before the request returns.
      JsonValue jo = JsonFileUtil.readJson("InvitedFriends");

      ArrayList l = new ArrayList();

      if (jo != null) {

          // Parsed the same way as in loadPage: hasMore equal to 1 means more pages, and each
          // invitations entry becomes a model.
          JsonObject dataObject = (JsonObject) jo;
          boolean hasMore = false;

          JsonArray jsonArray = dataObject.getJsonArray("invitations");

          hasMore = ((int) dataObject.getNum("hasMore")) == 1 ? true
                  : false;
          if (jsonArray != null) {
              for (int i = 0, size = jsonArray.size(); i < size; ++i) {
                  l.add(toInvitedFriendModel((JsonObject) jsonArray
                          .get(i)));
              }
              invitedFriends.addAll(l);
              updateList(hasMore);
          }
      }

      return parent;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      
      // Starts the network load after the view exists, so the callback finds the list and adapter
      // set up.
      loadPage(0);
  }
  
	@Override
	public void onRefresh() {
		// Set before loadPage so the loading dialog is skipped for pull-down.
		refreshing = true;
		
		loadPage(0);
	}

  @Override
  public void onLoadMore() {
	  refreshing = false;
	  
      // Next zero-based page from the loaded count: 40 items give 40 / 20 = page 2, and because
      // the division truncates, 45 items also give page 2.
      loadPage(adapter.getCount() / PAGE_SIZE);
  }
}
