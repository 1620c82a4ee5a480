/*
 * Debug screen for viewing and replacing the API base URL held in the static field
 * ServiceProvider.apiBaseUrl. onCreateView inflates the layout, binds the views through
 * ButterKnife and then fills them from the current URL, so injection has to come before initViews.
 * The fragment is its own title bar listener and supplies a back arrow and a fixed title. The
 * change button applies whatever text is typed, and three preset links each write a fixed URL.
 * Each of these four handlers updates the label and shows a toast, and each preset also copies the
 * new URL into the edit box.
 */
package com.meltavex.teach.android.ui.debug;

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
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class ServerChangeFragment extends BaseFragment implements ITitleBar {

    @InjectView(R.id.server_url)
    TextView mCurrentServer;
    @InjectView(R.id.server_edit)
    EditText mServerEditText;
    @InjectView(R.id.server_btn)
    Button mChangeServerBtn;
    @InjectView(R.id.title_bar)
    TitleBar mTitleBar;
    @InjectView(R.id.server_offline_url)
    TextView mDevelopUrl;
    @InjectView(R.id.server_qa_url)
    TextView mQaUrl;
    @InjectView(R.id.server_online_url)
    TextView mOnlineUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the view is not attached here; the fragment manager
        // attaches the returned view.
        View rootView = inflater.inflate(R.layout.debug_server_change_layout, null);

        // initViews dereferences the injected fields, which stay null until this call.
        ButterKnife.inject(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public View createLeftView(Context context, ViewGroup container) {
        ImageView leftView = TitleBarUtils.createBackImageView(context);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return leftView;
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        // Fixed title text meaning "set server address", written in code rather than read from
        // string resources.
        titleView.setText("设置服务器地址");
        return titleView;
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void onTitleBarHidden(ViewGroup parent) {

    }

    @Override
    public void onTitleBarShown(ViewGroup parent) {

    }

    private void initViews() {
        mTitleBar.setTitleBarListener(this);
        // The label and the edit box both start at the current value, so pressing the change
        // button without editing stores the same URL again.
        mCurrentServer.setText(ServiceProvider.apiBaseUrl);
        mServerEditText.setText(ServiceProvider.apiBaseUrl);
        // Moves focus to the edit box so the user can type straight away; FOCUS_RIGHT is only the
        // direction hint passed with the request.
        mServerEditText.requestFocus(View.FOCUS_RIGHT);
    }

    @OnClick(R.id.server_btn)
    void onChangeBtnClick() {
        // Whitespace is trimmed first, so text of only spaces becomes empty and is ignored, while
        // " a " is stored as "a". No other check is made, so any non-empty text becomes the base
        // URL.
        String url = mServerEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(url)) {
            ServiceProvider.apiBaseUrl = url;
            mCurrentServer.setText(url);
            AppMethods.showToast("服务地址已修改为 ： " + url);
        }
    }

    @OnClick(R.id.server_offline_url)
    void clickDevelopUrl() {
        // Each preset writes its fixed URL to the shared field first and then copies that field
        // into the edit box and the label, so the screen shows exactly what was stored.
        ServiceProvider.apiBaseUrl = "http://10.4.32.137:5588";
        mServerEditText.setText(ServiceProvider.apiBaseUrl);
        mCurrentServer.setText(ServiceProvider.apiBaseUrl);
        AppMethods.showToast("服务地址已修改为 ： " + ServiceProvider.apiBaseUrl);
    }

    @OnClick(R.id.server_qa_url)
    void clickQaUrl() {
        ServiceProvider.apiBaseUrl = "http://qa.server.example";
        mServerEditText.setText(ServiceProvider.apiBaseUrl);
        mCurrentServer.setText(ServiceProvider.apiBaseUrl);
        AppMethods.showToast("服务地址已修改为 ： " + ServiceProvider.apiBaseUrl);
    }

    @OnClick(R.id.server_online_url)
    void clickOnlineUrl() {
        ServiceProvider.apiBaseUrl = "http://www.server.example";
        mServerEditText.setText(ServiceProvider.apiBaseUrl);
        mCurrentServer.setText(ServiceProvider.apiBaseUrl);
        AppMethods.showToast("服务地址已修改为 ： " + ServiceProvider.apiBaseUrl);
    }
}
