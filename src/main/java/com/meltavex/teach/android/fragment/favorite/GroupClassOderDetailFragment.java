/*
 * Shows one group-class order as a pull-to-refresh list: a header with teacher, course, price,
 * progress and two status-driven buttons, an expandable list of appointment records, and a footer
 * holding the student's comment. The arguments supply a favorite id, a purchase id or both.
 * loadData uses them to choose loadByFavoriteId or loadByOrderId. Their callbacks parse the JSON
 * into mCourseModel and into the side fields serverTime, expiredPayTime, mCommentJson and
 * hasComment, copy key fields into the local FavoriteCourseModel record, and post bindCourseInfo
 * and bindComment to the UI handler. The button handlers call further services (enroll check,
 * payment, cancel, refund apply, comment edit or delete) and reload or update the views when a
 * call succeeds. back() hands the latest ids, status and remaining time to the calling activity.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.groupclass.GroupClass;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
import com.meltavex.teach.android.fragment.personal.CommentFragment;
import com.meltavex.teach.android.fragment.personal.addcourse.PayCourseDepositFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.fragment.teacher.detail.StudentCommentItem;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.fragment.wallet.CoursePacketEvent;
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
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 类描述：订单详情
 */
public class GroupClassOderDetailFragment extends SmartFragment implements ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {
	
	/**
	 * Set by the generated injector during onCreateView, so this field is null before then.
	 */
	@InjectView(R.id.fragment_tb)
	TitleBar mFragmentTb;
	
	@InjectView(R.id.fragment_listview)
	RenrenPullToRefreshListView mFragmentListview;
	
	/**
	 * Inflated on its own and added as a list header; bindCourseInfo makes it visible whenever
	 * mCourseModel is non-null.
	 */
	View mHeaderView;
	private LinearLayout mHeaderLayout;
	RoundedImageView teacherAvatar;
	TextView mTeacherName;
	TextView mStatus;
	TextView mCourseName;
	TextView mTeachingFormTv;
	TextView mTotalMoneyTv;
	TextView mAddressTv;
	TextView mCourseProgress;
	/**
	 * Primary header button; bindCourseInfo reassigns its text, colors, background, clickability
	 * and listener for each status.
	 */
	Button mActionBtn;
	/**
	 * Secondary button; bindCourseInfo first sets it from hasComment, and statuses 0 and 6 then
	 * override it.
	 */
	Button mCommentBtn;
	LinearLayout mOtherStatusLayout;
	LinearLayout mPendingLayout;
	private TextView mTipTv;
	FrameLayout mAppointListLayout;
	ImageView mExpandIv;
	LinearLayout mAddCommentLl;
	LinearLayout mCommentInfoLl;
	private ImageView mDeleteIv;
	private ImageView mEditIv;
	TextView mStudentNameTv;
	RateBarView mCommentStarLevelRbv;
	TextView mProfessionalStandardTv;
	TextView mTeachingSkillTv;
	TextView mTeachingAttitudeTv;
	TextView mStudentCommentTv;
	TextView mCourseScheduleTv;
	TextView mStudentCommentTimeTv;
	LinearLayout mExpiredLayout;
	TextView mExpiredTimeTv;

	/**
	 * The current order. Each successful load replaces the whole object, and every click handler
	 * reads whichever object is current at click time.
	 */
	FavoriteCourseModel mCourseModel;
	CourseHourDetailAdapter mAdapter;
	/**
	 * Server clock taken from "sysTime" in the order detail; status 8 compares it with the newest
	 * appointment's createTime.
	 */
	long serverTime;
	/**
	 * True while the appointment records are shown in the adapter; bindCourseInfo pushes fresh
	 * records only when this is true.
	 */
	boolean mExpanded = false;

	Context mContext;

	/**
	 * Comment currently shown. The edit button reads it to prefill the comment page, and the
	 * delete button reads its commentId.
	 */
	StudentCommentItem mStudentComment = new StudentCommentItem();

	/**
	 * Appointment records from the latest bind. The same list is handed to the adapter when the
	 * section expands.
	 */
	ArrayList mAppointments = new ArrayList();

	/**
	 * 1 means a pay password is set and 0 means it is not. The value is refreshed from UserInfo or
	 * from the server before each refund apply.
	 */
	int mHasSetPayPwd = 0;
	
	/**
	 * Read from the package detail; status 6 divides it by 60 to build the expiry tip.
	 */
	int expiredPayTime;
	
	/**
	 * A single progress dialog, created in onCreateView and shown or dismissed around every
	 * network call in this fragment.
	 */
	Dialog dialog;
	
	/**
	 * Raw JSON of the order's comment. An empty or null value makes bindComment show the "add
	 * comment" row instead of the comment.
	 */
	String mCommentJson;
	
	/**
	 * Server flag read from the order detail: "0" turns the comment button into a link to the
	 * comment page, "1" marks it done. Any other value leaves the button unchanged.
	 */
	String hasComment;

	/**
	 * Lets onResume skip the first resume, because onViewCreated already starts the initial load
	 * with a progress dialog.
	 */
	private boolean mIsFirstResume = true;
	
	/**
	 * Looks up every header view once and stores it in its field; bindCourseInfo later fills these
	 * views without looking them up again.
	 */
	private void initHeaderViews(View view) {
		teacherAvatar = (RoundedImageView) view.findViewById(R.id.avatar);
		mTeacherName = (TextView) view.findViewById(R.id.teacher_name);
		mStatus = (TextView) view.findViewById(R.id.status_text);
		mCourseName = (TextView) view.findViewById(R.id.course_name);
		mTeachingFormTv = (TextView) view.findViewById(R.id.classes_text);
		mTotalMoneyTv = (TextView) view.findViewById(R.id.classes_data);
		mAddressTv = (TextView) view.findViewById(R.id.address_text);
		mCourseProgress = (TextView) view.findViewById(R.id.time_text);
		mActionBtn = (Button) view.findViewById(R.id.action_btn);
		mCommentBtn = (Button) view.findViewById(R.id.normal_status_btn);
		mOtherStatusLayout = (LinearLayout) view
				.findViewById(R.id.other_status_layout);
		mPendingLayout = (LinearLayout) view.findViewById(R.id.pending_layout);
		mExpiredLayout = (LinearLayout) view.findViewById(R.id.expiredPay_layout);
		mExpiredTimeTv = (TextView) view.findViewById(R.id.expiredPay_time);
		mTipTv = (TextView) view.findViewById(R.id.pending_tip);
		mAppointListLayout = (FrameLayout) view
				.findViewById(R.id.appoint_list_layout);
		mExpandIv = (ImageView) view.findViewById(R.id.expand_icon);
		SpannableStringBuilder tip = new SpannableStringBuilder(
				getString(R.string.course_order_pending_path_tip));
		// Colors only the characters at indices 26 and 27 of the pending tip; the end index 28 is
		// exclusive.
		tip.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.common_highlight)), 26, 28,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTipTv.setText(tip);
	}
	
	/**
	 * Looks up the footer's comment views. The comment block starts hidden until bindComment
	 * decides which of it or the "add comment" row to show.
	 */
	private void initFooterViews(View view) {
		mHeaderLayout = (LinearLayout) view.findViewById(R.id.header_text_layout);
		mAddCommentLl = (LinearLayout) view.findViewById(R.id.add_comment_layout);
		mCommentInfoLl = (LinearLayout) view.findViewById(R.id.comment_layout);
		mCommentInfoLl.setVisibility(View.GONE);
		mDeleteIv = (ImageView) view.findViewById(R.id.comment_delete_iv);
		mEditIv = (ImageView) view.findViewById(R.id.comment_edit_iv);
		mStudentNameTv = (TextView) view.findViewById(R.id.comment_student_name_tv);
		mCommentStarLevelRbv = (RateBarView) view.findViewById(R.id.comment_total_star_rbv);
		mProfessionalStandardTv = (TextView) view.findViewById(R.id.comment_knowledge_star_tv);
		mTeachingSkillTv = (TextView) view.findViewById(R.id.comment_teach_skill_star_tv);
		mTeachingAttitudeTv = (TextView) view.findViewById(R.id.comment_attitude_star_tv);
		mStudentCommentTv = (TextView) view.findViewById(R.id.comment_content_tv);
		mCourseScheduleTv = (TextView) view.findViewById(R.id.comment_completed_course_tv);
		mStudentCommentTimeTv = (TextView) view.findViewById(R.id.comment_time_tv);
		// The footer layout also holds a buy button, which this page always hides.
		view.findViewById(R.id.buy_btn).setVisibility(View.GONE);
	}

	/**
	 * Fetches package detail by favorite id. A package already tied to a purchase (purchaseId > 0)
	 * chains to loadByOrderId, so the order detail supplies the final model and the comment;
	 * otherwise only the course info is bound.
	 */
	private void loadByFavoriteId(final long favoriteId) {
		ServiceProvider.getFavoriteDetail(favoriteId, false,
				new INetResponse() {

					@Override
					public void response(INetRequest req, JsonValue res) {
						// Dismissed first, so the dialog closes even when the response is not a
						// JSON object or reports an error.
						Methods.dismissProgressDialog(mContext, dialog);
						if (res instanceof JsonObject) {
							JsonObject json = (JsonObject) res;
							if (ServiceError.isSuccess(json)) {
								JsonObject data = json.getJsonObject("data");
								if (data != null) {

									// The right-hand side runs first, so parsePackageDetail still
									// reads favoriteId from the previous model before the field is
									// replaced.
									mCourseModel = parsePackageDetail(data);

									// Mirrors the refreshed status, usage and appointments into
									// the locally stored record. dbOperation reads mCourseModel
									// when it runs, and it saves nothing when no record has this
									// favorite id.
									BusinessDBEvent
											.sendRequest(new BusinessDBRequest(null) {

												@Override
												public Object dbOperation(
														Object param) {
													FavoriteCourseModel model = FavoriteCourseModel
															.findByFavoriteId(favoriteId);
													if (model != null) {
														model.status = mCourseModel.status;
														model.usedTime = mCourseModel.usedTime;
														model.remainTime = mCourseModel.remainTime;
														model.purchasePackageStatus = mCourseModel.purchasePackageStatus;
														model.appointList = mCourseModel.appointList;
														model.save();
													}
													return null;
												}

												@Override
												public void onDbOperationFinish(
														Object req, Object result) {
												}
											});
									// Example: a response with perchaseId 57 leads to a second
									// request for order 57; a response with 0 stops here and binds
									// the package fields only.
									if (mCourseModel.purchaseId > 0) {
										loadByOrderId(mCourseModel.purchaseId);
									} else {
										bindCourseInfo();
									}
								}
							}
						}
						// Runs on every response, including failures, so the pull-to-refresh
						// indicator never stays spinning.
						finishRefresh();
					}
				});
	}
	
	/**
	 * Fetches order detail by purchase id. Parsing also sets serverTime, mCommentJson and
	 * hasComment, which the two bind calls then read.
	 */
	final void loadByOrderId(final long purchaseId) {
		ServiceProvider
				.getPurchaseDetail(purchaseId, new INetResponse() {

					@Override
					public void response(INetRequest req, JsonValue res) {
						Methods.dismissProgressDialog(mContext, dialog);
						if (res instanceof JsonObject) {
							JsonObject json = (JsonObject) res;
							if (ServiceError.isSuccess(json)) {
								JsonObject data = json.getJsonObject("data");
								if (data != null) {

									mCourseModel = parseOrderDetail(data);

									BusinessDBEvent
											.sendRequest(new BusinessDBRequest(null) {

												@Override
												public Object dbOperation(
														Object param) {
													// Unlike the favorite path, this path matches the
													// local record by purchase id and also stores the
													// comment JSON.
													FavoriteCourseModel model = FavoriteCourseModel
															.findByPurchaseId(mCourseModel.purchaseId);
													if (model != null) {
														model.status = mCourseModel.status;
														model.usedTime = mCourseModel.usedTime;
														model.remainTime = mCourseModel.remainTime;
														model.purchasePackageStatus = mCourseModel.purchasePackageStatus;
														model.appointList = mCourseModel.appointList;
														model.comment = mCourseModel.comment;
														model.save();
													}
													return null;
												}

												@Override
												public void onDbOperationFinish(
														Object req, Object result) {
												}
											});

									// Both calls post to the UI handler. bindCourseInfo is posted
									// first, so it runs before bindComment.
									bindCourseInfo();
									bindComment();
								}
							}
						}
						finishRefresh();
					}
				});
	}

	/**
	 * Returns RESULT_CANCELED and still attaches the current ids, status and remainTime, so the
	 * caller can refresh its row. This needs mCourseModel, which exists only when arguments were
	 * supplied.
	 */
	final void back() {
		Intent intent = new Intent();
		intent.putExtra("favorite_id", mCourseModel.favoriteId);
		intent.putExtra("purchase_id", mCourseModel.purchaseId);
		intent.putExtra("status", mCourseModel.status);
		intent.putExtra("remain_time", mCourseModel.remainTime);
		getActivity().setResult(Activity.RESULT_CANCELED, intent);
		getActivity().finish();
	}

	/**
	 * Wires the footer's comment controls. Edit and add both open CommentFragment with request
	 * code 1, and onActivityResult handles that code.
	 */
	private void initListener() {
		mEditIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Builds stars in the order total, attitude, knowledge, skills, the same order
				// parseStudentComment reads back. Example: total 5, attitude 4, knowledge 3,
				// skills 5 gives "5,4,3,5".
				StringBuffer stars = new StringBuffer();
				stars.append(String.valueOf(mStudentComment.starOfTotal)).append(',')
						.append(String.valueOf(mStudentComment.starOfAttitude)).append(',')
						.append(String.valueOf(mStudentComment.starOfKnowledgeLevel)).append(',')
						.append(String.valueOf(mStudentComment.starOfTeachSkills));
				Bundle bundle = new Bundle();
				bundle.putLong("teacher_id", mCourseModel.teacherId);
				// Type 30 matches the type parseStudentComment assigns, and it is the type that
				// bindComment checks.
				bundle.putInt("type", 30);
				bundle.putLong("course_purchase_id", mCourseModel.purchaseId);
				bundle.putString("comment_type_content", mCourseModel.courseName + "-" + getString(R.string.course_common_content, mCourseModel.totalTime));
				bundle.putString("stars", stars.toString());
				bundle.putString("comment", mStudentComment.comment);
				TerminalActivity.startFragmentForResult(mContext, CommentFragment.class, bundle, 1);
			}
		});
		mDeleteIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
				builder.setMessageText(getString(R.string.comment_delete_tip));
				final TeachDialog deleteDialog = builder.create();
				// Deletes only after confirmation. On success the comment JSON is cleared and the
				// footer is rebound, which switches it back to the "add comment" row.
				deleteDialog.setPositiveButton(getString(R.string.dialog_delete_btn),
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								deleteDialog.dismiss();
								Methods.showProgressDialog(mContext, dialog);
								ServiceProvider.deleteComment(mStudentComment.commentId, new INetResponse() {

									@Override
									public void response(INetRequest req, JsonValue res) {
										Methods.dismissProgressDialog(mContext, dialog);
										if (res instanceof JsonObject && ServiceError.isSuccess((JsonObject) res)) {
											// An empty string is what bindComment treats as "no
											// comment".
											mCommentJson = "";
											bindComment();
										}
									}
								});
							}
						});
				deleteDialog.setNegativeButton(getString(R.string.dialog_negative_btn),
						new OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
				deleteDialog.show();
			}
		});
		mAddCommentLl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				openCommentPage();
			}
		});
	}

	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		// The back icon goes through back(), the same as the hardware back key, so the caller
		// always receives the result extras.
		ImageView imageView = TitleBarUtils.createIconView(context);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		return imageView;
	}

	@Override
	public void onBindLeftView(ViewGroup parent) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup parent) {
		TextView title = TitleBarUtils.createTitleTextView(context);
		title.setText(R.string.course_details_title);
		return title;
	}

	@Override
	public void onBindTitleView(ViewGroup parent) {

	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		// A "service" text view that opens a non-cancelable list of service options.
		TextView service = TitleBarUtils.createLeftTextView(context,
				getString(R.string.service_call));
		service.setTextColor(getResources().getColor(
				R.color.group_course_title_bar_service_select));
		service.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] list = mContext.getResources().getStringArray(
						R.array.phone_service_list);
				TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
				builder.setItems(list, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						// Only the first entry does anything: it opens the dialer prefilled with
						// the tel URI below; every other position is ignored.
						switch (position) {
						case 0:
							Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
							// Starts the dialer in a new task.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							break;

						default:
							break;
						}
					}
				})
						.setCancelable(false)
						.create().show();
			}
		});
		return service;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the comment page opened by edit or add. Its result JSON holds the
		// saved comment under "teachComment", and those fields refresh the footer in place without
		// a reload.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			String json = data.getStringExtra("comment_info");
			
			// A null result from parse skips the whole refresh.
			JsonObject commentJson = JsonObject.parse(json);
			if (commentJson != null) {
				commentJson = commentJson.getJsonObject("teachComment");
			}
			if (commentJson != null) {
				mStudentComment.commentId = commentJson.getNum("commentId");
				mStudentComment.comment = commentJson.getString("comment");
				mStudentComment.updateTime = commentJson.getNum("updateTime");
				mStudentComment.starOfTotal = (int) commentJson.getNum("starOfTotal");
				mStudentComment.starOfKnowledgeLevel = (int) commentJson
						.getNum("starOfKnowledgeLevel");
				// The key is read exactly as spelled; any other spelling would leave the skills
				// score at whatever getNum returns for a missing key.
				mStudentComment.starOfTeachSkills = (int) commentJson.getNum("starOfTeachSkils");
				mStudentComment.starOfAttitude = (int) commentJson.getNum("starOfAttitude");
				mStudentCommentTv.setText(mStudentComment.comment);
				mCommentStarLevelRbv.setRate(mStudentComment.starOfTotal);
				// The score gets the suffix character, and the span covers everything except that
				// last character. Example: score 4 gives "4分", and only "4" is colored.
				SpannableStringBuilder professionSpan = new SpannableStringBuilder(mStudentComment.starOfKnowledgeLevel + "分");
				professionSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.group_course_button_content)),
						0, professionSpan.length() - 1,
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				mProfessionalStandardTv.setText(professionSpan);

				SpannableStringBuilder teachSkillSpan = new SpannableStringBuilder(mStudentComment.starOfTeachSkills + "分");
				teachSkillSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.group_course_button_content)),
						0, teachSkillSpan.length() - 1,
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTeachingSkillTv.setText(teachSkillSpan);

				SpannableStringBuilder teachAttitudeSpan = new SpannableStringBuilder(mStudentComment.starOfAttitude + "分");
				teachAttitudeSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.group_course_button_content)),
						0, teachAttitudeSpan.length() - 1,
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTeachingAttitudeTv.setText(teachAttitudeSpan);
				mStudentCommentTimeTv.setText(DateFormat.formatTime(mStudentComment.updateTime));
			}
		} else if (requestCode == 1001) {
			loadData();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returning true consumes the key, so back() alone decides the result and finishes the
		// activity.
		back();
		return true;
	}

	@Override
	public void onCreate(Bundle data) {
		super.onCreate(data);
		// Cached here because every network callback and bind routine uses mContext for resources
		// and dialogs.
		mContext = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			readArguments(bundle);
		}
	}

	/**
	 * mCourseModel is created only here, so loadData and back() depend on the fragment having
	 * arguments. A missing key makes getLong return 0.
	 */
	private void readArguments(Bundle arguments) {
		mCourseModel = new FavoriteCourseModel();
		mCourseModel.purchaseId = arguments.getLong("purchaseId");
		// The favorite id is read under the key "favoritId", spelled exactly this way.
		mCourseModel.favoriteId = arguments.getLong("favoritId");
	}

	/**
	 * Builds a model from order detail. favoriteId is not set here, so after this path the model
	 * keeps no favorite id. The method also writes serverTime, mCommentJson and hasComment as side
	 * effects.
	 */
	final FavoriteCourseModel parseOrderDetail(JsonObject data) {
		long pId = data.getNum("purchaseId");
		FavoriteCourseModel model = new FavoriteCourseModel();
		model.purchaseId = pId;
		model.teacherHeadUrl = data.getString("teacherHeadUrl");
		model.teacherName = data.getString("teacherName");
		model.teacherId = data.getNum("teacherId");
		model.courseName = data.getString("courseName");
		model.teachingForm = data.getString("teachingForm");
		model.totalMoney = data.getDouble("totalMoney");
		model.address = data.getString("location");
		model.status = (int)data.getNum("status");
		model.statusDesc = data.getString("statusDesc");
		model.totalTime = (int)data.getNum("totalTime");
		model.usedTime = (int)data.getNum("usedTime");
		serverTime = data.getNum("sysTime");
		
		// appointList is stored as raw JSON text; bindCourseInfo parses it again when it binds.
		JsonArray jsonArray = data.getJsonArray("appointList");
		if (jsonArray != null) {
			model.appointList = jsonArray.toJson();
		}
		// A missing comment object becomes the empty string, so bindComment shows the "add
		// comment" row.
		JsonObject json = data.getJsonObject("comment");
		if (json != null) {
			model.comment = json.toJson();
		} else {
			model.comment = "";
		}
		mCommentJson = model.comment;
		hasComment = data.getString("hasComment");
		
		return model;
	}

	/**
	 * Builds a model from package detail, with keys that differ from the order detail: "timeLong"
	 * becomes remainTime, "runningTime" becomes usedTime, "ownerId" becomes teacherId, and so on.
	 * The method also writes expiredPayTime as a side effect.
	 */
	final FavoriteCourseModel parsePackageDetail(JsonObject data) {
		// Reads the key "perchaseId" exactly as spelled. Its value later decides whether
		// loadByFavoriteId chains to loadByOrderId.
		long pId = data.getNum("perchaseId");
		FavoriteCourseModel model = new FavoriteCourseModel();
		model.purchaseId = pId;
		model.packageId = data.getNum("packageId");
		expiredPayTime = (int)data.getNum("expiredPayTime");
		model.courseName = data.getString("courseName");
		model.courseId = data.getNum("courseId");
		model.status = (int)data.getNum("status");
		model.totalTime = (int)data.getNum("totalTime");
		model.remainTime = (int)data.getNum("timeLong");
		model.usedTime = (int)data.getNum("runningTime");
		model.totalMoney = data.getDouble("totalMoney");
		model.teacherId = data.getNum("ownerId");
		model.teacherName = data.getString("name");
		model.teacherHeadUrl = data.getString("headUrl");
		model.teachingForm = data.getString("modelName");
		model.purchasePackageStatus = (int)data.getNum("perchasePackageStatus");
		model.amount = (int)data.getNum("amount");
		model.address = data.getString("address");
		// The package detail carries no favorite id, so the id is copied from the current model.
		// That model must therefore still exist when this method runs.
		model.favoriteId = mCourseModel.favoriteId;
		
		// The used-package records fill the same appointList field that the order path fills from
		// "appointList".
		JsonArray jsonArray = data.getJsonArray("packageUsed");
		if (jsonArray != null) {
			model.appointList = jsonArray.toJson();
		}
		
		return model;
	}

	/**
	 * Turns a comment JSON object into a StudentCommentItem. The type is fixed at 30, so
	 * bindComment always shows the course schedule line for it.
	 */
	final StudentCommentItem parseStudentComment(JsonObject data) {
		StudentCommentItem item = new StudentCommentItem();
		item.commentId = data.getNum("commentId");
		item.type = 30;
		item.studentName = data.getString("studentName");
		item.comment = data.getString("comment");
		item.updateTime = data.getNum("updateTime");
		item.courseName = data.getString("courseName");
		item.courseTotalTime = (int)data.getNum("totalTime");
		item.courseFinishTime = (int)data.getNum("usedTime");
		String star = data.getString("star");
		// The star string must split into exactly 4 parts, or the stars keep the item's initial
		// values. Example: "5,4,3,5" gives total 5, attitude 4, knowledge 3, skills 5. A
		// non-numeric part makes Integer.parseInt throw NumberFormatException.
		String[] json = TextUtils.split(star, ",");
		if (json != null && json.length == 4) {
			item.starOfTotal = Integer.parseInt(json[0]);
			item.starOfAttitude = Integer.parseInt(json[1]);
			item.starOfKnowledgeLevel = Integer.parseInt(json[2]);
			item.starOfTeachSkills = Integer.parseInt(json[3]);
		}
		return item;
	}

	/**
	 * Posted to the UI handler because it runs from a network callback. Confirming opens
	 * PayPasswordSetFragment; cancelling does nothing.
	 */
	final void showPayPasswordSetDialog() {
		AppInfo.getUiHandler().post(new Runnable() {

			@Override
			public void run() {
				TeachDialog.Builder builder = new TeachDialog.Builder(
						GroupClassOderDetailFragment.this.getActivity());
				builder.setMessage(R.string.course_order_apply_password_open_tip);
				final TeachDialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.setPositiveButton(
						GroupClassOderDetailFragment.this
								.getString(R.string.dialog_positive_btn),
						new OnClickListener() {

							@Override
							public void onClick(View view) {
								dialog.dismiss();
								TerminalActivity.startFragment(mContext,
										PayPasswordSetFragment.class, null);
							}
						});
				dialog.setNegativeButton(
						GroupClassOderDetailFragment.this
								.getString(R.string.dialog_negative_btn),
						new OnClickListener() {

							@Override
							public void onClick(View view) {
							}
						});
				dialog.show();
			}
		});
	}

	/**
	 * Posted to the UI handler because both load callbacks call it.
	 */
	final void finishRefresh() {
		AppInfo.getUiHandler().post(new Runnable() {

			@Override
			public void run() {
				// The field is null when it was never injected or after the injector's reset, so
				// the check skips the call in those cases.
				if (mFragmentListview != null) {
					mFragmentListview.refreshComplete();
				}
			}
		});
	}

	/**
	 * Confirming sends a refund apply for the current purchase. On success the action button turns
	 * inert with the waiting text, and the local record's status is set to 10, the status
	 * bindCourseInfo shows as "waiting".
	 */
	final void showApplyDialog() {
		AppInfo.getUiHandler().post(new Runnable() {

			@Override
			public void run() {
				TeachDialog.Builder builder = new TeachDialog.Builder(
						GroupClassOderDetailFragment.this.getActivity());
				builder.setTitle(R.string.course_order_apply_continue_title);
				builder.setMessage(R.string.course_order_apply_continue_content);
				final TeachDialog appointDialog = builder.create();
				appointDialog.setPositiveButton(GroupClassOderDetailFragment.this
						.getString(R.string.dialog_submit_lable),
						new OnClickListener() {

							@Override
							public void onClick(View view) {
								appointDialog.dismiss();
								Methods.showProgressDialog(mContext, dialog);
								ServiceProvider.applyPurchase(
										mCourseModel.purchaseId,
										new INetResponse() {

											@Override
											public void response(INetRequest req,
													JsonValue res) {
												Methods.dismissProgressDialog(mContext, dialog);
												if (res instanceof JsonObject) {
													JsonObject json = (JsonObject) res;
													if (ServiceError.isSuccess(json)) {
														AppMethods
																.showTextToast("申请成功,等待老师同意");
														// The button change is posted to the UI handler
														// because it runs inside the network callback.
														AppInfo.getUiHandler().post(
																new Runnable() {

																	@Override
																	public void run() {
																		mActionBtn.setClickable(false);
																		mActionBtn
																				.setText(R.string.apply_waitting);
																		mActionBtn
																				.setTextColor(getResources()
																						.getColor(
																								R.color.group_course_button_text_color));
																	}
																});

														BusinessDBEvent
																.sendRequest(new BusinessDBRequest(
																		null) {

																	@Override
																	public Object dbOperation(
																			Object param) {
																		FavoriteCourseModel model = FavoriteCourseModel
																				.findByPurchaseId(mCourseModel.purchaseId);
																		if (model != null) {
																			// Only the local record changes here; the on-screen
																			// model keeps its old status until the next load.
																			model.status = 10;
																			model.save();
																		}
																		return null;
																	}

																	@Override
																	public void onDbOperationFinish(
																			Object req,
																			Object result) {
																	}
																});
													}
												}
											}
										});
							}
						});
				appointDialog.setNegativeButton(getString(R.string.dialog_negative_btn),
						new OnClickListener() {

							@Override
							public void onClick(View view) {
							}
						});
				appointDialog.show();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is a title bar over a pull-to-refresh list. ButterKnife fills mFragmentTb and
		// mFragmentListview from it before either is used.
		View view = inflater.inflate(R.layout.fragment_list_with_title, null);
		ButterKnife.inject(this, view);
		mFragmentTb.setTitleBarListener(this);
		// The one shared progress dialog that every request in this fragment shows and dismisses.
		dialog = Methods.createProgressDialog(mContext, "获取数据中");
		
		// Header and footer are inflated and wired before setAdapter is called, the order that
		// older ListView versions require for header and footer views.
		mHeaderView = inflater.inflate(R.layout.group_course_order_detail_header_layout, null);
		initHeaderViews(mHeaderView);
		View footer = inflater.inflate(R.layout.course_hour_detail_footer_layout, null);
		initFooterViews(footer);
		((ListView)mFragmentListview.getRefreshableView()).addHeaderView(mHeaderView);
		((ListView)mFragmentListview.getRefreshableView()).addFooterView(footer);

		// The adapter starts empty; it gets appointment records only when the header's expand area
		// is toggled open.
		mAdapter = new CourseHourDetailAdapter(mContext);
		mAdapter.setType(1);
		mFragmentListview.setAdapter(mAdapter);
		((ListView)mFragmentListview.getRefreshableView()).setDivider(null);
	
		// Pull-down calls onRefresh, which simply reloads.
		mFragmentListview.setOnPullDownListener(this);

		initListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume after the first reloads, so returning from the payment, password or comment
		// pages shows the latest status.
		if (!mIsFirstResume) {
			loadData();
		}
		mIsFirstResume = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The initial load, shown with the progress dialog; onResume skips its first call so this
		// request is not sent twice.
		Methods.showProgressDialog(mContext, dialog);
		loadData();
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {

	}

	final void loadData() {
		// The favorite path is used only when there is a favorite id and no purchase id. Every
		// other case, even both ids 0, asks for the order by purchaseId. Example: favoriteId 12
		// with purchaseId 0 goes by favorite; favoriteId 12 with purchaseId 30 goes by order.
		if (mCourseModel.favoriteId > 0 && mCourseModel.purchaseId == 0) {
			loadByFavoriteId(mCourseModel.favoriteId);
		} else {
			loadByOrderId(mCourseModel.purchaseId);
		}
	}
	
	/**
	 * Deletes the favorite package. On success it posts a CoursePacketEvent of type 0 on the
	 * default EventBus and closes the page half a second later.
	 */
	final void deleteCourse() {
		Methods.showProgressDialog(mContext, dialog);
		ServiceProvider.deleteFavorite(mCourseModel.favoriteId, new INetResponse() {
			
			@Override
			public void response(INetRequest req, JsonValue res) {
				Methods.dismissProgressDialog(mContext, dialog);
				if (res instanceof JsonObject) {
					JsonObject json = (JsonObject) res;
					if (ServiceError.isSuccess(json)) {
						AppMethods.showTextToast("删除成功");
						CoursePacketEvent event = new CoursePacketEvent();
						event.type = 0;
						EventBus.getDefault().post(event);
						// Delayed so the toast can appear first. The isAdded check skips finish()
						// when the fragment has already been detached and getActivity() would be
						// null.
						AppInfo.getUiHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!isAdded()) {
									return;
								}
								getActivity().finish();
							}
						}, 500);
					}
				}
			}
		});
	}
	
	/**
	 * Opens the deposit page with the teacher, course and package fields from mCourseModel.
	 * continue_pay 0 marks a first payment, while the status 6 handler sends 1.
	 */
	final void openPayCourse() {
		Bundle bundle = new Bundle();
		TeacherItem teacherItem = new TeacherItem();
		teacherItem.headUrl = mCourseModel.teacherHeadUrl;
		teacherItem.sessionId = mCourseModel.teacherId;
		teacherItem.name = mCourseModel.teacherName;
		bundle.putSerializable("teacher", teacherItem);
		bundle.putLong("favorite_id", mCourseModel.favoriteId);
		bundle.putInt("course_id", (int)mCourseModel.courseId);
		bundle.putInt("model_id", mCourseModel.modelId);
		bundle.putString("course_name", mCourseModel.courseName);
		bundle.putInt("course_time_long", mCourseModel.totalTime);
		bundle.putInt("discount", mCourseModel.discount);
		bundle.putDouble("course_cost", mCourseModel.totalMoney);
		bundle.putString("course_package_name", mCourseModel.packageName);
		bundle.putInt("amount", mCourseModel.amount);
		bundle.putInt("continue_pay", 0);
		bundle.putInt("class_type", 1);
		GroupClass gc = new GroupClass();
		gc.setCourseName(mCourseModel.courseName);
		gc.setTotalTime(mCourseModel.totalTime);
		gc.setLocation(mCourseModel.address);
		bundle.putSerializable("group_class", gc);
		TerminalActivity.startFragment(mContext, PayCourseDepositFragment.class, bundle);
	}
	
	/**
	 * Fills the footer from mCommentJson, and switches between the "add comment" row and the
	 * comment block. The work is posted to the UI handler.
	 */
	final void bindComment() {
		AppInfo.getUiHandler().post(new Runnable() {

			@Override
			public void run() {
				// Both null and the empty string count as "no comment".
				if (TextUtils.isEmpty(mCommentJson)) {
					mAddCommentLl.setVisibility(View.VISIBLE);
					mCommentInfoLl.setVisibility(View.GONE);
				} else {
					JsonObject json  = JsonObject.parse(mCommentJson);
					// Replaces mStudentComment, so a later edit prefills from this parsed comment.
					mStudentComment = parseStudentComment(json);
					mStudentNameTv.setText(mStudentComment.studentName);
					mStudentCommentTv.setText(mStudentComment.comment);
					mCommentStarLevelRbv.setRate(mStudentComment.starOfTotal);
					SpannableStringBuilder professionSpan = new SpannableStringBuilder(mStudentComment.starOfKnowledgeLevel + "分");
					professionSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.group_course_button_content)),
							0, professionSpan.length() - 1,
							SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					mProfessionalStandardTv.setText(professionSpan);
					SpannableStringBuilder teachSkillSpan = new SpannableStringBuilder(mStudentComment.starOfTeachSkills + "分");
					teachSkillSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.group_course_button_content)),
							0, teachSkillSpan.length() - 1,
							SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTeachingSkillTv.setText(teachSkillSpan);
					SpannableStringBuilder teachAttitudeSpan = new SpannableStringBuilder(mStudentComment.starOfAttitude + "分");
					teachAttitudeSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.group_course_button_content)),
							0, teachAttitudeSpan.length() - 1,
							SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTeachingAttitudeTv.setText(teachAttitudeSpan);
					mStudentCommentTimeTv.setText(DateFormat.formatTime(mStudentComment.updateTime));
					// parseStudentComment always sets type 30, so this schedule line is shown for
					// every parsed comment.
					if (mStudentComment.type == 30) {
						String courseContent = "组班课 ";
						if (!TextUtils.isEmpty(mStudentComment.courseName)) {
							courseContent = "组班课 " + mStudentComment.courseName + "    ";
						} else if (!TextUtils.isEmpty(mStudentComment.courseCategory)) {
							courseContent = "组班课 " + mStudentComment.courseCategory + "    ";
						}
						// Example: course name "Algebra", totalTime 20 and usedTime 5 give "组班课
						// Algebra    20课时    完成进度5/20".
						courseContent = courseContent + mStudentComment.courseTotalTime
								+ "课时    完成进度"
								+ mStudentComment.courseFinishTime + "/"
								+ mStudentComment.courseTotalTime;
						mCourseScheduleTv.setText(courseContent);
						mCourseScheduleTv.setVisibility(View.VISIBLE);
					}
					mAddCommentLl.setVisibility(View.GONE);
					mCommentInfoLl.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Opens a blank comment page with request code 1; onActivityResult fills the footer from its
	 * result.
	 */
	final void openCommentPage() {
		Bundle bundle = new Bundle();
		bundle.putLong("teacher_id", mCourseModel.teacherId);
		bundle.putLong("course_purchase_id", mCourseModel.purchaseId);
		bundle.putInt("type", 30);
		bundle.putString("comment_type_content", mCourseModel.courseName + "-" + getString(R.string.course_common_content, mCourseModel.totalTime));
		TerminalActivity.startFragmentForResult(mContext, CommentFragment.class, bundle, 1);
	}
	
	/**
	 * Renders the header from mCourseModel and the side fields. Earlier parts are set in order,
	 * and the status switch at the end runs last, so its button settings overwrite those from the
	 * hasComment block.
	 */
	final void bindCourseInfo() {
		AppInfo.getUiHandler().post(new Runnable() {
			
			@Override
			public void run() {
				if (mCourseModel != null) {
					mHeaderView.setVisibility(View.VISIBLE);
					
					LoadOptions options = new LoadOptions();
					options.stubImage = R.drawable.common_default_head;
					options.imageOnFail = R.drawable.common_default_head;
					teacherAvatar.loadImage(mCourseModel.teacherHeadUrl, options,
							null);
					teacherAvatar.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// ClickUtil's fast-double-click check drops rapid repeat taps, so the
							// teacher page is not opened twice.
							if (!ClickUtil.isFastDoubleClick()) {
								TeacherDetailInformationFragment.show(getActivity(),
										mCourseModel.teacherId);
							}
						}
					});
					mTeacherName.setText(mCourseModel.teacherName);
					mStatus.setText(mCourseModel.statusDesc);
					mCourseName.setText(mCourseModel.courseName);

					ForegroundColorSpan grayColor = new ForegroundColorSpan(
							mContext.getResources().getColor(
									R.color.common_list_time));
					ForegroundColorSpan blueColor = new ForegroundColorSpan(
							mContext.getResources().getColor(
									R.color.common_result_tip));
					ForegroundColorSpan orangeColor = new ForegroundColorSpan(
							mContext.getResources().getColor(
									R.color.group_course_button_content));
					mTeachingFormTv.setText(mCourseModel.teachingForm);
					SpannableStringBuilder moneySpan = new SpannableStringBuilder(
							mContext.getString(R.string.course_order_new_money,
									Methods.formatPrice(mCourseModel.totalMoney)));
					// The blue span covers all but the last character of the formatted price text.
					// Example: a 5-character text colors characters 0 to 3.
					moneySpan.setSpan(blueColor, 0, moneySpan.length() - 1,
							SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTotalMoneyTv.setText(moneySpan);
					mAddressTv.setText(mCourseModel.address);

					SpannableStringBuilder progressSpan = new SpannableStringBuilder(
							mContext.getString(R.string.course_order_new_time,
									String.valueOf(mCourseModel.usedTime),
									String.valueOf(mCourseModel.totalTime)));
					// With nothing used, only character 0 turns gray.
					if (mCourseModel.usedTime == 0) {
						progressSpan.setSpan(grayColor, 0, 1,
								SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (mCourseModel.usedTime < mCourseModel.totalTime) {
						// Partly used: the orange span covers as many leading characters as
						// usedTime has digits. Example: usedTime 12 with totalTime 20 colors
						// characters 0 and 1.
						progressSpan.setSpan(
								orangeColor,
								0,
								String.valueOf(mCourseModel.usedTime)
										.length(),
								SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						// usedTime at or beyond totalTime colors the whole progress text orange.
						progressSpan.setSpan(orangeColor, 0,
								progressSpan.length(),
								SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					mCourseProgress.setText(progressSpan);
					// The stored JSON is expected as an array whose element 0 is itself the array
					// of records. Each record becomes an AppointmentItem through
					// parseStatusRecord, so the list keeps server order.
					JsonArray array = JsonArray.parse(mCourseModel.appointList);
					ArrayList appointments = new ArrayList();
					if (array != null && array.size() > 0) {
						array = (JsonArray) array.get(0);
					}
					if (array != null && array.size() > 0) {
						for (int i = 0; i < array.size(); i++) {
							JsonObject item = (JsonObject) array.get(i);
							AppointmentItem appointment = new AppointmentItem();
							appointment.parseStatusRecord(item);
							appointments.add(appointment);
						}
					}
					// The list is cleared and refilled in place, so the adapter, which may hold
					// the same list object, sees the new records.
					mAppointments.clear();
					mAppointments.addAll(appointments);
					if (mExpanded) {
						mAdapter.setItems(mAppointments);
					}
					// Toggles the record list. Collapsing empties the adapter, and expanding hands
					// it mAppointments. The icon changes to match the new state.
					mAppointListLayout
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (mExpanded) {
										mExpanded = false;
										mAdapter.clear();
										mExpandIv.setImageResource(R.drawable.group_course_expand_open);
									} else {
										mExpanded = true;
										mAdapter.setItems(mAppointments);
										mExpandIv.setImageResource(R.drawable.group_course_expand_close);
									}
								}
							});
					// With no records, the expand icon is hidden and taps on the area are ignored.
					if (mAppointments.size() > 0) {
						mExpandIv.setVisibility(View.VISIBLE);
						mAppointListLayout.setClickable(true);
					} else {
						mExpandIv.setVisibility(View.GONE);
						mAppointListLayout.setClickable(false);
					}
					// A missing or empty hasComment leaves the comment button as it was. The
					// status switch below may still override it.
					if (!TextUtils.isEmpty(hasComment)) {
						if (hasComment.equals("0")) {
							mCommentBtn
							.setText(R.string.course_go_to_comment);
							mCommentBtn.setTextColor(mContext
									.getResources().getColor(
											R.color.group_course_button_comment_content));
							mCommentBtn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									openCommentPage();
								}
							});
						} else if (hasComment.equals("1")) {
							mCommentBtn
							.setText(R.string.course_comment_done);
							mCommentBtn.setTextColor(mContext
									.getResources()
									.getColor(
											R.color.group_course_button_text_color));
							mCommentBtn.setClickable(false);
						}
					}
					mAddCommentLl.setClickable(true);
					// Statuses 0 and 6 show the pending layout. Statuses 7 to 11 show the other
					// layout with a refund-style action button. Any other value keeps the views
					// from earlier binds.
					switch (mCourseModel.status) {
					case 0:
						mStatus.setText(R.string.status_save_payment);
						mExpiredLayout.setVisibility(View.GONE);
						mPendingLayout.setVisibility(View.VISIBLE);
						mOtherStatusLayout.setVisibility(View.GONE);
						mActionBtn.setText(R.string.payment_button_title);
						mActionBtn.setTextColor(mContext.getResources()
								.getColor(R.color.group_course_make_payment_color));
						mActionBtn.setBackgroundDrawable(mContext.getResources()
								.getDrawable(
										R.drawable.group_course_payment_selector));
						mActionBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								// Asks the server whether enrolment is still possible before
								// opening payment. ifCanEnroll 1 or 4 opens payment, 2 and 3 show
								// different toasts, and any other value does nothing.
								ServiceProvider.checkEnroll(mCourseModel.teacherId, mCourseModel.packageId, 1,
										new INetResponse() {
											
											@Override
											public void response(INetRequest req, JsonValue res) {
												if (res instanceof JsonObject) {
													JsonObject json = (JsonObject) res;
													if (ServiceError.isSuccess(json)) {
														JsonObject data = json.getJsonObject("data");
														if (data != null) {
															switch((int) data.getNum("ifCanEnroll")) {
															case 1:
															case 4:
																openPayCourse();
																break;
															case 2:
																AppInfo.getUiHandler().post(new Runnable() {
																	
																	@Override
																	public void run() {
																		AppMethods.showToast(R.string.can_not_enroll_tips);
																	}
																});
																break;
															case 3:
																AppInfo.getUiHandler().post(new Runnable() {
																	
																	@Override
																	public void run() {
																		AppMethods.showToast(R.string.finish_enroll_alert);
																	}
																});
																break;
															default:
																break;
															
															}
														}
													}
												}
											}
										});
							}
						});
						// For unpaid orders the comment button becomes a delete action, and that
						// replaces the listener set from hasComment.
						mCommentBtn
								.setText(R.string.course_choose_payment_delete_text);
						mCommentBtn.setBackgroundDrawable(mContext
								.getResources()
								.getDrawable(
										R.drawable.course_hour_detail_footer_btn_selector));
						mCommentBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								TeachDialog.Builder builder = new TeachDialog.Builder(
										GroupClassOderDetailFragment.this
												.getActivity());
								builder.setMessage(R.string.course_hour_detail_delete_package_tip);
								final TeachDialog appointDialog = builder
										.create();
								appointDialog
										.setPositiveButton(mContext
												.getResources()
												.getString(
														R.string.dialog_submit_lable),
												new OnClickListener() {

													@Override
													public void onClick(
															View arg0) {
														appointDialog.dismiss();
														// The dialog is dismissed before deleteCourse shows
														// the progress dialog.
														deleteCourse();
													}
												});
								appointDialog
										.setNegativeButton(mContext
												.getResources()
												.getString(
														R.string.dialog_negative_btn),
												new OnClickListener() {

													@Override
													public void onClick(
															View v) {
													}
												});
								appointDialog.show();
							}
						});
						break;
					case 6:
						mStatus.setText(R.string.status_continue_process);
						mExpiredLayout.setVisibility(View.VISIBLE);
						// Example: an expiredPayTime of 1800 shows 30 in the tip; integer division
						// turns 90 into 1.
						mExpiredTimeTv.setText(mContext.getString(R.string.expired_pay_tip, expiredPayTime / 60));
						mPendingLayout.setVisibility(View.VISIBLE);
						mOtherStatusLayout.setVisibility(View.GONE);
						mActionBtn.setText(R.string.class_make_up_payment);
						mActionBtn
								.setTextColor(getResources().getColor(
										R.color.group_course_make_payment_color));
						mActionBtn
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.group_course_payment_selector));
						// Builds the same bundle as openPayCourse, except continue_pay is 1, which
						// marks a payment that continues an earlier one.
						mActionBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								Bundle bundle = new Bundle();
								TeacherItem teacherItem = new TeacherItem();
								teacherItem.headUrl = mCourseModel.teacherHeadUrl;
								teacherItem.sessionId = mCourseModel.teacherId;
								teacherItem.name = mCourseModel.teacherName;
								bundle.putSerializable("teacher", teacherItem);
								bundle.putLong("favorite_id", mCourseModel.favoriteId);
								bundle.putInt("course_id", (int)mCourseModel.courseId);
								bundle.putInt("model_id", mCourseModel.modelId);
								bundle.putString("course_name", mCourseModel.courseName);
								bundle.putInt("course_time_long", mCourseModel.totalTime);
								bundle.putInt("discount", mCourseModel.discount);
								bundle.putDouble("course_cost", mCourseModel.totalMoney);
								bundle.putString("course_package_name", mCourseModel.packageName);
								bundle.putInt("amount", mCourseModel.amount);
								bundle.putInt("continue_pay", 1);
								bundle.putInt("class_type", 1);
								GroupClass gc = new GroupClass();
								gc.setCourseName(mCourseModel.courseName);
								gc.setTotalTime(mCourseModel.totalTime);
								gc.setLocation(mCourseModel.address);
								bundle.putSerializable("group_class", gc);
								TerminalActivity.startFragment(mContext, PayCourseDepositFragment.class, bundle);
							}
						});
						mCommentBtn.setText(R.string.class_apply_cancel);
						mCommentBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								Methods.showProgressDialog(mContext, dialog);
								// Cancels the pending payment on the favorite, tagged
								// "favoriteGroupclass". On success it reloads, which rebinds the
								// page for the new status.
								ServiceProvider.cancelPayment(mCourseModel.favoriteId, "favoriteGroupclass", new INetResponse() {
									
									@Override
									public void response(INetRequest req, JsonValue res) {
										Methods.dismissProgressDialog(mContext, dialog);
										if (res instanceof JsonObject) {
											JsonObject json = (JsonObject) res;
											if (ServiceError.isSuccess(json)) {
												AppMethods.showTextToast("取消支付成功");
												loadData();
											}
										}
									}
								});
							}
						});
						break;
					// Status 7, like 9, 10 and 11, only shows a label: the action button is made
					// unclickable.
					case 7:
						mPendingLayout.setVisibility(View.GONE);
						mOtherStatusLayout.setVisibility(View.VISIBLE);
						mStatus.setText(R.string.status_finished_refund);
						mActionBtn.setText(R.string.course_order_apply_btn);
						mActionBtn.setTextColor(mContext.getResources()
								.getColor(R.color.group_course_button_text_color));
						mActionBtn.setBackgroundDrawable(mContext.getResources()
								.getDrawable(
										R.drawable.course_hour_detail_footer_btn_selector));
						mActionBtn.setClickable(false);
						break;
					case 8:
						mPendingLayout.setVisibility(View.GONE);
						mOtherStatusLayout.setVisibility(View.VISIBLE);
						mStatus.setText(R.string.status_waitting_refund);
						mActionBtn.setText(R.string.course_order_apply_btn);
						mActionBtn.setBackgroundDrawable(mContext.getResources()
								.getDrawable(
										R.drawable.course_hour_detail_footer_btn_selector));
						// Applying is allowed when there are no records, or when the last record's
						// createTime is later than serverTime. Example: serverTime 1000 with a
						// last createTime of 900 disables the button, while 1100 enables it.
						if (!(mAppointments.size() > 0
								&& ((AppointmentItem) mAppointments.get(mAppointments.size() - 1)).createTime <= serverTime)) {
							// 没有预约，或最后一条预约晚于服务器时间时才可以申请
							mActionBtn.setTextColor(mContext.getResources()
									.getColor(R.color.group_course_button_comment_content));
							mActionBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The cached pay-password state is checked first. When it is
									// not 1, the server decides, and its answer is stored in
									// UserInfo for the next tap.
									mHasSetPayPwd = UserInfo.getInstance().getPayPasswordState();
									if (mHasSetPayPwd == 1) {
										showApplyDialog();
									} else {
										ServiceProvider.checkPayPasswordSet(new INetResponse() {
											
											@Override
											public void response(INetRequest req, JsonValue res) {
												if (res instanceof JsonObject) {
													JsonObject json = (JsonObject) res;
													if (ServiceError.isSuccess(json)) {
														JsonObject data = json.getJsonObject("data");
														if (data != null) {
															mHasSetPayPwd = (int) data
																	.getNum("hasSet");
															// hasSet 0 asks the user to set a pay password; any
															// other value counts as set and goes straight to the
															// apply dialog.
															if (mHasSetPayPwd == 0) {
																// 未设置支付密码
																UserInfo.getInstance()
																		.setPayPasswordState(0);
																showPayPasswordSetDialog();
															} else {
																// 已经设置了支付密码
																UserInfo.getInstance()
																		.setPayPasswordState(1);
																showApplyDialog();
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
							// This branch only greys the button and makes it unclickable; it does
							// not clear a listener left from an earlier bind.
							mActionBtn.setTextColor(mContext.getResources()
									.getColor(
											R.color.group_course_button_text_color));
							mActionBtn.setClickable(false);
						}
						break;
					case 9:
						mPendingLayout.setVisibility(View.GONE);
						mOtherStatusLayout.setVisibility(View.VISIBLE);
						mStatus.setText(R.string.status_refund_course_packet_or_cancel_apply);
						mActionBtn.setText(R.string.course_order_apply_btn);
						mActionBtn.setTextColor(mContext.getResources()
								.getColor(
										R.color.group_course_button_text_color));
						mActionBtn.setBackgroundDrawable(mContext.getResources()
								.getDrawable(
										R.drawable.course_hour_detail_footer_btn_selector));
						mActionBtn.setClickable(false);
						break;
					// Status 10 is the one showApplyDialog writes locally after a successful
					// apply, and it shows the waiting text.
					case 10:
						mPendingLayout.setVisibility(View.GONE);
						mOtherStatusLayout.setVisibility(View.VISIBLE);
						mStatus.setText(R.string.status_waitting_refund);
						mActionBtn.setText(R.string.apply_waitting);
						mActionBtn.setTextColor(mContext.getResources()
								.getColor(
										R.color.group_course_button_text_color));
						mActionBtn.setBackgroundDrawable(mContext.getResources()
								.getDrawable(
										R.drawable.course_hour_detail_footer_btn_selector));
						mActionBtn.setClickable(false);
						break;
					// Status 11 shows the refunded label and an inert "deleted" action button.
					case 11:
						mPendingLayout.setVisibility(View.GONE);
						mOtherStatusLayout.setVisibility(View.VISIBLE);
						mStatus.setText(R.string.status_refunded);
						mActionBtn.setText(R.string.deleted);
						mActionBtn.setTextColor(mContext.getResources()
								.getColor(
										R.color.group_course_button_text_color));
						mActionBtn.setBackgroundDrawable(mContext.getResources()
								.getDrawable(
										R.drawable.course_hour_detail_footer_btn_selector));
						mActionBtn.setClickable(false);
						break;
					default:
						break;
					}
				}
			}
		});
	}

}
