/*
 * Shows the course packages from the arguments' "packages" list in a ListView. On a buy tap it
 * writes the chosen package's cost, count and identity into that same arguments bundle and opens
 * ConfirmCourseOrderFragment through TerminalActivity. onCreateView injects the views, registers a
 * finish broadcast receiver, copies the packages into CoursePackageAdapter and builds the text
 * spans that getView uses later. Rows with a negative packageId get a plus/minus counter, and the
 * adapter's buyCount and totalPrice keep that counter's state across rebinds. The title bar builds
 * its back button and title through the ITitleBar callbacks here.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the course packages passed in the arguments and lets the user pick one to buy.
 */

public class ChooseCoursePackageFragment extends Fragment implements ITitleBar {

    /**
     * Bound by ButterKnife.inject in onCreateView, so it is null before that runs.
     */
    @InjectView(R.id.title_bar)
    TitleBar mTitleBar;
    @InjectView(R.id.course_package_list)
    ListView mCoursePackageList;

    /**
     * The fragment's own copy of the argument list; the adapter keeps a separate list, filled from
     * this one by setPackages.
     */
    private List packages = new ArrayList();

    /**
     * Finishes the host activity whenever a "finish_self_action" broadcast arrives. It is
     * registered in onCreateView and unregistered in onDestroy, so those two calls must stay
     * paired.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    /**
     * The same span objects style every row's text. They are created at the end of onCreateView,
     * after the adapter is set, which works because the ListView binds rows during layout, after
     * onCreateView has returned.
     */
    ForegroundColorSpan discountSpan;
    ForegroundColorSpan priceSpan;
    AbsoluteSizeSpan discountSizeSpan;
    @Override
    public View createLeftView(Context context, ViewGroup contanier) {
        // The back arrow finishes the whole host activity rather than popping only this fragment.
        ImageView backImage = TitleBarUtils.getBackImageView(getActivity());
        backImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return backImage;
    }

    @Override
    public void onLeftViewAttached(ViewGroup contanier) {}

    @Override
    public View createTitleView(Context context, ViewGroup contanier) {
        TextView titleView = TitleBarUtils.getTitleTextView(context);
        titleView.setText(R.string.course_package_title);
        return titleView;
    }

    @Override
    public void onTitleViewAttached(ViewGroup contanier) {}

    @Override
    public View createRightView(Context context, ViewGroup contanier) {
        // Returning null leaves the title bar with no right-hand view.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.course_package_fragment, null);
        ButterKnife.inject(this, content);
        // Lets the title bar call the ITitleBar methods above to build its left and title views.
        mTitleBar.setTitleBarListener(this);
        IntentFilter filter = new IntentFilter("finish_self_action");
        getActivity().registerReceiver(finishReceiver, filter);

        CoursePackageAdapter adapter = new CoursePackageAdapter();
        mCoursePackageList.setAdapter(adapter);

        // With no arguments, or with a null or empty list, the list stays empty and totalPrice
        // stays 0.
        Bundle data = getArguments();
        if (data != null) {
            packages.clear();
            // The stored value must be an ArrayList of CoursePackage objects; otherwise this cast
            // or the one in the loop below throws ClassCastException.
            List ret = (ArrayList) data.getSerializable("packages");
            if (ret != null && ret.size() > 0) {
                packages.addAll(ret);
                adapter.setPackages(packages);
                // Seeds totalPrice with the custom-count package's discounted price for a count of
                // 1. For example, a price of 120 with no discount shows 120 on the custom-count row
                // until the count changes.
                for (Object item : packages) {
                    CoursePackage custom = (CoursePackage) item;
                    if (custom.packageId < 0) {
                        adapter.totalPrice = custom.price * custom.discount;
                        break;
                    }
                }
            }
        }
        priceSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow_text));
        discountSpan = new ForegroundColorSpan(getResources().getColor(R.color.discount_text));
        discountSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.suggest_discount_size));
        return content;
    }

    /**
     * buyCount and totalPrice belong to the adapter, not to a row, so every row with a negative
     * packageId shares one counter. buyCount stays between 1 and maxBuyCount (99) because the
     * minus and plus handlers only step it within that range.
     */
    class CoursePackageAdapter extends BaseAdapter {
        private List packages = new ArrayList();
        int buyCount = 1;
        private final int maxBuyCount = 99;
        double totalPrice;

        /**
         * Overwrites totalPrice with a whole-number price and leaves buyCount unchanged.
         */
        public void setUnitPrice(int price) {
            totalPrice = price;
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public CoursePackage getCoursePackage(int position) {
            return (CoursePackage) packages.get(position);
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
            // The position doubles as the id, so an id names a row slot, not a particular package.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final CoursePackage coursePackage = (CoursePackage) packages.get(position);
            // Reuses the holder stored as the recycled view's tag. Every field and listener is set
            // again below, so nothing from the row it showed before carries over.
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.course_package_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Shows the package's own length by default; on the counter row this is replaced with
            // buyCount further down once totalPrice is positive.
            holder.mTimeLong.setText(String.valueOf(coursePackage.timeLong));
            // On the counter row, minus is enabled only above 1 and plus only below 99; fixed rows
            // hide the counter and the wide separator.
            if (coursePackage.packageId < 0) {
                holder.mWideSeparator.setVisibility(View.VISIBLE);
                holder.mCourseCountLayout.setVisibility(View.VISIBLE);
                holder.mBuyCourseTotalNum.setText(String.valueOf(buyCount));
                holder.mMinus.setEnabled(buyCount > 1);
                holder.mPlus.setEnabled(buyCount < maxBuyCount);
            } else {
                holder.mWideSeparator.setVisibility(View.GONE);
                holder.mCourseCountLayout.setVisibility(View.GONE);
            }
            // The fixed price is price × timeLong × discount. For example, price 100, timeLong 10
            // and discount 0.9 give 900 before formatting.
            String str = Methods.formatDecimal(coursePackage.price * coursePackage.timeLong *
                    coursePackage.discount);
            SpannableString sstr = new SpannableString(getString(R.string.package_price, str));
            // The price colour covers the first str.length() characters of the formatted
            // package_price text.
            sstr.setSpan(priceSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTotal.setText(sstr);
            // A discount of 0.8 is passed as 8 (discount × 10) into discount_desc and appended to
            // the name. Both spans start right after the name, so only the appended discount text
            // is coloured and resized.
            if (coursePackage.discount != 1.0f) {
                String discount = getString(R.string.discount_desc, Methods.formatDecimal(coursePackage.discount * 10));
                sstr = new SpannableString(coursePackage.packageName + discount);
                sstr.setSpan(discountSpan, coursePackage.packageName.length(), sstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sstr.setSpan(discountSizeSpan, coursePackage.packageName.length(),  sstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mCoursePackageName.setText(sstr);
            } else {
                holder.mCoursePackageName.setText(coursePackage.packageName);
            }
            // On the counter row with a positive totalPrice, the time field shows buyCount and the
            // price field shows totalPrice in the parent_pay text. With totalPrice 0, the row
            // keeps the fixed price computed above.
            if (coursePackage.packageId < 0 && totalPrice > 0) {
                holder.mTimeLong.setText(String.valueOf(buyCount));
                str = Methods.formatDecimal(totalPrice);
                SpannableString str2 = new SpannableString(getString(R.string.parent_pay, str));
                str2.setSpan(priceSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTotal.setText(str2);
            }

            // Minus reads the count from the displayed text rather than from buyCount. For
            // example, from 3 with price 120 and discount 0.8, it sets totalPrice to 2 × 120 × 0.8
            // = 192 and buyCount to 2. notifyDataSetChanged then rebinds the rows so the time and
            // price fields show the new values.
            holder.mMinus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String total = holder.mBuyCourseTotalNum.getText().toString();
                    if (!TextUtils.isEmpty(total)) {
                        int value = Integer.valueOf(total);
                        if (value > 1) {
                            totalPrice = (value - 1) * coursePackage.price * coursePackage.discount;
                            buyCount = value - 1;
                            holder.mBuyCourseTotalNum.setText(String.valueOf(value - 1));
                            if (buyCount < maxBuyCount) {
                                holder.mPlus.setEnabled(true);
                            }
                            if (buyCount == 1) {
                                holder.mMinus.setEnabled(false);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            // Plus mirrors minus. From 98 it steps to 99, recomputes totalPrice as 99 × price ×
            // discount and disables itself, so the count never goes past maxBuyCount.
            holder.mPlus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String total = holder.mBuyCourseTotalNum.getText().toString();
                    if (!TextUtils.isEmpty(total)) {
                        int value = Integer.valueOf(total);
                        if (value < maxBuyCount) {
                            holder.mPlus.setEnabled(true);
                            totalPrice = (value + 1) * coursePackage.price * coursePackage.discount;
                            buyCount = value + 1;
                            holder.mBuyCourseTotalNum.setText(String.valueOf(value + 1));
                            if (buyCount > 1) {
                                holder.mMinus.setEnabled(true);
                            }
                            if (buyCount == maxBuyCount) {
                                holder.mPlus.setEnabled(false);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            // Writes the order details into the arguments bundle itself and starts the confirm
            // screen with it. The bundle is non-null here because rows exist only when the
            // arguments supplied packages.
            holder.mBuyCourse.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle data = getArguments();
                    // Counter rows send totalPrice and the displayed count; fixed rows send the
                    // full package price and an amount of 1.
                    data.putString("course_cost", Methods.formatDecimal(coursePackage.packageId < 0 ? totalPrice : coursePackage.price * coursePackage.timeLong *
                            coursePackage.discount));
                    data.putInt("amount", coursePackage.packageId < 0 ? Integer.valueOf(holder.mBuyCourseTotalNum.getText().toString()) : 1);
                    data.putString("course_package_name", coursePackage.packageName);
                    data.putInt("course_package_id", coursePackage.packageId);
                    // An empty string marks a package with no discount.
                    data.putString("discount", coursePackage.discount == 1.0f ? "" : getString(R.string.discount_desc, Methods.formatDecimal(coursePackage.discount * 10)));
                    // Counter rows send buyCount as the time, matching what the row displays.
                    data.putInt("course_time_long", coursePackage.packageId < 0 ? buyCount : coursePackage.timeLong);
                    intent.putExtras(data);
                    TerminalActivity.start(getActivity(), ConfirmCourseOrderFragment.class, data);
                }
            });
            return convertView;
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list show only
         * after setPackages is called again.
         */
        public void setPackages(List packages) {
            this.packages.clear();
            this.packages.addAll(packages);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views; the constructor binds them through ButterKnife, and getView stores
     * the holder as the row view's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.course_package_name)
        TextView mCoursePackageName;
        @InjectView(R.id.course_package_price)
        TextView mTotal;
        @InjectView(R.id.course_package_time_long)
        TextView mTimeLong;
        @InjectView(R.id.buy_course_decrease)
        Button mMinus;
        @InjectView(R.id.buy_course_num_total)
        TextView mBuyCourseTotalNum;
        @InjectView(R.id.buy_course_increase)
        Button mPlus;
        @InjectView(R.id.course_count)
        LinearLayout mCourseCountLayout;
        @InjectView(R.id.course_wide_separator)
        View mWideSeparator;

        @InjectView(R.id.buy_course)
        Button mBuyCourse;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call from onCreateView on the same activity.
        getActivity().unregisterReceiver(finishReceiver);
    }
}
