/*
 * Handles taps on the teacher video grid. The last cell opens TeacherVideoFragment in a
 * TerminalActivity with the teacher id and, when info is present, the teacher's name, avatar URL
 * and video list. Any other cell plays that video through LetvVideoPlayUtils.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;

class TeacherBaseInformationFragment$1 implements AdapterView.OnItemClickListener {
	final TeacherBaseInformationFragment ownerFragment;

	TeacherBaseInformationFragment$1(TeacherBaseInformationFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 最后一个view是查看更多按钮
		if (position == ownerFragment.videoAdapter.getCount() - 1) {
			Bundle bundle = new Bundle();
			bundle.putLong("teacher_id", ownerFragment.teacherId);
			// The id is always passed, but the name, avatar URL and videos are added only when
			// teacherInfo is non-null.
			if (ownerFragment.teacherInfo != null) {
				bundle.putString("teacher_name", ownerFragment.teacherInfo.name);
				bundle.putString("teacher_head_url", ownerFragment.teacherInfo.headUrl);
				bundle.putSerializable("teacher_videos", ownerFragment.teacherInfo.teacherVideos);
			}
			TerminalActivity.start(ownerFragment.getActivity(), TeacherVideoFragment.class, bundle);
			return;
		}
		// Playback needs teacherInfo. The player title joins videoType and videoName with a colon,
		// so a type "Lesson" and a name "Scales" give "Lesson:Scales".
		if (ownerFragment.teacherInfo != null) {
			VideoItem video = ownerFragment.videoAdapter.getVideo(position);
			LetvVideoPlayUtils.play(
					ownerFragment.getActivity(),
					video.letvUnique,
					video.videoType + ":" + video.videoName);
		}
	}
}
