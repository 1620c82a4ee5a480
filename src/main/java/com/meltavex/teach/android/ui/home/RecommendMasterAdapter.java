/*
 * Adapts a list of RecommendMasterItem records into home-page promotion rows. getView inflates a
 * row only when no recycled view is given, caches its ViewHolder on the view tag, and then
 * bindView fills that holder. bindView sets the click-through link, sizes the picture to a height
 * computed once from screen width, loads the picture, and styles the action bar by item type. The
 * context must be an Activity, because getView casts it to inflate rows.
 */
package com.meltavex.teach.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.web.WebFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.count.ChronoscopeTextView;

/**
 * 推荐的老带新的Adapter
 */
public class RecommendMasterAdapter extends ArrayAdapter {

	/**
	 * 头像和文字相对整个控件的比例，根据图片的比例换算出来
	 */
	protected float imageRatio = 0.38461F;
	/**
	 * Used for inflation, resources and starting the web screen; getView casts it to Activity.
	 */
	Context mContext;
	/**
	 * Picture height in pixels, computed once in the constructor and applied to every bound row.
	 */
	private int height;

	public RecommendMasterAdapter(Context ctx) {
		super(ctx, R.layout.home_recommend_master_item);
		mContext = ctx;
		// Width minus 5 dp on each side, times the ratio, truncated by the int cast. For example,
		// a 1080 px screen where 5 dp is 15 px gives (1080 - 30) * 0.38461 = 403.8, which becomes
		// 403.
		height = (int)((AppInfo.screenWidth - Methods.dipToPx(mContext, 5.0F) * 2) * imageRatio);
	}

	/**
	 * 获取老带新的viewholder，创建过就从view中解析，没创建就创建
	 * 
	 * @param view
	 */
	private ViewHolder getViewHolder(View view) {
		// A freshly inflated view has no tag, so the first bind builds the holder and stores it.
		// Recycled views reuse that holder without looking the views up again.
		ViewHolder holder = (ViewHolder)view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		return holder;
	}

	/**
	 * The row may be recycled, so every widget state and listener is set again here for the item
	 * at this position.
	 */
	private void bindView(ViewHolder holder, int position) {
		final RecommendMasterItem item = (RecommendMasterItem)getItem(position);

		/*
		 * baseitem的点击事件
		 */
		holder.mMasterLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null or empty links make the click do nothing. Otherwise the URL goes under the
				// key the web fragment reads.
				if (!TextUtils.isEmpty(item.linkUrl)) {
					Bundle bundle = new Bundle();
					bundle.putString("args_string_url", item.linkUrl);
					TerminalActivity.start(mContext, WebFragment.class, bundle);
				}
			}
		});

		//根据设配大小适配,图片的高度
		FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams)holder.mMasterHeadImgAiv.getLayoutParams();
		// The cast above requires the picture's parent to be a FrameLayout. Each row gets the
		// constructor-computed height, not the layout's own height.
		layoutParams.height = height;
		holder.mMasterHeadImgAiv.setLayoutParams(layoutParams);
		// 加载头像
		LoadOptions lo = new LoadOptions();
		lo.imageOnFail = R.drawable.default_image_share_h290;
		lo.stubImage = R.drawable.default_image_share_h290;
		// The same placeholder is shown while loading and when loading fails.
		holder.mMasterHeadImgAiv.loadImage(item.imageUrl, lo, null);
		// 动作说明 
		switch (item.mType) {
			case 10 : {
				holder.mMasterActionLl.setBackgroundColor(AppInfo.getAppContext().getResources().getColor(R.color.pink_default_color_bg));
				holder.mMasterActionNameTv.setText("\u62a2\u8d2d");

				// 还剩3天1小时的格式控制
				holder.mMasterActionConditionTv.setTime(item.timestamp);
				break;
			}
			case 20 : {
				holder.mMasterActionLl.setBackgroundColor(AppInfo.getAppContext().getResources().getColor(R.color.yellow_default_color_bg));
				holder.mMasterActionNameTv.setText("\u9884\u7ea6");
				// Here the timestamp is formatted into a string resource instead of passed to the
				// countdown view.
				holder.mMasterActionConditionTv.setText(AppInfo.getAppContext().getResources().getString(R.string.home_reservation_time, item.timestamp));
				break;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated with a null parent, so the item root's own layout params are ignored.
		if (null == convertView) {
			convertView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.home_recommend_master_item, null);
		}

		// 加载各个字段的控件
		ViewHolder viewHolder = getViewHolder(convertView);
		// 和数据绑定
		bindView(viewHolder, position);

		return convertView;
	}

	/**
	 * Holds one row's widgets so they are looked up once per inflated view.
	 */
	static class ViewHolder {
		@InjectView(R.id.master_ll)
		FrameLayout mMasterLl;

		@InjectView(R.id.master_head_img)
		AutoAttachRecyclingImageView mMasterHeadImgAiv;

		@InjectView(R.id.master_action_name)
		TextView mMasterActionNameTv;

		@InjectView(R.id.master_action_condition)
		ChronoscopeTextView mMasterActionConditionTv;

		// 动作条
		@InjectView(R.id.master_action_ll)
		LinearLayout mMasterActionLl;

		/**
		 * Fills the annotated fields from the row; all five ids must exist in the layout.
		 */
		ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}

}
