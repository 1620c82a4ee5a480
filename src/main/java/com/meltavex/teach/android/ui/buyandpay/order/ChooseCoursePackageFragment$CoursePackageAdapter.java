/*
 * List adapter for the course package chooser. It keeps the packages plus one count and one total
 * that all rows share; these are used by any row whose packageId is negative, the per-lesson row.
 * getView fills a recycled row with the lesson length, the total cost and the name, highlighting
 * any discount. It shows the counter only for negative ids and attaches fresh minus, plus and buy
 * listeners bound to that row's package. Minus and plus change courseCount and totalPrice, then
 * call notifyDataSetChanged so getView redraws.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class ChooseCoursePackageFragment$CoursePackageAdapter extends BaseAdapter {
	final ChooseCoursePackageFragment fragment;

    /**
     * The adapter's own list; setPackages copies the given elements into it.
     */
    private List items;

    private final int maxCount = 99;

    /**
     * Running price of the per-lesson row. The fragment seeds it with the first package's quantity
     * and the minus and plus listeners rewrite it. There is one value for the whole adapter, not
     * one per row.
     */
    double totalPrice;

    int courseCount;

    ChooseCoursePackageFragment$CoursePackageAdapter(ChooseCoursePackageFragment fragment) {
        super();
        this.fragment = fragment;
        items = new ArrayList();
        // The count starts at 1, the lowest value the minus listener allows.
        courseCount = 1;
    }

    /**
     * Clearing before adding makes the call replace the list rather than append to it.
     */
    public void setPackages(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public CoursePackage getPackage(int i) {
        return (CoursePackage) items.get(i);
    }

    /**
     * The int is widened to double; a value of 0 or less makes getView keep the package's default
     * total.
     */
    public void setTotalPrice(int i) {
        totalPrice = i;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return getPackage(i);
    }

    /**
     * The position doubles as the id, so ids are not stable across setPackages calls.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        CoursePackage coursePackage=(CoursePackage)items.get(i);
        ChooseCoursePackageFragment$ViewHolder viewholder;
        // A row is inflated once and its holder kept in the tag, and a recycled view reuses that
        // holder. Every field below must therefore be set on each call, or text from another
        // package would remain.
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.course_package_item, null);
            viewholder = new ChooseCoursePackageFragment$ViewHolder(view);
            view.setTag(viewholder);
        } else {
            viewholder = (ChooseCoursePackageFragment$ViewHolder) view.getTag();
        }
        viewholder.mTimeLong.setText(String.valueOf(coursePackage.timeLong));

        // Only the per-lesson row, marked by a negative id, shows the separator and the count
        // controls.
        if (coursePackage.packageId < 0) {
            viewholder.mWideSeparator.setVisibility(View.VISIBLE);
            viewholder.mCourseCountLayout.setVisibility(View.VISIBLE);
            viewholder.mBuyCourseTotalNum.setText(String.valueOf(courseCount));
        } else {
            viewholder.mWideSeparator.setVisibility(View.GONE);
            viewholder.mCourseCountLayout.setVisibility(View.GONE);
        }

        // The default total is quantity × timeLong × discountRate, for example 50 × 12 × 1.0 =
        // 600.
        String totalString = Methods.formatDecimal(coursePackage.quantity * coursePackage.timeLong * coursePackage.discountRate);
        SpannableString spanText = new SpannableString(fragment.getString(R.string.total_cost, totalString));
        // Colors the first totalString.length() characters of the formatted text in the primary
        // color.
        spanText.setSpan(fragment.primarySpan, 0, totalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewholder.mTotal.setText(spanText);

        // Discount text is added only when the rate differs from exactly 1.0.
        if (coursePackage.discountRate != 1.0F) {
            String discount = fragment.getString(R.string.course_package_activities, Methods.formatDecimal(coursePackage.discountRate * 10.0F));
            SpannableString nameSpan = new SpannableString(coursePackage.packageName + discount);
            // The highlight and size spans cover only the appended discount, from the end of the
            // name to the end of the text.
            nameSpan.setSpan(fragment.highlightSpan, coursePackage.packageName.length(), nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameSpan.setSpan(fragment.sizeSpan, coursePackage.packageName.length(), nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewholder.mCoursePackageName.setText(nameSpan);
        } else {
            viewholder.mCoursePackageName.setText(coursePackage.packageName);
        }

        // For the per-lesson row, a positive totalPrice replaces the defaults above: the lesson
        // length shows courseCount and the total uses the buy_course_price text.
        if (coursePackage.packageId < 0) {
            if (totalPrice > 0) {
                viewholder.mTimeLong.setText(String.valueOf(courseCount));
                totalString = Methods.formatDecimal(totalPrice);
                spanText = new SpannableString(fragment.getString(R.string.buy_course_price, totalString));
                spanText.setSpan(fragment.primarySpan, 0, totalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewholder.mTotal.setText(spanText);
            }
        }
        // New listeners are set on each call, binding the buttons to this position's package and
        // holder and replacing any left over from a recycled row.
        viewholder.mMinus.setOnClickListener(new ChooseCoursePackageFragment$CoursePackageAdapter$1(this, viewholder, coursePackage));

        viewholder.mPlus.setOnClickListener(new ChooseCoursePackageFragment$CoursePackageAdapter$2(this, viewholder, coursePackage));

        viewholder.mBuyCourse.setOnClickListener(new ChooseCoursePackageFragment$CoursePackageAdapter$3(this, coursePackage, viewholder));

        return view;
    }
}
