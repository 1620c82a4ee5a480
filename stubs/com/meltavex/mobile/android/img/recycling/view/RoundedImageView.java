/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.img.recycling.view.RoundedImageView):
 * a recycling image view drawn with rounded corners of half its shorter side, so a square view
 * (the head pictures) shows a circle.
 */
package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;

public class RoundedImageView extends AutoAttachRecyclingImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadRoundedImage(String uri, LoadOptions options, BaseImageLoadingListener listener) {
        loadImage(uri, options, listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        float radius = Math.min(width, height) / 2f;
        bounds.set(0, 0, width, height);
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
