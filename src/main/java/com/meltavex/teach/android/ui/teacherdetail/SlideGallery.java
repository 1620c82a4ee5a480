/*
 * Gallery that shrinks each child by how far its centre sits from the gallery's centre. drawChild
 * gets an offset in [-1, 1] from getNormalizedOffset and scales the canvas by 1 minus a quarter of
 * its size, down to 0.75 at the edges. Children left of centre shrink about their right edge and
 * those to the right about their left edge, both at half the gallery's height.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;

public class SlideGallery extends Gallery {

    public SlideGallery(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }

    public SlideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    public SlideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    // Offset of the child's centre from the gallery's centre, clamped to [-1, 1].
    protected float getNormalizedOffset(View child) {
        // With a content centre of 300 and a child centre of 450, the offset is 150 / 300 = 0.5;
        // adding 0.0f makes the division float.
        int coverFlowCenter = getCenterOfCoverflow();
        return Math.max(Math.min((getCenterOfView(child) - coverFlowCenter)
                / (coverFlowCenter + 0.0f), 1.0f), -1.0f);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean needInvalidate = false;
        float normalized = getNormalizedOffset(child);

        int saveCount = 0;
        // Restoring to this count afterwards keeps one child's scale from carrying over to the
        // next child.
        saveCount = canvas.save(Canvas.ALL_SAVE_FLAG);
        if (normalized < 0) {
            canvas.scale(1 - ((Math.abs(normalized) / 4)),
                    1 - (Math.abs(normalized) / 4), child.getRight(),
                    getHeight() / 2);
        } else {
            // At offset 0.5 both axes scale by 1 - 0.5 / 4 = 0.875.
            canvas.scale(1 - (normalized / 4), 1 - (normalized / 4),
                    child.getLeft(), getHeight() / 2);
        }

        // Below API 11 the child is drawn from its drawing cache when available.
        if (Build.VERSION.SDK_INT >= 11) {
            needInvalidate = super.drawChild(canvas, child, drawingTime);
        } else {
            if (!child.isDrawingCacheEnabled()) {
                child.setDrawingCacheEnabled(true);
            }
            // The cached bitmap is drawn at the child's position under the scaled canvas; when
            // there is no cache, the normal drawing path is used.
            final Bitmap b = child.getDrawingCache();
            if (null != b) {
                canvas.drawBitmap(b, child.getLeft(), child.getTop(),
                        new Paint());
            } else {
                needInvalidate = super.drawChild(canvas, child, drawingTime);
            }
        }

        canvas.restoreToCount(saveCount);
        return needInvalidate;
    }

    /**
     * A width of 600 with padding 20 and 40 gives (540 >> 1) + 20 = 290.
     */
    protected int getCenterOfCoverflow() {
        return ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1)
                + getPaddingLeft();
    }

    protected int getCenterOfView(View view) {
        return view.getLeft() + (view.getWidth() >> 1);
    }
}
