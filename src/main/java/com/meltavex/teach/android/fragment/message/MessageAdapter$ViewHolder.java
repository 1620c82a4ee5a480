/*
 * Keeps references to the views of one message row so the adapter can bind data without repeated
 * lookups. The constructor has ButterKnife fill every annotated field from the given row view. The
 * adapter creates one holder per row view and stores it in that view's tag.
 */
package com.meltavex.teach.android.fragment.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.SwipeLayout;

class MessageAdapter$ViewHolder {
    @InjectView(R.id.content_fl)
    FrameLayout mContentFl;
    @InjectView(R.id.delete_iv)
    ImageView mDeleteIv;
    @InjectView(R.id.head_img_riv)
    RoundedImageView mHeadImgRiv;
    @InjectView(R.id.message_tv)
    TextView mMessageTv;
    @InjectView(R.id.swipe_btn_ll)
    LinearLayout mSwipeBtnLl;
    @InjectView(R.id.swipe_ll)
    SwipeLayout mSwipeLl;
    @InjectView(R.id.time_tv)
    TextView mTimeTv;

    MessageAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
