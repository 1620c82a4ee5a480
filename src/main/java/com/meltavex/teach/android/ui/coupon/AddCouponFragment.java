/*
 * Screen for redeeming a coupon code the user types in. The right-hand "add" text trims the field
 * and shows a toast when the result is empty. Otherwise it sends the code through
 * ServiceProvider.addCoupon. Only a JsonObject response that ServiceError.noError accepts counts
 * as success. On success a toast is shown and the host activity is finished, both via
 * runOnUiThread. Tapping the outer layout hides the soft keyboard. Back and add ignore taps for
 * which ClickUtil.isFastClick reports a rapid repeat.
 */
package com.meltavex.teach.android.ui.coupon;

import com.meltavex.teach.android.R;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * 添加代金券界面
 */
public class AddCouponFragment extends BaseFragment implements ITitleBar {

    @InjectView(R.id.title_bar)
    TitleBar mTitleBar;

    @InjectView(R.id.coupon_code_et)
    EditText mCouponCodeEt;

    @InjectView(R.id.add_coupon_layout)
    LinearLayout mAddCouponLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903074, null);
        ButterKnife.inject(this, root);

        mTitleBar.setTitleBarListener(this);
        return root;
    }

    /**
     * Reached through the view injector's click listener on add_coupon_layout; tapping outside the
     * field dismisses the keyboard.
     */
    @OnClick
    void clickOutside() {
        AppMethods.hideSoftInput(mCouponCodeEt);
    }

    @Override
    public View getLeftView(Context context, ViewGroup rootView) {
        ImageView titleLeftView = TitleBarUtils.createLeftBackView(context);
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isFastClick flags as a rapid repeat is ignored, so finish is not
                // requested twice.
                if (!ClickUtil.isFastClick()) {
                    getActivity().finish();
                }
            }
        });
        return titleLeftView;
    }

    @Override
    public void onLeftViewCreated(ViewGroup rootView) {

    }

    @Override
    public View getTitleView(Context context, ViewGroup rootView) {
        TextView titleTextView = TitleBarUtils.createTitleTextView(context);
        titleTextView.setText(getString(2131427430));
        return titleTextView;
    }

    @Override
    public void onTitleViewCreated(ViewGroup rootView) {

    }

    @Override
    public View getRightView(Context context, ViewGroup rootView) {
        // The right-hand view is a text button with a literal label and a color from a color
        // resource.
        TextView mRightTv = TitleBarUtils.createRightTextView(context, "添加");
        mRightTv.setTextColor(getResources().getColor(2131165203));
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    // Whitespace is trimmed first, so an input of only spaces, such as "   ",
                    // becomes "" and gets the empty-input toast.
                    String couponCode = mCouponCodeEt.getText().toString().trim();

                    if (TextUtils.isEmpty(couponCode)) {
                        AppMethods.showToast(getString(2131427620));
                    } else {
                        // The request runs asynchronously; this click handler returns at once and
                        // the outcome is handled only in onResponse.
                        ServiceProvider.addCoupon(couponCode, new INetResponse() {
                            @Override
                            public void onResponse(INetRequest request, JsonValue response) {
                                // A non-object response, or an object that noError rejects, skips
                                // the branch, so no toast appears and the screen stays open.
                                if (response instanceof JsonObject
                                        && ServiceError.noError((JsonObject) response)) {
                                    final Activity activity = getActivity();
                                    // If the fragment was detached before the reply arrived,
                                    // getActivity() is null and there is nothing to finish.
                                    if (activity == null) {
                                        return;
                                    }
                                    // The toast and finish run on the UI thread against the
                                    // activity captured above, not through getActivity() again.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppMethods.showToast("代金券添加成功");
                                            activity.finish();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });
        return mRightTv;
    }
}
