/*
 * Caches the views of one course row, so the adapter looks them up once per inflated row instead
 * of on every bind.
 */
package com.meltavex.teach.android.fragment.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class OrganizationAllCourseAdapter$ViewHolder {
        @InjectView(R.id.class_lesson_label_img)
        ImageView classLessonLabelImg;
        @InjectView(R.id.teach_course)
        TextView teachCourse;
        @InjectView(R.id.course_package_price)
        TextView coursePackagePrice;
        @InjectView(R.id.teach_teacher)
        TextView teachTeacher;
        @InjectView(R.id.teach_address)
        TextView teachAddress;
        @InjectView(R.id.btn_detail)
        TextView btnDetail;
        @InjectView(R.id.teach_address_text)
        TextView teachAddressText;
        @InjectView(R.id.teacher_ll)
        LinearLayout teacherLl;

        /**
         * Fills the annotated fields from `view` at construction, so every field is set before the
         * adapter binds data.
         */
        OrganizationAllCourseAdapter$ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
