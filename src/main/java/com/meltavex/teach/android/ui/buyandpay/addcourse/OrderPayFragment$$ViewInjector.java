/*
 * Binds the order-pay screen's views into OrderPayFragment's fields, attaches its click handlers,
 * and clears the fields again on reset. inject looks up each required view by id in source and
 * casts it to the field's type. The pay button is wired to onPayClick and the balance row to
 * onBalancePayClick, both through debouncing listeners. reset nulls the same fields so the
 * fragment stops referring to the views.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class OrderPayFragment$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail, and the quoted text names the field or method in its
   * message. Each cast fails if the layout uses a different view class for that id.
   */
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment target, Object source) {
    target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mMyBalanceTv = (TextView) finder.findRequiredView(source, R.id.my_balance_tv, "field 'mMyBalanceTv'");
    target.mMyBalanceCheckedIv = (ImageView) finder.findRequiredView(source, R.id.my_balance_checked_iv, "field 'mMyBalanceCheckedIv'");
    target.mPayWayList = (InScrollListView) finder.findRequiredView(source, R.id.pay_way_lv, "field 'mPayWayList'");
    // One local is reused for the two views that need both a field and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.pay_btn_tv, "field 'mPayBtnTv' and method 'clickPayBtn'");
    target.mPayBtnTv = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.my_balance_rl, "field 'mBalancePayLl' and method 'clickBalancePay'");
    target.mBalancePayLl = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBalancePayClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment target) {
    target.mTitleBar = null;
    target.mMyBalanceTv = null;
    target.mMyBalanceCheckedIv = null;
    target.mPayWayList = null;
    target.mPayBtnTv = null;
    target.mBalancePayLl = null;
  }
}
