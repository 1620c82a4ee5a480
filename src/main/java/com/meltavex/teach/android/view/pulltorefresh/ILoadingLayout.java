package com.meltavex.teach.android.view.pulltorefresh;

import android.graphics.drawable.Drawable;

/**
 * Text and drawable for a loading layout. The pull, release and refreshing labels belong to the
 * stages of one pull.
 */
public interface ILoadingLayout {

	/**
	 * Set the label showing when the Layout was last updated.
	 * 
	 * @param label
	 *            - Label to display
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Change the Drawable displayed.
	 * 
	 * @param drawable
	 *            to be displayed
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Set the label to display when pulling the Layout.
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the label to display when refreshing the Layout
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the label to display when the pull event has finished, and the Layout
	 * can be refreshed
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

}
