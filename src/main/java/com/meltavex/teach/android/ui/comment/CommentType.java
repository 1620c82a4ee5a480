/*
 * Lists the review levels. Each constant carries the string resource id of its label, except
 * UNKNOWN, which carries 0 and so has no label.
 */
package com.meltavex.teach.android.ui.comment;

import com.meltavex.teach.android.R;

public enum CommentType {
	UNKNOWN(0),
	/** 差评  */
	BAD(R.string.comment_page_comment_type_bad),
	/** 中评  */
	MEDIUM(R.string.comment_page_comment_type_medium),
	/** 好评  */
	GOOD(R.string.comment_page_comment_type_good),
	;
	
	public int value;
	
	private CommentType(int value) {
		this.value = value;
	}
}
