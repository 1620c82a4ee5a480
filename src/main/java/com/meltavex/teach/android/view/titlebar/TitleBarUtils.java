/*
 * Builds the views that screens put into the TitleBar containers: a back icon, image buttons, a
 * single-line title and text buttons for either side. Each image button comes from
 * createImageView, which sets the pressed background and a fixed width. Each text view takes
 * LinearLayout params from one of the three margin builders, which turn dp into pixels through dp.
 * The runs of one-line methods near the end are extra names, each forwarding to createBackView,
 * createTitleTextView, createTextButton or createIconViewWithResource with the same arguments, or
 * with null text where none is given. No state is kept, and each call returns a new view.
 */
package com.meltavex.teach.android.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;

/**
 * Has no fields. Its methods need the Context for resources and density, and createBackView also
 * needs it to go back.
 */
public class TitleBarUtils {
	
	/**
	 * Wrap width, full height, vertically centered, with a 5dp margin on both sides; used for the
	 * title text.
	 */
	public static LinearLayout.LayoutParams createCenteredParams(Context context){
		// FILL_PARENT height makes the view as tall as its container, which TitleBar measures at
		// exactly its height field.
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT
        );

        lp.gravity = Gravity.CENTER_VERTICAL;
        // dp rounds to the nearest pixel. At density 3.0, 5dp gives (int)(15 + 0.5) = 15 px; at
        // 1.5 it gives (int)(7.5 + 0.5) = 8 px.
        lp.leftMargin= dp(context,5.0F);
        lp.rightMargin= dp(context,5.0F);
        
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
	        lp.leftMargin= dp(context,5.0F);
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
	        lp.rightMargin= dp(context,5.0F);
	        return lp;
	    }

	 /**
	  * Goes through the shared image-button setup, so the icon already has the pressed background
	  * and button width before top_icon is set as its image.
	  */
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
	        // The press drawable is the background, so it covers the whole button while the image
	        // sits centered over it.
	        iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.titlebar_press));
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
	        lp.gravity=Gravity.CENTER;
	        // getDimensionPixelSize gives whole pixels, so every image button built here has the
	        // same integer width.
	        lp.width=context.getResources().getDimensionPixelSize(R.dimen.navi_bar_button_width);
	        iv.setScaleType(ImageView.ScaleType.CENTER);
	        iv.setLayoutParams(lp);
	        return iv;
	    }
	 
	 public static TextView createTitleTextView(Context context) {
	        TextView tv = new TextView(context);
	        // With one line and an end ellipsis, a title longer than the room it gets is cut with
	        // "…" instead of wrapping.
	        tv.setSingleLine();
	        tv.setEllipsize(TextUtils.TruncateAt.END);
	        Resources res = context.getResources();
	        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
	        // second time.
	        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.teach_title_bar_text_size));
	        // getColor gives one fixed color, unlike the text buttons, whose color state list
	        // changes when pressed.
	        tv.setTextColor(res.getColor(R.color.bg_4));
	        tv.setGravity(Gravity.CENTER);
	        // The 5dp on both sides keeps the text off the edges of the middle container.
	        tv.setLayoutParams(createCenteredParams(context));
	        return tv;
	    }
	 
	 public static ImageView createIconViewWithResource(Context context,int resourceId) {
	        // Same setup as createIconView; only the drawable comes from the caller's resource id.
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
	        // At density 2.0, 10dp is (int)(20 + 0.5) = 20 px on each side.
	        int padding = dp(context, 10.0F);
	        tv.setPadding(padding, 0, padding, 0);
	        // Null text, as the one-argument createTextView and createRightTextView pass, fails
	        // the length check above and so gets the small size.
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
	        // Same size rule as the right button: "Back" has four chars and gets the very small
	        // size, while "OK" gets the small size.
	        if (text!=null&& text.length()>=4) {
	        	  tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
	                      context.getResources().getDimension(R.dimen.title_text_button_text_size_very_small));
			}else {
				 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
	                      context.getResources().getDimension(R.dimen.title_text_button_text_size_small));
			}
	        tv.setGravity(Gravity.CENTER);

	        tv.setTextColor(context.getResources().getColorStateList(R.color.title_bar_text_btn_color));

	        // The margin sits only on the left, the side nearest the bar's left edge.
	        tv.setLayoutParams(createLeftMarginParams(context));
	        int padding = dp(context, 10.0F);
	        tv.setPadding(padding, 0, padding, 0);
	        tv.setText(text);
	        return tv;

	    }
	 
	/** The back icon; a tap goes back as the system back key does (pops a fragment or finishes). */
	public static ImageView createBackView(final Context context) {
		// createIconView supplies the image, the pressed background and the width, so only the
		// click handling is added here.
		ImageView iv = createIconView(context);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap does nothing when the captured context is not an Activity, for example
				// an application context.
				if (context instanceof Activity) ((Activity) context).onBackPressed();
			}
		});
		return iv;
	}

	/**
	 * Each alias builds a new back view with its own click listener, so two calls never share one
	 * view.
	 */
	public static ImageView createBackButton(Context context) { return createBackView(context); }
	public static ImageView getBackButton(Context context) { return createBackView(context); }
	public static ImageView createBackImageView(Context context) { return createBackView(context); }
	public static ImageView getLeftBackView(Context context) { return createBackView(context); }
	public static ImageView getBackView(Context context) { return createBackView(context); }
	public static ImageView createLeftBackView(Context context) { return createBackView(context); }
	public static ImageView createBackImage(Context context) { return createBackView(context); }
	public static ImageView createBackIcon(Context context) { return createBackView(context); }
	public static ImageView createBackIconView(Context context) { return createBackView(context); }
	public static ImageView getLeftImageView(Context context) { return createBackView(context); }
	public static ImageView getBackImageView(Context context) { return createBackView(context); }
	public static ImageView getBackIcon(Context context) { return createBackView(context); }

	/**
	 * Each alias returns a new title view with the same single-line, ellipsized setup.
	 */
	public static TextView createTitleView(Context context) { return createTitleTextView(context); }
	public static TextView createTitleText(Context context) { return createTitleTextView(context); }
	public static TextView getTitleView(Context context) { return createTitleTextView(context); }
	public static TextView getTitleTextView(Context context) { return createTitleTextView(context); }
	public static TextView getTitleText(Context context) { return createTitleTextView(context); }

	/**
	 * Without a text argument the button starts empty and takes the small text size.
	 */
	public static TextView createTextView(Context context) { return createTextButton(context, null); }
	public static TextView createTextView(Context context, String text) { return createTextButton(context, text); }
	public static TextView createRightTextView(Context context) { return createTextButton(context, null); }
	public static TextView createRightTextView(Context context, String text) { return createTextButton(context, text); }
	public static TextView getRightTextView(Context context, String text) { return createTextButton(context, text); }
	public static TextView getRightTextButton(Context context, String text) { return createTextButton(context, text); }
	public static TextView createRightTextButton(Context context, String text) { return createTextButton(context, text); }

	/**
	 * Overloads createImageView by the int argument. The one-argument version returns a bare
	 * button with no image set.
	 */
	public static ImageView createImageView(Context context, int resourceId) { return createIconViewWithResource(context, resourceId); }
	public static ImageView createImageButton(Context context, int resourceId) { return createIconViewWithResource(context, resourceId); }
	public static ImageView getRightImageView(Context context, int resourceId) { return createIconViewWithResource(context, resourceId); }
	public static ImageView getImageButton(Context context, int resourceId) { return createIconViewWithResource(context, resourceId); }

	/**
	 * Rounds to the nearest pixel for positive values: 10dp at density 2.625 gives 26.25 + 0.5 =
	 * 26.75, which the cast truncates to 26.
	 */
	static int dp(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
