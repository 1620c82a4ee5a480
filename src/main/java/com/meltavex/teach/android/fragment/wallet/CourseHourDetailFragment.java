/*
 * Shows one purchased course-hour package: teacher, price, progress, used-hour records, a refund
 * button, a booking or buy-again button, and the student's comment. onViewCreated and
 * pull-to-refresh start two parallel requests, package detail and comments, each with its own
 * loaded flag. Only when both flags are true do the progress dialog close, the refresh end and
 * renderIfLoaded draw header and comment. Results are mirrored into the cached FavoriteCourseModel
 * row for the purchase id, and that cached comment is used when the comment request fails. back()
 * reports a derived status to the calling activity.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.fragment.courses.AppointmentDetailFragment;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.personal.CommentFragment;
import com.meltavex.teach.android.fragment.personal.addcourse.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
import com.meltavex.teach.android.fragment.teacher.OrderCourseFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.fragment.teacher.detail.StudentCommentItem;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog.Builder;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CourseHourDetailFragment extends SmartFragment implements ITitleBar,RenrenPullToRefreshListView.OnPullDownListener{
	Context mContext;
	RoundedImageView teacherAvatarIv;
	TextView packageNameTv;
	TextView modelNameTv;
	TextView totalTimeTv;
	TextView priceTv;
	Button packageActionBtn;
	Button refundActionBtn;
	TextView mTeacherName;
	TextView mStatus;
	TextView mCourseName;
	TextView mCourseProgress;
	TextView showMoreTv;
	TextView mStudentNameTv;
	TextView mStudentCommentTimeTv;
	TextView mStudentCommentTv;
	TextView mCourseScheduleTv;
	RateBarView mCommentStarLevelRbv;
	TextView mProfessionalStandardTv;
	TextView mTeachingSkillTv;
	TextView mTeachingAttitudeTv;
	private ImageView mDeleteIv;
	private ImageView mEditIv;
	CourseHourDetailAdapter adapter;
	LinearLayout appointmentEmptyLayout;
	LinearLayout commentEmptyLayout;
	LinearLayout commentLayout;
	View headerView;
	private LinearLayout contentLayout;
	private LinearLayout emptyStateLayout;
	private TextView hintTv;
	@InjectView(2131231113)
	RenrenPullToRefreshListView mFragmentListview;
	@InjectView(2131231013)
	TitleBar mFragmentTb;
	/**
	 * Current package; starts as the argument model or a blank one holding only purchaseId, and is
	 * replaced whole by each accepted package-detail response.
	 */
	FavoriteCourseModel courseModel;
	/**
	 * Comment last parsed from commentContent or returned by the comment screen; the edit and
	 * delete handlers read its id, stars and text.
	 */
	StudentCommentItem studentComment = new StudentCommentItem();
	Dialog dialog;
	/**
	 * Full list of used-hour records from the last render; the adapter may show only the first ten
	 * until show more is tapped.
	 */
	ArrayList appointments = new ArrayList();
	/**
	 * JSON text of the first comment from server or cache, or empty when there is none;
	 * showStudentComment shows the empty layout on empty.
	 */
	String commentContent;
	/**
	 * Cached pay password state; 1 skips the server check before a refund.
	 */
	int payPasswordState = 0;
	/**
	 * Both flags start true and are cleared just before their request; the dialog, the refresh
	 * indicator and renderIfLoaded act only once both are true again.
	 */
	boolean commentsLoaded = true;
	boolean packageLoaded = true;
	/**
	 * Minute-precision date format used by the adapter's rows.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before onCreateView, which builds the dialog and adapter with it.
		mContext = getActivity();
		Bundle args = getArguments();
		if (args != null) {
			readArguments(args);
		}
	}
	
	/**
	 * Accepts either a full serialized model under courseBalance, whose cached comment seeds
	 * commentContent, or only a purchaseId, in which case a blank model carries that id so both
	 * requests can still run.
	 */
	private void readArguments(Bundle args) {
		this.courseModel = (FavoriteCourseModel) args.getSerializable("courseBalance");
		if (courseModel != null) {
			commentContent = this.courseModel.comment;
		} else {
			commentContent = "";
			this.courseModel = new FavoriteCourseModel();
			this.courseModel.purchaseId = args.getLong("purchaseId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.course_hour_details, null);
		// Injection must come before any use of mFragmentTb or mFragmentListview, which are null
		// until then.
		ButterKnife.inject(this, view);
		mFragmentTb.setTitleBarListener(this);
		
		// One progress dialog is shared by the initial load, comment deletion and the refund
		// request.
		dialog = Methods.createProgressDialog(mContext, "获取数据中");
		
		headerView = inflater.inflate(R.layout.course_hour_detail_header, null);
		// bindHeaderViews must run before the empty and content layouts are toggled below, since
		// it assigns them.
		bindHeaderViews(headerView);
		View footerView = inflater.inflate(R.layout.course_hour_detail_footer, null);
		// The footer must be bound before initListener, which attaches handlers to its edit,
		// delete and empty-comment views.
		bindFooterViews(footerView);
		emptyStateLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		((ListView) mFragmentListview.getRefreshableView()).addHeaderView(headerView);
		((ListView) mFragmentListview.getRefreshableView()).addFooterView(footerView);
		adapter = new CourseHourDetailAdapter(mContext);
		mFragmentListview.setAdapter(adapter);
		((ListView) mFragmentListview.getRefreshableView()).setDivider(null);
		mFragmentListview.setOnPullDownListener(this);
		initListener();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both loads start at once; whichever response arrives second dismisses this dialog.
		Methods.showDialog(mContext, dialog);
		loadPackageDetail();
		loadComments();
	}
	
	private void bindHeaderViews(View headerView) {
		teacherAvatarIv = (RoundedImageView) headerView.findViewById(R.id.teacher_avatar);
		mTeacherName = (TextView) headerView.findViewById(R.id.teacher_name);
		mStatus = (TextView) headerView.findViewById(R.id.status);
		mCourseName = (TextView) headerView.findViewById(R.id.course_name);
		packageNameTv = (TextView) headerView.findViewById(R.id.package_name);
		modelNameTv = (TextView) headerView.findViewById(R.id.model_name);
		totalTimeTv = (TextView) headerView.findViewById(R.id.total_time);
		priceTv = (TextView) headerView.findViewById(R.id.price);
		mCourseProgress = (TextView) headerView.findViewById(R.id.course_progress);
		packageActionBtn = (Button) headerView.findViewById(R.id.package_action_btn);
		refundActionBtn = (Button) headerView.findViewById(R.id.refund_action_btn);
		contentLayout = (LinearLayout) headerView.findViewById(R.id.content_layout);
		emptyStateLayout = (LinearLayout) headerView.findViewById(R.id.empty_state_layout);
		hintTv = (TextView) headerView.findViewById(R.id.hint);
		SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.address));
		// Colors characters 26 and 27 of the hint string; the end index is exclusive, so the
		// string must be at least 28 characters long.
		sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_pressed_color)), 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintTv.setText(sb);
	}

	private void bindFooterViews(View headerView) {
		showMoreTv = (TextView) headerView.findViewById(R.id.show_more);
		appointmentEmptyLayout = (LinearLayout) headerView.findViewById(R.id.appointment_empty_layout);
		commentEmptyLayout = (LinearLayout) headerView.findViewById(R.id.comment_empty_layout);
		commentLayout = (LinearLayout) headerView.findViewById(R.id.comment_layout);
		// The comment block starts hidden until showStudentComment or a comment result chooses
		// between it and the empty layout.
		commentLayout.setVisibility(View.GONE);
		mDeleteIv = (ImageView) headerView.findViewById(R.id.delete_iv);
		mEditIv = (ImageView) headerView.findViewById(R.id.edit_iv);
		mStudentNameTv = (TextView) headerView.findViewById(R.id.student_name);
		mCommentStarLevelRbv = (RateBarView) headerView.findViewById(R.id.comment_star_level_rbv);
		mProfessionalStandardTv = (TextView) headerView.findViewById(R.id.professional_standard);
		mTeachingSkillTv = (TextView) headerView.findViewById(R.id.teaching_skill);
		mTeachingAttitudeTv = (TextView) headerView.findViewById(R.id.teaching_attitude);
		mStudentCommentTv = (TextView) headerView.findViewById(R.id.student_comment);
		mCourseScheduleTv = (TextView) headerView.findViewById(R.id.course_schedule);
		mStudentCommentTimeTv =  (TextView) headerView.findViewById(R.id.student_comment_time);
		View horiView = headerView.findViewById(R.id.comment_hori_line);
		// The comment divider line is hidden here and is never shown again by this class.
		horiView.setVisibility(View.GONE);
	}
	
	private void initListener() {
		mEditIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stars are passed as one comma-separated string in the order total, attitude,
				// knowledge level, teaching skills, e.g. 5,4,5,3.
				StringBuffer sb = new StringBuffer();
				sb.append(String.valueOf(studentComment.starOfTotal));
				sb.append(',').append(String.valueOf(studentComment.starOfAttitude));
				sb.append(',').append(String.valueOf(studentComment.starOfKnowledgeLevel));
				sb.append(',').append(String.valueOf(studentComment.starOfTeachSkills));
				Bundle args = new Bundle();
				args.putLong("teacher_id", courseModel.teacherId);
				// Type 10 is the same value showStudentComment checks before showing the course
				// schedule line.
				args.putInt("type", 10);
				args.putLong("course_purchase_id", courseModel.purchaseId);
				// Joins the course name and the formatted total-time text with a dash.
				args.putString("comment_type_content", courseModel.courseName + "-" + getString(R.string.package_total_time, courseModel.packageTotalTime));
				args.putString("stars", sb.toString());
				args.putString("comment", studentComment.comment);
				// Request code 1 routes the result to the comment branch of onActivityResult.
				TerminalActivity.startFragmentForResult(CourseHourDetailFragment.this, CommentFragment.class, args, 1);
			}
		});
		
		mDeleteIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Context context = mContext;
				Builder b = new Builder(mContext);
				b.setMessage(mContext.getString(R.string.delete_comment_hint));
				final TeachDialog teachDialog = b.build();
				teachDialog.setPositiveButton(mContext.getString(R.string.confirm), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						teachDialog.dismiss();
						Methods.showDialog(context, dialog);
						ServiceProvider.deleteComment(studentComment.commentId, new INetResponse() {
							
							@Override
							public void onResponse(INetRequest req, JsonValue r) {
								// The dialog closes on any response; only a success changes the
								// comment.
								Methods.dismissDialog(context, dialog);
								if (r instanceof JsonObject) {
									JsonObject jo = (JsonObject) r;
									if (ServiceError.isSuccess(jo)) {
										// Clearing the text and re-rendering flips the footer to
										// the empty-comment layout.
										commentContent = "";
										showStudentComment();
									}
								}
							}
						});
					}
				});
				teachDialog.setNegativeButton(mContext.getString(R.string.cancel), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				teachDialog.show();
			}
		});
		
		// Opens the same comment screen as the edit icon but without stars or text, so a new
		// comment is written.
		commentEmptyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putLong("teacher_id", courseModel.teacherId);
				args.putLong("course_purchase_id", courseModel.purchaseId);
				args.putInt("type", 10);
				args.putString("comment_type_content", courseModel.courseName + "-" + mContext.getString(R.string.package_total_time, courseModel.packageTotalTime));
				TerminalActivity.startFragmentForResult(CourseHourDetailFragment.this, CommentFragment.class, args, 1);
			}
		});
	}

	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		ImageView imageView = TitleBarUtils.createIconView(context);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// back() sets the result before finishing, so the title-bar arrow and the back key
				// return the same extras.
				back();
			}
		});
		return imageView;
	}

	@Override
	public void onBindLeftView(ViewGroup left) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup parent) {
		TextView textView = TitleBarUtils.createTitleTextView(context);
		textView.setText(R.string.course_balance_detail);
		return textView;
	}

	@Override
	public void onBindTitleView(ViewGroup left) {

	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		TextView rightTv = TitleBarUtils.createLeftTextView(context, getString(R.string.contact_customer_service));
		rightTv.setTextColor(getResources().getColor(R.color.standard_white));
		rightTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first listed option acts, opening the system dialer with a fixed
				// number; any other choice does nothing.
				String[] options = getActivity().getResources().getStringArray(R.array.customer_service_phones);
				new Builder(getActivity())
				.setItems(options, new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						switch (i) {
						case 0:
							Intent intent = new Intent(Intent.ACTION_DIAL,  
							Uri.parse("tel:0000000000")); 
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							break;
						default:
							break;
						}
					}
				}).setCancelable(false).build().show();
			}
		});
		return rightTv;

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 comes from CommentFragment, opened by the edit icon or the empty layout; code
		// 1000 comes from an appointment row and reloads only the package, whatever the result
		// code.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			
			// The returned JSON must hold a teachComment object; its fields go into studentComment
			// and are drawn directly, while commentContent is left as it was, so a refresh shows
			// the server's copy.
			JsonObject jo = JsonObject.parse(data.getStringExtra("comment_info"));
			if (jo != null) {
				jo = jo.getObject("teachComment");
			}
			if (jo != null) {
				studentComment.commentId = jo.getLong("commentId");
				studentComment.comment = jo.getString("comment");
				studentComment.updateTime = jo.getLong("updateTime");
				studentComment.starOfTotal = (int) jo.getLong("starOfTotal");
				studentComment.starOfKnowledgeLevel = (int) jo.getLong("starOfKnowledgeLevel");
				studentComment.starOfTeachSkills = (int) jo.getLong("starOfTeachSkils");
				studentComment.starOfAttitude = (int) jo.getLong("starOfAttitude");
				mStudentCommentTv.setText(studentComment.comment);
				mCommentStarLevelRbv.setRate(studentComment.starOfTotal);
				// Each sub-score text is the number plus a one-character suffix; the color covers
				// all but that last character, e.g. 4 gives a two-character string with only the 4
				// colored.
				SpannableStringBuilder ssb = new SpannableStringBuilder(studentComment.starOfKnowledgeLevel + "分");
				ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.detail_time)), 0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mProfessionalStandardTv.setText(ssb);
				ssb = new SpannableStringBuilder(studentComment.starOfTeachSkills + "分");
				ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.detail_time)), 0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTeachingSkillTv.setText(ssb);
				ssb = new SpannableStringBuilder(studentComment.starOfAttitude + "分");
				ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.detail_time)), 0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTeachingAttitudeTv.setText(ssb);
				mStudentCommentTimeTv.setText(DateFormat.formatTime(studentComment.updateTime));
				commentEmptyLayout.setVisibility(View.GONE);
				commentLayout.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 1000) {
			loadPackageDetail();
		}
	}

	@Override
	public boolean onBackPressed() {
		// back() finishes the activity itself.
		back();
		return true;
	}
	
	/**
	 * Returns favorite_id, purchase_id, a derived status and the remaining time as
	 * RESULT_CANCELED. Status is 1 for packageStatus 0; for packageStatus 1 it is 5 when refunds
	 * is 2, 4 when refunds is 3, else 0; any other packageStatus gives 0. E.g. packageStatus 1
	 * with refunds 3 yields 4. loadPackageDetail writes the same mapping to the cache.
	 */
	final void back() {
		Intent result = new Intent();
		result.putExtra("favorite_id", courseModel.favoriteId);
		result.putExtra("purchase_id", courseModel.purchaseId);
		int status = 1;
		if (courseModel.packageStatus != 0) {
			if (courseModel.packageStatus == 1) {
				if (courseModel.refunds == 2) {
					status = 5;
				} else if (courseModel.refunds == 3) {
					status = 4;
				} else {
					status = 0;
				}
			} else {
				status = 0;
			}
		}
		result.putExtra("status", status);
		result.putExtra("remain_time", this.courseModel.packageRemainTime);
		getActivity().setResult(Activity.RESULT_CANCELED, result);
		getActivity().finish();
	}

	@Override
	public void onRefresh() {
		loadPackageDetail();
		loadComments();
	}

	@Override
	public void onLoadMore() {

	}
	
	/**
	 * Called from the response paths; draws only once both requests have answered, so the one
	 * finishing second does the rendering when it reaches this call.
	 */
	final void renderIfLoaded() {
		if (commentsLoaded && packageLoaded) {
			showCourseDetail();
			showStudentComment();
		}
	}
	
	// 显示评论
	final void showStudentComment() {
		// Posted to the UI handler so the view updates run there whichever thread calls this,
		// including database callbacks.
		AppInfo.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(commentContent)) {
					commentEmptyLayout.setVisibility(View.VISIBLE);
					commentLayout.setVisibility(View.GONE);
				} else {
					JsonObject jo = JsonObject.parse(commentContent);
					studentComment.parseCourseComment(jo);
					mStudentNameTv.setText(studentComment.studentName);
					mStudentCommentTv.setText(studentComment.comment);
					mCommentStarLevelRbv.setRate(studentComment.starOfTotal);
					SpannableStringBuilder ssb = new SpannableStringBuilder(studentComment.starOfKnowledgeLevel + "分");
					ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.detail_time)), 0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mProfessionalStandardTv.setText(ssb);
					ssb = new SpannableStringBuilder(studentComment.starOfTeachSkills + "分");
					ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.detail_time)), 0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTeachingSkillTv.setText(ssb);
					ssb = new SpannableStringBuilder(studentComment.starOfAttitude + "分");
					ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.detail_time)), 0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTeachingAttitudeTv.setText(ssb);
					mStudentCommentTimeTv.setText(DateFormat.formatTime(studentComment.updateTime));
					// Type 10 comments show the course name, falling back to the category, then
					// the total hours and finished/total, e.g. total 20 and finished 5 give 20
					// hours and progress 5/20; other types get a fixed label.
					if (studentComment.type == 10) {
						String content = "";
						if (!TextUtils.isEmpty(studentComment.courseName)) {
							content = studentComment.courseName + "    ";
						} else if (!TextUtils.isEmpty(studentComment.courseCategory)) {
							content = studentComment.courseCategory + "    ";
						}
						content += studentComment.courseTotalTime + "课时    完成进度" + studentComment.courseFinishTime + "/" + studentComment.courseTotalTime;
						mCourseScheduleTv.setText(content);
						mCourseScheduleTv.setVisibility(View.VISIBLE);
					} else {
						mCourseScheduleTv.setText("老师邀请点评");
						mCourseScheduleTv.setVisibility(View.VISIBLE);
					}
					commentEmptyLayout.setVisibility(View.GONE);
					commentLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Asks for confirmation, then submits a refund request for this teacher and purchase; on
	 * success the refund button is disabled and relabeled as applied, on the UI thread.
	 */
	final void startPayment() {
		AppInfo.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				Builder confirmDialogBuilder = new Builder(getActivity());
				confirmDialogBuilder.setTitle(R.string.want_to_refund);
				final TeachDialog confirmDialog = confirmDialogBuilder.build();
				confirmDialog.setPositiveButton(getString(R.string.apply_refund), new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
						Methods.showDialog(mContext, dialog);
						ServiceProvider.applyRefund(courseModel.teacherId, courseModel.purchaseId, new INetResponse() {
							@Override
							public void onResponse(INetRequest req, JsonValue r) {
								// The dialog closes on any response; only a success changes the
								// button.
								Methods.dismissDialog(mContext, dialog);
								if (r instanceof JsonObject) {
									JsonObject jo = (JsonObject) r;
									if (ServiceError.isSuccess(jo)) {
										AppMethods.showToast("申请成功,等待老师同意");
										AppInfo.getUIHandler().post(new Runnable() {
											@Override
											public void run() {
												refundActionBtn.setClickable(false);
												refundActionBtn.setText(R.string.apply_for_refund_finished);
												refundActionBtn.setTextColor(getResources().getColor(2131165246));
											}
										});
									}
								}
							}
						});
						
					}
				});
				confirmDialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				confirmDialog.show();
			}
		});
	}
	
	private void loadPackageDetail() {
		// Cleared before the request and set again by the response whatever its outcome, so a
		// failed request does not leave the flags stuck.
		packageLoaded = false;
		ServiceProvider.getPackageDetail(courseModel.purchaseId, new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue r) {
				packageLoaded = true;
				if (commentsLoaded) {
					Methods.dismissDialog(mContext, dialog);
				}
				if (r instanceof JsonObject) {
					JsonObject jo = (JsonObject) r;
					if (ServiceError.isSuccess(jo)) {
						JsonObject dat = jo.getObject("data");
						if (dat != null) {
							JsonArray array = dat.getArray("packages");
							// Only a response with exactly one package is applied; zero or several
							// leave courseModel and the screen unchanged apart from ending the
							// refresh.
							if (array != null && array.size() == 1) {
								JsonObject cbJo = (JsonObject) array.get(0);
								courseModel = parseCourseBalance(cbJo);
								// The cached row, if present, gets the new status name, a status
								// derived with the same mapping as back(), progress, refunds and
								// used-hour JSON; nothing is inserted when no row exists.
								BusinessDBEvent.execute(new BusinessDBRequest(null) {
									@Override
									public Object dbOperation(Object cb) {
										FavoriteCourseModel item = FavoriteCourseModel.findByPurchaseId(courseModel.purchaseId);
										if (item != null) {
											item.packageStatusName = courseModel.packageStatusName;
											int status = 1;
											if (courseModel.packageStatus != 0) {
												if (courseModel.packageStatus == 1) {
													if (courseModel.refunds == 2) {
														status = 5;
													} else if (courseModel.refunds == 3) {
														status = 4;
													} else {
														status = 0;
													}
												} else {
													status = 0;
												}
											}
											item.packageStatus = status;
											item.packageRunningTime = courseModel.packageRunningTime;
											item.packageRemainTime = courseModel.packageRemainTime;
											item.refunds = courseModel.refunds;
											item.packageUsedJson = courseModel.packageUsedJson;
											item.save();
										}
										return null;
									}

									@Override
									public void onDbOperationFinish(Object cb, Object r) {
										
									}
								});
								renderIfLoaded();
							}
						}
					}
				}
				// Runs on every response path so the pull indicator can stop; finishRefresh itself
				// waits for both flags.
				finishRefresh();
			}
		});
	}
	
	/**
	 * Posted to the UI handler; ends the pull-to-refresh only when both loads are done and the
	 * list view still exists.
	 */
	final void finishRefresh() {
		AppInfo.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mFragmentListview != null && commentsLoaded && packageLoaded) {
					mFragmentListview.onRefreshComplete();
				}
			}
		});
	}

	private void loadComments() {
		// Same flag handling as loadPackageDetail, for the comment request.
		commentsLoaded = false;
		ServiceProvider.getComments(courseModel.purchaseId, new INetResponse() {
			@Override
			public void onResponse(INetRequest req, JsonValue r) {
				commentsLoaded = true;
				if (packageLoaded) {
					Methods.dismissDialog(mContext, dialog);
				}
				if (r instanceof JsonObject) {
					JsonObject jo = (JsonObject) r;
					if (ServiceError.isSuccess(jo)) {
						JsonObject dat = jo.getObject("data");
						if (dat != null) {
							JsonArray array = dat.getArray("comments");
							// Only the first comment is kept, as its JSON text; an empty list or
							// missing data clears commentContent.
							if (array != null && array.size() > 0) {
								JsonObject cbJo = (JsonObject) array.get(0);
								commentContent = cbJo.toJson();
								
							} else {
								commentContent = "";
							}
						} else {
							commentContent = "";
						}
						// A successful answer, including one with no comment, overwrites the
						// cached comment before drawing.
						saveCommentToDb();
						renderIfLoaded();
						
					} else {
						// On a server error the stored row's comment is used instead, and drawing
						// waits for the database callback so it sees that value.
						BusinessDBEvent.execute(new BusinessDBRequest(null) {
							@Override
							public Object dbOperation(Object cb) {
								FavoriteCourseModel item = FavoriteCourseModel.findByPurchaseId(courseModel.purchaseId);
								if (item != null) {
									commentContent = item.comment;
								}
								return null;
							}
							
							@Override
							public void onDbOperationFinish(Object cb, Object r) {
								renderIfLoaded();
							}
						});
					}
				}	
				finishRefresh();
			}
		});
	}
	
	/**
	 * Writes commentContent into the cached row for this purchase if one exists; it never inserts
	 * a row.
	 */
	final void saveCommentToDb() {
		BusinessDBEvent.execute(new BusinessDBRequest(null) {
			@Override
			public Object dbOperation(Object cb) {
				FavoriteCourseModel item = FavoriteCourseModel.findByPurchaseId(courseModel.purchaseId);
				if (item != null) {
					item.comment = commentContent;
					item.save();
				}
				return null;
			}
			
			@Override
			public void onDbOperationFinish(Object cb, Object r) {
			}
		});
	}

	// 显示课时包详情
	private void showCourseDetail() {
		// Posted to the UI handler; redraws the header texts, the used-hour list and both buttons
		// from courseModel, so each refresh replaces the earlier state.
		AppInfo.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				if (courseModel != null) {
					headerView.setVisibility(View.VISIBLE);
					LoadOptions lo = new LoadOptions();
					lo.stubImage = R.drawable.chat_default_head_icon;
					lo.imageOnFail = R.drawable.chat_default_head_icon;
					teacherAvatarIv.loadImage(courseModel.teacherIcon, lo, null);
					teacherAvatarIv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (ClickUtil.isFastClick()) {
								return;
							}
							TeacherDetailInformationFragment.startTeacherDetail(getActivity(), courseModel.teacherId);
						}
					});
					mTeacherName.setText(courseModel.teacherName);
					mStatus.setText(courseModel.packageStatusName);
					mCourseName.setText(courseModel.courseName);
					
					ForegroundColorSpan orangeSpan = new ForegroundColorSpan(mContext.getResources().getColor(2131165265));
					ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.detail_time));
					ForegroundColorSpan greenSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.deep_green));
					
					// Only discount values from 10 to 99 are shown: the value divided by 10, e.g.
					// 85 becomes 8.5, is formatted into a green suffix after the package name;
					// other values show the name alone.
					if (courseModel.discount >= 10 && courseModel.discount < 100) {
						String discountStr = mContext.getString(R.string.discount_hint, Methods.formatScore(courseModel.discount / 10d));
						SpannableStringBuilder discountSsb = new SpannableStringBuilder(courseModel.packageName + discountStr);
						discountSsb.setSpan(greenSpan, discountSsb.length() - discountStr.length(), discountSsb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						packageNameTv.setText(discountSsb);
					} else {
						packageNameTv.setText(courseModel.packageName);
					}
					
					modelNameTv.setText(courseModel.modelName);
					
					
					SpannableStringBuilder ssb = new SpannableStringBuilder(mContext.getString(R.string.package_total_time, courseModel.packageTotalTime));
					// Green covers all but the last two characters of the total-time text; the
					// price below leaves only its last character uncolored.
					ssb.setSpan(greenSpan, 0, ssb.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalTimeTv.setText(ssb);
					ssb = new SpannableStringBuilder(mContext.getString(R.string.course_pack_price, Methods.formatScore(courseModel.packageCost)));
					ssb.setSpan(greenSpan, 0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceTv.setText(ssb);
					ssb = new SpannableStringBuilder(mContext.getString(R.string.package_progress, String.valueOf(courseModel.packageRunningTime), String.valueOf(courseModel.packageTotalTime)));
					// Progress coloring: nothing run yet colors the first character orange; partly
					// run colors as many leading characters as the running count has digits, e.g.
					// 12 of 20 colors two; finished or over colors the whole text blue.
					if (courseModel.packageRunningTime == 0) {
						ssb.setSpan(orangeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (courseModel.packageRunningTime < courseModel.packageTotalTime) {
						ssb.setSpan(blueSpan, 0, String.valueOf(courseModel.packageRunningTime).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						ssb.setSpan(blueSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);						
					}
					mCourseProgress.setText(ssb);
										
					// 处理预约记录
					JsonArray an = JsonArray.parse(courseModel.packageUsedJson);
					ArrayList newAppointments = new ArrayList();
					if (an != null && an.size() > 0) {
						an = (JsonArray) an.get(0);
					}
					if (an != null && an.size() > 0) {
						for (int i = 0; i < an.size(); i++) {
							JsonObject jo = (JsonObject) an.get(i);
							AppointmentItem cap = new AppointmentItem();
							cap.parseUsedRecord(jo);
							newAppointments.add(cap);
						}
					}
					// appointments keeps the full list for show more, while newAppointments may be
					// cut to the first ten.
					appointments.clear();
					appointments.addAll(newAppointments);
					if (appointments.size() > 10) {
						appointmentEmptyLayout.setVisibility(View.GONE);
						showMoreTv.setVisibility(View.VISIBLE);
						// Removing from the end keeps the remaining indices stable; e.g. 13
						// records lose indices 12, 11 and 10, leaving ten.
						for (int i = newAppointments.size() - 1; i >= 10; i--) {
							newAppointments.remove(i);
						}
						adapter.setItems(newAppointments);
						showMoreTv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showMoreTv.setVisibility(View.GONE);
								adapter.setItems(appointments);
							}
						});
					} else {
						// Up to ten records are shown in full; none shows the empty appointment
						// layout.
						if (appointments.size() <= 0) {
							appointmentEmptyLayout.setVisibility(View.VISIBLE);
						} else {
							appointmentEmptyLayout.setVisibility(View.GONE);
						}
						showMoreTv.setVisibility(View.GONE);
						adapter.setItems(appointments);
					}
					// Refund button by refunds value: 0 with hours left is an active apply button,
					// 0 with none left is disabled, 1 shows applied, 2 shows another label, 3
					// shows apply but disabled; other values leave the button as it was.
					if (courseModel.refunds == 0) {
						if (courseModel.packageRemainTime > 0) {
							refundActionBtn.setText(R.string.apply_refund);
							refundActionBtn.setTextColor(mContext.getResources().getColor(R.color.apply_for_refund_btn));
							refundActionBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// A cached 1 opens the refund dialog directly; otherwise the
									// server is asked, and its hasSet answer is cached back before
									// choosing between the refund dialog and the set-password
									// prompt.
									payPasswordState = UserInfo.getInstance().getUserRole();
									if (payPasswordState == 1) {
										startPayment();
									} else {
										ServiceProvider.getPayPasswordState(new INetResponse() {
											@Override
											public void onResponse(INetRequest req, JsonValue r) {
												if (r instanceof JsonObject) {
													JsonObject jo = (JsonObject) r;
													if (ServiceError.isSuccess(jo)) {
														JsonObject dat = jo.getObject("data");
														if (dat != null) {
															payPasswordState = (int) dat.getLong("hasSet");
															if (payPasswordState == 0) {
																UserInfo.getInstance().setUserRole(0);
																showSetPayPasswordDialog();
															} else {
																UserInfo.getInstance().setUserRole(1);
																startPayment();
															}
														}
													}
												}
											}
										});
									}
								}
							});
						} else {
							refundActionBtn.setText(R.string.apply_refund);
							refundActionBtn.setTextColor(mContext.getResources().getColor(2131165246));
							refundActionBtn.setClickable(false);
						}
					} else if (courseModel.refunds == 1) {
						refundActionBtn.setText(R.string.apply_for_refund_finished);
						refundActionBtn.setTextColor(mContext.getResources().getColor(2131165246));
						refundActionBtn.setClickable(false);
					} else if (courseModel.refunds == 2) {
						refundActionBtn.setText(2131427818);
						refundActionBtn.setClickable(false);
						refundActionBtn.setTextColor(mContext.getResources().getColor(2131165246));
					} else if (courseModel.refunds == 3) {
						refundActionBtn.setText(R.string.apply_refund);
						refundActionBtn.setTextColor(mContext.getResources().getColor(2131165246));
						refundActionBtn.setClickable(false);
					}
					// A status-0 package with hours left offers booking with this teacher, model
					// and course; every other case offers buying a package again.
					if (courseModel.packageStatus == 0 && courseModel.packageRemainTime > 0) {
						packageActionBtn.setText(R.string.make_appointment_right_away);
						packageActionBtn.setTextColor(mContext.getResources().getColor(R.color.standard_yellow));
						packageActionBtn.setBackgroundDrawable((mContext.getResources().getDrawable(R.drawable.yellow_btn_shape_drawable)));
						packageActionBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle args = new Bundle();
								args.putLong("teacher_id", courseModel.teacherId);
								args.putString("teacher_name", courseModel.teacherName);
								args.putString("teacher_head", courseModel.teacherIcon);
								args.putInt("model_id", courseModel.modelId);
								args.putInt("course_id", (int) courseModel.courseId);
								TerminalActivity.startFragment(getActivity(), OrderCourseFragment.class, args);
							}
						});
					} else {
						packageActionBtn.setText(R.string.buy_course_package_again);
						packageActionBtn.setTextColor(mContext.getResources().getColor(R.color.apply_for_refund_btn));
						packageActionBtn.setBackgroundDrawable((getResources().getDrawable(R.drawable.grey_btn_shape_drawable)));
						packageActionBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								TeacherItem ti = new TeacherItem();
								ti.headUrl = courseModel.teacherIcon;
								ti.sessionId = courseModel.teacherId;
								ti.name = courseModel.teacherName;
								Bundle args = new Bundle();
								args.putSerializable("teacher", ti);
								args.putBoolean("direct_back", false);
								args.putInt("course_id", (int) courseModel.courseId);
								args.putString("course_name", courseModel.courseName);
								args.putInt("model_id", courseModel.modelId);
								TerminalActivity.startFragment(mContext, BuyCoursePackageFragment.class, args);
							}
						});
					}
				}
			}
		});
	}

	// 设置支付密码
	final void showSetPayPasswordDialog() {
		AppInfo.getUIHandler().post(new Runnable() {
			@Override
			public void run() {
				Builder confirmDialogBuilder = new Builder(getActivity());
				confirmDialogBuilder.setTitle(R.string.need_set_pay_password);
				final TeachDialog confirmDialog = confirmDialogBuilder.build();
				// Not cancelable, so one of the two buttons must be chosen to close it.
				confirmDialog.setCancelable(false);
				confirmDialog.setPositiveButton(getString(R.string.go_to_set), new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
						TerminalActivity.startFragment(mContext, PayPasswordSetFragment.class, null);
					}
				});
				confirmDialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				confirmDialog.show();
			}
		});
	}
	
	/**
	 * Adapter for the used-hour rows; it keeps its own copy of the items.
	 */
	class CourseHourDetailAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList items = new ArrayList();
		private LayoutInflater inflater;
		
		public CourseHourDetailAdapter(Context context) {
			super();
			mContext = context;
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * Copies the given list instead of keeping it, so passing the fragment's appointments and
		 * later clearing this list never empties the caller's.
		 */
		public void setItems(ArrayList items) {
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
		
		/**
		 * Elements are cast here, so setItems must only receive AppointmentItem objects.
		 */
		public AppointmentItem getAppointment(int index) {
			return (AppointmentItem) items.get(index);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int index) {
			return getAppointment(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}
		
		@Override
		public int getViewTypeCount() {
			return 1;
		}

		/**
		 * Reuses convertView and its tagged ViewHolder; only new rows inflate the layout and run
		 * view injection.
		 */
		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.course_hour_detail_item, parent, false);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			}
			bindView(vh, index);
			return convertView;
		}
		
		private void bindView(ViewHolder vh, int index) {
			final AppointmentItem item = getAppointment(index);
			SpannableString span1 = new SpannableString(mContext.getString(R.string.package_total_time, item.during));
			// Bold covers all but the last two characters of the duration text.
			span1.setSpan(new StyleSpan(Typeface.BOLD), 0, span1.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			vh.mDuring.setText(span1);
			// createTime is taken as milliseconds since the epoch.
			vh.mDate.setText(dateFormat.format(new Date(item.createTime)));
			// Rows with a positive id open the appointment detail with request code 1000, which
			// reloads the package on return; other rows hide the arrow icon.
			if (item.id > 0) {
				vh.mShowCanClickIcon.setVisibility(View.VISIBLE);
				vh.mCourseHourDetailLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle args = new Bundle();
						args.putLong("appointId", item.id);
						TerminalActivity.startFragmentForResult(CourseHourDetailFragment.this, AppointmentDetailFragment.class, args, 1000);
					}
				});
			} else {
				vh.mShowCanClickIcon.setVisibility(View.GONE);
			}
			vh.mStatus.setText(item.statusText);
		}
		
		/**
		 * Fields are filled through ButterKnife by the matching ViewInjector, which fails when the
		 * row layout lacks any of the ids.
		 */
		class ViewHolder {
			@InjectView(2131230984)
			TextView mDate;
			@InjectView(2131230930)
			TextView mDuring;
			@InjectView(2131230985)
			TextView mStatus;
			@InjectView(2131230986)
			ImageView mShowCanClickIcon;
			@InjectView(2131230983)
			LinearLayout mCourseHourDetailLayout;
			
			ViewHolder(View view) {
				ButterKnife.inject(this, view);
			}
		}
	}

	/**
	 * Builds a new model from one package JSON object; comment and favoriteId are not set here,
	 * and packageUsedJson stays unset when packageUsed is absent.
	 */
	public static FavoriteCourseModel parseCourseBalance(JsonObject jo) {

		long purchaseId = jo.getLong("purchasePackageId");
		FavoriteCourseModel item = new FavoriteCourseModel();
		item.purchaseId = purchaseId;
		item.packageName = jo.getString("packageName");
		item.courseName = jo.getString("courseName");
		item.courseId = jo.getLong("courseId");
		item.packageStatusName = jo.getString("packageStatusName");
		item.packageStatus = (int) jo.getLong("packageStatus");
		item.discount = (int)jo.getLong("discount");
		item.packageTotalTime = (int) jo.getLong("packageTotalTime");
		item.packageRunningTime = (int) jo.getLong("packageRunningTime");
		item.packageCost = jo.getDouble("packageCost");
		item.discount = (int)jo.getLong("discount");
		item.packageRemainTime = (int) jo.getLong("packageRemainTime");
		item.teacherId = jo.getLong("teacherId");
		item.teacherName = jo.getString("teacherName");
		item.teacherIcon = jo.getString("teacherIcon");
		item.modelName = jo.getString("modelName");
		item.modelId = (int) jo.getLong("modelId");
		item.refunds = (int) jo.getLong("refunds");
		JsonArray packageUsed = jo.getArray("packageUsed");
		item.price = jo.getDouble("price");
		if (packageUsed != null) {
			// The used-hour array is kept as JSON text and parsed again by showCourseDetail.
			item.packageUsedJson = packageUsed.toJson();
		}
		return item;
	}
}
