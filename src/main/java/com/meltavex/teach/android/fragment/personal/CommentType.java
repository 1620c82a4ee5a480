/*
 * Maps comment ratings to string resource ids. UNKNOWN carries 0 instead of a resource id.
 */
package com.meltavex.teach.android.fragment.personal;

import com.meltavex.teach.android.R;

public enum CommentType {
    UNKNOWN(0), BAD(R.string.comment_type_bad), MEDIUM(R.string.comment_type_medium), GOOD(R.string.comment_type_good);

    public int stringResId;

    private CommentType(int resId) {
        stringResId = resId;
    }
}
