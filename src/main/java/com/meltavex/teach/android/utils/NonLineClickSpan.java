/*
 * A clickable text span that draws its text in the given color with the default underline turned
 * off; clicking it does nothing.
 */
package com.meltavex.teach.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NonLineClickSpan extends ClickableSpan
{
    private int color;

    public NonLineClickSpan(int color)
    {
        this.color = color;
    }

    public void onClick(View view)
    {
    	
    }

    /**
     * Overriding this replaces ClickableSpan's link color and underline with the stored color and
     * no underline.
     */
    public void updateDrawState(TextPaint textPaint)
    {
        textPaint.setColor(this.color);
        textPaint.setUnderlineText(false);
    }
}
