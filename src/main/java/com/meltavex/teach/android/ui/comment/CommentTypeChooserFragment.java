/*
 * Shows a teacher's paged list of student comment entries in a pull-to-refresh list and lets the
 * user pick one. The pick returns its purchase id, type, course text and any existing comment to
 * the calling activity as a RESULT_OK result. onCreateView builds the views, reads teacher_id and
 * type from the arguments and loads page 0; onRefresh reloads page 0 and onMore loads the next
 * page, all through loadComments. The network callback parses StudentCommentItem objects, posts
 * view updates to the UI thread, and ends by posting the list's load-complete calls, with the
 * hasMore flag carrying the server's paging answer between them.
 */
package com.meltavex.teach.android.ui.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.search.SearchEmptyView;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentTypeChooserFragment extends Fragment implements OnPullDownListener, ITitleBar {
	
	@InjectView(R.id.title_bar)
	TitleBar mTitleBar;
	
	@InjectView(R.id.comment_type_chooser_content)
	RenrenPullToRefreshListView mCommentContentList;
	
	View headerContainer;
	TextView headerTitle;
	CommentContentAdapter contentAdapter;
	Dialog dialog;
	View mHeaderView;
	SearchEmptyView emptyView;
	/**
	 * Written by the network callback and read by the runnable it posts. It keeps its previous
	 * value when a reply is not a successful JSON object.
	 */
	boolean hasMore = false;
	
	private long teacherId;
	private int type;
	/**
	 * Page size sent to the server; it is also the divisor that turns the item count into the next
	 * page number.
	 */
	private int pageSize = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comment_type_chooser_fragment, null);
		ButterKnife.inject(this, view);
		mTitleBar.setTitleBarListener(this);
		mCommentContentList.setOnPullDownListener(this);
		dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.loading));
		mHeaderView = inflater.inflate(R.layout.comment_type_chooser_header, null);
		headerContainer = mHeaderView.findViewById(R.id.header_container);
		headerTitle = (TextView) mHeaderView.findViewById(R.id.title);
		((ListView)mCommentContentList.getRefreshableView()).addHeaderView(mHeaderView, null, false);
		emptyView = (SearchEmptyView) inflater.inflate(R.layout.search_result_no_data, null);
		((ListView)mCommentContentList.getRefreshableView()).addHeaderView(emptyView, null, false);
		// Tapping the empty-state view asks the list to auto-refresh, which gives the user a retry
		// after an empty or failed load.
		emptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCommentContentList != null) {
					mCommentContentList.autoRefresh();
				}
			}
		});
		Bundle bundle = getArguments();
		if (bundle != null) {
			// type sets the initial header title: 10 and 20 pick different strings, and any other
			// value leaves the layout's text. The first loaded page may replace this title.
			teacherId = bundle.getLong("teacher_id");
			type = bundle.getInt("type");
			if(type == 10 /* TODO: constant */) {
				headerTitle.setText(R.string.comment_type_chooser_fragment_header_title);
			}else if(type == 20 /* TODO: constant */) {
				headerTitle.setText(R.string.comment_type_chooser_fragment_forcast_header_title);
			}
		}
		contentAdapter = new CommentContentAdapter();
		mCommentContentList.setAdapter(contentAdapter);
		loadComments(0, false);
		
		return view;
	}
	

	@Override
	public View getLeftView(Context context, ViewGroup container) {
		ImageView back = TitleBarUtils.createBackView(getActivity());
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return back;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup container) {
		TextView titleView = TitleBarUtils.createTitleView(context);
		titleView.setText(R.string.comment_type_chooser_fragment_title);
		return titleView;
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void initMiddleContainer(ViewGroup container) {
		
	}

	@Override
	public void initLeftContainer(ViewGroup container) {
		
	}

	@Override
	public void onRefresh() {
		loadComments(0, true);
	}

	@Override
	public void onMore() {
		// Uses the adapter's own count, which excludes the two list headers. With 40 items and
		// pageSize 20, this requests page 2.
		loadComments(contentAdapter.getCount() / pageSize, false);
	}
	
	/**
	 * Page 0 replaces the adapter contents and any other page appends; refreshOnly only controls
	 * whether the loading dialog is shown. The fourth argument to getPreSTComments is always 1.
	 */
	private void loadComments(final int page, boolean refreshOnly) {
		if (!refreshOnly) {
			Methods.showDialog(getActivity(), dialog);
		}
		ServiceProvider.getPreSTComments(teacherId, page, pageSize, 1, new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				// The dialog is dismissed first on every reply, including refreshes that never
				// showed it.
				Methods.dismissDialog(getActivity(), dialog);
				if (response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					if (ServiceError.checkResult(result)) {
						JsonObject data = result.getJsonObject("data");
						// Parsing is skipped once the fragment is no longer active, but the
						// completion runnable below is still posted.
						if (Methods.isFragmentActive(CommentTypeChooserFragment.this)) {
							JsonArray items = data.getJsonArray("comments");
							final ArrayList<StudentCommentItem> comments = new ArrayList<StudentCommentItem>();
							if (items != null) {
								for (int i = 0; i < items.size(); i++) {
									JsonObject commentData = (JsonObject) items.get(i);
									StudentCommentItem commentItem = new StudentCommentItem();
									commentItem.parseFullJson(commentData);
									comments.add(commentItem);
								}
							}
							// Any hasMore value other than 1, after the int cast, means there are
							// no more pages.
							hasMore = (int) data.getNum("hasMore") == 1 ? true : false;
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A successful but empty page leaves the list, the header and
									// the empty view as they were.
									if (comments.size() > 0) {
										if (page == 0) {
											// On page 0, a result of exactly one type-20 entry
											// switches the header to the forecast title. Anything
											// else uses the regular title, which overrides the
											// title chosen from the arguments.
											if (comments.size() == 1 && comments.get(0).type == 20) {
											    headerTitle.setText(R.string.comment_type_chooser_fragment_forcast_header_title);
											}else{
											    headerTitle.setText(R.string.comment_type_chooser_fragment_header_title);
											}
											contentAdapter.setItems(comments);
										}else {
											contentAdapter.appendItems(comments);
										}
										emptyView.setEmpty(false);
										headerContainer.setVisibility(View.VISIBLE);
					                }
								}
							});
							
						}
					} else {
						// A reply that fails ServiceError.checkResult empties the list, hides the
						// header and shows the empty state. A reply that is not a JsonObject
						// changes none of these.
						AppInfo.getUiHandler().post(new Runnable() {
							@Override
							public void run() {
								if (Methods.isFragmentActive(CommentTypeChooserFragment.this)) {
									contentAdapter.setItems(new ArrayList<StudentCommentItem>());
									headerContainer.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
									emptyView.setEmpty(true);
								}
							}
						});
					}
				}
				
				// Posted for every reply, so that while the activity exists the refresh and
				// load-more indicators stop and auto-fetch follows the latest hasMore.
				AppInfo.getUiHandler().post(new Runnable() {
					@Override
					public void run() {
						if (getActivity() != null) {
							if (hasMore) {
								mCommentContentList.enableAutoFetchMore();
							}else{
								mCommentContentList.disableAutoFetchMore();
							}
							mCommentContentList.refreshComplete();
							mCommentContentList.notifyLoadMoreComplete();
						}
					}
				});
			}
		});
	}
	
	/**
	 * Holds StudentCommentItem objects in a raw List. setItems replaces them for page 0 and
	 * appendItems adds later pages; each notifies the list.
	 */
	class CommentContentAdapter extends BaseAdapter {
		private List items = new ArrayList();
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final StudentCommentItem item = (StudentCommentItem) items.get(position);
			final ViewHolder holder;
			// Recycled rows keep their ViewHolder in the view tag, so inflation and view lookup
			// happen only for new rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_type_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Course text is the name plus a formatted course count when a name exists, or the
			// forecast label for a type-20 entry without a name. Otherwise it is cleared, so a
			// recycled row shows no stale text.
			if (!TextUtils.isEmpty(item.courseName)) {
				holder.mCourseName.setText(item.courseName + "-" + getString(R.string.create_comment_page_course_num, item.courseTotalTime));
			}else if(item.type == 20) {
				holder.mCourseName.setText(R.string.common_type_forcast_text);
			}else{
				holder.mCourseName.setText("");
			}
			
			// Type-20 entries have no progress line; other entries show finished time over total
			// course time.
			if (item.type == 20) {
				holder.mCourseProgress.setVisibility(View.GONE);
			}else{
				holder.mCourseProgress.setText(getActivity().getResources().getString(R.string.detail_page_passed_class_number, item.courseFinishTime,item.courseTotalTime));
				holder.mCourseProgress.setVisibility(View.VISIBLE);
			}
			// An empty comment means the entry has not been reviewed yet and gets the red prompt
			// style; otherwise the row uses the gray commented style.
			if (TextUtils.isEmpty(item.comment)) {
				holder.mCommentStatus.setText(R.string.comment_type_chooser_fragment_comment_tip);
				holder.mCommentStatus.setTextColor(getResources().getColor(R.color.comment_red));
				holder.mCommentStatus.setBackgroundResource(R.drawable.comment_type_comment);
			}else{
				holder.mCommentStatus.setText(R.string.comment_type_chooser_fragment_commented_tip);
				holder.mCommentStatus.setTextColor(getResources().getColor(R.color.teach_gray_text));
				holder.mCommentStatus.setBackgroundResource(R.drawable.comment_type_commented);
			}
			
			// A new listener is set on every bind and replaces the one from the row's previous
			// item, so a click always uses the item now shown.
			holder.mCommentStatus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("course_purchase_id", item.purchaseStuId);
					intent.putExtra("type", item.type);
					// Sends the course text currently displayed in the row, as built above.
					intent.putExtra("comment_type_content", holder.mCourseName.getText().toString());
					// stars and comment are added only for entries that already have a comment, so
					// the caller can tell the two cases apart by whether these extras are present.
					if (!TextUtils.isEmpty(item.comment)) {
						intent.putExtra("stars", item.star);
						intent.putExtra("comment", item.comment);
					}
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			});
			return convertView;
		}
		
		public void setItems(List dataItems) {
			items.clear();
			items.addAll(dataItems);
			notifyDataSetChanged();
		}
		
		public void appendItems(List dataItems) {
			items.addAll(dataItems);
			notifyDataSetChanged();
		}
		
	}

	/**
	 * Row views, bound by ButterKnife in the constructor from a freshly inflated
	 * comment_type_list_item row.
	 */
	static class ViewHolder {
		@InjectView(R.id.comment_type_chooser_course_name)
		TextView mCourseName;
		@InjectView(R.id.comment_type_chooser_item_comment_status)
		TextView mCommentStatus;
		@InjectView(R.id.comment_type_chooser_course_progress)
		TextView mCourseProgress;
		
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
