/*
 * Holds one teacher row's views, found once by ButterKnife.inject in the constructor. The adapter
 * keeps the holder in the row view's tag, so fillValues reads fields instead of searching the view
 * tree on every bind.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

class TeacherManagerFragment$ViewHolder {
        @InjectView(R.id.item_app_widget_teacher_delete)
        ImageView mDelete;
        @InjectView(R.id.personal_teacher_item_head_img)
        RoundedImageView mPersonalTeacherItemHeadImg;
        @InjectView(R.id.personal_teacher_item_name)
        TextView mPersonalTeacherItemName;
        @InjectView(R.id.personal_teacher_item_school)
        TextView mPersonalTeacherItemSchool;
        @InjectView(R.id.personal_teacher_item_description)
        TextView mPersonalTeacherItemDescription;
        @InjectView(R.id.teacher_basic_info_layout)
        FrameLayout mTeacherBasicInfoLayout;
        /**
         * This field is bound to the bottom_wrapper id, the area whose click handler has an empty
         * body.
         */
        @InjectView(R.id.bottom_wrapper)
        LinearLayout mSwipeBtnLayout;
        @InjectView(R.id.teacher_item_buy)
        Button mBuyCourse;
        @InjectView(R.id.teacher_item_comment)
        Button mComment;

        /**
         * The constructor binds immediately, so a holder is usable as soon as it exists.
         */
        TeacherManagerFragment$ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
