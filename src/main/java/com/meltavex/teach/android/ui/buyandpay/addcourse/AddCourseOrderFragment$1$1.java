/*
 * Runs on the UI thread after a course has been added as a favorite. It fills the fragment's own
 * argument Bundle with the chosen course, tutor model and package details plus the favorite id,
 * then opens ConfirmOrderFragment in TerminalActivity. It writes into the Bundle returned by
 * getArguments, so these entries sit beside the ones the fragment was started with.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.os.Bundle;

import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.utils.Methods;

class AddCourseOrderFragment$1$1 implements Runnable
{
    AddCourseOrderFragment$1$1(AddCourseOrderFragment$1 callback, long favoriteId)
    {
        this.callback = callback;
        this.favoriteId = favoriteId;
    }

    @Override
    public void run()
    {
        Bundle arguments = this.callback.fragment.getArguments();
        arguments.putLong("favorite_id", this.favoriteId);
        arguments.putInt("course_id", this.callback.course.courseId);
        arguments.putString("course_name", this.callback.course.courseName);
        arguments.putInt("model_id", this.callback.model.modelId);
        arguments.putString("tutor_way", this.callback.model.modelName);
        arguments.putInt("course_price", this.callback.model.price);
        arguments.putString("course_name", this.callback.course.courseName);
        // The total is unit price times length times the discount multiplier; for example 100 × 10
        // × 0.8 gives 800.0.
        arguments.putDouble("course_cost", this.callback.coursePackage.price * this.callback.coursePackage.timeLong * this.callback.coursePackage.discount);
        // Same quantity rule as the request: a negative package id means the length itself is the
        // quantity, so id -1 with length 12 gives 12, while any other package counts as 1.
        arguments.putInt("amount", (this.callback.coursePackage.packageId < 0) ? this.callback.coursePackage.timeLong : 1);
        arguments.putString("course_package_name", this.callback.coursePackage.packageName);
        arguments.putInt("course_package_id", this.callback.coursePackage.packageId);
        // Turns the multiplier into a ten-based figure: 1.0 becomes 10 directly, while 0.85
        // becomes the float parsed from Methods.formatDecimal applied to 8.5.
        arguments.putFloat("discount", (this.callback.coursePackage.discount == 1.0f) ? 10.0f : Float.valueOf(Methods.formatDecimal(this.callback.coursePackage.discount * 10.0f)).floatValue());
        arguments.putInt("course_time_long", this.callback.coursePackage.timeLong);
        arguments.putSerializable("class_type", ClassTypeEnum.NORMAL_CLASS);
        arguments.putInt("is_act_course", this.callback.coursePackage.actCourse);
        TerminalActivity.start(this.callback.fragment.getActivity(), ConfirmOrderFragment.class, arguments);
    }

    final AddCourseOrderFragment$1 callback;
    final long favoriteId;
}
