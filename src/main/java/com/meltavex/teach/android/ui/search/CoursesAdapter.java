/*
 * Feeds a list of Course items into two kinds of rows, an organization card and a plain course
 * card, picked per item by its sourceType. getView reuses a recycled row by reading the holder
 * stored in its tag, or else inflates a layout and builds a holder whose ButterKnife injection
 * fills its view fields. It then hands the holder to bindOrgCard or bindCourse. Both bind methods
 * set the row's state on each call, because recycled rows keep whatever the previous item left.
 * Click listeners capture the bound Course and open an organization profile or a course detail
 * screen through mContext.
 */
package com.meltavex.teach.android.ui.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.ui.popularcourse.OrgPopularCourseDetailFragment;
import com.meltavex.teach.android.ui.popularcourse.PersonalPopularGroupClassDetailFragment;
import com.meltavex.teach.android.ui.popularcourse.PersonalPopularOneToOneDetailFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.RateBarView;

import java.util.List;

public class CoursesAdapter extends ArrayAdapter<Course> {

    /**
     * Used for string and color resources, and as the context passed to screens opened from row
     * clicks.
     */
    Context mContext;
    private LayoutInflater inflater;

    public CoursesAdapter(Context context) {
        // The layout id passed up is the same one getView inflates for plain course cards.
        super(context, 2130903312);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list contents shift.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;//两种Layout 组织课程卡片+普通课程卡片
    }

    @Override
    public int getItemViewType(int position) {
        // Returns sourceType unchanged. The list recycles rows per type, so the value must be 0 or
        // 1 to match getViewTypeCount, and getView treats 1 as an org card.
        return this.getItem(position).sourceType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Course course = this.getItem(position);
        // Any type other than 1 falls through to the course card branch.
        if (getItemViewType(position) == 1) {
            OrgCardViewHolder holder;
            if (convertView != null) {
                // A recycled row of this type already carries the OrgCardViewHolder stored in its
                // tag when it was first inflated.
                holder = (OrgCardViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(2130903242, null);
                holder = new OrgCardViewHolder(convertView);
                convertView.setTag(holder);
            }
            bindOrgCard(holder, course);
        } else {
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(2130903312, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            bindCourse(holder, course);
        }
        return convertView;
    }

    /**
     * Holds the views of one organization card; the constructor injects all five fields from the
     * given row.
     */
    class OrgCardViewHolder {
        @InjectView(R.id.org_name_tv)
        TextView orgNameTv;
        @InjectView(R.id.org_souce_base_layout)
        LinearLayout orgLayout;
        @InjectView(R.id.org_courses_list)
        LinearLayout orgCoursesLayout;
        @InjectView(R.id.org_header_img)
        RoundedImageView mOrgHeaderImg;
        @InjectView(R.id.org_star_level)
        RateBarView orgStarLevelView;

        OrgCardViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Loads the org avatar, name, course tags, rating and click target into an org card row.
     */
    private void bindOrgCard(OrgCardViewHolder holder, final Course course) {
        //加载组织头像
        LoadOptions options = new LoadOptions();
        options.imageOnFail = 2130838444;
        options.imageOnLoading = 2130838444;
        holder.mOrgHeaderImg.loadImage(course.headUrl, options, new BaseImageLoadingListener() {

            @Override
            public void onLoadingComplete(String url, RecyclingImageView view,
                          LoadOptions options, Drawable drawable, boolean fromMemoryCache) {
                // Clears the view's current drawable before the base listener handles the newly
                // loaded one.
                view.setImageDrawable(null);
                super.onLoadingComplete(url, view, options, drawable, fromMemoryCache);
            }

        });
        //组织名称
        holder.orgNameTv.setText(course.signature);
        //组织课程标签
        List<String> courseList = course.courseList;
        // Tags from a previous item must be removed first, since a recycled row keeps its child
        // views.
        holder.orgCoursesLayout.removeAllViews();
        // A null or empty list hides the whole tag strip.
        if (null == courseList || courseList.size() < 1) {
            holder.orgCoursesLayout.setVisibility(View.GONE);
        } else {
            holder.orgCoursesLayout.setVisibility(View.VISIBLE);
            int totalW = 0;
            for (int i = 0; i < courseList.size(); i++) {

                // Stops adding tags once 28dp plus the estimated width of the tags already added
                // exceeds SearchCoursesResultFragment.maxWidth. The check runs before this tag's
                // width is counted, so a tag is still added whenever 28dp fits.
                if (AppMethods.dipToPx(24 + 4) + totalW > SearchCoursesResultFragment.maxWidth) {
                    break;
                }

                int tagLength = courseList.get(i).length();
                // Estimates each tag at 10dp per character plus 13dp of padding and margin. For
                // tags "Math" then "Art": after the first, totalW is dipToPx(53). The second is
                // added if dipToPx(28) plus that stays within maxWidth, and totalW then grows by
                // dipToPx(43).
                totalW += AppMethods.dipToPx(10 * tagLength + 5 + 4 + 4/**内边距*/);

                // Tag views are built new on every bind rather than reused.
                TextView textV = new TextView(TeachApplication.getInstance());
                LinearLayout.LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.rightMargin = AppMethods.dipToPx(5);
                textV.setLayoutParams(params);
                textV.setGravity(Gravity.CENTER_VERTICAL);
                textV.setSingleLine();
                textV.setEllipsize(TruncateAt.END);
                textV.setText(courseList.get(i));
                textV.setTextSize(10);
                textV.setTextColor(mContext.getResources().getColor(2131165209));
                textV.setPadding(AppMethods.dipToPx(4), 0, AppMethods.dipToPx(4), 0);
                textV.setBackgroundResource(2130837675);
                holder.orgCoursesLayout.addView(textV);
            }

        }
        //评星
        holder.orgStarLevelView.setRate(course.teachingTimes);

        //组织卡片点击事件
        holder.orgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An organizationId of -1 leaves the card with no destination, so the click does
                // nothing.
                if (course.organizationId != -1) {
                    OrganizationProfileFragment.start(mContext, course.organizationId);
                }
            }
        });
    }

    /**
     * Holds the eleven views of a plain course card, filled by ButterKnife injection in the
     * constructor.
     */
    class ViewHolder {
        @InjectView(R.id.courese_item_ll)
        LinearLayout courseItemLayout;
        @InjectView(R.id.courese_head)
        RoundedImageView courseHead;

        @InjectView(R.id.organization_head)
        ImageView organizationHead;

        @InjectView(R.id.course_name_tv)
        TextView courseName;

        @InjectView(R.id.course_type_iv)
        ImageView courseType;

        @InjectView(R.id.course_location_icon_iv)
        AutoAttachRecyclingImageView locationIcon;

        @InjectView(R.id.course_location_tv)
        TextView courseLocation;

        /**
         * This field is bound by a raw numeric id, and the injector looks up that same number.
         */
        @InjectView(2131231559)
        TextView organizationName;

        @InjectView(R.id.course_time_tv)
        TextView courseTime;

        @InjectView(R.id.course_price_tv)
        TextView coursePrice;

        @InjectView(R.id.distance_tv)
        TextView courseDistanceTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Fills a course card from one Course, setting each view's visibility on every call so a
     * recycled row shows nothing from its previous item.
     */
    public void bindCourse(ViewHolder holder, final Course course) {
        // The badge shows when isOrg or isActCourse is 1; when both are 1, the isOrg icon is used.
        if (course.isOrg != 1 && course.isActCourse != 1) {
            holder.organizationHead.setVisibility(View.GONE);
        } else {
            holder.organizationHead.setVisibility(View.VISIBLE);
            if (course.isOrg == 1) {
                holder.organizationHead.setImageResource(2130838415);
            } else {
                holder.organizationHead.setImageResource(2130837892);
            }
        }

        // Reset to visible first, because the default branch hides it and a recycled row may still
        // be hidden.
        holder.courseType.setVisibility(View.VISIBLE);
        // classType 0, 1 and 3 show a time line, while 2, 4 and 5 hide it, and any other value
        // hides the type icon too. For classType 0 the line is a fixed string when isOrg is 0;
        // otherwise it is the same teachingTimes-formatted string used by types 1 and 3.
        switch (course.classType) {
            case 0:
                holder.courseTime.setVisibility(View.VISIBLE);
                if (course.isOrg == 0) {
                    holder.courseTime.setText(mContext.getString(2131427465));
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(2131427464, course.teachingTimes));
                    holder.courseTime.setText(builder);
                }
                holder.courseType.setImageResource(2130838413);
                break;
            case 1:
                SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(2131427464, course.teachingTimes));
                holder.courseTime.setVisibility(View.VISIBLE);
                holder.courseTime.setText(builder);
                holder.courseType.setImageResource(2130837768);
                break;
            case 2:
                holder.courseTime.setVisibility(View.GONE);
                holder.courseType.setImageResource(2130838604);
                break;
            case 3:
                SpannableStringBuilder builder1 = new SpannableStringBuilder(mContext.getString(2131427464, course.teachingTimes));
                holder.courseTime.setVisibility(View.VISIBLE);
                holder.courseTime.setText(builder1);
                holder.courseType.setImageResource(2130837770);
                break;
            case 4:
                holder.courseTime.setVisibility(View.GONE);
                holder.courseType.setImageResource(2130838417);
                break;
            case 5:
                holder.courseTime.setVisibility(View.GONE);
                holder.courseType.setImageResource(2130837926);
                break;

            default:
                holder.courseTime.setVisibility(View.GONE);
                holder.courseType.setVisibility(View.GONE);
                break;
        }

        holder.courseName.setText(course.teacherName);

        holder.coursePrice.setText(Methods.formatPrice(course.minCost));
        // TextUtils.isEmpty treats null and "" alike, so either one hides both the pin icon and
        // the text.
        if (TextUtils.isEmpty(course.location)) {
            holder.locationIcon.setVisibility(View.GONE);
            holder.courseLocation.setVisibility(View.GONE);
        } else {
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.courseLocation.setVisibility(View.VISIBLE);
            holder.courseLocation.setText(course.location);
        }

        holder.organizationName.setText(course.signature);

        LoadOptions options = new LoadOptions();
        options.imageOnLoading = 2130837953;
        options.imageOnFail = 2130837953;
        // Unlike bindOrgCard, no loading listener is passed here.
        holder.courseHead.loadImage(course.headUrl, options, null);

        // The listener is replaced on each bind so that it captures the current Course.
        holder.courseItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isOrg 0, only classType 0 and 1 open a detail screen and other types ignore
                // the click. Any nonzero isOrg opens the organization course detail with
                // organizationId and id.
                if (course.isOrg == 0) {
                    if (course.classType == 0) {
                        PersonalPopularOneToOneDetailFragment.show(mContext, 0L, course.id);
                    } else if (course.classType == 1) {
                        PersonalPopularGroupClassDetailFragment.open(mContext, 0L, course.id);
                    }
                } else {
                    OrgPopularCourseDetailFragment.start(mContext, course.organizationId, course.id);
                }

            }
        });
        // A distance of -1 uses INVISIBLE rather than GONE, so the space stays reserved and the
        // row layout does not shift.
        if (course.distance == -1) {
            holder.courseDistanceTv.setVisibility(View.INVISIBLE);
        } else {
            holder.courseDistanceTv.setVisibility(View.VISIBLE);
            holder.courseDistanceTv.setText(mContext.getString(2131428444, course.distance));
        }
    }

}
