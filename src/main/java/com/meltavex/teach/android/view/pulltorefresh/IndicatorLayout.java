/*
 * A small overlay holding an arrow image that slides in or out and flips 180 degrees. The
 * constructor picks the slide animations and background from PullToRefreshBase.Mode. show() and
 * hide() start those slides, and this class, registered as their listener, sets visibility when
 * they start and end. rotateUp and rotateDown animate only the arrow, not the whole layout.
 */
package com.meltavex.teach.android.view.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.teach.android.R;

@SuppressLint("ViewConstructor")
public class IndicatorLayout extends FrameLayout implements
		Animation.AnimationListener {

	private ImageView arrowImage;

	private Animation inAnimation;
	private Animation outAnimation;
	private final Animation rotateUpAnim;
	private final Animation rotateDownAnim;

	public IndicatorLayout(Context context,
			PullToRefreshBase.Mode mode) {
		super(context);
		arrowImage = new ImageView(context);
		Drawable imageDrawable = new ColorDrawable(0);
		arrowImage.setImageDrawable(imageDrawable);

		int padding = getResources().getDimensionPixelSize(
				R.dimen.indicator_internal_padding);
		arrowImage.setPadding(padding, padding, padding, padding);

		addView(arrowImage);

		int inFromYDelta;
		int outFromYDelta;
		// PULL_FROM_END gets bottom slides, the up background and a 180 degree matrix rotation of
		// the arrow. Every other mode takes the top slides and keeps the default look.
		switch (mode) {
		case PULL_FROM_END:
			inFromYDelta = R.anim.slide_in_from_bottom;
			outFromYDelta = R.anim.slide_out_to_bottom;
			this.setBackgroundResource(R.drawable.refresh_indicator_up_bg);
			arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			matrix.setRotate(180,
					imageDrawable.getIntrinsicWidth() / 2.0f,
					imageDrawable.getIntrinsicHeight() / 2.0f);
			arrowImage.setImageMatrix(matrix);
			break;
		case PULL_FROM_START:
		default:
			inFromYDelta = R.anim.slide_in_from_top;
			outFromYDelta = R.anim.slide_out_to_top;
			break;
		}

		inAnimation = AnimationUtils.loadAnimation(
				context, inFromYDelta);
		inAnimation.setAnimationListener(this);

		outAnimation = AnimationUtils.loadAnimation(
				context, outFromYDelta);
		outAnimation.setAnimationListener(this);

		final LinearInterpolator interpolator = new LinearInterpolator();
		// Both flips pivot on the arrow's centre, run linearly for 150ms and keep their end angle
		// through fillAfter. The arrow therefore stays flipped until the opposite flip or a
		// clearAnimation runs.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnim.setInterpolator(interpolator);
		rotateUpAnim.setDuration(150);
		rotateUpAnim.setFillAfter(true);

		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnim.setInterpolator(interpolator);
		rotateDownAnim.setDuration(150);
		rotateDownAnim.setFillAfter(true);

	}

	public void hide() {
		startAnimation(outAnimation);
	}

	public final boolean isVisible() {
		// While a slide is running, the layout counts as visible only if that slide is the
		// slide-in, so a layout partway through sliding out already reads as hidden. With no
		// animation, the view's visibility decides.
		Animation currentAnim = getAnimation();
		if (null != currentAnim) {
			return inAnimation == currentAnim;
		}
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == outAnimation) {
			// Dropping the arrow's kept flip means the next show starts with the arrow unrotated.
			arrowImage.clearAnimation();
			setVisibility(View.GONE);
		} else if (animation == inAnimation) {
			setVisibility(View.VISIBLE);
		}

		// Clearing the finished slide leaves getAnimation() null, so isVisible falls back to the
		// plain visibility check.
		clearAnimation();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Only here to implement the AnimationListener interface
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Both slides make the layout visible when they start, so the slide-out is drawn before
		// its end sets GONE.
		setVisibility(View.VISIBLE);
	}

	public void rotateUp() {
		arrowImage.startAnimation(rotateUpAnim);
	}

	public void rotateDown() {
		arrowImage.startAnimation(rotateDownAnim);
	}

	public void show() {
		// Resets any kept flip on the arrow before sliding in.
		arrowImage.clearAnimation();
		startAnimation(inAnimation);
	}
}
