/*
 * Shows a bitmap that the user can pan with one finger and pinch-zoom with two, with an optional
 * crop box centered in the view. Touch events change imageMatrix through translateImage and
 * zoomAt, and releasing snaps it back with constrainToBounds before the matrix is applied.
 * fitImageToView resets the matrix from the bitmap and view sizes; it runs from setImageBitmap and
 * again from onDraw until both sizes are known. setCrop and setCircle switch to a crop mode, and
 * saveCroppedImage maps the centered box back to bitmap pixels, scales the result to a requested
 * width and writes it through ImageUtil.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.utils.image.ImageUtil;

/**
 * 图片预览（支持拖拽缩放）与裁剪组件。
 */
public class ScaleImageView extends ImageView {
	/**
	 * Bitmap size in pixels, set by fitImageToView; zero until a bitmap is present, which makes
	 * onDraw keep refitting.
	 */
	private float imageWidth, imageHeight;
	/**
	 * Content size of the view with padding removed, set by fitImageToView.
	 */
	private float viewWidth, viewHeight;

	// crop mode， a value in {CROP_MODE_NORMAL, CROP_MODE_CUSTOM_AREA, CROP_MODE_CIRCLE_AREA}
	private int cropMode = CROP_MODE_NORMAL;
	/**
	 * Gesture state: MODE_DRAG after a finger goes down, MODE_PINCH_ZOOM after a second finger
	 * lands far enough away, MODE_NORMAL once a finger lifts.
	 */
	private int mode = MODE_NORMAL;
	
	private static final int CROP_MODE_NORMAL = 0;
	private static final int CROP_MODE_CUSTOM_AREA = 1;
	private static final int CROP_MODE_CIRCLE_AREA = 2;
	
	private static final int MODE_NORMAL = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_PINCH_ZOOM = 2;

	/**
	 * Scale read back from the matrix after each zoomAt; zoomAt uses it to compute the ratio that
	 * lands exactly on a scale limit.
	 */
	private float currentScale = 1.0f;
	private float maxScale = 3f;
	/**
	 * Replaced in fitImageToView so the scaled image cannot shrink below the crop box.
	 */
	private float minScale = 0.04f;
	
	// crop width, height
	private float cropWidth = 100;
	private float cropHeight = 100;

	/**
	 * imageMatrix is the transform given to setImageMatrix; savedMatrix holds its state before the
	 * latest change, which zoomAt restores when a scale goes out of range.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	/**
	 * downPoint is kept for the tap-distance test, while lastPoint moves with each drag event to
	 * give incremental deltas.
	 */
	private PointF downPoint = new PointF();
	private PointF lastPoint = new PointF();
	/**
	 * Focus of the pinch, fixed when the second finger goes down.
	 */
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing at the last applied zoom step; the next step's scale is measured against it.
	 */
	private float oldDistance = 1f;
	
	Paint paint = new Paint();
	Path maskPath = new Path();
	Path clipPath = new Path();
	Path borderPath = new Path();
	
	/**
	 * Time of the last down event, compared on up to detect a tap.
	 */
	private long lastTapTime = 0;
	private OnClickListener clickListener;
	
	public ScaleImageView(Context context) {
		super(context);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Move the image back inside its allowed bounds.
	 */
	private void constrainToBounds() {
		float dx = 0;
		float dy = 0;

		// In android.graphics.Matrix values, indexes 0 and 4 are the X and Y scale and 2 and 5 the
		// X and Y translation.
		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);
		float matrixScaleX =  matrixValues[0];
		float matrixTransX =  matrixValues[2];
		float matrixScaleY =  matrixValues[4];
		float matrixTransY =  matrixValues[5];

		// The height and width of the image after scaling.
		float scaledWidth = matrixScaleX * imageWidth;
		float scaledHeight = matrixScaleY * imageHeight;

		// The corner positions after scaling.
		float right = matrixTransX + scaledWidth;
		float bottom = matrixTransY + scaledHeight;
		
		// Example: view 1000 wide, image scaled to 800 with transX -50 gives dx = 50, putting the
		// left edge at 0; an image wider than the view is instead pushed so that no gap shows on
		// either side.
		if (cropMode == CROP_MODE_NORMAL) {
			if (scaledWidth <= viewWidth) {
				// If the image width is less than view's width, keep it
				// inside the view horizontally.
				if (matrixTransX < 0) {
					dx = -matrixTransX;
				} else if (right > viewWidth) {
					dx = viewWidth - right;
				}
			} else {
				// To prevent from scrolling out of view's bounds, limit the
				// image to cover the whole view all the time.
				if (matrixTransX > 0) {
					dx = -matrixTransX;
				} else if (right < viewWidth) {
					dx = viewWidth - right;
				}
			}

			// Same as above, to limit the image in view's bounds vertically.
			if (scaledHeight <= viewHeight) {
				// If image's height is less than view's height, keep it
				// inside the view vertically.
				if (matrixTransY < 0) {
					dy = -matrixTransY;
				} else if (bottom > viewHeight) {
					dy = viewHeight - bottom;
				}
			} else {
				if (matrixTransY > 0) {
					dy = -matrixTransY;
				} else if (bottom < viewHeight) {
					dy = viewHeight - bottom;
				}
			}
		}
		else {
			// The crop box is centered in the view; e.g. view 1000 and crop 400 give cropX1 300
			// and cropX2 700, and the image edges are moved outward past these so the box stays
			// covered.
			float cropX1 = (viewWidth - cropWidth) / 2f;
			float cropX2 = (viewWidth + cropWidth) / 2f;
			float cropY1 = (viewHeight - cropHeight) / 2f;
			float cropY2 = (viewHeight + cropHeight) / 2f;
			
			// Keep the crop area covered by the image horizontally.
			if (matrixTransX > cropX1) {
				dx = cropX1 - matrixTransX;
			} else if (right < cropX2) {
				dx = cropX2 - right;
			}
			
			// Keep the crop area covered by the image vertically.
			if (matrixTransY > cropY1) {
				dy = cropY1 - matrixTransY;
			} else if (bottom < cropY2) {
				dy = cropY2 - bottom;
			}
		}

		// Move image.
		savedMatrix.set(imageMatrix);
		// Only translation is applied here; the scale is left as it is.
		imageMatrix.postTranslate(dx, dy);
	}

	private float pointDistance(PointF p1, PointF p2) {
		return (float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
	}

	/**
	 * Scales about the focus point, then, if the resulting X scale leaves [minScale, maxScale],
	 * restores the previous matrix and applies bound / currentScale instead, so currentScale must
	 * match the matrix scale before the call; e.g. currentScale 2 and maxScale 3 with a requested
	 * 2 would give 4, so 1.5 is used to reach exactly 3.
	 */
	private synchronized void zoomAt(float scale, float focusX, float focusY) {
		savedMatrix.set(imageMatrix);
		imageMatrix.postScale(scale, scale, focusX, focusY);
		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);
		float currentMatrixScale = matrixValues[0];

		// Constrain the image scale by [minScale, maxScale].
		if (currentMatrixScale > maxScale) {
			scale = maxScale / currentScale;
			imageMatrix.set(savedMatrix);
			imageMatrix.postScale(scale, scale, focusX, focusY);
		} else if (currentMatrixScale < minScale) {
			scale = minScale / currentScale;
			imageMatrix.set(savedMatrix);
			imageMatrix.postScale(scale, scale, focusX, focusY);
		}

		imageMatrix.getValues(matrixValues);
		currentScale = matrixValues[0];
	}

	/**
	 * Midpoint of the first two pointers; the event must carry at least two.
	 */
	private void computeMidPoint(PointF p, MotionEvent event) {
		float midX = (event.getX(0) + event.getX(1)) / 2f;
		float midY = (event.getY(0) + event.getY(1)) / 2f;
		p.set(midX, midY);
	}

	private synchronized void translateImage(float dx, float dy) {
		savedMatrix.set(imageMatrix);
		imageMatrix.postTranslate(dx, dy);
	}

	/**
	 * Maps the centered crop box back to bitmap pixels by removing the translation and dividing by
	 * the X scale, which is used for both axes; e.g. scale 0.5, transX 100, view 1000, crop 400
	 * gives x = (300 - 100) / 0.5 = 400 and w = 800. The left and top are clamped at 0, and null
	 * is returned when there is no bitmap or createBitmap throws, e.g. when the rectangle runs
	 * past the bitmap.
	 */
	private Bitmap getCroppedBitmap() {
		Bitmap bitmap = getImageBitmap();
		if (bitmap != null) {
			float[] matrixValues = new float[9];
			imageMatrix.getValues(matrixValues);
			float matrixScaleX =  matrixValues[0];
			float matrixTransX =  matrixValues[2];
			float matrixTransY =  matrixValues[5];

			float w = cropWidth / matrixScaleX;
			float h = cropHeight / matrixScaleX;
			float x = Math.max(0, ((viewWidth - cropWidth) / 2f - matrixTransX) / matrixScaleX);
			float y = Math.max(0, ((viewHeight - cropHeight) / 2f - matrixTransY) / matrixScaleX);
			try {
				Bitmap b = Bitmap.createBitmap(bitmap, (int)x, (int)y, (int)w, (int)h);
				return b;
			} catch (RuntimeException e) {
			}
		}
		return null;
	}

	/**
	 * A drawable that is not a BitmapDrawable makes the cast throw ClassCastException.
	 */
	private Bitmap getImageBitmap() {
		BitmapDrawable bitmapDrawable = ((BitmapDrawable)getDrawable());
		if (bitmapDrawable != null) {
			return bitmapDrawable.getBitmap();
		}
		return null;
	}

	private void init() {
		// MATRIX scale type is what lets setImageMatrix control the drawing.
		setScaleType(ScaleType.MATRIX);
		setLongClickable(true);
	}

	/**
	 * Straight-line distance between the first two pointers, used as the pinch spacing.
	 */
	private float eventSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Scale image to fit view.
	 */
	public void fitImageToView() {
		// Before layout both sizes are 0, which passes this check, so a fit made then is redone
		// from onDraw once the sizes are real.
		viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (viewWidth < 0 || viewHeight < 0)
			return;

		Bitmap bitmap = getImageBitmap();
		if (bitmap != null) {
			// Starting from an identity matrix discards any earlier pan and zoom.
			imageMatrix = new Matrix();

			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
			
			// minScale makes the scaled image at least as large as the crop box on both axes; e.g.
			// crop 100x100 on a 400x200 image gives max(0.25, 0.5) = 0.5, and maxScale becomes at
			// least three times that.
			minScale =  Math.max(cropWidth / imageWidth, cropHeight / imageHeight);
			maxScale = Math.max(maxScale, minScale * 3f);
			
			float scale;
			// These offsets center the unscaled image in the view.
			float dx = (viewWidth - imageWidth) / 2f;
			float dy = (viewHeight - imageHeight) / 2f;

			translateImage(dx, dy);
			// Only an image larger than the view on both sides is scaled down, and the scale
			// chosen makes it cover the view; e.g. a 4000x2000 image in a 1000x1000 view gets 0.5,
			// giving 2000x1000 with the width overflowing, subject to the zoomAt limits.
			if (imageWidth > viewWidth && imageHeight > viewHeight) {
				if (imageWidth * viewHeight > viewWidth * imageHeight) {
					scale = viewHeight / (float) imageHeight;
				} else {
					scale = viewWidth / (float) imageWidth;
				} 
				zoomAt(scale, viewWidth / 2f, viewHeight / 2f);
			}
			else {
				if (cropMode == CROP_MODE_CUSTOM_AREA || cropMode == CROP_MODE_CIRCLE_AREA) {
					// 在crop区域比图片大的情况下，只有多放大到最小的minScale才能缩小到裁剪框为止，
					// 此时需把图片进行缩放
					zoomAt(minScale, viewWidth / 2f, viewHeight / 2f); 
				}
			}

			setImageMatrix(imageMatrix);
			invalidate();
		}
	}

	/**
	 * Switches to a rectangular box centered in the view. minScale is recomputed only by
	 * fitImageToView, so the new size limits zooming only once the image is fitted again.
	 */
	public void setCrop(float width, float height) {
		cropMode = CROP_MODE_CUSTOM_AREA;
		cropWidth = width;
		cropHeight = height;
		invalidate();
	}

	/**
	 * Save cropped image area in the specified file path.
	 * 
	 * @param outputPath 		cropped image output path.
	 * @param saveWidth 		width of the saved image.
	 * 
	 * @return 					`true` if successfully saved.
	 */
	public boolean saveCroppedImage(String outputPath, int saveWidth) {
		boolean saved = false;
		// Nothing is saved in normal mode or while a gesture is in progress, and false is
		// returned.
		if (cropMode != CROP_MODE_NORMAL && mode == MODE_NORMAL) {
			Bitmap bitmap = getCroppedBitmap();
			if (bitmap != null) {
				// Height keeps the crop's aspect ratio with integer truncation; e.g. an 800x400
				// crop saved at width 200 gives 100.
				int saveHeight = saveWidth * bitmap.getHeight() / bitmap.getWidth();
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, saveWidth, saveHeight, false);
				// createScaledBitmap can return the same instance when the size is unchanged, so
				// the source is recycled only when it differs and is not the displayed bitmap.
				if (scaledBitmap != bitmap && bitmap != getImageBitmap())
					bitmap.recycle();
				saved = ImageUtil.saveBitmap(scaledBitmap, outputPath, scaledBitmap != getImageBitmap());
			}
		}
		return saved;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Until both the view and image sizes are known, each draw refits and requests another
		// frame, and no overlay is drawn in that pass.
		if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
			fitImageToView();
			invalidate();
		}
		else if (cropMode == CROP_MODE_CUSTOM_AREA) {
			canvas.save();
			
			// Draw mask
			paint.setColor(0x77000000);
			paint.setStyle(Paint.Style.FILL);
			
			// The path traces the view outline, then the box in the opposite direction before
			// returning to the bottom-left corner, so under the default nonzero winding fill the
			// box stays clear.
			maskPath.reset();
			maskPath.moveTo(0, 0);
			maskPath.lineTo(viewWidth, 0);
			maskPath.lineTo(viewWidth, viewHeight);
			maskPath.lineTo(0, viewHeight);
			maskPath.lineTo((viewWidth - cropWidth) / 2, (viewHeight + cropHeight) / 2);
			maskPath.lineTo((viewWidth + cropWidth) / 2, (viewHeight + cropHeight) / 2);
			maskPath.lineTo((viewWidth + cropWidth) / 2, (viewHeight - cropHeight) / 2);
			maskPath.lineTo((viewWidth - cropWidth) / 2, (viewHeight - cropHeight) / 2);
			maskPath.lineTo((viewWidth - cropWidth) / 2, (viewHeight + cropHeight) / 2);
			maskPath.lineTo(0, viewHeight);
			maskPath.close();
			
			canvas.drawPath(maskPath, paint);
			
			// Draw border
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			// White outline of the crop box, drawn with the same paint switched to stroke.
			canvas.drawRect((viewWidth - cropWidth) / 2, (viewHeight - cropHeight) / 2, (viewWidth + cropWidth) / 2, (viewHeight + cropHeight) / 2, paint);
			canvas.restore();
		}
		else if (cropMode == CROP_MODE_CIRCLE_AREA) {
			// No overlay is drawn for the circle crop area.
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index so secondary-pointer actions match their constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Each down starts a drag and records the time and point for the tap test.
			lastTapTime = System.currentTimeMillis();
			lastPoint.set(event.getX(), event.getY());
			downPoint.set(event.getX(), event.getY());
			
			mode = MODE_DRAG;
			break;
		case MotionEvent.ACTION_UP:
			long currentTime = System.currentTimeMillis();
			PointF p = new PointF(event.getX(), event.getY());
			
			// A tap is an up within 300 ms of the down that moved less than 10 dp; e.g. a finger
			// that drifted 30 px on a screen where 10 dp is 20 px does not count.
			if (lastTapTime != 0
					&& currentTime - lastTapTime < 300
					&& pointDistance(downPoint, p) < AppMethods.dipToPx(10)) {
				notifyClick();
			}
			// fall through
		case MotionEvent.ACTION_POINTER_UP:
			// A full release and a second finger lifting both end the gesture and snap the image
			// inside its bounds; moves of the remaining finger are ignored until the next down.
			mode = MODE_NORMAL;
			constrainToBounds();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				float x = event.getX();
				float y = event.getY();
				// The drag moves by the change since the previous move event, not since the down.
				translateImage(x - lastPoint.x, y - lastPoint.y);
				lastPoint.set(x, y);
			} else if (mode == MODE_PINCH_ZOOM) {
				float newDistance = eventSpacing(event);
				// Changes of 5 px or less are skipped; otherwise the scale is the ratio of
				// spacings, e.g. 200 px to 300 px zooms by 1.5 around the pinch midpoint.
				if (Math.abs(newDistance - oldDistance) > 5f) {
					float scale = newDistance / (oldDistance);
					zoomAt(scale, midPoint.x, midPoint.y);
					oldDistance = newDistance;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch starts only when the fingers are more than 10 px apart, which also keeps the
			// later division by oldDistance away from tiny values; otherwise the drag continues.
			oldDistance = eventSpacing(event);
			if (oldDistance > 10f) {
				computeMidPoint(midPoint, event);
				mode = MODE_PINCH_ZOOM;
			}
			break;
		}
		
		// The matrix is applied after every event, and returning true keeps the rest of the
		// gesture coming to this view.
		setImageMatrix(imageMatrix);
		postInvalidate();
		return true;
	}

	/**
	 * The radius is used as both box width and height, so bounds and cropping treat it as a square
	 * of that side centered in the view; onDraw draws no overlay for this mode.
	 */
	public void setCircle(float radius) {
		cropMode = CROP_MODE_CIRCLE_AREA;
		cropWidth = cropHeight = radius;
		invalidate();
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		fitImageToView();
	}
	
	public void setListener(OnClickListener listener) {
		clickListener = listener;
	}
	
	private void notifyClick() {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	/**
	 * Callback for taps detected in onTouchEvent, set through setListener.
	 */
	public interface OnClickListener {
		public void onClick(View v);
	}
}
