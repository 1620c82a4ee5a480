/*
 * Binds favorite-course records to rows built from item_course_balance and turns each row's
 * buttons and title into actions. getView reuses a row's holder from its tag and then dispatches
 * on item.type: 0 goes to bindCourseItem and 1 goes to bindGroupClassItem. Each bind method picks
 * the status label, the hour and price texts and the action button from item.status, then attaches
 * click handlers. Those handlers start screens through TerminalActivity or send broadcasts. The
 * update methods change the held items in place, matching by favorite id or order id, and call
 * notifyDataSetChanged so visible rows are bound again. The fragment, the shared highlight span
 * and the shared layout params are used by every row.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.fragment.groupclass.GroupClass;
import com.meltavex.teach.android.fragment.personal.addcourse.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.personal.addcourse.PayCourseDepositFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;

class MyFavoriteCourseFragment$CourseBalanceAdapter extends ArrayAdapter<FavoriteCourseModel> {
        /**
         * Owning screen, used for resources, strings, its balance and its client object, and as
         * the target of startActivityForResult so that results come back to it.
         */
        final MyFavoriteCourseFragment fragment;
        /**
         * Zero width plus the weight of 1 set in the constructor lets courseName take whatever row
         * width is left. One instance is shared by all rows and is reapplied to recycled rows in
         * getView.
         */
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        /**
         * A single span instance is applied to every highlighted hour, price and discount text
         * built by this adapter.
         */
        ForegroundColorSpan highlightSpan;
        Context mContext;
        private LayoutInflater mInflater;

        public MyFavoriteCourseFragment$CourseBalanceAdapter(MyFavoriteCourseFragment fragment, Context context) {
            super(context, R.layout.item_course_balance);
            this.fragment = fragment;
            // The color is resolved once, through the fragment's resources, so the fragment must
            // already be attached when the adapter is created.
            highlightSpan = new ForegroundColorSpan(this.fragment.getResources().getColor(R.color.orange_63));
            mContext = context;
            mInflater = LayoutInflater.from(context);
            // The weight is set here rather than in the field initializer, so the params only take
            // their final form after construction.
            itemLayoutParams.weight = 1;
        }

		/**
		 * Builds a TeacherItem from the course's teacher fields and opens
		 * BuyCoursePackageFragment. courseId is a long but is stored as an int, so values outside
		 * the int range are truncated.
		 */
		final void openBuyCoursePackage(FavoriteCourseModel course) {
            final Bundle args = new Bundle();
            TeacherItem teacher = new TeacherItem();
            teacher.headUrl = course.teacherHeadUrl;
            teacher.sessionId = course.teacherId;
            teacher.name = course.teacherName;
            args.putSerializable("teacher", teacher);
            args.putBoolean("direct_back", false);
            args.putInt("course_id", (int)course.courseId);
            args.putString("course_name", course.courseName);
            args.putInt("model_id", course.modelId);
            TerminalActivity.startActivity(mContext, BuyCoursePackageFragment.class, args);
        }

        /**
         * Packs the course, price, package and amount fields, plus the caller's continuePay flag,
         * into arguments and opens PayCourseDepositFragment for a result. The request code is
         * passed as given and comes back to the fragment's result handling.
         */
        private void openPayDeposit(FavoriteCourseModel course, int continuePay) {
            final Bundle args = new Bundle();
            TeacherItem teacher = new TeacherItem();
            teacher.headUrl = course.teacherHeadUrl;
            teacher.sessionId = course.teacherId;
            teacher.name = course.teacherName;
            args.putSerializable("teacher", teacher);
            args.putLong("favorite_id", course.favoriteId);
            args.putInt("course_id", (int)course.courseId);
            args.putInt("model_id", course.modelId);
            args.putString("course_name", course.courseName);
            args.putInt("course_time_long", course.courseTimeLong);
            args.putInt("discount", course.discount);
            args.putDouble("course_cost", course.coursePrice);
            args.putString("course_package_name", course.packageName);
            args.putInt("amount", course.amount);
            args.putInt("continue_pay", continuePay);
            args.putInt("class_type", course.type);
            // Only group classes (type 1) also get a GroupClass carrying the name, total time and
            // location.
            if (course.type == 1) {
            	GroupClass groupClass = new GroupClass();
            	groupClass.setCourseName(course.courseName);
            	groupClass.setTotalTime(course.courseTimeLong);
            	groupClass.setLocation(course.address);
                args.putSerializable("group_class", groupClass);
            }
            TerminalActivity.startActivityForResult(fragment, PayCourseDepositFragment.class, args, 12290);
        }
        
        /**
         * Fills a group-class row. The address and the group icon are made visible, which
         * bindCourseItem undoes for recycled rows. Total hours and price are always shown.
         * Statuses 0 and 6 get an orange action button with a right padding of 68dp on the
         * address. Statuses 7 to 11 hide the button and remove that padding. Any other status
         * blanks the texts. Tapping the title opens GroupClassDetailFragment.
         */
        private void bindGroupClassItem(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel holderItem) {
        	holder.courseAddress.setVisibility(View.VISIBLE);
        	holder.groupClassIv.setVisibility(View.VISIBLE);
        	
            holder.courseAddressDetail.setText(holderItem.address);
        	
        	holder.courseName.setText(holderItem.courseName);
            holder.teacherName.setText(holderItem.teacherName);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.default_head_s;
            options.imageOnFail = R.drawable.default_head_s;
            holder.teacherHead.loadImage(holderItem.teacherHeadUrl, options, null);
            // Tapping the avatar opens the teacher detail screen, keyed only by teacherId.
            holder.teacherHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					args.putLong("teacher_id", holderItem.teacherId);
					TerminalActivity.startActivity(mContext, TeacherDetailFragment.class, args);
				}
			});

            holder.hourText.setText(R.string.course_page_hour_total);
            holder.priceOrModel.setText(R.string.course_page_price);
            // Group rows never show a discount, so the text is cleared in case a recycled course
            // row left one behind.
            holder.discount.setText("");
            
            // The highlight stops two characters before the end, so the last two characters of the
            // formatted hour text keep the default color. For a 5-character result, characters 0
            // to 2 are colored. The formatted text must be at least two characters long, because a
            // negative span end makes setSpan throw.
            SpannableStringBuilder hourDetail = new SpannableStringBuilder(fragment.getString(R.string.xiao_shi_in_total, holderItem.courseTimeLong));
            hourDetail.setSpan(highlightSpan, 0, hourDetail.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.hourDetail.setText(hourDetail);
            // Here only the last character of the formatted price stays uncolored, because the
            // span ends at length - 1.
            SpannableStringBuilder priceDetail = new SpannableStringBuilder(fragment.getString(R.string.renminbi, Methods.formatPrice(holderItem.coursePrice)));
            priceDetail.setSpan(highlightSpan, 0, priceDetail.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceOrModelDetail.setText(priceDetail);
            // The button is made visible again because a recycled row may have had it set to GONE.
            // The cases below hide it where needed.
            holder.orderAppointment.setVisibility(View.VISIBLE);
            switch (holderItem.status) {
                case 0:
                    holder.coursePageStatus.setText(R.string.wait_for_accept);
                    holder.orderAppointment.setText(R.string.cancel_order);
                    holder.orderAppointment.setTextColor(fragment.getResources().getColor(R.color.white));
                    holder.orderAppointment.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.orange_btn_selector));
                    // Cancelling sends the favorite id, order id and amount, with more_pay_enable
                    // set to false, as a broadcast through Methods.sendHttpBroadcast. The handling
                    // happens wherever that action is received.
                    holder.orderAppointment.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(Constants.ACTION_ORDER_WATING);
                            mIntent.putExtra("fav_id", holderItem.favoriteId);
                            mIntent.putExtra("order_id", holderItem.orderId);
                            mIntent.putExtra("amount", holderItem.amount);
                            mIntent.putExtra("more_pay_enable", false);
                            Methods.sendHttpBroadcast(mIntent);
                        }
                    });
                    // The right padding keeps the address text clear of the visible button. The
                    // statuses that hide the button set this padding back to 0.
                    holder.courseAddressDetail.setPadding(0, 0, AppMethods.dipToPx(68), 0);
                    break;
                case 6:
                    holder.coursePageStatus.setText(R.string.course_favorite_has_confirmed);
                    holder.orderAppointment.setText(R.string.we_start_class);
                    holder.orderAppointment.setTextColor(fragment.getResources().getColor(R.color.white));
                    holder.orderAppointment.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.orange_btn_selector));
                    // Starting class broadcasts the student, order, course and model ids, the name
                    // and the create time, with an empty av-sign string and an empty class-time
                    // list.
                    holder.orderAppointment.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(Constants.ACTION_ORDER_CONFIRMED);
                            mIntent.putExtra("student_id", holderItem.studentId);
                            mIntent.putExtra("order_id", holderItem.orderId);
                            mIntent.putExtra("course_id", holderItem.courseId);
                            mIntent.putExtra("model_id", holderItem.modelId);
                            mIntent.putExtra("course_name", holderItem.courseName);
                            mIntent.putExtra("create_time", holderItem.createTime);
                            mIntent.putExtra("official_avsign", "");
                            mIntent.putExtra("classtime_list", new ArrayList<ClassCourseItem>());
                            Methods.sendHttpBroadcast(mIntent);
                        }
                    });
                    holder.courseAddressDetail.setPadding(0, 0, AppMethods.dipToPx(68), 0);
                    break;
                // Statuses 7 to 11 only show a label. The button is hidden and the address padding
                // is removed.
                case 7:
                    holder.coursePageStatus.setText(2131427806);
                    holder.courseAddressDetail.setPadding(0, 0, 0, 0);
                    holder.orderAppointment.setVisibility(View.GONE);
                    break;
                case 8:
                case 10:
                    holder.coursePageStatus.setText(2131427805);
                    holder.courseAddressDetail.setPadding(0, 0, 0, 0);
                    holder.orderAppointment.setVisibility(View.GONE);
                    break;
                case 9:
                    holder.coursePageStatus.setText(2131427727);
                    holder.courseAddressDetail.setPadding(0, 0, 0, 0);
                    holder.orderAppointment.setVisibility(View.GONE);
                    break;
                case 11:
                    holder.coursePageStatus.setText(2131427738);
                    holder.courseAddressDetail.setPadding(0, 0, 0, 0);
                    holder.orderAppointment.setVisibility(View.GONE);
                    break;
                // An unrecognized status blanks every label and hides the button. The address
                // padding is not reset here, so a recycled row keeps its previous padding.
                default:
                    holder.coursePageStatus.setText("");
                    holder.hourText.setText("");
                    holder.hourDetail.setText("");
                    holder.priceOrModel.setText("");
                    holder.priceOrModelDetail.setText("");
                    holder.orderAppointment.setVisibility(View.GONE);
                    break;
            }
            // Tapping the title opens the group-class detail screen. Its handler is replaced on
            // every bind, so a recycled row never keeps an old item.
            holder.courseBalanceTitleLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
                    args.putLong("course_id", holderItem.courseId);
                    args.putInt("model_id", holderItem.modelId);
                    args.putString("course_name", holderItem.courseName);
                    // order_id is added only when positive, so the receiving screen sees no key at
                    // all when there is no order.
                    if (holderItem.orderId > 0) {
                        args.putLong("order_id", holderItem.orderId);
                    }
                    // Remaining hours are passed only for status 1. Every other status sends 0.
                    if (holderItem.status == 1) {
                        args.putInt("remaining_hours", holderItem.remainingHours);
                    } else {
                        args.putInt("remaining_hours", 0);
                    }
                    args.putInt("time_long", holderItem.courseTimeLong);
                    TerminalActivity.startActivity(mContext, GroupClassDetailFragment.class, args);
				}
			});
        }

        /**
         * Fills a one-to-one course row. The address and group icon are hidden, the discount is
         * shown when it is in range, and a status switch sets the label, the detail texts and the
         * button. The handler on the title area is then chosen by status 3 first, and after that
         * by isNew.
         */
        private void bindCourseItem(final MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel holderItem) {
            holder.courseAddress.setVisibility(View.GONE);
            holder.groupClassIv.setVisibility(View.GONE);

            // The discount is shown only when it is from 10 to 99 and is divided by 10 for
            // display. For example, 85 becomes formatPrice(8.5). The span runs from index 1 to
            // length - 1, so the first and last characters of the formatted string stay uncolored.
            // Values outside that range clear the text.
            if (holderItem.discount >= 10 && holderItem.discount < 100) {
                SpannableStringBuilder discount = new SpannableStringBuilder(fragment.getString(R.string.combined_discount, Methods.formatPrice(holderItem.discount / 10.0)));
                discount.setSpan(highlightSpan, 1, discount.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.discount.setText(discount);
            } else {
                holder.discount.setText("");
            }
            // The button is made visible again because the default case, or a group row with
            // status 7 to 11, may have hidden it on a recycled view.
            holder.orderAppointment.setVisibility(View.VISIBLE);
            holder.courseName.setText(holderItem.courseName);
            holder.teacherName.setText(holderItem.teacherName);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.default_head_s;
            options.imageOnFail = R.drawable.default_head_s;
            holder.teacherHead.loadImage(holderItem.teacherHeadUrl, options, null);
            holder.teacherHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					args.putLong("teacher_id", holderItem.teacherId);
					TerminalActivity.startActivity(mContext, TeacherDetailFragment.class, args);
				}
			});
            switch (holderItem.status) {
            case 0:
            	holder.coursePageStatus.setText(R.string.wait_for_accept);
            	bindCourseDetails(holder, holderItem);
                holder.orderAppointment.setText(R.string.cancel_order);
                holder.orderAppointment.setTextColor(fragment.getResources().getColor(R.color.white));
                holder.orderAppointment.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.orange_btn_selector));
                // This is the same cancel broadcast as the group-class status 0 case.
                holder.orderAppointment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Intent mIntent = new Intent(Constants.ACTION_ORDER_WATING);
                        mIntent.putExtra("fav_id", holderItem.favoriteId);
                        mIntent.putExtra("order_id", holderItem.orderId);
                        mIntent.putExtra("amount", holderItem.amount);
                        mIntent.putExtra("more_pay_enable", false);
                        Methods.sendHttpBroadcast(mIntent);
                    }
                });
                break;
            // For status 1, a positive remainingHours gets the continue button. The break inside
            // the if keeps it from falling through to the close button, which is used when 0 or
            // fewer hours are left.
            case 1:
            	holder.coursePageStatus.setText(R.string.course_favorite_continueing);
            	bindRemainingHours(holder, holderItem);
                if (holderItem.remainingHours > 0) {
                	bindPrimaryAction(holder, holderItem);
                	break;
                }
                bindSecondaryAction(holder, holderItem);
                break;
            // For status 3 the button does not open a screen. It sends a local alert broadcast
            // whose title includes the fragment's current balance, formatted when the button is
            // tapped.
            case 3:
            	holder.coursePageStatus.setText(R.string.course_favorite_wait_for_accept);
            	bindCourseDetails(holder, holderItem);
            	holder.orderAppointment.setText(R.string.zhongzhitiaogao);
            	holder.orderAppointment.setTextColor(fragment.getResources().getColor(R.color.white));
            	holder.orderAppointment.setBackgroundDrawable(fragment.getResources().getDrawable(2130837845));
            	holder.orderAppointment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Intent mIntent = new Intent(Constants.ACTION_ALERT_MESSAGE);
                        mIntent.putExtra(Constants.EXTRA_ALERT_MESSAGE, fragment.getString(R.string.alert_recharge_not_open));
                        mIntent.putExtra(Constants.EXTRA_ALERT_TITLE, fragment.getString(R.string.course_order_alert_title, Methods.formatPrice(fragment.balance)));
                        Methods.sendLocalBroadcast(mIntent);
                    }
                });
            	break;
            // Statuses 4 and 5 show the remaining hours with the close-style button. Only their
            // labels differ.
            case 4:
                holder.coursePageStatus.setText(2131427727);
                bindRemainingHours(holder, holderItem);
                bindSecondaryAction(holder, holderItem);
                break;
            case 5:
                holder.coursePageStatus.setText(2131427738);
                bindRemainingHours(holder, holderItem);
                bindSecondaryAction(holder, holderItem);
                break;
            case 6:
            	holder.coursePageStatus.setText(R.string.course_favorite_has_confirmed);
            	bindCourseDetails(holder, holderItem);
                holder.orderAppointment.setText(R.string.we_start_class);
                holder.orderAppointment.setTextColor(fragment.getResources().getColor(R.color.white));
                holder.orderAppointment.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.orange_btn_selector));
                holder.orderAppointment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Intent mIntent = new Intent(Constants.ACTION_ORDER_CONFIRMED);
                        mIntent.putExtra("student_id", holderItem.studentId);
                        mIntent.putExtra("order_id", holderItem.orderId);
                        mIntent.putExtra("course_id", holderItem.courseId);
                        mIntent.putExtra("model_id", holderItem.modelId);
                        mIntent.putExtra("course_name", holderItem.courseName);
                        mIntent.putExtra("create_time", holderItem.createTime);
                        mIntent.putExtra("official_avsign", "");
                        mIntent.putExtra("classtime_list", new ArrayList<ClassCourseItem>());
                        Methods.sendHttpBroadcast(mIntent);
                    }
                });
                break;
            // An unrecognized status blanks all the texts and hides the button, and the title
            // handler below still depends on status and isNew.
            default:
                holder.coursePageStatus.setText("");
                holder.hourText.setText("");
                holder.hourDetail.setText("");
                holder.priceOrModel.setText("");
                holder.priceOrModelDetail.setText("");
                holder.orderAppointment.setVisibility(View.GONE);
                break;
            }
            // Status 3 takes priority, so its title shows the same alert as its button whatever
            // isNew is. Otherwise, isNew 1 opens package selection for a result, isNew 0 opens the
            // course files screen, and any other isNew makes the title not clickable.
            if (holderItem.status == 3) {
            	holder.courseBalanceTitleLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Intent mIntent = new Intent(Constants.ACTION_ALERT_MESSAGE);
                        mIntent.putExtra(Constants.EXTRA_ALERT_MESSAGE, fragment.getString(R.string.alert_recharge_not_open));
                        mIntent.putExtra(Constants.EXTRA_ALERT_TITLE, fragment.getString(R.string.course_order_alert_title, Methods.formatPrice(fragment.balance)));
                        Methods.sendLocalBroadcast(mIntent);
                    }
                });
            } else if (holderItem.isNew == 1) {
                holder.courseBalanceTitleLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Bundle args = new Bundle();
                        // The item's model set is passed as a Serializable. The result returns to
                        // the fragment under its NOT_ONLINE_BUY_COURSE_PACKAGE code.
                        args.putSerializable(Constants.COURSE_MODELS, holderItem.modelSet);
                        args.putString("course_name", holderItem.courseName);
                        TerminalActivity.startActivityForResult(fragment, SelectCoursePackageFragment.class, args, MyFavoriteCourseFragment.NOT_ONLINE_BUY_COURSE_PACKAGE);
                    }
                });
            } else if (holderItem.isNew == 0) {
                holder.courseBalanceTitleLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Bundle args = new Bundle();
                        args.putLong("course_id", holderItem.courseId);
                        args.putInt("model_id", holderItem.modelId);
                        args.putString("course_name", holderItem.courseName);
                        // This builds the same argument set as the group-class title click, but
                        // the destination is NewCourseFilesFragment.
                        if (holderItem.orderId > 0) {
                            args.putLong("order_id", holderItem.orderId);
                        }
                        if (holderItem.status == 1) {
                            args.putInt("remaining_hours", holderItem.remainingHours);
                        } else {
                        	args.putInt("remaining_hours", 0);
                        }
                        args.putInt("time_long", holderItem.courseTimeLong);
                        TerminalActivity.startActivity(mContext, NewCourseFilesFragment.class, args);
                    }
                });
            } else {
            	// The title is made not clickable, but no listener is assigned here, so the one
            	// from a previous bind of this view stays attached.
            	holder.courseBalanceTitleLayout.setClickable(false);
            }
        }

        /**
         * Shows the total course hours and the price with the same span rules as the group-class
         * row. It is used by statuses 0, 3 and 6.
         */
        private void bindCourseDetails(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel holderItem) {
            holder.hourText.setText(R.string.course_page_hour_total);
            holder.priceOrModel.setText(R.string.course_page_price);
            SpannableStringBuilder hourDetail = new SpannableStringBuilder(fragment.getString(R.string.xiao_shi_in_total, holderItem.courseTimeLong));
            hourDetail.setSpan(highlightSpan, 0, hourDetail.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.hourDetail.setText(hourDetail);
            SpannableStringBuilder priceDetail = new SpannableStringBuilder(fragment.getString(R.string.renminbi, Methods.formatPrice(holderItem.coursePrice)));
            priceDetail.setSpan(highlightSpan, 0, priceDetail.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceOrModelDetail.setText(priceDetail);
        }
        
        /**
         * Shows remainingHours under the hours-left label, with the same two-character uncolored
         * suffix. It also shows priceModelText as plain text under the coupons label.
         */
        private void bindRemainingHours(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel holderItem) {
            holder.hourText.setText(R.string.course_page_hour_left);
            SpannableStringBuilder hourDetail = new SpannableStringBuilder(fragment.getString(R.string.xiao_shi_in_total, holderItem.remainingHours));
            hourDetail.setSpan(highlightSpan, 0, hourDetail.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.hourDetail.setText(hourDetail);
            holder.priceOrModel.setText(R.string.course_page_coupons);
            holder.priceOrModelDetail.setText(holderItem.priceModelText);
        }

        /**
         * Gives the button the close text, the dark text color and the refund background. Setting
         * a new listener replaces whatever handler a recycled row carried, so tapping runs none of
         * the earlier actions.
         */
        private void bindSecondaryAction(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel holderItem) {
        	holder.orderAppointment.setText(R.string.close);
            holder.orderAppointment.setTextColor(fragment.getResources().getColor(R.color.black_37));
            holder.orderAppointment.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.refund_bg_selector));
        	holder.orderAppointment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        
        /**
         * The continue button hands the whole item to the fragment's client, which opens the
         * take-coupons screen.
         */
        private void bindPrimaryAction(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel holderItem) {
        	holder.orderAppointment.setText(R.string.round_hour_continue);
            holder.orderAppointment.setTextColor(fragment.getResources().getColor(R.color.white));
            holder.orderAppointment.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.lukou_btn_selector));
        	holder.orderAppointment.setOnClickListener(new OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			MyFavoriteCourseFragment$CourseBalanceAdapter.this.fragment.getUserMyFavClient().openTakeCouponsFragment(holderItem);
        		}
        	});
        }
        
        
        /**
         * Matches rows by orderId only when favoriteId is 0 and orderId is positive. Otherwise it
         * matches by a positive favoriteId and also overwrites that row's orderId when the given
         * one is positive. A negative favoriteId, or both ids 0, changes nothing. Every matching
         * row is updated, with one notify per match. For example, (0, 55, 1, 10) sets status 1 and
         * 10 hours on each row whose orderId is 55.
         */
        public void updateItemStatus(long favoriteId, long orderId, int status, int remainingHours) {
            int count = getCount();
            for (int index = 0; index < count; index++) {
                if (favoriteId == 0 && orderId > 0 && getItem(index).orderId == orderId) {
                    getItem(index).status = status;
                    getItem(index).remainingHours = remainingHours;
                    notifyDataSetChanged();
                } else if (favoriteId > 0 && getItem(index).favoriteId == favoriteId) {
                	if (orderId > 0) {
                		getItem(index).orderId = orderId;
                	}
                    getItem(index).status = status;
                    getItem(index).remainingHours = remainingHours;
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Uses the same matching rules as updateItemStatus but changes only the status and leaves
         * remainingHours untouched.
         */
        public void updateStatusById(long favoriteId, long orderId, int status) {
            int count = getCount();
            for (int index = 0; index < count; index++) {
                if (favoriteId == 0 && orderId > 0 && getItem(index).orderId == orderId) {
                    getItem(index).status = status;
                    notifyDataSetChanged();
                } else if (favoriteId > 0 && getItem(index).favoriteId == favoriteId) {
                	if (orderId > 0) {
                		getItem(index).orderId = orderId;
                	}
                    getItem(index).status = status;
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * The list's element objects themselves are held, so the in-place update methods also
         * change the objects in the caller's list.
         */
        public void replaceItems(ArrayList<FavoriteCourseModel> favoriteCourseList) {
            this.clear();
            this.addAll(favoriteCourseList);
            notifyDataSetChanged();
        }

        /**
         * A row matches on a positive favoriteId or on a positive orderId. Its orderId is then
         * overwritten with the argument, even 0. consumeHour goes up and remainingHours goes down
         * with no lower bound. For example, consuming 2 from 5 remaining and 3 consumed leaves 3
         * remaining and 5 consumed, and consuming 6 leaves -1.
         */
        public void consumeCourseHours(long favoriteId, long orderId, int consume_hours) {
            int count = getCount();
            for (int index = 0; index < count; index++) {
                if ((favoriteId > 0 && getItem(index).favoriteId == favoriteId) ||
                        (orderId > 0 && getItem(index).orderId == orderId)) {
                	getItem(index).orderId = orderId;
                    getItem(index).consumeHour += consume_hours;
                    getItem(index).remainingHours -= consume_hours;
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder = null;
            if (convertView != null) {
                holder = (MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder)convertView.getTag();
                holder.courseName.setLayoutParams(itemLayoutParams);
            } else {
                convertView = mInflater.inflate(R.layout.item_course_balance, parent, false);
                holder = new MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder(this, convertView);
                convertView.setTag(holder);
            }

            FavoriteCourseModel item = getItem(position);
            if (item.type == 0) {
            	bindCourseItem(holder, item);
            } else if (item.type == 1) {
            	bindGroupClassItem(holder, item);
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }
