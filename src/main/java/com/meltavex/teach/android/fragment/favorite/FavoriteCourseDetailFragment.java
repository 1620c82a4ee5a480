/*
 * Shows one favorited or purchased course package as a list: a header with teacher, package, price
 * and progress; rows for the used lesson records; and a footer with the student's single comment.
 * onViewCreated, every resume after the first, and pull-down all call loadCourseDetail. That call
 * replaces courseModel from the server, copies selected fields into the local FavoriteCourseModel
 * row and, for statuses other than 0 and 6, chains loadStudentComment. The flags loadingDone and
 * pullDownEnabled record which request is still pending, so only the last reply hides the loading
 * dialog and ends the refresh. Network callbacks pass view work to the main handler and storage
 * work to BusinessDBEvent. The bottom buttons are rewired on every render from status and
 * perchasePackageStatus.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
import com.meltavex.teach.android.fragment.personal.CommentFragment;
import com.meltavex.teach.android.fragment.personal.addcourse.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.personal.addcourse.PayCourseDepositFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.fragment.teacher.detail.NewOrderCourseFragment;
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
import com.meltavex.teach.android.view.TeachDialog.Builder;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 详情页网络请求
 * favoriteId > 0 且 perchaseId == 0 时按 favoriteId 加载详情
 * 否则按 perchaseId 加载详情
 */
public class FavoriteCourseDetailFragment extends SmartFragment implements ITitleBar, OnPullDownListener {

	/**
	 * Filled by the generated view injector in onCreateView. The titlebar takes this fragment as
	 * its listener for the left, title and right views.
	 */
	@InjectView(R.id.fragment_tb)
	TitleBar mFragmentTb;
	/**
	 * Pull-to-refresh list whose inner ListView carries headerView and the comment footer; its
	 * adapter shows the lesson records.
	 */
	@InjectView(R.id.fragment_listview)
	RenrenPullToRefreshListView mFragmentListview;

	/**
	 * Header row of the list, made visible once updateCourseViews has a model to show.
	 */
	View headerView;
	RoundedImageView teacherHeadImage;
	TextView mTeacherName;
	TextView mStatus;
	TextView mCourseName;
	TextView packageNameTv;
	TextView modelNameTv;
	TextView totalTimeTv;
	TextView priceTv;
	TextView mCourseProgress;
	/**
	 * leftBtn and rightBtn are looked up once in the header and then relabelled and rewired on
	 * every render. Whichever branch runs last decides their text, colour and action.
	 */
	Button leftBtn;
	Button rightBtn;
	LinearLayout confirmLayout;
	LinearLayout payLayout;
	private TextView tipTv;

	/**
	 * Shows the lesson records; it receives either the first ten records or the full appointments
	 * list.
	 */
	CourseHourDetailAdapter courseHourAdapter;
	/**
	 * Shared loading dialog. Every showLoading and dismissLoading call across requests and button
	 * actions targets this one instance.
	 */
	Dialog dialog;
	Context mContext;
	/**
	 * footer 预约
	 */
	LinearLayout appointmentEmptyLayout;
	/**
	 * Shown only when there are more than ten lesson records; tapping it hands the full list to
	 * the adapter.
	 */
	TextView moreAppointmentTv;
	/**
	 * footer 评论
	 */
	LinearLayout commentLayout;
	LinearLayout commentEmptyLayout;
	private ImageView mDeleteIv;
	private ImageView mEditIv;
	TextView mStudentNameTv;
	TextView mStudentCommentTimeTv;
	RateBarView mCommentStarLevelRbv;
	TextView mProfessionalStandardTv;
	TextView mTeachingSkillTv;
	TextView mTeachingAttitudeTv;
	TextView mStudentCommentTv;

	TextView mCourseScheduleTv;

	/**
	 * Current package, replaced wholesale by each successful detail load. Listeners created
	 * earlier read this field at click time, so they see the newest values.
	 */
	FavoriteCourseModel courseModel;
	/**
	 * JSON text of the one comment shown in the footer, or empty when there is none;
	 * updateCommentViews picks the empty or filled layout from it.
	 */
	String commentData;
	/**
	 * Single holder reused for the parsed comment: edit and delete read its fields, and
	 * onActivityResult writes into it.
	 */
	StudentCommentItem studentComment = new StudentCommentItem();
	// 课时列表数据
	ArrayList appointments = new ArrayList();

	/**
	 * Last known pay password flag, where 1 means set; refreshed from UserInfo or the server when
	 * the apply button is tapped.
	 */
	int hasSetPayPassword = 0;

	/**
	 * pullDownEnabled is false while a comment request is pending, and loadingDone is false while
	 * a detail request is pending. Both start true, so an idle screen counts as settled.
	 */
	boolean pullDownEnabled = true;
	boolean loadingDone = true;
	/**
	 * Skips the reload on the first onResume because onViewCreated has just started one.
	 */
	private boolean firstResume = true;

	/**
	 * Binds the footer views. This must run before initListener, which attaches listeners to the
	 * edit, delete and empty-comment views found here. The filled comment layout starts hidden
	 * until a comment is rendered.
	 */
	private void bindCommentViews(View view) {
		commentEmptyLayout = (LinearLayout) view.findViewById(R.id.comment_empty_layout);
		appointmentEmptyLayout = (LinearLayout) view.findViewById(R.id.course_hour_empty_layout);
		moreAppointmentTv = (TextView) view.findViewById(R.id.course_hour_more_tv);
		commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
		commentLayout.setVisibility(View.GONE);
		mDeleteIv = (ImageView) view.findViewById(R.id.delete_iv);
		mEditIv = (ImageView) view.findViewById(R.id.edit_iv);
		mStudentNameTv = (TextView) view.findViewById(R.id.comment_student_name_tv);
		mCommentStarLevelRbv = (RateBarView) view.findViewById(R.id.teach_level_star_num_rbv);
		mProfessionalStandardTv = (TextView) view.findViewById(R.id.professional_standard_tv);
		mTeachingSkillTv = (TextView) view.findViewById(R.id.teaching_skill_tv);
		mTeachingAttitudeTv = (TextView) view.findViewById(R.id.teaching_attitude_tv);
		mStudentCommentTv = (TextView) view.findViewById(R.id.student_comment_tv);
		mCourseScheduleTv = (TextView) view.findViewById(R.id.course_schedule_tv);
		mStudentCommentTimeTv = (TextView) view.findViewById(R.id.student_comment_time_tv);
		view.findViewById(R.id.line).setVisibility(View.GONE);
	}

	/**
	 * Returns the ids, status and remaining time to the calling activity and finishes it. Both the
	 * titlebar back icon and the back key use it. The result code is RESULT_CANCELED even though
	 * the extras carry the current state.
	 */
	final void back() {
		Intent intent = new Intent();
		intent.putExtra("favorite_id", courseModel.favoriteId);
		intent.putExtra("purchase_id", courseModel.purchaseId);
		intent.putExtra("status", courseModel.status);
		intent.putExtra("remain_time", courseModel.timeLong);
		getActivity().setResult(Activity.RESULT_CANCELED, intent);
		getActivity().finish();
	}

	/**
	 * Wires the footer comment actions. Edit and the empty-comment layout both open
	 * CommentFragment with request code 1, which onActivityResult matches; delete asks for
	 * confirmation first.
	 */
	private void initListener() {
		mEditIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stars are joined in the order total, attitude, knowledge level, teaching skills;
				// for example, 5, 4, 3 and 5 give 5,4,3,5.
				StringBuffer stars = new StringBuffer();
				stars.append(String.valueOf(studentComment.starOfTotal)).append(',').append(String.valueOf(studentComment.starOfAttitude)).append(',')
						.append(String.valueOf(studentComment.starOfKnowledgeLevel)).append(',').append(String.valueOf(studentComment.starOfTeachSkills));
				Bundle args = new Bundle();
				args.putLong("teacher_id", courseModel.teacherId);
				args.putInt("type", 10);
				args.putLong("course_purchase_id", courseModel.purchaseId);
				// Label made of the course name, a hyphen, and totalTime formatted through
				// course_time_long.
				args.putString("comment_type_content", courseModel.courseName + "-" + getString(R.string.course_time_long, courseModel.totalTime));
				args.putString("stars", stars.toString());
				args.putString("comment", studentComment.comment);
				TerminalActivity.startForResult(FavoriteCourseDetailFragment.this, CommentFragment.class, args, 1);
			}
		});

		mDeleteIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the positive button sends deleteComment; the negative button just closes
				// the confirmation.
				Builder builder = new TeachDialog.Builder(mContext);
				builder.setMessage(getString(R.string.teacher_delete_comment_tips));
				final TeachDialog dialog = builder.create();
				dialog.setPositiveButton(getString(R.string.common_delete), new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closes the confirmation, then shows the fragment's loading dialog. The
						// field is reached through the outer this because the local dialog shadows
						// it.
						dialog.dismiss();
						Methods.showLoading(mContext, FavoriteCourseDetailFragment.this.dialog);
						ServiceProvider.deleteComment(studentComment.commentId, new INetResponse() {
							
							@Override
							public void onResponse(INetRequest arg0, JsonValue jsonData) {
								Methods.dismissLoading(mContext, FavoriteCourseDetailFragment.this.dialog);
								// Only a success reply clears commentData, which makes
								// updateCommentViews switch to the empty layout; on any other
								// reply the shown comment stays.
								if (jsonData instanceof JsonObject && ServiceError.isSuccess((JsonObject) jsonData)) {
									commentData = "";
									updateCommentViews();
								}
							}
						});
					}
				});
				dialog.setNegativeButton(getString(R.string.teacher_bottom_dialog_cancel), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
				dialog.show();
			}
		});
		commentEmptyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putLong("teacher_id", courseModel.teacherId);
				args.putLong("course_purchase_id", courseModel.purchaseId);
				args.putInt("type", 10);
				args.putString("comment_type_content", courseModel.courseName + "-" + getString(R.string.course_time_long, courseModel.totalTime));
				TerminalActivity.startForResult(FavoriteCourseDetailFragment.this, CommentFragment.class, args, 1);
			}
		});
	}

	/**
	 * A serialized FavoriteCourseModel under courseBalance takes precedence and supplies the
	 * cached comment. Otherwise a bare model is built from the purchaseId and favoritId longs with
	 * no comment, and loadCourseDetail fills in the rest.
	 */
	private void readCourseArguments(Bundle args) {
		// 优先
		courseModel = (FavoriteCourseModel) args.getSerializable("courseBalance");
		if (courseModel != null) {
			commentData = courseModel.comment;
		} else {
			commentData = "";
			courseModel = new FavoriteCourseModel();
			courseModel.purchaseId = args.getLong("purchaseId");
			courseModel.favoriteId = args.getLong("favoritId");
		}
	}

	/**
	 * Builds a fresh model from the detail JSON. Numeric fields arrive as longs and are narrowed
	 * to int; the id comes from perchaseId and the teacher id from ownerId. favoriteId is copied
	 * from the current courseModel, not read from data, so it survives the replacement in
	 * loadCourseDetail.
	 */
	final FavoriteCourseModel parseCourseModel(JsonObject data) {
		long id = data.getLong("perchaseId");
		FavoriteCourseModel model = new FavoriteCourseModel();
		model.purchaseId = id;
		model.packageName = data.getString("packageName");
		model.courseName = data.getString("courseName");
		model.courseId = data.getLong("courseId");
		model.status = (int) data.getLong("status");
		model.discount = (int) data.getLong("discount");
		model.totalTime = (int) data.getLong("totalTime");
		model.timeLong = (int) data.getLong("timeLong");
		model.runningTime = (int) data.getLong("runningTime");
		model.totalMoney = data.getDouble("totalMoney");
		model.teacherId = data.getLong("ownerId");
		model.teacherName = data.getString("name");
		model.headUrl = data.getString("headUrl");
		model.modelName = data.getString("modelName");
		model.modelId = (int) data.getLong("modelId");
		model.perchasePackageStatus = (int) data.getLong("perchasePackageStatus");
		model.amount = (int) data.getLong("amount");
		model.favoriteId = courseModel.favoriteId;
		// packageUsed is kept as JSON text so it can be stored in the local row, and
		// updateCourseViews parses it back. When the array is absent, the model keeps its default
		// value.
		JsonArray packageUsed = data.getJsonArray("packageUsed");
		if (packageUsed != null) {
			model.packageUsed = packageUsed.toJson();
		}
		return model;
	}

	/**
	 * Posted to the main handler because it is called from a network callback. The dialog cannot
	 * be cancelled, leaving only its two buttons: the setting button opens PayPasswordSetFragment,
	 * and cancel does nothing.
	 */
	final void showSetPayPasswordDialog() {
		AppInfo.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				Builder builder = new TeachDialog.Builder(getActivity());
				builder.setTitle(R.string.course_graduate_not_set_pay_password_tip);
				final TeachDialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.setPositiveButton(getString(R.string.setting), new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						TerminalActivity.start(mContext, PayPasswordSetFragment.class, null);
					}
				});
				dialog.setNegativeButton(getString(R.string.teacher_bottom_dialog_cancel), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Ends the pull-to-refresh animation only when neither the detail request nor the comment
	 * request is pending. The flags are read when the runnable runs on the main thread, not when
	 * it is posted.
	 */
	final void stopPullRefresh() {
		AppInfo.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (mFragmentListview != null && pullDownEnabled && loadingDone) {
					mFragmentListview.refreshComplete();
				}
			}
		});
	}
	
	/**
	 * Fetches the comments for the purchase and keeps only the first. Setting pullDownEnabled to
	 * false stops loadCourseDetail's callback and stopPullRefresh from ending the loading state
	 * while this request is pending.
	 */
	final void loadStudentComment() {
		pullDownEnabled = false;
		ServiceProvider.getCourseComments(courseModel.purchaseId, new INetResponse() {

			@Override
			public void onResponse(INetRequest req, final JsonValue response) {
				pullDownEnabled = true;
				
				// The loading dialog is hidden here only if the detail reply has also arrived, so
				// whichever request finishes second hides it.
				if (loadingDone) {
					Methods.dismissLoading(mContext, dialog);
				}
				if (response instanceof JsonObject) {
					JsonObject json = (JsonObject) response;
					if (ServiceError.isSuccess(json)) {
						JsonObject data = json.getJsonObject("data");
						if (data != null) {
							JsonArray comments = data.getJsonArray("comments");
							// An empty or missing comments array, or a missing data object, clears
							// commentData, so the footer shows the empty state.
							if (comments != null && comments.size() > 0) {
								JsonObject comment = (JsonObject) comments.get(0);
								commentData = comment.toJson();
							} else {
								commentData = "";
							}
						} else {
							commentData = "";
						}
						// 保存到DB
						saveCommentToDb();
						// 显示到界面
						updateCommentViews();
					} else {
						// On a server error the comment cached in the local row is used instead.
						// The lookup runs as a DB request and the views update when it finishes;
						// if no row exists, commentData keeps its previous value.
						BusinessDBEvent.post(new BusinessDBRequest(null) {

							@Override
							public Object dbOperation(Object arg0) {
								FavoriteCourseModel dbModel = FavoriteCourseModel.findByPurchaseId(courseModel.purchaseId);
								if (dbModel != null) {
									commentData = dbModel.comment;
								}
								return null;
							}

							@Override
							public void onDbOperationFinish(Object arg0, Object arg1) {
								updateCommentViews();
							}
						});
					}
				}
				// Runs for every reply, including a non-object one, so pullDownEnabled is already
				// reset by the time the refresh is checked.
				stopPullRefresh();
			}
		});
	}

	/**
	 * Asks for confirmation, then applies. On success the right button becomes a disabled applying
	 * label, and the local row's perchasePackageStatus becomes 1, the value updateCourseViews
	 * renders as applying. A failed reply only hides the loading dialog.
	 */
	final void showApplyDialog() {
		AppInfo.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				Builder builder = new TeachDialog.Builder(getActivity());
				builder.setTitle(R.string.course_apply_tips);
				final TeachDialog dialog = builder.create();
				dialog.setPositiveButton(getString(R.string.dialog_positive_tip), new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Methods.showLoading(mContext, FavoriteCourseDetailFragment.this.dialog);
						ServiceProvider.applyCourse(courseModel.teacherId, courseModel.purchaseId, new INetResponse() {

							@Override
							public void onResponse(INetRequest arg0, JsonValue jsonData) {
								Methods.dismissLoading(mContext, FavoriteCourseDetailFragment.this.dialog);
								if (jsonData instanceof JsonObject && ServiceError.isSuccess((JsonObject) jsonData)) {
									AppMethods.showToast("申请成功,等待老师同意");
									AppInfo.getMainHandler().post(new Runnable() {

										@Override
										public void run() {
											// The button change goes through the main handler,
											// like every view update made from a network callback
											// in this class.
											rightBtn.setClickable(false);
											rightBtn.setText(R.string.course_applying_tip);
											rightBtn.setTextColor(getResources().getColor(R.color.dark_gray));
										}
								        
							        });
									BusinessDBEvent.post(new BusinessDBRequest(null) {

										@Override
										public Object dbOperation(Object arg0) {
											FavoriteCourseModel dbModel = FavoriteCourseModel.findByPurchaseId(courseModel.purchaseId);
											if(dbModel != null) {
												dbModel.perchasePackageStatus = 1;
												dbModel.save();
											}
											return null;
										}

										@Override
										public void onDbOperationFinish(Object arg0, Object arg1) {
										}
									});
								}
							}
						});
					}
				});
				dialog.setNegativeButton(getString(R.string.teacher_bottom_dialog_cancel), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Chooses the request: a favorite with no purchase yet loads by favoriteId, and anything else
	 * loads by purchaseId. For example, favoriteId 7 with purchaseId 0 loads id 7 as a favorite,
	 * while favoriteId 7 with purchaseId 3 loads id 3 as a purchase. loadingDone stays false until
	 * the reply arrives.
	 */
	final void loadCourseDetail() {
		long id = 0;
		boolean isPerchaseService = false;
		loadingDone = false;
		if (courseModel.favoriteId > 0 && courseModel.purchaseId == 0) {
			id = courseModel.favoriteId;
			isPerchaseService = false;
		} else {
			id = courseModel.purchaseId;
			isPerchaseService = true;
		}
		ServiceProvider.getCourseDetail(id, isPerchaseService, new INetResponse() {

			@Override
			public void onResponse(INetRequest req, final JsonValue response) {
				loadingDone = true;
				// Hides the loading dialog only when no comment request is pending. For statuses
				// that chain loadStudentComment below, that request hides it instead.
				if (pullDownEnabled) {
					Methods.dismissLoading(mContext, dialog);
				}
				if (response instanceof JsonObject) {
					JsonObject json = (JsonObject) response;
					if (ServiceError.isSuccess(json)) {
						JsonObject data = json.getJsonObject("data");
						if (data != null) {
							// courseModel is replaced before the comment load and the DB update,
							// and both read purchaseId from the new model.
							courseModel = parseCourseModel(data);
							// Statuses 0 and 6 load no comment, so pullDownEnabled stays true and
							// this reply alone ends the refresh.
							if (courseModel.status == 0 || courseModel.status == 6) {
								// status 为 0 或 6 时不加载评论
							} else {
								loadStudentComment();
							}
							// 保存到DB
							BusinessDBEvent.post(new BusinessDBRequest(null) {

								@Override
								public Object dbOperation(Object arg0) {
									// Only an existing local row is updated, and only its status,
									// progress, remaining time, package status and used records;
									// no row is created when none is found.
									FavoriteCourseModel dbModel = FavoriteCourseModel.findByPurchaseId(courseModel.purchaseId);
									if (dbModel != null) {
										dbModel.status = courseModel.status;
										dbModel.runningTime = courseModel.runningTime;
										dbModel.timeLong = courseModel.timeLong;
										dbModel.perchasePackageStatus = courseModel.perchasePackageStatus;
										dbModel.packageUsed = courseModel.packageUsed;
										dbModel.save();
									}
									return null;
								}

								@Override
								public void onDbOperationFinish(Object arg0, Object arg1) {
								}
							});
							// Renders without waiting for the DB update, since the views read
							// courseModel directly.
							updateCourseViews();
						}
					}
				}
				// A failed or non-object reply also reaches this point, clearing the refresh once
				// no request is pending while leaving the old views as they were.
				stopPullRefresh();
			}
		});
	}

	/**
	 * Renders courseModel on the main thread in this order: header texts with coloured spans, then
	 * the lesson records, then the bottom buttons. The buttons are set first by status and then,
	 * for statuses other than 0 and 6, by perchasePackageStatus.
	 */
	final void updateCourseViews() {
		AppInfo.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (courseModel != null) {
					headerView.setVisibility(View.VISIBLE);
					LoadOptions options = new LoadOptions();
					options.stubImage = R.drawable.common_default_head;
					options.imageOnFail = R.drawable.common_default_head;
					teacherHeadImage.loadImage(courseModel.headUrl, options, null);
					// The avatar opens the teacher page; ClickUtil.isFastClick filters out
					// repeated taps.
					teacherHeadImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ClickUtil.isFastClick()) {
								TeacherDetailInformationFragment.startTeacherDetail(getActivity(), courseModel.teacherId);
							}
						}
					});
					mTeacherName.setText(courseModel.teacherName);
					mStatus.setText(courseModel.statusName);
					mCourseName.setText(courseModel.courseName);

					ForegroundColorSpan span3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.course_progress_empty));
					ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_red));
					ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange));
					// Discounts from 10 to 99 are shown after the package name as the value
					// divided by 10; for example, 85 gives formatPrice(8.5). Any other value shows
					// the bare name.
					if (courseModel.discount >= 10 && courseModel.discount < 100) {
						String discount = mContext.getString(R.string.charge_rule_discount_tips, Methods.formatPrice((double) courseModel.discount / 10));
						SpannableStringBuilder sb = new SpannableStringBuilder(courseModel.packageName + discount);
						// Colours the discount text except its first and last character. For
						// example, a 6-character name plus a 5-character discount text gives
						// length 11 and the range 7 to 10.
						sb.setSpan(span1, sb.length() - discount.length() + 1, sb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						packageNameTv.setText(sb);
					} else {
						packageNameTv.setText(courseModel.packageName);
					}
					modelNameTv.setText(courseModel.modelName);

					SpannableStringBuilder totalSB = new SpannableStringBuilder(mContext.getString(R.string.course_time_long, courseModel.totalTime));
					// Red covers all but the last two characters of the formatted hours text; for
					// the price below it covers all but the last character.
					totalSB.setSpan(span1, 0, totalSB.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalTimeTv.setText(totalSB);

					SpannableStringBuilder priceSB = new SpannableStringBuilder(mContext.getString(R.string.the_total_price, Methods.formatPrice(courseModel.totalMoney)));
					priceSB.setSpan(span1, 0, priceSB.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					priceTv.setText(priceSB);

					SpannableStringBuilder progressSB = new SpannableStringBuilder(mContext.getString(R.string.course_progress, String.valueOf(courseModel.runningTime), String.valueOf(courseModel.totalTime)));
					// With runningTime 0, only the first character gets the empty colour. While
					// runningTime is below totalTime, orange covers as many leading characters as
					// runningTime has digits; for example, 12 colours the first 2. Once totalTime
					// is reached, the whole text is orange.
					if (courseModel.runningTime == 0) {
						progressSB.setSpan(span3, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (courseModel.runningTime < courseModel.totalTime) {
						progressSB.setSpan(span2, 0, String.valueOf(courseModel.runningTime).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						progressSB.setSpan(span2, 0, progressSB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					mCourseProgress.setText(progressSB);

					// 课时记录
					JsonArray packageUsed = JsonArray.parse(courseModel.packageUsed);
					ArrayList<AppointmentItem> itemList = new ArrayList<AppointmentItem>();
					// The stored records are nested: the outer array's first element is itself the
					// array of used records, and each of its objects becomes one AppointmentItem.
					// A null or empty outer array leaves the list empty.
					if (packageUsed != null && packageUsed.size() > 0) {
						packageUsed = (JsonArray) packageUsed.get(0);
					}
					if (packageUsed != null && packageUsed.size() > 0) {
						for (int i = 0; i < packageUsed.size(); ++i) {
							AppointmentItem item = new AppointmentItem();
							item.parseUsedRecord((JsonObject) packageUsed.get(i));
							itemList.add(item);
						}
					}
					// appointments keeps every record. itemList is a separate list, so trimming it
					// below does not shorten appointments.
					appointments.clear();
					appointments.addAll(itemList);

					if (appointments.size() > 0) {
						appointmentEmptyLayout.setVisibility(View.GONE);
						// With more than ten records, the adapter first gets only the first ten,
						// trimmed from the end; for example, 13 records drop indices 12, 11 and
						// 10. The more link then swaps in all of appointments.
						if (appointments.size() > 10) {
							moreAppointmentTv.setVisibility(View.VISIBLE);
							// 只显示前 10 条
							for (int i = itemList.size() - 1; i >= 10; --i) {
								itemList.remove(i);
							}
							courseHourAdapter.setItems(itemList);
							moreAppointmentTv.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									moreAppointmentTv.setVisibility(View.GONE);
									courseHourAdapter.setItems(appointments);
								}
							});
						} else {
							moreAppointmentTv.setVisibility(View.GONE);
							courseHourAdapter.setItems(appointments);
						}
					} else {
						// With no records, the empty hint is hidden for statuses 0 and 6 and shown
						// for every other status.
						if (courseModel.status == 0 || courseModel.status == 6) {
							appointmentEmptyLayout.setVisibility(View.GONE);
						} else {
							appointmentEmptyLayout.setVisibility(View.VISIBLE);
						}
						moreAppointmentTv.setVisibility(View.GONE);
					}

					// 按 status 设置状态文字和底部按钮
					switch (courseModel.status) {
					// Status 0 shows the pay layout. The left button continues to the deposit
					// payment with continue_pay 0, and the right button removes the favorite after
					// confirmation.
					case 0:
						mStatus.setText(R.string.course_no_pay);
						payLayout.setVisibility(View.VISIBLE);
						confirmLayout.setVisibility(View.GONE);
						leftBtn.setText(R.string.course_advisory_teacher);
						leftBtn.setTextColor(mContext.getResources().getColor(R.color.normal_text));
						leftBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.course_detail_btn_selector));
						leftBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Bundle args = new Bundle();
								TeacherItem teacherItem = new TeacherItem();
								teacherItem.headUrl = courseModel.headUrl;
								teacherItem.sessionId = courseModel.teacherId;
								teacherItem.name = courseModel.teacherName;
								args.putSerializable("teacher", teacherItem);
								args.putLong("favorite_id", courseModel.favoriteId);
								args.putInt("course_id", (int)courseModel.courseId);
								args.putInt("model_id", courseModel.modelId);
								args.putString("course_name", courseModel.courseName);
								args.putInt("course_time_long", courseModel.totalTime);
								args.putInt("discount", courseModel.discount);
								args.putDouble("course_cost", courseModel.totalMoney);
								args.putString("course_package_name", courseModel.packageName);
								args.putInt("amount", courseModel.amount);
								args.putInt("continue_pay", 0);
								TerminalActivity.start(mContext, PayCourseDepositFragment.class, args);
							}
						});
						rightBtn.setText(R.string.course_cansel_tips);
						rightBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.course_cancel_btn_selector));
						rightBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Builder builder = new TeachDialog.Builder(getActivity());
								builder.setTitle(R.string.common_quit_tip);
								final TeachDialog dialog = builder.create();
								dialog.setPositiveButton(mContext.getResources().getString(R.string.teacher_sure), new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										cancelFavorite();
									}
								});
								dialog.setNegativeButton(mContext.getResources().getString(R.string.teacher_bottom_dialog_cancel), new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
									}
								});
								dialog.show();
							}
						});
						break;
					// Statuses 1, 4 and 5 show the confirm layout and change only the status text;
					// their buttons are set by the perchasePackageStatus switch below.
					case 1:
						payLayout.setVisibility(View.GONE);
						confirmLayout.setVisibility(View.VISIBLE);
						mStatus.setText(R.string.course_course_teaching);
						break;
					case 4:
						payLayout.setVisibility(View.GONE);
						confirmLayout.setVisibility(View.VISIBLE);
						mStatus.setText(R.string.course_attr_test_tips);
						break;
					case 5:
						payLayout.setVisibility(View.GONE);
						confirmLayout.setVisibility(View.VISIBLE);
						mStatus.setText(R.string.course_teaching_not_begin);
						break;
					// Status 6 mirrors status 0, except that continue_pay is 1 and the right
					// button cancels the payment for this favorite, reloading the detail on
					// success.
					case 6:
						mStatus.setText(R.string.course_cansel);
						payLayout.setVisibility(View.VISIBLE);
						confirmLayout.setVisibility(View.GONE);
						leftBtn.setText(R.string.course_advisory_teacher_2);
						leftBtn.setTextColor(getResources().getColor(R.color.normal_text));
						leftBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_detail_btn_selector));
						leftBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Bundle args = new Bundle();
								TeacherItem teacherItem = new TeacherItem();
								teacherItem.headUrl = courseModel.headUrl;
								teacherItem.sessionId = courseModel.teacherId;
								teacherItem.name = courseModel.teacherName;
								args.putSerializable("teacher", teacherItem);
								args.putLong("favorite_id", courseModel.favoriteId);
								args.putInt("course_id", (int)courseModel.courseId);
								args.putInt("model_id", courseModel.modelId);
								args.putString("course_name", courseModel.courseName);
								args.putInt("course_time_long", courseModel.totalTime);
								args.putInt("discount", courseModel.discount);
								args.putDouble("course_cost", courseModel.totalMoney);
								args.putString("course_package_name", courseModel.packageName);
								args.putInt("amount", courseModel.amount);
								args.putInt("continue_pay", 1);
								TerminalActivity.start(mContext, PayCourseDepositFragment.class, args);
							}
						});
						rightBtn.setText(R.string.course_pay_cancel);
						rightBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// Here dialog is the fragment's loading dialog, since no local
								// dialog shadows it in this listener.
								Methods.showLoading(mContext, dialog);
								ServiceProvider.cancelPay(courseModel.favoriteId, "favoriteCourse", new INetResponse() {

									@Override
									public void onResponse(INetRequest arg0, JsonValue jsonData) {
										Methods.dismissLoading(mContext, dialog);
										if (jsonData instanceof JsonObject && ServiceError.isSuccess((JsonObject) jsonData)) {
											AppMethods.showToast("取消支付成功");
											loadCourseDetail();
										}
									}
								});
							}
						});
						break;
					}

					// status 为 0 或 6 以外时按 perchasePackageStatus 设置底部按钮
					if (courseModel.status == 0 || courseModel.status == 6) {
					} else {
						// For statuses other than 0 and 6, the package status decides the buttons.
						// Values not listed keep the labels and listeners from the previous
						// render.
						switch (courseModel.perchasePackageStatus) {
						// Package statuses 6, 7 and 12 offer deleting the package on the right and
						// buying again on the left.
						case 6:
						case 7:
						case 12:
							rightBtn.setText(R.string.dialog_negative_tip);
							rightBtn.setTextColor(mContext.getResources().getColor(R.color.common_red_tip));
							rightBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Builder builder = new TeachDialog.Builder(getActivity());
									builder.setTitle(R.string.course_delete_tips);
									final TeachDialog dialog = builder.create();
									dialog.setPositiveButton(mContext.getResources().getString(R.string.teacher_sure), new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											Methods.showLoading(mContext, FavoriteCourseDetailFragment.this.dialog);
											ServiceProvider.deleteCoursePackage(courseModel.purchaseId, new INetResponse() {

												@Override
												public void onResponse(INetRequest arg0, JsonValue jsonData) {
													Methods.dismissLoading(mContext, FavoriteCourseDetailFragment.this.dialog);
													if (jsonData instanceof JsonObject && ServiceError.isSuccess((JsonObject) jsonData)) {
														AppMethods.showToast("删除成功");
														CoursePacketEvent event = new CoursePacketEvent();
														event.eventType = 0;
														// The CoursePacketEvent with eventType 0 goes out on
														// the default EventBus. The activity then finishes
														// after 500 ms, provided the fragment is still
														// added.
														EventBus.getDefault().post(event);
														AppInfo.getMainHandler().postDelayed(new Runnable() {
                                             
                                                            @Override
                                                            public void run() {
                                                            	if (!isAdded()) {
                                                            		return;
                                                            	}
                                                            	FavoriteCourseDetailFragment.this.getActivity().finish();
                                                            }
                                                        }, 500);
													}
												}
											});
										}
									});
									dialog.setNegativeButton(mContext.getResources().getString(R.string.teacher_bottom_dialog_cancel), new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
										}
									});
									dialog.show();
								}
							});
							leftBtn.setText(R.string.course_buy_now);
							leftBtn.setTextColor(mContext.getResources().getColor(R.color.common_red_tip));
							leftBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.course_cancel_btn_selector));
							leftBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Bundle args = new Bundle();
									TeacherItem teacherItem = new TeacherItem();
									teacherItem.headUrl = courseModel.headUrl;
									teacherItem.sessionId = courseModel.teacherId;
									teacherItem.name = courseModel.teacherName;
									args.putSerializable("teacher", teacherItem);
									args.putBoolean("direct_back", false);
									args.putInt("course_id", (int)courseModel.courseId);
									args.putString("course_name", courseModel.courseName);
									args.putInt("model_id", courseModel.modelId);
									TerminalActivity.start(mContext, BuyCoursePackageFragment.class, args);
								}
							});
							break;
						// Package status 8 disables the right button and offers only buying again.
						case 8:
							rightBtn.setText(R.string.dialog_positive_tip);
							rightBtn.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
							// setClickable(false) holds only until a later render calls
							// setOnClickListener on this button, because assigning a listener
							// makes the view clickable again.
							rightBtn.setClickable(false);
							leftBtn.setText(R.string.course_buy_now);
							leftBtn.setTextColor(mContext.getResources().getColor(R.color.common_red_tip));
							leftBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.course_cancel_btn_selector));
							leftBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Bundle args = new Bundle();
									TeacherItem teacherItem = new TeacherItem();
									teacherItem.headUrl = courseModel.headUrl;
									teacherItem.sessionId = courseModel.teacherId;
									teacherItem.name = courseModel.teacherName;
									args.putSerializable("teacher", teacherItem);
									args.putBoolean("direct_back", false);
									args.putInt("course_id", (int)courseModel.courseId);
									args.putString("course_name", courseModel.courseName);
									args.putInt("model_id", courseModel.modelId);
									TerminalActivity.start(mContext, BuyCoursePackageFragment.class, args);
								}
							});
							break;
						// Package status 0 offers booking lessons on the left and applying on the
						// right, and applying requires a pay password.
						case 0:
							leftBtn.setText(R.string.course_my_course_add);
							leftBtn.setTextColor(mContext.getResources().getColor(R.color.normal_text));
							leftBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.course_order_btn_selector));
							leftBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									openOrderCourse();
								}
							});
							rightBtn.setText(R.string.dialog_positive_tip);
							rightBtn.setTextColor(mContext.getResources().getColor(R.color.common_red_tip));
							rightBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// A cached value of 1 skips the server. Otherwise the server's
									// hasSet decides and the answer is cached in UserInfo: 0
									// prompts the user to set a password, and any other value
									// opens the apply dialog. A failed reply does nothing.
									hasSetPayPassword = UserInfo.getInstance().getHasSetPayPassword();
									if (hasSetPayPassword == 1) {
										showApplyDialog();
									} else {
										// 本地未记录已设置支付密码时向服务端查询
										ServiceProvider.getPayPasswordStatus(new INetResponse() {

											@Override
											public void onResponse(INetRequest arg0, JsonValue jsonData) {
												if (jsonData instanceof JsonObject) {
													JsonObject json = (JsonObject) jsonData;
													if (ServiceError.isSuccess(json)) {
														JsonObject data = json.getJsonObject("data");
														if (data != null) {
															hasSetPayPassword = (int) data.getLong("hasSet");
															if (hasSetPayPassword == 0) {
																UserInfo.getInstance().setHasSetPayPassword(0);
																showSetPayPasswordDialog();
															} else {
																UserInfo.getInstance().setHasSetPayPassword(1);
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
							break;
						// Package status 1, the value written after a successful apply, keeps
						// booking available and shows the disabled applying label.
						case 1:
							rightBtn.setText(R.string.course_applying_tip);
							rightBtn.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
							rightBtn.setClickable(false);
							leftBtn.setText(R.string.course_my_course_add);
							leftBtn.setTextColor(mContext.getResources().getColor(R.color.normal_text));
							leftBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.course_order_btn_selector));
							leftBtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									openOrderCourse();
								}
							});
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * Deletes the favorite by favoriteId. On success it posts a CoursePacketEvent and finishes
	 * after 500 ms, checking isAdded first so a detached fragment does not call getActivity.
	 */
	final void cancelFavorite() {
		Methods.showLoading(mContext, dialog);
		ServiceProvider.deleteFavorite(courseModel.favoriteId, new INetResponse() {

			@Override
			public void onResponse(INetRequest arg0, JsonValue jsonData) {
				Methods.dismissLoading(mContext, dialog);
				if (jsonData instanceof JsonObject && ServiceError.isSuccess((JsonObject) jsonData)) {
					AppMethods.showToast("删除成功");
					CoursePacketEvent event = new CoursePacketEvent();
					event.eventType = 0;
					EventBus.getDefault().post(event);
					AppInfo.getMainHandler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!isAdded()) {
								return;
							}
							FavoriteCourseDetailFragment.this.getActivity().finish();
						}
					}, 500);
				}
			}
		});
	}

	/**
	 * Opens lesson booking with this package's teacher, course and model. The remaining time
	 * timeLong is passed as extraDuration, and the purchase id as perchase_id.
	 */
	final void openOrderCourse() {
		Bundle args = new Bundle();
		args.putLong("teacher_id", courseModel.teacherId);
		args.putString("teacher_head", courseModel.headUrl);
		args.putString("teacher_name", courseModel.teacherName);
		args.putInt("course_id", (int)courseModel.courseId);
		args.putString("course_name", courseModel.courseName);
		args.putInt("model_id", courseModel.modelId);
		args.putString("model_name", courseModel.modelName);
		args.putInt("extraDuration", courseModel.timeLong);
		args.putLong("perchase_id", courseModel.purchaseId);
		TerminalActivity.start(getActivity(), NewOrderCourseFragment.class, args);
	}

	/**
	 * Writes commentData into the existing local row for the purchase; nothing is stored if no row
	 * exists.
	 */
	final void saveCommentToDb() {
		BusinessDBEvent.post(new BusinessDBRequest(null) {

			@Override
			public Object dbOperation(Object arg0) {
				FavoriteCourseModel dbModel = FavoriteCourseModel.findByPurchaseId(courseModel.purchaseId);
				if (dbModel != null) {
					dbModel.comment = commentData;
					dbModel.save();
				}
				return null;
			}

			@Override
			public void onDbOperationFinish(Object arg0, Object arg1) {
			}
		});
	}

	/**
	 * Picks the empty or filled footer from commentData; when filled, it parses the JSON into
	 * studentComment and fills every comment field. It runs on the main handler so that network
	 * and DB callbacks can call it.
	 */
	final void updateCommentViews() {
		AppInfo.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (TextUtils.isEmpty(commentData)) {
					commentEmptyLayout.setVisibility(View.VISIBLE);
					commentLayout.setVisibility(View.GONE);
				} else {
					JsonObject comment = JsonObject.parse(commentData);
					studentComment.parseCourseComment(comment);
					mStudentNameTv.setText(studentComment.studentName);
					mStudentCommentTv.setText(studentComment.comment);
					mCommentStarLevelRbv.setRate(studentComment.starOfTotal);

					// Each score is shown as the number followed by 分, with everything but that
					// final character in orange; for example, 4 gives 4分 with the 4 coloured.
					SpannableStringBuilder sp1 = new SpannableStringBuilder(studentComment.starOfKnowledgeLevel + "分");
					sp1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange)), 0, sp1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mProfessionalStandardTv.setText(sp1);
					SpannableStringBuilder sp3 = new SpannableStringBuilder(studentComment.starOfTeachSkills + "分");
					sp3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange)), 0, sp3.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTeachingSkillTv.setText(sp3);
					SpannableStringBuilder sp4 = new SpannableStringBuilder(studentComment.starOfAttitude + "分");
					sp4.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange)), 0, sp4.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTeachingAttitudeTv.setText(sp4);
					mStudentCommentTimeTv.setText(DateFormat.formatDate(studentComment.updateTime));
					// Type 10, the type this screen submits, shows the course name (or the
					// category if the name is empty), then hours and progress. For example, name
					// Piano with 20 hours and 5 done gives Piano, four spaces, 20课时, four spaces,
					// 完成进度5/20. Other types show a fixed invitation label.
					if (studentComment.type == 10) {
						String courseCategory = "";
						if (!TextUtils.isEmpty(studentComment.courseName)) {
							courseCategory = studentComment.courseName + "    ";
						} else if (!TextUtils.isEmpty(studentComment.courseCategory)) {
							courseCategory = studentComment.courseCategory + "    ";
						}
						String str = courseCategory + studentComment.courseTotalTime + "课时    完成进度" + studentComment.courseFinishTime + "/" + studentComment.courseTotalTime;
						mCourseScheduleTv.setText(str);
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
	 * Binds the header views once. The leftBtn and rightBtn found here are the ones every render
	 * rewires.
	 */
	private void bindHeaderViews(View view) {
		teacherHeadImage = (RoundedImageView) view.findViewById(R.id.teacher_head);
		mTeacherName = (TextView) view.findViewById(R.id.teacher_name);
		mStatus = (TextView) view.findViewById(R.id.course_study_status_tv);
		mCourseName = (TextView) view.findViewById(R.id.course_name_tv);
		packageNameTv = (TextView) view.findViewById(R.id.chargePackageName);
		modelNameTv = (TextView) view.findViewById(R.id.chargeModelName);
		totalTimeTv = (TextView) view.findViewById(R.id.chargeAmount);
		priceTv = (TextView) view.findViewById(R.id.totalMoney);
		mCourseProgress = (TextView) view.findViewById(R.id.course_progress_tv);
		leftBtn = (Button) view.findViewById(R.id.left_btn);
		rightBtn = (Button) view.findViewById(R.id.right_btn);
		confirmLayout = (LinearLayout) view.findViewById(R.id.btn_bottom_confirm_layout);
		payLayout = (LinearLayout) view.findViewById(R.id.btn_bottom_pay_layout);
		tipTv = (TextView) view.findViewById(R.id.tip);

		SpannableStringBuilder span = new SpannableStringBuilder(getString(R.string.course_youhui_tips));
		// The highlight uses fixed character offsets, so the course_youhui_tips text must be at
		// least 28 characters long or setSpan throws.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red_small)), 26, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipTv.setText(span);
	}

	/**
	 * The back icon calls back(), the same path as the back key, so both return the same result to
	 * the caller.
	 */
	@Override
	public View createLeftView(Context context, ViewGroup titleBarView) {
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
	public void onBindLeftView(ViewGroup titleBarView) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup titleBarView) {
		TextView textView = TitleBarUtils.createTitleTextView(context);
		textView.setText(R.string.course_course_learn_detail);
		return textView;
	}

	@Override
	public void onBindTitleView(ViewGroup titleBarView) {

	}

	/**
	 * Contact menu built from the contact_items array. The first item opens the phone dialer for a
	 * fixed number in a new task; other items do nothing. The list dialog cannot be cancelled.
	 */
	@Override
	public View createRightView(final Context context, ViewGroup titleBarView) {
		final TextView rightTextView = TitleBarUtils.createLeftTextView(context, getString(R.string.contact));
		rightTextView.setTextColor(getResources().getColor(R.color.common_title_right_text));
		rightTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] items = mContext.getResources().getStringArray(R.array.contact_items);

				new TeachDialog.Builder(getActivity()).setItems(items, new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						switch (position) {
						case 0:
							Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100100"));
							phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(phoneCallIntent);
							break;
						default:
							break;
						}
					}
				}).setCancelable(false).create().show();
			}
		});
		return rightTextView;
	}

	/**
	 * Handles request code 1 from CommentFragment. It reads teachComment from the returned
	 * comment_info JSON, copies it into studentComment, and refreshes the text, rating, score and
	 * time views. commentData and the empty or filled layout are not changed here, and the skill
	 * score comes from the starOfTeachSkils key.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			JsonObject jsonObject = JsonObject.parse(data.getStringExtra("comment_info"));
			if (jsonObject != null) {
				jsonObject = jsonObject.getJsonObject("teachComment");
			}
			if (jsonObject != null) {
				studentComment.commentId = jsonObject.getLong("commentId");
				studentComment.comment = jsonObject.getString("comment");
				studentComment.updateTime = jsonObject.getLong("updateTime");
				studentComment.starOfTotal = (int) jsonObject.getLong("starOfTotal");
				studentComment.starOfKnowledgeLevel = (int) jsonObject.getLong("starOfKnowledgeLevel");
				studentComment.starOfTeachSkills = (int) jsonObject.getLong("starOfTeachSkils");
				studentComment.starOfAttitude = (int) jsonObject.getLong("starOfAttitude");
				mStudentCommentTv.setText(studentComment.comment);
				mCommentStarLevelRbv.setRate(studentComment.starOfTotal);

				SpannableStringBuilder sp1 = new SpannableStringBuilder(studentComment.starOfKnowledgeLevel + "分");
				sp1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange)), 0, sp1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mProfessionalStandardTv.setText(sp1);
				SpannableStringBuilder sp3 = new SpannableStringBuilder(studentComment.starOfTeachSkills + "分");
				sp3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange)), 0, sp3.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTeachingSkillTv.setText(sp3);
				SpannableStringBuilder sp4 = new SpannableStringBuilder(studentComment.starOfAttitude + "分");
				sp4.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange)), 0, sp4.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTeachingAttitudeTv.setText(sp4);
				mStudentCommentTimeTv.setText(DateFormat.formatDate(studentComment.updateTime));
			}
		}
	}

	/**
	 * Routes the back key through back(), which sets the result and finishes the activity, and
	 * returns true.
	 */
	@Override
	public boolean onBackPressed() {
		back();
		return true;
	}

	/**
	 * mContext is the hosting activity, used by every later dialog and resource lookup.
	 * courseModel and commentData are set only when arguments are present, and loadCourseDetail
	 * reads courseModel.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle args = getArguments();
		if (args != null) {
			readCourseArguments(args);
		}
	}

	/**
	 * Order matters here. Injection must come before mFragmentTb and mFragmentListview are used.
	 * The loading dialog must exist before onViewCreated shows it. The header and footer must be
	 * bound before initListener wires their views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_favorite_course_detail, null);
		ButterKnife.inject(this, root);
		mFragmentTb.setTitleBarListener(this);
		dialog = Methods.createLoadingDialog(mContext, "获取数据中");

		// The header carries the course info and buttons; the footer carries the lesson-record
		// hints and the comment. Both are added to the inner ListView before the adapter is set.
		headerView = inflater.inflate(R.layout.fragment_course_detail_header_entrance, null);
		bindHeaderViews(headerView);
		View footerView = inflater.inflate(R.layout.fragment_student_comment_empty_layout, null);
		bindCommentViews(footerView);
		
		((ListView)mFragmentListview.getRefreshableView()).addHeaderView(headerView);
		((ListView)mFragmentListview.getRefreshableView()).addFooterView(footerView);
		
		// 课程记录
		courseHourAdapter = new CourseHourDetailAdapter(mContext);
		courseHourAdapter.setType(0);
		mFragmentListview.setAdapter(courseHourAdapter);
		((ListView) mFragmentListview.getRefreshableView()).setDivider(null);
		mFragmentListview.setOnPullDownListener(this);
		
		initListener();
		
		return root;
	}

	/**
	 * Every resume after the first reloads the detail, so changes made in the pay, booking or
	 * comment screens show up on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!firstResume){
			loadCourseDetail();
		}
		firstResume = false;
	}

	/**
	 * Initial load with the loading dialog shown; loadCourseDetail or, when chained,
	 * loadStudentComment hides it.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Methods.showLoading(mContext, dialog);
		loadCourseDetail();
	}

	/**
	 * Pull-down reloads the detail without showing the loading dialog, and stopPullRefresh ends
	 * the animation once both requests have settled.
	 */
	@Override
	public void onPullDownRefresh() {
		loadCourseDetail();
	}

	/**
	 * There is no paging, so pulling up does nothing.
	 */
	@Override
	public void onPullUpRefresh() {
	}
}
