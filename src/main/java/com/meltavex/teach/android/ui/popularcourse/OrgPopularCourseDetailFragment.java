/*
 * Displays the detail page for one course offered by an organization, and lets the user buy, share
 * or ask about it. The static start overloads put orgId, orgClassId and the two flags into a
 * Bundle, which onCreate reads back. loadCourseDetail fetches the course by orgClassId, parses the
 * JSON into the instance fields, then posts refreshViews to the main handler to push those fields
 * into the inherited views. The share button, the buy flow, the photo, comment and owner links and
 * the consult request all read the fields filled by the last load, so their output depends on a
 * load having finished.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.share.ShareActivity;
import com.meltavex.teach.android.ui.share.ShareInfoData;
import com.meltavex.teach.android.ui.share.ShareManager;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.utils.download.DownloadFileListener;
import com.meltavex.teach.android.utils.download.DownloadFileManager;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

/**
 * Fills in the hooks of PopularCourseDetailBaseFragment for organization courses. Each
 * package-private field below is written only by onCreate or by the loadCourseDetail callback, and
 * read by refreshViews, the order methods and buildShareModel.
 */
public class OrgPopularCourseDetailFragment extends PopularCourseDetailBaseFragment {
    /**
     * Set to the host activity in onCreate; refreshViews uses it only to format the class-time
     * strings.
     */
    private Context mContext;

    /**
     * True when this page was opened from another course page's recommend link; openRecommendClass
     * then closes this page instead of opening yet another one.
     */
    private boolean isFromDetail;

    /**
     * Comes from the launch arguments and never changes afterwards; it keys the detail request,
     * both order requests, the consult request and the shared link.
     */
    long orgClassId = 0; // 课程ID

    String courseName = "";

    /**
     * Replaced on every load; the first entry supplies the share image.
     */
    ArrayList<TeacherPhotoItem> photos = new ArrayList<TeacherPhotoItem>();
    /**
     * Total photo count reported by the server, which can be larger than photos.size(); it is only
     * used as the counter text.
     */
    int photoCount = 0;

    /**
     * Null until a response carries an "org" object, and reset to null when a later response lacks
     * it; the owner row, the owner link and the comment link all check it.
     */
    OrgItem org = null;

    /**
     * Starts from the launch arguments and is overwritten with org.organizationId once a response
     * contains an org.
     */
    long orgId = 0;
    /**
     * Holds only schools with a non-empty address, so index 0 is the first usable address, which
     * the order screens receive as the teaching location.
     */
    ArrayList<Location> schoolLocations = new ArrayList<Location>();
    /**
     * -1 means the response had no classType; refreshViews then falls to its default branches. The
     * same value goes into ClassTypeEnum.of when an order is placed.
     */
    int classType = -1;
    String description = "";
    String openTime = "";
    /**
     * Price passed to the order screen as course_cost and shown formatted on the page, with 0.0
     * when the response omits it.
     */
    double totalMoney = 0.0;
    int totalTime = 0;
    /**
     * Passed with the organization id to the comment list page.
     */
    long courseThirdId = 0;

    /**
     * Null when the response has no recommendCourse; this hides the recommend row and turns
     * openRecommendClass into a no-op.
     */
    RecommendCourseItem recommendCourse = null;

    /**
     * Seeded from the launch arguments, then replaced by the server's isTrialLesson flag after
     * each load; it picks the order endpoint and the page label.
     */
    boolean isTrialLesson = false;

    /**
     * Only non-empty teacher names, joined with ", " for display.
     */
    ArrayList<String> teacherNames = new ArrayList<String>();

    /**
     * Server total of comments; comments holds just the ones returned inline, so the two can
     * differ.
     */
    int commentCount = 0;
    ArrayList<StudentCommentItem> comments = new ArrayList<StudentCommentItem>();

    /**
     * Opens a regular, non-trial course page that was not reached through a recommend link.
     */
    public static void start(Context context, long orgId, long orgClassId) {
        start(context, orgId, orgClassId, false);
    }

    /**
     * Opens the page with the given trial flag and isFromDetail set to false.
     */
    public static void start(Context context, long orgId, long orgClassId,
            boolean isTrialLesson) {
        start(context, orgId, orgClassId, isTrialLesson, false);
    }

    /**
     * The Bundle keys written here must match the keys onCreate reads; TerminalActivity hosts this
     * fragment with these arguments.
     */
    public static void start(Context context, long orgId, long orgClassId,
            boolean isTrialLesson, boolean isFromDetail) {
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putLong("orgClassId", orgClassId);
        args.putBoolean("isTrialLesson", isTrialLesson);
        args.putBoolean("isFromDetail", isFromDetail);
        TerminalActivity.start(context, OrgPopularCourseDetailFragment.class, args);
    }

    /**
     * 预加载图片
     * @param url
     */
    final void cacheShareImage(String url) {
        // The cache file name is the MD5 of the URL plus ".jpg" in the "shareImage" cache folder,
        // so the same URL always maps to the same file, e.g. <cacheDir>/shareImage/<md5 of
        // url>.jpg.
        final DownloadFileBaseInfo info = new DownloadFileBaseInfo();
        info.url = url;
        info.filePath = AppMethods.getCacheDirPath("shareImage") + "/" + Md5.toMD5(url)
                + ".jpg";
        // 判断缓存是否存在 存在就直接使用
        if (!Methods.isValidCacheFile(info.filePath)) {
            // The download is started only when no valid cached file exists. Every listener
            // callback is empty, so the only effect is the file written to disk, and nothing in
            // this class reads it back.
            DownloadFileManager.getInstance().startDownload(info, new DownloadFileListener() {
                @Override
                public void onStart(DownloadFileBaseInfo fileBaseInfo) {
                }

                @Override
                public void onProgress(DownloadFileBaseInfo fileBaseInfo, int downloadSize, int totalSize) {
                }

                @Override
                public void onComplete(DownloadFileBaseInfo fileBaseInfo) {
                }

                @Override
                public void onError(DownloadFileBaseInfo fileBaseInfo) {
                }
            });
        }
    }

    /**
     * Trial-lesson order: asks the server to create a purchase, then opens the order confirmation
     * screen with the course details added to this fragment's arguments.
     */
    private void placeOrderByPurchase() {
        // The loading dialog is dismissed first in the callback, before any result check, so it
        // closes even when the result is rejected.
        Methods.showDialog(getActivity(), loadingDialog);
        ServiceProvider.buyOrgTrialClassNow(orgClassId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                Methods.dismissDialog(getActivity(), loadingDialog);
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (ServiceError.checkResult(result)) {
                        JsonObject data = result.getJsonObject("data");
                        if (data != null) {
                            // The fragment's own argument Bundle is extended and handed on, so
                            // ConfirmOrderFragment also receives orgId, orgClassId and the two
                            // flags written by start.
                            Bundle args = getArguments();
                            // The organization is handed on in the teacher slot (head image, id
                            // and name). When no org has loaded, no "teacher" entry is added.
                            if (org != null) {
                                TeacherItem teacher = new TeacherItem();
                                teacher.headUrl = org.headUrl;
                                teacher.teacherId = org.organizationId;
                                teacher.name = org.orgName;
                                args.putSerializable("teacher", teacher);
                            }
                            // The purchase id is stored under "favorite_id", the same key
                            // placeOrderByFavorite uses for its favoriteId, so the confirmation
                            // screen gets either id through one key.
                            JsonObject purchaseObject = data.getJsonObject("purchase");
                            long purchaseId = purchaseObject
                                    .getNum("purchaseId");
                            args.putLong("favorite_id", purchaseId);
                            args.putString("course_name", courseName);
                            args.putInt("course_time_long", totalTime);
                            args.putDouble("course_cost", totalMoney);
                            // This path passes 3 as the first argument to ClassTypeEnum.of, while
                            // placeOrderByFavorite passes 2; both pass the loaded classType.
                            args.putSerializable("class_type", ClassTypeEnum.of(
                                    3, classType));

                            // Only the first school's address is passed on; with no schools the
                            // key is simply not added.
                            if (schoolLocations.size()>0)
                                args.putString("teach_location", schoolLocations.get(0).address);



                            TerminalActivity.start(getActivity(), ConfirmOrderFragment.class, args);
                        }
                    }
                }
            }
        });
    }

    /**
     * Regular order: asks the server to create the order record, reads favoriteId from data, and
     * fills the same argument keys as the trial path before opening ConfirmOrderFragment.
     */
    private void placeOrderByFavorite() {
        Methods.showDialog(getActivity(), loadingDialog);
        ServiceProvider.buyOrgClassNow(orgClassId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // Dismissed before the response is checked, as in placeOrderByPurchase.
                Methods.dismissDialog(getActivity(), loadingDialog);
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (ServiceError.checkResult(result)) {
                        JsonObject data = result.getJsonObject("data");
                        if (data != null) {
                            Bundle args = getArguments();
                            if (org != null) {
                                TeacherItem teacher = new TeacherItem();
                                teacher.headUrl = org.headUrl;
                                teacher.teacherId = org.organizationId;
                                teacher.name = org.orgName;
                                args.putSerializable("teacher", teacher);
                            }
                            // Unlike the trial path, the id is read directly from data and not
                            // from a nested object.
                            long favoriteId = data.getNum("favoriteId");
                            args.putLong("favorite_id", favoriteId);
                            args.putString("course_name", courseName);
                            args.putInt("course_time_long", totalTime);
                            args.putDouble("course_cost", totalMoney);
                            args.putSerializable("class_type", ClassTypeEnum.of(
                                    2, classType));


                            // With several schools, only index 0's address is sent.
                            if (schoolLocations.size()>0)
                                args.putString("teach_location", schoolLocations.get(0).address);


                            TerminalActivity.start(getActivity(), ConfirmOrderFragment.class, args);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the photo album; trial courses open the album of recommendCourse.orgRecommendClassId,
     * and other courses open the album of orgClassId.
     */
    @Override
    public void showTeacherPhoto(TeacherPhotoItem photo) {
        // 打开课程相册
        StatisticsManager.getInstance().recordStat(1303);
        if (isTrialLesson) {
            OrgPopularCoursePhotoFragment.start(getActivity(), recommendCourse.orgRecommendClassId);
        } else {
            OrgPopularCoursePhotoFragment.start(getActivity(), orgClassId);
        }
    }

    /**
     * Builds the share icon for the title bar; tapping it sends users who are not signed in to
     * sign-in, and opens the share screen for everyone else.
     */
    @Override
    public View getRightView(Context context, ViewGroup container) {
        ImageView rightTitleBtn = TitleBarUtils.createImageView(context, R.drawable.teaching_share);
        rightTitleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!UserInfo.getInstance().isLogin()) {
                    LoginManager.getInstance().startSignIn(
                            OrgPopularCourseDetailFragment.this);
                } else {
                    ShareModel shareModel = buildShareModel();
                    if (shareModel != null) {
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        // ShareActivity is set up through static setters before startActivity, so
                        // the settings are in place when the new activity starts; the extras limit
                        // it to one share channel and show the title content.
                        ShareActivity.useDefaultHandler();
                        intent.putExtra("only_wx", true);
                        intent.putExtra("title_show_content", true);
                        ShareActivity.setShareModel(shareModel);
                        ShareActivity.setActivity(getActivity());
                        ShareActivity.setLocalShareType(ShareManager.LocalShareType.StuShareCourseMsgShare);
                        startActivity(intent);
                        // Runs after startActivity so the share screen slides in from the bottom.
                        getActivity().overridePendingTransition(
                                R.anim.bottom_in, 0);
                    }
                }
            }
        });
        return rightTitleBtn;
    }

    /**
     * Reads the launch arguments before any request is made, because loadCourseDetail depends on
     * orgClassId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // 获取前端页面传递过来的orgId，orgClassId
        Bundle data = getArguments();
        if (data != null) {
            // Missing keys fall back to 0 and false, so a page opened without arguments asks for
            // class id 0.
            orgId = data.getLong("orgId", 0);
            orgClassId = data.getLong("orgClassId", 0);
            isTrialLesson = data.getBoolean("isTrialLesson", false);
            // Bundle.getBoolean with no default returns false when the key is absent.
            isFromDetail = data.getBoolean("isFromDetail");
        }
        // Asks for fresh share templates early, so buildShareModel can load them when the share
        // button is tapped.
        ShareDataHelper.getInstance().checkUpdate();
    }

    /**
     * Records the statistic on every resume while isTrialLesson is true, including after a load
     * has changed the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isTrialLesson) {
            StatisticsManager.getInstance().recordStat(1307);
        }
    }

    /**
     * Sets the organization-specific labels and hides the three group-class rows before handing
     * over to the base implementation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ownerTypeTv.setText("授课机构");
        ownerGotoTv.setText("进入机构");
        lookMoreOwnerLocationTv.setText("查看更多校区");

        groupClassOpenTimeLl.setVisibility(View.GONE);
        groupClassPositionLl.setVisibility(View.GONE);
        groupClassTotalTimeLl.setVisibility(View.GONE);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fetches the course by orgClassId, then rebuilds every field from the "data" object. Fields
     * whose key is missing are reset to defaults, so nothing from an earlier load survives. The
     * views are refreshed only when the result passes ServiceError.checkResult and data is
     * present.
     */
    @Override
    public void loadCourseDetail() {
        Methods.showDialog(getActivity(), loadingDialog);
        ServiceProvider.getOrgClassDetail(orgClassId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                Methods.dismissDialog(getActivity(), loadingDialog);
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (ServiceError.checkResult(result)) {
                        JsonObject data = result.getJsonObject("data");
                        if (data != null) {
                            // 课程相册
                            photos.clear();
                            JsonArray photosArray = data.getJsonArray("classPhotos");
                            if (photosArray != null) {
                                for (int i = 0; i < photosArray.size(); i++) {
                                    JsonObject object = (JsonObject) photosArray.get(i);
                                    TeacherPhotoItem item = new TeacherPhotoItem();
                                    item.fillFromJson(object);
                                    photos.add(item);

                                    /*第一次进入页面，预加载分享图片 仅一次*/
                                    if (photos.size() == 1)
                                        cacheShareImage(item.headUrl);
                                }
                            }
                            // Defaults to 0 when the key is missing.
                            photoCount = (int) data.getNum("classPhotosCount", 0);

                            JsonObject orgObject = data.getJsonObject("org");
                            if (orgObject != null) {
                                org = new OrgItem();
                                org.fillFromJson(orgObject);
                                // Keeps orgId in step with the loaded organization, for later
                                // consult and recommend calls.
                                orgId = org.organizationId;
                            } else {
                                org = null;
                            }


                            schoolLocations.clear();
                            // Schools with an empty schoolAreaAddress are skipped, so three
                            // schools with the middle one blank give a list of two.
                            JsonArray optionalLocationArray = data.getJsonArray("organizationSchools");
                            if(optionalLocationArray!=null){
                                for (int i = 0; i < optionalLocationArray.size(); i++) {
                                    JsonObject object = (JsonObject) optionalLocationArray.get(i);
                                    String address = object.getString("schoolAreaAddress");
                                    // The coordinates are read from the top-level data object, not
                                    // from the school entry.
                                    String latitude =data.getString("latitude");
                                    String longitude = data.getString("longitude");
                                    if(!TextUtils.isEmpty(address)) {
                                        Location item = new Location();
                                        item.address = address;
                                        item.latitude = latitude;
                                        item.longitude = longitude;
                                        schoolLocations.add(item);
                                    }
                                }
                            }

                            // Missing classType gives -1, which refreshViews treats through its
                            // default branches.
                            if (data.containsKey("classType")) {
                                classType = (int) data.getNum("classType");
                            } else {
                                classType = -1;
                            }
                            // Read with no default, unlike the neighbouring fields.
                            courseName = data.getString("courseForthName");
                            if (data.containsKey("totalMoney")) {
                                totalMoney = data.getDouble("totalMoney");
                            } else {
                                totalMoney = 0.0;
                            }
                            if (data.containsKey("totalTime")) {
                                totalTime = (int) data.getNum("totalTime");
                            } else {
                                totalTime = 0;
                            }
                            courseThirdId = data.getNum("courseThirdId", 0);
                            if (data.containsKey("description")) {
                                description = data.getString("description");
                            } else {
                                description = "";
                            }
                            if (data.containsKey("openTime")) {
                                openTime = data.getString("openTime");
                            } else {
                                openTime = "";
                            }

                            // Cleared before parsing so repeated loads do not duplicate names.
                            teacherNames.clear();
                            JsonArray teachersArray = data.getJsonArray("teachers");
                            if (teachersArray != null) {
                                for (int i = 0; i < teachersArray.size(); i++) {
                                    JsonObject teacherObject = (JsonObject) teachersArray.get(i);
                                    String teacherName = teacherObject.getString("name");
                                    if (!TextUtils.isEmpty(teacherName)) {
                                        teacherNames.add(teacherName);
                                    }
                                }
                            }

                            // Only the number 1 counts as a trial lesson; 0, other values or a
                            // missing key give false. This replaces the flag taken from the launch
                            // arguments.
                            isTrialLesson = ((int) data.getNum("isTrialLesson", 0)) == 1;

                            JsonObject recommendObject = data.getJsonObject("recommendCourse");
                            if (recommendObject != null) {
                                recommendCourse = new RecommendCourseItem();
                                recommendCourse.readFromJson(recommendObject);
                            } else {
                                recommendCourse = null;
                            }

                            // For example, a commentCount of 15 with 3 inline comments makes
                            // refreshViews show the "look more" row.
                            commentCount = (int) data.getNum("commentCount", 0);
                            comments.clear();
                            JsonArray commentsArray = data.getJsonArray("comments");
                            if (commentsArray != null) {
                                for (int i = 0; i < commentsArray.size(); i++) {
                                    JsonObject commentObject = (JsonObject) commentsArray.get(i);
                                    StudentCommentItem item = new StudentCommentItem();
                                    item.parseCommentJson(commentObject);
                                    comments.add(item);
                                }
                            }

                            // The view update is posted to the main thread's handler, so it always
                            // runs there, after parsing has finished.
                            AppInfo.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshViews();
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * Copies the fields set by loadCourseDetail into the views and toggles each section's
     * visibility. Every branch sets the state of its own views, so calling it again after a reload
     * gives a consistent page.
     */
    protected void refreshViews() {
        if (isTrialLesson) {
            classMark.setText(R.string.course_trial);
        } else {
            classMark.setText(R.string.course_detail);// 课程详情
        }

        // The counter shows the server total photoCount, not the number loaded: three loaded
        // photos with a count of 12 show "12". The counter appears only when more than one photo
        // is loaded.
        if (photos.size() > 0) {
            noPhotoAiv.setVisibility(View.GONE);
            photoFl.setVisibility(View.VISIBLE);

            photoPagerAdapter.setPhotoItems(photos);
            photoNumTv.setText(String.valueOf(photoCount));
            if (photos.size() > 1) {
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

        if (org != null) {
            courserOwnerLl.setVisibility(View.VISIBLE);

            // With an empty mainUrl, no image load is started, so the owner image view keeps
            // whatever it already shows.
            if (!TextUtils.isEmpty(org.mainUrl)) {
                ownerAiv.loadImage(org.mainUrl);
            }
            ownerNameTv.setText(org.orgName);

        } else {
            courserOwnerLl.setVisibility(View.GONE);
        }

        // The adapter always starts collapsed; the "more schools" row appears only above two
        // schools, so 3 shows it and 2 hides it.
        if (schoolLocations.size() > 0) {
            locationAdapter.clear();
            locationAdapter.addAll(schoolLocations);
            locationAdapter.setShowAll(false);

            if(schoolLocations.size()>2){
                lookMoreOwnerLocationLl.setVisibility(View.VISIBLE);
            }else{
                lookMoreOwnerLocationLl.setVisibility(View.GONE);
            }
        }else{
            locationAdapter.clear();
            lookMoreOwnerLocationLl.setVisibility(View.GONE);
        }

        if (recommendCourse != null) {
            recommendClassLl.setVisibility(View.VISIBLE);

            // Trial recommendations, and recommendations without a head image, show a bundled
            // drawable whose resource id is wrapped in the image loader's drawable scheme.
            if (recommendCourse.isTrialLesson == true || TextUtils.isEmpty(recommendCourse.headUrl)) {
                recommendClassAiv.loadImage(
                        RecyclingUtils.Scheme.DRAWABLE.wrap(
                                String.valueOf(R.drawable.detail_small_default_course_teacher)));
            } else {
                recommendClassAiv.loadImage(recommendCourse.headUrl);
            }

            recommendClassNameTv.setText(recommendCourse.courseName);

            // Types 2, 4 and 5 hide the class-time text. A type outside 0 to 5 leaves both views
            // as they were.
            switch (recommendCourse.classType) {
                case 0: // 一对一
                    recommendClassTypeTv.setText("一对一");
                    recommendClassTimeTv.setVisibility(View.VISIBLE);
                    recommendClassTimeTv.setText(mContext.getString(
                            R.string.serve_class_time, recommendCourse.totalTime));

                    break;
                case 1: // 组班
                    recommendClassTypeTv.setText("组班课");
                    recommendClassTimeTv.setVisibility(View.VISIBLE);
                    recommendClassTimeTv.setText(mContext.getString(
                            R.string.serve_class_time, recommendCourse.totalTime));
                    break;
                case 2: // 年卡
                    recommendClassTypeTv.setText("年卡");
                    recommendClassTimeTv.setVisibility(View.GONE);
                    break;
                case 3: // 课时卡
                    recommendClassTypeTv.setText("课时卡");
                    recommendClassTimeTv.setVisibility(View.VISIBLE);
                    recommendClassTimeTv.setText(mContext.getString(
                            R.string.serve_class_time, recommendCourse.totalTime));
                    break;
                case 4: // 季卡
                    recommendClassTypeTv.setText("季卡");
                    recommendClassTimeTv.setVisibility(View.GONE);
                    break;
                case 5: // 半年卡
                    recommendClassTypeTv.setText("半年卡");
                    recommendClassTimeTv.setVisibility(View.GONE);
                    break;
            }

            recommendClassPriceTv.setText(Methods.formatPrice(recommendCourse.totalMoney));
        } else {
            recommendClassLl.setVisibility(View.GONE);
        }

        // Sets the type label and a first visibility for the total-time row; the switch after the
        // price may change that row again. Any value outside 0 to 5, including -1, hides the type
        // rows.
        switch (classType) {
            case 0: // 一对一
                courseTypeLl.setVisibility(View.VISIBLE);
                courseTypeTv.setText("一对一");
                courseTotalTimeLl.setVisibility(View.VISIBLE);
                classTypeTv.setText("一对一");
                break;
            case 1: // 组班
                courseTypeLl.setVisibility(View.VISIBLE);
                courseTypeTv.setText("组班课");
                courseTotalTimeLl.setVisibility(View.VISIBLE);
                classTypeTv.setText("组班课");
                break;
            case 2: // 年卡
                courseTypeLl.setVisibility(View.VISIBLE);
                courseTypeTv.setText("年卡");
                courseTotalTimeLl.setVisibility(View.GONE);
                classTypeTv.setText("年卡");
                break;
            case 3: // 课时卡
                courseTypeLl.setVisibility(View.VISIBLE);
                courseTypeTv.setText("课时卡");
                courseTotalTimeLl.setVisibility(View.VISIBLE);
                classTypeTv.setText("课时卡");
                break;
            case 4: // 季卡
                courseTypeLl.setVisibility(View.VISIBLE);
                courseTypeTv.setText("季卡");
                courseTotalTimeLl.setVisibility(View.VISIBLE);
                classTypeTv.setText("季卡");
                break;
            case 5: // 半年卡
                courseTypeLl.setVisibility(View.VISIBLE);
                courseTypeTv.setText("半年卡");
                courseTotalTimeLl.setVisibility(View.VISIBLE);
                classTypeTv.setText("半年卡");
                break;
            default:
                courseTypeLl.setVisibility(View.GONE);
                courseTotalTimeLl.setVisibility(View.GONE);
                classTypeTv.setVisibility(View.GONE);
                break;
        }

        classNameTv.setText(courseName);
        classPriceTv.setText(Methods.formatPrice(totalMoney));
        courseTotalPriceLl.setVisibility(View.VISIBLE);
        // The same price gets a "元" suffix in the total-price row.
        courseTotalPriceTv.setText(Methods.formatPrice(totalMoney) + "元");
        // Takes the final decision for the time rows. For classType 4 with isTrialLesson false,
        // the row the first switch made visible is hidden here. The default branch also catches
        // -1, so the total-time row ends up visible for that value.
        switch (classType) {
            case 2:
            case 4: // 年卡，季卡
            case 5:
                if (isTrialLesson && totalTime > 0) {
                    courseTotalTimeLl.setVisibility(View.VISIBLE);
                    courseTotalTimeTv.setText(totalTime + "课时");
                } else {
                    courseTotalTimeLl.setVisibility(View.GONE);
                }
                classTimeTv.setVisibility(View.GONE);
                break;
            case 3: // 课时卡
                // With totalTime 0, this branch changes nothing, and the rows keep the state set
                // by the first switch.
                if (totalTime > 0) {
                    courseTotalTimeLl.setVisibility(View.VISIBLE);
                    courseTotalTimeTv.setText(totalTime + "课时");
                    classTimeTv.setVisibility(View.VISIBLE);
                    classTimeTv.setText(mContext.getString(R.string.serve_class_time,
                            totalTime));
                }
                break;
            default: // 一对一，组班课
                courseTotalTimeLl.setVisibility(View.VISIBLE);
                courseTotalTimeTv.setText(totalTime + "课时");
                classTimeTv.setVisibility(View.VISIBLE);
                classTimeTv.setText(mContext.getString(R.string.serve_class_time,
                        totalTime));
                break;
        }

        // An empty or null openTime hides the row.
        if (TextUtils.isEmpty(openTime)) {
            courseTimeLl.setVisibility(View.GONE);
        } else {
            courseTimeLl.setVisibility(View.VISIBLE);
            courseTimeTv.setText(openTime);
        }

        if (teacherNames.size() > 0) {
            courseTeacherNameLl.setVisibility(View.VISIBLE);
            // Names are joined in response order, e.g. "A, B".
            courseTeacherNameTv.setText(TextUtils.join(", ", teacherNames));
        } else {
            courseTeacherNameLl.setVisibility(View.GONE);
        }

        classbasicDetailLl.setVisibility(View.VISIBLE);
        courseBaseInfoLl.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(description)) {
            courseIntroductionLl.setVisibility(View.GONE);
        } else {
            courseIntroductionLl.setVisibility(View.VISIBLE);
            courseIntroductionTv.setText(description);
        }

        // The count uses full-width brackets, e.g. "（15条）". The "look more" row appears only when
        // the server total exceeds the comments loaded.
        if (comments.size() > 0) {
            noCommentTv.setVisibility(View.GONE);
            commentLl.setVisibility(View.VISIBLE);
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
    }

    /**
     * Posts to the main handler, so it can be called from any thread. The dialog cannot be
     * cancelled by back or by an outside touch, so only its button closes it.
     */
    @Override
    public void showNoLocationDialog() {
        AppInfo.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                final TeachDialog dialog = new TeachDialog.Builder(getActivity())
                        .setMessage("在全国范围内未找到相关地点\n您可以电话联系机构进行咨询")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();

                dialog.setPositiveButton(
                        "知道了", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                dialog.show();
            }
        });
    }

    /**
     * Does nothing until an org has loaded.
     */
    @Override
    public void openOwnerDetail() {
        if (org != null) {
            StatisticsManager.getInstance().recordStat(1304);
            OrganizationProfileFragment.start(getActivity(), org.organizationId);
        }
    }

    /**
     * If this page was itself opened from a recommend link, it closes instead of opening the
     * recommendation. Otherwise it opens the recommendation with isFromDetail set to true. So a
     * page opened from page A returns to A when its own recommend link is tapped, rather than
     * stacking pages without limit.
     */
    @Override
    public void openRecommendClass() {
        if (recommendCourse != null) {
            if (isFromDetail) {
                getActivity().finish();
            } else {
                // 打开推荐班级
                StatisticsManager.getInstance().recordStat(1306);
                OrgPopularCourseDetailFragment.start(getActivity(), orgId, recommendCourse.orgRecommendClassId,
                        recommendCourse.isTrialLesson, true);
            }
        }
    }

    /**
     * Needs a loaded org, because the comment list is keyed by the organization id together with
     * courseThirdId.
     */
    @Override
    public void openCommentList() {
        if (org != null) {
            StatisticsManager.getInstance().recordStat(1308);//打开评价列表
            OrgPopularCourseCommentFragment.start(getActivity(), org.organizationId, courseThirdId);
        }
    }

    /**
     * Users who are not signed in are sent to sign-in. Otherwise it sends a consult request for
     * orgId and orgClassId, shows no loading dialog, and only shows a toast when the result passes
     * checkResult.
     */
    @Override
    public void contactTeacher() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(
                    this);
        } else {
            ServiceProvider.orgConsult(orgId, orgClassId, new INetResponse() {
                @Override
                public void onResponse(INetRequest request, JsonValue response) {
                    if (response instanceof JsonObject) {
                        JsonObject result = (JsonObject) response;
                        if (ServiceError.checkResult(result)) {
                            AppMethods.showToast(R.string.toast_concat_owner_success);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the isTrialLesson value from the last load, or the launch argument if no load has
     * finished.
     */
    @Override
    public void buyCourse() {
        if (isTrialLesson) {
            placeOrderByPurchase();
        } else {
            placeOrderByFavorite();
        }
    }

    /**
     * Fills the two share targets with identical data. The token "$RRQX$" in the template title
     * and content is replaced with courseName. The image is the first album photo, or "" when
     * there are none. The link is the template baseUrl with a query built from the user id,
     * orgClassId and isOrg=2, e.g. baseUrl?userId=42&hotCourseId=1001&isOrg=2.
     */
    public ShareModel buildShareModel() {
        ShareInfoData shareData = ShareDataHelper.getInstance().loadShareInfo();
        ShareModel shareModel = new ShareModel();
        shareModel.wechatInfo.title = shareData.wechatShareInfo.shareContent.title.replace("$RRQX$", courseName);
        shareModel.wechatInfo.content = shareData.wechatShareInfo.shareContent.content.replace("$RRQX$", courseName);
        shareModel.wechatInfo.imageUrl = photos.size() > 0 ? photos.get(0).headUrl : "";
        shareModel.wechatInfo.url = shareData.wechatShareInfo.shareContent.baseUrl + "?userId=" + UserInfo.getInstance().getUserId2() + "&hotCourseId=" + orgClassId + "&isOrg=2";
        shareModel.wechatTimelineInfo.title = shareData.wechatShareInfo.shareContent.title.replace("$RRQX$", courseName);
        shareModel.wechatTimelineInfo.content = shareData.wechatShareInfo.shareContent.content.replace("$RRQX$", courseName);
        shareModel.wechatTimelineInfo.imageUrl = photos.size() > 0 ? photos.get(0).headUrl : "";
        shareModel.wechatTimelineInfo.url = shareData.wechatShareInfo.shareContent.baseUrl + "?userId=" + UserInfo.getInstance().getUserId2() + "&hotCourseId=" + orgClassId + "&isOrg=2";

        return shareModel;
    }
}
