/*
 * Shows a guide dialog, sized to at least the screen, with a message and two tappable texts,
 * confirm and skip. The constructor inflates the layout and wires the clicks, and onCreate later
 * installs that view, so the views exist before the dialog is shown. Each tap dismisses the dialog
 * and then calls the matching listener, which is read at click time, so it may be set at any point
 * before the tap.
 */
package com.meltavex.teach.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;

public class GuideDialog extends Dialog {
  private Context mContext;
  private LayoutInflater mInflater;
  /**
   * Package access lets GuideDialog$1 and GuideDialog$2 read these; a null listener just means the
   * dialog closes with no callback.
   */
  View.OnClickListener confirmListener, skipListener;
  private TextView titleText;
  private TextView confirmText;
  private TextView skipText;
  private LinearLayout buttonLayout;
  private View contentView;

  public GuideDialog(Context context, int theme) {
    super(context, theme);
    this.mContext = context;
    this.mInflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    initView(mInflater);
  }

  private void initView(LayoutInflater layoutInflater) {
    contentView = layoutInflater.inflate(R.layout.widget_guide_dialog, null);
    buttonLayout = (LinearLayout) contentView.findViewById(R.id.button_layout);
    titleText = (TextView) contentView.findViewById(R.id.dialog_message);
    confirmText = (TextView) contentView.findViewById(R.id.confirm_text);
    skipText = (TextView) contentView.findViewById(R.id.skip_text);
    // The minimum sizes come from AppInfo's screen dimensions, so both the content and the button
    // area grow to at least the screen size.
    contentView.setMinimumWidth(AppInfo.screenWidth);
    contentView.setMinimumHeight(AppInfo.screenHeight);
    buttonLayout.setMinimumWidth(AppInfo.screenWidth);
    buttonLayout.setMinimumHeight(AppInfo.screenHeight);
    confirmText.setOnClickListener(new GuideDialog$1(this));
    skipText.setOnClickListener(new GuideDialog$2(this));
  }

  public void setConfirmListener(View.OnClickListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView);
  }
}
