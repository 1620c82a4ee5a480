/*
 * Click handler for the teacher area of a row: it reports the tap, then opens that teacher's
 * detail screen through TerminalActivity.
 */
package com.meltavex.teach.android.fragment.home;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.service.ServiceProvider;

class RecommendTeacherAdapter$3 implements View.OnClickListener {
    final RecommendTeacherAdapter adapter;
    final HomeRecommendTeacherDataModel dataModel;

    RecommendTeacherAdapter$3(RecommendTeacherAdapter baseAdapter, HomeRecommendTeacherDataModel homeRecommendTeacherDataModel) {
        this.adapter = baseAdapter;
        this.dataModel = homeRecommendTeacherDataModel;
    }

    @Override
    public void onClick(View view) {
        // An empty string fills the video argument because this tap concerns the teacher, not a
        // video; the report does not hold up navigation.
        ServiceProvider.reportClick(new RecommendTeacherAdapter$3$1(this), 2, dataModel.teacherId, "");
        Bundle bundle = new Bundle();
        // The id is stored as a long under "teacher_id", the only argument handed to the detail
        // fragment.
        bundle.putLong("teacher_id", dataModel.teacherId);
        TerminalActivity.startFragment(adapter.mContext, TeacherDetailInformationFragment.class,bundle);
    }
}
