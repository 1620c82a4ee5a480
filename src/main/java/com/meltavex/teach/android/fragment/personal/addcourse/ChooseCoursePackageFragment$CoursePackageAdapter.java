/*
 * List adapter for the package chooser. Each row shows a package's name, with a styled suffix when
 * it is discounted, plus its lesson count and total. Rows with a negative package id also show a
 * quantity stepper from 1 to 99. The stepper's count and running total live in this adapter and
 * are changed by the row's minus and plus handlers. Recycled rows reuse the ViewHolder stored in
 * their tag.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class ChooseCoursePackageFragment$CoursePackageAdapter extends BaseAdapter {
  /**
   * Stepper quantity shared by every row. It starts at 1, and the minus and plus handlers keep it
   * between 1 and 99.
   */
  int count = 1;
  final ChooseCoursePackageFragment fragment;
  private final int maxCount;
  private List packages = new ArrayList();
  /**
   * Stepper total that negative-id rows show once it is above 0. setBasePrice seeds it, and each
   * step replaces it.
   */
  double totalPrice;

  ChooseCoursePackageFragment$CoursePackageAdapter(ChooseCoursePackageFragment fragment) {
    super();
    this.fragment = fragment;

    maxCount = 99;
  }

  public void setBasePrice(int price) {
    totalPrice = price;
  }

  public CoursePackage getPackage(int position) {
    return (CoursePackage) this.packages.get(position);
  }

  @Override
  public int getCount() {
    return this.packages.size();
  }

  @Override
  public Object getItem(int position) {
    return getPackage(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ChooseCoursePackageFragment$ViewHolder holder;
    CoursePackage coursePackage = (CoursePackage) this.packages.get(position);
    // A new row inflates the layout and creates its holder; a recycled row reuses the holder from
    // its tag.
    if (null == convertView) {
      convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_course_package, null);
      holder = new ChooseCoursePackageFragment$ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ChooseCoursePackageFragment$ViewHolder) convertView.getTag();
    }
    holder.mTimeLong.setText(String.valueOf(coursePackage.timeLong));
    // Packages with a negative id let the user choose how many to buy
    if (coursePackage.packageId < 0) {
      holder.mWideSeparator.setVisibility(View.VISIBLE);
      holder.mCourseCountLayout.setVisibility(View.VISIBLE);
      // Every stepper row shows the one shared count, so all of them display the same quantity.
      holder.mBuyCourseTotalNum.setText(String.valueOf(this.count));
    } else {
      holder.mWideSeparator.setVisibility(View.GONE);
      holder.mCourseCountLayout.setVisibility(View.GONE);
    }

    // The fixed total is amount * timeLong * discount; for example, 50 * 10 * 0.5 formats 250.
    String total = Methods.formatNumber(coursePackage.amount * coursePackage.timeLong * coursePackage.discount);
    SpannableString totalString = new SpannableString(this.fragment.getString(R.string.choose_course_total, new Object[] { total }));
    // The colour covers the leading characters of the filled-in string, as many as the formatted
    // number has.
    totalString.setSpan(fragment.totalColorSpan, 0, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.mTotal.setText(totalString);

    // A discount of 0.5 puts the resource string, filled with 5, after the name; the fragment's
    // spans style it from the end of the name onward.
    if (coursePackage.discount != 1.0f) {
      String discount = fragment.getString(R.string.buy_course_success_package_discount, Methods.formatNumber(coursePackage.discount * 10));
      SpannableString displayedPackageName = new SpannableString(coursePackage.packageName + discount);
      displayedPackageName.setSpan(fragment.foregroundSpan, coursePackage.packageName.length(), displayedPackageName
          .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      displayedPackageName.setSpan(fragment.sizeSpan, coursePackage.packageName.length(), displayedPackageName
          .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.mCoursePackageName.setText(displayedPackageName);
    } else {
      holder.mCoursePackageName.setText(coursePackage.packageName);
    }

    // Once the shared total is above 0, stepper rows show the stepper count as their lesson count
    // and totalPrice in another resource string. Because setBasePrice seeds the total, this
    // applies from the first draw when the first package's amount is positive.
    if ((coursePackage.packageId < 0) && (totalPrice > 0)) {
      holder.mTimeLong.setText(String.valueOf(this.count));
      String orderTime = Methods.formatNumber(totalPrice);
      SpannableString total2 = new SpannableString(this.fragment.getString(R.string.consult_order_time_long, new Object[] { orderTime }));
      total2.setSpan(fragment.totalColorSpan, 0, orderTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.mTotal.setText(total2);
    }

    // The handlers are replaced on every bind, so a recycled row acts on its current package and
    // not on the one it showed before.
    holder.mMinus.setOnClickListener(new ChooseCoursePackageFragment$CoursePackageAdapter$1(this, holder, coursePackage));
    holder.mPlus.setOnClickListener(new ChooseCoursePackageFragment$CoursePackageAdapter$2(this, holder, coursePackage));
    holder.mBuyCourse.setOnClickListener(new ChooseCoursePackageFragment$CoursePackageAdapter$3(this, coursePackage, holder));
    return convertView;
  }

  /**
   * Copies the entries into the adapter's own list, so later changes to the caller's list are not
   * shown until setPackages runs again.
   */
  public void setPackages(List packages) {
    this.packages.clear();
    this.packages.addAll(packages);
    notifyDataSetChanged();
  }
}
