/*
 * Confirmation dialog for an order whose payable amount is zero. onCreate binds its own inflated
 * layout and fills it from the owning fragment: the red-packet deduction, the coupon text already
 * shown on the fragment, and a cash payment of 0. Its pay action hands off to the fragment's
 * wallet payment path and closes the dialog.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

class PayCourseDepositFragment$PayOrderForFreeDialog extends Dialog {
		@InjectView(R.id.txt_deduct_red_packet)
		TextView txtDeductRedPacket;
		@InjectView(R.id.txt_deduct_coupon)
		TextView txtDeductCoupon;
		@InjectView(R.id.txt_cash_pay)
		TextView txtCashPay;

		/**
		 * Inflated when the dialog is constructed, so the view exists before onCreate binds the
		 * fields to it and installs it as the content.
		 */
		private View contentView = LayoutInflater.from(getContext()).inflate(
				2130903123, null);
		/**
		 * Owning screen; its fields are read in onCreate and its payByBalance is called from pay.
		 */
		final PayCourseDepositFragment fragment;

		public PayCourseDepositFragment$PayOrderForFreeDialog(
				final PayCourseDepositFragment fragment, Context context) {
			super(context, 2131492865);
			this.fragment = fragment;
		}

		@OnClick
		void close() {
			this.dismiss();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Binding must happen before the setText calls below, or the injected TextViews would
			// still be null.
			ButterKnife.inject(this, contentView);
			setContentView(contentView);

			// 设置抵用红包
			txtDeductRedPacket
					.setText(fragment.getString(
							2131428073,
							Methods.formatDecimal(fragment.redPacketDeduct)));
			// 设置抵用代金券
			txtDeductCoupon.setText(fragment.useCoupon.getText());
			// 设置现金支付
			txtCashPay
					.setText(fragment.getString(
							2131428071, 0));
		}

		@OnClick
		void pay() {
			// 直接支付
			fragment.payByBalance();
			this.dismiss();
		}

	}
