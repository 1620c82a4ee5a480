/*
 * Turns a list of teacher models into rows of the recommend-teacher layout and reuses recycled
 * rows through a ViewHolder kept in each row's tag. setTeachers copies the caller's list and
 * notifies the list view. getView casts each item to HomeRecommendTeacherDataModel, and bindView
 * fills the avatar, name icon, minimum cost, signature, course labels, rating, distance and master
 * badge. Because rows are recycled, bindView sets each view's state on both branches instead of
 * relying on the layout's defaults.
 */
package com.meltavex.teach.android.fragment.organization;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.fragment.home.HomeRecommendTeacherDataModel;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.view.RateBarView;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAllTeacherAdapter  extends BaseAdapter {


	/**
	 * Every entry must be a HomeRecommendTeacherDataModel, or the cast in getView fails.
	 */
	private ArrayList teachers=new ArrayList();
	private LayoutInflater inflater;
	Context mContext;
	/**
	 * Pixel budget for the course labels: screen width minus 160dp, computed once in the
	 * constructor.
	 */
	private int maxWidth=0;
	
	public OrganizationAllTeacherAdapter(Context mContext ) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		maxWidth = AppInfo.screenWidth - AppMethods.dipToPx(160);
			
	
	
	}



	/**
	 * Fills one row from model; position is not used.
	 */
	private void bindView(int position,ViewHolder holder,final HomeRecommendTeacherDataModel model) {
		/**点击头像触发名片**/	
		holder.mTeacherLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind and captures this bind's model, so a
				// recycled row opens the teacher it currently shows.
				TeacherDetailInformationFragment.startTeacherDetail(mContext, model.teacherId,false);
			}
		});
		// The default avatar is shown both while loading and when loading fails.
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.default_avatar;
		options.failImage = R.drawable.default_avatar;
		holder.mTeacherHeadImgAiv.loadImage(model.teacherHeadUrl, options, new BaseImageLoadingListener() {

			@Override
			public void onLoadingComplete(String path,
					RecyclingImageView view, LoadOptions options,
					Drawable drawable, boolean isFromNetWork) {
				// Clears the drawable the recycled view still holds before the base listener
				// handles the loaded image.
				view.setImageDrawable(null);
				super.onLoadingComplete(path, view, options, drawable, isFromNetWork);
			}
		});
		holder.mTeacherNameTv.setText(model.teacherName);
		// The icon is cleared explicitly because a recycled row may still carry it; any non-zero
		// value puts icon_vip on the right.
		if(model.canUseRedPacket == 0){
			holder.mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			
		}else{
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_vip);
			holder.mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			
		}
		holder.mTeacherMinCostTv.setText(String.valueOf(model.minCost));
		
		// INVISIBLE rather than GONE, so the signature keeps its space in the row.
		if (TextUtils.isEmpty(model.signature)) {
			holder.mTeacherSignatureTv.setVisibility(View.INVISIBLE);
		} else {
			holder.mTeacherSignatureTv.setVisibility(View.VISIBLE);
			holder.mTeacherSignatureTv.setText(model.signature);
		}
		
		
		List<String>list = model.courses;
		// The container is reused across rows, so old labels must be removed before new ones are
		// added.
		holder.mteacherCourses.removeAllViews();
		if (list != null && list.size() >= 1) {
			holder.mteacherCourses.setVisibility(View.VISIBLE);
			int tempWidth = 0;
			for(int i =0; i < list.size(); i++){

				// Each label is charged about (length × 10 + 13)dp, and the check runs before a
				// label is added, so the label that crosses the limit is still shown. With a 200dp
				// budget and two-character labels (33dp each): after five labels 28 + 165 = 193 ≤
				// 200, so a sixth is added; then 28 + 198 = 226 > 200 ends the loop.
				if(AppMethods.dipToPx(28) + tempWidth > maxWidth) {
					break;
				}
				String label = list.get(i);
				tempWidth = tempWidth + AppMethods.dipToPx((label.length()*10 + 5 +4 +4));
				final TextView tv = new TextView(TeachApplication.getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// The 5 and the 4 + 4 in the width estimate match this right margin and the side
				// paddings set below.
				layoutParams.rightMargin = AppMethods.dipToPx(5);
				tv.setLayoutParams(layoutParams);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setSingleLine();
				tv.setEllipsize(TextUtils.TruncateAt.END);
				tv.setText(label);
				tv.setTextSize(10);
				tv.setTextColor(mContext.getResources().getColor(R.color.teacher_detail_corlor));
				tv.setPadding(AppMethods.dipToPx(4),0,AppMethods.dipToPx(4),0);
				tv.setBackgroundResource(R.drawable.teacher_detail_courses_bg);
				
				holder.mteacherCourses.addView(tv);
			}
		}else {
			holder.mteacherCourses.setVisibility(View.GONE);
		}
		holder.mCommentStarLevelRbv.setRate(model.applauseRate);
		
		//对于距离信息的处理(如果距离为-1.0需要将距离的view置为GONE)
		if(model.distance==-1.0){
			holder.mTeacherDistanceTv.setVisibility(View.GONE);
			// Without a distance the name row's right padding drops to 8dp; with one it is set to
			// 60dp.
			holder.mTeacherNameLl.setPadding(
					holder.mTeacherNameLl.getPaddingLeft(),
					holder.mTeacherNameLl.getPaddingTop(),
					AppMethods.dipToPx(8),
					holder.mTeacherNameLl.getPaddingBottom());
		}else{
			holder.mTeacherDistanceTv.setText(mContext.getString(R.string.teach_home_recommend_teacher_item_doctor_distance, model.distance));
			holder.mTeacherDistanceTv.setVisibility(View.VISIBLE);
			holder.mTeacherNameLl.setPadding(
					holder.mTeacherNameLl.getPaddingLeft(),
					holder.mTeacherNameLl.getPaddingTop(),
					AppMethods.dipToPx(60),
					holder.mTeacherNameLl.getPaddingBottom());
		}
		if (model.isMaster == 1) {//如果该老师是该机构的招牌老师则显示招牌标志
			holder.mRecommend.setVisibility(View.VISIBLE);
			// Runs after the distance branch, so a master teacher's distance is hidden even when
			// one was given, while the 60dp padding set above stays.
			holder.mTeacherDistanceTv.setVisibility(View.GONE);
		} else {
			holder.mRecommend.setVisibility(View.INVISIBLE);
		}
	}



	/**
	 * Copies the references from temp into the adapter's own list, so later changes to temp are
	 * not seen until the next call; temp must not be null.
	 */
	public void setTeachers(ArrayList temp) {
		teachers.clear();
		teachers.addAll(temp);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return teachers.size();
	}

	@Override
	public Object getItem(int position) {
		return teachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever setTeachers changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeRecommendTeacherDataModel model = (HomeRecommendTeacherDataModel) getItem(position);			
		ViewHolder holder;
		if (convertView != null) {
			holder=(ViewHolder)convertView.getTag();
		} else {
			// Inflated with attachToRoot false so the list view adds the row itself while the
			// parent's layout params still apply.
			convertView = inflater.inflate(R.layout.teach_recommend_teacher_item, parent, false);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		bindView(position, holder, model);
		return convertView;

	}

	/**
	 * Holds one row's views, injected once per inflated row and reused on every later bind.
	 */
	class ViewHolder {
		@InjectView(R.id.renren_home_recommend_teacher_item_doctor_head_img_aiv)
    	AutoAttachRecyclingImageView mTeacherHeadImgAiv;
    	
    	@InjectView(R.id.doctor_name)
    	TextView mTeacherNameTv;
    	
		@InjectView(R.id.teach_recommend_teacher_course_container)
    	LinearLayout mteacherCourses;
    	
    	@InjectView(R.id.renren_home_recommend_teacher_item_teacher_refer_btn)
    	TextView mTeacherSignatureTv;
    	
    	@InjectView(R.id.grade)
    	RateBarView mCommentStarLevelRbv;
    	
    	@InjectView(R.id.club_broad_details_icon_comment_tv)
    	TextView mTeacherMinCostTv;
    	
    	@InjectView (R.id.recommend_teacher_item_iv_recommend)
    	TextView mRecommend;
    	@InjectView(R.id.renren_home_recommend_teacher_item_doctor_head_img_ll)
    	LinearLayout mTeacherLl;
    	
    	@InjectView(R.id.recommend_teacher_item_tv_distance)
    	TextView mTeacherDistanceTv;
    	@InjectView(R.id.recommend_teacher_item_teacher_name_ll)
    			LinearLayout mTeacherNameLl;
    	
    	ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
