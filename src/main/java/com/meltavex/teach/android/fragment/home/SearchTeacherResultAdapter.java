/*
 * Fills a ListView of teacher search results, where each item is a HomeRecommendTeacherDataModel
 * whose isMaster value picks one of two row layouts. getView inflates a row or reuses one, keeps a
 * ButterKnife-injected holder in the view's tag, and passes the holder and model to the matching
 * bind method. Both binders set a click handler that opens the teacher detail screen, load the
 * head image with a default icon, and build a row of course chips that stops once the estimated
 * width reaches maxWidth. Rows are recycled, so each binder resets every view it touches instead
 * of relying on the layout's initial state.
 */
package com.meltavex.teach.android.fragment.home;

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
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.view.RateBarView;

import java.util.List;

/**
 * 教员搜索结果的Adapter
 */

public class SearchTeacherResultAdapter extends ArrayAdapter {
    /**
     * Used to open the detail screen, read resources and format strings; the constructor casts it
     * to Activity.
     */
    Context mContext;
    /**
     * Pixel budget for the course chips, set once at construction to screen width minus 160dp; a
     * 360dp-wide screen leaves 200dp.
     */
    private int maxWidth = 0;

    /**
     * Holder for the master-teacher row; its constructor binds every annotated field from the
     * inflated view through ButterKnife.
     */
    static class MasterViewHolder {
        @InjectView(R.id.master_head_img_aiv)
        AutoAttachRecyclingImageView masterHeadImgAiv;
        @InjectView(R.id.master_name_tv)
        TextView masterNameTv;
        @InjectView(R.id.courses)
        LinearLayout mteacherCourses;
        @InjectView(R.id.teacher_title1_tv)
        TextView masterTitle1Tv;
        @InjectView(R.id.teacher_title2_tv)
        TextView masterTitle2Tv;
        @InjectView(R.id.master_ll)
        LinearLayout masterLl;
        @InjectView(R.id.organization)
        ImageView mTeacherAgencyTv;

        MasterViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for the ordinary row, which adds a signature, rating, minimum cost and distance, plus
     * a name container whose right padding depends on the distance.
     */
    static class ViewHolder {
        @InjectView(R.id.head_img_aiv)
        AutoAttachRecyclingImageView mTeacherHeadImgAiv;
        @InjectView(R.id.teacher_name_tv)
        TextView mTeacherNameTv;
        @InjectView(R.id.courses)
        LinearLayout mTeacherCourses;
        @InjectView(R.id.signature)
        TextView mTeacherSignatureTv;
        @InjectView(R.id.comment_level_start)
        RateBarView mCommentStarLevelRbv;
        @InjectView(R.id.min_cost)
        TextView mTeacherMinCostTv;
        @InjectView(R.id.teacher_ll)
        LinearLayout mTeacherLl;
        @InjectView(R.id.teacher_distance_tv)
        TextView mTeacherDistanceTv;
        @InjectView(R.id.organization)
        ImageView mTeacherAgencyTv;
        @InjectView(R.id.teacher_name_ll)
        LinearLayout mTeacherNameLl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private final LayoutInflater mInflater;

    public SearchTeacherResultAdapter(Context context) {
        super(context, R.layout.fragment_home_search_teacher_list_item);
        mContext = context;
        // The cast throws ClassCastException if the adapter is built with a non-Activity context
        // such as the application context.
        mInflater = ((Activity) mContext).getLayoutInflater();
        maxWidth = AppInfo.screenWidth - AppMethods.dipToPx(160);
    }

    @Override
    public int getViewTypeCount() {
        return 2;// 根據是否首席教师 显示不同的item
    }

    @Override
    public int getItemViewType(int position) {
        // isMaster doubles as the view type, so it must be 0 or 1 to stay within getViewTypeCount;
        // getView treats 0 as the ordinary row and any other value as the master row.
        return ((HomeRecommendTeacherDataModel) getItem(position)).isMaster;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * ListView hands back a convertView only from the recycle pool of the same view type, which is
     * why each branch can cast the tag to its own holder class.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;

        final HomeRecommendTeacherDataModel model = (HomeRecommendTeacherDataModel) getItem(position);
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, then tagged with its holder so a later reuse skips
                // the view lookups.
                itemView = mInflater.inflate(R.layout.fragment_home_search_teacher_list_item, null);
                holder = new ViewHolder(itemView);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (ViewHolder) itemView.getTag();
            }

            bindViewHolder(holder, model);
        } else {
            // 首席老师特殊处理
            MasterViewHolder holder;
            if (convertView == null) {
                itemView = mInflater.inflate(R.layout.fragment_home_master_search_teacher_list_item, null);
                holder = new MasterViewHolder(itemView);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (MasterViewHolder) itemView.getTag();
            }

            bindMasterViewHolder(holder, model);
        }

        return itemView;
    }

    /**
     * Binds the master row: click target, head image, name, organization badge, course chips and
     * up to two titles; it has no signature, rating, cost or distance.
     */
    private void bindMasterViewHolder(final MasterViewHolder holder, final HomeRecommendTeacherDataModel model) {
        holder.masterLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳往教师详情
                TeacherDetailInformationFragment.startTeacherDetail(mContext, model.teacherId, true);
            }
        });

        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.teacher_default_icon;
        loadOptions.stubImage = R.drawable.teacher_default_icon;
        holder.masterHeadImgAiv.loadImage(model.teacherHeadUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean fromCache) {
                // Clears the recycled view's previous picture before the base listener handles the
                // newly loaded drawable.
                imageView.setImageDrawable(null);
                super.onLoadingComplete(url, imageView, options, drawable, fromCache);
            }
        });
        holder.masterNameTv.setText(model.teacherName);
        // Master rows never show the red-packet icon, so any compound drawable left by a recycled
        // row is removed.
        holder.masterNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // 有机构
        if (model.organizationId != 0) {
            holder.mTeacherAgencyTv.setVisibility(View.VISIBLE);
        } else {
            holder.mTeacherAgencyTv.setVisibility(View.GONE);
        }
        List<String> courses = model.courses;
        // Old chips are removed first because the container may come from a recycled row.
        holder.mteacherCourses.removeAllViews();
        if (courses != null && courses.size() >= 1) {
            holder.mteacherCourses.setVisibility(View.VISIBLE);
            // 已用宽度
            int usedWidth = 0;
            for (int i = 0; i < courses.size(); i++) {
                // The check runs before each chip and only requires 28dp to remain, so the last
                // chip added can still extend past maxWidth.
                if (AppMethods.dipToPx(28) + usedWidth > maxWidth) {
                    break;
                }
                // Per-chip estimate is 10dp per character at text size 10, plus the 5dp right
                // margin and 4dp padding on each side. With two-character courses each chip costs
                // 33dp, so on a 200dp budget: after five chips used is 165, 165+28=193 fits, the
                // sixth brings it to 198, then 198+28=226 breaks, giving six chips.
                usedWidth += AppMethods.dipToPx(10 * courses.get(i).length()/*字体长*/ + 5 + 4 + 4);
                // The chip is created with the application context, while its text colour is read
                // through getContext().
                TextView tv = new TextView(TeachApplication.getAppContext());
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                ll.rightMargin = AppMethods.dipToPx(5);
                tv.setLayoutParams(ll);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(courses.get(i));
                tv.setTextSize(10);
                tv.setTextColor(getContext().getResources().getColor(R.color.teacher_detail_text_color7));
                tv.setPadding(AppMethods.dipToPx(4), 0, AppMethods.dipToPx(4), 0);
                tv.setBackgroundResource(R.drawable.course_backgroud);
                holder.mteacherCourses.addView(tv);
            }
        } else {
            holder.mteacherCourses.setVisibility(View.GONE);
        }

        // Missing titles fall back to empty text so a recycled row does not keep another teacher's
        // titles.
        String masterTitle1 = "";
        String masterTitle2 = "";
        if (model.titles != null && model.titles.size() >= 1) {
            masterTitle1 = model.titles.get(0);
        }
        if (model.titles != null && model.titles.size() >= 2) {
            masterTitle2 = model.titles.get(1);
        }
        holder.masterTitle1Tv.setText(masterTitle1);
        holder.masterTitle2Tv.setText(masterTitle2);

        // 标题一超过一行时隐藏标题二
        holder.masterTitle1Tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getLineCount reflects the new text only after layout, hence the 100ms delay; the
                // runnable reads the holder when it runs, so if the row is rebound first it judges
                // the newer text.
                if (holder.masterTitle1Tv.getLineCount() <= 1) {
                    holder.masterTitle2Tv.setVisibility(View.VISIBLE);
                } else {
                    holder.masterTitle2Tv.setVisibility(View.GONE);
                }
            }
        }, 100);
    }

    /**
     * Binds the ordinary row, following the same steps as the master binder plus the red-packet
     * icon, cost, signature, rating and distance.
     */
    private void bindViewHolder(final ViewHolder holder, final HomeRecommendTeacherDataModel model) {
        // 跳折教師詳情
        holder.mTeacherLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false here and true in the master binder is the only difference in how
                // the detail screen is opened.
                TeacherDetailInformationFragment.startTeacherDetail(mContext, model.teacherId, false);
            }
        });
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.teacher_default_icon;
        loadOptions.stubImage = R.drawable.teacher_default_icon;
        holder.mTeacherHeadImgAiv.loadImage(model.teacherHeadUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean fromCache) {
                imageView.setImageDrawable(null);
                super.onLoadingComplete(url, imageView, options, drawable, fromCache);
            }
        });
        holder.mTeacherNameTv.setText(model.teacherName);
        // 红包
        if (model.canUseRedPacket == 0) {
            // 老师的红包不可用 去掉红包图标
            holder.mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else { // 老师的红包可用 显示红包图标
            holder.mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources()
                    .getDrawable(R.drawable.red_packet_icon), null);
        }

        // minCost is shown in its raw String.valueOf form, without currency or number formatting.
        holder.mTeacherMinCostTv.setText(String.valueOf(model.minCost));
        // Null or empty signatures hide the line, and the other branch sets it visible again
        // because a recycled row may still have it hidden.
        if (TextUtils.isEmpty(model.signature)) {
            holder.mTeacherSignatureTv.setVisibility(View.GONE);
        } else {
            holder.mTeacherSignatureTv.setVisibility(View.VISIBLE);
            holder.mTeacherSignatureTv.setText(model.signature);
        }
        // 有机构
        if (model.organizationId != 0) {
            holder.mTeacherAgencyTv.setVisibility(View.VISIBLE);
        } else {
            holder.mTeacherAgencyTv.setVisibility(View.GONE);
        }
        List<String> courses = model.courses;
        // Chips use the same maxWidth budget and width estimate as in the master row.
        holder.mTeacherCourses.removeAllViews();
        if (courses != null && courses.size() >= 1) {
            holder.mTeacherCourses.setVisibility(View.VISIBLE);
            int usedWidth = 0;
            for (int i = 0; i < courses.size(); i++) {
                if (AppMethods.dipToPx(28) + usedWidth > maxWidth) {
                    break;
                }
                usedWidth += AppMethods.dipToPx(10 * courses.get(i).length() + 5 + 4 + 4);
                TextView tv = new TextView(TeachApplication.getAppContext());
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                ll.rightMargin = AppMethods.dipToPx(5);
                tv.setLayoutParams(ll);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(courses.get(i));
                tv.setTextSize(10);
                tv.setTextColor(getContext().getResources().getColor(R.color.teacher_detail_text_color7));
                tv.setPadding(AppMethods.dipToPx(4), 0, AppMethods.dipToPx(4), 0);
                tv.setBackgroundResource(R.drawable.course_backgroud);
                holder.mTeacherCourses.addView(tv);
            }
        } else {
            holder.mTeacherCourses.setVisibility(View.GONE);
        }

        // applauseRate goes straight to the rating bar, with no conversion or range check here.
        holder.mCommentStarLevelRbv.setRate(model.applauseRate);

        // 距离
        if (model.distance == -1.0) {
            // A distance of exactly -1.0 means no distance is known, so the label is hidden and
            // the name container's right padding shrinks to 8dp.
            holder.mTeacherDistanceTv.setVisibility(View.GONE);
            holder.mTeacherNameLl.setPadding(holder.mTeacherNameLl
                    .getPaddingLeft(), holder.mTeacherNameLl.getPaddingTop(),
                    AppMethods.dipToPx(8), holder.mTeacherNameLl
                    .getPaddingBottom());
        } else {
            // The teacher_distance string resource receives model.distance as its format argument.
            holder.mTeacherDistanceTv.setText(mContext.getString(
                    R.string.teacher_distance, model.distance));
            holder.mTeacherDistanceTv.setVisibility(View.VISIBLE);
            // While the distance label is visible, 60dp of right padding keeps the name container
            // clear of it, and recycled rows switch back and forth between the two paddings.
            holder.mTeacherNameLl.setPadding(holder.mTeacherNameLl
                    .getPaddingLeft(), holder.mTeacherNameLl.getPaddingTop(),
                    AppMethods.dipToPx(60), holder.mTeacherNameLl.getPaddingBottom());
        }
    }

}
