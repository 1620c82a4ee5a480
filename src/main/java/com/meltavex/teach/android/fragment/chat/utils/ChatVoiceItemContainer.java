/*
 * Layout whose width is forced from a level, scaled linearly between 20% and 40% of the screen
 * width. ChatItemView sets that level to the voice message's seconds. onMeasure applies the
 * computed width as an exact measure spec.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.utils.AppInfo;

/**
 * 聊天条的长度(音频判断)
 *
 */
public class ChatVoiceItemContainer extends RelativeLayout {

    private static double maxWidth = AppInfo.screenWidth * 0.4;
    private static double minWidth = AppInfo.screenWidth * 0.2;
    private int level = 2;

    public ChatVoiceItemContainer(Context context) {
        super(context);
    }

    public ChatVoiceItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int computeWidth() {
        int width = 0;
        // A screen width under 10 is treated as not yet known, so it is read from the display
        // metrics and both bounds are recomputed.
        if(AppInfo.screenWidth < 10){
        	AppInfo.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        	maxWidth = AppInfo.screenWidth * 0.4;
        	minWidth = AppInfo.screenWidth * 0.2;
        }
        
        if(level < 1){
        	width = (int) minWidth;
        }
        else if(level >= 1 && level <= 60){
        	// Example: a 1000 px screen gives bounds of 200 and 400, and level 30 gives 200 + 200
        	// * 30 / 60 = 300. Levels above 60 stay at 400.
        	width = (int) (minWidth + (maxWidth - minWidth) * level / 60);
        }
        else{
        	width = (int) maxWidth;      
        }
        return width;
    }
    
    public void setLevel(int level){
    	// Levels below 2 are raised to 2; for example, 0 gives the same width as 2.
    	this.level = Math.max(level, 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = computeWidth();
        widthMeasureSpec = MeasureSpec
                .makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
