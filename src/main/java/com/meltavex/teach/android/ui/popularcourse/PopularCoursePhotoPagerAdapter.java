/*
 * Drives a ViewPager of photos with a row of dot indicators beneath it. The constructor keeps the
 * pager, dot container and click listener, and registers a page-change listener. When there are at
 * least two photos, that listener records the selected position with StatisticsManager and
 * highlights the matching dot. setPhotoItems replaces the items, rebuilds the dots and then
 * notifies the pager. instantiateItem creates one image view per page, loads the item's mainUrl
 * and forwards taps to OnClickImageListener.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

import java.util.ArrayList;

public class PopularCoursePhotoPagerAdapter extends PagerAdapter {

	Context mContext;

	ViewPager mViewPager;

	/**
	 * Raw list whose entries are cast to TeacherPhotoItem in instantiateItem and in the click
	 * handler.
	 */
	ArrayList photoItems = new ArrayList();

	/**
	 * Dot image views in the order buildDots adds them. onPageSelected indexes them by page
	 * position.
	 */
	ArrayList dotViews = new ArrayList();

	LinearLayout dotsContainer;

	OnClickImageListener clickListener;

	public PopularCoursePhotoPagerAdapter(Context context, ViewPager viewPager, LinearLayout linearLayout, OnClickImageListener listener) {
		mContext = context;
		mViewPager = viewPager;
		dotsContainer = linearLayout;
		clickListener = listener;
		// setOnPageChangeListener keeps a single listener, so this replaces any listener set on
		// the pager earlier.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// With zero or one photo there are no dots, and nothing is recorded.
				if (photoItems.size() > 1) {
					// Records the selected page index under event id 1302.
					StatisticsManager.getInstance().recordPosition(1302, position);
					for (int i = 0; i < dotViews.size(); i++){
						if (i == position) {
							((ImageView) dotViews.get(i)).setImageResource(R.drawable.teacher_details_indicator_select);
						} else {
							((ImageView) dotViews.get(i)).setImageResource(R.drawable.teacher_detail_indicator_unselect);
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Dots are 5dp squares with a 4dp right margin. The first dot is drawn selected to match page
	 * 0.
	 */
	private void buildDots() {
		dotsContainer.removeAllViews();
		if (photoItems.size() > 1) {
			dotsContainer.setVisibility(View.VISIBLE);
			// One LayoutParams object is shared by every dot added in the loop.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Methods.dipToPx(AppInfo.getAppContext(), 5), Methods.dipToPx(AppInfo.getAppContext(), 5));
			params.setMargins(0, 0, Methods.dipToPx(AppInfo.getAppContext(), 4), 0);
			for (int i = 0; i < photoItems.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				if (i == 0) {
					imageView.setImageResource(R.drawable.teacher_details_indicator_select);
				} else {
					imageView.setImageResource(R.drawable.teacher_detail_indicator_unselect);
				}
				dotsContainer.addView(imageView, params);
				dotViews.add(imageView);
			}
		} else {
			// With fewer than two photos the whole indicator row is hidden.
			dotsContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added and returned for this page.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return photoItems.size();
	}

	public void setPhotoItems(ArrayList items) {
		this.photoItems.clear();
		// items must be non-null, because ArrayList.addAll throws on null.
		this.photoItems.addAll(items);
		// The dots are rebuilt before notifying, so the indicator count matches the new page
		// count.
		buildDots();
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Each page gets a fresh image view, with no reuse across pages.
		AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.loadUrl(((TeacherPhotoItem)photoItems.get(position)).mainUrl);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null){
					// Passes both the item and its page position to the listener.
					clickListener.onImageClick((TeacherPhotoItem)photoItems.get(position), position);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, because instantiateItem returns the image view.
		return view == (View) object;
	}

	public interface OnClickImageListener {
		public void onImageClick(TeacherPhotoItem teacherPhotoItem, int position);
	}

}
