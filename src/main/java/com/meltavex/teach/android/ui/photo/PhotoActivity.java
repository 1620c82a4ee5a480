/*
 * Shows a swipeable full-screen gallery of TeacherPhotoItem images, opened through start or show
 * with a serializable list and a starting index in the intent extras. onCreate reads those extras
 * and hands the list to the inner PhotoAdapter, which builds one frame per page holding a zoomable
 * photo view and a loading overlay. The pager then opens at the starting index, and a page
 * listener keeps the one-based "current/total" title counter in step. A single tap on a photo
 * toggles the title bar, while a double tap or the left title button closes the activity with an
 * exit animation.
 */
package com.meltavex.teach.android.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseActivity;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.view.photo.PhotoViewAttacher;
import com.meltavex.teach.android.view.photo.RenrenPhotoBaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 传递list<>，初始及切换查看图片按钮值
 */
public class PhotoActivity extends BaseActivity {
  @InjectView(R.id.viewpager)
  ViewPager mViewPager;
  @InjectView(R.id.tv_title_left)
  ImageView mTitleLeftIv;
  @InjectView(R.id.tv_title_middle)
  TextView mTitleMiddleTv;
  @InjectView(R.id.layout_photo_title)
  RelativeLayout mLayoutPhotoTitle;
  
  /**
   * Kept as a field so the page listener can read getCount when it rebuilds the counter text.
   */
  PhotoAdapter adapter;

  /**
   * Replaced in initData by the list from the intent; bindPhoto casts each element to
   * TeacherPhotoItem, so callers must pass items of that type.
   */
  private List photoInfoList = new ArrayList();
  /**
   * Zero-based index of the shown page, seeded from the extra and updated on every page selection.
   */
  int position;

  public static void start(Fragment fragment, List list, int position) {
    Intent intent = new Intent(fragment.getActivity(), PhotoActivity.class);
    // The list is cast to Serializable for the extra, so a List implementation that is not
    // Serializable fails here with a ClassCastException.
    intent.putExtra("photo_info_list", (Serializable) list);
    intent.putExtra("position", position);
    fragment.startActivity(intent);
    // Called after startActivity so the new screen plays the given enter animation while the
    // caller gets no exit animation.
    fragment.getActivity().overridePendingTransition(2130968590, 0);
  }

  public static void show(Fragment fragment, List list, int position) {
    start(fragment, list, position);
  }

  private void initData() {
    Intent intent = this.getIntent();
    if(intent == null) {
      this.finish();
    }

    this.photoInfoList = (List)intent.getSerializableExtra("photo_info_list");
    // Falls back to the first page when no position extra was sent.
    this.position = intent.getIntExtra("position", 0);
  }

  /**
   * Every closing path (the title button, a double tap, a failed intent) goes through here, so the
   * closing animation is applied on each of them.
   */
  public void finish() {
    super.finish();
    this.overridePendingTransition(0, 2130968591);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(2130903070);
    ButterKnife.inject(this);
    this.initData();
    this.adapter = new PhotoAdapter(this);
    this.adapter.setPhotos(this.photoInfoList);
    mViewPager.setAdapter(this.adapter);


    mViewPager.setCurrentItem(this.position);
    // The listener is not registered yet, so the starting counter is written by hand; for example,
    // position 2 with five photos shows "3/5".
    this.mTitleMiddleTv.setText(this.position + 1 + "/" + this.adapter.getCount());
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      public void onPageScrollStateChanged(int state) {
      }

      public void onPageScrolled(int page, float offset, int offsetPixels) {
      }

      public void onPageSelected(int page) {
        PhotoActivity.this.mTitleMiddleTv.setText(page + 1 + "/" + PhotoActivity.this.adapter.getCount());
        PhotoActivity.this.position = page;
      }
    });
  }

  @OnClick(R.id.tv_title_left)
  protected void clickLeftView() {
    this.finish();
  }

  /**
   * Each page is a FrameLayout that also serves as the page key, which is why isViewFromObject
   * compares by identity.
   */
  public class PhotoAdapter extends PagerAdapter {
    private Context mContext;
    private List photoList = new ArrayList();

    public PhotoAdapter(Context context) {
      this.mContext = context;
    }

    /**
     * The overlay is shown when loading starts and hidden on both completion and failure, so the
     * spinner goes away whether or not the image arrives.
     */
    private void bindPhoto(int index, RenrenPhotoBaseView photoView, final View loadingView) {
      LoadOptions options = new LoadOptions();
      options.initPhotoOptions();
      options.setPhotoMode(true);
      photoView.loadImage(((TeacherPhotoItem)this.photoList.get(index)).mainUrl, options, new BaseImageLoadingListener(){
        public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions loadOptions, Drawable drawable, boolean flag) {
          super.onLoadingComplete(url, imageView, loadOptions, drawable, flag);
          loadingView.setVisibility(View.GONE);
        }

        public void onLoadingFailed(String url, RecyclingImageView imageView, LoadOptions loadOptions, FailReason failReason) {
          super.onLoadingFailed(url, imageView, loadOptions, failReason);
          loadingView.setVisibility(View.GONE);
        }

        public void onLoadingStarted(String url, RecyclingImageView imageView, LoadOptions loadOptions) {
          super.onLoadingStarted(url, imageView, loadOptions);
          loadingView.setVisibility(View.VISIBLE);
        }
      });
      // single tap toggles the title bar
      photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
        public void onPhotoTap(View view, float x, float y) {
          if (PhotoActivity.this.mLayoutPhotoTitle.getVisibility() == View.VISIBLE) {
            PhotoActivity.this.mLayoutPhotoTitle.setVisibility(View.GONE);
            return;
          }
          PhotoActivity.this.mLayoutPhotoTitle.setVisibility(View.VISIBLE);
        }
      });
      // double tap closes the viewer
      photoView.setOnDoubleTapListener(new PhotoViewAttacher.OnDoubleTapListener(){
        public void onDoubleTap(float x, float y, boolean flag) {
          PhotoActivity.this.finish();
        }
      });
    }

    /**
     * Removes the frame that instantiateItem added for this page.
     */
    public void destroyItem(ViewGroup container, int index, Object object) {
      container.removeView((View)object);
    }

    public int getCount() {
      return this.photoList.size();
    }

    public Object instantiateItem(ViewGroup container, int index) {
      FrameLayout frameLayout = new FrameLayout(this.mContext);
      // The photo view is added before the overlay, so the FrameLayout draws the overlay on top of
      // the image.
      View loadingView = View.inflate(this.mContext, R.layout.layout_loading_view, null);
      RenrenPhotoBaseView photoView = new RenrenPhotoBaseView(this.mContext);
      photoView.setMinimumWidth(AppInfo.screenWidth);
      photoView.setMinimumHeight(AppInfo.screenHeight);
      // Starts hidden and only appears once onLoadingStarted fires for this page's image.
      loadingView.setVisibility(View.GONE);
      frameLayout.addView(photoView);
      frameLayout.addView(loadingView);
      bindPhoto(index, photoView, loadingView);
      ((ViewPager) container).addView(frameLayout);
      return frameLayout;
    }

    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the caller's
     * list do not change the pages; notifyDataSetChanged lets the pager pick up the new count.
     */
    public void setPhotos(List list) {
      this.photoList.clear();
      this.photoList.addAll(list);
      notifyDataSetChanged();
    }
  }
}
