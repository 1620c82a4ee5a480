/*
 * Fills a list of favourite-course rows for MyFavoriteCourseFragment and turns taps on those rows
 * into screen launches. getView reuses or inflates one row layout and picks a teacher-name
 * drawable by view type. It then hands the FavoriteCourseModel to bindView for types 0 and 2, or
 * to bindAddressView for type 1. Both binders set labels, highlighted amounts and a button chosen
 * by packageStatus, and attach listener objects built from this adapter and the model.
 * openAddCourseOrder and openOrderPage pack a model into a Bundle and start a screen through
 * TerminalActivity, while the update methods change the held models in place and refresh the list.
 */
package com.meltavex.teach.android.ui.orders;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.ui.groupclass.GroupClass;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;

/**
 * 课程与余额列表适配器
 */
class MyFavoriteCourseFragment$CourseBalanceAdapter extends ArrayAdapter<FavoriteCourseModel> {

        /**
         * Owning fragment; it supplies resources and strings for binding, and is the target that
         * openOrderPage passes to startFragmentForResult so the fragment receives the result.
         */
        final MyFavoriteCourseFragment fragment;
        private LayoutInflater inflater;
        /**
         * One LayoutParams instance shared by every row's course name: width 0 with weight 1 makes
         * the name take whatever space is left along the parent's orientation.
         */
        LinearLayout.LayoutParams weightLayoutParams;
        /**
         * One colour span reused for every highlighted amount; each setSpan call in this adapter
         * attaches this same instance to a new SpannableStringBuilder.
         */
        ForegroundColorSpan highlightSpan;
        Context mContext;

        /**
         * The layout id passed to super is the same one getView inflates by hand, so
         * ArrayAdapter's own view creation is never reached through getView.
         */
        public MyFavoriteCourseFragment$CourseBalanceAdapter(MyFavoriteCourseFragment fragment, Context context) {
            super(context, 2130903116);
            this.fragment = fragment;
            mContext = context;
            inflater = LayoutInflater.from(context);
            weightLayoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT);
            weightLayoutParams.weight = 1f;
            // The highlight colour is read once here from the fragment's resources, so the
            // fragment's resources must be available when the adapter is constructed.
            highlightSpan = new ForegroundColorSpan(fragment.getResources().getColor(
                    2131165233));
        }

        /**
         * Must match the range of getItemViewType, which returns only 0 or 1, so the list keeps
         * two separate pools of recycled rows.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * The id is the row position, not favoriteId or courseId, so ids move whenever setItems or
         * a list change shifts the rows.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Derives the row kind from the model's type and classType through ClassTypeEnum.of:
         * GROUP_CLASS and ORG_GROUP_CLASS give 1, and every other result, including other enum
         * values, gives 0.
         */
        @Override
        public int getItemViewType(int position) {
            ClassTypeEnum classType = ClassTypeEnum.of(getItem(position).type,
                    getItem(position).classType);
            if (classType == ClassTypeEnum.GROUP_CLASS) {
                return 1;
            } else if (classType == ClassTypeEnum.ORG_GROUP_CLASS) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Builds or reuses a row view and binds it; the per-type drawable is set only when a view
         * is inflated, which stays correct because recycled views come from the pool of the same
         * view type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder = null;
            if (convertView != null) {
                // A recycled view carries the holder stored by setTag when it was inflated, so no
                // findViewById-style lookup runs again for it.
                holder = (MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder) convertView.getTag();

                // Puts the shared weighted LayoutParams back on the course name of a recycled row
                // before it is bound again.
                holder.courseName.setLayoutParams(weightLayoutParams);
            } else {
                // attachToRoot is false because the list attaches the returned view itself; the
                // parent is still passed so the layout's own params resolve against it.
                convertView = inflater.inflate(2130903116,
                        parent, false);
                holder = new MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder(this, convertView);

                // Type 0 rows clear any compound drawable on the teacher name; type 1 rows put one
                // drawable to the right of the text, sized by its intrinsic bounds.
                if (getItemViewType(position) == 0) {
                    holder.teacherName
                            .setCompoundDrawables(null, null, null, null);
                } else if (getItemViewType(position) == 1) {
                    holder.teacherName
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    fragment.getResources()
                                            .getDrawable(
                                                    2130837893),
                                    null);
                }
                // The holder is stored only for newly inflated views; recycled ones already carry
                // it.
                convertView.setTag(holder);
            }

            FavoriteCourseModel courseModel = getItem(position);
            // type 0 and 2 rows go through bindView and type 1 rows through bindAddressView; for
            // any other type neither binder runs, and the row shows what the holder held when
            // inflated or last bound.
            if (courseModel.type == 0 || courseModel.type == 2) {
                bindView(holder, courseModel);
            } else if (courseModel.type == 1) {
                bindAddressView(holder, courseModel);
            }

            return convertView;
        }

        /**
         * 打开添加课程订单页面
         * @param courseModel
         */
        final void openAddCourseOrder(FavoriteCourseModel courseModel) {
            // Packs teacher and course details into a Bundle and opens AddCourseOrderFragment
            // without waiting for a result; direct_back is false and courseId is narrowed to int.
            Bundle bundle = new Bundle();
            TeacherItem teacher = new TeacherItem();
            teacher.headUrl = courseModel.teacherHeadUrl;
            teacher.teacherId = courseModel.teacherId;
            teacher.name = courseModel.teacherName;
            bundle.putSerializable("teacher", teacher);
            bundle.putBoolean("direct_back", false);
            bundle.putInt("course_id", (int) courseModel.courseId);
            bundle.putString("course_name", courseModel.courseName);
            bundle.putString("teach_location",courseModel.address);
            bundle.putInt("model_id", courseModel.teachModelId);

            TerminalActivity.start(mContext, AddCourseOrderFragment.class,
                    bundle);
        }

        /**
         * 继续支付进入支付页面，否则进入确认订单页面
         * @param courseModel
         * @param continuePay
         */
        void openOrderPage(FavoriteCourseModel courseModel,
                int continuePay) {
            // Builds one Bundle for both order screens; the continuePay argument decides only the
            // target fragment, and both screens are started for result with request code 12290.
            Bundle bundle = new Bundle();
            TeacherItem teacher = new TeacherItem();
            teacher.headUrl = courseModel.teacherHeadUrl;
            teacher.teacherId = courseModel.teacherId;
            teacher.name = courseModel.teacherName;
            bundle.putSerializable("teacher", teacher);
            bundle.putLong("favorite_id",
                    courseModel.favoriteId);
            bundle.putInt("course_id", (int) courseModel.courseId);
            bundle.putInt("model_id", courseModel.teachModelId);
            bundle.putString("course_name", courseModel.courseName);
            bundle.putString("tutor_way", courseModel.teachModel);
            // The hour count sent depends on type: type 2 sends packageRemainTime, and every other
            // type sends totalTime.
            bundle.putInt("course_time_long",
                    courseModel.type == 2 ? courseModel.packageRemainTime
                            : courseModel.totalTime);
            // discount is stored in tenths and converted here, so 85 is sent as 8.5f and 100 as
            // 10.0f.
            bundle.putFloat("discount", courseModel.discount / 10.0f);
            bundle.putDouble("course_cost", courseModel.purchaseMoney);
            bundle.putString("course_package_name",
                    courseModel.packageName);
            bundle.putInt("amount", courseModel.amount);
            bundle.putInt("continue_pay", continuePay);
            bundle.putString("teach_location",courseModel.address);
            bundle.putLong("group_class_open_time",courseModel.openTime);
            // The class type is computed the same way as in getItemViewType and sent as a
            // Serializable enum.
            ClassTypeEnum classType = ClassTypeEnum.of(courseModel.type,
                    courseModel.classType);
            bundle.putSerializable("class_type", classType);
            // Only type 1 models also get a GroupClass carrying the course name, total time and
            // address.
            if (courseModel.type == 1) {
                GroupClass groupClass = new GroupClass();
                groupClass.setCourseName(courseModel.courseName);
                groupClass.setTotalTime(courseModel.totalTime);
                groupClass.setLocation(courseModel.address);
                bundle.putSerializable("group_class", groupClass);
            }
            bundle.putInt("is_act_course", courseModel.isActCourse);
            // A continuePay of 0 opens ConfirmOrderFragment; any other value, including negative
            // ones, opens OrderPayFragment.
            if (continuePay == 0) {
                TerminalActivity.startFragmentForResult(fragment,
                        ConfirmOrderFragment.class, bundle,
                        12290);
            } else {
                TerminalActivity.startFragmentForResult(fragment,
                        OrderPayFragment.class, bundle,
                        12290);
            }
        }

        /**
         * 绑定课程与余额上面的数据
         * @param holder
         * @param courseModel
         */
        private void bindView(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel courseModel) {
            // Rows bound here never show an address or the review button unless a later
            // packageStatus case turns the review button back on.
            holder.courseAddress.setVisibility(View.GONE);
            holder.reviewBtn.setVisibility(View.GONE);

            // Type 2 rows always show the org-class image and fill the hour and price lines here,
            // because bindHourAndPrice and bindTutorWay skip type 2 models.
            if (courseModel.type == 2) {
                holder.orgClassIv.setVisibility(View.VISIBLE);
                holder.orgClassIv
                        .setImageResource(2130838415);

                // The remaining-hours line appears only when packageRemainTime is above 0; 0 or a
                // negative value hides the whole hour row.
                if (courseModel.packageRemainTime > 0) {
                    holder.hourTextLl.setVisibility(View.VISIBLE);
                    holder.hourText.setText(2131427740);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(
                            fragment.getString(2131427464,
                                    courseModel.packageRemainTime));
                    // The highlight covers all but the last two characters of the formatted text,
                    // so for a six-character string the characters at indexes 0 to 3 are coloured.
                    ssb.setSpan(highlightSpan, 0, ssb.length() - 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.hourDetail.setText(ssb);
                } else {
                    holder.hourTextLl.setVisibility(View.GONE);
                }

                holder.priceOrModel
                        .setText(2131427749);
                // The price uses purchaseMoney formatted by Methods.formatDecimal, and the span
                // leaves only the last character of the resulting text uncoloured.
                SpannableStringBuilder ssb = new SpannableStringBuilder(
                        fragment.getString(2131427647,
                                Methods.formatDecimal(courseModel.purchaseMoney)));
                ssb.setSpan(highlightSpan, 0, ssb.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceOrModelDetail.setText(ssb);
            } else {

                // For types 0 and 1, isActCourse equal to 1 shows a marker image, and any other
                // value hides the image.
                if (courseModel.isActCourse == 1) {
                    holder.orgClassIv.setImageResource(2130837892);
                    holder.orgClassIv.setVisibility(View.VISIBLE);
                } else {
                    holder.orgClassIv.setVisibility(View.GONE);
                }
            }

            // Only discounts from 10 up to 99 are shown, as the value divided by 10, so 85 is
            // formatted from 8.5; 100 or more and anything below 10 clear the text.
            if (courseModel.discount >= 10 && courseModel.discount < 100) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(
                        fragment.getString(2131427649,
                                Methods.formatDecimal((courseModel.discount / 10.0))));
                // This span starts at index 1, so the first character and the last character of
                // the discount text stay in the normal colour.
                ssb.setSpan(highlightSpan, 1, ssb.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.discount.setText(ssb);
            } else {
                holder.discount.setText("");
            }
            // The button is made visible first so that the default case of the switch below can
            // hide it again.
            holder.orderAppointment.setVisibility(View.VISIBLE);
            holder.courseName.setText(courseModel.courseName);
            holder.teacherName.setText(courseModel.teacherName);

            // The same image is shown while the teacher's photo is loading and when it fails to
            // load.
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2130837841;
            options.imageOnLoading = 2130837841;
            holder.teacherHead.loadImage(courseModel.teacherHeadUrl,
                    options, null);
            holder.teacherHead.setOnClickListener(
                    new MyFavoriteCourseFragment$CourseBalanceAdapter$1(this, courseModel));

            // 按钮
            switch (courseModel.packageStatus) {
                // Status 0 fills hours and price and gives the button a listener built from this
                // adapter and the model.
                case 0:
                    holder.coursePageStatus.setText(2131427755);

                    bindHourAndPrice(holder, courseModel);

                    holder.orderAppointment
                            .setText(2131428102);
                    holder.orderAppointment.setTextColor(fragment.getResources()
                            .getColor(2131165391));
                    holder.orderAppointment.setBackgroundResource(
                            2130837883);
                    holder.orderAppointment
                            .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$3(this,
                                    courseModel));
                    break;
                // Status 3 uses the same hours-and-price layout as status 0 but a different label,
                // background and listener class.
                case 3:
                    holder.coursePageStatus.setText(2131427742);

                    bindHourAndPrice(holder, courseModel);

                    holder.orderAppointment.setText(2131427735);
                    holder.orderAppointment.setTextColor(fragment.getResources()
                            .getColor(2131165391));
                    holder.orderAppointment.setBackgroundResource(
                            2130837874);
                    holder.orderAppointment
                            .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$2(this,
                                    courseModel));
                    break;
                // Status 1 shows remaining hours and teaching mode; the button becomes a renew
                // button while packageRemainTime is above 0 and a booking button once it reaches 0
                // or less, and the review button is also shown.
                case 1:
                    holder.coursePageStatus.setText(2131427754);

                    bindTutorWay(holder, courseModel);
                    if (courseModel.packageRemainTime > 0) {
                        bindRenewButton(holder, courseModel);
                    } else {
                        bindBookingButton(holder, courseModel);
                    }
                    setupReviewButton(holder.reviewBtn, courseModel);
                    break;
                // Status 4 matches status 1 except that the booking button is used whatever the
                // remaining time.
                case 4:
                    holder.coursePageStatus.setText(2131427739);
                    bindTutorWay(holder, courseModel);
                    bindBookingButton(holder, courseModel);
                    setupReviewButton(holder.reviewBtn, courseModel);
                    break;
                // Status 5 gets a booking button but no review button, which stays hidden from the
                // start of bindView.
                case 5:
                    holder.coursePageStatus.setText(2131427751);
                    bindTutorWay(holder, courseModel);
                    bindBookingButton(holder, courseModel);
                    break;
                // Status 6 fills hours and price and wires a fourth listener class to the button.
                case 6:
                    holder.coursePageStatus.setText(2131427748);

                    bindHourAndPrice(holder, courseModel);

                    holder.orderAppointment.setText(2131427737);
                    holder.orderAppointment.setTextColor(fragment.getResources()
                            .getColor(2131165391));
                    holder.orderAppointment.setBackgroundResource(
                            2130837883);
                    holder.orderAppointment
                            .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$4(this,
                                    courseModel));
                    break;
                // Unknown statuses blank every label and hide the button, so a recycled row does
                // not keep an older row's text.
                default:
                    holder.coursePageStatus.setText("");
                    holder.hourText.setText("");
                    holder.hourDetail.setText("");
                    holder.priceOrModel.setText("");
                    holder.priceOrModelDetail.setText("");
                    holder.orderAppointment.setVisibility(View.GONE);
                    break;
            }

            // The title-row click depends first on status 3; for other statuses isNew decides, 1
            // and 0 each get their own listener class.
            if (courseModel.packageStatus == 3) {
                holder.courseBalanceTitleLayout
                        .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$5(this,
                                courseModel));
            } else {
                if (courseModel.isNew == 1) {
                    holder.courseBalanceTitleLayout
                            .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$6(this,
                                    courseModel));
                } else if (courseModel.isNew == 0) {
                    holder.courseBalanceTitleLayout
                            .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$7(this,
                                    courseModel));
                } else {
                    // For isNew values other than 0 or 1 the title row is made not clickable;
                    // setClickable(false) leaves any existing listener object attached.
                    holder.courseBalanceTitleLayout.setClickable(false);
                }
            }

        }

        /**
         * 绑定带上课地址的课程数据
         * @param holder
         * @param courseModel
         */
        private void bindAddressView(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder,
                final FavoriteCourseModel courseModel) {
            // Address rows hide the org-class image and review button, show the address, and
            // always fill hours from totalTime and price from purchaseMoney.
            holder.courseAddress.setVisibility(View.VISIBLE);

            holder.orgClassIv.setVisibility(View.GONE);
            holder.reviewBtn.setVisibility(View.GONE);
            holder.courseAddressDetail.setText(courseModel.address);
            holder.courseName.setText(courseModel.courseName);
            holder.teacherName.setText(courseModel.teacherName);

            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2130837841;
            options.imageOnLoading = 2130837841;
            holder.teacherHead.loadImage(courseModel.teacherHeadUrl,
                    options, null);
            holder.teacherHead.setOnClickListener(
                    new MyFavoriteCourseFragment$CourseBalanceAdapter$8(this, courseModel));
            // The discount line is always cleared for address rows, whatever the discount field
            // holds.
            holder.hourText.setText(2131427740);
            holder.priceOrModel.setText(2131427749);
            // 折扣
            holder.discount.setText("");
            // Same span rules as the type 0 and 2 rows: the hours text leaves its last two
            // characters plain and the price text its last one.
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    fragment.getString(2131427464,
                            courseModel.totalTime));
            ssb.setSpan(highlightSpan, 0, ssb.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.hourDetail.setText(ssb);
            ssb = new SpannableStringBuilder(fragment.getString(
                    2131427647,
                    Methods.formatDecimal(courseModel.purchaseMoney)));
            ssb.setSpan(highlightSpan, 0, ssb.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceOrModelDetail.setText(ssb);

            // 按钮
            holder.orderAppointment.setVisibility(View.VISIBLE);
            // For address rows the button itself becomes the review button in statuses 7 to 11;
            // status 0 and 6 give it their own listener classes.
            switch (courseModel.packageStatus) {
                case 0:
                    holder.coursePageStatus.setText(2131427755);
                    holder.orderAppointment.setText(2131428102);
                    holder.orderAppointment.setTextColor(fragment.getResources()
                            .getColor(2131165391));
                    holder.orderAppointment.setBackgroundResource(
                            2130837883);
                    holder.orderAppointment
                            .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$9(this,
                                    courseModel));
                    break;
                // Status 7 has its own status label; statuses 8 and 10 share one label below.
                case 7:
                    holder.coursePageStatus.setText(2131427822);
                    setupReviewButton(holder.orderAppointment, courseModel);
                    break;
                // 8 and 10 fall through to one branch, so they show the same label and review
                // button.
                case 8:
                case 10:
                    holder.coursePageStatus.setText(2131427821);
                    setupReviewButton(holder.orderAppointment, courseModel);
                    break;
                case 9:
                    holder.coursePageStatus.setText(2131427739);
                    setupReviewButton(holder.orderAppointment, courseModel);
                    break;
                case 11:
                    holder.coursePageStatus.setText(2131427751);
                    setupReviewButton(holder.orderAppointment, courseModel);
                    break;
                // Status 6 here matches the status 6 button of bindView but uses a separate
                // listener class.
                case 6:
                    holder.coursePageStatus.setText(2131427748);
                    holder.orderAppointment.setText(2131427737);
                    holder.orderAppointment.setTextColor(fragment.getResources()
                            .getColor(2131165391));
                    holder.orderAppointment.setBackgroundResource(
                            2130837883);
                    holder.orderAppointment
                            .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$10(this,
                                    courseModel));
                    break;
                // Unknown statuses blank the labels and hide the button; the title-row listener
                // below is still attached.
                default:
                    holder.coursePageStatus.setText("");
                    holder.hourText.setText("");
                    holder.hourDetail.setText("");
                    holder.priceOrModel.setText("");
                    holder.priceOrModelDetail.setText("");
                    holder.orderAppointment.setVisibility(View.GONE);
                    break;
            }

            // Unlike bindView, address rows set a title-row listener for every packageStatus value
            // and every isNew value.
            holder.courseBalanceTitleLayout
                    .setOnClickListener(new MyFavoriteCourseFragment$CourseBalanceAdapter$11(this,
                            courseModel));
        }

        /**
         * 绑定课时与价格
         * @param holder
         * @param courseModel
         */
        private void bindHourAndPrice(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, FavoriteCourseModel courseModel) {
            // Does nothing for type 2 models, whose hours and price bindView already filled from
            // packageRemainTime and purchaseMoney; other types show totalTime as hours.
            if (courseModel.type != 2) {
                holder.hourTextLl.setVisibility(View.VISIBLE);
                holder.hourText.setText(2131427740);
                holder.priceOrModel.setText(2131427749);

                // 课时
                SpannableStringBuilder ssb = new SpannableStringBuilder(
                        fragment.getString(2131427464,
                                courseModel.totalTime));
                ssb.setSpan(highlightSpan, 0, ssb.length() - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.hourDetail.setText(ssb);

                // 价格
                ssb = new SpannableStringBuilder(fragment.getString(
                        2131427647,
                        Methods.formatDecimal(courseModel.purchaseMoney)));
                ssb.setSpan(highlightSpan, 0, ssb.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceOrModelDetail.setText(ssb);
            }
        }

        /**
         * 绑定剩余课时与上课方式
         * @param holder
         * @param courseModel
         */
        private void bindTutorWay(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, FavoriteCourseModel courseModel) {
            // Also skips type 2 models; for others it shows packageRemainTime with the
            // two-character unhighlighted tail and the teachModel text without any span.
            if (courseModel.type != 2) {
                holder.hourTextLl.setVisibility(View.VISIBLE);
                holder.hourText.setText(2131427752);
                SpannableStringBuilder ssb = new SpannableStringBuilder(
                        fragment.getString(2131427464,
                                courseModel.packageRemainTime));
                ssb.setSpan(highlightSpan, 0, ssb.length() - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.hourDetail.setText(ssb);
                holder.priceOrModel.setText(2131427665);
                holder.priceOrModelDetail.setText(courseModel.teachModel);
            }
        }

        /**
         * 绑定预约按钮
         * @param holder
         * @param courseModel
         */
        private void bindBookingButton(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel courseModel) {
            // Sets the booking label, colour and background, and gives a listener built from this
            // adapter and the model; it does not change the button's visibility.
            holder.orderAppointment.setText(2131427521);
            holder.orderAppointment.setTextColor(fragment.getResources().getColor(
                    2131165208));
            holder.orderAppointment.setBackgroundResource(
                    2130837880);
            holder.orderAppointment.setOnClickListener(
                    new MyFavoriteCourseFragment$CourseBalanceAdapter$12(this, courseModel));
        }

        /**
         * 绑定续课按钮
         * @param holder
         * @param courseModel
         */
        private void bindRenewButton(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder holder, final FavoriteCourseModel courseModel) {
            // Same shape as bindBookingButton but with the renew label, another background and its
            // own listener class.
            holder.orderAppointment.setText(2131428421);
            holder.orderAppointment.setTextColor(fragment.getResources().getColor(
                    2131165391));
            holder.orderAppointment.setBackgroundResource(
                    2130837877);
            holder.orderAppointment.setOnClickListener(
                    new MyFavoriteCourseFragment$CourseBalanceAdapter$13(this, courseModel));
        }

        /**
         * 设置评价按钮
         * @param reviewBtn
         * @param courseModel
         */
        private void setupReviewButton(Button reviewBtn,
                final FavoriteCourseModel courseModel) {
            // Takes a Button so that bindView can pass the separate review button and
            // bindAddressView can pass the main action button; it always makes the given button
            // visible.
            reviewBtn.setVisibility(View.VISIBLE);
            reviewBtn.setText("\u8bc4\u4ef7");
            reviewBtn
                    .setTextColor(fragment.getResources().getColor(2131165391));
            reviewBtn.setBackgroundResource(
                    2130838465);
            reviewBtn.setOnClickListener(
                    new MyFavoriteCourseFragment$CourseBalanceAdapter$14(this, courseModel));
        }

        /**
         * 更新课程状态与剩余课时
         * @param favoriteId
         * @param packageId
         * @param status
         * @param remainTime
         */
        public void updateItemStatus(long favoriteId, long packageId,
                int status, int remainTime) {

            // The count is read once; the loop only changes fields of existing items and never
            // adds or removes rows, so it stays valid.
            int count = getCount();

            for (int i = 0; i < count; i++) {
                // Matching by coursePackageId runs only when favoriteId is 0 and packageId is
                // positive; for example updateItemStatus(0, 42, 1, 5) gives every row with
                // coursePackageId 42 status 1 and 5 remaining.
                if (favoriteId == 0 && packageId > 0
                        && getItem(i).coursePackageId == packageId) {

                    getItem(i).packageStatus = status;
                    getItem(i).packageRemainTime = remainTime;
                    // The list is refreshed once per matching row, and the loop does not stop, so
                    // every matching row is updated.
                    notifyDataSetChanged();
                } else if (favoriteId > 0) {
                    if (getItem(i).favoriteId == favoriteId) {
                        // A packageId of 0 or less keeps the row's current coursePackageId and
                        // still updates status and remaining time.
                        if (packageId > 0) {
                            getItem(i).coursePackageId = packageId;
                        }
                        getItem(i).packageStatus = status;
                        getItem(i).packageRemainTime = remainTime;
                        notifyDataSetChanged();
                    }
                }
            }

        }

        /**
         * 设置课程列表中课程状态更新
         * @param favoriteId
         * @param packageId
         * @param status
         */
        public void updateStatusByCourse(long favoriteId, long packageId,
                int status) {

            // Follows the same matching rules as updateItemStatus but changes only packageStatus
            // and leaves the remaining time as it was.
            int count = getCount();

            for (int i = 0; i < count; i++) {
                // With favoriteId 0 and a positive packageId every row with that coursePackageId
                // is updated; a positive favoriteId matches by favoriteId instead.
                if (favoriteId == 0 && packageId > 0
                        && getItem(i).coursePackageId == packageId) {

                    getItem(i).packageStatus = status;
                    notifyDataSetChanged();
                } else if (favoriteId > 0) {
                    if (getItem(i).favoriteId == favoriteId) {
                        if (packageId > 0) {
                            getItem(i).coursePackageId = packageId;
                        }
                        getItem(i).packageStatus = status;
                        notifyDataSetChanged();
                    }
                }
            }

        }

        /**
         * 更新已上课时与剩余课时
         * @param favoriteId
         * @param courseId    课程id
         * @param itmeCount    已执行的课程数量
         */
        public void updateItemCounts(long favoriteId, long courseId, int itmeCount) {

            // Moves itmeCount hours from remaining to used for each row matching either the
            // positive favoriteId or the positive courseId compared with coursePackageId.
            int count = getCount();

            for (int i = 0; i < count; i++) {

                if ((favoriteId > 0 && getItem(i).favoriteId == favoriteId)
                        || (courseId > 0 && getItem(i).coursePackageId == courseId)) {
                    // coursePackageId is overwritten with courseId on every match, including rows
                    // found by favoriteId when courseId is 0.
                    getItem(i).coursePackageId = courseId;
                    // For example runningTime 3, packageRemainTime 10 and itmeCount 2 give 5 and
                    // 8; there is no floor, so remaining time can drop below 0.
                    getItem(i).runningTime = getItem(i).runningTime + itmeCount;
                    getItem(i).packageRemainTime = getItem(i).packageRemainTime - itmeCount;
                    notifyDataSetChanged();
                }
            }

        }

        /**
         * 替换全部数据
         * @param items
         */
        public void setItems(ArrayList<FavoriteCourseModel> items) {
            // clear and addAll each notify the list on their own when ArrayAdapter's
            // notifyOnChange is on; the final call refreshes it once more after the new items are
            // in place.
            clear();
            addAll(items);
            notifyDataSetChanged();
        }

    }
