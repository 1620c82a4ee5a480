/*
 * Horizontal strip of image pages laid out side by side, each itemWidth wide and spaced by
 * pageGap, starting at leftMargin. onInterceptTouchEvent claims a touch once horizontal movement
 * passes the touch slop. The GestureListener then drags the strip through scrollByDelta, and on
 * release onTouchEvent settles it to a whole page. A fling instead moves one page through
 * flingPage. All animated moves go through Flinger, which reports each step to the OnFlipListener.
 * Only the images near the current page are loaded; the others have their drawables cleared.
 * imageUrls must be set before measuring with positive item sizes or touching.
 */
package com.meltavex.teach.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FlipImageLayout extends ViewGroup {
  /**
   * Static, so it is read from the application's resources once, when the class loads, and shared
   * by every instance.
   */
  private static final int pageGap = TeachApplication.getInstance().getResources()
      .getDimensionPixelSize(R.dimen.little_avatar_play_show_pagegap);

  private Context mContext;
  private Flinger flinger;
  private GestureDetector mDetector;
  private List imageViews = new ArrayList();

  private int itemWidth;
  private int itemHeight;

  private int pageCount;
  private int currentIndex = 0;

  private float lastRawX;
  private float lastRawY;
  int viewWidth;

  private boolean needWebp = false;

  private int viewHeight;

  /**
   * Horizontal movement gathered while deciding whether to intercept; GestureListener folds it
   * into the first scroll step of a drag.
   */
  float pendingDeltaX;

  /**
   * Set by GestureListener: 1 when the finger moved right, 2 when it moved left, that is, toward
   * higher scroll positions.
   */
  int flipDirection;
  /**
   * Pages per millisecond: the remaining distance in pages is divided by this to get the animation
   * duration.
   */
  float durationFactor;

  private int leftMargin;

  private boolean needsRefresh;

  /**
   * Highest page index the strip may settle on, set in onMeasure from the number of pages that fit
   * in the view.
   */
  private int maxIndex;

  private OnFlipListener flipListener;

  boolean isUserScrolling = false;
  /**
   * Scroll position when the current drag began, compared against by computeFlipDirection.
   */
  int startScrollX;
  int contentWidth;
  /**
   * Set when a settle lands on a different page, so the fling that follows in the same gesture
   * does not move a second page.
   */
  boolean pageChanged;

  private int mTouchSlop;
  private boolean isDragging;
  private String[] imageUrls;
  private static Handler mainHandler;

  /**
   * Indices whose images stay loaded, rebuilt by updateVisibleRange around currentIndex.
   */
  private List<Integer> visibleIndices = new ArrayList<Integer>();

  public FlipImageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Created on the first construction and shared by all instances through the static field.
    if (mainHandler == null) {
      mainHandler = new Handler(context.getMainLooper());
    }

    mDetector = new GestureDetector(context, new GestureListener(this, this));
    // With long press off, a finger held still and then moved still produces scroll events.
    mDetector.setIsLongpressEnabled(false);
    // The layout is both owner and target, so flings scroll this view group itself.
    flinger = new Flinger(this, context, this);

    mContext = context;
    mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
  }

  final void notifyFlipListener() {
    if (flipListener != null) {
      // Called for each drag step and each animation frame, with the raw scroll offset and the
      // item width.
      flipListener.onFlip(getScrollX(), itemWidth);
    }
  }

  /**
   * Picks the target page from the current offset and the drag direction, then animates there. The
   * duration is the page distance over durationFactor: from index 2.4 to 2 the distance is 0.4
   * pages. pageChanged records a move so that flingPage, run later in the same up event, does not
   * move again.
   */
  private void settleToNearestPage() {

    int beforeDragIndex = currentIndex;
    int toIndex = computeTargetIndex();

    setCurrentPage(toIndex, (int) (Math.abs(getAcurateIndex() - toIndex) / durationFactor), true);

    if (beforeDragIndex != currentIndex) {
      pageChanged = true;
    }

  }

  /**
   * onTouchEvent runs the settle before passing the up event to the detector, so pageChanged is
   * already set here when the settle changed page.
   */
  final void flingPage() {

    if (!pageChanged) {
      // A fling always moves a whole page
      moveByPages(computeFlipDirection(2));
    }

  }

  /**
   * Rounds the offset to a page, leaning toward the drag direction. With itemWidth 300, pageGap 20
   * and leftMargin 0, scroll 1060 gives page 3 with remainder 100. A leftward finger (2) needs
   * more than 90 (30%) to go to page 4. A rightward finger needs more than 210 (70%). The result
   * is clamped to 0..maxIndex.
   */
  private int computeTargetIndex() {
    int a = getScrollX() - leftMargin;

    int b = a / (pageGap + itemWidth);
    int c = a % (pageGap + itemWidth);

    if (flipDirection == 2) {
      if (c > itemWidth * 0.3f) {
        b = b + 1;
      }
    } else {
      if (c > itemWidth * 0.7f) {
        b = b + 1;
      }
    }

    if (b > maxIndex) {
      b = maxIndex;
    }

    return b < 0 ? 0 : b;

  }

  /**
   * Clears the drawable of every page outside visibleIndices to free its bitmap; imageViews must
   * hold one view per URL, in the same order.
   */
  private synchronized void recycleOffscreenImages() {
    for (int i = 0; i < imageUrls.length; i++) {
      if (!visibleIndices.contains(i)) {
        AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) imageViews.get(i);
        imageView.setImageDrawable(null);
      }
    }
  }

  /**
   * Paths not starting with "http" are wrapped as file URIs. Each image is decoded at the item
   * size, with the default image shown while loading and on failure.
   */
  private synchronized void loadVisibleImages() {
    for (int index : visibleIndices) {
      if (!TextUtils.isEmpty(imageUrls[index])) {
        AutoAttachRecyclingImageView autoImageView =
            (AutoAttachRecyclingImageView) imageViews.get(index);
        String imageUrl = imageUrls[index];
        autoImageView.getScaleType();

        String[] urls;
        if (!imageUrl.startsWith("http")) {
          urls = new String[] {RecyclingUtils.Scheme.FILE.wrap(imageUrl)};
        } else {
          urls = new String[] {imageUrl};
        }
        LoadOptions mOptions = new LoadOptions();
        mOptions.allowResize = true;
        mOptions.setNeedWebp(needWebp);
        mOptions.loadingImageRes = R.drawable.common_default_image;
        mOptions.failImageRes = R.drawable.common_default_image;
        mOptions.setSize(itemWidth, itemHeight);
        autoImageView.loadImage(urls, mOptions, new BaseImageLoadingListener() {

          @Override
          public void onLoadingFailed(String s, RecyclingImageView recyclingImageView, LoadOptions options,
              FailReason failReason) {
            // On failure the view switches to CENTER_INSIDE, so the fail image is centred and
            // never enlarged.
            recyclingImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            super.onLoadingFailed(s, recyclingImageView, options, failReason);
          }

        });
      }
    }
  }

  /**
   * The range must be rebuilt first, because recycling and loading both read visibleIndices.
   */
  private synchronized void refreshImages() {
    updateVisibleRange();

    recycleOffscreenImages();

    loadVisibleImages();
  }

  /**
   * Works from currentIndex's target offset, not the live scroll, so an animation's destination is
   * covered before it arrives. It keeps one view width to the left and two to the right. With
   * viewWidth 640, item 300, gap 20 and index 5: offset 1600, right (1280+1600)/320 = 9, left
   * (1600-640)/320 = 3, giving pages 3 to 9.
   */
  private synchronized void updateVisibleRange() {
    int scrollX = currentIndex * (itemWidth + pageGap);
    int rightIndex = (viewWidth * 2 + scrollX) / (pageGap + itemWidth);
    int leftIndex = (scrollX - viewWidth) / (pageGap + itemWidth);

    if (rightIndex > imageUrls.length - 1) {
      rightIndex = imageUrls.length - 1;
    }
    if (leftIndex < 0) {
      leftIndex = 0;
    }

    visibleIndices.clear();
    for (int i = leftIndex; i <= rightIndex; i++) {
      visibleIndices.add(i);
    }
  }

  /**
   * Clamps the target to 0 and to half an item short of maxIndex's offset, the same bound that
   * scrollByDelta uses.
   */
  private void smoothScrollTo(int x, int duration) {

    if (x < 0) {
      flinger.flingTo(0, duration);
    } else if (x > maxIndex * (pageGap + itemWidth) - itemWidth / 2) {
      flinger.flingTo(maxIndex * (pageGap + itemWidth) - itemWidth / 2, duration);
    } else {
      flinger.flingTo(x, duration);
    }
  }

  /**
   * direction 1 reads X, any other value reads Y. A last position of -1 marks no previous sample;
   * that call records both coordinates and returns 0.
   */
  private float computeDelta(MotionEvent event, int direction) {
    float delta = 0;
    if (lastRawX != -1 && lastRawY != -1) {
      if (direction == 1) {
        delta = event.getRawX() - lastRawX;
        lastRawX = event.getRawX();
      } else {
        delta = event.getRawY() - lastRawY;
        lastRawY = event.getRawY();
      }

    } else {
      lastRawX = event.getRawX();
      lastRawY = event.getRawY();
    }
    return delta;
  }

  /**
   * Clamps the index and records it as current. If the strip already sits at that offset, nothing
   * animates and no images are refreshed.
   */
  private void setCurrentPage(int index, int duration, boolean isSettle) {
    if (index > maxIndex) {
      index = maxIndex;
    }

    if (index < 0) {
      index = 0;
    }

    currentIndex = index;

    int computeX = index * (pageGap + itemWidth);

    // Images reload only when isSettle is true; the shown callers pass true.
    if (computeX != getScrollX()) {
      smoothScrollTo(computeX, duration);
      isUserScrolling = false;

      if (isSettle) {
        refreshImages();
      }
    }
  }

  /**
   * A step that would pass either bound is dropped whole rather than clamped.
   */
  final void scrollByDelta(int deltaX) {

    int a = getScrollX() + deltaX;
    if (a < 0 || a > maxIndex * (pageGap + itemWidth) - itemWidth / 2) {
    } else {
      scrollBy(deltaX, 0);
      notifyFlipListener();
    }

  }

  /**
   * direction is added to currentIndex and the result is clamped. The duration uses the distance
   * from the live fractional index to the new page.
   */
  private void moveByPages(int direction) {
    currentIndex += direction;

    if (currentIndex < 0) {
      currentIndex = 0;
    }
    if (currentIndex > maxIndex) {
      currentIndex = maxIndex;
    }

    smoothScrollTo(currentIndex * (itemWidth + pageGap),
        (int) (Math.abs(getAcurateIndex() - currentIndex) / durationFactor));

    isUserScrolling = false;
    refreshImages();

  }

  /**
   * type 2, as used by flingPage, always gives a whole page: 1 for a leftward finger, -1 for a
   * rightward one. Any other type returns 0 unless the drag covered a full item from startScrollX
   * or the page edge crossed the 30% or 70% mark.
   */
  private int computeFlipDirection(int type) {
    int direction;
    if (flipDirection == 2) {
      if (type == 2) {
        direction = 1;
      } else {
        int a = (getScrollX() + viewWidth - leftMargin) % (pageGap + itemWidth);
        if (!(getScrollX() - startScrollX >= itemWidth) && !(a >= itemWidth * 0.3f)) {
          direction = 0;
        } else {
          direction = 1;
        }
      }
    } else {
      if (type == 2) {
        direction = -1;
      } else {
        int a = (getScrollX() - leftMargin) % (pageGap + itemWidth);
        if (!(startScrollX - getScrollX() >= itemWidth) && !(a <= itemWidth * 0.7f)) {
          direction = 0;
        } else {
          direction = -1;
        }
      }
    }
    return direction;
  }

  /**
   * Fractional page under the left edge, clamped to 0 and imageUrls.length. For example (1000 - 0)
   * / 320 gives 3.125.
   */
  private float getAcurateIndex() {
    float a = (float) (getScrollX() - leftMargin) / (pageGap + itemWidth);
    if (a < 0) {
      a = 0;
    }
    return a > imageUrls.length ? imageUrls.length : a;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean shouldIntercept = false;
    final int action = MotionEventCompat.getActionMasked(ev);
    switch (action) {
      case MotionEvent.ACTION_MOVE:

        if (isDragging) {
          shouldIntercept = true;
        } else {
          float deltaY = computeDelta(ev, 2);
          float deltaX = computeDelta(ev, 1);
          // Gathering stops once the sum reaches the slop.
          if (pendingDeltaX < mTouchSlop) {
            pendingDeltaX += deltaX;
          }

          if (Math.abs(deltaY) < Math.abs(deltaX) && Math.abs(pendingDeltaX) >= mTouchSlop) {

            isDragging = true;
            if (pageCount > 1) {
              // The parent is asked to keep out of the gesture only when there is more than one
              // page to flip.
              getParent().requestDisallowInterceptTouchEvent(true);
            }
            shouldIntercept = true;
          }
        }
        break;
      case MotionEvent.ACTION_DOWN:
        // The down event also goes to onTouchEvent, so the gesture detector has its start point
        // before intercepted moves reach it.
        lastRawX = (int) ev.getRawX();
        lastRawY = (int) ev.getRawY();

        onTouchEvent(ev);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        pendingDeltaX = 0;
        if (pageCount > 1) {
          getParent().requestDisallowInterceptTouchEvent(false);
        }
        isDragging = false;

        // -1 resets computeDelta, so the next gesture starts with no previous sample.
        lastRawX = -1;
        lastRawY = -1;
        break;
    }

    return shouldIntercept;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {

    int nextLeft = leftMargin;
    int count = getChildCount();

    contentWidth = count * (itemWidth + pageGap) - pageGap;

    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      child.layout(nextLeft, 0, nextLeft + itemWidth, viewHeight);
      nextLeft += itemWidth + pageGap;
    }

    if (needsRefresh) {
      needsRefresh = false;
      refreshImages();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    viewWidth = getMeasuredWidth();

    if (itemHeight > 0 && itemWidth > 0) {
      setMeasuredDimension(viewWidth, itemHeight);

      viewHeight = getMeasuredHeight();
      viewWidth = getMeasuredWidth();

      maxIndex =
          imageUrls.length - (viewWidth - leftMargin + pageGap) / (itemWidth + pageGap);
      int count = getChildCount();
      for (int i = 0; i < count; i++) {
        getChildAt(i).measure(itemWidth, itemHeight);
      }
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP
        || event.getAction() == MotionEvent.ACTION_CANCEL) {
      if (isUserScrolling) {
        settleToNearestPage();
      }

      isDragging = false;
      pendingDeltaX = 0;
      lastRawX = -1;
      lastRawY = -1;

    }

    return mDetector.onTouchEvent(event);
  }

  /**
   * Does not request a layout; the value is read at the next measure, layout or scroll.
   */
  public void setLeftMargin(int leftMargin) {
    this.leftMargin = leftMargin;
  }

  /**
   * Applies to images loaded after this call.
   */
  public void setNeedWebp(boolean needWebp) {
    this.needWebp = needWebp;
  }

  public void setOnFlipListener(OnFlipListener onFlipListener) {
    flipListener = onFlipListener;
  }

}
