/*
 * Handles taps in the teacher video grid. The adapter's last cell opens the full video page for
 * this teacher, and any other cell plays the video at that position.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;

class TeacherBaseInformationFragment$1
  implements AdapterView.OnItemClickListener
{
  final TeacherBaseInformationFragment fragment;

  TeacherBaseInformationFragment$1(TeacherBaseInformationFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // The last position is chosen by the adapter's count, so with a count of 4, position 3 opens
    // the video page and positions 0 to 2 play a video.
    if (position == fragment.videoAdapter.getCount() - 1)
    {
      Bundle bundle = new Bundle();
      bundle.putLong("teacher_id", fragment.teacherId);
      // The teacher id is always passed on, but the name, head image URL and video list are added
      // only when baseInfo exists.
      if (fragment.baseInfo != null)
      {
        bundle.putString("teacher_name", fragment.baseInfo.name);
        bundle.putString("teacher_head_url", fragment.baseInfo.headUrl);
        bundle.putSerializable("teacher_videos", fragment.baseInfo.videos);
      }
      TerminalActivity.startFragment(fragment.getActivity(), TeacherVideoFragment.class, bundle);
    }
    else if (fragment.baseInfo != null)
    {
      VideoItem item = fragment.videoAdapter.getVideo(position);
      // The play id joins the item's two fields with a colon, so values "a" and "b" give "a:b".
      LetvVideoPlayUtils.playVideo(fragment.getActivity(), item.title, item.uu + ":" + item.vu);
    }
  }
}
