/*
 * Fills and clears the seven view fields of a message row holder. inject finds each view by its
 * resource id in the given source through ButterKnife's Finder and casts it to the field's type;
 * reset nulls the same fields.
 */
package com.meltavex.teach.android.fragment.message;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.SwipeLayout;

public class MessageAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails, naming the quoted field, when an id is absent from the row layout. A
     * view of another class makes the cast throw ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, MessageAdapter$ViewHolder holder, Object obj) {
        holder.mDeleteIv = (ImageView) finder.findRequiredView(obj, R.id.delete_iv, "field 'mDeleteIv'");
        holder.mSwipeBtnLl = (LinearLayout) finder.findRequiredView(obj, R.id.swipe_btn_ll, "field 'mSwipeBtnLl'");
        holder.mHeadImgRiv = (RoundedImageView) finder.findRequiredView(obj, R.id.head_img_riv, "field 'mHeadImgRiv'");
        holder.mMessageTv = (TextView) finder.findRequiredView(obj, R.id.message_tv, "field 'mMessageTv'");
        holder.mTimeTv = (TextView) finder.findRequiredView(obj, R.id.time_tv, "field 'mTimeTv'");
        holder.mSwipeLl = (SwipeLayout) finder.findRequiredView(obj, R.id.swipe_ll, "field 'mSwipeLl'");
        holder.mContentFl = (FrameLayout) finder.findRequiredView(obj, R.id.content_fl, "field 'mContentFl'");
    }

    public static void reset(MessageAdapter$ViewHolder holder) {
        holder.mDeleteIv = null;
        holder.mSwipeBtnLl = null;
        holder.mHeadImgRiv = null;
        holder.mMessageTv = null;
        holder.mTimeTv = null;
        holder.mSwipeLl = null;
        holder.mContentFl = null;
    }
}
