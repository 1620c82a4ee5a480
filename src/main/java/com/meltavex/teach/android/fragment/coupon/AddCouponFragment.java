/*
 * Screen for entering a coupon code. onCreateView inflates the layout, binds views with
 * ButterKnife and makes this fragment the title bar's listener. The title bar views built here are
 * a back arrow that finishes the activity, a title, and an add button whose listener submits the
 * trimmed code. Tapping the outer layout hides the keyboard.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;

public class AddCouponFragment extends BaseFragment implements ITitleBar {
    @InjectView(R.id.titlebar)
    TitleBar mTitleBar;

    @InjectView(R.id.coupon_code)
    EditText mCouponCodeEt;

    @InjectView(R.id.add_coupon_layout)
    LinearLayout mAddCouponLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.add_coupon_layout, null);
        // Injection must come before the next line, since mTitleBar stays null until ButterKnife
        // fills it.
        ButterKnife.inject(this, view);
        mTitleBar.setTitleBarListener(this);
        return view;
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        ImageView leftBackArrow = TitleBarUtils.createIconView(context);
        leftBackArrow.setOnClickListener(new AddCouponFragment$1(this));
        return leftBackArrow;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView titleTv = TitleBarUtils.createTitleTextView(context);
        titleTv.setText(getString(R.string.coupon_title_add_coupon));
        return titleTv;
    }

    @Override
    public void initLeftLayout(ViewGroup parent) {
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        TextView rightAdd = TitleBarUtils.createLeftTextView(context, "添加");
        // The text view gets the right-side title bar colour here. Its clicks go to
        // AddCouponFragment$2, which validates and submits the code.
        rightAdd.setTextColor(getResources().getColor(R.color.title_bar_text_right));
        rightAdd.setOnClickListener(new AddCouponFragment$2(this));
        return rightAdd;
    }

    @Override
    public void initMiddleLayout(ViewGroup parent) {
    }

    // tapping outside the input closes the soft keyboard
    @OnClick(R.id.add_coupon_layout)
    @SuppressWarnings("unused")
    void clickOutside() {
        AppMethods.hideSoftInput(mCouponCodeEt);
    }
}
