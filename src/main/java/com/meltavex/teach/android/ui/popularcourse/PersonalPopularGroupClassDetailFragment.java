/*
 * Shows the detail page of one teacher's group class on top of the shared popular-course detail
 * base. open() passes teacherId and groupClassId as arguments, and onCreate reads them back.
 * loadCourseDetail requests the detail, and its response handler fills this fragment's
 * package-visible fields, then posts refreshViews. The overridden action hooks open the teacher
 * page, photos, comments and chat, and send the sign-up request, whose result the $2 handler
 * routes.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.groupclass.GroupClass;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherBaseInfo.AuthInfo;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.view.FlowLayout;

import java.util.ArrayList;

public class PersonalPopularGroupClassDetailFragment extends PopularCourseDetailBaseFragment {

    /**
     * Both ids are stored under the keys that onCreate reads back, and the fragment is hosted by
     * TerminalActivity.
     */
    public static void open(Context context, long teacherId, long groupClassId) {
        Bundle args = new Bundle();
        args.putLong("teacherId", teacherId);
        args.putLong("groupClassId", groupClassId);
        TerminalActivity.start(context, PersonalPopularGroupClassDetailFragment.class, args);
    }

    /**
     * teacherId is 0 when no arguments are given and is replaced by the server's teacher id once a
     * detail response is parsed.
     */
    long teacherId = 0;
    long groupClassId = 0;
    /**
     * The detail response handler fills the fields below. refreshViews renders them, and
     * groupClass also feeds the comment, chat and sign-up actions.
     */
    ArrayList<TeacherPhotoItem> classPhotos = new ArrayList<TeacherPhotoItem>();
    /**
     * Total photo count reported by the server; it is shown as the photo number even when
     * classPhotos holds fewer items.
     */
    int classPhotosCount = 0;
    int commentCount = 0;
    ArrayList<StudentCommentItem> comments = new ArrayList<StudentCommentItem>();
    GroupClass groupClass = new GroupClass();
    ArrayList<Location> locations = new ArrayList<Location>();
    /**
     * teacherIntroduction is null until the first response, and refreshViews treats null and empty
     * the same way.
     */
    String teacherIntroduction;
    ArrayList<String> teachTypes = new ArrayList<String>();
    ArrayList<AuthInfo> authInfos = new ArrayList<AuthInfo>();

    @Override
    public void showTeacherPhoto(TeacherPhotoItem photoItem) {
        PersonalPopularGroupClassPhotoFragment.open(getActivity(), teacherId, groupClassId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both ids stay 0, and missing keys also default to 0.
        if (args != null) {
            teacherId = args.getLong("teacherId", 0l);
            groupClassId = args.getLong("groupClassId", 0l);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Labels and hidden sections are set before super.onViewCreated is called. The course
        // type, course length, teacher name and recommended class rows are not used on this page.
        ownerTypeTv.setText("授课老师");

        ownerGotoTv.setText("进入老师主页");

        lookMoreOwnerLocationTv.setText("查看更多地址");

        courseTypeLl.setVisibility(View.GONE);

        courseTotalTimeLl.setVisibility(View.GONE);

        courseTeacherNameLl.setVisibility(View.GONE);

        recommendClassLl.setVisibility(View.GONE);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadCourseDetail() {
        // The $1 handler parses the detail response, fills the fields below and then posts
        // refreshViews.
        ServiceProvider.getGroupClassesDetail(teacherId, groupClassId, new PersonalPopularGroupClassDetailFragment$1(this));
    }

    /**
     * Rebuilds the page from the fields filled by the detail response. Each section is shown or
     * hidden by whether its data is present, so the method can run again after a new response.
     */
    protected void refreshViews() {
        if (classPhotos.size() > 0) {
            noPhotoAiv.setVisibility(View.GONE);
            photoFl.setVisibility(View.VISIBLE);

            photoPagerAdapter.setPhotoItems(classPhotos);
            // The number shows the server total, not the loaded count. For example, 3 loaded
            // photos with classPhotosCount 12 show 12, and the badge is visible because more than
            // one photo is loaded.
            photoNumTv.setText(String.valueOf(classPhotosCount));

            if (classPhotos.size() > 1) {
                photoNumBgAiv.setVisibility(View.VISIBLE);
                photoNumLl.setVisibility(View.VISIBLE);
            } else {
                photoNumBgAiv.setVisibility(View.GONE);
                photoNumLl.setVisibility(View.GONE);
            }
        } else {
            noPhotoAiv.setVisibility(View.VISIBLE);
            photoFl.setVisibility(View.GONE);
        }

        if (comments.size() > 0) {
            noCommentTv.setVisibility(View.GONE);
            commentLl.setVisibility(View.VISIBLE);

            // The server total is shown in full-width brackets. With commentCount 25 and 3 loaded
            // comments the look-more row appears; with 3 and 3 it stays hidden.
            commentCountTv.setText("（" + commentCount + "条）");

            if (commentCount > comments.size()) {
                lookMoreCommentLl.setVisibility(View.VISIBLE);
            } else {
                lookMoreCommentLl.setVisibility(View.GONE);
            }

            commentAdapter.setItems(comments);
        } else {
            noCommentTv.setVisibility(View.VISIBLE);
            commentLl.setVisibility(View.GONE);
        }

        if (groupClass != null) {
            ownerNameTv.setText(groupClass.getTeacherName());
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.default_head_round_small_50px;
            options.failImage = R.drawable.default_head_round_small_50px;
            ownerAiv.loadImage(groupClass.getTeacherHeadUrl(), options, null);
            courserOwnerLl.setVisibility(View.VISIBLE);

            // The title is the course name alone, or "name - forth name" when the forth name is
            // non-empty.
            if (TextUtils.isEmpty(groupClass.getCourseForthName())) {
                classNameTv.setText(groupClass.getCourseName());
            } else {
                classNameTv.setText(groupClass.getCourseName()+ " - " + groupClass.getCourseForthName());
            }

            classTypeTv.setText("组班课");

            // The price row uses Methods.formatPrice with a unit suffix, while classPriceTv shows
            // String.valueOf of the raw total.
            courseTotalPriceTv.setText(Methods.formatPrice(groupClass.getTotalMoney()) + "元");
            courseTotalPriceLl.setVisibility(View.VISIBLE);
            classPriceTv.setText(String.valueOf(groupClass.getTotalMoney()));


            groupClassTotalTimeTv.setText(groupClass.getTotalTime() + "课时");
            groupClassTotalTimeLl.setVisibility(View.VISIBLE);


            classTimeTv.setVisibility(View.VISIBLE);
            classTimeTv.setText(groupClass.getTotalTime() + "课时");

            groupClassOpenTimeTv.setText(DateFormat.formatDate(groupClass.getOpenTime()));
            groupClassOpenTimeLl.setVisibility(View.VISIBLE);

            classbasicDetailLl.setVisibility(View.VISIBLE);


            // The schedule text is shown only when the group class has a period.
            if (groupClass.getPeriod() != null) {
                courseTimeTv.setText(groupClass.getPeriod().getScheduleText());
                courseTimeLl.setVisibility(View.VISIBLE);
            } else {
                courseTimeLl.setVisibility(View.GONE);
            }

            groupClassPositionTv.setText(groupClass.getLocation());
            groupClassPositionLl.setVisibility(View.GONE);

            courseBaseInfoLl.setVisibility(View.VISIBLE);


            if (TextUtils.isEmpty(groupClass.getClassDesc())) {
                courseIntroductionLl.setVisibility(View.GONE);
            } else {
                courseIntroductionLl.setVisibility(View.VISIBLE);
                courseIntroductionTv.setText(groupClass.getClassDesc());
            }
            if (locations.size() > 0) {
                // The adapter is cleared before addAll so that a repeated refresh does not
                // duplicate addresses. The look-more row appears only when there are more than
                // two.
                locationAdapter.clear();
                locationAdapter.addAll(locations);
                locationAdapter.setShowAll(false);
                if (locations.size() > 2) {
                    lookMoreOwnerLocationLl.setVisibility(View.VISIBLE);
                } else {
                    lookMoreOwnerLocationLl.setVisibility(View.GONE);
                }
            } else {
                locationAdapter.clear();
                lookMoreOwnerLocationLl.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(teacherIntroduction)) {
                mTeacherIntroductionLl.setVisibility(View.GONE);
            } else {
                mTeacherIntroductionLl.setVisibility(View.VISIBLE);
                mTeacherIntroductionTv.setText(teacherIntroduction);
            }

            if (teachTypes.size() > 0) {
                mCourseTypeLl.setVisibility(View.VISIBLE);
                // The descriptions are joined with single spaces, so two types A and B show as "A
                // B".
                mCourseTypeTv.setText(TextUtils.join(" ", teachTypes));
            } else {
                classTypeTv.setVisibility(View.GONE);
            }

            if (authInfos.size() > 0) {
                mTeacherAuthContainerLl.setVisibility(View.VISIBLE);
                // Old badge views are removed first, so each refresh rebuilds the container from
                // authInfos alone.
                mTeacherAuthContainerFl.removeAllViews();

                for (AuthInfo authInfo : authInfos) {
                    // The item is inflated with attachToRoot set to false, so the FlowLayout
                    // params below can be set before addView.
                    View teacherAuthenicationItemView = LayoutInflater
                            .from(getActivity()).inflate(R.layout.popular_course_detail_teacher_authentication_item,
                                    mTeacherAuthContainerFl, false);
                    AutoAttachRecyclingImageView authIcon = (AutoAttachRecyclingImageView) teacherAuthenicationItemView
                            .findViewById(R.id.teacher_authentication_icon);
                    TextView  authDescription = (TextView) teacherAuthenicationItemView
                            .findViewById(R.id.teacher_authentication_description);
                    authIcon.setImageUrl(authInfo.methodUrl);
                    authDescription.setText(authInfo.authMethodName);
                    authDescription.setTextSize(14f);
                    FlowLayout.LayoutParams layoutParam = new FlowLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each badge gets a 5dp bottom margin, converted to pixels for the current
                    // display.
                    layoutParam.setMargins(0, 0, 0, Methods.dipToPx(getActivity(), 5f));
                    teacherAuthenicationItemView.setLayoutParams(layoutParam);
                    mTeacherAuthContainerFl.addView(teacherAuthenicationItemView);
                }
            } else {
                mTeacherAuthContainerLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void openOwnerDetail() {
        // Uses teacherId, which holds the argument value before a detail response and the server's
        // teacher id after one.
        TeacherDetailInformationFragment.start(getActivity(), teacherId);
    }

    @Override
    public void openRecommendClass() {
        return;
    }

    @Override
    public void openCommentList() {
        if (groupClass != null) {
            // A statistics event is recorded first; then the comment list opens for teacherId and
            // the course id from groupClass.
            StatisticsManager.getInstance().recordStat(1308);
            PersonalPopularGroupClassCommentFragment.start(getActivity(), teacherId,
                    groupClass.getCourseId());
        }
    }

    @Override
    public void contactTeacher() {
        // Starts the chat with teacherId alone, while the enrollment dialog's chat button also
        // passes the teacher's name and head URL.
        ChatContentFragment.startChat(getActivity(), String.valueOf(teacherId));
    }

    @Override
    public void buyCourse() {
        if(groupClass!=null)
        {
            // Sign-up uses the ids from groupClass, not the fragment fields, with a fixed third
            // argument of 1. The $2 handler routes the result.
            ServiceProvider.signUpGroupClassImmediately(groupClass.getTeacherId(), groupClass.getGroupClassId(), 1, new PersonalPopularGroupClassDetailFragment$2(this));
        }
    }
}
