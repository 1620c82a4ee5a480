/*
 * Builds an image carousel of advert items inside a given RelativeLayout, advancing every two
 * seconds and looping when there are two or more items. The constructor copies the items and calls
 * initView. initView inflates the layout, sizes the pager from the screen width and imageRatio,
 * and creates one indicator dot per item and items.size()+2 page views; it then binds the adapter
 * and the Handler to the CustomViewPager. The Handler drives auto-play: message 1 schedules the
 * first advance, and message 0 advances one page and schedules the next, both only while
 * autoPlayEnabled is set and touching is clear. LoopViewPagerAdatper maps pages to items, loads
 * each image, and handles clicks by reporting them and then either requesting login or opening the
 * link in a WebFragment.
 */
package com.meltavex.teach.android.fragment.advert;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.WebFragment;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;

import java.util.ArrayList;

/**
 * 可以轮播的广告组件(image)
 */
public class CarouselAdvertComponent {
  /**
   * Inflated in initView. It is added to the container only when there is at least one item, and
   * the close button hides it.
   */
  RelativeLayout rootView;

  protected Context mContext;
  /**
   * Holds one view per pager page: items.size()+2 for a looping carousel, one for a single item,
   * and none when there are no items. The adapter's count is read from this list.
   */
  protected ArrayList pageViews = new ArrayList();
  CustomViewPager viewPager;
  private LinearLayout indicatorContainer;
  ArrayList indicatorViews = new ArrayList();
  /**
   * Pager height as a fraction of screen width. A 1080 px wide screen gives (int)(1080*0.21333) =
   * 230 px.
   */
  protected float imageRatio = 0.21333f;
  protected int padding = 0;
  /**
   * In dp. When positive, initView adds extraHeight+10 dp to the pager height.
   */
  protected int extraHeight = 0;
  /**
   * Read by initView during construction. After that, only setCloseButtonVisible changes the close
   * view.
   */
  protected boolean closeButtonVisible = true;
  private RelativeLayout container;
  /**
   * True only when there is more than one item. start and stop do nothing while it is false, and
   * the close button clears it so a later start cannot resume the carousel.
   */
  boolean autoScroll = false;
  private ImageView closeView;
  onForceLoginListener forceLoginListener;

  /**
   * 点击需要登录的广告但还没有登录时，强制其先登录
   */
  public interface onForceLoginListener {
    void onForceLogin(String url);
  }

  protected ArrayList items = new ArrayList();

  // 设置关闭按钮是否显示
  public void setCloseButtonVisible(boolean visible) {
    closeButtonVisible = visible;
    if (closeButtonVisible) {
      // closeView is assigned in initView, which the constructor has already run.
      closeView.setVisibility(View.VISIBLE);
      closeView.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Closing hides the whole carousel and removes every pending Handler message, so no
          // further advance fires.
          rootView.setVisibility(View.GONE);
          autoScroll = false;
          CarouselAdvertComponent.this.handler.removeCallbacksAndMessages(null);
        }
      });
    } else {
      closeView.setVisibility(View.GONE);
    }
  }

  public void setForceLoginListener(onForceLoginListener listener) {
    this.forceLoginListener = listener;
  }

  public CarouselAdvertComponent(Context context, RelativeLayout rl, ArrayList items) {
    mContext = context;
    container = rl;
    // Copied into a separate list, so adding to or removing from the caller's list later does not
    // change the carousel. The copy must happen before initView, which sizes everything from
    // items.
    this.items.addAll(items);
    initView();
  }

  /**
   * Overridable hook, called once from initView.
   */
  protected android.support.v4.view.PagerAdapter getAdapter() {
    return new LoopViewPagerAdatper(this);
  }

  /**
   * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
   * the component.
   */
  Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {

        case 0:
          // Advances one page with animation. Landing on the extra last page is undone by
          // onPageSelected, which jumps back to page 1.
          viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
          if (viewPager.autoPlayEnabled) {
            if (!viewPager.touching) {
              handler.sendEmptyMessageDelayed(0, 2000);
            }
          }
          break;
        // Start signal. It schedules the first advance without moving now, so the current page
        // stays for the full two seconds.
        case 1:
          if (viewPager.autoPlayEnabled) {
            if (!viewPager.touching) {
              handler.sendEmptyMessageDelayed(0, 2000);
            }
          }
          break;
      }
    }
  };

  /**
   * Acts only while a touch is still flagged: it clears the flag, re-enables auto-play and
   * restarts the two-second cycle. Otherwise the auto-play state is left as it is.
   */
  public void restart() {
    if (handler != null) {
      if (viewPager.touching) {
        viewPager.autoPlayEnabled = true;
        viewPager.touching = false;
        // Pending messages are cleared first so that two advance chains never run at the same
        // time.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(1);
      }
    }
  }

  public void start() {
    if (autoScroll) {
      viewPager.autoPlayEnabled = true;
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessage(1);
    }
  }

  public void stop() {
    if (autoScroll) {
      // Clearing the flag alone would still let a queued advance fire once. Removing the messages
      // stops the carousel at once.
      viewPager.autoPlayEnabled = false;
      handler.removeCallbacksAndMessages(null);
    }
  }

  protected void initView() {
    rootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_carousel_image_container, null);
    viewPager = (CustomViewPager) rootView.findViewById(R.id.cyclic_view_pager);
    indicatorContainer = (LinearLayout) rootView.findViewById(R.id.indicator_container);
    closeView = (ImageView) rootView.findViewById(R.id.close_btn);
    // With no items, the carousel is hidden and never added to the container.
    if (items.size() > 0) {
      rootView.setVisibility(View.VISIBLE);
      if (items.size() > 1) {
        autoScroll = true;
      } else {
        autoScroll = false;
      }
      if (closeButtonVisible) {
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            rootView.setVisibility(View.GONE);
            autoScroll = false;
            handler.removeCallbacksAndMessages(null);
          }
        });
      } else {
        closeView.setVisibility(View.GONE);
      }

      // 设置ImageViewPage参数
      int width = AppInfo.screenWidth;
      int height;
      if (extraHeight > 0) {
        // For example, extraHeight 20 adds 30 dp to the image height.
        height = (int) (width * imageRatio)
            + Methods.dpToPx(AppInfo.getAppContext(), extraHeight + 10);
      } else {
        height = (int) (width * imageRatio);
      }

      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
      viewPager.setLayoutParams(lp);
      if (items.size() > 1) {
        indicatorContainer.setVisibility(View.VISIBLE);
      } else {
        indicatorContainer.setVisibility(View.GONE);
      }
      // 设置小圆点
      if (items.size() > 1) {
        // 设置小圆点
        LinearLayout.LayoutParams indicatorViewParams = new LinearLayout.LayoutParams(
            Methods.dpToPx(AppInfo.getAppContext(), 5.0f), Methods.dpToPx(AppInfo.getAppContext(), 5.0f));
        // Each dot is 5 dp square, with a 4 dp gap to its right.
        indicatorViewParams.setMargins(0, 0,
            Methods.dpToPx(AppInfo.getAppContext(), 4.0f), 0);
        for (int i = 0; i < items.size(); i++) {
          ImageView indicatorView = new ImageView(mContext);
          if (i == 0) {
            indicatorView.setImageResource(R.drawable.radio_bg_selected);
          } else {
            indicatorView.setImageResource(R.drawable.radio_bg_unselected);
          }
          indicatorContainer.addView(indicatorView, indicatorViewParams);
          indicatorViews.add(indicatorView);
        }
        // 设置PageViews
        // 为了实现循环轮播，所以要比items多出两个，放在首尾
        for (int i = 0; i < items.size() + 2; i++) {
          // With 3 items there are 5 pages: page 0 shows item 2, pages 1 to 3 show items 0 to 2,
          // and page 4 shows item 0.
          pageViews.add(createPageView());
        }

        // 设置选中、非选中shape
        viewPager
            .setOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {

              // 设置选中、非选中shape
              public void onPageSelected(int position) {
                // Dot i belongs to page i+1. On the extra pages 0 and n+1 no dot matches, so all
                // dots are unselected until the jump below.
                if (items.size() > 1) {
                  for (int i = 0; i < indicatorViews.size(); i++) {
                    if (i == position - 1) {
                      ((ImageView) indicatorViews.get(i)).setImageResource(R.drawable.radio_bg_selected);
                    } else {
                      ((ImageView) indicatorViews.get(i)).setImageResource(R.drawable.radio_bg_unselected);
                    }
                  }
                }

                int next;
                // An extra end page is replaced by the real page that shows the same item. With 3
                // items, page 0 goes to page 3 and page 4 goes to page 1.
                if (position == 0) {
                  next = items.size();
                } else if (position == items.size() + 1) {
                  next = 1;
                } else {
                  next = position;
                }
                if (position != next) {
                  final int target = next;
                  // The jump runs 100 ms later and without animation. Both pages show the same
                  // image.
                  AppInfo.getUiHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      viewPager.setCurrentItem(target, false);
                    }
                  }, 100L);
                }

              }
            });

        // Auto-play is enabled here directly rather than through start(), and message 1 schedules
        // the first advance.
        viewPager.autoPlayEnabled = true;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(1);
      } else {
        indicatorContainer.setVisibility(View.GONE);
        pageViews.add(createPageView());

      }

      PagerAdapter adapter = getAdapter();
      viewPager.bindAdapter(handler, adapter);
      // Attached only on this branch, that is, only when there are items.
      container.addView(rootView);
    } else {
      rootView.setVisibility(View.GONE);
      autoScroll = false;
    }

  }

  /**
   * @return 一条滚动图片广告
   */
  protected View createPageView() {
    // Horizontal padding is the padding field converted to pixels, and vertical padding is that
    // value scaled by imageRatio. For example, 30 px on the sides gives (int)(30*0.21333) = 6 px
    // at the top and bottom.
    AutoAttachRecyclingImageView iv = new AutoAttachRecyclingImageView(mContext);
    iv.setScaleType(ImageView.ScaleType.FIT_XY);
    int dp = Methods.dpToPx(AppInfo.getAppContext(), padding);
    int dp2 = (int) ((float) dp * imageRatio);
    iv.setPadding(dp, dp2, dp, dp2);
    return iv;
  }

  public static class LoopViewPagerAdatper extends PagerAdapter
  {
    /**
     * The outer component whose pageViews, items and listener this adapter reads.
     */
    final CarouselAdvertComponent component;

    public LoopViewPagerAdatper(CarouselAdvertComponent component)
    {
      this.component = component;
    }

    public void destroyItem(ViewGroup container, int position, Object object)
    {
      // The view is only detached here. It remains in pageViews and is reused when the page is
      // instantiated again.
      container.removeView((View)object);
    }

    public int getCount()
    {
      return this.component.pageViews.size();
    }

    public Object instantiateItem(ViewGroup container, int position)
    {
      AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView)this.component.pageViews.get(position);
      // 首尾两个页面分别对应最后一条和第一条广告
      if (getCount() > 1)
      {
        // For a single item getCount() is 1, so position 0 is used as it is. With 3 items, pages 0
        // to 4 map to items 2, 0, 1, 2, 0.
        if (position == 0)
          position = this.component.items.size() - 1;
        else if (position == this.component.pageViews.size() - 1)
          position = 0;
        else
          position -= 1;
      }
      // The image is loaded again on every instantiation, because the same view object is reused
      // for that page.
      imageView.loadImage(((CarouselAdvertItem)this.component.items.get(position)).imageUrl);
      String name = ((CarouselAdvertItem)this.component.items.get(position)).mName;
      String linkUrl = ((CarouselAdvertItem)this.component.items.get(position)).linkUrl;
      String targetUrl = ((CarouselAdvertItem)this.component.items.get(position)).targetUrl;
      final long itemId = ((CarouselAdvertItem)this.component.items.get(position)).itemId;
      final int clickCount = ((CarouselAdvertItem)this.component.items.get(position)).clickCount;
      final String url = linkUrl;
      imageView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // The click is reported first, with an empty response handler, whether or not the link
          // opens afterwards.
          ServiceProvider.reportAdvertClick(new INetResponse()
          {
            public void onResponse(INetRequest request, JsonValue response)
            {
            }
          }
          , 1, itemId, "");
          // When clickCount is 1 and no user is logged in, the link is not opened. The listener,
          // if one is set, receives the URL; without a listener the click ends here.
          if ((clickCount == 1) && (!UserInfo.getInstance().isLogin()))
          {
            if (CarouselAdvertComponent.LoopViewPagerAdatper.this.component.forceLoginListener != null)
              CarouselAdvertComponent.LoopViewPagerAdatper.this.component.forceLoginListener.onForceLogin(url);
            return;
          }
          Bundle bundle = new Bundle();
          bundle.putString("args_string_url", url);
          // The link is passed to the WebFragment under the key args_string_url.
          TerminalActivity.startFragment(CarouselAdvertComponent.LoopViewPagerAdatper.this.component.mContext, WebFragment.class, bundle);
        }
      });
      container.addView(imageView);
      return imageView;
    }

    public boolean isViewFromObject(View view, Object object)
    {
      return view == (View)object;
    }
  }
}
