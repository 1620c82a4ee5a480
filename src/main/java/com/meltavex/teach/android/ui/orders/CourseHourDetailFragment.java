/*
 * Shows one purchased course package. A header holds the teacher, package, price, progress and two
 * action buttons, the list shows the hours used, and a footer holds the student's comment.
 * onCreate reads the package model from the arguments, onCreateView builds the header and footer
 * into the list, and onViewCreated and every pull-down start loadPackage and loadComment together.
 * Their packageLoaded and commentLoaded flags decide when the loading dialog closes, when the
 * views are redrawn and when the pull animation ends. Results are written back to the local
 * FavoriteCourseModel record, and leaving the screen returns a derived status to the caller.
 */
package com.meltavex.teach.android.ui.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.session.OrderCourseFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The appointment lists are raw ArrayLists holding AppointmentItem objects, and the annotation
 * silences the raw-type warnings they cause.
 */
@SuppressWarnings("rawtypes")
public class CourseHourDetailFragment extends SmartFragment 
                                      implements OnPullDownListener,ITitleBar {
	@InjectView(R.id.tb)
	TitleBar mFragmentTb;
	@InjectView(R.id.listview)
	RenrenPullToRefreshListView mFragmentListview;
	/**
	 * Shared loading dialog created in onCreateView; it is shown on first load and around the
	 * delete and refund requests, and the second of the two load responses to arrive dismisses it.
	 */
	Dialog dialog;
	View headerView;
	CourseHourDetailFragment$CourseHourDetailAdapter adapter;
	
	/**
	 * Header views, filled by initHeaderViews from the header layout; they stay null until
	 * onCreateView has run.
	 */
	TextView mStatus;
	RoundedImageView teacherHeadView;
	TextView mTeacherName;
	TextView mCourseName;
	TextView packageNameTv;
	TextView discountTv;
	TextView teachModelTv;
	TextView totalTimeTv;
	TextView purchaseMoneyTv;
	TextView mCourseProgress;
	/**
	 * showMoreTv and emptyLayout belong to the footer, while leftBtn and rightBtn are the header's
	 * action buttons, whose label, colour and click handler updateDetailViews sets from the
	 * package and refund state.
	 */
	TextView showMoreTv;
	Button leftBtn;
	Button rightBtn;
	LinearLayout emptyLayout;
	LinearLayout addCommentLayout;
	// 点评布局
	LinearLayout commentContentLayout;
	private ImageView mDeleteIv;
	private ImageView mEditIv;
	// 点评人姓名
	TextView mStudentNameTv;
	// 评星
	RateBarView mCommentStarLevelRbv;

	// 专业水准
	TextView mProfessionalStandardTv;
	// 传道授业
	TextView mTeachingSkillTv;
	// 教学态度
	TextView mTeachingAttitudeTv;
	// 点评内容
	TextView mStudentCommentTv;
	// 点评的课程信息
	TextView mCourseScheduleTv;
	// 点评时间
	TextView mStudentCommentTimeTv;
	// 回复layout
	RelativeLayout mReplyLayout;
	// 回复tv
	TextView replyTv;
	// 回复分割线
	LinearLayout mReplyDivider;

	// 点评info
	String commentJson;
	/**
	 * Parsed form of the current comment. updateCommentViews refills it from commentJson and
	 * onActivityResult refills it from the editor's result; the edit and delete handlers read its
	 * id, text and star counts.
	 */
	StudentCommentItem teachComment = new StudentCommentItem();

	// 课时安排列表
	ArrayList appointmentItems = new ArrayList();

	/**
	 * The hosting activity, captured in onCreate and used afterwards for resources, dialogs and
	 * the adapter's inflater.
	 */
	Context mContext;
	/**
	 * Package being shown. It comes from the arguments or is a blank model holding only the
	 * purchase id, and each package response with exactly one entry replaces it with a fresh
	 * parse, so listeners read the current field instead of keeping the old object.
	 */
	FavoriteCourseModel favoriteModel;
	
	/**
	 * Also used by the adapter to format each row's creation time, to the minute, in the device's
	 * default locale.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	/**
	 * 是否设置了密码
	 */
	int hasSet = 0;
	
	/**
	 * Both flags start true, are set false when their request starts and set true when its
	 * response arrives; the dialog dismissal, refreshViewsIfLoaded and stopRefreshing act only
	 * when both are true, which is after the later of the two responses.
	 */
	boolean commentLoaded = true;
	boolean packageLoaded = true;

	/**
	 * Looks up the header views by id; it must run before onCreateView sets the visibility of
	 * statusLayout and refundStatusLayout, because those fields are filled here.
	 */
	private void initHeaderViews(View v) {
		teacherHeadView = (RoundedImageView) v.findViewById(R.id.teacher_iv);
		mTeacherName = (TextView) v.findViewById(R.id.teacher_name_tv);
		mStatus = (TextView) v.findViewById(R.id.status_tv);
		mCourseName = (TextView) v.findViewById(R.id.course_name_tv);
		packageNameTv = (TextView) v.findViewById(R.id.pack_course_name_tv);
		discountTv = (TextView) v.findViewById(R.id.discount_bargain_tv);
		teachModelTv = (TextView) v.findViewById(R.id.teach_mode_tv);
		totalTimeTv = (TextView) v.findViewById(R.id.total_time_tv);
		purchaseMoneyTv = (TextView) v.findViewById(R.id.purchase_money_tv);
		mCourseProgress = (TextView) v.findViewById(R.id.course_progress_tv);
		leftBtn = (Button) v.findViewById(R.id.left_btn);
		rightBtn = (Button) v.findViewById(R.id.right_btn);
		/**退款状态*/
		statusLayout = (LinearLayout) v.findViewById(R.id.normal_status_layout);
		refundStatusLayout = (LinearLayout) v.findViewById(R.id.refund_status_layout);
		TextView hintTv = (TextView) v.findViewById(R.id.hint_text);
		SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.course_detail_refund_hint_text3));
		// Colours characters 26 and 27 of the hint text. The offsets are fixed, so setSpan throws
		// if the string resource is shorter than 28 characters, and the colour lands elsewhere if
		// its wording changes.
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.refund_hint_highlight)), 26, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintTv.setText(builder);
	}

	/**
	 * Looks up the footer's list controls and comment views; initListener uses mEditIv, mDeleteIv
	 * and addCommentLayout found here, so it must run after this method.
	 */
	private void initFooterViews(View v) {
		showMoreTv = (TextView) v.findViewById(R.id.show_more);
		emptyLayout = (LinearLayout) v.findViewById(R.id.empty_ll);

		addCommentLayout = (LinearLayout) v.findViewById(R.id.add_layout);
		commentContentLayout = (LinearLayout) v.findViewById(R.id.content_layout);
		// The comment body stays hidden until updateCommentViews or onActivityResult has a comment
		// to show.
		commentContentLayout.setVisibility(View.GONE);

		mDeleteIv = (ImageView) v.findViewById(R.id.delete_btn);
		mEditIv = (ImageView) v.findViewById(R.id.edit_btn);
		mStudentNameTv = (TextView) v.findViewById(R.id.student_name_tv);
		mCommentStarLevelRbv = (RateBarView) v.findViewById(R.id.comment_rb);
		mProfessionalStandardTv = (TextView) v.findViewById(R.id.professional_level_score_tv);
		mTeachingSkillTv = (TextView) v.findViewById(R.id.teaching_skill_score_tv);
		mTeachingAttitudeTv = (TextView) v.findViewById(R.id.teaching_attitude_score_tv);
		mStudentCommentTv = (TextView) v.findViewById(R.id.student_comment_tv);
		mCourseScheduleTv = (TextView) v.findViewById(R.id.comment_course_tv);
		mStudentCommentTimeTv = (TextView) v.findViewById(R.id.student_comment_time_tv);
		v.findViewById(R.id.comment_hint_text).setVisibility(View.GONE);
		mReplyLayout = (RelativeLayout) v.findViewById(R.id.reply_layout);
		replyTv = (TextView) v.findViewById(R.id.reply_tv);
		mReplyDivider = (LinearLayout) v.findViewById(R.id.reply_divider);
	}

	/**
	 * Found in initHeaderViews; onCreateView makes it visible and hides refundStatusLayout.
	 */
	private LinearLayout statusLayout;

	private LinearLayout refundStatusLayout;

	/**
	 * Finishes the activity with RESULT_CANCELED and an Intent holding the favorite id, the
	 * purchase id, a derived list status and the remaining hours.
	 */
	final void back() {
		Intent data = new Intent();
		data.putExtra("favorite_id", favoriteModel.favoriteId);
		data.putExtra("purchase_id", favoriteModel.coursePackageId);
		// 根据课时包状态和退款状态计算返回给列表的状态
		int status = 1;
		// A packageStatus of 0 keeps status 1. A packageStatus of 1 gives 5 when canApplyRefund is
		// 2, 4 when it is 3, and 0 otherwise, and any other packageStatus gives 0; for example
		// packageStatus 1 with canApplyRefund 3 returns 4. loadPackage writes the same mapping
		// into the local record, so both places must change together.
		if (favoriteModel.packageStatus != 0) {
			if (favoriteModel.packageStatus == 1) {
				if (favoriteModel.canApplyRefund == 2) {
					status = 5;
				} else if (favoriteModel.canApplyRefund == 3) {
					status = 4;
				} else {
					status = 0;
				}
			} else {
				status = 0;
			}
		}
		data.putExtra("status", status);
		data.putExtra("remain_time", favoriteModel.packageRemainTime);
  		getActivity().setResult(Activity.RESULT_CANCELED, data);
		getActivity().finish();
	}

	/**
	 * Wires the footer's edit, delete and add-comment controls. Edit and add both open
	 * CommentFragment with request code 1, and onActivityResult applies what it returns.
	 */
	private void initListener() {
		mEditIv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StatisticsManager.getInstance().recordStat(1409);
				// The stars are joined in the order total, attitude, knowledge, skill, for example
				// 5,4,5,3, and passed under the key stars.
				StringBuffer ratingBuffer = new StringBuffer();
				ratingBuffer.append(String.valueOf(teachComment.totalStar)).append(',')
						.append(String.valueOf(teachComment.attitudeStar)).append(',')
						.append(String.valueOf(teachComment.knowledgeLevelStar)).append(',')
						.append(String.valueOf(teachComment.teachSkillsStar));
				Bundle bundle = new Bundle();
				bundle.putLong("teacher_id", favoriteModel.teacherId);
				bundle.putInt("type", 10);
				bundle.putLong("course_purchase_id", favoriteModel.coursePackageId);
				// The label is the course name, a dash and the total-hours label formatted from
				// totalTime.
				bundle.putString("comment_type_content", favoriteModel.courseName
						+ "-" + getString(R.string.comment_course_label, favoriteModel.totalTime));
				bundle.putString("stars", ratingBuffer.toString());
				bundle.putString("comment", teachComment.comment);
				TerminalActivity.startFragmentForResult(CourseHourDetailFragment.this, CommentFragment.class, bundle, 1);
			}
		});
		mDeleteIv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Confirmation dialog for deleting: only the positive button sends the request,
				// and the negative button's handler does nothing.
				TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
				builder.setMessage(mContext.getString(R.string.list_item_delete_feed_tips));
				final TeachDialog dialog = builder.create();
				
				dialog.setPositiveButton(mContext.getString(R.string.feed_delete), new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// The shared loading dialog stays up during the delete; the response hides
						// it whatever the outcome.
						Methods.showDialog(mContext, CourseHourDetailFragment.this.dialog);
						// 删除点评
						ServiceProvider.deleteComment(teachComment.commentId, new INetResponse() {
							public void onResponse(INetRequest request, JsonValue jsonValue) {
								Methods.dismissDialog(mContext, CourseHourDetailFragment.this.dialog);
								if (jsonValue instanceof JsonObject) {
									JsonObject jsonObject = (JsonObject) jsonValue;
									// On success commentJson is emptied, so updateCommentViews
									// shows the add-comment entry again.
									if (ServiceError.checkResult(jsonObject)) {
										commentJson = "";
										updateCommentViews();
									}
								}
							}
						});
					}
				});
				dialog.setNegativeButton(mContext.getString(R.string.cancle), new OnClickListener() {
					public void onClick(View v) {
					}
				});
				dialog.show();
			}
		});
		// The add-comment entry passes the same extras as edit, except the stars and the old
		// comment text.
		addCommentLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putLong("teacher_id", favoriteModel.teacherId);
				bundle.putLong("course_purchase_id", favoriteModel.coursePackageId);
				bundle.putInt("type", 10);
				bundle.putString("comment_type_content",
						favoriteModel.courseName + "-" + mContext.getString(R.string.comment_course_label, favoriteModel.totalTime));
				TerminalActivity.startFragmentForResult(CourseHourDetailFragment.this, CommentFragment.class, bundle, 1);
			}
		});
	}

	/**
	 * Uses the serialized model under courseBalance when present, together with its stored comment
	 * JSON. Otherwise it builds an empty model holding only purchaseId, which is all loadPackage
	 * and loadComment need to fetch the rest.
	 */
	private void readArguments(Bundle bundle) {
		favoriteModel = (FavoriteCourseModel) bundle.getSerializable("courseBalance");
		if(favoriteModel != null ) {
			commentJson = favoriteModel.studentComment;
		} else {
			commentJson = "";
			favoriteModel = new FavoriteCourseModel();
			favoriteModel.coursePackageId = bundle.getLong("purchaseId");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			readArguments(bundle);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_listview, container, false);
		// Binds mFragmentTb and mFragmentListview, which the following lines use at once.
		ButterKnife.inject(this, v);
		mFragmentTb.setTitleBarListener(this);
		dialog = Methods.createDialog(mContext, "获取数据中");
		// Header and footer are inflated without a parent and added to the inner ListView, so they
		// scroll with the hour rows.
		headerView = inflater.inflate(R.layout.header_course_hour, null);
		initHeaderViews(headerView);
		View footerView = inflater.inflate(R.layout.footer_course_hour, null);
		initFooterViews(footerView);
		// Only the normal status layout is shown; this class never makes refundStatusLayout
		// visible.
		refundStatusLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.VISIBLE);
		((ListView)mFragmentListview.getRefreshableView()).addHeaderView(headerView);
		((ListView)mFragmentListview.getRefreshableView()).addFooterView(footerView);
		adapter = new CourseHourDetailFragment$CourseHourDetailAdapter(this, mContext);
		mFragmentListview.setAdapter(adapter);
		((ListView)mFragmentListview.getRefreshableView()).setDivider(null);
		mFragmentListview.setOnPullDownListener(this);

		// Runs last because it needs the footer views that initFooterViews found.
		initListener();
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Records stat 1406 on every resume, but only while the package status is 4.
		if(favoriteModel != null && favoriteModel.packageStatus == 4) {
			StatisticsManager.getInstance().recordStat(1406);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the first load shows the blocking dialog. Later pull-down refreshes skip showing
		// it, but their responses still call dismiss.
		Methods.showDialog(mContext, dialog);
		loadPackage();
		loadComment();
	}

	/**
	 * Reloads both halves; the pull animation ends only once both responses are in, through
	 * stopRefreshing.
	 */
	@Override
	public void onRefresh() {
		loadPackage();
		loadComment();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public boolean onBackPressed() {
		back();
		return true;
	}

	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		ImageView leftView = TitleBarUtils.createBackView(context);
		leftView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		return leftView;
	}

	@Override
	public void onTitleBarAttached(ViewGroup parent) {
	}

	@Override
	public View createTitleView(Context context, ViewGroup parent) {
		TextView titleView = TitleBarUtils.createTitleTextView(context);
		titleView.setText(R.string.course_detail_title_name);
		return titleView;
	}

	@Override
	public void onTitleBarDetached(ViewGroup parent) {
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		// Contact button: opens a list dialog of items from resources, and only the first item
		// does anything, opening the dialer through ACTION_DIAL, which fills in the number without
		// placing the call.
		TextView rightBtn = TitleBarUtils.createTextButton(context, getString(R.string.title_bar_contact));
		rightBtn.setTextColor(getResources().getColor(R.color.title_bar_right_text));
		rightBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String[] items = getActivity().getResources().getStringArray(R.array.contact_items);
				new TeachDialog.Builder(getActivity()).setItems(items, new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView parent, View view, int position, long id) {
						switch (position) {
						// 打电话
						case 0:
							Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
							phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(phone);
							break;
						default:
							break;
						}
					}
				}).setCancelable(false).create().show();
			}
		});
		return rightBtn;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The editor's result is nested under teachComment; if either parse step yields null,
			// nothing changes.
			JsonObject jsonObject = JsonObject.parseObject(data.getStringExtra("comment_info"));
			if (jsonObject != null) {
				jsonObject = jsonObject.getJsonObject("teachComment");
			}
			if (jsonObject != null) {
				// Copies the returned fields into teachComment and draws the views directly.
				// commentJson and the local record are not touched, and the student name and
				// course line keep their earlier values.
				teachComment.commentId = jsonObject.getNum("commentId");
				teachComment.comment = jsonObject.getString("comment");
				teachComment.updateTime = jsonObject.getNum("updateTime");
				teachComment.totalStar = (int) jsonObject.getNum("starOfTotal");
				teachComment.knowledgeLevelStar = (int) jsonObject
						.getNum("starOfKnowledgeLevel");
				teachComment.teachSkillsStar = (int) jsonObject.getNum("starOfTeachSkils");
				teachComment.attitudeStar = (int) jsonObject
						.getNum("starOfAttitude");
				mStudentCommentTv.setText(teachComment.comment);
				mCommentStarLevelRbv.setRate(teachComment.totalStar);
				// Each score is the number followed by a one-character suffix, with only the
				// number coloured; a score of 4 gives a two-character text and a span from 0 to 1.
				SpannableStringBuilder proSB = new SpannableStringBuilder(
						teachComment.knowledgeLevelStar + "分");
				proSB.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.custom_green_01)), 0,
						proSB.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mProfessionalStandardTv.setText(proSB);

				SpannableStringBuilder skillSB = new SpannableStringBuilder(
						teachComment.teachSkillsStar + "分");
				skillSB.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.custom_green_01)), 0,
						skillSB.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTeachingSkillTv.setText(skillSB);

				SpannableStringBuilder attSB = new SpannableStringBuilder(
						teachComment.attitudeStar + "分");
				attSB.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.custom_green_01)), 0,
						attSB.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTeachingAttitudeTv.setText(attSB);
				mStudentCommentTimeTv.setText(DateFormat.formatTime(teachComment.updateTime));
				// A saved comment replaces the add-comment entry with the comment body.
				addCommentLayout.setVisibility(View.GONE);
				commentContentLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(teachComment.reply)) {
					mReplyLayout.setVisibility(View.VISIBLE);
					mReplyDivider.setVisibility(View.VISIBLE);
					replyTv.setText(mContext.getString(R.string.comment_teacher_reply, teachComment.studentName, teachComment.reply));
				} else {
					mReplyLayout.setVisibility(View.GONE);
					mReplyDivider.setVisibility(View.GONE);
				}
			}
		} else if(requestCode == 1000) {
			loadPackage();
		}
	}

	/**
	 * Posted to the UI handler and checked there, so whichever response is handled last ends the
	 * pull animation; nothing happens while mFragmentListview is null.
	 */
	final void stopRefreshing() {
		AppInfo.getUiHandler().post(new Runnable() {
			public void run() {
			    if(mFragmentListview != null && commentLoaded && packageLoaded) {
				    mFragmentListview.refreshComplete();
			    }
			}
		});
	}

	/**
	 * Reached from the pay-password response, so it posts to the UI handler rather than rely on
	 * the callback's thread. It asks the user to set a payment password and opens
	 * PayPasswordSetFragment with a plain start, not for a result.
	 */
	final void showSetPayCodeDialog() {
		AppInfo.getUiHandler().post(new Runnable() {
			public void run() {
				TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
				builder.setMessageId(R.string.add_course_unset_pay_code_tips);
				final TeachDialog dialog = builder.create();
				// Not cancelable, so the dialog closes only through one of its two buttons.
				dialog.setCancelable(false);
				// 去完善
				dialog.setPositiveButton(getString(R.string.add_course_unset_pay_code_set), new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						// 打开设置密码的页面
						TerminalActivity.start(mContext, PayPasswordSetFragment.class, null);
					}
				});
				// 取消
				dialog.setNegativeButton(getString(R.string.cancle), new OnClickListener() {
					public void onClick(View v) {
						
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Fetches this package's detail and uses it only when data.packages holds exactly one entry;
	 * zero or several entries, an error or a missing data object leave favoriteModel as it was.
	 * The parsed entry then replaces favoriteModel, and a background database request copies its
	 * status, progress, refund and appointment fields into the stored record with the same
	 * purchase id.
	 */
	private void loadPackage() {
		// Cleared before the request so that refreshViewsIfLoaded and stopRefreshing wait for this
		// response.
		packageLoaded = false;
		ServiceProvider.getCoursePackageDetail(favoriteModel.coursePackageId, new INetResponse() {
			public void onResponse(INetRequest req,
					JsonValue jsonValue) {
				packageLoaded = true;
				// Dismisses the dialog only if the comment response has already arrived.
				if(commentLoaded) {
					Methods.dismissDialog(mContext, dialog);
				}
				
				if (jsonValue instanceof JsonObject) {
					JsonObject jobj = (JsonObject) jsonValue;
					if (ServiceError.checkResult(jobj)) {
						jobj = jobj.getJsonObject("data");
						if(jobj != null) {
							JsonArray jArr = jobj.getJsonArray("packages");
							if (jArr != null) {
								if(jArr.size() == 1){
									jobj = (JsonObject)jArr.get(0);
									favoriteModel = CourseHourDetailFragment.parsePackage(jobj);

									BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
										public Object dbOperation(Object arg0) {
											// The stored record gets the mapped list status, the
											// same mapping as back(), rather than the raw
											// packageStatus; nothing is saved when no local record
											// exists for this purchase id.
											FavoriteCourseModel model = FavoriteCourseModel.findByCoursePackageId(favoriteModel.coursePackageId);
											if (model != null) {
												model.packageStatusName = favoriteModel.packageStatusName;
												int status = 1;
												if (favoriteModel.packageStatus != 0) {
													if (favoriteModel.packageStatus == 1) {
														if (favoriteModel.canApplyRefund == 2) {
															status = 5;
														} else if (favoriteModel.canApplyRefund == 3) {
															status = 4;
														} else {
															status = 0;
														}
													} else {
														status = 0;
													}
												}
												model.packageStatus = status;
												model.runningTime = favoriteModel.runningTime;
												model.packageRemainTime = favoriteModel.packageRemainTime;
												model.canApplyRefund = favoriteModel.canApplyRefund;
												model.appointmentList = favoriteModel.appointmentList; 
												model.save();
											}
											return null;
										}
		
										public void onDbOperationFinish(Object arg0, Object arg1) {
										}
									});
									
								}
							}
						}
					}
				}
				// Views are refreshed after every package response. If parsing failed, the
				// previous favoriteModel is drawn.
				refreshViewsIfLoaded();
				stopRefreshing();
			}
		});
	}
	
	/**
	 * Fetches the package's comments and keeps only the first one as commentJson, which is emptied
	 * when the list is empty or data is missing; that result is saved locally and drawn. When the
	 * server reports an error, the stored comment is read from the database instead and drawn once
	 * that read finishes.
	 */
	private void loadComment() {
		commentLoaded = false;
		ServiceProvider.getPackageComments(favoriteModel.coursePackageId, new INetResponse() {
			@Override
			public void onResponse(INetRequest req, JsonValue jsonValue) {
				commentLoaded = true;
				if(packageLoaded) {
					Methods.dismissDialog(mContext, dialog);
				}
				if(jsonValue instanceof JsonObject) {
				    JsonObject jobj = (JsonObject)jsonValue;
					if (ServiceError.checkResult(jobj)) {
						jobj = jobj.getJsonObject("data");
						if (jobj != null) {
							JsonArray jArr = jobj.getJsonArray("comments");
							// Only comments[0] is kept, so if three comments come back, only the
							// first is shown.
							if (jArr != null && jArr.size() > 0) {
								jobj = (JsonObject) (jArr.get(0));
								commentJson = jobj.toJsonString();
							} else {
								commentJson = "";
							}
						} else {
							commentJson = "";
						}
						saveComment();
						refreshViewsIfLoaded();
					} else {
						// 请求失败时读取本地保存的点评
						BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
							public Object dbOperation(Object arg0) {
								FavoriteCourseModel model = FavoriteCourseModel.findByCoursePackageId(favoriteModel.coursePackageId);
								if (model != null) {
									commentJson = model.studentComment;
								}
								return null;
							}

							public void onDbOperationFinish(Object arg0,
									Object arg1) {
								refreshViewsIfLoaded();
							}
						});
					}
				}
				// Called on every response, including a non-object one that changes nothing else.
				stopRefreshing();
			}
		});
	}

	/**
	 * Writes commentJson, including an empty string when the server returned no comment, into the
	 * local record for this purchase id; nothing is saved when no record exists.
	 */
	final void saveComment() {
		BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
			public Object dbOperation(Object arg0) {
				FavoriteCourseModel model = FavoriteCourseModel.findByCoursePackageId(favoriteModel.coursePackageId);
				if (model != null) {
					model.studentComment = commentJson;
					model.save();
				}
				return null;
			}

			public void onDbOperationFinish(Object arg0, Object arg1) {
			}
		});
	}
	
	/**
	 * Draws both sections only after both loads; the first response to arrive passes through here
	 * without drawing, and the second draws with both results.
	 */
	final void refreshViewsIfLoaded() {
		if(commentLoaded && packageLoaded) {
			updateDetailViews();
			updateCommentViews();
		}
	}
	/**
	 * Maps one packages entry to a fresh FavoriteCourseModel; fields not read here keep the
	 * model's defaults. packageUsed is kept as a raw JSON string for updateDetailViews to parse,
	 * and appointmentList stays unset when that key is missing.
	 */
	public static FavoriteCourseModel parsePackage(JsonObject jobj) {
		long id = jobj.getNum("purchasePackageId");
		FavoriteCourseModel packageItem = new FavoriteCourseModel();
		packageItem.coursePackageId = id;
		packageItem.packageName = jobj.getString("packageName");
		packageItem.courseName = jobj.getString("courseName");
		packageItem.courseId = jobj.getNum("courseId");
		packageItem.packageStatusName = jobj.getString("packageStatusName");
		packageItem.packageStatus = (int)jobj.getNum("packageStatus");
		packageItem.discount = (int) jobj.getNum("discount");
		packageItem.totalTime = (int) jobj.getNum("packageTotalTime");
		packageItem.runningTime = (int) jobj.getNum("packageRunningTime");
		packageItem.purchaseMoney = jobj.getDouble("packageCost");
		packageItem.discount = (int) jobj.getNum("discount");
		packageItem.packageRemainTime = (int) jobj.getNum("packageRemainTime");

		packageItem.teacherId = jobj.getNum("teacherId");
		packageItem.teacherName = jobj.getString("teacherName");
		packageItem.teacherHeadUrl = jobj.getString("teacherIcon");
		packageItem.teachModel = jobj.getString("modelName");
		packageItem.teachModelId = (int) jobj.getNum("modelId");
		// refunds is stored as canApplyRefund, whose values 0 to 3 choose the refund button state
		// in updateDetailViews.
		packageItem.canApplyRefund = (int) jobj.getNum("refunds");
		JsonArray usedArray = jobj.getJsonArray("packageUsed");
		packageItem.unitPrice = jobj.getDouble("price");
		if(usedArray != null) {
			packageItem.appointmentList = usedArray.toJsonString();
		}
		return packageItem;
	}
	
	/**
	 * Posted to the UI handler because callers include network and database callbacks. A null or
	 * empty commentJson shows the add-comment entry; otherwise the JSON is parsed into
	 * teachComment and the whole comment block is drawn.
	 */
	final void updateCommentViews() {
		AppInfo.getUiHandler().post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(commentJson)) {
					addCommentLayout.setVisibility(View.VISIBLE);
					commentContentLayout.setVisibility(View.GONE);
				} else {
					JsonObject jobj = JsonObject.parseObject(commentJson);
					teachComment.parseFullJson(jobj);
					mStudentNameTv.setText(teachComment.studentName);
					mStudentCommentTv.setText(teachComment.comment);
					mCommentStarLevelRbv.setRate(teachComment.totalStar);
					
					SpannableStringBuilder proSB = new SpannableStringBuilder(teachComment.knowledgeLevelStar + "分");
					proSB.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.custom_green_01)), 0, proSB.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mProfessionalStandardTv.setText(proSB);

					SpannableStringBuilder skillSB = new SpannableStringBuilder(teachComment.teachSkillsStar + "分");
					skillSB.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.custom_green_01)), 0, skillSB.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTeachingSkillTv.setText(skillSB);

					SpannableStringBuilder attSB = new SpannableStringBuilder(teachComment.attitudeStar + "分");
					attSB.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.custom_green_01)), 0, attSB.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTeachingAttitudeTv.setText(attSB);
					
					mStudentCommentTimeTv.setText(DateFormat.formatTime(teachComment.updateTime));
					// 10 is also the type the edit and add handlers pass to CommentFragment. Such
					// comments get a course line made of the name and four spaces, then the total
					// hours and finished/total, for example 5/20 when 5 of 20 hours are done. The
					// name falls back to courseCategory and is left out when both are empty, and
					// other types get a fixed label.
					if(teachComment.type == 10) {
						String str = "";
						if(!TextUtils.isEmpty(teachComment.courseName)) {
							str += (teachComment.courseName + "    ");
						} else if(!TextUtils.isEmpty(teachComment.courseCategory)) {
							str += (teachComment.courseCategory + "    ");
						}
						str += (teachComment.courseTotalTime + "课时    完成进度" + teachComment.courseFinishTime + "/" + teachComment.courseTotalTime);
						mCourseScheduleTv.setText(str);
						mCourseScheduleTv.setVisibility(View.VISIBLE);
					} else {
						mCourseScheduleTv.setText("老师邀请点评");
						mCourseScheduleTv.setVisibility(View.VISIBLE);
					}
					
					addCommentLayout.setVisibility(View.GONE);
					commentContentLayout.setVisibility(View.VISIBLE);
					// The reply block appears only when the comment has reply text, formatted with
					// the student name and the reply.
					if (!TextUtils.isEmpty(teachComment.reply)) {
						mReplyLayout.setVisibility(View.VISIBLE);
						mReplyDivider.setVisibility(View.VISIBLE);
						replyTv.setText(mContext.getString(R.string.comment_teacher_reply, teachComment.studentName, teachComment.reply));
					} else {
						mReplyLayout.setVisibility(View.GONE);
						mReplyDivider.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	/**
	 * Redraws the header and hour list from favoriteModel on the UI thread: teacher, status,
	 * names, price lines, progress, the hour rows and the two action buttons. Click listeners are
	 * assigned again on every call, so each refresh replaces the previous handlers.
	 */
	private void updateDetailViews() {
		AppInfo.getUiHandler().post(new Runnable() {
			public void run() {
				if (favoriteModel != null) {
					headerView.setVisibility(View.VISIBLE);
					LoadOptions options = new LoadOptions();
					options.stubImage = R.drawable.default_userportrait_teacher;
					options.imageOnFail = R.drawable.default_userportrait_teacher;
					// The default teacher portrait serves both as the placeholder and as the image
					// shown on failure.
					teacherHeadView.loadImage(favoriteModel.teacherHeadUrl, options, null);
					teacherHeadView.setOnClickListener(new OnClickListener() {
					    public void onClick(View v) {
                            // A tap that ClickUtil.isFastDoubleClick rejects does not open the
                            // teacher page.
                            if(!ClickUtil.isFastDoubleClick()) {
                               TeacherDetailInformationFragment.start(getActivity(), favoriteModel.teacherId);
                            }
					    }
					});
					
					mTeacherName.setText(favoriteModel.teacherName);
					mStatus.setText(favoriteModel.packageStatusName);
					mCourseName.setText(favoriteModel.courseName);
					
					ForegroundColorSpan zeroProgressSpan = new ForegroundColorSpan(mContext
							.getResources().getColor(R.color.custom_gray_02));
					ForegroundColorSpan scoreSpan = new ForegroundColorSpan(mContext
							.getResources().getColor(R.color.custom_green_01));
					ForegroundColorSpan highlightSpan = new ForegroundColorSpan(mContext
							.getResources().getColor(R.color.custom_orange_01));
					ForegroundColorSpan bargainSpan = new ForegroundColorSpan(mContext
							.getResources().getColor(R.color.discount_price_text));
					
					SpannableStringBuilder packageSB;
					// A discount from 10 to 99 counts in tenths: 85 shows as 8.5 in a highlighted
					// suffix after the package name, and the price before discount is
					// purchaseMoney / discount * 100, so 850 / 85 * 100 = 1000. Any other value,
					// including 0 and 100, hides the discount line and avoids the division.
					if (favoriteModel.discount >= 10 && favoriteModel.discount < 100) {
						String discountStr = mContext
								.getString(R.string.course_hour_mode_discount_tips, Methods.formatDecimal(favoriteModel.discount / 10.0));
						packageSB = new SpannableStringBuilder(favoriteModel.packageName + discountStr);
						packageSB.setSpan(highlightSpan, packageSB.length() - discountStr.length(), packageSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						packageNameTv.setText(packageSB);
						
						SpannableStringBuilder discountPriceSB;
						String discount = Methods.formatDecimal(favoriteModel.purchaseMoney / favoriteModel.discount * 100.0);
						discountPriceSB = new SpannableStringBuilder(mContext.getString(R.string.course_hour_discount_bargain_tips, discount));
						// The bargain colour skips the first and the last character of the
						// formatted text.
						discountPriceSB.setSpan(bargainSpan, 1, discountPriceSB.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						discountTv.setVisibility(View.VISIBLE);
						discountTv.setText(discountPriceSB);
					} else {
						packageNameTv.setText(favoriteModel.packageName);
						discountTv.setVisibility(View.GONE);
					}
					
					teachModelTv.setText(favoriteModel.teachModel);
					SpannableStringBuilder totalTimeSB = new SpannableStringBuilder(mContext.getString(R.string.comment_course_label, favoriteModel.totalTime));
					// Highlights all but the last two characters of the total-hours label, the
					// same range the adapter makes bold in each row's label.
					totalTimeSB.setSpan(highlightSpan, 0, totalTimeSB.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalTimeTv.setText(totalTimeSB);
					
					SpannableStringBuilder purchaseMoneySB = new SpannableStringBuilder(mContext.getString(R.string.course_hour_purchase_money_tips, Methods.formatDecimal(favoriteModel.purchaseMoney)));
					// Highlights all but the last character of the price label.
					purchaseMoneySB.setSpan(highlightSpan, 0, purchaseMoneySB.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					purchaseMoneyTv.setText(purchaseMoneySB);
					
					SpannableStringBuilder progressSB = new SpannableStringBuilder(mContext.getString(R.string.pack_course_progress_label, String.valueOf(favoriteModel.runningTime), String.valueOf(favoriteModel.totalTime)));
					// With runningTime 0 only the first character turns grey. With 3 of 12 the
					// span covers as many characters as runningTime has digits, here 1, and
					// reaching or passing totalTime colours the whole label. These ranges count
					// from the start of the formatted label.
					if (favoriteModel.runningTime == 0) {
						progressSB.setSpan(zeroProgressSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (favoriteModel.runningTime < favoriteModel.totalTime) {
						progressSB.setSpan(scoreSpan, 0, String.valueOf(favoriteModel.runningTime).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						progressSB.setSpan(scoreSpan, 0, progressSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					mCourseProgress.setText(progressSB);

					// appointmentList holds packageUsed, an array whose first element is itself
					// the array of hours; if parsing yields null or either array is empty, no rows
					// are built.
					JsonArray jsonArray = JsonArray.parseArray(favoriteModel.appointmentList);
					ArrayList tmpAppointmentItems = new ArrayList();
					if (jsonArray != null && jsonArray.size() > 0) {
						// 返回的是两层数组
						jsonArray = (JsonArray) jsonArray.get(0);
					} 
					if (jsonArray != null && jsonArray.size() > 0) {
						for (int i = 0; i < jsonArray.size(); i++) {
							AppointmentItem item = new AppointmentItem();
							item.parseUsedStatus((JsonObject) jsonArray.get(i));
							tmpAppointmentItems.add(item);
						}
					}
					// appointmentItems keeps the full list for show-more, and the adapter copies
					// whatever list it receives.
					appointmentItems.clear();
					appointmentItems.addAll(tmpAppointmentItems);
					// With more than ten hours only the first ten go to the adapter, and show-more
					// swaps in the full list. For 14 hours the loop removes indices 13 down to 10,
					// leaving 10; removing from the end keeps the remaining indices in place.
					if (appointmentItems.size() > 10) {
						emptyLayout.setVisibility(View.GONE);
						showMoreTv.setVisibility(View.VISIBLE);
						for (int i = tmpAppointmentItems.size() - 1; i >= 10; i--) {
							tmpAppointmentItems.remove(i);
						}

						adapter.setData(tmpAppointmentItems);
						showMoreTv.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								showMoreTv.setVisibility(View.GONE);

								adapter.setData(appointmentItems);
							}
						});
					} else {
						// With ten or fewer hours all of them are shown, and the empty view
						// appears only for zero.
						if (appointmentItems.size() <= 0) {
							emptyLayout.setVisibility(View.VISIBLE);
						} else {
							emptyLayout.setVisibility(View.GONE);
						}
						showMoreTv.setVisibility(View.GONE);

						adapter.setData(appointmentItems);
					}
					
					// canApplyRefund chooses the right button. 0 with hours remaining makes it an
					// active refund button; 0 with none remaining, 1 and 3 show a grey refund
					// label with clicks off, 1 also replacing the status text; 2 shows a different
					// grey label. Any other value leaves the button as the previous redraw set it.
					if(favoriteModel.canApplyRefund == 0) {
						if(favoriteModel.packageRemainTime > 0) {
							rightBtn.setText(R.string.course_detail_refund);
							rightBtn.setTextColor(mContext.getResources().getColor(R.color.custom_green_02));
							rightBtn.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
                                    // A cached user flag of 1 goes straight to the refund dialog.
                                    // Otherwise the server is asked, and its hasSet value both
                                    // updates the cached flag (0 stays 0, anything else becomes 1)
                                    // and chooses between the set-password and refund dialogs; a
                                    // failed or malformed response shows nothing.
                                    hasSet = UserInfo.getInstance().getUserFlags();
                                    if (hasSet == 1) {
                                        showApplyRefundDialog();
                                    } else {
                                        ServiceProvider.getPayPasswordStatus(new INetResponse() {
                                            @Override
                                            public void onResponse(INetRequest req, JsonValue jsonValue) {
                                                if (jsonValue instanceof JsonObject) {
                                                    JsonObject resp = (JsonObject) jsonValue;
                                                    if (ServiceError.checkResult(resp)) {
                                                        JsonObject data = resp.getJsonObject("data");
                                                        if(data != null) {
                                                            hasSet = (int) data.getNum("hasSet");
                                                            if (hasSet == 0) {
                                                                UserInfo.getInstance().setUserFlags(0);
                                                                showSetPayCodeDialog();
                                                            } else {
                                                                UserInfo.getInstance().setUserFlags(1);
                                                                showApplyRefundDialog();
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
							rightBtn.setText(R.string.course_detail_refund);
						    rightBtn.setTextColor(mContext.getResources().getColor(R.color.custom_gray_00));						
						    rightBtn.setClickable(false);
						}
					} else if(favoriteModel.canApplyRefund == 1) {
						rightBtn.setText(R.string.course_detail_refund);
						mStatus.setText(R.string.course_detail_apply_refund);
					    rightBtn.setTextColor(mContext.getResources().getColor(R.color.custom_gray_00));
					    rightBtn.setClickable(false);
					} else if(favoriteModel.canApplyRefund == 2) {
						rightBtn.setText(R.string.account_detail_add_success);
					    rightBtn.setClickable(false);
					    rightBtn.setTextColor(mContext.getResources().getColor(R.color.custom_gray_00));
					} else if(favoriteModel.canApplyRefund == 3) {
						rightBtn.setText(R.string.course_detail_refund);
					    rightBtn.setTextColor(mContext.getResources().getColor(R.color.custom_gray_00));						
					    rightBtn.setClickable(false);
					}
					
					// packageStatus 0 with hours remaining gives a course_pay button that opens
					// OrderCourseFragment with the teacher, model and course. Every other case
					// gives a buy-again button that records stat 1408 and opens
					// AddCourseOrderFragment.
					if (favoriteModel.packageStatus == 0 && favoriteModel.packageRemainTime > 0) {
						leftBtn.setText(R.string.course_pay);
						leftBtn.setTextColor(mContext.getResources().getColor(R.color.custom_white));
						leftBtn.setBackgroundResource(R.drawable.common_edit_btn_normal);
						leftBtn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
							    Bundle bundle = new Bundle();
							    bundle.putLong("teacher_id", favoriteModel.teacherId);
							    bundle.putString("teacher_name", favoriteModel.teacherName);
							    bundle.putString("teacher_head", favoriteModel.teacherHeadUrl);
							    bundle.putInt("model_id", favoriteModel.teachModelId);
							    bundle.putInt("course_id", (int)favoriteModel.courseId);
							    TerminalActivity.start(getActivity(), OrderCourseFragment.class, bundle);
							}
						});
					} else {
						leftBtn.setText(R.string.course_buy_again);
						leftBtn.setTextColor(mContext.getResources().getColor(R.color.custom_green_02));
						leftBtn.setBackgroundResource(R.drawable.common_blue_btn_normal);
						leftBtn.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
							    StatisticsManager.getInstance().recordStat(1408);
								TeacherItem teacherItem = new TeacherItem();
								
								teacherItem.headUrl = favoriteModel.teacherHeadUrl;
								teacherItem.teacherId = favoriteModel.teacherId;
								teacherItem.name = favoriteModel.teacherName;
								Bundle bundle = new Bundle();
								bundle.putSerializable("teacher", teacherItem);
							    bundle.putBoolean("direct_back", false);
							    bundle.putInt("course_id", (int)favoriteModel.courseId);
							    bundle.putString("course_name", favoriteModel.courseName);
							    bundle.putInt("model_id", favoriteModel.teachModelId);
							    TerminalActivity.start(mContext, AddCourseOrderFragment.class, bundle);
							}
						});
					}
				}
			}
		});
	}
	
	/**
	 * Confirms and sends the refund request for this teacher and purchase. On success it shows a
	 * toast and then, on the UI handler, greys out the right button and sets the status text,
	 * without reloading the package; any other response only dismisses the loading dialog.
	 */
	final void showApplyRefundDialog() {
		AppInfo.getUiHandler().post(new Runnable() {
			public void run() {
				TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
				builder.setMessageId(R.string.add_refund_tips);
				final TeachDialog dialog = builder.create();
				// 申请退款
				dialog.setPositiveButton(getString(R.string.course_detail_refund), new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						Methods.showDialog(mContext, CourseHourDetailFragment.this.dialog);
						ServiceProvider.applyRefund(favoriteModel.teacherId, favoriteModel.coursePackageId, new INetResponse() {

							@Override
							public void onResponse(INetRequest req,
									JsonValue jsonValue) {
								Methods.dismissDialog(mContext, CourseHourDetailFragment.this.dialog);
								if (jsonValue instanceof JsonObject) {
									JsonObject jobj = (JsonObject) jsonValue;
									if (ServiceError.checkResult(jobj)) {
										AppMethods.showToast("申请成功,等待老师同意");
										// 更新按钮和状态
										AppInfo.getUiHandler().post(new Runnable() {
											@Override
											public void run() {
												// Only the button and the status text change here;
												// the refund fields of favoriteModel keep their old
												// values until the next loadPackage.
												rightBtn.setClickable(false);
												mStatus.setText(R.string.course_detail_refund); 
													
												rightBtn.setText(R.string.course_detail_refund);
												rightBtn.setTextColor(getResources().getColor(R.color.custom_gray_00));
											}
										});
									}
								}
							}
						});
					}
				});
				// 取消
				dialog.setNegativeButton(getString(R.string.cancle), new OnClickListener() {
					public void onClick(View v) {
						
					}
				});
				dialog.show();
			}
		});
	}
}
