/*
 * Payment screen for a course or group-class order. onCreateView builds the payment-method list,
 * starts the wallet-balance query, then reads arguments to load either continue-payment info or
 * deposit and red-packet info. The payable amount is derived from coursePrice minus the coupon
 * discount and the red-packet deduction, and refreshPayAmount pushes it to the adapter, the buy
 * button and the total label. done sends the user to the zero-amount dialog, an external
 * PayService method, or wallet payment behind a password. onResult and finishPaySuccess handle the
 * outcome.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.coupon.CouponItem;
import com.meltavex.teach.android.ui.coupon.MyCouponFragment;
import com.meltavex.teach.android.ui.groupclass.GroupClassPaySuccessFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.orders.CoursePacketEvent;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.share.ShareRequestDataUtil;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.pay.PayService;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog$Builder;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买课时
 */
public class PayCourseDepositFragment extends SmartFragment implements
		IPayListener, PayModelAdapter$IPayWayChangedListener, ITitleBar {
	@InjectView(R.id.buy_course_title)
	TitleBar mConfirmOrderTitle;
	@InjectView(R.id.common_pay_list)
	InScrollListView mPayWayList;

	@InjectView(R.id.buy_course)
	Button mBuyCourse;

	@InjectView(R.id.course_cost)
	TextView courseCost; // 课程费用
	@InjectView(R.id.txt_deduct_red_packet)
	TextView txtDeductRedPacket; // 抵扣金额
	@InjectView(R.id.pay_order_cost)
	TextView payOrderCost; // 订单金额

	@InjectView(R.id.share_red_package_btn)
	TextView txtGetRedPacket;
	@InjectView(R.id.chkUserPackage)
	CheckBox chkUseRedPacket;
	@InjectView(R.id.txtCanNotUsePackage)
	TextView canNotUseRedPacket;
	@InjectView(R.id.use_coupon)
	TextView useCoupon;

	/**
	 * Both come from the arguments; favoriteId identifies the order in every service call and in
	 * the result intent.
	 */
	private long teacherId, favoriteId;

	/**
	 * Full price from the "course_cost" argument; every amount calculation starts from it.
	 */
	double coursePrice;
	/**
	 * True when the "continue_pay" argument is 1, or after a failed payment. It selects
	 * loadPayInfo over loadDepositInfo, the result status and the buy button text.
	 */
	boolean isContinuePay;

	private String extraKey;

	private int payType = 1;
	/**
	 * -1 means no coupon chosen. It is passed back to the coupon picker and embedded in the extra
	 * key.
	 */
	long couponId = -1;
	PayModelAdapter payWayAdapter;

	/**
	 * The list built in onCreateView lists these descriptors first, in this order, so a selected
	 * index below the last one indexes straight into this list.
	 */
	private List<IPayDescriptor> payDescriptors = PayService.getPayList();
	/**
	 * Set in onCreateView so the first onResume after creating the view does not repeat the query
	 * that loadArguments has just started.
	 */
	private boolean skipNextResume;
	/**
	 * Money amounts in currency units; coupon values arrive in fen and are divided by 100.
	 * payAmount is what remains after both discounts.
	 */
	double payAmount, redPacketBalance, couponDiscount, redPacketDeduct;
	double walletBalance;
	boolean isQueryingDeposit, isLoadingPayInfo, isLoadingBalance;

	/**
	 * Computed in refreshPayAmount; done refuses wallet payment while it is false.
	 */
	boolean balanceEnough;

	/**
	 * Makes the group-class leave prompt appear at most once; the next back press finishes.
	 */
	private boolean groupPromptShown = false;
	/**
	 * Shared progress dialog used by the loads, the payments and the red-packet share calls.
	 */
	Dialog dialog;
	ClassTypeEnum classType;

	/**
	 * Re-entry guard for done. It is cleared when a result arrives, when the password dialog
	 * opens, after the zero-amount dialog is shown, and when the balance is too low.
	 */
	boolean canSubmit = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Skips the onResume that follows view creation.
		skipNextResume = true;

		View v = inflater.inflate(2130903181, null);
		ButterKnife.inject(this, v);
		dialog = Methods.createDialog(getActivity(), getResources().getString(
				2131427589));
		mConfirmOrderTitle.setTitleBarListener(this);
		dialog = Methods.createDialog(getActivity(), getResources().getString(
				2131427589));

		payWayAdapter = new PayModelAdapter(getActivity());
		payWayAdapter.setChangeListener(this);
		mPayWayList.setAdapter(payWayAdapter);

		// Builds one row per external descriptor, then appends the wallet row last; done treats
		// the last index as wallet payment.
		List<PayWayModel> list = new ArrayList<PayWayModel>();
		if (payDescriptors != null && payDescriptors.size() > 0) {
			for (IPayDescriptor descriptor : payDescriptors) {
				PayWayModel model = new PayWayModel();
				model.name = descriptor.getName();
				model.iconId = 2130838018;
				model.desc = getString(2131428143);
				model.checked = true;
				list.add(model);
			}
		}
		PayWayModel model = new PayWayModel();
		model.name = getString(2131428141);
		model.iconId = 2130837982;
		list.add(model);
		payWayAdapter.setItems(list);

		// Runs before loadArguments. This call shows the progress dialog unconditionally, and the
		// later loads show it only if it is not already showing.
		loadWalletBalance();

		loadArguments();

		return v;
	}

	/**
	 * A group class with a "group_class" argument gets a one-time prompt, and the next press
	 * finishes. A normal class finishes at once. For any other classType nothing happens, although
	 * onBackPressed still consumes the press.
	 */
	final void back() {

		if (classType == ClassTypeEnum.GROUP_CLASS) {
			if (groupPromptShown
					|| getArguments().getSerializable("group_class") == null) {
				finishWithResult();
			} else {
				groupPromptShown = true;
				TeachDialog$Builder builder = new TeachDialog$Builder(
						getActivity());
				builder.setMessage(2131427531);
				TeachDialog dialog = builder.create();
				dialog.setSingleButton(getString(2131427771),
						new PayCourseDepositFragment$14(this, dialog));

				dialog.show();
			}
		} else if (classType == ClassTypeEnum.NORMAL_CLASS) {
			finishWithResult();
		}
	}

	/**
	 * Builds the key describing which discounts apply and stores it in extraKey. Example: group
	 * class, coupon 12 and a red-packet deduction give "favour.groupclass.coupon-12.redpacket". An
	 * unknown class type leaves the type segment empty.
	 */
	private String getExtra() {
		String classTypeStr = "";
		if (classType == ClassTypeEnum.NORMAL_CLASS) {
			classTypeStr = "course";
		} else if (classType == ClassTypeEnum.GROUP_CLASS) {
			classTypeStr = "groupclass";
		}

		if (couponDiscount > 0 && redPacketDeduct > 0) {
			extraKey = "favour." + classTypeStr + ".coupon-" + couponId + "."
					+ "redpacket";
		} else if (couponDiscount > 0) {
			extraKey = "favour." + classTypeStr + ".coupon-" + couponId;
		} else if (redPacketDeduct > 0) {
			extraKey = "favour." + classTypeStr + ".redpacket";
		} else {
			extraKey = "favour." + classTypeStr;
		}
		return extraKey;
	}

	private void loadArguments() {
		final Bundle bundle = getArguments();

		if (bundle != null) {

			// Requires a "teacher" entry; teacherId is read from it without a null check.
			final TeacherItem teacher = (TeacherItem) bundle
					.getSerializable("teacher");
			teacherId = teacher.teacherId;

			coursePrice = bundle.getDouble("course_cost");
			// Starts at the full price until coupon or red-packet results reduce it.
			payAmount = coursePrice;

			courseCost.setText(getString(2131427657,
					Methods.formatDecimal(coursePrice)));
			favoriteId = bundle.getLong("favorite_id");
			isContinuePay = bundle.getInt("continue_pay") == 1;
			classType = (ClassTypeEnum) bundle.getSerializable("class_type");

			// Requires "class_type" to be present, because equals is called on it.
			if (isContinuePay || classType.equals(ClassTypeEnum.GROUP_CLASS)) {
				loadPayInfo();
			} else {
				loadDepositInfo();
			}

		}
	}

	/**
	 * Shows the progress dialog if it is not already up, then asks the service how many red
	 * packets this order and teacher can use.
	 */
	final void loadDepositInfo() {
		if (!dialog.isShowing()) {
			Methods.showDialog(getActivity(), dialog);
		}
		isQueryingDeposit = true;
		ServiceProvider.getCanUsePacketCountV4(favoriteId, teacherId,
				new PayCourseDepositFragment$2(this));
	}

	/**
	 * Hides the red-packet controls, disables the coupon picker and drops both discounts so the
	 * full price is due again. It does not update the total label; refreshPayAmount does that.
	 */
	final void resetRedPacket() {
		txtDeductRedPacket.setVisibility(View.GONE);
		txtGetRedPacket.setVisibility(View.GONE);
		chkUseRedPacket.setVisibility(View.GONE);
		canNotUseRedPacket.setVisibility(View.VISIBLE);

		useCoupon.setText("");
		useCoupon.setHint(2131427618);
		useCoupon.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(2130837992),
				null);
		useCoupon.setEnabled(false);
		redPacketDeduct = 0;

		couponDiscount = 0;

		payAmount = coursePrice;
	}

	/**
	 * Clamps a zero or negative amount to exactly 0.0, which done's == 0 test relies on. In that
	 * case it disables the method selection and keeps the buy button enabled for the free path.
	 */
	final void refreshPayAmount() {
		if (payAmount <= 0.0) { // amount <= 0
			payAmount = 0.0;
			payWayAdapter.disableSelection();
			mBuyCourse.setEnabled(true);
		} else {
			// Example: payAmount 80 with walletBalance 50 gives false, and the adapter is told the
			// wallet cannot cover it.
			balanceEnough = payAmount <= walletBalance;
			payWayAdapter.setPriceInfo(balanceEnough, walletBalance);
			payWayAdapter.restoreSelection();
			// With a positive amount, the button is enabled only while some method is selected.
			if (payWayAdapter.getSelectedIndex() != -1) {
				mBuyCourse.setEnabled(true);
			} else {
				mBuyCourse.setEnabled(false);
			}
		}
		payOrderCost
				.setText(getString(2131427657, Methods
						.formatDecimal(payAmount)));
	}

	/**
	 * Used when the coupon is cleared; it resets the coupon text and recomputes the amount from
	 * the red packet alone.
	 */
	private void recalcWithRedPacket() {
		useCoupon.setText(2131427558);
		couponDiscount = 0.0;
		if (chkUseRedPacket.isChecked()) {
			// An earlier deduction equal to the whole balance that still fits within the price is
			// kept.
			if (redPacketDeduct == redPacketBalance
					&& (coursePrice - redPacketDeduct) >= 0.0) {
				payAmount = coursePrice - redPacketDeduct;
			} else {
				// Otherwise it deducts the full balance and caps it at the price. Example: price
				// 30 and balance 50 give -20, so the deduction becomes 50 - 20 = 30 and payAmount
				// becomes 0.
				payAmount = coursePrice - redPacketBalance;
				if (payAmount < 0.0) {
					redPacketDeduct = redPacketBalance - Math.abs(payAmount);
					payAmount = 0.0;
				} else {
					redPacketDeduct = redPacketBalance;
				}
			}
		} else {
			// couponDiscount was zeroed above, so this is the full price.
			payAmount = coursePrice - couponDiscount;
			redPacketDeduct = 0.0;
		}
	}

	private void loadWalletBalance() {
		Methods.showDialog(getActivity(), dialog);
		isLoadingBalance = true;
		ServiceProvider.getWallet(new PayCourseDepositFragment$4(this));
	}

	/**
	 * Fetches payment info for an existing order by favoriteId and class type.
	 */
	private void loadPayInfo() {
		if (!dialog.isShowing()) {
			Methods.showDialog(getActivity(), dialog);
		}
		isLoadingPayInfo = true;
		ServiceProvider.continuePayment(favoriteId, classType,
				new PayCourseDepositFragment$1(this));
	}

	final void payByBalance() {
		// Asks the service whether a payment password has been set and passes the answer to the
		// callback.
		ServiceProvider.hasSetPayCode(new PayCourseDepositFragment$3(this));
	}

	final void cancelPayment() {
		ServiceProvider.cancelPayment(favoriteId, classType,
				new PayCourseDepositFragment$11(this));
	}

	final void showSetPayPasswordDialog() {
		AppInfo.getUiHandler().post(new PayCourseDepositFragment$12(this));
	}

	/**
	 * Re-enables submission, because the user now acts through this dialog. The input is masked as
	 * a password and capped at 20 characters.
	 */
	void showPayPasswordDialog() {
		canSubmit = true;
		TeachDialog$Builder builder = new TeachDialog$Builder(getActivity());
		builder.setMessage(2131428501);
		builder.setEditText(null, "", 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 2130837724);
		builder.setMaxLength(20);
		TeachDialog dialog = builder.create();
		dialog.setPositiveButton(getActivity().getResources().getString(2131428052),
				new PayCourseDepositFragment$5(this, dialog));
		dialog.setNegativeButton(getActivity().getResources().getString(2131427527),
				new PayCourseDepositFragment$6(this, dialog));
		dialog.setOnCancelListener(new PayCourseDepositFragment$7(this));
		dialog.show();

		// 立即弹出软键盘
		AppInfo.getUiHandler().post(new PayCourseDepositFragment$8(this, dialog));

	}

	/**
	 * The dialog parameter shadows the field, so this.dialog is the progress dialog. It prepays
	 * from the wallet with the current extra key, and the callback receives the password and the
	 * input dialog.
	 */
	final void payWithPassword(String password, final TeachDialog dialog,
			final View v) {
		Methods.showDialog(getActivity(), this.dialog);
		ServiceProvider.prepayWallet(favoriteId, payType, getExtra(),
				new PayCourseDepositFragment$9(this, password, dialog, v));
	}

	/**
	 * Same flow as payWithPassword, but uses the service's no-money prepay call.
	 */
	final void payFreeWithPassword(String password, final TeachDialog dialog,
			final View v) {
		Methods.showDialog(getActivity(), this.dialog);
		ServiceProvider.noMoneyPrepay(favoriteId, payType, getExtra(),
				new PayCourseDepositFragment$10(this, password, dialog, v));
	}

	void finishPaySuccess() {
		// Announces the purchase through EventBus, carrying favoriteId in startTime and the class
		// type.
		CoursePacketEvent e = new CoursePacketEvent();
		e.packetId = 1;
		e.startTime = favoriteId;
		e.classType = classType;
		EventBus.getDefault().post(e);

		// Overwrites the argument with the amount actually paid, so the result page receives it.
		getArguments().putDouble("course_cost", payAmount); // 付款之后修改课程价格

		// 进入购买结果页面
		if (classType == ClassTypeEnum.NORMAL_CLASS) {

			TerminalActivity.start(getActivity(),
					BuyCoursePackageResultFragment.class, getArguments());

		} else if (classType == ClassTypeEnum.GROUP_CLASS) {

			TerminalActivity.start(getActivity(), GroupClassPaySuccessFragment.class, getArguments());

		}
		// Sends two broadcasts before finishing: a teacher refresh and a finish request.
		getActivity().sendBroadcast(new Intent("refresh_teacher_action"));
		getActivity().sendBroadcast(new Intent("finish_self_action"));
		getActivity().finish();
	}

	/**
	 * Returns status 6 for a continued payment and 0 otherwise, with result code 0, the same as
	 * Activity.RESULT_CANCELED.
	 */
	final void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("favorite_id", favoriteId);
		if (isContinuePay) {
			data.putExtra("status", 6);
		} else {
			data.putExtra("status", 0);
		}
		getActivity().setResult(0, data);
		getActivity().finish();
	}

	@Override
	public View createLeftView(Context context, ViewGroup leftPanel) {
		ImageView textView = TitleBarUtils.createBackButton(getActivity());
		textView.setOnClickListener(new PayCourseDepositFragment$13(this));
		return textView;
	}

	@Override
	public void onLeftViewAttached(ViewGroup leftPanel) {

	}

	@Override
	public void onResult(boolean isSuccess, String info) {
		// Any result re-enables submission.
		canSubmit = true;

		if (isSuccess) {
			finishPaySuccess();
		} else {
			// A message containing resultStatus={6001} is replaced by a fixed failure text; other
			// messages are shown as they are.
			if (info != null && info.contains("resultStatus={6001}")) {
				AppMethods.showMessage("支付失败");
			} else {
				AppMethods.showMessage(info);
			}
			if (TextUtils.isEmpty(info)) {
				Log.d("onPayFinish", "message is null!");
			} else {
				Log.d("onPayFinish", info);
			}
			// After a failure the screen switches to continue-payment mode and reloads the order's
			// payment info.
			isContinuePay = true;
			loadPayInfo();
		}

	}

	@Override
	public View createTitleView(Context context, ViewGroup titlePanel) {
		TextView titleView = TitleBarUtils.createTitleText(context);
		titleView.setText(2131428126);
		return titleView;
	}

	@Override
	public void onTitleViewAttached(ViewGroup titlePanel) {

	}

	@Override
	public View createRightView(Context context, ViewGroup rightPanel) {
		return null;
	}

	@OnClick
	void done() {
		// Drops rapid double taps and taps while a submission is in progress.
		if (ClickUtil.isFastDoubleClick() || !canSubmit) {
			return;
		}
		canSubmit = false;
		// Exact comparison works because refreshPayAmount stores 0.0 for any non-positive amount.
		// The dialog handles the rest, so submission is re-enabled right away.
		if (payAmount == 0) {
			PayCourseDepositFragment$PayOrderForFreeDialog dialog = new PayCourseDepositFragment$PayOrderForFreeDialog(this,
					getActivity());
			dialog.show();
			canSubmit = true;
		} else {
			int selectIndex = payWayAdapter.getSelectedIndex();
			if (selectIndex >= 0) {
				// Any index except the last one is an external method; PayService reports back to
				// onResult on this fragment.
				if (selectIndex != (payWayAdapter.getCount() - 1)) {
					PayService.pay(getActivity(), String.valueOf(favoriteId),
							payType, getExtra(), PayCourseDepositFragment.this,
							payDescriptors.get(payWayAdapter.getSelectedIndex()));
				} else {
					if (!balanceEnough) { // 余额不足
						AppMethods.showToast(2131427829);
						canSubmit = true;
					} else { // 余额充足
						payByBalance();
					}
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 104 is the request code chooseCoupon uses. refreshPayAmount below runs for every such
		// result, including a cancelled pick.
		if (requestCode == 104) {
			if (resultCode == Activity.RESULT_OK) {
				CouponItem item = (CouponItem) data
						.getSerializableExtra("selected_coupon");
				if (item != null) {
					couponId = item.couponId;
					int discount = item.discount;
					// moneyFen is in fen, so 1500 becomes 15.0; it caps the percentage discount.
					double maxCost = ((float) item.moneyFen) / 100F;

					// The discount is the smaller of the percentage value and the cap. Example:
					// price 200, discount 10, cap 15: 20 >= 15 gives 15. At price 100 the
					// percentage value is 10, below the cap, so 10 is used.
					if ((coursePrice * discount / 100.0) >= maxCost) {
						couponDiscount = ((float) item.moneyFen) / 100F;
						useCoupon.setText(getString(2131427657,
								Methods.formatDecimal(couponDiscount))
								+ item.description);
					} else {
						couponDiscount = coursePrice * discount / 100.0;
						useCoupon
								.setText(getString(
										2131427622,
										Methods.formatDecimal((double) couponDiscount),
										discount));
					}

					// A coupon that covers the whole price makes the red packet unnecessary, so no
					// deduction is taken.
					if (coursePrice - couponDiscount <= 0) {
						redPacketDeduct = 0;
						payAmount = 0;

					} else {
						// Same red-packet rules as recalcWithRedPacket, applied to the price after
						// the coupon.
						if (chkUseRedPacket.isChecked()) {
							if (redPacketDeduct == redPacketBalance
									&& (coursePrice - couponDiscount - redPacketDeduct) >= 0.0) {
								payAmount = coursePrice - couponDiscount
										- redPacketDeduct;
							} else {
								payAmount = coursePrice - couponDiscount
										- redPacketBalance;
								if (payAmount < 0.0) {
									redPacketDeduct = redPacketBalance
											- Math.abs(payAmount);
									payAmount = 0.0;
								} else {
									redPacketDeduct = redPacketBalance;
								}
							}
						} else {
							payAmount = coursePrice - couponDiscount;
							redPacketDeduct = 0.0;
						}
					}
				} else {
					// A null coupon means the selection was cleared.
					couponId = -1;
					recalcWithRedPacket();
				}
			}
			refreshPayAmount();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On later resumes, deposit info is re-queried only for a new payment while the
		// get-red-packet button is visible.
		if (skipNextResume) {
			skipNextResume = false;
		} else {
			// 重新查询
			if (!isContinuePay && txtGetRedPacket.getVisibility() == View.VISIBLE) {
				loadDepositInfo();
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		back();
		// Always consumes the press; back decides whether to finish.
		return true;
	}

	@OnClick
	void chooseCoupon() {
		// Passes the current couponId so the picker knows the present choice.
		MyCouponFragment.launchForResult(this, 104, teacherId, favoriteId,
				couponId);
	}

	@OnClick
	void getRedPacket() {
		ShareRequestDataUtil.loadSharePacket(getActivity(),dialog);
		ShareRequestDataUtil.prepareShare(getActivity(),dialog);
	}

	@Override
	public void onPayWayChanged() {
		// The button is disabled only when nothing is selected while selection is enabled; a
		// disabled selection, as for a free order, leaves it enabled.
		if (payWayAdapter.getSelectedIndex() == -1 && payWayAdapter.getEnabled()) {
			mBuyCourse.setEnabled(false);
		} else {
			mBuyCourse.setEnabled(true);
			mBuyCourse.setText(isContinuePay ? 2131428120 : 2131428124);
		}
	}
}
