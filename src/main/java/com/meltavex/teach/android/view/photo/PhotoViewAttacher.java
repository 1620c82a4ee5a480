/*
 * Drives an ImageView's image matrix from touch. onTouch feeds each event to a scale detector and
 * a gesture detector, whose callbacks change userMatrix and then call keepInBounds and apply.
 * apply rebuilds drawMatrix as baseMatrix followed by userMatrix, sets it on the view and reports
 * where the image is drawn. update must run again whenever the view's size or drawable changes,
 * because the fit depends on both; it also clears the user's zoom.
 */
package com.meltavex.teach.android.view.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Pinch zoom, drag and taps for an ImageView. The image is first fitted into the view as the
 * scale type asks (baseMatrix); the user's zoom and pan are kept apart in userMatrix, between
 * minScale and maxScale. A double tap goes to its listener when one is set, otherwise it switches
 * between midScale and minScale. A single tap on the image goes to the photo tap listener (with
 * the position as a fraction of the image), elsewhere to the view tap listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnDoubleTapListener {
        void onDoubleTap(float x, float y, boolean zoomed);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF displayRect);
    }

    public interface OnPhotoFlingListener {
        void onFling(float velocityX, float velocityY);
    }

    public interface OnPhotoScaleListener {
        void onScale(float scale);
    }

    public interface OnPhotoTouchMoveListener {
        void onTouchMove(float dx, float dy);
    }

    /**
     * Null after cleanup; onTouch, update and computeRect all check for that.
     */
    private ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    /**
     * Scratch matrix holding the base matrix followed by the user matrix, rebuilt by every
     * computeRect.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Shared result of computeRect, overwritten on each call, so any code that hands a rect out
     * copies it first.
     */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    /**
     * Zoom factors relative to the fitted image. The setters neither check their order nor
     * re-clamp the current zoom.
     */
    private float minScale = 1f;
    private float midScale = 1.75f;
    private float maxScale = 3f;
    private boolean zoomable = true;
    /**
     * When true, a pan that reaches the image's left or right edge lets the parent take over the
     * gesture.
     */
    private boolean allowParentIntercept = true;
    private boolean canMoveFreedom;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    private OnDoubleTapListener doubleTapListener;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private OnMatrixChangedListener matrixChangeListener;
    private OnPhotoFlingListener flingListener;
    private OnPhotoScaleListener scaleListener;
    private OnPhotoTouchMoveListener touchMoveListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        view.setOnTouchListener(this);
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onSingleTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double-tap listener takes over the double tap completely; the built-in zoom
                // runs only when there is none. For example, at zoom 1 a double tap zooms to 1.75
                // around the tap point, and at any zoom of 1.75 or more it returns to 1.
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap(e.getX(), e.getY(), getScale() > minScale);
                } else if (zoomable) {
                    zoomTo(getScale() < midScale ? midScale : minScale, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (touchMoveListener != null) {
                    // dx and dy are the distance scrolled since the last event, positive when the
                    // finger moves left or up, so the negated values follow the finger.
                    touchMoveListener.onTouchMove(-dx, -dy);
                }
                // At or below minScale the image is not panned unless canMoveFreedom is set.
                if (getScale() > minScale || canMoveFreedom) {
                    userMatrix.postTranslate(-dx, -dy);
                    keepInBounds();
                    apply();
                    ViewParent parent = imageView.getParent();
                    if (parent != null) {
                        // Keeps the parent from intercepting unless edge hand-off is allowed and
                        // the image is already against the edge in the drag direction.
                        parent.requestDisallowInterceptTouchEvent(!allowParentIntercept || !atHorizontalEdge(dx));
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (flingListener != null) {
                    flingListener.onFling(vx, vy);
                }
                // A fling only reports its velocities; the image gets no momentum.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(imageView);
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomable) {
                    return false;
                }
                // Clamps the new zoom: at 2.8 with a pinch factor of 1.2, the product 3.36 is held
                // to maxScale 3.
                float target = Math.max(minScale, Math.min(maxScale, getScale() * detector.getScaleFactor()));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the events are left to the view's other handling.
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Hit-tests the tap against the mapped image rect: with left 100 and width 400, a tap at x 300
     * gives 0.5. Outside the image, or when there is no photo listener, the view tap listener gets
     * the raw view coordinates.
     */
    final boolean onSingleTap(float x, float y) {
        RectF rect = getDisplayRect();
        if (rect != null && rect.contains(x, y) && photoTapListener != null) {
            photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            return true;
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, x, y);
            return true;
        }
        return false;
    }

    private boolean atHorizontalEdge(float dx) {
        RectF rect = getDisplayRect();
        // A negative dx is a drag to the right, which counts as at the edge once the image's left
        // side is at or past the view's left; a positive dx checks the right side the same way. No
        // image at all counts as an edge.
        return rect == null || (dx < 0 && rect.left >= 0) || (dx > 0 && rect.right <= imageView.getWidth());
    }

    final void zoomTo(float scale, float focusX, float focusY) {
        // Scales by the ratio to the current zoom, about the focus point, so the zoom ends exactly
        // at scale. No clamping happens here.
        float factor = scale / getScale();
        userMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        apply();
        if (scaleListener != null) {
            scaleListener.onScale(getScale());
        }
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
    private void keepInBounds() {
        RectF rect = computeRect();
        if (rect == null) {
            return;
        }
        int w = imageView.getWidth();
        int h = imageView.getHeight();
        // Example for a view 1000 px wide: an image 600 wide with left 50 moves by 150 to left
        // 200, which centres it; one 1500 wide with left 100 moves by -100, so its left edge meets
        // the view's.
        float dx = rect.width() <= w ? (w - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < w ? w - rect.right : 0;
        float dy = rect.height() <= h ? (h - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < h ? h - rect.bottom : 0;
        userMatrix.postTranslate(dx, dy);
    }

    private RectF computeRect() {
        Drawable d = imageView == null ? null : imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The base fit comes first, then the user's zoom and pan on top of it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        // Maps the drawable's own size through drawMatrix to find where it is drawn, in view
        // pixels.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    private void apply() {
        RectF rect = computeRect();
        imageView.setImageMatrix(drawMatrix);
        if (rect != null && matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(new RectF(rect));
        }
    }

    /** Fits the current drawable into the view again and drops the user's zoom and pan. */
    public void update() {
        if (imageView == null) {
            return;
        }
        Drawable d = imageView.getDrawable();
        // Both matrices are reset even when the fit cannot be computed, which leaves the identity
        // matrix.
        baseMatrix.reset();
        userMatrix.reset();
        int vw = imageView.getWidth();
        int vh = imageView.getHeight();
        // Before layout the view is 0 by 0, so the fit is skipped and update must be called again
        // once the view has a size.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scale;
            if (scaleType == ImageView.ScaleType.CENTER) {
                scale = 1f;
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                scale = Math.max(vw / dw, vh / dh);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                scale = Math.min(1f, Math.min(vw / dw, vh / dh));
            } else {
                // FIT_CENTER and every other type not listed fit the whole image inside the view.
                // For example, with a 1000 by 800 view and a 500 by 500 image the scale is min(2,
                // 1.6) = 1.6, giving 800 by 800 shifted 100 to the right; CENTER_CROP would use 2
                // and shift the image up by 100.
                scale = Math.min(vw / dw, vh / dh);
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
        }
        apply();
    }

    public RectF getDisplayRect() {
        RectF rect = computeRect();
        return rect == null ? null : new RectF(rect);
    }

    /** The user's zoom on top of the fitted image (1 = as fitted). */
    public float getScale() {
        userMatrix.getValues(values);
        // userMatrix holds only uniform scales and translations, so its x scale entry is the zoom.
        return values[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMidScale(float midScale) {
        this.midScale = midScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // Null and MATRIX are ignored, and an unchanged type skips the refit.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        // Also refits the image and drops any current zoom.
        update();
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentIntercept = allow;
    }

    public void setCanMoveFreedom(boolean can) {
        canMoveFreedom = can;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener l) {
        doubleTapListener = l;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener l) {
        photoTapListener = l;
    }

    public void setOnViewTapListener(OnViewTapListener l) {
        viewTapListener = l;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener l) {
        matrixChangeListener = l;
    }

    public void setOnPhotoFlingListener(OnPhotoFlingListener l) {
        flingListener = l;
    }

    public void setOnPhotoScaleListener(OnPhotoScaleListener l) {
        scaleListener = l;
    }

    public void setOnPhotoTouchMoveListener(OnPhotoTouchMoveListener l) {
        touchMoveListener = l;
    }

    public void setOnLongClickListener(View.OnLongClickListener l) {
        longClickListener = l;
    }

    /** Lets go of the view; the attacher does nothing afterwards. */
    public void cleanup() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
        }
        // Afterwards onTouch returns false and update does nothing.
        imageView = null;
    }
}
