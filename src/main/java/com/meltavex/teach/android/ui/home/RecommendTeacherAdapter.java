/*
 * Turns HomeRecommendTeacherDataModel records into home-page teacher rows. getView reuses or
 * inflates the row, gets the holder cached on the view tag, and calls bindView. It then plays a
 * slide-and-tilt entry animation only for positions beyond the last animated one. bindView wires
 * the video and row clicks, which report statistics before opening the player or the teacher
 * detail screen. It also fills the name, gender icon, price or label, signature, up to two course
 * chips and the rating. The context is cast to Activity for inflation, so it must be one.
 */
package com.meltavex.teach.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.view.RateBarView;

/**
 * 推荐老师的Adapter
 */
public class RecommendTeacherAdapter extends ArrayAdapter {

	/**
	 * 最后一个展示过动画的位置
	 */
	private int lastAnimatedPosition = 0;
	/**
	 * One default option set is shared by all cover loads of this adapter.
	 */
	LoadOptions loadOptions = new LoadOptions();
	/**
	 * Must be an Activity: getView casts it to inflate rows. It is also the context for starting
	 * screens and the video player.
	 */
	Context mContext;

	public RecommendTeacherAdapter(Context context) {
		super(context, R.layout.home_recommend_teacher_item_ver_3);
		mContext = context;
	}

	/**
	 * 获取推荐老师的viewholder，创建过就从view中解析，没创建就创建
	 * 
	 * @param view
	 */
	private ViewHolder getViewHolder(View view) {
		// The holder is built once per inflated view and kept in its tag, so recycled rows skip
		// the lookups.
		ViewHolder holder = (ViewHolder)view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		return holder;
	}

	/**
	 * 将数据和view绑定
	 * 
	 * @param holder
	 * @param i
	 */
	private void bindView(ViewHolder holder, final int i) {
		// letvVideoUnique is read with isEmpty directly, so the model must never carry null there.
		final HomeRecommendTeacherDataModel item = (HomeRecommendTeacherDataModel)getItem(i);

		// 播放样式视频
		if (item.letvVideoUnique.isEmpty()) {
			// With no video, the icon is hidden. Any listener left from a recycled row stays
			// attached but cannot be tapped.
			holder.mPlayIcon.setVisibility(View.GONE);
		} else {
			holder.mPlayIcon.setVisibility(View.VISIBLE);
			holder.mPlayIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends a report with code 3, the teacher id and the video id, and ignores the
					// reply. The player starts without waiting for it.
					ServiceProvider.reportStatistics(new INetResponse() {
						@Override
						public void onResponse(INetRequest req, JsonValue res) {

						}
					}, 3, item.teacherId, item.letvVideoUnique);
					// The title passed to the player is the type and name joined by a colon, for
					// example "trial:Lesson 1".
					LetvVideoPlayUtils.play(mContext, item.letvVideoUnique, item.videoType + ":" + item.videoName);
				}
			});
		}
		//baseitem的点击事件
		holder.mTeacherLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records list position i under code 1200 before leaving the list.
				StatisticsManager.getInstance().recordPosition(1200, i);
				// Code 2 marks a row click; no video id applies, so an empty string is sent.
				ServiceProvider.reportStatistics(new INetResponse() {

					@Override
					public void onResponse(INetRequest req, JsonValue res) {

					}
				}, 2, item.teacherId, "");
				Bundle args = new Bundle();
				args.putLong("teacher_id", item.teacherId);
				TerminalActivity.start(mContext, TeacherDetailInformationFragment.class, args);
			}
		});

		// 视频封面 
		holder.mTeacherVideoCover.setImageDrawable(null);
		// The old drawable was cleared just before this, so a recycled row does not show the
		// previous teacher's cover while the new one loads.
		holder.mTeacherVideoCover.loadImage(item.pictureUrl, loadOptions, null);

		// 老师名字
		holder.mTeacherName.setText(item.teacherName);

		// 老师的性别
		if (item.gender == 0) {
			// Gender 0 gets one icon and 1 the other. Any other value leaves whatever icon the
			// recycled view had.
			holder.mTeacherName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.teacherdetail_side_forgirl),
					null);
		} else if (item.gender == 1) {
			holder.mTeacherName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.ic_male_bg), null);
		}

		// 最低价  或 是老带新标签 
		if (item.authTag == 1) {
			// authTag 1 swaps the price strip for the label. All other values show minCost as
			// plain digits.
			holder.mMasterLabel.setVisibility(View.VISIBLE);
			holder.mMinCostLl.setVisibility(View.GONE);
		} else {
			holder.mMasterLabel.setVisibility(View.GONE);
			holder.mMinCostLl.setVisibility(View.VISIBLE);
			holder.mMinCost.setText(String.valueOf(item.minCost));
		}

		// 说明 
		if (TextUtils.isEmpty(item.signature)) {
			holder.mTeacherSignature.setVisibility(View.GONE);
		} else {
			holder.mTeacherSignature.setVisibility(View.VISIBLE);
			holder.mTeacherSignature.setText(item.signature);
		}

		// Chips from the row's previous item are removed before new ones are added, or recycled
		// rows would accumulate them.
		holder.mTeacherCourses.removeAllViews();
		if (TextUtils.isEmpty(item.courseName)) {
			holder.mTeacherCourses.setVisibility(View.GONE);
		} else {
			holder.mTeacherCourses.setVisibility(View.VISIBLE);
			// Only the first two comma-separated names become chips. For example,
			// "Math,English,Physics" shows Math and English.
			String[] courses = item.courseName.split(",");
			for (int j = 0; j < courses.length && j < 2; ++j) {
				// Chips are built with the application context rather than mContext.
				TextView textView = new TextView(TeachApplication.getInstance());
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParam.rightMargin = AppMethods.dpToPx(10);
				textView.setLayoutParams(layoutParam);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(AppMethods.dpToPx(5), 0, AppMethods.dpToPx(5), 0);
				textView.setSingleLine();
				textView.setEllipsize(TextUtils.TruncateAt.END);

				textView.setText(courses[j]);
				textView.setBackgroundResource(R.drawable.course_backgroud);
				holder.mTeacherCourses.addView(textView);
			}
		}
		// 五星
		holder.mCommentStar.setRate(item.applauseRate);
	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		View view = convertView;
		if (null == view) {
			view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.home_recommend_teacher_item_ver_3, null);
		}

		// 加载各个字段的控件
		ViewHolder viewHolder = getViewHolder(view);
		// 和数据绑定
		bindView(viewHolder, position);

		// lastAnimatedPosition starts at 0, so row 0 never animates. Only rows further down than
		// any animated before do. For example, scrolling to rows 1 to 5 animates each once, and
		// scrolling back to row 3 does not.
		if ((lastAnimatedPosition < position)) {
			// The row starts offset to the right by 16% of screen width: 1080 px gives 172.8 px.
			// It eases in with acceleration.
			Animation translate = new TranslateAnimation((float)(AppInfo.screenWidth * 0.16), 0, 0, 0);
			final AccelerateInterpolator inter = new AccelerateInterpolator();
			translate.setInterpolator(inter);
			// The row starts tilted -6 degrees about its own centre and rotates to 0.
			RotateAnimation rotate = new RotateAnimation(-6, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			AnimationSet animationSet = new AnimationSet(mContext, null);
			// The set's duration applies to both the slide and the rotation.
			animationSet.setDuration(500);
			animationSet.addAnimation(translate);
			animationSet.addAnimation(rotate);
			view.setAnimation(animationSet);
			final View animatedView = view;
			// After 700 ms, animate() is called on the same row view on the UI handler.
			AppInfo.getUiHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					animatedView.animate();
				}
			}, 700);
			// Only increases, which is what keeps already-seen positions from animating again.
			lastAnimatedPosition = position;
		}

		return view;
	}

	/**
	 * Caches a teacher row's widgets; ButterKnife fills the ten annotated fields in the
	 * constructor.
	 */
	static class ViewHolder {
		@InjectView(R.id.recommend_play_icon)
		ImageView mPlayIcon;
		// 视频封面
		@InjectView(R.id.teacher_video_cover)
		AutoAttachRecyclingImageView mTeacherVideoCover;
		@InjectView(R.id.teacher_courses)
		LinearLayout mTeacherCourses;
		@InjectView(R.id.teacher_name)
		TextView mTeacherName;
		@InjectView(R.id.comment_star)
		RateBarView mCommentStar;
		@InjectView(R.id.teacher_signature)
		TextView mTeacherSignature;
		@InjectView(R.id.teacher_ll)
		LinearLayout mTeacherLl;
		// 价格
		@InjectView(R.id.teacher_min_cost)
		TextView mMinCost;
		// 最低价的条
		@InjectView(R.id.get_min_cost_ll)
		LinearLayout mMinCostLl;
		// 老带新标签
		@InjectView(R.id.teacher_master_label)
		ImageView mMasterLabel;

		/**
		 * Every annotated id must be present in the row layout or inject fails.
		 */
		ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}

}
