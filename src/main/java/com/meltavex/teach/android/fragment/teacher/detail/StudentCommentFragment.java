/*
 * Shows a teacher's student comments in a pull-to-refresh list and decides whether the viewer may
 * write one. newInstance stores the teacher id in the arguments and onCreate reads it back.
 * onCreateView inflates and binds the views and attaches the adapter, and onViewCreated resets
 * paging and starts the first loadComments. Pull and load-more callbacks set pageIndex and reload;
 * the response callback parses the page, updates the flags the click handlers read, reports to an
 * optional parent detail fragment, and posts every view change to the UI handler.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.fragment.personal.CommentFragment;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.RenrenPullToRefreshInScrollListView;

import java.util.ArrayList;
import java.util.List;

public class StudentCommentFragment extends BaseFragment implements RenrenPullToRefreshInScrollListView.OnPullDownListener {

	/**
	 * 教师ID
	 */
	private long teacherId = 0;
	
	/**
	 * 页码
	 */
	int pageIndex = 0;
	
	/**
	 * 每页个数
	 */
	private int pageSize = 20;
	
	//是否有更多评论
	boolean hasMore = false; 
	
	//评论总数
	int commentCount = 0;
	
	//是否有权限评论
	//老师添加了我，或者，我购买了该老师的课程阶段
	boolean canComment = false;//默认不能评论
	/**
	 * canComment is recomputed from these two flags on every successful response.
	 */
	boolean teacherAddedMe = false;
	boolean hasBoughtPackage = false;
	
	/**
	 * 该老师是否是我的老师
	 * 由评论列表请求返回
	 */
	boolean isMyTeacher = false;
	
	@InjectView(R.id.comment_number)
	TextView mCommentNumberTv; // 评论条数
	
	@InjectView(R.id.comment_class)
	TextView mCommentTv;//评论Icon
	
	@InjectView(2131231331)
	RenrenPullToRefreshInScrollListView mStudentCommentRrptrlv; // 学生列表
	
	@InjectView(R.id.rrlv_container)
	LinearLayout mContentLl;
	
	@InjectView(R.id.empty_ll)
	LinearLayout mEmptyLl;
	
	@InjectView(R.id.cmt_btn)
	Button mCommentBtn;//评论Button Icon


	/**
	 * Created in onCreateView, so it exists before any response can post work that uses it.
	 */
	StudentCommentAdapter adapter;

	/**
	 * Optional; set through setTeacherDetailFragment and null-checked before each use.
	 */
	TeacherDetailInformationFragment teacherDetailFragment;

	public static StudentCommentFragment newInstance(long teacherId) {
		//使用工厂方法初始化实例
		StudentCommentFragment studentCommentFragment = new StudentCommentFragment();
		//向Fragment传递参数必须通过Bundle，且必须在 onCreate() 前调用Fragment.setArguments(Bundle)来设置
		Bundle bundle = new Bundle();
		bundle.putLong("teacher_id",teacherId);
		studentCommentFragment.setArguments(bundle);
		return studentCommentFragment;
	}

	/**
	 * Both the refresh and the load-more indicators are completed whichever one started the
	 * request. The footer follows hasMore from the last parsed page.
	 */
	final void finishLoading() {
		AppInfo.getUiHandler().post(new Runnable() {
			@Override
			public void run() {
				if (hasMore) {
		            mStudentCommentRrptrlv.showLoadMore();
		        } else {
		            mStudentCommentRrptrlv.hideLoadMore();
		        }
				 mStudentCommentRrptrlv.refreshComplete();
				 mStudentCommentRrptrlv.loadMoreComplete();
			}
		});
	}
    
	private void loadComments() {
		
		// Every request sends the same fixed set of comment types.
		List<Integer> types = new ArrayList<Integer>();
		types.add(10);
        types.add(20);
        types.add(30);
		
		ServiceProvider.getTeacherComments(teacherId, pageIndex, pageSize, types, new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue response) {
				//刷新第一页时通知详情页
				if(pageIndex == 0 && teacherDetailFragment != null) {
					teacherDetailFragment.onCommentsLoaded();
				}
				
				// Error or non-object replies skip all parsing and leave the flags and the list
				// unchanged, but still reach finishLoading.
				if(response instanceof JsonObject){
					//解析Root
					JsonObject root = (JsonObject) response;
					if(ServiceError.noError(root)){
						JsonObject result = root.getJsonObject("data");
						if (Methods.isFragmentAlive(StudentCommentFragment.this)) {
							//获取评论列表
							JsonArray jsonArray = result.getJsonArray("comments");
							final ArrayList<StudentCommentItem> list = new ArrayList<StudentCommentItem>();
							if(null != jsonArray ){
								for(int i = 0; i < jsonArray.size(); i++){
									JsonObject jsonObject = (JsonObject) jsonArray.get(i);
									StudentCommentItem item = new StudentCommentItem();
									item.parseTeachComment(jsonObject);
									list.add(item);
								}
							}
							// Only a value that casts to exactly 1 counts as true; 0, 2 or a
							// missing value give false.
							hasMore = (int)result.getNum("hasMore") == 1 ? true : false;
							commentCount = (int) result.getNum("commentCount");
							
							hasBoughtPackage = (int) result.getNum("hasBoughtPackage") == 1 ? true : false;
							teacherAddedMe = (int) result.getNum("teacherAddMe") == 1 ? true : false;
							// The viewer may comment if the teacher added them or they bought a
							// package; for example teacherAddMe 0 and hasBoughtPackage 1 give
							// true.
							canComment =  teacherAddedMe || hasBoughtPackage ? true : false;
							
							//是否是我的老师，从服务器获得
							isMyTeacher = result.getBool("isMyTeacher");
							
							//评论数返回Tab页面
							if(null != teacherDetailFragment) {
								teacherDetailFragment.setCommentCount(commentCount);
							}
							
							// For a non-empty page the comment icon shows when canComment or
							// isMyTeacher holds, and the count text reads, for commentCount 35,
							// "（35条）".
							if (list.size() > 0) {
								AppInfo.getUiHandler().post(new Runnable() {
									@Override
									public void run() {
										if(pageIndex == 0){
											adapter.setData(list);
										}else{
											adapter.addData(list);
										}
										mEmptyLl.setVisibility(View.GONE);
										mContentLl.setVisibility(View.VISIBLE);
										if (canComment || isMyTeacher) {
											mCommentTv.setVisibility(View.VISIBLE);
										} else {
											mCommentTv.setVisibility(View.GONE);
										}
										mCommentNumberTv.setText("（" + commentCount  + "条）");
									}
								});
								
							} else {
								// An empty page switches to the empty layout only on page 0; an
								// empty later page leaves the shown list as it is.
								AppInfo.getUiHandler().post(new Runnable() {
									@Override
									public void run() {
										if (pageIndex == 0) {
											mCommentNumberTv.setText("（" + commentCount + "条）");
											adapter.setData(list);
											mEmptyLl.setVisibility(View.VISIBLE);
											mContentLl.setVisibility(View.GONE);
											mCommentTv.setVisibility(View.GONE);
											if (canComment || isMyTeacher) {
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
				// Runs for every response, so the pull and load-more indicators stop even when
				// parsing was skipped.
				finishLoading();
			}
		});
	}
	
	public void setTeacherDetailFragment(TeacherDetailInformationFragment fragment) {
		this.teacherDetailFragment = fragment;
	}

	/**
	 * onCreate()：
	 * 系统会在创建Fragment时调用此方法。在实现此方法时，应初始化想在Fragment被暂停或停止后，然后重新启动时保留的必要组件。
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if(null != arguments) {
			teacherId = arguments.getLong("teacher_id", 0);
		}
	}

	/**
	 * 有些程序可能想要一个可根据状态修改其布局的 Fragment，如在屏幕方向持续发生更改时，或者相对于其他 Activity 组件。
	 * 您可以在Fragment的 onCreateView() 回调中声明您的布局
	 * 当系统为您的 Fragment 绘制界面布局时，会从 onCreateView() 中返回 View； 如果 Fragment 不提供界面，可以返回 null；
	 * 
	 * onCreate() 中提供必要组件
	 * 系统调用 onCreateView() 时您的 Fragment 已经被创建，并且与该 Fragment 关联的 Activity 的 onCreate() 方法也已经返回；
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Log.v("fragment", toString()+" onCreateView");

		View v =  inflater.inflate(R.layout.teacher_detail_evaluation, null);
		// The minimum height is the screen height minus the px value dip2px gives for 160 and
		// minus the status bar; with 1920, 480 and 75 it is 1365.
		v.setMinimumHeight(AppInfo.screenHeight - Methods.dip2px(AppInfo.getContext(), 160) - Methods.statusBarHeight);
		
		// Must come before the list view is used on the next lines, since its field is null until
		// injected.
		ButterKnife.inject(this, v);  //init view
		
		mStudentCommentRrptrlv.setOnPullDownListener(this);
		adapter = new StudentCommentAdapter(getActivity());
		mStudentCommentRrptrlv.setAdapter(adapter);
		return v;

	}

	/**
	 * 当框架调用此方法时，此时 Fragment 已经连接到 Activity，
	 * 且返回的视图有效。此方法可用于初始化加载数据时引导程序所需的视图，例如ListView和数据接口设置
	 * */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mContentLl.setFocusable(true);
		mContentLl.setFocusableInTouchMode(true);
		mContentLl.requestFocus();

		// Starts from the empty state, with the count text showing the current commentCount, which
		// is 0 on first creation, until the first page arrives.
		mCommentNumberTv.setText("（" + commentCount + "条）");
		mCommentTv.setVisibility(View.GONE);
		
		mEmptyLl.setVisibility(View.VISIBLE);
		mContentLl.setVisibility(View.GONE);
		
		// Resetting here makes a re-created view always load from page 0.
		pageIndex = 0;
		hasMore = false;
		loadComments();
	}
	
	@Override
	public void onRefresh() {
		pageIndex=0;
		loadComments();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request so the response sees a non-zero page and appends rather
		// than replaces.
		pageIndex++;
		loadComments();
	}
	
	/**
	 * 点击评论
	 */
	@OnClick
	protected void onCommentClick() {
		// Blocks only when the viewer cannot comment yet already counts as the teacher's student;
		// a viewer with neither flag is not blocked here.
		if(!canComment && isMyTeacher){
			AppMethods.showToast("老师还未添加你为学生");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putLong("teacher_id", teacherId);
		// When access comes only from the teacher's invitation, the editor gets type 20 and its
		// label; otherwise the bundle holds just the teacher id.
		if (teacherAddedMe && !hasBoughtPackage) {
			bundle.putInt("type", 20);
			bundle.putString("comment_type_content", "老师邀请");
		} 
		TerminalActivity.show(getActivity(), CommentFragment.class, bundle);
	}
	
	/**
	 * 点击评论按钮
	 */
	@OnClick
	protected void onCommentBtnClick() {
		// Uses the same checks and bundle as onCommentClick, for the button shown on the empty
		// layout.
		if(!canComment && isMyTeacher){
			AppMethods.showToast("老师还未添加你为学生");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putLong("teacher_id", teacherId);
		if (teacherAddedMe && !hasBoughtPackage) {
			bundle.putInt("type", 20);
			bundle.putString("comment_type_content", "老师邀请");
		} 
		TerminalActivity.show(getActivity(), CommentFragment.class, bundle);
	}
}
