/*
 * Base screen for a course detail page: it inflates the layout, injects its views and sets up the
 * photo, comment and location lists. Fetching and showing the course data is left to subclasses
 * through loadCourseDetail and the other abstract hooks. onCreateView builds the adapters, two
 * dialogs and a GeoCoder; onViewCreated then hides the content sections and calls
 * loadCourseDetail, so subclasses reveal sections as data arrives. Tapping a location either opens
 * the map straight from stored coordinates or geocodes the address, and the asynchronous result
 * reuses selectedAddress. Click handlers pass a fast-click check, and contacting the teacher or
 * buying first requires sign-in.
 */
package com.meltavex.teach.android.ui.popularcourse;

import com.meltavex.teach.android.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.lbs.MinePositionFragment;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.popularcourse.PopularCoursePhotoPagerAdapter.OnClickImageListener;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.PagerScrollView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * Subclasses supply the data load and the navigation targets. This class implements
 * OnClickImageListener so that photo taps in the pager reach it, and ITitleBar so that the title
 * bar can ask it for its side views.
 */
public abstract class PopularCourseDetailBaseFragment extends BaseFragment implements OnClickImageListener, ITitleBar {
    /**
     * Filled by the generated view injector during onCreateView and nulled by its reset, so none
     * of these fields is usable before inject or after reset.
     */
    @InjectView(R.id.tb_popular_course_detail)
    TitleBar popularCourseDetailTb;
    @InjectView(R.id.vp_photo)
    ViewPager photoVp;
    @InjectView(R.id.ll_dot_container)
    LinearLayout dotContainerLl;
    @InjectView(R.id.tv_photo_num)
    TextView photoNumTv;
    @InjectView(R.id.fl_photo)
    FrameLayout photoFl;
    @InjectView(R.id.aiv_no_photo_album)
    AutoAttachRecyclingImageView noPhotoAiv;
    @InjectView(R.id.tv_owner_type)
    TextView ownerTypeTv;
    @InjectView(R.id.tv_owner_goto)
    TextView ownerGotoTv;
    @InjectView(R.id.aiv_owner)
    AutoAttachRecyclingImageView ownerAiv;
    @InjectView(R.id.tv_owner_name)
    TextView ownerNameTv;
    @InjectView(R.id.islv_owner_location_list)
    InScrollListView ownerLocationIslv;
    @InjectView(R.id.ll_more_location)
    LinearLayout lookMoreOwnerLocationLl;
    @InjectView(R.id.tv_look_more_location)
    TextView lookMoreOwnerLocationTv;
    @InjectView(R.id.ll_owner)
    LinearLayout courserOwnerLl;
    @InjectView(R.id.aiv_recommend_pic)
    AutoAttachRecyclingImageView recommendClassAiv;
    @InjectView(R.id.tv_recommend_class_name)
    TextView recommendClassNameTv;
    @InjectView(R.id.tv_recommend_class_type)
    TextView recommendClassTypeTv;
    @InjectView(R.id.tv_recommend_class_time)
    TextView recommendClassTimeTv;
    @InjectView(R.id.tv_recommend_class_price)
    TextView recommendClassPriceTv;
    @InjectView(R.id.ll_recommend_class)
    LinearLayout recommendClassLl;
    @InjectView(R.id.tv_class_marks)
    TextView classMark;
    @InjectView(R.id.ll_basic_class_info)
    LinearLayout classbasicDetailLl;
    @InjectView(R.id.tv_class_name)
    TextView classNameTv;
    @InjectView(R.id.tv_class_type)
    TextView classTypeTv;
    @InjectView(R.id.tv_class_time)
    TextView classTimeTv;
    @InjectView(R.id.tv_class_price)
    TextView classPriceTv;
    @InjectView(2131231390)
    TextView courseTypeTv;
    @InjectView(2131231389)
    LinearLayout courseTypeLl;
    @InjectView(R.id.tv_course_total_price)
    TextView courseTotalPriceTv;
    @InjectView(R.id.ll_course_total_price)
    LinearLayout courseTotalPriceLl;
    @InjectView(R.id.tv_course_total_time)
    TextView courseTotalTimeTv;
    @InjectView(R.id.ll_course_total_time)
    LinearLayout courseTotalTimeLl;
    @InjectView(R.id.tv_group_class_time)
    TextView groupClassTotalTimeTv;
    @InjectView(R.id.ll_group_class_time)
    LinearLayout groupClassTotalTimeLl;
    @InjectView(R.id.tv_group_class_open_time)
    TextView groupClassOpenTimeTv;
    @InjectView(R.id.ll_group_class_open_time)
    LinearLayout groupClassOpenTimeLl;
    @InjectView(R.id.tv_course_time)
    TextView courseTimeTv;
    @InjectView(R.id.ll_course_time)
    LinearLayout courseTimeLl;
    @InjectView(R.id.tv_course_teacher_name)
    TextView courseTeacherNameTv;
    @InjectView(R.id.ll_course_teacher_name)
    LinearLayout courseTeacherNameLl;
    @InjectView(R.id.tv_group_class_position)
    TextView groupClassPositionTv;
    @InjectView(R.id.ll_group_class_position)
    LinearLayout groupClassPositionLl;
    @InjectView(R.id.ll_course_base_info)
    LinearLayout courseBaseInfoLl;
    @InjectView(R.id.tv_course_introduction_content)
    TextView courseIntroductionTv;
    @InjectView(R.id.ll_course_introduction)
    LinearLayout courseIntroductionLl;
    @InjectView(R.id.tv_no_comment)
    TextView noCommentTv;
    @InjectView(R.id.tv_comment_count)
    TextView commentCountTv;
    @InjectView(R.id.islv_student_comment_list)
    InScrollListView studentCommentIslv;
    @InjectView(R.id.ll_look_more_comment)
    LinearLayout lookMoreCommentLl;
    @InjectView(R.id.ll_study_comment)
    LinearLayout commentLl;
    @InjectView(R.id.ll_contact_teacher)
    LinearLayout contactTeacherLl;
    @InjectView(R.id.ll_contact_customer_service)
    LinearLayout contactCustomerServiceLl;
    @InjectView(R.id.ll_buy)
    LinearLayout buyLl;
    @InjectView(R.id.aiv_photo_num_bg)
    AutoAttachRecyclingImageView photoNumBgAiv;
    @InjectView(R.id.ll_photo_num_bg)
    LinearLayout photoNumLl;
    @InjectView(R.id.ll_course_model)
    LinearLayout mCourseModelLl;
    @InjectView(R.id.tv_course_model)
    TextView mCourseModelTv;
    @InjectView(2131231406)
    LinearLayout mCourseTypeLl;
    @InjectView(2131231407)
    TextView mCourseTypeTv;
    @InjectView(R.id.ll_teacher_auth_container)
    LinearLayout mTeacherAuthContainerLl;
    @InjectView(R.id.fl_teacher_auth_container)
    FlowLayout mTeacherAuthContainerFl;
    @InjectView(R.id.ll_teacher_introduction)
    LinearLayout mTeacherIntroductionLl;
    @InjectView(R.id.tv_class_introduction_content)
    TextView mTeacherIntroductionTv;
    @InjectView(R.id.pager_scroll_view)
    PagerScrollView mPagerScrollView;
    /**
     * Built in onCreateView with the pager and the dot container, and given this fragment so that
     * photo taps arrive at onImageClick.
     */
    PopularCoursePhotoPagerAdapter photoPagerAdapter;
    // 评论
    PopularCourseCommentAdapter commentAdapter;
    /**
     * Progress dialog that the geocode listener dismisses whatever the outcome; loadingDialog is a
     * separate instance created the same way.
     */
    Dialog dialog;
    // 获取地址的经纬度
    GeoCoder geoCoder;
    /**
     * Backs the owner location list; onMoreLocationClick calls setShowAll(true) on it to display
     * every entry.
     */
    LocationAdapter locationAdapter;
    // 加载显示
    Dialog loadingDialog;
    // 传递给地图的地址
    public String selectedAddress;
    /**
     * Held as a field so the right-side text view created in getRightView stays reachable after
     * the title bar adds it.
     */
    TextView rightTitleText;

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        // The back button finishes the hosting activity as a whole rather than popping this
        // fragment.
        ImageView back = TitleBarUtils.createBackButton(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        rightTitleText = TitleBarUtils.createTitleTextView(context);
        // The label comes from a string resource id. getMiddleView returns null, so this fragment
        // supplies no middle view to the title bar.
        rightTitleText.setText(2131427631);
        return rightTitleText;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public void onLeftViewAdded(ViewGroup leftContainer) {
    }

    @Override
    public void onRightViewAdded(ViewGroup rightContainer) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the one request code is handled here, and every other code goes to the superclass.
        // For that code with RESULT_OK, data must be non-null because its extra is read directly.
        switch (requestCode) {
            case 43978:
                if (resultCode == Activity.RESULT_OK) {
                    boolean isLogin = data.getBooleanExtra("isLogin", false);
                    if (isLogin) {
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject has to run straight after inflation, because the following lines
        // dereference injected fields such as popularCourseDetailTb, photoVp and
        // studentCommentIslv.
        View v = inflater.inflate(2130903187, container, false);
        ButterKnife.inject(this, v);
        loadingDialog = Methods.createDefaultDialog(getActivity());
        popularCourseDetailTb.setTitleBarListener(this);
        // 图片
        photoPagerAdapter = new PopularCoursePhotoPagerAdapter(getActivity(), photoVp, dotContainerLl, this);
        photoVp.setAdapter(photoPagerAdapter);

        // 评论
        commentAdapter = new PopularCourseCommentAdapter(getActivity());
        studentCommentIslv.setAdapter(commentAdapter);
        // A tap on any comment item opens the full comment list, whatever its position.
        studentCommentIslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCommentList();
            }
        });

        // 进度条
        dialog = Methods.createDefaultDialog(getActivity());
        // 经纬度
        geoCoder = GeoCoder.newInstance();

        // 获取位置
        locationAdapter = new LocationAdapter(getActivity());
        // The GeoCoder created just above stays alive for the fragment's lifetime and is destroyed
        // in onDestroy.
        ownerLocationIslv.setAdapter(locationAdapter);
        ownerLocationIslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped address is stored in selectedAddress before anything else, because
                // the geocode callback later receives only coordinates and needs this value for
                // the map title. Without a network connection nothing further happens.
                if (!ClickUtil.isFastClick()) {
                    Location location = (Location) locationAdapter.getItem(position);
                    selectedAddress = location.address;
                    if(Methods.isNetworkAvailable(AppInfo.getAppContext(),true)) {
                        // If both coordinate strings are non-empty they are parsed and the map
                        // opens at once; for example "31.2" and "121.5" give lat 31.2 and lon
                        // 121.5, while a non-numeric string throws NumberFormatException.
                        // Otherwise the address is sent to the geocoder, and the map opens later
                        // from the listener.
                        if (!TextUtils.isEmpty(location.latitude) && !TextUtils.isEmpty(location.longitude)) {
                            double lat = Double.valueOf(location.latitude);
                            double lon = Double.valueOf(location.longitude);
                            MinePositionFragment.start(getActivity(), lat, lon, location.address);
                        } else if (geoCoder != null) {
                            geoCoder.geocode(new GeoCodeOption().city("").address(location.address));
                        }
                    }
                }
            }
        });

        // The listener is attached before the view is returned, so it is in place before any row
        // can be tapped and any geocode request be made.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // 监听地址的正地址
                Methods.dismissDialog(getActivity(), dialog);
                // A null result or any error code counts as not found and shows the notice dialog.
                // Otherwise the map opens at the returned point, labelled with the address that
                // was stored when the row was tapped.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Log.d("devuser", "no result!");
                    showNoLocationDialog();
                } else {
                    double lat = geoCodeResult.getLocation().latitude;
                    double lon = geoCodeResult.getLocation().longitude;
                    MinePositionFragment.start(getActivity(), lat, lon, selectedAddress);
                    Log.d("devuser", "result is:  " + geoCodeResult.getLocation());
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

                }
            }
        });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The GeoCoder is created only in onCreateView, so the null check covers a fragment
        // destroyed before its view was built.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page event on every resume, not only the first time the page is shown.
        StatisticsManager.getInstance().logEvent(1300);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting state: the photo area, owner, recommendation, basic info, course info,
        // introduction and comment sections are hidden, and the no-photo image and no-comment text
        // are shown. loadCourseDetail runs last, so the subclass fills and reveals sections
        // starting from this state.
        photoFl.setVisibility(View.GONE);
        noPhotoAiv.setVisibility(View.VISIBLE);
        courserOwnerLl.setVisibility(View.GONE);
        lookMoreOwnerLocationLl.setVisibility(View.GONE);
        recommendClassLl.setVisibility(View.GONE);
        courseBaseInfoLl.setVisibility(View.GONE);
        courseIntroductionLl.setVisibility(View.GONE);
        noCommentTv.setVisibility(View.VISIBLE);
        commentLl.setVisibility(View.GONE);
        classbasicDetailLl.setVisibility(View.GONE);
        loadCourseDetail();
    }

    @Override
    public void onImageClick(TeacherPhotoItem item, int position) {
        // Fast repeat taps are ignored; otherwise the tapped photo's position is logged as an
        // indexed event before the subclass shows the photo.
        if (!ClickUtil.isFastClick()) {
            StatisticsManager.getInstance().logIndexedEvent(1301, position);
            showTeacherPhoto(item);
        }
    }

    /**
     * Called once from onViewCreated, after every content section has been set to its empty
     * starting state.
     */
    public abstract void loadCourseDetail();

    public void showNoLocationDialog() {
        // Building and showing the dialog are posted through the app handler rather than run on
        // the caller's stack, which lets the geocode callback hand this work off. The dialog
        // ignores back presses and outside taps, so only its button closes it.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                final TeachDialog dialog = new TeachDialog.Builder(getActivity()).setMessage("在全国范围内未找到相关地点\n您可以电话联系老师进行咨询")
                        .setCanceledOnTouchOutside(false).setCancelable(false).create();
                dialog.setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    public abstract void openOwnerDetail();

    public abstract void showTeacherPhoto(TeacherPhotoItem item);

    public abstract void openRecommendClass();

    public abstract void openCommentList();

    public abstract void contactTeacher();

    public abstract void buyCourse();

    // ########## Click Listener ##########
    @OnClick
    protected void onOwnerClick() {
        // Fast repeat taps are dropped here, on top of the debounce in the injected listener.
        if (!ClickUtil.isFastClick()) {
            openOwnerDetail();
        }
    }

    @OnClick
    protected void onMoreLocationClick() {
        if (!ClickUtil.isFastClick()) {
            // Expands the list, asks the scroll view to redraw with postInvalidate, and hides the
            // more row, so the expansion is offered once per view.
            locationAdapter.setShowAll(true);
            mPagerScrollView.postInvalidate();
            lookMoreOwnerLocationLl.setVisibility(View.GONE);
            StatisticsManager.getInstance().logEvent(1305);
        }
    }

    @OnClick
    protected void onRecommendClassClick() {
        if (!ClickUtil.isFastClick()) {
            openRecommendClass();
        }
    }

    @OnClick
    protected void onLookMoreCommentClick() {
        if (!ClickUtil.isFastClick()) {
            openCommentList();
        }
    }

    @OnClick
    protected void onContactTeacherClick() {
        // A signed-out user is sent to sign-in with this fragment as the caller, and that branch
        // skips the fast-click check. Only signed-in taps are logged and reach contactTeacher.
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else if (!ClickUtil.isFastClick()) {
            StatisticsManager.getInstance().logEvent(1310);
            contactTeacher();
        }
    }

    @OnClick
    protected void onContactServiceClick() {
        if (!ClickUtil.isFastClick()) {
            StatisticsManager.getInstance().logEvent(1311);
            // Item labels come from a string array resource. Only position 0 acts: ACTION_DIAL
            // opens the dialer with the service number filled in but does not place the call, and
            // other positions do nothing.
            String[] items = getActivity().getResources().getStringArray(2131034122);
            new TeachDialog.Builder(getActivity()).setItems(items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;

                    }
                }
            }).setTitleVisible(false).create().show();
        }
    }

    @OnClick
    protected void onBuyClick() {
        // Same sign-in gate as onContactTeacherClick, but it logs a different event before calling
        // buyCourse.
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else if (!ClickUtil.isFastClick()) {
            StatisticsManager.getInstance().logEvent(1312);
            buyCourse();
        }
    }
}
