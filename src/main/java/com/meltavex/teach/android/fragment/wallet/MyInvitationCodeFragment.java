/*
 * Shows the invitation code screen. onCreateView inflates the layout, ButterKnife fills the two
 * view fields, and the fragment registers itself as the title bar's listener. The title bar then
 * calls the create methods for its left, center and right slots, getting a back icon, the screen
 * title and a text view built from the coupon_rule string.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class MyInvitationCodeFragment extends Fragment implements ITitleBar {
    @InjectView(R.id.fragment_invitation_code_tb)
    TitleBar mFragmentInvitationCodeTb;

    @InjectView(R.id.invitation_code)
    TextView mInvitationCode;

    public MyInvitationCodeFragment() {
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView backView = TitleBarUtils.createIconView(context);
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        return backView;
    }

    @Override
    public void onLeftViewBound(ViewGroup parent) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup parent) {
        TextView view = TitleBarUtils.createTitleTextView(context);
        view.setText(R.string.invitation_code);

        return view;
    }

    @Override
    public void onCenterViewBound(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        TextView rightView = TitleBarUtils.createLeftTextView(getActivity(),
                getResources().getString(R.string.coupon_rule));
        rightView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        return rightView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters on the layout's root element are not
        // applied against the container.
        View parent = inflater.inflate(R.layout.fragment_invitation_code, null);

        // Must run before the next lines, which dereference the injected fields.
        ButterKnife.inject(this, parent);

        mFragmentInvitationCodeTb.setTitleBarListener(this);
        // The code shown is this fixed string; no request in this fragment supplies it.
        mInvitationCode.setText("测试数据11111");
        return parent;
    }
}
