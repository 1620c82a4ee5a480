/*
 * Fills the base-information views from a TeacherBaseInfo and runs on the UI thread, posted by
 * applyTeacherInfo. Each section writes a flag into sectionShown to say whether it has content. It
 * then resets the fragment to the collapsed state and calls refreshSectionVisibility, which turns
 * those flags into row visibility. The video grid and the introduction are shown or hidden
 * directly afterwards, outside the flag array.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.teacherdetail.TeacherBaseInfo.AuthInfo;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.FlowLayout.LayoutParams;

class TeacherBaseInformationFragment$5 implements Runnable {
	final TeacherBaseInformationFragment ownerFragment;
	final TeacherBaseInfo teacherInfo;

	TeacherBaseInformationFragment$5(TeacherBaseInformationFragment fragment, TeacherBaseInfo info) {
		this.ownerFragment = fragment;
		teacherInfo = info;
	}

	@Override
	public void run() {
		// Index i must match child row i of mTeacherBaseInfoContainerLl, because
		// refreshSectionVisibility pairs them by position. Courses count only when the list is
		// non-empty and authTag is 1. With another authTag the chips are still built below, but
		// the row stays hidden.
		ownerFragment.sectionShown[0] = (teacherInfo.teachCourses.size() > 0) && (teacherInfo.authTag == 1);
		// Removing old chips first stops a repeated refresh from stacking duplicates.
		ownerFragment.mTeacherCoursesFl.removeAllViews();
		// 最多显示5个
		int maxDisplay = 5;
		int displayedCount = 0;
		// With 7 courses, only the first 5 become chips, because the loop breaks once
		// displayedCount reaches 5.
		for (String course : teacherInfo.teachCourses) {
			if (displayedCount >= maxDisplay) {
				break;
			}
			// The chip is inflated with no parent, so the container relies on the
			// FlowLayout.LayoutParams set on it below.
			View v = LayoutInflater.from(ownerFragment.getActivity()).inflate(R.layout.teacher_courses_item, null);
			TextView courseTv = (TextView) v.findViewById(R.id.course_name_tv);
			courseTv.setText(course);
			int padding = Methods.dipToPx(ownerFragment.getActivity(), 10);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Each chip gets a 10dp right margin and an 8dp bottom margin, converted to pixels for
			// the current screen.
			layoutParams.setMargins(0, 0, padding, Methods.dipToPx(ownerFragment.getActivity(), 8));
			v.setLayoutParams(layoutParams);
			ownerFragment.mTeacherCoursesFl.addView(v);
			displayedCount++;
		}

		ownerFragment.sectionShown[1] = !TextUtils.isEmpty(teacherInfo.schoolName);
		if (!TextUtils.isEmpty(teacherInfo.schoolName)) {
			ownerFragment.mTeacherSchoolTv.setText(teacherInfo.schoolName);
			// A verifySchool value of 1 enables the badge and uses the verified text. Any other
			// value disables the badge and uses the unverified text.
			ownerFragment.mTeacherSchoolVerifyTv.setEnabled(teacherInfo.verifySchool == 1);
			ownerFragment.mTeacherSchoolVerifyTv.setText(teacherInfo.verifySchool == 1 ? "已认证" : "未认证");
			ownerFragment.mTeacherSchoolVerifyTv.setVisibility(View.VISIBLE);
		}
		else {
			// With no school the row still gets placeholder text, but sectionShown[1] is false, so
			// the row is hidden.
			ownerFragment.mTeacherSchoolTv.setText("未填写");
			ownerFragment.mTeacherSchoolVerifyTv.setVisibility(View.GONE);
		}

		ownerFragment.sectionShown[2] = teacherInfo.schoolAge > 0;
		// The years text is formatted even for 0. Only schoolAge > 0 decides whether the row
		// counts as shown.
		ownerFragment.mTeacherTeachYearsTv.setText(ownerFragment.getString(R.string.teacher_teaching_years, teacherInfo.schoolAge));

		ownerFragment.sectionShown[3] = !TextUtils.isEmpty(teacherInfo.organization);
		ownerFragment.teachLocationTv.setText(teacherInfo.organization);

		// Auth badges are rebuilt only when the list is non-empty. Otherwise the container is
		// hidden and keeps its old children.
		if (teacherInfo.authInfos.size() > 0) {
			ownerFragment.sectionShown[4] = true;
			ownerFragment.mTeacherAuthContainerFl.removeAllViews();
			for (AuthInfo authInfo : teacherInfo.authInfos) {
				// Inflating against the container with attachToRoot false resolves layout
				// attributes without attaching the view. addView below attaches it.
				View v = LayoutInflater.from(ownerFragment.getActivity()).inflate(
						R.layout.teacher_auth_item, ownerFragment.mTeacherAuthContainerFl, false);
				AutoAttachRecyclingImageView iconImv = (AutoAttachRecyclingImageView) v.findViewById(R.id.auth_icon_iv);
				TextView authNameTv = (TextView) v.findViewById(R.id.auth_name_tv);
				iconImv.loadImage(authInfo.methodUrl);
				authNameTv.setText(authInfo.authMethodName);
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, Methods.dipToPx(ownerFragment.getActivity(), 5));
				v.setLayoutParams(layoutParams);
				ownerFragment.mTeacherAuthContainerFl.addView(v);
			}
			ownerFragment.mTeacherAuthContainerFl.setVisibility(View.VISIBLE);
		}
		else {
			ownerFragment.sectionShown[5] = false;
			ownerFragment.mTeacherAuthContainerFl.setVisibility(View.GONE);
		}

		ownerFragment.sectionShown[5] = teacherInfo.teachScopeAddresses.size() > 0;
		// Addresses are joined one per line, while modes and types are joined with spaces, so
		// modes "A" and "B" display as "A B".
		ownerFragment.mTeacherScopeAddressTv.setText(TextUtils.join("\n", teacherInfo.teachScopeAddresses));

		ownerFragment.sectionShown[6] = teacherInfo.teachModes.size() > 0;
		ownerFragment.mTeachModeTv.setText(TextUtils.join(" ", teacherInfo.teachModes));

		ownerFragment.sectionShown[7] = teacherInfo.teachTypes.size() > 0;
		ownerFragment.mTeacherTypeTv.setText(TextUtils.join(" ", teacherInfo.teachTypes));

		ownerFragment.sectionShown[8] = teacherInfo.teachingTimes > 0;
		ownerFragment.mTeacherTeachTimesTv.setText(ownerFragment.getString(R.string.teacher_teaching_count, teacherInfo.teachingTimes));

		// New data always resets the view to collapsed, with the toggle label and arrow matching,
		// so the flag and the label agree.
		ownerFragment.expanded = false;
		ownerFragment.mLookMoreBaseInfoTv.setText("查看更多");
		ownerFragment.mLookMoreBaseInfoTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ownerFragment.getResources().getDrawable(R.drawable.look_more_arrow), null);
		// This call must follow every sectionShown write above, because it reads those flags
		// together with expanded.
		ownerFragment.refreshSectionVisibility();

		// The video grid and the introduction are toggled here directly, apart from sectionShown
		// and the collapse limit.
		if (teacherInfo.teacherVideos.isEmpty()) {
			ownerFragment.teacherVideoIgv.setVisibility(View.GONE);
		}
		else {
			ownerFragment.teacherVideoIgv.setVisibility(View.VISIBLE);
			ownerFragment.videoAdapter.setVideos(teacherInfo.teacherVideos);
		}

		if (!TextUtils.isEmpty(teacherInfo.introduction)) {
			ownerFragment.mTeacherIntroductionTv.setText(teacherInfo.introduction);
			ownerFragment.mTeacherIntroductionLl.setVisibility(View.VISIBLE);
		}
		else {
			// The text is cleared as well as hidden, so no earlier introduction stays in the view.
			ownerFragment.mTeacherIntroductionTv.setText("");
			ownerFragment.mTeacherIntroductionLl.setVisibility(View.GONE);
		}
	}
}
