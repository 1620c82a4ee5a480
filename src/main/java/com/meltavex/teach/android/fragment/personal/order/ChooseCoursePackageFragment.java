/*
 * Shows the course packages passed in the fragment arguments, lets the user change a course count
 * on rows whose package id is negative, and opens the order confirmation screen with the chosen
 * price and quantity. onCreateView inflates the layout, binds views with ButterKnife, registers a
 * receiver that finishes the host activity and hands the packages to the inner adapter; onDestroy
 * unregisters that receiver. The adapter renders each row and keeps one count and running total
 * shared by the negative-id rows. Before calling TerminalActivity.showFragment it writes the
 * selection into the arguments bundle. The title bar callbacks supply a back button and a fixed
 * title.
 */
package com.meltavex.teach.android.fragment.personal.order;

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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class ChooseCoursePackageFragment extends Fragment implements ITitleBar {
	@InjectView(R.id.title_bar)
	TitleBar mTitleBar;

	/**
	 * Per-course price read from the first package's status field; it seeds the adapter's running
	 * total for a count of one.
	 */
	private int unitPrice;

	@InjectView(R.id.course_package_list)
	ListView mCoursePackageList;
	ForegroundColorSpan totalColorSpan;
	ForegroundColorSpan discountColorSpan;
	AbsoluteSizeSpan discountSizeSpan;
    private CoursePackageAdapter adapter;
    private List packages = new ArrayList();
	/**
	 * Finishes the host activity when a "finish_self_action" broadcast arrives, so a later screen
	 * can close this one; registered in onCreateView and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			getActivity().finish();
		}
	};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_choose_course_package, null);
		// Injection must run before mTitleBar and mCoursePackageList are used below, or both are
		// still null.
		ButterKnife.inject(this, root);

		mTitleBar.setTitleBarListener(this);
		
		IntentFilter finishFilter = new IntentFilter("finish_self_action");

		getActivity().registerReceiver(finishReceiver, finishFilter);
		
        adapter = new CoursePackageAdapter();
        mCoursePackageList.setAdapter(adapter);

		Bundle args = getArguments();
		
		if (args != null) {
        	// The list is cleared before copying, so running onCreateView again does not duplicate
        	// rows.
        	packages.clear();

			List cps = (ArrayList) args.getSerializable("packages");
			
			if (cps != null && cps.size() > 0) {
				packages.addAll(cps);
		        adapter.setPackages(packages);

				// Only the first package is read. For example, a status of 50 makes the initial
				// totalPrice 50.0, the cost of one course.
				unitPrice = ((CoursePackage) packages.get(0)).status;

		        adapter.setUnitPrice(unitPrice);
			}
		}
		
		// getView reads these spans from the fragment, so they must exist before any row is bound.
		totalColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_sum_price));
		discountColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_list_right_price));

		discountSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.course_list_course_discount_font_size));

        return root;
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(finishReceiver);
	}

    /**
     * Binds package rows and holds the counter state for rows with a negative package id;
     * courseCount and totalPrice belong to the adapter, not to a row, so all such rows share them.
     */
    private class CoursePackageAdapter extends BaseAdapter {
        private List packages;
        final ChooseCoursePackageFragment fragment;
        /**
         * Upper bound of the count; the plus button stops at it.
         */
        private final int maxCount = 99;
        double totalPrice;
        int courseCount = 1;
        
        CoursePackageAdapter() {
			super();
			this.fragment = ChooseCoursePackageFragment.this;
            packages = new ArrayList();
        }

		public void setUnitPrice(int price) {
			totalPrice = price;
		}

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
         */
        public CoursePackage getPackage(final int index) {
        	return (CoursePackage) packages.get(index);
        }
        
        @Override
        public int getCount() {
            return packages.size();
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
			// A recycled convertView already carries its ViewHolder as its tag, so inflation and
			// view lookup happen only for new rows.
			final CoursePackage cp = (CoursePackage) packages.get(position);

			final ViewHolder holder;
            
			if (convertView == null) {
				convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.course_package_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.mTimeLong.setText(String.valueOf(cp.timeLong));

			// A negative package id marks a row that shows the count stepper and the wide
			// separator; other rows hide both with GONE so they take no space.
			if (cp.packageId < 0) {
				holder.mWideSeparator.setVisibility(View.VISIBLE);
				holder.mCourseCountLayout.setVisibility(View.VISIBLE);
				holder.mBuyCourseTotalNum.setText(String.valueOf(courseCount));
			} else {
				holder.mWideSeparator.setVisibility(View.GONE);
				holder.mCourseCountLayout.setVisibility(View.GONE);
			}

			/**
			 * 价格计算是每节费用*节数*优惠率
			 */
			String total = Methods.formatNumber(cp.status * cp.timeLong * cp.discount);
            SpannableString price = new SpannableString(fragment.getString(R.string.course_price, total));
            
			// The colour span covers the first total.length() characters, which highlights the
			// amount only when the course_price text begins with it.
			price.setSpan(fragment.totalColorSpan, 0, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
			holder.mTotal.setText(price);

			// The discount text shows discount times ten, so 0.8 shows as 8; both spans start at
			// the end of the package name, so only the appended text is restyled.
			if (cp.discount != 1.0f) {
				String discountRate = fragment.getString(R.string.course_discount, Methods.formatNumber(cp.discount * 10));
            	SpannableString name = new SpannableString(cp.packageName + discountRate);

            	name.setSpan(fragment.discountColorSpan, cp.packageName.length(), name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            	name.setSpan(fragment.discountSizeSpan, cp.packageName.length(), name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            	holder.mCoursePackageName.setText(name);
			} else {
				holder.mCoursePackageName.setText(cp.packageName);
			}

			// For negative-id rows the row text is rebuilt from the shared count and total. If
			// totalPrice is 0, for example when no arguments arrived, the per-package price above
			// stays.
			if (cp.packageId < 0 && totalPrice > 0) {
				holder.mTimeLong.setText(String.valueOf(courseCount));
				
                String total2 = Methods.formatNumber(totalPrice);
                SpannableString price2 = new SpannableString(fragment.getString(R.string.buy_course_time, total2));

				price2.setSpan(fragment.totalColorSpan, 0, total2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
				holder.mTotal.setText(price2);
			}
			
            // Listeners are set again on every bind because a recycled holder may now show a
            // different package; each one captures this row's cp.
            holder.mMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String totalStr = holder.mBuyCourseTotalNum.getText().toString();
                    if (!TextUtils.isEmpty(totalStr)) {
                        // The count is parsed from the shown text, not from courseCount. From 3
                        // with status 50 and discount 0.8, totalPrice becomes 2 × 50 × 0.8 = 80;
                        // timeLong is not part of this total.
                        int total = Integer.valueOf(totalStr);
                        if (total > 1) {
                            totalPrice = (total - 1) * cp.status * cp.discount;
							courseCount = total - 1;
                            holder.mBuyCourseTotalNum.setText(String.valueOf(total - 1));
							if (courseCount < maxCount) {
								holder.mPlus.setEnabled(true);
							}
                            if (courseCount == 1) {
                                holder.mMinus.setEnabled(false);
                            }
                            // Rebinding the rows shows the new count and total in mTimeLong and
                            // mTotal.
                            notifyDataSetChanged();
                        }

                    }
                }
            });

            holder.mPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String totalStr = holder.mBuyCourseTotalNum.getText().toString();
                    if (!TextUtils.isEmpty(totalStr)) {
                        int total = Integer.valueOf(totalStr);
                        // Stepping from 98 reaches maxCount 99 and disables plus; minus is enabled
                        // again once the count is above one.
                        if (total < maxCount) {
                            holder.mPlus.setEnabled(true);
                            /****
                             * 算出总额
                             * */
                            totalPrice = (total + 1) * cp.status * cp.discount;
                            courseCount = total + 1;
                            holder.mBuyCourseTotalNum.setText(String.valueOf(total + 1));
                            if (courseCount > 1) {
                                holder.mMinus.setEnabled(true);
                            }

                            if (courseCount == maxCount) {
                                holder.mPlus.setEnabled(false);
                            }
                            notifyDataSetChanged();
                        }

                    }
                }
            });

			holder.mBuyCourse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						// The values are written into the fragment's own arguments bundle, so they
						// stay in it and reach the confirmation fragment together with the
						// original packages.
						Bundle args = fragment.getArguments();
						// A negative-id row sends the running total and the parsed count; any
						// other package sends its fixed price and an amount of 1.
						args.putString("course_cost", Methods.formatNumber(cp.packageId < 0 ? totalPrice : cp.status * cp.timeLong * cp.discount));
						args.putInt("amount", cp.packageId < 0 ? Integer.valueOf(holder.mBuyCourseTotalNum.getText().toString()) : 1); 
						args.putString("course_package_name", cp.packageName);
						args.putInt("course_package_id", cp.packageId);
						// An undiscounted package (discount exactly 1.0f) sends an empty discount
						// text.
						String discount = cp.discount == 1.0f ? "" : fragment.getString(R.string.course_discount, Methods.formatNumber(cp.discount * 10));
						args.putString("discount", discount);
						// For negative-id rows the count is sent as the time length in place of
						// timeLong.
						args.putInt("course_time_long", cp.packageId < 0 ? courseCount : cp.timeLong);  
						intent.putExtras(args);
						/***
						 * 跳转确认
						 * */
						TerminalActivity.showFragment(fragment.getActivity(), ConfirmCourseOrderFragment.class, args);
					}
				});

            return convertView;
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not show
         * until this is called again.
         */
        public void setPackages(List packages){
            this.packages.clear();
            this.packages.addAll(packages);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
    	@InjectView(R.id.course_package_name)
    	TextView mCoursePackageName;
    	@InjectView(R.id.course_pakage_price)
    	TextView mTotal;
    	@InjectView(R.id.course_pakage_course_time)
    	TextView mTimeLong;
    	@InjectView(R.id.minus)
    	Button mMinus;
    	@InjectView (R.id.buy_course_total_num)
    	TextView mBuyCourseTotalNum;
    	@InjectView(R.id.plus)
    	Button mPlus;
		@InjectView(R.id.course_count_layout)
		LinearLayout mCourseCountLayout;
		@InjectView(R.id.wide_separator)
		View mWideSeparator;
    	@InjectView(R.id.buy_course)
    	Button mBuyCourse;
    	
    	ViewHolder(View view) {
    		ButterKnife.inject(this, view);
    	}
    }
    
	/**
	 * The back icon finishes the whole host activity, not just this fragment.
	 */
	@Override
	public View getLeftView(Context context, ViewGroup parent) {
				ImageView back = TitleBarUtils.createIconView(getActivity());

				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});

				return back;
	}

	@Override
	public void onLeftViewShown(ViewGroup parent) {

	}

	/**
	 * The title text is the self_study string resource.
	 */
	@Override
	public View getTitleView(Context context, ViewGroup parent) {
				TextView title = TitleBarUtils.createTitleTextView(context);

				title.setText(R.string.self_study);

				return title;
	}

	@Override
	public void onRightViewShown(ViewGroup parent) {

	}

	/**
	 * No right-hand view is shown in the title bar.
	 */
	@Override
	public View getRightView(Context context, ViewGroup parent) {
		return null;
	}
}
