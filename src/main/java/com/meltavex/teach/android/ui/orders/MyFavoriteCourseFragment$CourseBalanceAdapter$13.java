/*
 * Click handler that opens a course ordering screen chosen by the course's isNew flag, filling a
 * bundle with the teacher, course and model details that screen reads.
 */
package com.meltavex.teach.android.ui.orders;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.session.NewOrderCourseFragment;
import com.meltavex.teach.android.ui.session.OrderCourseFragment;

class MyFavoriteCourseFragment$CourseBalanceAdapter$13 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$13(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    // isNew 1 opens NewOrderCourseFragment with the fuller set, including course and model names,
    // the remaining package time as extraDuration and the package id as purchase_id.
    if (course.isNew == 1) {
      bundle.putLong("teacher_id", course.teacherId);
      bundle.putString("teacher_head", course.teacherHeadUrl);
      bundle.putString("teacher_name", course.teacherName);
      // course_id is stored as an int in both branches, so the receiving screen must read it with
      // getInt.
      bundle.putInt("course_id", (int) course.courseId);
      bundle.putString("course_name", course.courseName);
      bundle.putInt("model_id", course.teachModelId);
      bundle.putString("model_name", course.teachModel);
      bundle.putInt("extraDuration", course.packageRemainTime);
      bundle.putLong("purchase_id", course.coursePackageId);
      TerminalActivity.start(adapter.fragment.getActivity(), NewOrderCourseFragment.class, bundle);
    } else if (course.isNew == 0) {
      bundle.putLong("teacher_id", course.teacherId);
      bundle.putString("teacher_name", course.teacherName);
      bundle.putString("teacher_head", course.teacherHeadUrl);
      bundle.putInt("model_id", course.teachModelId);
      bundle.putInt("course_id", (int) course.courseId);
      TerminalActivity.start(adapter.fragment.getActivity(), OrderCourseFragment.class, bundle);
    }
  }
}
