/*
 * Click handler for a row's play icon, bound to one teacher's data model when the row is bound.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;

class RecommendTeacherAdapter$2 implements View.OnClickListener {
    final RecommendTeacherAdapter adapter;
    final HomeRecommendTeacherDataModel dataModel;

    RecommendTeacherAdapter$2(RecommendTeacherAdapter baseAdapter, HomeRecommendTeacherDataModel homeRecommendTeacherDataModel) {
        this.adapter = baseAdapter;
        this.dataModel = homeRecommendTeacherDataModel;
    }

    @Override
    public void onClick(View view) {
        // Playback starts on the next line without waiting for this report's response, and the
        // response callback does nothing with it.
        ServiceProvider.reportClick(new RecommendTeacherAdapter$2$1(this), 3, dataModel.teacherId, dataModel.letvVideoUnique);
        // The title given to the player joins type and name with a colon, e.g. videoType "Demo"
        // and videoName "Intro" give "Demo:Intro".
        LetvVideoPlayUtils.playVideo(adapter.mContext, dataModel.letvVideoUnique,
                dataModel.videoType + ":" + dataModel.videoName);
    }
}
