/*
 * Shows a list of CarouselAdvertItem entries as a horizontally paged banner inside the given
 * RelativeLayout, with dot indicators, a close button and timed auto-advance. The constructor
 * copies the items and builds everything in initView. LoopViewPagerAdapter then serves pages from
 * pageViews and maps each position back to an item. With two or more items, pageViews holds one
 * extra page at each end so the pager can wrap, and onPageSelected jumps from an edge copy to the
 * matching real page. autoScrollHandler drives auto-advance and is shared with CustomViewPager,
 * which pauses and resumes it on touch.
 */
package com.meltavex.teach.android.ui.advert;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.web.WebFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.ArrayList;

public class CarouselAdvertComponent {
	// 手动整屏滚动父容器
	CustomViewPager viewPager;
	// 为每张图片创建一页
	protected ArrayList pageViews = new ArrayList();
	protected Context mContext;
	/**
	 * 包含了外壳框的容器
	 */
	private RelativeLayout container;
	
	/**
	 * 图片指示器
	 * */
	ArrayList indicatorViews = new ArrayList();
	
	/**
	 * Gives the banner height as a fraction of its width, and also scales the vertical padding of
	 * each page view.
	 */
	protected float imageAspectRatio = 0.21333f;
	protected int horizontalPadding = 0;
	/**
	 * Measured in dp; when it is positive, the pager height grows by extraHeight + 10 dp.
	 */
	protected int extraHeight = 0; 
	protected boolean closeEnabled = true;
	
	RelativeLayout rootLayout;
	private ImageView closeButton;
	onForceLoginListener forceLoginListener;
	/**
	 * initView sets this true only when there are at least two items. While it is false, start and
	 * stop do nothing, and the close button clears it.
	 */
	boolean loopEnabled = false;
	
	/**
	 * 广告数据
	 * */
	protected ArrayList items = new ArrayList();
	
	/**
	 * Runs on the looper of the thread that creates the component. Message 1 only schedules a
	 * message 0 after 2000 ms. Message 0 advances one page with animation and schedules the next 0
	 * in 2000 ms, so a single chain of ticks runs while auto-scroll is enabled and no finger is
	 * down. Callers clear pending messages before sending 1, so only one chain exists.
	 */
	Handler autoScrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			// 0.自动换页
			case 0:
				// Moving past the last real page lands on the trailing copy, and onPageSelected
				// then snaps back to page 1.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				if (viewPager.autoScrollEnabled && !viewPager.touching) {
					sendEmptyMessageDelayed(0, 2000);
				}
				break;
				
			case 1:
				if (viewPager.autoScrollEnabled && !viewPager.touching) {
					sendEmptyMessageDelayed(0, 2000);
				}
				break;
			}
		}
	};
	
	/**
	 * listData must hold CarouselAdvertItem objects because the adapter casts each entry. Since
	 * initView runs from here, the layout uses the field values in place at this moment;
	 * closeEnabled can still be changed later through setCloseEnabled.
	 */
	public CarouselAdvertComponent(Context ctx, RelativeLayout container, ArrayList listData) {
		mContext = ctx;
		this.container = container;
		items.addAll(listData);
		initView();
	}
	
	/**
	 * Relies on closeButton, which initView assigns during construction. The click hides the whole
	 * banner and ends auto-scroll, because a false loopEnabled turns start into a no-op.
	 */
	public void setCloseEnabled(boolean enabled) {
		closeEnabled = enabled;
		
		if (enabled) {
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					rootLayout.setVisibility(View.GONE);
					loopEnabled = false;
					autoScrollHandler.removeCallbacksAndMessages(null);
				}
			});
		} else {
			closeButton.setVisibility(View.GONE);
		}
	}
	
	public void setForceLoginListener(onForceLoginListener listener) {
		forceLoginListener = listener;
	}
	
	protected PagerAdapter getAdapter() {
		return new LoopViewPagerAdapter(this);
	}
	
	/**
	 * 重启滚动
	 * */
	public void restart() {
		// Acts only while touching is still set: it resets the touch state and starts a fresh
		// 2-second countdown.
		if (autoScrollHandler != null && viewPager.touching) {
			viewPager.autoScrollEnabled = true;
			viewPager.touching = false;
			autoScrollHandler.removeCallbacksAndMessages(null);
			autoScrollHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 开始自动滚动
	 * */
	public void start() {
		if (loopEnabled) {
			viewPager.autoScrollEnabled = true;
			autoScrollHandler.removeCallbacksAndMessages(null);
			autoScrollHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 停止自动滚动
	 * */
	public void stop() {
		if (loopEnabled) {
			viewPager.autoScrollEnabled = false;
			autoScrollHandler.removeCallbacksAndMessages(null);
		}
	}
	
	protected View createPageView() {
		AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(
				mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Converts horizontalPadding from dp to pixels and derives the top and bottom padding from
		// it; for example, 40 px sides give (int)(40 * 0.21333) = 8 px top and bottom.
		int padding = Methods.dipToPx(AppInfo.getAppContext(), horizontalPadding);
		int extraPadding = (int) (padding * imageAspectRatio);
		imageView.setPadding(padding, extraPadding, padding, extraPadding);
		return imageView;
	}
	
	protected void initView() {
		rootLayout =  (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.advert_show_view, null);
		viewPager = (CustomViewPager) rootLayout.findViewById(R.id.advert_viewpager);
		LinearLayout indicatorLayout = (LinearLayout) rootLayout.findViewById(R.id.advert_view_indicator);
		closeButton = (ImageView) rootLayout.findViewById(R.id.advert_close);
		
		// With no items, nothing is added to the container and the banner stays hidden.
		if (items.size() > 0) {
			rootLayout.setVisibility(View.VISIBLE);
			
			if (items.size() > 1 ) {
				loopEnabled = true;
			} else {
				loopEnabled = false;
			}
			
			if (closeEnabled) {
				closeButton.setVisibility(View.VISIBLE);
				closeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						rootLayout.setVisibility(View.GONE);
						loopEnabled = false;
						autoScrollHandler.removeCallbacksAndMessages(null);
					}
				});
			} else {
				closeButton.setVisibility(View.GONE);
			}
			
			// The value stored in containerWidth becomes the pager height. For example, a 1080 px
			// screen gives (int)(1080 * 0.21333) = 230 px, plus extraHeight + 10 dp when
			// extraHeight is positive.
			int imageWidth = AppInfo.screenWidth;
			int containerWidth;
			if (extraHeight > 0) {
				containerWidth = (int) (imageWidth * imageAspectRatio) + Methods.dipToPx(AppInfo.getAppContext(), extraHeight + 10);
			} else {
				containerWidth = (int) (imageWidth * imageAspectRatio);
			}
			// 设置viewpager的初始宽高
			RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(imageWidth, containerWidth);
			viewPager.setLayoutParams(viewPagerParams);
			
			// 设置轮播图片指示器
			if (items.size() > 1) {
				indicatorLayout.setVisibility(View.VISIBLE);
				
				// 构造指示指示器布局和图片资源
				LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(Methods.dipToPx(AppInfo.getAppContext(), 5.0f), Methods.dipToPx(AppInfo.getAppContext(), 5.0f));
				indicatorParams.setMargins(0, 0, Methods.dipToPx(AppInfo.getAppContext(), 4.0f), 0);
				
				for (int i = 0; i < items.size(); i++) {
					ImageView indicatorItemView = new ImageView(mContext);
					if (i == 0) {
						indicatorItemView.setImageResource(R.drawable.common_icon_pager_indicator_selected);
					} else {
						indicatorItemView.setImageResource(R.drawable.common_icon_pager_indicator_unselected);
					}
					indicatorLayout.addView(indicatorItemView, indicatorParams);
					indicatorViews.add(indicatorItemView);
				}
			
				// Adds two extra pages: position 0 shows the last item and position N + 1 shows
				// the first. For 3 items, positions 0..4 show items 2, 0, 1, 2, 0.
				for (int i = 0; i < items.size() + 2; i++) {
					pageViews.add(createPageView());
				}
				
				// 设置页面滚动监听器
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						// 设置轮播图片指示器
						if (items.size() > 1) {
							for (int i = 0; i < indicatorViews.size(); i++) {
								// Page p (1..N) shows item p - 1. On an edge copy no dot matches
								// here, and the later snap to the real page selects the right one.
								if (i == position - 1) {
									((ImageView) indicatorViews.get(i)).setImageResource(R.drawable.common_icon_pager_indicator_selected);
								} else {
									((ImageView) indicatorViews.get(i)).setImageResource(R.drawable.common_icon_pager_indicator_unselected);
								}
							}
						}
						
						// 设置页面正确位置
						final int scrollPosition;
						
						// Edge copies map to their real page; with 3 items, position 0 maps to 3
						// and position 4 maps to 1.
						if (position == 0) {
							scrollPosition = items.size();
						} else if (position == items.size() + 1) {
							scrollPosition = 1;
						} else {
							scrollPosition = position;
						}
						
						if (position != scrollPosition) {
							// The jump waits 100 ms and runs without animation, so the pager
							// switches to the identical real page after the slide onto the copy.
							AppInfo.getUiHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									viewPager.setCurrentItem(scrollPosition, false);
								}
							}, 100);
						}
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				// 设置自动滚屏
				viewPager.autoScrollEnabled = true;
				autoScrollHandler.removeCallbacksAndMessages(null);
				// The message is queued, so it is handled only after this method returns, by which
				// time the adapter below is set.
				autoScrollHandler.sendEmptyMessage(1);
			} else {
				indicatorLayout.setVisibility(View.GONE);
				// A single item gets one page, no indicators and no auto-scroll.
				pageViews.add(createPageView());
			}
			
			PagerAdapter adapter = getAdapter();
			// Passing the handler lets CustomViewPager pause and resume auto-scroll on touch.
			// Setting the adapter also selects page 1.
			viewPager.setHandlerAndAdapter(autoScrollHandler, adapter);
			container.addView(rootLayout);
		} else {
			rootLayout.setVisibility(View.GONE);
			loopEnabled = false;
		}
	}

	/**
	 * 广告强制登录监听器
	 * 
	 * */
	public interface onForceLoginListener {
		/**
		 * 强制执行登录
		 * @param excuteUrl 广告的url地址
		 * */
		void onForceLogin(String excuteUrl);
	}

	/**
	 * Serves the shared pageViews list and rebinds each page to its item whenever the pager
	 * instantiates it.
	 */
	public static class LoopViewPagerAdapter extends PagerAdapter{
		final CarouselAdvertComponent component;
		
		public LoopViewPagerAdapter(CarouselAdvertComponent carouselAdvertComponent) {
			component = carouselAdvertComponent;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return component.pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int loc) {
			AutoAttachRecyclingImageView adItem = (AutoAttachRecyclingImageView) component.pageViews.get(loc);
			
			// Only with more than one page is there an extra page at each end to offset; a single
			// page maps straight to item 0.
			if (getCount() > 1) {
				if (loc == 0) {
					loc = component.items.size() - 1;
				} else if (loc == component.pageViews.size() - 1) {
					loc = 0;
				} else {
					loc -= 1;
				}
			}
			// The view is reused from pageViews, so its image and click listener are replaced each
			// time its position is instantiated.
			adItem.loadImage(((CarouselAdvertItem)component.items.get(loc)).imageUrl);
			String adName = ((CarouselAdvertItem)component.items.get(loc)).mName;
			final String url = ((CarouselAdvertItem)component.items.get(loc)).url;
			final String extraText = ((CarouselAdvertItem)component.items.get(loc)).extraText;
			final long advertId = ((CarouselAdvertItem)component.items.get(loc)).advertId;
			final int loginType = ((CarouselAdvertItem)component.items.get(loc)).loginType;
			adItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reports the click with the advert id and an empty callback before
					// navigating.
					ServiceProvider.reportStatistics(
					    		 new INetResponse() {

									@Override
									public void onResponse(INetRequest req,	 JsonValue response) {}
								 
			    		}, 1, advertId, "");
					
					// An advert that needs login hands its url to forceLoginListener when the user
					// is logged out; with no listener set, the click only reports. In every other
					// case the url opens in a WebFragment.
					if (loginType == 1 && !UserInfo.getInstance().isLogin()) {
						if (component.forceLoginListener != null) {
							component.forceLoginListener.onForceLogin(url);
						}
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("args_string_url", url);
						TerminalActivity.start(component.mContext, WebFragment.class, bundle);
					}
				}
			});
			
			container.addView(adItem);
			return adItem;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (View) arg1;
		}
	}
}
