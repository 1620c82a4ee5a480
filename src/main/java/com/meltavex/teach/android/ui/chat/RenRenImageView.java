/*
 * Draws like an ImageView but skips drawing entirely when there is no drawable, or when a
 * BitmapDrawable's bitmap is null or recycled.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RenRenImageView extends ImageView{
    public RenRenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenRenImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas){
        Drawable drawable = getDrawable();
        if(drawable != null){
            if(drawable instanceof BitmapDrawable){
                BitmapDrawable bDrawable = (BitmapDrawable)drawable;
                // Drawing a recycled Bitmap on a Canvas throws, so the frame is left blank
                // instead.
                if(bDrawable.getBitmap() == null || bDrawable.getBitmap().isRecycled()){
                    return ;
                }
            }
            super.onDraw(canvas);
        }
    }
}
