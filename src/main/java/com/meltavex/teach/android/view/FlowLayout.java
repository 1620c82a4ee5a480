/*
 * Arranges children left to right and wraps them into new rows when the width runs out. onMeasure
 * runs the same wrapping to size itself from the rows' widest width and summed heights. onLayout
 * rebuilds the rows into three parallel lists. It shifts each row by the layout's horizontal
 * gravity and the whole block by its vertical gravity, and places each child in its row by the
 * child's own vertical gravity. Children with MATCH_PARENT height are measured again to fill their
 * row.
 */
package com.meltavex.teach.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.teach.android.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FlowLayout extends ViewGroup {
	/**
	 * Top and start by default; where relative gravity is unsupported, left is used instead.
	 */
	private int mGravity = Gravity.TOP
			| (supportsRtlGravity() ? Gravity.START : Gravity.LEFT);

	/**
	 * rows, rowHeights and rowOffsets are cleared and refilled on each layout; index i of each
	 * describes the same row.
	 */
	private final List<List<View>> rows = new ArrayList<List<View>>();

	private final List<Integer> rowHeights = new ArrayList<Integer>();

	private final List<Integer> rowOffsets = new ArrayList<Integer>();

	private static boolean supportsRtlGravity() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FlowLayout, defStyle, 0);

		try {
			final int gravity = a.getInt(R.styleable.FlowLayout_android_gravity,
					-1);

			// Only positive values are applied, so a missing attribute (-1) or NO_GRAVITY keeps
			// the default.
			if (gravity > 0) {
				setGravity(gravity);
			}
		} finally {
			a.recycle();
		}
	}

	protected FlowLayoutParams createDefaultLayoutParams() {
		return new FlowLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs);
	}

	protected FlowLayoutParams createLayoutParamsFrom(
			ViewGroup.LayoutParams p) {
		return new FlowLayoutParams(p);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		return createLayoutParamsFrom(lp);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Params of any other type are converted through generateLayoutParams, so the casts to
		// FlowLayoutParams in measure and layout hold.
		return p instanceof FlowLayoutParams;
	}

	public int getGravity() {
		return mGravity;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
		rowHeights.clear();
		rowOffsets.clear();

		final int width = getWidth() - getPaddingLeft() - getPaddingRight();
		final int height = getHeight();
		final int paddingTop = getPaddingTop();
		int xoff = 0;
		int yoff = paddingTop;
		List<View> row = new ArrayList<View>();

		// Share of a row's unused width put before it: 0 for left, 0.5 for centre, 1 for right.
		float x_factor = 0;
		final int horizontalGravity = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		switch (horizontalGravity) {
		case Gravity.CENTER_HORIZONTAL:
			x_factor = 0.5f;
			break;
		case Gravity.RIGHT:
			x_factor = 1;
			break;
		default:
			break;
		}

		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				FlowLayoutParams fp = (FlowLayoutParams) child
						.getLayoutParams();

				final int childw = child.getMeasuredWidth() + fp.leftMargin
						+ fp.rightMargin;
				final int childh = child.getMeasuredHeight() + fp.bottomMargin
						+ fp.topMargin;
				// If the first visible child is wider than the row, an empty zero-height row is
				// recorded before it.
				if (xoff + childw > width) {
					rowHeights.add(rowHeight);
					rows.add(row);
					// For example, width 500, row width 380 and centre gravity give 0.5 × 120 =
					// 60, plus the left padding.
					rowOffsets.add((int) (x_factor * (width - xoff))
							+ getPaddingLeft());
					yoff += rowHeight;
					row = new ArrayList<View>();
					xoff = rowHeight = 0;
				}
				xoff += childw;
				rowHeight = Math.max(rowHeight, childh);

				row.add(child);
			}
		}

		// The last row is closed after the loop, so there is at least one row even with no visible
		// children.
		rowHeights.add(rowHeight);
		rows.add(row);
		rowOffsets.add((int) (x_factor * (width - xoff)) + getPaddingLeft());
		yoff += rowHeight;

		final int y_offset;
		switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.CENTER_VERTICAL:
			// With height 400 and rows ending at 300, centring pushes every row down by 50.
			y_offset = (height - yoff) / 2;
			break;
		case Gravity.BOTTOM:
			y_offset = (height - yoff);
			break;
		default:
			y_offset = 0;
			break;
		}

		final int rowcount = rows.size();
		int y = getPaddingTop();
		for (int i = 0; i < rowcount; ++i) {
			final int rh = rowHeights.get(i);
			final List<View> rowViews = rows.get(i);
			int x = rowOffsets.get(i);

			final int crh = rowViews.size();
			for (int j = 0; j < crh; ++j) {
				final View child = rowViews.get(j);

				if (child.getVisibility() != GONE) {
					FlowLayoutParams fp = (FlowLayoutParams) child.getLayoutParams();

					if (fp.height == LayoutParams.MATCH_PARENT) {
						final int h = rh - fp.topMargin - fp.bottomMargin;

						final int widthMeasureSpec;
						if (fp.width == LayoutParams.MATCH_PARENT) {
							widthMeasureSpec = MeasureSpec.makeMeasureSpec(
									xoff, MeasureSpec.EXACTLY);
						} else if (fp.width >= 0) {
							widthMeasureSpec = MeasureSpec.makeMeasureSpec(
									fp.width, MeasureSpec.EXACTLY);
						} else {
							widthMeasureSpec = MeasureSpec.makeMeasureSpec(
									xoff, MeasureSpec.AT_MOST);
						}
						final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(h,
								MeasureSpec.EXACTLY);

						child.measure(widthMeasureSpec, heightMeasureSpec);
					}

					final int childw = child.getMeasuredWidth();
					final int childh = child.getMeasuredHeight();

					int v_offset = 0;
					// The switch matches exact values only, so a combined gravity such as
					// BOTTOM|RIGHT leaves the child at the top.
					if (Gravity.isVertical(fp.gravity)) {
						switch (fp.gravity) {
						case Gravity.BOTTOM:
							v_offset = rh - childh - fp.topMargin
									- fp.bottomMargin;
							break;
						case Gravity.CENTER_VERTICAL:
						case Gravity.CENTER:
							// For example, row height 60 and a child of 40 with no margins give an
							// offset of 10.
							v_offset = (rh - childh - fp.topMargin - fp.bottomMargin) / 2;
							break;
						}
					}

					child.layout(x + fp.leftMargin, y + v_offset
							+ fp.topMargin + y_offset, x + childw
							+ fp.leftMargin, y + childh
							+ v_offset + fp.topMargin + y_offset);

					x += childw + fp.leftMargin + fp.rightMargin;
				}
			}
			y += rh;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingLeft() - getPaddingRight();
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int xoff = 0;
		int maxWidth = 0;
		int rowHeight = 0;
		int usedHeight = getPaddingTop() + getPaddingBottom();

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// The last child closes the final row, even when it is GONE, so its width and height
			// are counted.
			boolean isLastChild = (i == count - 1);
			if (child.getVisibility() == GONE) {
				if (isLastChild) {
					maxWidth = Math.max(maxWidth, xoff);
					usedHeight += rowHeight;
				}
				continue;
			}
			// The child is measured again just below with specs built from its own params; that
			// second measurement is the one used.
			measureChildWithMargins(child, widthMeasureSpec, xoff,
					heightMeasureSpec, usedHeight);

			int childWidthMeasureSpec;
			int childHeightMeasureSpec;

			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

			if (lp.width == LayoutParams.MATCH_PARENT) {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width
						- (lp.leftMargin + lp.rightMargin),
						MeasureSpec.EXACTLY);
			} else if (lp.width >= 0) {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width,
						MeasureSpec.EXACTLY);
			} else {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
						MeasureSpec.AT_MOST);
			}
			if (lp.height >= 0) {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
						lp.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			} else {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
						MeasureSpec.AT_MOST);
			}

			child.measure(childWidthMeasureSpec,
					childHeightMeasureSpec);

			final int childw = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			final int childh = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;

			// Wrapping here starts the new row with this child's size. A 200 px child after 350 of
			// 500 starts a row with xoff 200.
			if (xoff + childw > width) {
				maxWidth = Math.max(maxWidth, xoff);
				usedHeight += rowHeight;
				rowHeight = childh;
				xoff = childw;
			} else {
				rowHeight = Math.max(rowHeight, childh);
				xoff += childw;
			}

			if (isLastChild) {
				maxWidth = Math.max(maxWidth, xoff);
				usedHeight += rowHeight;
			}
		}

		final int measuredWidth = maxWidth + getPaddingLeft()
				+ getPaddingRight();
		final int measuredHeight = usedHeight;

		// An EXACTLY spec is kept as given; otherwise the size comes from the rows.
		setMeasuredDimension(
				(widthMode == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec) : measuredWidth,
				(heightMode == MeasureSpec.EXACTLY) ? height
						: measuredHeight);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setGravity(int gravity) {
		if (mGravity != gravity) {
			if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
				gravity |= supportsRtlGravity() ? Gravity.START : Gravity.LEFT;
			}

			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
				gravity |= Gravity.TOP;
			}

			mGravity = gravity;
			requestLayout();
		}
	}

	/**
	 * Extends FlowLayoutParams, so it passes checkLayoutParams. Inside FlowLayout,
	 * LayoutParams.MATCH_PARENT resolves through this class to the inherited constant.
	 */
	public static class LayoutParams extends FlowLayoutParams {
		public LayoutParams(int width, int height) { super(width, height); }
	}
}
