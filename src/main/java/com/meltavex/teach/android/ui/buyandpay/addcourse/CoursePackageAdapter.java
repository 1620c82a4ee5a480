/*
 * Shows a list of course packages in which one row is checked, using two row layouts. Packages
 * with a negative packageId get the custom layout, whose length can be stepped between 1 and 99
 * with plus and minus controls. All other packages get the standard layout, which shows a discount
 * or an on-sale badge. The selection is an index into packages, held in mSelectedPosition. A tap
 * on a row calls selectPosition, which tells the listener and redraws the list. setData replaces
 * the list and selects index 0.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 显示课程包列表的adapter
 */
public class CoursePackageAdapter extends BaseAdapter {


    /**
     * getView compares against this field when clamping. The value it assigns as the cap, and the
     * add button's limit, both use the literal 99.
     */
    private final int maxCount = 99;

    /**
     * Replaces any earlier listener. Passing null stops the notifications.
     */
    public void setChangeListener(OnSelectCoursePackageChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * selectPosition calls this on every request, passing true only when the requested index lies
     * inside the list, even if it equals the current selection.
     */
    public interface OnSelectCoursePackageChangeListener {
        public void onSelectionChanged(boolean hasValidSelection);
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for an index outside packages. getItem,
     * getItemViewType and getView all read through this method.
     */
    public CoursePackage getCoursePackage(int position) {
        return packages.get(position);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;

    /**
     * setData copies the given elements into this list, so the caller's collection is not kept.
     */
    private ArrayList<CoursePackage> packages = new ArrayList<>();

    /**
     * Holds the index of the checked row. It starts at 0 and changes only in selectPosition, and
     * only for an in-range index. After setData with an empty collection it keeps its old value,
     * which is why getSelectedCoursePackage range-checks it.
     */
    private int mSelectedPosition = 0;

    private OnSelectCoursePackageChangeListener changeListener = null;


    CoursePackageAdapter(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The listener is told first, even for a position out of range. An out-of-range call then
     * returns without touching the selection. For example, with 3 packages, selectPosition(5)
     * reports false and leaves the checked row as it was.
     */
    public void selectPosition(int position) {
        boolean noValidSelection = position < 0 || position >= packages.size();
        if (changeListener != null) {
            changeListener.onSelectionChanged(!noValidSelection);
        }

        if (noValidSelection) {
            return;
        }

        mSelectedPosition = position;
        // The redraw moves the checked icon from the old row to the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return getCoursePackage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is the custom layout and type 1 the standard one. Both values must stay below
     * getViewTypeCount(), so that the list only recycles a view into a row of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        CoursePackage cp = getCoursePackage(position);
        return cp.packageId < 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CoursePackage coursePackage = getCoursePackage(position);
        if (getItemViewType(position) == 0) {
            // 自定义课程包
            SelfDefineViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.payApply_activity_customset_list_item, null);
                holder = new SelfDefineViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // This cast holds because the list only hands back a convertView of the same view
                // type.
                holder = (SelfDefineViewHolder) convertView.getTag();
            }

            holder.mCoursePackageName.setText(coursePackage.packageName);
            // 不要优惠
            holder.mCoursePackageDiscount.setVisibility(View.GONE);
            // 如果 数量小于1 ，则默认数量是1
            if (coursePackage.timeLong < 1) {
                coursePackage.timeLong = 1;
                // 如果数量大于99，则设置为99
            } else if (coursePackage.timeLong > maxCount) {
                coursePackage.timeLong = 99;
            }

            // Shows the clamped count. The clamp writes into the package object itself, so a
            // stored 0 becomes 1 and a stored 150 becomes 99, and getSelectedCoursePackage returns
            // the corrected value.
            holder.mPackageTimeLengthTv.setText(String.valueOf(coursePackage.timeLong));
            // 增加时长
            holder.mAddTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind attaches a fresh listener that captures this row's package,
                    // replacing the one set when the view showed another row. The step stops at
                    // exactly 99, which relies on the clamp above having put timeLong in range.
                    if (coursePackage.timeLong != 99) {
                        coursePackage.timeLong = coursePackage.timeLong + 1;
                        // Re-running getView is what puts the new count on screen.
                        notifyDataSetChanged();
                    }

                }
            });
            // 减少时长
            holder.mMinusTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at exactly 1. As with adding, the clamp above guarantees that timeLong
                    // cannot start below 1.
                    if (coursePackage.timeLong != 1) {
                        coursePackage.timeLong = coursePackage.timeLong - 1;
                        notifyDataSetChanged();
                    }
                }
            });

            if (mSelectedPosition == position) {
                holder.mCoursePackageCheckedTv.setImageResource(R.drawable.add_course_item_click);
            } else {
                holder.mCoursePackageCheckedTv.setImageResource(R.drawable.add_course_item_noclick);
            }

            // A tap anywhere on the row's container selects it, using the position captured at
            // bind time.
            holder.mCoursePackageLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition(position);
                }
            });
        } else {
            // 普通课程包
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.payApply_activity_course_set_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mCoursePackageName.setText(coursePackage.packageName);
            // 如果有折扣
            if (coursePackage.discount != 1f) {
                // 如果是活动课
                if (coursePackage.actCourse == 1) {
                    // 不显示折扣Txt
                    holder.mCoursePackageDiscount.setVisibility(View.GONE);
                    // 显示活动课Icon
                    holder.mCoursePackageOnSaleImg.setVisibility(View.VISIBLE);
                } else {
                    // 不显示活动课
                    holder.mCoursePackageOnSaleImg.setVisibility(View.GONE);
                    // 设置折扣
                    holder.mCoursePackageDiscount.setVisibility(View.VISIBLE);
                    // The stored fraction is multiplied by 10, so 0.85 becomes 8.5 before
                    // Methods.formatDecimal formats it for the course_discount string.
                    holder.mCoursePackageDiscount.setText(mContext.getString(R.string.course_discount, Methods.formatDecimal(coursePackage.discount * 10)));
                }
            } else {
                // A discount of exactly 1 hides both the discount text and the sale icon.
                holder.mCoursePackageOnSaleImg.setVisibility(View.GONE);
                holder.mCoursePackageDiscount.setVisibility(View.GONE);
            }

            // Standard rows show timeLong as stored, with no clamp and no step controls.
            holder.mCoursePackageTimeLength.setText(String.valueOf(coursePackage.timeLong));

            if (mSelectedPosition == position) {
                // 当前Item为选中状态
                holder.mCoursePackageCheckedTv.setImageResource(R.drawable.add_course_item_click);

                // The on-sale detail text appears only on the checked row, and only when actCourse
                // is 1.
                if (coursePackage.actCourse == 1) {
                    // 活动课显示详情文字
                    holder.mCoursePackageOnSaleTxt.setVisibility(View.VISIBLE);
                } else {
                    // 普通课不显示详情文字
                    holder.mCoursePackageOnSaleTxt.setVisibility(View.GONE);
                }

            } else {
                // 未选中
                holder.mCoursePackageCheckedTv.setImageResource(R.drawable.add_course_item_noclick);
                // 不显示详情
                holder.mCoursePackageOnSaleTxt.setVisibility(View.GONE);
            }

            holder.mCoursePackageLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition(position);
                }
            });
        }

        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        // Matches the two values that getItemViewType returns.
        return 2;
    }


    static class ViewHolder {
        @InjectView(R.id.layout_grade_course_set_ll)
        RelativeLayout mCoursePackageLl;
        @InjectView(R.id.course_set_name_tv)
        TextView mCoursePackageName;
        @InjectView(R.id.course_set_discount_tv)
        TextView mCoursePackageDiscount;
        @InjectView(R.id.course_set_time_length_tv)
        TextView mCoursePackageTimeLength;
        @InjectView(R.id.course_set_onsale_iv)
        ImageView mCoursePackageOnSaleImg;
        @InjectView(R.id.onsale_tv)
        TextView mCoursePackageOnSaleTxt;
        @InjectView(R.id.course_set_checked_tv)
        ImageView mCoursePackageCheckedTv;

        /**
         * ButterKnife.inject fills the annotated fields through
         * CoursePackageAdapter$ViewHolder$$ViewInjector.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * 自定义课程包holder
     */
    class SelfDefineViewHolder {

        @InjectView(R.id.course_set_name_tv)
        TextView mCoursePackageName;

        @InjectView(R.id.course_set_discount_tv)
        TextView mCoursePackageDiscount;

        @InjectView(R.id.catch_course_minus_time_tv)
        TextView mMinusTimeTv;

        @InjectView(R.id.catch_course_package_length_tv)
        TextView mPackageTimeLengthTv;

        @InjectView(R.id.catch_course_add_time_tv)
        TextView mAddTimeTv;

        @InjectView(R.id.course_set_checked_tv)
        ImageView mCoursePackageCheckedTv;

        @InjectView(R.id.layout_grade_course_set_ll)
        RelativeLayout mCoursePackageLl;

        /**
         * ButterKnife.inject fills the annotated fields through
         * CoursePackageAdapter$SelfDefineViewHolder$$ViewInjector.
         */
        SelfDefineViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 设置列表数据，并选中第一项
     */
    public void setData(Collection<CoursePackage> coursePackages) {
        // A null collection leaves the list empty.
        packages.clear();
        if (coursePackages != null) {
            packages.addAll(coursePackages);
        }
        // The listener gets true when the list is non-empty and false when it is empty.
        selectPosition(0);
        // This redraw is needed for the empty case, because selectPosition returns early there
        // without notifying.
        notifyDataSetChanged();
    }

    public CoursePackage getSelectedCoursePackage() {
        // Returns null when nothing valid is checked, for example when the list is empty.
        if (mSelectedPosition < 0 || mSelectedPosition >= packages.size()) {
            return null;
        }

        return packages.get(mSelectedPosition);
    }
}
