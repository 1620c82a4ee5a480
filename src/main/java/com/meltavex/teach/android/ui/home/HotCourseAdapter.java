/*
 * Shows hot courses in a list, one HotCourseDisplayModel per row, on top of ArrayAdapter, which
 * stores the items. getView reuses a recycled row's holder through its tag or inflates a new row,
 * then bindView fills it. bindView picks the type badge, the lesson text and the organization icon
 * from the model's type and courseType, then sets the price, name, location, teacher and head
 * image. A click records the row position and opens the detail screen that matches the type.
 */
package com.meltavex.teach.android.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.popularcourse.OrgPopularCourseDetailFragment;
import com.meltavex.teach.android.ui.popularcourse.PersonalPopularGroupClassDetailFragment;
import com.meltavex.teach.android.ui.popularcourse.PersonalPopularOneToOneDetailFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

public class HotCourseAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    Context mContext;
    public HotCourseAdapter(Context context) {
        // ArrayAdapter keeps the item list itself, so getItem and getCount come from the base
        // class and callers add models through its add methods.
        super(context, R.layout.hot_course_item);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * All rows share one layout, so only one kind of view is ever recycled.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final HotCourseAdapter$ViewHolder holder;
        if (view != null) {
            holder = (HotCourseAdapter$ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.hot_course_item,viewGroup,false);
            holder = new HotCourseAdapter$ViewHolder(this, view);
            view.setTag(holder);
        }

        // Every item must be a HotCourseDisplayModel, or this cast throws.
        final HotCourseDisplayModel model = (HotCourseDisplayModel) getItem(position);
        bindView(holder, model,  position);
        return view;
    }

    /**
     * Each branch sets visibility itself, because a recycled row may still show what an earlier
     * model left visible.
     */
    public void bindView(HotCourseAdapter$ViewHolder holder, final HotCourseDisplayModel model, final int position) {

        switch (model.type) {
            // Type 0 shows the one-to-one badge and a fixed lesson text, and hides the
            // organization icon.
            case 0: //一对一
                holder.courseType.setVisibility(View.VISIBLE);
                holder.courseType.setImageResource(R.drawable.hot_course_one_by_one);
                holder.organizationHead.setVisibility(View.GONE);
                holder.courseTime.setVisibility(View.VISIBLE);
                holder.courseTime.setText(mContext.getString(R.string.one_to_one_notcommision));
                break;
            // Type 1 shows the class badge and a text formatted with totalTime; for example,
            // totalTime 12 is passed as the argument of common_class_notcommision.
            case 1: //个人班课
                holder.courseType.setVisibility(View.VISIBLE);
                holder.courseType.setImageResource(R.drawable.hot_course_class_context);
                holder.organizationHead.setVisibility(View.GONE);
                SpannableStringBuilder sps = new SpannableStringBuilder(mContext.getString(R.string.common_class_notcommision,model.totalTime));
                holder.courseTime.setVisibility(View.VISIBLE);
                holder.courseTime.setText(sps);
                break;
            // Types 2 and 3 share one path. The organization icon is hidden for models built from
            // group-class JSON (isOrganization true) and shown otherwise, and the badge comes from
            // courseType.
            case 2://机构一对一
            case 3://机构班课
                if(model.isOrganization){
                    holder.organizationHead.setVisibility(View.GONE);
                }else{
                    holder.organizationHead.setVisibility(View.VISIBLE);
                }
                holder.courseType.setVisibility(View.VISIBLE);
                // courseType values 0, 1 and 3 show the lesson text with totalTime. Values 2, 4
                // and 5 hide it and show only their own badge.
                switch (model.courseType) {
                    case 0:
                        SpannableStringBuilder sp = new SpannableStringBuilder(mContext.getString(R.string.common_class_notcommision,model.totalTime));
                        holder.courseTime.setVisibility(View.VISIBLE);
                        holder.courseTime.setText(sp);
                        holder.courseType.setImageResource(R.drawable.hot_course_one_by_one);
                        break;
                    case 1:
                        SpannableStringBuilder sb = new SpannableStringBuilder(mContext.getString(R.string.common_class_notcommision,model.totalTime));
                        holder.courseTime.setVisibility(View.VISIBLE);
                        holder.courseTime.setText(sb);
                        holder.courseType.setImageResource(R.drawable.hot_course_class_context);
                        break;
                    case 2:
                        holder.courseTime.setVisibility(View.GONE);
                        holder.courseType.setImageResource(R.drawable.hot_course_class_famous_comment);
                        break;
                    case 3:
                        SpannableStringBuilder spb = new SpannableStringBuilder(mContext.getString(R.string.common_class_notcommision,model.totalTime));
                        holder.courseTime.setVisibility(View.VISIBLE);
                        holder.courseTime.setText(spb);
                        holder.courseType.setImageResource(R.drawable.hot_course_class_context_item);
                        break;
                    case 4:
                        holder.courseTime.setVisibility(View.GONE);
                        holder.courseType.setImageResource(R.drawable.hot_course_class_qq);
                        break;
                    case 5:
                        holder.courseTime.setVisibility(View.GONE);
                        holder.courseType.setImageResource(R.drawable.hot_course_class_change);
                        break;
                    // An unknown courseType hides both the lesson text and the badge.
                    default:
                        holder.courseTime.setVisibility(View.GONE);
                        holder.courseType.setVisibility(View.GONE);
                        break;
                }
                break;
            // A type outside 0 to 3 hides the badge and lesson text but leaves the organization
            // icon as it was.
            default:
                holder.courseTime.setVisibility(View.GONE);
                holder.courseType.setVisibility(View.GONE);
                break;
        }
        // The price goes through Methods.formatPrice in every branch, whatever the type.
        holder.coursePrice.setText(Methods.formatPrice(model.totalMoney));
        holder.courseName.setText(model.courseName);
        // An empty or null location hides the row instead of showing a blank line.
        if (TextUtils.isEmpty(model.location)) {
            holder.courseLocation.setVisibility(View.GONE);
        } else {
            holder.courseLocation.setVisibility(View.VISIBLE);
            holder.courseLocation.setText(model.location);
        }
        holder.organizationName.setText(model.teacherName);
        // The same placeholder image is used while loading and when loading fails.
        LoadOptions options = new LoadOptions();
        options.stubImageRes = R.drawable.column_left_face_icon;
        options.failImageRes = R.drawable.column_left_face_icon;
        // Both callbacks clear the view's drawable before the base listener handles the result.
        holder.courseHead.loadImage(model.headUrl, options,new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions options, Drawable loadedImage, boolean isRoundedImage) {
                view.setImageDrawable(null);
                super.onLoadingComplete(imageUrl, view, options, loadedImage, isRoundedImage);
            }

            @Override
            public void onLoadingFailed(String imageUrl, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                view.setImageDrawable(null);
                super.onLoadingFailed(imageUrl, view, options, failReason);
            }
        });

        //点击事件
        holder.hotCourseItemly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position is logged under the fixed event code before navigating, so it
                // is recorded even for types that open nothing.
                StatisticsManager.getInstance().recordPosition(1101,position);
                // Types 0 and 1 open personal detail screens keyed by teacherId. Types 2 and 3
                // open the same organization screen keyed by orgId. Any other type does nothing.
                switch (model.type) {
                    case 0://一对一
                        PersonalPopularOneToOneDetailFragment.show(mContext,model.teacherId,model.groupClassId);
                        break;
                    case 1://个人班课
                        PersonalPopularGroupClassDetailFragment.open(mContext,model.teacherId,model.groupClassId);
                        break;
                    case 2://机构一对一
                        OrgPopularCourseDetailFragment.start(mContext, model.orgId, model.groupClassId);
                        break;
                    case 3://组班课程
                        OrgPopularCourseDetailFragment.start(mContext, model.orgId, model.groupClassId);
                        break;
                }
            }
        });
    }

}
