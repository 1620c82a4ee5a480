/*
 * Shows one teacher's student comments as a paged, pull-to-refresh list and decides whether the
 * current user may write a comment. newInstance stores the teacher id in the arguments and
 * onCreate reads it back. onViewCreated resets paging and loads the first page, and the list's
 * pull-down and load-more callbacks set page before calling loadComments. The response handler
 * stores totals and relation flags in fields, then posts view updates to the UI handler, and the
 * click handlers read those same flags.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshInScrollListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshInScrollListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

public class StudentCommentFragment extends BaseFragment implements
		OnPullDownListener {
	@InjectView(R.id.studentComment_rrptrlv) RenrenPullToRefreshInScrollListView mStudentCommentRrptrlv;
	@InjectView(R.id.content_ll) LinearLayout mContentLl;
	@InjectView(R.id.empty_ll) LinearLayout mEmptyLl;
	
	@InjectView(R.id.student_comment_btn) Button mCommentBtn;
	@InjectView(R.id.student_comment_count) TextView mCommentNumberTv;
	@InjectView(R.id.comment_tv) TextView mCommentTv;
	
	TeacherDetailInformationFragment teacherInfoFragment;
	
	/**
	 * Stays 0 when the fragment was created without arguments.
	 */
	private long teacherId = 0;
	StudentCommentAdapter adapter;

	/**
	 * Zero-based page index shared by all requests; onRefresh and onViewCreated set it to 0 and
	 * onLoadMore increments it.
	 */
	int page = 0;
	private int pageSize = 20;

	boolean hasMore = false;
	int commentCount = 0;
	
	/**
	 * Relation flags, rewritten from each successful response while the fragment is active; they
	 * control the comment entry points and the click handlers.
	 */
	boolean isStudentBound = false;
	boolean teacherAddedMe = false;
	boolean hasBoughtPackage = false;
	boolean isMyTeacher = false;

	/**
	 * 获取评论Fragment实例
	 */
	public static StudentCommentFragment newInstance(long teacherId) {
		StudentCommentFragment fragment = new StudentCommentFragment();

		Bundle bundle = new Bundle();
		bundle.putLong("teacher_id", teacherId);
		fragment.setArguments(bundle);

		return fragment;
	}


	/**
	 * Requests page `page` of this teacher's comments, 20 per page, for comment types 10, 20 and
	 * 30, and applies the result to the list and header.
	 */
	private void loadComments() {
		// Captured so each response is applied as the page it asked for, whatever page holds when
		// it arrives.
		final int requestPage = page;
		List<Integer> commentTypeList = new ArrayList<Integer>();
		commentTypeList.add(10);
		commentTypeList.add(20);
		commentTypeList.add(30);
		ServiceProvider.getTeacherComments(teacherId, page, pageSize,
				commentTypeList, new INetResponse() {

					@Override
					public void onResponse(INetRequest req, JsonValue response) {
						// Only first-page responses end the teacher detail fragment's refresh, and
						// they do so before any parsing, even for an error result.
						if(requestPage == 0 && teacherInfoFragment != null) {
							teacherInfoFragment.onRefreshComplete();
						}
						
						if (response instanceof JsonObject) {
							JsonObject jsonObject = (JsonObject) response;
							if (ServiceError.checkResult(jsonObject)) {
								JsonObject data = jsonObject.getJsonObject("data");

								// When the fragment is no longer active, nothing is parsed or
								// posted and the flags keep their old values.
								if (Methods.isFragmentActive(StudentCommentFragment.this)) {
									final JsonArray commentList = data
											.getJsonArray("comments");
									final ArrayList<StudentCommentItem> items = new ArrayList<StudentCommentItem>();

									if (commentList != null) {
										for (int i = 0; i < commentList.size(); i++) {
											JsonObject commentJson = (JsonObject) commentList
													.get(i);
											StudentCommentItem item = new StudentCommentItem();
											item.parseFullJson(commentJson);
											items.add(item);
										}
									}
									// Each numeric flag is true only for exactly 1, so 0 or 2
									// gives false; isStudentBound then holds when either
									// teacherAddedMe or hasBoughtPackage does.
									hasMore = ((int) data.getNum("hasMore")) == 1;
									commentCount = (int) data.getNum("commentCount");
									hasBoughtPackage = (int) data.getNum("hasBoughtPackage") == 1;
									teacherAddedMe = (int) data.getNum("teacherAddMe") == 1;
									isStudentBound = (teacherAddedMe || hasBoughtPackage) ? true : false ;
									isMyTeacher = data.getBool("isMyTeacher");
									// A non-empty page always shows the list; an empty page
									// changes the views only when it is page 0, so an empty later
									// page leaves the loaded items in place.
									if (items.size() > 0) {
										AppInfo.getUiHandler().post(
												new Runnable() {

													@Override
													public void run() {
														// The page is the one captured when the request was
														// sent. Page 0 replaces the list and later pages
														// append to it.
														if (requestPage == 0) {
															adapter.replaceItems(items);
														} else {
															adapter.appendItems(items);
														}
														mEmptyLl.setVisibility(View.GONE);
														mContentLl.setVisibility(View.VISIBLE);
														
														if (isStudentBound || isMyTeacher) {
															mCommentTv.setVisibility(View.VISIBLE);
														} else {
															mCommentTv.setVisibility(View.GONE);
														}
														mCommentNumberTv.setText("（"
																+ commentCount
																+ "条）");
													}

												});
									} else {
										AppInfo.getUiHandler().post(
												new Runnable() {

													@Override
													public void run() {
														// Page 0 with no comments clears the list and shows
														// the empty layout, where the button, not the link,
														// follows the bound-or-my-teacher rule.
														if (requestPage == 0) {
															mCommentNumberTv.setText("（"
																	+ commentCount
																	+ "条）");
															adapter.replaceItems(items);
															mEmptyLl.setVisibility(View.VISIBLE);
															mContentLl.setVisibility(View.GONE);
															mCommentTv.setVisibility(View.GONE);
															if (isStudentBound || isMyTeacher) {
																mCommentBtn.setVisibility(View.VISIBLE);
															} else {
																mCommentBtn.setVisibility(View.GONE);
															}
														}
													}

												});
									}
								}

							}
						}
						// Reached whatever the response held, so the pull and load-more indicators
						// always stop, using hasMore as left by the latest parsed response.
						finishRefresh();
					}

				});
	}

	/**
	 * Shows the load-more footer only while hasMore is true, then ends both the refresh and the
	 * load-more state of the list.
	 */
	final void finishRefresh() {
		AppInfo.getUiHandler().post(new Runnable() {

			@Override
			public void run() {
				if (hasMore) {
					mStudentCommentRrptrlv.setShowFooter();
				} else {
					mStudentCommentRrptrlv.setHideFooter();
				}
				mStudentCommentRrptrlv.refreshComplete();
				mStudentCommentRrptrlv.notifyLoadMoreComplete();
			}

		});
	}

	public void setTeacherInfoFragment(TeacherDetailInformationFragment teacherInfoFragment) {
		this.teacherInfoFragment = teacherInfoFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			teacherId = bundle.getLong("teacher_id", 0l);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("fragment", this.toString() + " onCreateView");
		View view = inflater.inflate(R.layout.student_comment_fragment, null);
		// Minimum height is the screen height less 160 dp and the status bar, e.g. 1920 px minus
		// 480 px (160 dp at density 3) minus 75 px gives 1365 px.
		view.setMinimumHeight(AppInfo.screenHeight - Methods.dipToPx(AppInfo.getContext(), 160.0F) - Methods.statusBarHeight);
		// Must run before the listener and adapter lines, which use the fields it assigns.
		ButterKnife.inject(this, view);
		
		mStudentCommentRrptrlv.setOnPullDownListener(this);
		adapter = new StudentCommentAdapter(getActivity());
		mStudentCommentRrptrlv.setAdapter(adapter);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mContentLl.setFocusable(true);
		mContentLl.setFocusableInTouchMode(true);
		mContentLl.requestFocus();
		// commentCount is 0 on first creation, so the header reads "（0条）" until a response
		// arrives.
		mCommentNumberTv.setText("（" + commentCount + "条）");
		mCommentTv.setVisibility(View.GONE);
		mEmptyLl.setVisibility(View.VISIBLE);
		mContentLl.setVisibility(View.GONE);
		// With page at 0 the first response replaces the list, and with hasMore false the footer
		// stays hidden until a response reports more.
		page = 0;
		hasMore = false;
		loadComments();
	}

	@OnClick(R.id.comment_tv)
	protected void clickComment() {
		// A user for whom isMyTeacher holds but who is not bound only gets a toast; anyone else
		// opens CommentFragment for this teacher, with type 20 and a label added when the teacher
		// added the user without a package purchase.
		if (!isStudentBound && isMyTeacher) {
			AppMethods.showToast("老师还未添加你为学生");
		} else {
			Bundle bundle = new Bundle();
			bundle.putLong("teacher_id", teacherId);
			if (teacherAddedMe && !hasBoughtPackage) {
				bundle.putInt("type", 20);
				bundle.putString("comment_type_content", "老师邀请");
			}
			TerminalActivity.showFragment(getActivity(), CommentFragment.class, bundle);
		}
	}

	@OnClick(R.id.student_comment_btn)
	protected void clickCommentBtn() {
		// Same rule and arguments as clickComment, for the empty-state button.
		if (!isStudentBound && isMyTeacher) {
			AppMethods.showToast("老师还未添加你为学生");
		} else {
			Bundle bundle = new Bundle();
			bundle.putLong("teacher_id", teacherId);
			if (teacherAddedMe && !hasBoughtPackage) {
				bundle.putInt("type", 20);
				bundle.putString("comment_type_content", "老师邀请");
			}
			TerminalActivity.showFragment(getActivity(), CommentFragment.class, bundle);
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		loadComments();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so loadComments asks for the next page and its response
		// is appended.
		page++;
		loadComments();
	}
}
