/*
 * Fills the base-information views from one TeacherBaseInfo on the UI handler. For each of ten
 * sections, it sets the view's content and records in the fragment's sectionShown array whether
 * that section has data. It rebuilds the course and authentication chips inside their flow
 * layouts. At the end it resets the look-more toggle to collapsed and calls
 * updateSectionVisibility, which decides which sections appear. It also shows or hides the video
 * grid.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.FlowLayout;

import java.util.ArrayList;

class TeacherBaseInformationFragment$5
  implements Runnable
{
  final TeacherBaseInformationFragment fragment;
  final TeacherBaseInfo info;

  TeacherBaseInformationFragment$5(TeacherBaseInformationFragment fragment, TeacherBaseInfo info)
  {
    this.fragment = fragment;
    this.info = info;
  }

  @Override
  public void run()
  {
    //1-课程类型基本信息显示
    fragment.sectionShown[0] = (info.courses.size() > 0 && info.type == 1);
    // Courses count as shown only for type 1 and location only for other types, so at most one of
    // indexes 0 and 1 is true. Old chips are removed first, so applying data again does not
    // duplicate them.
    fragment.mTeacherCoursesFl.removeAllViews();
    for (String course : (ArrayList<String>) info.courses) {
        // Inflating with a null parent drops the layout's own root parameters, which is why
        // FlowLayout parameters are built and set below.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_teacher_base_info_course, null);
        TextView courseItemTv = (TextView) view.findViewById(R.id.course_tv);
        courseItemTv.setText(course);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        // Each course chip gets 10dp of right margin and 8dp of bottom margin, converted to pixels
        // for the current screen.
        params.setMargins(0, 0, Methods.dipToPx(fragment.getActivity(), 10), Methods.dipToPx(fragment.getActivity(), 8));
        view.setLayoutParams(params);

        fragment.mTeacherCoursesFl.addView(view);
    }

    //2-地点
    fragment.sectionShown[1] = (!TextUtils.isEmpty(info.location) && info.type != 1);
    // The text is set even when its section is flagged hidden, so all visibility is decided later
    // in updateSectionVisibility.
    fragment.teachLocationTv.setText(info.location);

    //3-教学范围
    fragment.sectionShown[2] = (info.teachAreas.size() > 0);
    // Teaching areas are joined one per line, so ["A","B"] shows as two lines.
    fragment.mTeacherScopeAddressTv.setText(TextUtils.join("\n", info.teachAreas));

    //4-上课方式
    fragment.sectionShown[3] = (info.teachModes.size() > 0);
    fragment.mTeachModeTv.setText(TextUtils.join(" ", info.teachModes));

    //5-老师类型
    fragment.sectionShown[4] = (info.teacherTypes.size() > 0);
    fragment.mTeacherTypeTv.setText(TextUtils.join(" ", info.teacherTypes));

    //6-老师认证
    if (info.authInfos.size() > 0) {
        // The container is cleared only when there are auth entries. With none, the old chips stay
        // inside but the container is hidden.
        fragment.sectionShown[5] = true;
        fragment.mTeacherAuthContainerFl.removeAllViews();
        for (TeacherBaseInfo.AuthInfo auth : (ArrayList<TeacherBaseInfo.AuthInfo>) info.authInfos) {
            // Unlike the course chips, this inflate passes the flow layout as the parent without
            // attaching, which resolves the layout's parameters; they are still replaced below.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_teacher_identity, fragment.mTeacherAuthContainerFl, false);
            AutoAttachRecyclingImageView iconIv = (AutoAttachRecyclingImageView) view.findViewById(R.id.auth_icon_iv);
            TextView nameTv = (TextView) view.findViewById(R.id.auth_tv);
            iconIv.loadImage(auth.iconUrl);
            nameTv.setText(auth.name);

            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, Methods.dipToPx(fragment.getActivity(), 5));
            view.setLayoutParams(params);

            fragment.mTeacherAuthContainerFl.addView(view);
        }

        // The authentication container's own visibility is set here, apart from its section index,
        // because onViewCreated hides it directly.
        fragment.mTeacherAuthContainerFl.setVisibility(View.VISIBLE);
    } else {
        fragment.sectionShown[5] = false;
        fragment.mTeacherAuthContainerFl.setVisibility(View.GONE);
    }

    //7-老师地址
    fragment.sectionShown[6] = !TextUtils.isEmpty(info.address);
    fragment.mTeacherAddressTv.setText(info.address);

    //8-学校
    fragment.sectionShown[7] = !TextUtils.isEmpty(info.school);
    fragment.mTeacherSchoolTv.setText(info.school);

    //9-教育身份
    fragment.sectionShown[8] = !TextUtils.isEmpty(info.identity);
    fragment.mTeacherIdentityTv.setText(info.identity);

    //10-所属机构
    fragment.sectionShown[9] = !TextUtils.isEmpty(info.organization);
    fragment.mTeacherOrganizationTv.setText(info.organization);

    //默认收起
    fragment.lookMoreExpanded = false;
    fragment.mLookMoreBaseInfoTv.setText("查看更多");
    fragment.mLookMoreBaseInfoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getResources().getDrawable(R.drawable.btn_down), null);
    // This must run after all ten flags are set, since it counts them to size the section and the
    // look-more row.
    fragment.updateSectionVisibility();

    // The adapter is given videos only when there are some. With none, the grid is hidden and
    // keeps any earlier adapter data.
    if (info.videos.isEmpty()) {
        fragment.teacherVideoIgv.setVisibility(View.GONE);
    } else {
        fragment.teacherVideoIgv.setVisibility(View.VISIBLE);
        fragment.videoAdapter.setVideos(info.videos);
    }
  }
}
