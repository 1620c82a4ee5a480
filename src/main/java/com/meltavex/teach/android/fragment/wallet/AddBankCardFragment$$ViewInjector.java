/*
 * Binds AddBankCardFragment's view fields to the views of an inflated layout and wires the
 * bank-name row's tap handler, then clears those bindings again. inject looks up each view by id
 * through the finder, which reports the given description if a required view is missing. reset
 * nulls the same six fields, so the fragment holds no references to a discarded view tree.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class AddBankCardFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AddBankCardFragment target, Object source) {
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.titlebar, "field 'mFragmentTb'");
    target.mRealNameEdittext = (EditTextWithClearButton) finder.findRequiredView(source, R.id.input_real_name, "field 'mRealNameEdittext'");
    target.mBankNameTextview = (TextView) finder.findRequiredView(source, R.id.tv_bank_name, "field 'mBankNameTextview'");
    View view;
    // The bank-name row is both stored and wired. The debouncing listener forwards taps to
    // clickBankNameLayout, so rapid repeated taps don't open the bank picker several times.
    view = finder.findRequiredView(source, R.id.select_bank_name_layout, "field 'mBankNameLayout' and method 'clickBankNameLayout'");
    target.mBankNameLayout = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBankNameLayout();
      }
    });
    target.mBankCardEdittext = (EditTextWithClearButton) finder.findRequiredView(source, R.id.input_bank_card_number, "field 'mBankCardEdittext'");
    target.mBankBranchEdittext = (EditTextWithClearButton) finder.findRequiredView(source, R.id.sub_bank_name, "field 'mBankBranchEdittext'");
  }

  /**
   * Must clear exactly the fields inject sets; a field added to inject but not here would keep its
   * old view alive.
   */
  public static void reset(AddBankCardFragment target) {
    target.mFragmentTb = null;
    target.mRealNameEdittext = null;
    target.mBankNameTextview = null;
    target.mBankNameLayout = null;
    target.mBankCardEdittext = null;
    target.mBankBranchEdittext = null;
  }
}
