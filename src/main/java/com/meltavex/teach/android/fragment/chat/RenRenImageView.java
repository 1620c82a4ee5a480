/*
 * ImageView that skips drawing when it has no drawable, or when its drawable is a BitmapDrawable
 * whose bitmap is null or already recycled. Drawing a recycled bitmap makes Android's Canvas
 * throw, so these rows render nothing instead of crashing. Drawables of other kinds are drawn as
 * usual.
 */
package com.meltavex.teach.android.fragment.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RenRenImageView extends ImageView {
    public RenRenImageView(Context context) {
        super(context);
    }

    public RenRenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        if(drawable != null) {
            if(drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // Both checks are needed: a BitmapDrawable can hold no bitmap, or one already
                // recycled by other code.
                if(bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
                    super.onDraw(canvas);
                }
            } else {
                super.onDraw(canvas);
            }

        }
    }
}
