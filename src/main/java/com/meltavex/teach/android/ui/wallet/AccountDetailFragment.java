/*
 * Shows a single wallet transaction. onCreate reads a serialized AccountDetailModel from the
 * fragment arguments, and onCreateView then inflates the layout, injects the views, registers this
 * fragment with the title bar and fills in the text. The title bar gets a back button that
 * finishes the host activity, a fixed title, and no right view. The model field is the state that
 * links the two lifecycle steps, so arguments must be loaded before the views are filled.
 */
package com.meltavex.teach.android.ui.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.module.AccountDetailModel;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class AccountDetailFragment extends Fragment implements ITitleBar{
	
	@InjectView(R.id.transaction_detail_tb) TitleBar mTransactionDetailTb;
	@InjectView(R.id.transaction_mode) TextView mTransactionMode;
	@InjectView(R.id.transaction_cash) TextView mTransactionCash;
	@InjectView(R.id.pay_mode) TextView mPayMode;
	@InjectView(R.id.transaction_time) TextView mTransactionTime;
	@InjectView(R.id.transaction_balance) TextView mTransactionBalance;
	@InjectView(R.id.transaction_id) TextView mTransactionId;
	
	/**
	 * Starts as an empty model so the views still fill when no arguments bundle is supplied.
	 */
	private AccountDetailModel accountDetail = new AccountDetailModel();
	
	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		ImageView view = TitleBarUtils.createBackImageView(context);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		return view;
	}

	@Override
	public void onLeftViewAttached(ViewGroup parent) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup parent) {
		TextView view = TitleBarUtils.createTitleTextView(context);
		view.setText(R.string.wallet_transaction_details);
		return view;
	}

	@Override
	public void onTitleViewAttached(ViewGroup parent) {
		
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		return null;
	}
	
	public void loadArguments(Bundle bundle){
		// If the "accountDetailRecord" key is absent, getSerializable returns null. The detail
		// views are then left untouched.
		accountDetail = (AccountDetailModel) bundle.getSerializable("accountDetailRecord");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arguments = getArguments();
		if (arguments != null){
			loadArguments(arguments);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wallet_transaction_detail_fragment, container, false);
		
		// Must run before the listener and update calls below, because both use the injected
		// fields.
		ButterKnife.inject(this,view);
		mTransactionDetailTb.setTitleBarListener(this);
		
		updateDetailViews();
		
		return view;
	}
	
	private void updateDetailViews(){
		if (accountDetail != null){
			mTransactionMode.setText(accountDetail.operateTypeName);
			// A positive amount gets an explicit "+". The bold span starts at 1 and ends one short
			// of the length, so the sign and the trailing unit character stay plain. If
			// formatDecimal gives "12.50", the text is "+12.50元" with only "12.50" bold.
			if (accountDetail.changeMoney > 0) {
				SpannableString content = new SpannableString("+" + Methods.formatDecimal(accountDetail.changeMoney) + "元");
				content.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1, content.length()-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mTransactionCash.setText(content);
			}else if(accountDetail.changeMoney ==0){
				
				// Zero carries no sign, so bolding starts at index 0.
				SpannableString content = new SpannableString(Methods.formatDecimal(accountDetail.changeMoney) + "元");
				content.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, content.length()-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mTransactionCash.setText(content);
				
			}else {
				SpannableString content = new SpannableString(Methods.formatDecimal(accountDetail.changeMoney) + "元");
				// As in the positive branch, the first character and the trailing unit are left
				// out of the bold span.
				content.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1, content.length()-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mTransactionCash.setText(content);
			}
			
			mPayMode.setText(accountDetail.payTypeName);
			mTransactionTime.setText(accountDetail.createTime);
			// The balance is unsigned, so everything except the trailing unit is bold.
			SpannableString content = new SpannableString(Methods.formatDecimal(accountDetail.remainMoney) + "元");
			content.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, content.length()-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			mTransactionBalance.setText(content);
			// The long id is turned into its decimal text before display.
			mTransactionId.setText(Long.toString(accountDetail.accountDetailId));
		}		
	}
	
}
