/*
 * Shows a paged list of a teacher's group classes and starts enrollment for a chosen one. Teacher
 * id, name and head url come from the fragment arguments in onCreate; loadPage fetches pages of
 * 20, turns each entry into a GroupClass stamped with those teacher details, and hands them to the
 * adapter via the UI handler. currentPage holds the last page loaded, -1 meaning none, so the
 * first load and a refresh restart at page 0 while load-more asks for the next page. checkEnroll
 * asks the server about a class and opens the order screen, a no-vacancy screen or a chat prompt.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public class AllGroupClassFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener,
		ITitleBar {
	@InjectView(R.id.all_group_class_tb)
	TitleBar mAllGroupClassTb;

	@InjectView(R.id.all_group_class_rprlv)
	RenrenPullToRefreshListView mAllGroupClassRprlv;

	public GroupClassAdapter adapter;

	/**
	 * Shown before the first load in onViewCreated and dismissed by every loadPage response,
	 * whether it succeeded or not.
	 */
	Dialog progressDialog;

	/**
	 * Index of the last page that loaded. It is only advanced when a response passes
	 * ServiceError.checkResult, so a failed load-more asks for the same page again next time.
	 */
	int currentPage = 0;
	/**
	 * Copied from the response's hasMore flag, where 1 means true, and read on the UI thread to
	 * switch load-more on or off.
	 */
	boolean hasMore = false;

	/**
	 * Filled from the arguments, or left at these defaults when there are none. The id selects
	 * whose classes are fetched, and all three overwrite the teacher fields of each parsed
	 * GroupClass.
	 */
	long teacherId = 0;
	String teacherName = "";
	String teacherHeadUrl = "";

	/**
	 * Closes the host activity when the "com.meltavex.teach.android.groupclass.finish" broadcast
	 * arrives. It is registered in onCreate and unregistered in onDestroy, so those two calls must
	 * stay paired.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getActivity().finish();
		}
	};

	@Override
	public void bindLeftContainer(ViewGroup container) {
	}

	@Override
	public View getLeftView(Context context, ViewGroup container) {
		// The back arrow finishes the whole host activity rather than just this fragment.
		ImageView left = TitleBarUtils.createBackView(context);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return left;
	}

	@Override
	public void bindMiddleContainer(ViewGroup container) {
	}

	@Override
	public View getMiddleView(Context context, ViewGroup container) {
		TextView middle = TitleBarUtils.createTitleView(context);
		middle.setText(R.string.common_all_group_class);
		return middle;
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read here, before onCreateView and onViewCreated run, so teacherId is
		// already set when the first page is requested.
		readArguments();
		getActivity()
				.registerReceiver(
						finishReceiver,
						new IntentFilter(
								"com.meltavex.teach.android.groupclass.finish"));
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			teacherId = arguments.getLong("teacherId", 0);
			teacherName = arguments.getString("teacherName", "");
			teacherHeadUrl = arguments.getString("teacherHeadUrl", "");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_group_class_layout,
				container, false);
		ButterKnife.inject(this, view);
		progressDialog = Methods.createDialog(getActivity(), "数据处理中...");
		// The fragment itself supplies the title bar's back view and title through its ITitleBar
		// methods.
		mAllGroupClassTb.setTitleBarListener(this);

		mAllGroupClassRprlv.setOnPullDownListener(this);
		// The styling below applies to the inner ListView held by the pull-to-refresh wrapper.
		ListView listView = mAllGroupClassRprlv.getRefreshableView();
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDrawingCacheEnabled(false);
		listView.setSelector(2131165384);
		listView.setCacheColorHint(getResources().getColor(
				2131165384));
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);

		adapter = new GroupClassAdapter(this);
		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(finishReceiver);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load starts only once the view exists, because the response touches
		// mAllGroupClassRprlv and the adapter, both set in onCreateView. The value -1 makes
		// loadPage ask for page 0.
		Methods.showDialog(getActivity(), progressDialog);
		currentPage = -1;
		loadPage(currentPage);
	}

	@Override
	public void onPullDownRefresh() {
		// Resetting to -1 makes the response see nextPage 0, which clears the old list before the
		// new rows are added.
		currentPage = -1;
		loadPage(currentPage);
	}

	@Override
	public void onPullDownFinish() {
		// Called when the list asks for more. Passing the current page requests the one after it;
		// for example, currentPage 2 fetches page 3 and appends its rows.
		loadPage(currentPage);
	}

	private void loadPage(int page) {
		final int nextPage = page + 1;

		INetResponse response = new INetResponse() {
			@Override
			public void onResponse(INetRequest req, final JsonValue o) {
				// The dialog is dismissed on every response, failures included, because the first
				// load shows it.
				Methods.dismissDialog(getActivity(), progressDialog);
				if (o instanceof JsonObject) {
					JsonObject result = (JsonObject) o;
					if (ServiceError.checkResult(result)) {
						currentPage = nextPage;
						JsonObject data = result.getJsonObject("data");
						// When the fragment is no longer active the rows are dropped, but the
						// list-state runnable below still runs.
						if (data != null && Methods.isFragmentActive(AllGroupClassFragment.this)) {
							JsonArray jsonArray = data.getJsonArray("classes");
							hasMore = (data.getNum("hasMore") == 1);

							final ArrayList<GroupClass> groupClasses = new ArrayList<GroupClass>();
							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.size(); i++) {
									JsonObject jsonObject = (JsonObject) jsonArray
											.get(i);
									GroupClass groupClass = new GroupClass();
									groupClass.fillFromJson(jsonObject);
									// These values replace any teacher fields that fillFromJson
									// read, so checkEnroll and the order screen use the teacher
									// this fragment was opened for.
									groupClass.setTeacherId(teacherId);
									groupClass.setTeacherName(teacherName);
									groupClass.setTeacherHeadUrl(teacherHeadUrl);
									groupClasses.add(groupClass);
								}
							}

							AppInfo.getUIHandler().post(new Runnable() {
								@Override
								public void run() {
									// 刷新操作需要先清空原来的列表
									if (nextPage == 0) {
										adapter.clear();
									}

									adapter.addAll(groupClasses);
								}
							});
						}
					}
				}
				// This runs after every response, failed or not, so refresh and load-more always
				// stop spinning. After a failure, hasMore keeps its previous value.
				AppInfo.getUIHandler().post(new Runnable() {
					@Override
					public void run() {
						if (hasMore) {
							mAllGroupClassRprlv.enableLoadMore();
						} else {
							mAllGroupClassRprlv.disableLoadMore();
						}
						mAllGroupClassRprlv.notifyRefreshFinished();
						mAllGroupClassRprlv.notifyLoadMoreFinished();
					}
				});
			};
		};

		// 20 is the page size sent along with the page index.
		ServiceProvider.getAllGroupClasses(teacherId, nextPage,
				20, response);
	}

	/**
	 * Asks the server whether groupClass can be enrolled and routes on the returned ifCanEnroll
	 * code; a null class sends nothing. An unlisted code, a failed result or an inactive fragment
	 * leaves the screen as it is.
	 */
	protected void checkEnroll(final GroupClass groupClass) {
		if (groupClass != null) {
			INetResponse getGroupClassEnroll = new INetResponse() {
				@Override
				public void onResponse(INetRequest req, final JsonValue o) {
					if (o instanceof JsonObject) {
						JsonObject result = (JsonObject) o;
						if (ServiceError.checkResult(result)) {
							JsonObject data = result
									.getJsonObject("data");
							if (data != null && Methods.isFragmentActive(AllGroupClassFragment.this)) {

								// Passed on to the order screen as favorite_id.
								long favoriteId = data.getNum("favoriteId");
								int ifCanEnroll = (int) data.getNum("ifCanEnroll");
								switch (ifCanEnroll) {
								case 1:
								case 4:
									// 可以报名，去支付界面
								{
									// The order screen receives the teacher as a TeacherItem, the
									// class's cost, name, duration, open time and location, and
									// the whole GroupClass as a Serializable.
									Bundle args = new Bundle();
									TeacherItem item = new TeacherItem();
									item.headUrl = groupClass.getTeacherHeadUrl();
									item.teacherId = groupClass.getTeacherId();
									item.name = groupClass.getTeacherName();
									args.putSerializable("teacher", item);
									args.putLong("favorite_id", favoriteId);
									args.putDouble("course_cost",
											groupClass.getTotalMoney());
									args.putString("course_name",
											groupClass.getCourseName());
									args.putInt("course_time_long",
											groupClass.getTotalTime());
									args.putInt("continue_pay", 0);
									args.putLong("group_class_open_time",
											groupClass.getOpenTime());
									args.putString("teach_location",
											groupClass.getLocation());
									args.putSerializable("class_type", ClassTypeEnum.GROUP_CLASS);
									args.putSerializable("group_class",
											groupClass);
									TerminalActivity.start(getActivity(),
											ConfirmOrderFragment.class, args);
								}
									break;
								case 2:
									// 名额已满
									TerminalActivity.start(getActivity(),
											GroupClassNoVacancyFragment.class,
											null);
									break;
								case 3: {
									// 直接与老师聊天
									AppInfo.getUIHandler().post(new Runnable() {
										@Override
										public void run() {
											TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());

											builder.setMessage(2131427814);

											final TeachDialog teachDialog = builder.create();
											// It is not cancelable, so the user has to pick one of
											// the two buttons.
											teachDialog.setCancelable(false);
											teachDialog.setPositiveButton(getString(R.string.group_class_chat_with_teacher), new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													teachDialog.dismiss();
													//与老师聊天
													Bundle bundle = new Bundle();
													// The chat id is the teacher id converted to a
													// string.
													bundle.putString("chat_id", String.valueOf(groupClass.getTeacherId()));
													bundle.putString("chat_name", groupClass.getTeacherName());
													bundle.putString("chat_head_url", groupClass.getTeacherHeadUrl());
													ChatContentFragment.startChatActivity(getActivity(), bundle);
												}
											});
											teachDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

												@Override
												public void onClick(View v) {
												}
											});
											teachDialog.show();
										}
									});
								}
									break;

								default:
									break;
								}
							}
						}
					}
				}
			};

			// The teacher id and class id identify the class to the server; the handler above
			// decides which screen follows.
			ServiceProvider.signUpGroupClassImmediately(
					groupClass.getTeacherId(), groupClass.getGroupClassId(), 1,
					getGroupClassEnroll);
		}
	}

}
