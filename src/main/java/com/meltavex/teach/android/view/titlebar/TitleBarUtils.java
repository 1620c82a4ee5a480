package com.meltavex.teach.android.view.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

public class TitleBarUtils {
	
	/**
	 * Wrap width, full height, vertically centered, with a 5dp margin on both sides; used for the
	 * title text.
	 */
	public static LinearLayout.LayoutParams createCenteredParams(Context context){
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT
        );

        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin= Methods.dpToPx(context,5.0F);
        lp.rightMargin= Methods.dpToPx(context,5.0F);
        
        return lp;
	}
	
	 /**
	  * Same as the centered params but with only a 5dp left margin.
	  */
	 public static LinearLayout.LayoutParams createLeftMarginParams(Context context){

	        LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.WRAP_CONTENT,
	                LinearLayout.LayoutParams.FILL_PARENT
	        );

	        lp.gravity = Gravity.CENTER_VERTICAL;
	        lp.leftMargin= Methods.dpToPx(context,5.0F);
	        return lp;

	    }

	 /**
	  * Same as the centered params but with only a 5dp right margin, for items on the right side
	  * of the bar.
	  */
	 public static LinearLayout.LayoutParams createRightMarginParams(Context context) {

	        LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.WRAP_CONTENT,
	                LinearLayout.LayoutParams.FILL_PARENT
	        );
	        lp.gravity = Gravity.CENTER_VERTICAL;
	        lp.rightMargin= Methods.dpToPx(context,5.0F);
	        return lp;
	    }

	 public static ImageView createIconView(Context context) {
	        ImageView iv =createImageView(context);
	        iv.setImageDrawable(context.getResources().getDrawable(R.drawable.top_icon));
	        return iv;
	    }

	 /**
	  * The width comes from navi_bar_button_width, replacing the WRAP_CONTENT given to the
	  * constructor. ScaleType CENTER centers the icon without scaling it.
	  */
	 public static ImageView createImageView(Context context) {
	        ImageView iv = new ImageView(context);
	        iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_press));
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
	        lp.gravity=Gravity.CENTER;
	        lp.width=context.getResources().getDimensionPixelSize(R.dimen.navi_bar_button_width);
	        iv.setScaleType(ImageView.ScaleType.CENTER);
	        iv.setLayoutParams(lp);
	        return iv;
	    }
	 
	 public static TextView createTitleTextView(Context context) {
	        TextView tv = new TextView(context);
	        tv.setSingleLine();
	        tv.setEllipsize(TextUtils.TruncateAt.END);
	        Resources res = context.getResources();
	        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
	        // second time.
	        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.teach_title_bar_text_size));
	        tv.setTextColor(res.getColor(R.color.bg_4));
	        tv.setGravity(Gravity.CENTER);
	        tv.setLayoutParams(createCenteredParams(context));
	        return tv;
	    }
	 
	 public static ImageView createIconViewWithResource(Context context,int resourceId) {
	        ImageView iv =createImageView(context);
	        iv.setImageDrawable(context.getResources().getDrawable(resourceId));
	        return iv;
	    }
	 
	 public static TextView createTextButton(Context context, String text) {
	        TextView tv = new TextView(context);
	        tv.setSingleLine();
	        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.title_textbtn_bg));
	        // Text of four or more chars gets the very small size; null or shorter text gets the
	        // small size.
	        if (text!=null&& text.length()>=4) {
	        	  tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
	                      context.getResources().getDimension(R.dimen.title_text_button_text_size_very_small));
			}else {
				 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
	                      context.getResources().getDimension(R.dimen.title_text_button_text_size_small));
			}
	      
	        tv.setGravity(Gravity.CENTER);
	        tv.setTextColor(context.getResources().getColorStateList(R.color.title_bar_text_btn_color));

	        // Clickable so touches drive the pressed states of the background and the text color
	        // list.
	        tv.setClickable(true);

	        // Right margin only, with 10dp of horizontal padding inside the background.
	        tv.setLayoutParams(createRightMarginParams(context));
	        int padding = Methods.dpToPx(context, 10.0F);
	        tv.setPadding(padding, 0, padding, 0);
	        tv.setText(text);
	        return tv;
	    }

	 /**
	  * Mirrors createTextButton for the left side: left margin and the same size rule, but not set
	  * clickable.
	  */
	 public static TextView createLeftTextView(Context context, String text) {
	        TextView tv = new TextView(context);
	        tv.setSingleLine();
	        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.title_textbtn_bg));
	        if (text!=null&& text.length()>=4) {
	        	  tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
	                      context.getResources().getDimension(R.dimen.title_text_button_text_size_very_small));
			}else {
				 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
	                      context.getResources().getDimension(R.dimen.title_text_button_text_size_small));
			}
	        tv.setGravity(Gravity.CENTER);

	        tv.setTextColor(context.getResources().getColorStateList(R.color.title_bar_text_btn_color));

	        tv.setLayoutParams(createLeftMarginParams(context));
	        int padding = Methods.dpToPx(context, 10.0F);
	        tv.setPadding(padding, 0, padding, 0);
	        tv.setText(text);
	        return tv;

	    }
	 
}
