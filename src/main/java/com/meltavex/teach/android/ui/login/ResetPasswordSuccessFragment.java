/*
 * Final screen of a password reset. It shows only a title, with no left or right views, and sets
 * the host activity's result to RESULT_OK as soon as its view is created. The login text's click
 * handler just finishes the activity, which then returns that result.
 */
package com.meltavex.teach.android.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class ResetPasswordSuccessFragment extends Fragment implements ITitleBar {
    @InjectView(2131231252)
    TextView mLoginTv;

    @InjectView(2131231432)
    TitleBar mResetPasswordSuccessTb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(2130903193, null);
        ButterKnife.inject(this, inflate);
        mResetPasswordSuccessTb.setTitleBarListener(this);
        // Setting the result here means the activity reports RESULT_OK even if it is closed
        // without tapping login, unless the result is changed later.
        getActivity().setResult(Activity.RESULT_OK);
        return inflate;
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView textView = TitleBarUtils.createTitleView(context);
        textView.setText(getString(2131427455));
        return textView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void configureMiddleContainer(ViewGroup parent) {

    }

    @Override
    public void configureLeftContainer(ViewGroup parent) {

    }

    /**
     * The injector attaches this handler to mLoginTv through a debouncing listener.
     */
    @OnClick
    protected void onLoginClick() {
        getActivity().finish();
    }

}
