/*
 * Lets the user see and change the server address held in the static ServiceProvider.serverUrl.
 * onCreateView inflates the layout, has ButterKnife bind the annotated fields and click methods,
 * and then initViews fills the label and the edit box with the current address. Each change path
 * writes the new value to ServiceProvider.serverUrl, refreshes the label and shows a message. The
 * change button takes the typed text, while three preset views each set a fixed address. The
 * fragment also supplies the title bar's back icon, which finishes the hosting activity, and the
 * title text.
 */
package com.meltavex.teach.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;

public class ServerChangeFragment extends BaseFragment implements ITitleBar {

  @InjectView(2131230850)
  TitleBar mTitleBar;
  @InjectView(2131231702)
  TextView mCurrentServer;
  @InjectView(2131231703)
  EditText mServerEditText;
  @InjectView(2131231704)
  Button mChangeServerBtn;
  @InjectView(2131231705)
  TextView mDevelopUrl;
  @InjectView(2131231706)
  TextView mQaUrl;
  @InjectView(2131231707)
  TextView mOnlineUrl;

  /**
   * Must run after ButterKnife.inject, because every field it touches is null until then. It shows
   * the same address in both the label and the edit box.
   */
  private void initViews() {
    mTitleBar.setTitleBarListener(this);
    mCurrentServer.setText(ServiceProvider.serverUrl);
    mServerEditText.setText(ServiceProvider.serverUrl);
    // 强制获取焦点
    mServerEditText.requestFocus(EditText.FOCUS_RIGHT);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with a null parent, so no container applies layout parameters to the layout's root.
    View view = inflater.inflate(R.layout.fragment_server_change, null);
    // Binds the fields and @OnClick methods through ServerChangeFragment$$ViewInjector. initViews
    // must come after this call.
    ButterKnife.inject(this, view);
    this.initViews();
    return view;
  }

  @Override
  public View createLeftView(Context context, ViewGroup parent) {
    ImageView backIcon = TitleBarUtils.createIconView(context);
    backIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Closes the whole hosting activity rather than only this fragment.
        ServerChangeFragment.this.getActivity().finish();
      }
    });
    return backIcon;
  }

  @Override
  public void onLeftViewAttached(ViewGroup parent) {

  }

  @Override
  public View createTitleView(Context context, ViewGroup parent) {
    TextView titleView = TitleBarUtils.createTitleTextView(context);
    titleView.setText("设置服务器地址");
    return titleView;
  }

  @Override
  public void onTitleViewAttached(ViewGroup parent) {

  }

  @Override
  public View createRightView(Context context, ViewGroup parent) {
    // No right-side view, so the title bar receives null here.
    return null;
  }

  @OnClick(2131231704)
  void onChangeBtnClick() {
    // Trimmed before the check, so input made only of spaces counts as empty. In that case the
    // address, the label and the message are all left untouched. Input "  host  " is stored as
    // "host".
    String url = mServerEditText.getText().toString().trim();
    if (!TextUtils.isEmpty(url)) {
      ServiceProvider.serverUrl = url;
      mCurrentServer.setText(url);
      AppMethods.showMessage("服务地址已修改为 ： " + url);
    }
  }

  @OnClick(2131231705)
  void clickDevelopUrl() {
    // Preset address. It updates the stored value, then the edit box and the label, so a later
    // change-button press submits this same value unless it is edited first.
    ServiceProvider.serverUrl = "http://10.4.32.137:5588";
    mServerEditText.setText(ServiceProvider.serverUrl);
    mCurrentServer.setText(ServiceProvider.serverUrl);
    AppMethods.showMessage("服务地址已修改为 ： " + ServiceProvider.serverUrl);
  }

  @OnClick(2131231706)
  void clickQaUrl() {
    // Same three steps as clickDevelopUrl, with a different preset address.
    ServiceProvider.serverUrl = "http://qa.server.example";
    mServerEditText.setText(ServiceProvider.serverUrl);
    mCurrentServer.setText(ServiceProvider.serverUrl);
    AppMethods.showMessage("服务地址已修改为 ： " + ServiceProvider.serverUrl);
  }

  @OnClick(2131231707)
  void clickOnlineUrl() {
    // Same three steps again, with the third preset address.
    ServiceProvider.serverUrl = "http://www.server.example";
    mServerEditText.setText(ServiceProvider.serverUrl);
    mCurrentServer.setText(ServiceProvider.serverUrl);
    AppMethods.showMessage("服务地址已修改为 ： " + ServiceProvider.serverUrl);
  }

}
