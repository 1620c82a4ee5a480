/*
 * An image view whose zooming, panning and tap handling is delegated to a PhotoViewAttacher built
 * on this view, with most public methods forwarding straight to it. The view's real ImageView
 * scale type is pinned to MATRIX in the constructor. The scale type the user sees is owned by the
 * attacher, so getScaleType and setScaleType go through it. Image setters refresh the attacher
 * after the image changes, and detaching from the window runs the attacher's cleanup before the
 * superclass detach.
 */
package com.meltavex.teach.android.view.photo;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppMethods;

public class RenrenPhotoBaseView extends AutoAttachRecyclingImageView implements
		IPhotoView {

	/**
	 * Assigned in the constructor only after super() returns, so it is still null during any
	 * overridden setter that the superclass constructor triggers. That is why the null checks
	 * below exist.
	 */
	private final PhotoViewAttacher photoViewAttacher;
	/**
	 * Holds a scale type requested while photoViewAttacher was still null; the constructor applies
	 * it to the attacher and then clears it.
	 */
	private ImageView.ScaleType pendingScaleType;

	public RenrenPhotoBaseView(Context context) {
		this(context, null);
	}

	public RenrenPhotoBaseView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public RenrenPhotoBaseView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// super.setScaleType is used because this class's override would route MATRIX to the
		// attacher instead. Here the attacher is still null, so the override would only store
		// MATRIX as pending, and the ImageView would never actually be switched to matrix drawing.
		super.setScaleType(ImageView.ScaleType.MATRIX);
		photoViewAttacher = new PhotoViewAttacher(this);

		// A scale type stored while the superclass constructor ran is applied now. Without one,
		// CENTER_INSIDE becomes the attacher's default.
		if (null != pendingScaleType) {
			setScaleType(pendingScaleType);
			pendingScaleType = null;
		} else {
			setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// 3.0以上使用软件绘制层
		if (AppMethods.isSdkVersionAtLeast(11)) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public RectF getDisplayRect() {
		return photoViewAttacher.getDisplayRect();
	}

	public float getMaxScale() {
		return photoViewAttacher.getMaxScale();
	}

	public float getMidScale() {
		return photoViewAttacher.getMidScale();
	}

	public float getMinScale() {
		return photoViewAttacher.getMinScale();
	}

	public float getScale() {
		return photoViewAttacher.getScale();
	}

	@Override
	public ImageView.ScaleType getScaleType() {
		// Reports the attacher's scale type, not the ImageView's own, which stays MATRIX.
		return photoViewAttacher.getScaleType();
	}

	@Override
	protected void onDetachedFromWindow() {
		photoViewAttacher.cleanup();
		super.onDetachedFromWindow();
	}

	public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
		photoViewAttacher.setAllowParentInterceptOnEdge(allowParentIntercept);
	}

	public void setCanMoveFreedom(boolean can) {
		photoViewAttacher.setCanMoveFreedom(can);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// photoViewAttacher may not be initiated yet in the superclass
		// constructor
		if (null != photoViewAttacher) {
			// Lets the attacher recompute its state for the newly set image.
			photoViewAttacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// photoViewAttacher may not be initiated yet in the superclass
		// constructor
		if (null != photoViewAttacher) {
			photoViewAttacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		// photoViewAttacher may not be initiated yet in the superclass
		// constructor
		if (null != photoViewAttacher) {
			photoViewAttacher.update();
		}
	}

	public void setMaxScale(float maxScale) {
		photoViewAttacher.setMaxScale(maxScale);
	}

	public void setMidScale(float midScale) {
		photoViewAttacher.setMidScale(midScale);
	}

	public void setMinScale(float minScale) {
		photoViewAttacher.setMinScale(minScale);
	}

	public void setOnDoubleTapListener(
			PhotoViewAttacher.OnDoubleTapListener onDoubleTapListener) {
		photoViewAttacher.setOnDoubleTapListener(onDoubleTapListener);
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener l) {
		// The listener goes to the attacher instead of View's own long-click slot, so long presses
		// are recognised by the attacher's gesture handling.
		photoViewAttacher.setOnLongClickListener(l);
	}

	public void setOnMatrixChangeListener(
			PhotoViewAttacher.OnMatrixChangedListener listener) {
		photoViewAttacher.setOnMatrixChangeListener(listener);
	}

	public void setOnPhotoFlingListener(
			PhotoViewAttacher.OnPhotoFlingListener onPhotoFlingListener) {
		photoViewAttacher.setOnPhotoFlingListener(onPhotoFlingListener);
	}

	public void setOnPhotoScaleListener(
			PhotoViewAttacher.OnPhotoScaleListener onPhotoScaleListener) {
		photoViewAttacher.setOnPhotoScaleListener(onPhotoScaleListener);
	}

	public void setOnPhotoTapListener(
			PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
		photoViewAttacher.setOnPhotoTapListener(onPhotoTapListener);
	}

	public void setOnPhotoTouchMoveListener(
			PhotoViewAttacher.OnPhotoTouchMoveListener onPhotoTouchMoveListener) {
		photoViewAttacher.setOnPhotoTouchMoveListener(onPhotoTouchMoveListener);
	}

	public void setOnViewTapListener(
			PhotoViewAttacher.OnViewTapListener onViewTapListener) {
		photoViewAttacher.setOnViewTapListener(onViewTapListener);
	}

	/**
	 * Controls how the image should be resized or moved to match the size of
	 * the ImageView. Any scaling or panning will happen within the confines of
	 * this {@link android.widget.ImageView.ScaleType}.
	 * 
	 * @param scaleType
	 *            - The desired scaling mode.
	 */
	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		// Before the attacher exists, the type is kept in pendingScaleType for the constructor to
		// apply.
		if (null != photoViewAttacher) {
			photoViewAttacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}

	public void setZoomable(boolean zoomable) {
		photoViewAttacher.setZoomable(zoomable);
	}

}
