/*
 * Binds a ServerChangeFragment's views: inject looks up each required view by id in the source
 * through the ButterKnife finder, stores it in the matching fragment field, and wires four of them
 * to the fragment's click handlers. reset nulls the same seven fields. inject needs the fragment's
 * layout to exist already, because findRequiredView fails when a view is absent.
 */
package com.meltavex.teach.android.ui.debug;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ServerChangeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServerChangeFragment target, Object source) {
    View view;
    target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mCurrentServer = (TextView) finder.findRequiredView(source, R.id.server_url, "field 'mCurrentServer'");
    target.mServerEditText = (EditText) finder.findRequiredView(source, R.id.server_edit, "field 'mServerEditText'");
    // The description names both the field and the method, so the error for a missing view lists
    // everything that depends on it. The same view object is then stored and given a listener.
    view = finder.findRequiredView(source, R.id.server_btn, "field 'mChangeServerBtn' and method 'onChangeBtnClick'");
    target.mChangeServerBtn = (Button) view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a fast double tap calls onChangeBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.server_offline_url, "field 'mDevelopUrl' and method 'clickDevelopUrl'");
    target.mDevelopUrl = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDevelopUrl();
      }
    });
    view = finder.findRequiredView(source, R.id.server_qa_url, "field 'mQaUrl' and method 'clickQaUrl'");
    target.mQaUrl = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQaUrl();
      }
    });
    view = finder.findRequiredView(source, R.id.server_online_url, "field 'mOnlineUrl' and method 'clickOnlineUrl'");
    target.mOnlineUrl = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnlineUrl();
      }
    });
  }

  /**
   * Clears every field that inject set, so the fragment keeps no references to views of a released
   * layout; the fields stay null until inject runs again.
   */
  public static void reset(ServerChangeFragment target) {
    target.mTitleBar = null;
    target.mCurrentServer = null;
    target.mServerEditText = null;
    target.mChangeServerBtn = null;
    target.mDevelopUrl = null;
    target.mQaUrl = null;
    target.mOnlineUrl = null;
  }
}
