/*
 * Shows one wallet transaction record. The record arrives as a serialized model in the fragment
 * arguments during onCreate. onCreateView then inflates the layout, injects the views, registers
 * the fragment as its title bar's listener and fills the views from the model. The fragment also
 * supplies the title bar's pieces: a title text in the middle and a back button on the left. The
 * model field is the only state passed from the argument step to the binding step.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;

public class AccountDetailFragment extends Fragment implements ITitleBar {

    @InjectView(R.id.wallet_transaction_detail_title)
    TitleBar mTransactionDetailTb;

    @InjectView(R.id.wallet_transaction_mode)
    TextView mTransactionMode;

    @InjectView(R.id.wallet_transaction_cash)
    TextView mTransactionCash;

    @InjectView(R.id.wallet_pay_mode)
    TextView mPayMode;

    @InjectView(R.id.wallet_transaction_time)
    TextView mTransactionTime;

    @InjectView(R.id.wallet_account_balance)
    TextView mTransactionBalance;

    @InjectView(R.id.wallet_transaction_number)
    TextView mTransactionId;


    /**
     * Starts as an empty record, so binding still works when the fragment has no arguments.
     * loadArguments replaces it, and it becomes null if the bundle lacks the key, in which case
     * bindDetail leaves every view unset.
     */
    private AccountDetailModel model=new AccountDetailModel();

    @Override
    public View getRightView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public void onLeftViewAdded(ViewGroup container) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView tv = TitleBarUtils.createTitleView(context);
        tv.setText(R.string.wallet_account_detail);
        return tv;
    }

    @Override
    public void onMiddleViewAdded(ViewGroup container) {

    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        ImageView imageView = TitleBarUtils.createBackView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return imageView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();
        if (arguments != null)
            loadArguments(arguments);
    }

    public void loadArguments(Bundle arguments){

        // The key must match the one the caller stores the record under, because getSerializable
        // returns null when the key is missing.
        model= (AccountDetailModel) arguments.getSerializable("accountDetailRecord");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_wallet_account_detail, null);
        ButterKnife.inject(this, contentView);
        // Injection must come before this call and before bindDetail, since the annotated fields
        // stay null until ButterKnife.inject fills them.
        mTransactionDetailTb.setTitleBarListener(this);

        bindDetail();

        return contentView;
    }

    // Amounts are shown in bold, leaving a leading sign and the trailing unit plain.
    private void bindDetail(){
        if(model!=null){
            mTransactionMode.setText(model.transactionMode);
            if (model.amount > 0) {
                SpannableString cashStr = new SpannableString("+"+Methods.formatMoney(model.amount) + "元");
                StyleSpan cashStrSpan = new StyleSpan(Typeface.BOLD);
                // The span runs from index 1 up to, but not including, the last character, so the
                // added plus sign and the trailing 元 stay plain. For example, if formatMoney gives
                // "12.50", the text is "+12.50元" of length 8, and indices 1 to 7 are bold.
                cashStr.setSpan(cashStrSpan, 1,cashStr.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTransactionCash.setText(cashStr);
            } else if (model.amount==0){
                SpannableString cashStr = new SpannableString(Methods.formatMoney(model.amount) + "元");
                StyleSpan cashStrSpan = new StyleSpan(Typeface.BOLD);
                cashStr.setSpan(cashStrSpan, 0,cashStr.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTransactionCash.setText(cashStr);

            } else{
                SpannableString cashStr = new SpannableString(Methods.formatMoney(model.amount) + "元");
                StyleSpan cashStrSpan = new StyleSpan(Typeface.BOLD);
                // Negative amounts get no added sign, but the span still starts at index 1, which
                // leaves the first character of the formatted text plain.
                cashStr.setSpan(cashStrSpan, 1,cashStr.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTransactionCash.setText(cashStr);
            }
            mPayMode.setText(model.payMode);
            mTransactionTime.setText(model.time);
            // The balance has no sign and is bold from index 0 up to the unit.
            SpannableString cashStr = new SpannableString(Methods.formatMoney(model.balance) + "元");
            StyleSpan cashStrSpan = new StyleSpan(Typeface.BOLD);
            cashStr.setSpan(cashStrSpan, 0,cashStr.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTransactionBalance.setText(cashStr);
            // The id is shown as its plain decimal digits.
            mTransactionId.setText(Long.toString(model.transactionId));
        }
    }


}
