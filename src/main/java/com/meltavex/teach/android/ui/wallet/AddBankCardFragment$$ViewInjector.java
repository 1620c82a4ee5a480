/*
 * Wires AddBankCardFragment to its layout. inject looks up five required views under the given
 * root and stores them in the fragment's fields. It also puts a click listener on the bank name
 * row that calls onBankNameClick, and reset clears the fields again.
 */
package com.meltavex.teach.android.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AddBankCardFragment$$ViewInjector
{
    /**
     * findRequiredView throws with the description string when an id is missing from the layout,
     * so the layout and these fields must stay in step.
     */
    public static void inject(final ButterKnife.Finder finder, final AddBankCardFragment addBankCardFragment, final Object o)
    {
        addBankCardFragment.mFragmentTb = (TitleBar) finder.findRequiredView(o, (int)R.id.fragment_tb, "field 'mFragmentTb'");
        addBankCardFragment.mRealNameEdittext = (EditTextWithClearButton) finder.findRequiredView(o, (int)R.id.realName_Edittext, "field 'mRealNameEdittext'");
        addBankCardFragment.mBankNameTextview = (TextView) finder.findRequiredView(o, (int)R.id.bankName_textview, "field 'mBankNameTextview'");
        addBankCardFragment.mBankCardEdittext = (EditTextWithClearButton) finder.findRequiredView(o, (int)R.id.bankCard_edittext, "field 'mBankCardEdittext'");
        addBankCardFragment.mBankBranchEdittext = (EditTextWithClearButton) finder.findRequiredView(o, (int)R.id.bankBranch_edittext, "field 'mBankBranchEdittext'");
        // The bank name row gets no field; it is looked up only to attach the listener, and
        // DebouncingOnClickListener drops rapid repeat taps.
        finder.findRequiredView(o, (int)R.id.bankName_layout, "method 'clickBankNameLayout'").setOnClickListener((View.OnClickListener)new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                addBankCardFragment.onBankNameClick();
            }
        });
    }
    
    /**
     * Only the fields are nulled; the click listener stays on the row.
     */
    public static void reset(final AddBankCardFragment addBankCardFragment) {
        addBankCardFragment.mFragmentTb = null;
        addBankCardFragment.mRealNameEdittext = null;
        addBankCardFragment.mBankNameTextview = null;
        addBankCardFragment.mBankCardEdittext = null;
        addBankCardFragment.mBankBranchEdittext = null;
    }
}
