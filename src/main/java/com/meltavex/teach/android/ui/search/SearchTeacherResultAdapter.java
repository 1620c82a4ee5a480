/*
 * Renders search results as cards of three kinds, teacher, master and organisation, all read from
 * HomeRecommendTeacherDataModel items held by the underlying ArrayAdapter. getView picks the kind
 * from the model's isMaster value, inflates the matching layout only when no recycled view is
 * offered, keeps a ButterKnife-filled holder in the view's tag, and hands holder and model to one
 * of three bind methods. Each bind method rewrites the fields it owns on every call, because a
 * recycled row arrives with the previous item's text, visibility, chips and click listener. The
 * chip rows share one width budget, maxWidth, computed once in the constructor.
 */
package com.meltavex.teach.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.ui.home.HomeRecommendTeacherDataModel;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.view.RateBarView;

import java.util.List;

/**
 * Raw ArrayAdapter: items are stored as Object and cast to HomeRecommendTeacherDataModel wherever
 * read, so only that type may be added.
 */
public class SearchTeacherResultAdapter extends ArrayAdapter {
    Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Pixel width available for a row of chips: screen width minus 160dp, set once in the
     * constructor.
     */
    private int maxWidth = 0;

    /**
     * The context must be an Activity, since its LayoutInflater is taken by cast; any other
     * Context throws ClassCastException here. The resource passed to super is the same layout
     * getView inflates for teacher rows.
     */
    public SearchTeacherResultAdapter(Context context) {
        super(context, 2130903243);
        this.mContext = context;
        mInflater = ((Activity) mContext).getLayoutInflater();
        maxWidth = AppInfo.screenWidth - AppMethods.dpToPx(160);
    }

    /**
     * ListView recycles views per type, so the convertView handed to getView comes from a row of
     * the same type; that is what makes the tag casts in getView hold.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * The model's isMaster value is returned directly as the view type: 0 is a teacher row, 1 a
     * master row, and getView treats anything else as an org card. The adapter contract requires
     * it to lie within 0 to getViewTypeCount() minus 1, that is 0 to 2.
     */
    @Override
    public int getItemViewType(int position) {
        HomeRecommendTeacherDataModel model = (HomeRecommendTeacherDataModel)getItem(position);
        return model.isMaster;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeRecommendTeacherDataModel model = (HomeRecommendTeacherDataModel) getItem(position);
        // getItemViewType may run twice for one position; both calls read the same model, so the
        // branches agree.
        if (getItemViewType(position) == 0) { /*老师*/
            ViewHolder holder;
            // Only a fresh row is inflated and given a holder; a recycled row reuses the holder
            // kept in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(2130903243, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            bindTeacherHolder(holder, model);
        } else if (getItemViewType(position) == 1) { /* 大咖 */
            MasterViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(2130903241, null);
                holder = new MasterViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MasterViewHolder) convertView.getTag();
            }
            bindMasterHolder(holder, model);
        } else { /*机构*/
            OrgCardViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(2130903242, null);
                holder = new OrgCardViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrgCardViewHolder) convertView.getTag();
            }
            bindOrgCardHolder(holder, model);
        }

        return convertView;
    }

    /**
     * Binds a master card; the click passes true as the third argument to
     * TeacherDetailInformationFragment.start, where the teacher row passes false.
     */
    private void bindMasterHolder(final MasterViewHolder holder , final HomeRecommendTeacherDataModel model) {
        holder.masterLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeacherDetailInformationFragment.start(mContext, model.teacherId, true);
            }
        });
        LoadOptions options = new LoadOptions();
        options.defaultImageRes = 2130838444;
        options.errorImageRes = 2130838444;
        // Default and error images are one resource, so a missing or failing URL shows the same
        // placeholder. The listener clears the view's current drawable before handing the loaded
        // one to the base listener.
        holder.masterHeadImgAiv.loadImage(model.teacherHeadUrl, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options, Drawable loadedDrawable, boolean isSaveCallBack) {
                imageView.setImageDrawable(null);
                super.onLoadingComplete(imageUri, imageView, options, loadedDrawable, isSaveCallBack);
            }
        });

        holder.masterNameTv.setText(model.teacherName);
        // Removes every compound drawable from the name text, whatever the layout or an earlier
        // bind set.
        holder.masterNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The agency icon shows for any organizationId other than 0; both branches set visibility
        // because a recycled row keeps the old state.
        if(model.organizationId != 0){
            holder.mTeacherAgencyTv.setVisibility(View.VISIBLE);
        }else{
            holder.mTeacherAgencyTv.setVisibility(View.GONE);
        }
        List<String> courses = model.courses;
        // Old chips are removed first; without this a recycled row would pile up chips from
        // earlier items.
        holder.mteacherCourses.removeAllViews();
        if (courses != null && courses.size() >= 1) {
            holder.mteacherCourses.setVisibility(View.VISIBLE);
            int currentWidth = 0;
            for (int i = 0; i < courses.size(); i++) {
                // A chip is added only while the running width plus 28dp still fits maxWidth; the
                // test uses the total before this chip, so the last chip added can take the total
                // past maxWidth. Once the test fails the total stops changing, so every later
                // course is skipped too. At one pixel per dp on a 360-wide screen, maxWidth is
                // 200: "Math" adds 53 (total 53), "Physics" adds 83 (136), "Chemistry" passes
                // 136+28=164 and adds 103 (239), and any further course fails 267>200.
                if (currentWidth + AppMethods.dpToPx(28) <= maxWidth) {
                    int textSize = 10;
                    // The estimate is 10dp per character plus 13dp, built from the text size,
                    // right margin and left and right padding set below.
                    currentWidth = currentWidth + AppMethods.dpToPx (courses.get(i).length() * textSize + 5 + 4 + 4);

                    final TextView textView = new TextView(TeachApplication.getInstance());
                    // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: chips size to their text and
                    // fill the row's height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                    layoutParams.rightMargin = AppMethods.dpToPx(5);
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setText(courses.get(i));
                    textView.setTextSize(textSize);
                    textView.setTextColor(getContext().getResources().getColor(2131165209));
                    textView.setPadding(AppMethods.dpToPx(4), 0, AppMethods.dpToPx(4), 0);
                    textView.setBackgroundResource(2130837675);

                    holder.mteacherCourses.addView(textView);
                }
            }
        } else {
            holder.mteacherCourses.setVisibility(View.GONE);
        }
        // Missing or short titles leave the text empty rather than keeping stale text from a
        // recycled row.
        String dese1 = "";
        String dese2 = "";
        if(model.titles!=null && model.titles.size()>=1){
            dese1 = model.titles.get(0);
        }
        if(model.titles!=null && model.titles.size()>=2){
            dese2 = model.titles.get(1);
        }
        holder.masterTitle1Tv.setText(dese1);
        holder.masterTitle2Tv.setText(dese2);

        // Show the second title only when the first one fits on a single line
        holder.masterTitle1Tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs 100ms later so the first title has been laid out with its new
                // text; before layout getLineCount returns 0, which also counts as fitting and
                // shows the second title.
                if (holder.masterTitle1Tv.getLineCount() <= 1) {
                    holder.masterTitle2Tv.setVisibility(View.VISIBLE);
                } else {
                    holder.masterTitle2Tv.setVisibility(View.GONE);
                }
            }
        }, 100);

    }

    /**
     * Binds an organisation card; it takes the name and header image from the model's teacherName
     * and teacherHeadUrl.
     */
    private void bindOrgCardHolder(final OrgCardViewHolder holder , final HomeRecommendTeacherDataModel model){
        LoadOptions options = new LoadOptions();
        options.defaultImageRes = 2130838444;
        options.errorImageRes = 2130838444;
        holder.mOrgHeaderImg.loadImage(model.teacherHeadUrl, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options, Drawable loadedDrawable, boolean isSaveCallBack) {
                imageView.setImageDrawable(null);
                super.onLoadingComplete(imageUri, imageView, options, loadedDrawable, isSaveCallBack);
            }
        });
        holder.orgNameTv.setText(model.teacherName);
        // The chips use the same width budget as the teacher row, with the strings in
        // authenticationUrls set as the chip text.
        List<String> courses = model.authenticationUrls;
        holder.orgCoursesLayout.removeAllViews();
        if (courses != null && courses.size() >= 1) {
            holder.orgCoursesLayout.setVisibility(View.VISIBLE);
            int currentWidth = 0;
            for (int i = 0; i < courses.size(); i++) {
                if (currentWidth + AppMethods.dpToPx(28) <= maxWidth) {
                    int textSize = 10;
                    currentWidth = currentWidth + AppMethods.dpToPx (courses.get(i).length() * textSize + 5 + 4 + 4);

                    final TextView textView = new TextView(TeachApplication.getInstance());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                    layoutParams.rightMargin = AppMethods.dpToPx(5);
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setText(courses.get(i));
                    textView.setTextSize(textSize);
                    textView.setTextColor(mContext.getResources().getColor(2131165209));
                    textView.setPadding(AppMethods.dpToPx(4), 0, AppMethods.dpToPx(4), 0);
                    textView.setBackgroundResource(2130837675);

                    holder.orgCoursesLayout.addView(textView);
                }
            }

        } else {
            holder.orgCoursesLayout.setVisibility(View.GONE);
        }

        // applauseRate is passed unchanged to the rate bar.
        holder.orgStarLevelView.setRate(model.applauseRate);

        holder.orgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when organizationId is -1; any other value, 0 included, opens
                // the organisation profile.
                if(model.organizationId != -1){
                    OrganizationProfileFragment.start(mContext, model.organizationId);
                }
            }
        });

    }

    /**
     * Binds a teacher row; each optional element (red-packet icon, agency icon, teaching years,
     * school, distance) is set in both branches, so a recycled row never keeps the previous
     * teacher's state.
     */
    private void bindTeacherHolder(ViewHolder holder, final HomeRecommendTeacherDataModel model) {
        holder.mTeacherLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherDetailInformationFragment.start(mContext, model.teacherId, false);
            }
        });
        LoadOptions options = new LoadOptions();
        options.defaultImageRes = 2130838444;
        options.errorImageRes = 2130838444;
        holder.mTeacherHeadImgAiv.loadImage(model.teacherHeadUrl, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options, Drawable loadedDrawable,boolean isSaveCallBack) {
                imageView.setImageDrawable(null);
                super.onLoadingComplete(imageUri, imageView, options, loadedDrawable,isSaveCallBack);
            }
        });

        holder.mTeacherNameTv.setText(model.teacherName);
        // canUseRedPacket 0 leaves the name without a drawable; any other value puts one drawable
        // to the right of the name.
        if(model.canUseRedPacket == 0){
            holder.mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            holder.mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(2130837989), null);
        }
        // minCost is shown in its plain String.valueOf form, with no formatting.
        holder.mTeacherMinCostTv.setText(String.valueOf(model.minCost));
        if(model.organizationId != 0){
            holder.mTeacherAgencyTv.setVisibility(View.VISIBLE);
        }else{
            holder.mTeacherAgencyTv.setVisibility(View.GONE);
        }
        // workingYears 0 hides icon and text together; otherwise the number is followed by a fixed
        // suffix, so 3 shows as "3" plus that suffix.
        if (model.workingYears == 0) {
            holder.mTeachingDurationIcon.setVisibility(View.GONE);
            holder.mTeachingDurationTv.setVisibility(View.GONE);
        } else {
            holder.mTeachingDurationIcon.setVisibility(View.VISIBLE);
            holder.mTeachingDurationTv.setVisibility(View.VISIBLE);
            holder.mTeachingDurationTv.setText(String.valueOf(model.workingYears) + "年教龄");
        }
        // TextUtils.isEmpty treats null and an empty name alike, so either hides the school icon
        // and text.
        if (TextUtils.isEmpty(model.schoolName)) {
            holder.mSchoolIcon.setVisibility(View.GONE);
            holder.mSchoolTv.setVisibility(View.GONE);
        } else {
            holder.mSchoolIcon.setVisibility(View.VISIBLE);
            holder.mSchoolTv.setVisibility(View.VISIBLE);
            holder.mSchoolTv.setText(model.schoolName);
        }

        // Same chip building and width budget as the master row, over the model's courses.
        List<String> courses = model.courses;
        holder.mTeacherCourses.removeAllViews();
        if (courses != null && courses.size() >= 1) {
            holder.mTeacherCourses.setVisibility(View.VISIBLE);
            int currentWidth = 0;
            for (int i = 0; i < courses.size(); i++) {
                if (currentWidth + AppMethods.dpToPx(28) <= maxWidth) {
                    int textSize = 10;
                    currentWidth = currentWidth + AppMethods.dpToPx (courses.get(i).length() * textSize + 5 + 4 + 4);

                    final TextView textView = new TextView(TeachApplication.getInstance());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                    layoutParams.rightMargin = AppMethods.dpToPx(5);
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setText(courses.get(i));
                    textView.setTextSize(textSize);
                    textView.setTextColor(getContext().getResources().getColor(2131165209));
                    textView.setPadding(AppMethods.dpToPx(4), 0, AppMethods.dpToPx(4), 0);
                    textView.setBackgroundResource(2130837675);

                    holder.mTeacherCourses.addView(textView);
                }
            }

        } else {
            holder.mTeacherCourses.setVisibility(View.GONE);
        }

        holder.mCommentStarLevelRbv.setRate(model.applauseRate);

        // -1 hides the distance text and sets the name row's right padding to 8dp; any other value
        // is formatted into a string resource and the padding becomes 60dp. Left, top and bottom
        // padding are kept as they are.
        if (model.distance == -1) {
            holder.mTeacherDistanceTv.setVisibility(View.GONE);
            holder.mTeacherNameLl.setPadding(holder.mTeacherNameLl.getPaddingLeft(),holder.mTeacherNameLl.getPaddingTop(), AppMethods.dpToPx (8),holder.mTeacherNameLl.getPaddingBottom());
        } else {
            holder.mTeacherDistanceTv.setText(mContext.getString(2131428444,model.distance));
            holder.mTeacherDistanceTv.setVisibility(View.VISIBLE);
            holder.mTeacherNameLl.setPadding(holder.mTeacherNameLl.getPaddingLeft(),holder.mTeacherNameLl.getPaddingTop(),AppMethods.dpToPx (60),holder.mTeacherNameLl.getPaddingBottom());
        }
    }

    /**
     * Fields are package-private so the injector class in this package can assign them;
     * ButterKnife.inject in the constructor fills all thirteen from the inflated row.
     */
    static class ViewHolder {
        @InjectView(R.id.teacher_head_img_aiv)
        RoundedImageView mTeacherHeadImgAiv;
        @InjectView(R.id.teacher_name_tv)
        TextView mTeacherNameTv;
        @InjectView(R.id.teacher_courses)
        LinearLayout mTeacherCourses;
        @InjectView(R.id.comment_star_level_rbv)
        RateBarView mCommentStarLevelRbv;
        @InjectView(R.id.teacher_min_cost_tv)
        TextView mTeacherMinCostTv;
        @InjectView(R.id.teacher_ll)
        LinearLayout mTeacherLl;
        @InjectView(R.id.teacher_distance_tv)
        TextView mTeacherDistanceTv;
        @InjectView(R.id.teacher_agency_tv)
        ImageView mTeacherAgencyTv;
        @InjectView(R.id.teacher_name_ll)
        LinearLayout mTeacherNameLl;
        @InjectView(R.id.teacher_teaching_duration_icon)
        AutoAttachRecyclingImageView mTeachingDurationIcon;
        @InjectView(R.id.teacher_teaching_duration_tv)
        TextView mTeachingDurationTv;
        @InjectView(R.id.graduated_school_icon)
        AutoAttachRecyclingImageView mSchoolIcon;
        @InjectView(R.id.graduated_school_tv)
        TextView mSchoolTv;

        ViewHolder(View mainView){
            ButterKnife.inject(this, mainView);

        }
    }

    /**
     * Shares the teacher_courses and teacher_agency_tv ids with ViewHolder, so the master layout
     * must contain those ids as well.
     */
    static class MasterViewHolder {
        @InjectView(R.id.master_head_img_aiv)
        RoundedImageView masterHeadImgAiv;
        @InjectView(R.id.master_name_tv)
        TextView masterNameTv;
        @InjectView(R.id.teacher_courses)
        LinearLayout mteacherCourses;
        @InjectView(R.id.master_title_1_tv)
        TextView masterTitle1Tv;
        @InjectView(R.id.master_title_2_tv)
        TextView masterTitle2Tv;
        @InjectView(R.id.master_ll)
        LinearLayout masterLl;
        @InjectView(R.id.teacher_agency_tv)
        ImageView mTeacherAgencyTv;

        MasterViewHolder(View mainView){
            ButterKnife.inject(this, mainView);

        }
    }

    /**
     * Holder for the organisation card; its injector requires all five fields' ids in the inflated
     * row.
     */
    static class OrgCardViewHolder {
        @InjectView(R.id.org_name_tv)
        TextView orgNameTv;
        @InjectView(R.id.org_layout)
        LinearLayout orgLayout;
        @InjectView(R.id.org_courses_layout)
        LinearLayout orgCoursesLayout;
        @InjectView(R.id.org_head_img_aiv)
        RoundedImageView mOrgHeaderImg;
        @InjectView(R.id.org_star_level_rbv)
        RateBarView orgStarLevelView;

        OrgCardViewHolder(View mainView){
            ButterKnife.inject(this, mainView);

        }
    }
}
