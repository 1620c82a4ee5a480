/*
 * Shows the detail page of a one-to-one course offering and routes the page's actions to other
 * screens. show() packs the teacher and teaching-info ids into arguments, which onCreate reads
 * back. loadCourseDetail fetches the offering by teachingInfoId and parses the response into the
 * fragment's fields, then posts updateViews to the UI handler. updateViews copies those fields
 * into the views inherited from PopularCourseDetailBaseFragment. The action methods reuse the same
 * fields, so they depend on a completed load for the teacher's name, head image and course ids.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherBaseInfo;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.view.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class PersonalPopularOneToOneDetailFragment extends PopularCourseDetailBaseFragment {
    public static void show(Context context, long j, long j2) {
        Bundle bundle = new Bundle();
        // These argument keys must match the ones read in onCreate, or the page loads with ids of
        // 0.
        bundle.putLong("teacherId", j);
        bundle.putLong("teachingInfoId", j2);
        TerminalActivity.startFragment(context, PersonalPopularOneToOneDetailFragment.class, bundle);
    }

    /**
     * Holds the teacher's introduction; it stays null until a load finishes, and updateViews hides
     * the introduction section while it is empty.
     */
    String teacherIntroduction;
    long teachingInfoId = 0;
    ArrayList photos = new ArrayList();
    /**
     * Total photo count reported by the server, which can differ from photos.size(); it is the
     * number shown on the photo badge.
     */
    int photoCount = 0;
    /**
     * Total comment count reported by the server; updateViews compares it with the comments
     * actually returned to decide whether to offer "more".
     */
    int commentCount = 0;
    ArrayList comments = new ArrayList();
    String teacherName = "";
    String headUrl = "";
    long teacherId = 0;
    double price = 0.0;
    String courseName = "";
    /**
     * Id of the purchasable course; buyCourse does nothing unless this is positive.
     */
    long selfCourseId = 0;
    long courseId = 0;
    String description = "";
    ArrayList locations = new ArrayList();
    ArrayList authInfos = new ArrayList();
    ArrayList teachTypes = new ArrayList();
    ArrayList teachModes = new ArrayList();

    protected void updateViews() {
        // Any photo switches from the placeholder image to the pager, and the count badge appears
        // only when there are at least two photos.
        if (this.photos.size() > 0) {
            this.noPhotoAiv.setVisibility(View.GONE);
            this.photoFl.setVisibility(View.VISIBLE);
            this.photoPagerAdapter.setPhotoItems(this.photos);
            this.photoNumTv.setText(String.valueOf(this.photoCount));
            if (this.photos.size() > 1) {
                this.photoNumBgAiv.setVisibility(View.VISIBLE);
                this.photoNumLl.setVisibility(View.VISIBLE);
            } else {
                this.photoNumBgAiv.setVisibility(View.GONE);
                this.photoNumLl.setVisibility(View.GONE);
            }
        } else {
            this.noPhotoAiv.setVisibility(View.VISIBLE);
            this.photoFl.setVisibility(View.GONE);
        }
        if (this.locations.size() > 0) {
            // The adapter is cleared before refilling so that a repeated updateViews call does not
            // duplicate addresses; setShowAll(false) starts the list collapsed.
            this.locationAdapter.clear();
            this.locationAdapter.addAll(this.locations);
            this.locationAdapter.setShowAll(false);
            // The "more addresses" row appears only when there are more than two locations.
            if (this.locations.size() > 2) {
                this.lookMoreOwnerLocationLl.setVisibility(View.VISIBLE);
            } else {
                this.lookMoreOwnerLocationLl.setVisibility(View.GONE);
            }
        } else {
            this.locationAdapter.clear();
            this.lookMoreOwnerLocationLl.setVisibility(View.GONE);
        }
        if (this.comments.size() > 0) {
            this.noCommentTv.setVisibility(View.GONE);
            this.commentLl.setVisibility(View.VISIBLE);
            // Shows the server's total inside full-width brackets with a count suffix, for example
            // "（12条）" when commentCount is 12.
            this.commentCountTv.setText("（" + this.commentCount + "条）");
            // For example, with commentCount 12 and 3 comments returned, 12 > 3 and the "more
            // comments" row is shown.
            if (this.commentCount > this.comments.size()) {
                this.lookMoreCommentLl.setVisibility(View.VISIBLE);
            } else {
                this.lookMoreCommentLl.setVisibility(View.GONE);
            }
            this.commentAdapter.setItems(this.comments);
        } else {
            this.noCommentTv.setVisibility(View.VISIBLE);
            this.commentLl.setVisibility(View.GONE);
        }
        this.classNameTv.setText(this.courseName);
        // The class type label is fixed because this page only shows one-to-one offerings; class
        // time does not apply and is hidden.
        this.classTypeTv.setText("一对一");
        this.classTimeTv.setVisibility(View.GONE);
        this.classPriceTv.setText(Methods.formatPrice(this.price));
        this.classbasicDetailLl.setVisibility(View.VISIBLE);
        this.ownerNameTv.setText(this.teacherName);
        // The default head drawable is used both while the image loads and if loading fails.
        LoadOptions options = new LoadOptions();
        options.defaultImageRes = R.drawable.common_default_head;
        options.failImageRes = R.drawable.common_default_head;
        this.ownerAiv.loadImage(this.headUrl, options, null);
        this.courserOwnerLl.setVisibility(View.VISIBLE);
        // Price per class hour, using the same formatted price as classPriceTv plus a
        // yuan-per-hour suffix.
        this.courseTotalPriceTv.setText(Methods.formatPrice(this.price) + "元/课时");
        this.courseTotalPriceLl.setVisibility(View.VISIBLE);
        this.courseBaseInfoLl.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(this.description)) {
            this.courseIntroductionLl.setVisibility(View.GONE);
        } else {
            this.courseIntroductionLl.setVisibility(View.VISIBLE);
            this.courseIntroductionTv.setText(this.description);
        }
        if (TextUtils.isEmpty(this.teacherIntroduction)) {
            this.mTeacherIntroductionLl.setVisibility(View.GONE);
        } else {
            this.mTeacherIntroductionLl.setVisibility(View.VISIBLE);
            this.mTeacherIntroductionTv.setText(this.teacherIntroduction);
        }
        if (this.teachModes.size() > 0) {
            this.mCourseModelLl.setVisibility(View.VISIBLE);
            // Modes and types are joined with single spaces, so ["A", "B"] displays as "A B".
            this.mCourseModelTv.setText(TextUtils.join(" ", this.teachModes));
        } else {
            this.mCourseModelLl.setVisibility(View.GONE);
        }
        if (this.teachTypes.size() > 0) {
            this.mCourseTypeLl.setVisibility(View.VISIBLE);
            this.mCourseTypeTv.setText(TextUtils.join(" ", this.teachTypes));
        } else {
            this.mCourseTypeLl.setVisibility(View.GONE);
        }
        if (this.authInfos.size() > 0) {
            this.mTeacherAuthContainerLl.setVisibility(View.VISIBLE);
            // Old badges are removed first so that each call rebuilds the auth list rather than
            // appending to it.
            this.mTeacherAuthContainerFl.removeAllViews();
            Iterator it = this.authInfos.iterator(); while (true) { if (!it.hasNext()) break;
                TeacherBaseInfo.AuthInfo authInfo = (TeacherBaseInfo.AuthInfo) it.next();
                // Inflated with attachToRoot false so the FlowLayout params set below apply before
                // addView.
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_popular_course_teacher_auth, this.mTeacherAuthContainerFl, false);
                AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) inflate.findViewById(R.id.auth_icon);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_method_name);
                textView.setTextSize(14.0f);
                autoAttachRecyclingImageView.loadUrl(authInfo.methodUrl);
                textView.setText(authInfo.authMethodName);
                // -2 is WRAP_CONTENT for both width and height; each badge gets a 5dp bottom
                // margin converted to pixels for the current display.
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, 0, 0, Methods.dipToPx(getActivity(), 5.0f));
                inflate.setLayoutParams(layoutParams);
                this.mTeacherAuthContainerFl.addView(inflate);
            }
        } else {
            this.mTeacherAuthContainerLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadCourseDetail() {
        // Dismisses loadingDialog on every response, but only a JsonObject that passes
        // ServiceError.checkResult and carries a "data" object changes any field.
        ServiceProvider.getHotTeachingInfo(this.teachingInfoId, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(PersonalPopularOneToOneDetailFragment.this.getActivity(), PersonalPopularOneToOneDetailFragment.this.loadingDialog);
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(jsonObject)) {
                        JsonObject jsonObject2 = jsonObject.getJsonObject("data");
                        // Fields are written only while Methods.isFragmentActive reports the
                        // fragment active; otherwise the response is dropped and updateViews is
                        // not scheduled.
                        if (jsonObject2 != null && Methods.isFragmentActive(PersonalPopularOneToOneDetailFragment.this)) {
                            // Each list is cleared before parsing so that a reload replaces its
                            // contents instead of appending to them.
                            PersonalPopularOneToOneDetailFragment.this.photos.clear();
                            JsonArray jsonArray = jsonObject2.getJsonArray("classPhotos");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each array element is cast to JsonObject and filled through
                                    // TeacherPhotoItem.fillFromJson.
                                    JsonObject jsonObject3 = (JsonObject) jsonArray.get(i);
                                    TeacherPhotoItem teacherPhotoItem = new TeacherPhotoItem();
                                    teacherPhotoItem.fillFromJson(jsonObject3);
                                    PersonalPopularOneToOneDetailFragment.this.photos.add(teacherPhotoItem);
                                }
                            }
                            // optLong falls back to 0 when the count is absent, and the value is
                            // narrowed to int.
                            PersonalPopularOneToOneDetailFragment.this.photoCount = (int) jsonObject2.optLong("classPhotosCount", 0);
                            PersonalPopularOneToOneDetailFragment.this.commentCount = (int) jsonObject2.optLong("commentsCount", 0);
                            PersonalPopularOneToOneDetailFragment.this.comments.clear();
                            JsonArray jsonArray2 = jsonObject2.getJsonArray("comments");
                            if (jsonArray2 != null) {
                                for (int i2 = 0; i2 < jsonArray2.size(); i2++) {
                                    JsonObject jsonObject4 = (JsonObject) jsonArray2.get(i2);
                                    StudentCommentItem studentCommentItem = new StudentCommentItem();
                                    studentCommentItem.parseCommentJson(jsonObject4);
                                    PersonalPopularOneToOneDetailFragment.this.comments.add(studentCommentItem);
                                }
                            }
                            JsonObject jsonObject5 = jsonObject2.getJsonObject("teacherInfo");
                            // Locations are cleared before the teacher info check, so the list is
                            // reset even when "teacherInfo" is missing; teacher fields keep their
                            // previous values in that case.
                            PersonalPopularOneToOneDetailFragment.this.locations.clear();
                            if (jsonObject5 != null) {
                                PersonalPopularOneToOneDetailFragment.this.teacherId = jsonObject5.getLong("teacherId");
                                PersonalPopularOneToOneDetailFragment.this.teacherName = jsonObject5.getString("teacherName");
                                PersonalPopularOneToOneDetailFragment.this.headUrl = jsonObject5.getString("headUrl");
                            }
                            String string = jsonObject2.getString("location");
                            String string2 = jsonObject2.getString("latitude");
                            String string3 = jsonObject2.getString("longitude");
                            // At most one location is built from the response, and only when the
                            // address string is non-empty; latitude and longitude are kept as
                            // strings.
                            if (!TextUtils.isEmpty(string)) {
                                Location location = new Location();
                                location.address = string;
                                location.latitude = string2;
                                location.longitude = string3;
                                PersonalPopularOneToOneDetailFragment.this.locations.add(location);
                            }
                            PersonalPopularOneToOneDetailFragment.this.courseName = jsonObject2.getString("courseName");
                            PersonalPopularOneToOneDetailFragment.this.courseId = jsonObject2.getLong("courseId");
                            PersonalPopularOneToOneDetailFragment.this.selfCourseId = jsonObject2.getLong("selfCourseId");
                            // Append the teacher's own course name when both names are present
                            if (TextUtils.isEmpty(PersonalPopularOneToOneDetailFragment.this.courseName)) {
                                // For example, courseName "" with selfCourseName "Algebra" gives
                                // "Algebra", while "Math" with "Algebra" gives "Math-Algebra".
                                PersonalPopularOneToOneDetailFragment.this.courseName = jsonObject2.getString("selfCourseName");
                            } else if (!TextUtils.isEmpty(jsonObject2.getString("selfCourseName"))) {
                                PersonalPopularOneToOneDetailFragment.this.courseName = PersonalPopularOneToOneDetailFragment.this.courseName + "-" + jsonObject2.getString("selfCourseName");
                            }
                            // A missing key becomes "", which makes updateViews hide the matching
                            // section.
                            PersonalPopularOneToOneDetailFragment.this.description = jsonObject2.containsKey("description") ? jsonObject2.getString("description") : "";
                            PersonalPopularOneToOneDetailFragment.this.price = jsonObject2.getDouble("price");
                            PersonalPopularOneToOneDetailFragment.this.teacherIntroduction = jsonObject2.containsKey("introduction") ? jsonObject2.getString("introduction") : "";
                            PersonalPopularOneToOneDetailFragment.this.teachModes.clear();
                            String string4 = jsonObject2.getString("teachModes");
                            if (string4 != null) {
                                // teachModes arrives as one comma-separated string, so "A,B"
                                // becomes two entries, "A" and "B".
                                String[] split = string4.split(",");
                                if (split != null) {
                                    for (int i3 = 0; i3 < split.length; i3++) {
                                        PersonalPopularOneToOneDetailFragment.this.teachModes.add(split[i3]);
                                    }
                                }
                            }
                            PersonalPopularOneToOneDetailFragment.this.teachTypes.clear();
                            JsonArray jsonArray3 = jsonObject2.getJsonArray("teachTypes");
                            if (jsonArray3 != null) {
                                for (int i4 = 0; i4 < jsonArray3.size(); i4++) {
                                    JsonObject jsonObject6 = (JsonObject) jsonArray3.get(i4);
                                    // Only teach types whose status equals 1 are kept, and their
                                    // "description" text is what gets displayed.
                                    if (jsonObject6.getLong("status") == 1) {
                                        PersonalPopularOneToOneDetailFragment.this.teachTypes.add(jsonObject6.getString("description"));
                                    }
                                }
                            }
                            PersonalPopularOneToOneDetailFragment.this.authInfos.clear();
                            // A single TeacherBaseInfo serves as the outer instance for every
                            // AuthInfo that the inner-class constructor creates.
                            TeacherBaseInfo teacherBaseInfo = new TeacherBaseInfo();
                            JsonArray jsonArray4 = jsonObject2.getJsonArray("authInfos");
                            if (jsonArray4 != null) {
                                for (int i5 = 0; i5 < jsonArray4.size(); i5++) {
                                    JsonObject jsonObject7 = (JsonObject) jsonArray4.get(i5);
                                    TeacherBaseInfo.AuthInfo authInfo = new TeacherBaseInfo.AuthInfo(teacherBaseInfo);
                                    authInfo.fillFromJson(jsonObject7);
                                    PersonalPopularOneToOneDetailFragment.this.authInfos.add(authInfo);
                                }
                            }
                            // View updates are posted to the UI handler so that they run there,
                            // after every field above has been set.
                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    PersonalPopularOneToOneDetailFragment.this.updateViews();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void openOwnerDetail() {
        // Uses the teacherId from the arguments, or from teacherInfo once a load has replaced it.
        TeacherDetailInformationFragment.start(getActivity(), this.teacherId);
    }

    @Override
    public void openRecommendClass() {
    }

    @Override
    public void openCommentList() {
        // Records a statistics event before opening the comment list for this teacher and course.
        StatisticsManager.getInstance().recordStat(1308);
        PersonalPopularOneToOneCommentFragment.open(getActivity(), this.teacherId, this.courseId);
    }

    @Override
    public void contactTeacher() {
        ChatContentFragment.startChat(getActivity(), String.valueOf(this.teacherId));
    }

    @Override
    public void buyCourse() {
        // Without a positive selfCourseId there is nothing to order, and the tap is ignored.
        if (this.selfCourseId > 0) {
            Bundle bundle = new Bundle();
            TeacherItem teacherItem = new TeacherItem();
            teacherItem.headUrl = this.headUrl;
            teacherItem.teacherId = this.teacherId;
            teacherItem.name = this.teacherName;
            bundle.putSerializable("teacher", teacherItem);
            // The id is narrowed to int for the order screen, and lock_course true pins the order
            // to this course.
            bundle.putInt("course_id", (int) this.selfCourseId);
            bundle.putBoolean("lock_course", true);
            TerminalActivity.startFragment(getActivity(), AddCourseOrderFragment.class, bundle);
        }
    }

    @Override
    public void showTeacherPhoto(TeacherPhotoItem teacherPhotoItem) {
        // The tapped photo is not used; the full photo page for this teaching info is opened
        // instead.
        PersonalPopularOneToOnePhotoFragment.show(getActivity(), this.teachingInfoId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.teacherId = arguments.getLong("teacherId", 0);
            // Both ids default to 0 when an argument is missing.
            this.teachingInfoId = arguments.getLong("teachingInfoId", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Sets the labels and hides the sections that do not apply to one-to-one courses before
        // delegating to the base onViewCreated.
        this.ownerTypeTv.setText("授课老师");
        this.ownerGotoTv.setText("进入老师主页");
        this.lookMoreOwnerLocationTv.setText("查看更多地址");
        this.courseTypeLl.setVisibility(View.GONE);
        this.courseTotalTimeLl.setVisibility(View.GONE);
        this.courseTimeLl.setVisibility(View.GONE);
        this.courseTeacherNameLl.setVisibility(View.GONE);
        this.groupClassOpenTimeLl.setVisibility(View.GONE);
        this.groupClassPositionLl.setVisibility(View.GONE);
        this.groupClassTotalTimeLl.setVisibility(View.GONE);
        this.recommendClassLl.setVisibility(View.GONE);
        super.onViewCreated(view, bundle);
    }
}
