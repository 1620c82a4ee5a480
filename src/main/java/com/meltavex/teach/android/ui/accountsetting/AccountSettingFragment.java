/*
 * Shows account settings and routes each row to its own settings screen. Whether a pay password
 * exists decides which row title, target screen and retrieve row are shown; the value is read from
 * the cached user flags and is asked of the server when the cache is not 1.
 * refreshPayPasswordState applies that value to the views, and onResume reapplies it from the
 * cache each time the screen returns. The logout row asks for confirmation, then logs out and
 * restarts the home screen.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class AccountSettingFragment extends Fragment implements ITitleBar {

    @InjectView(R.id.password_manage_tb)
    TitleBar mPasswordManageTb;
    @InjectView(R.id.set_pay_password_layout)
    LinearLayout mSetPayPasswordLayout;
    @InjectView(R.id.retrieve_pay_password_layout)
    LinearLayout mRetrievePayPasswordLayout;
    @InjectView(R.id.set_pay_password_title)
    TextView mSetPayPasswordTitle;
    @InjectView(R.id.retrieve_pay_password_divider)
    View mRetrievePayPasswordDivider;

    /**
     * A value of 0 means no pay password is set; any other value is treated as set.
     */
    int payPasswordStatus = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_account_setting, container, false);
        // Injection must come before any use of the fields, because the title bar and the rows
        // below are null until then.
        ButterKnife.inject(this, v);

        mPasswordManageTb.setTitleBarListener(this);

        payPasswordStatus = UserInfo.getInstance().getUserFlags();
        // A cached 1 skips the network call entirely.
        if (payPasswordStatus == 1) {
            refreshPayPasswordState(1);
        } else {
            ServiceProvider.hasSetPayCode(new INetResponse() {
                @Override
                public void onResponse(INetRequest req, JsonValue response) {
                    // A response that is not an object, or an object with no data, leaves the
                    // views unchanged.
                    if (response instanceof JsonObject) {
                        JsonObject responseObject = (JsonObject) response;
                        if (ServiceError.checkResult(responseObject)) {
                            JsonObject dataJsonObject = responseObject.getJsonObject("data");
                            if (dataJsonObject != null) {
                                // Any non-zero hasSet is cached as 1, but the raw value is used
                                // for the refresh, which still treats it as set.
                                payPasswordStatus = (int) dataJsonObject.getNum("hasSet");
                                if (payPasswordStatus == 0) {
                                    UserInfo.getInstance().setUserFlags(0);
                                } else {
                                    UserInfo.getInstance().setUserFlags(1);
                                }
                                refreshPayPasswordState(payPasswordStatus);
                            }
                        } else {
                            // A failed result shows whatever the cache held when the view was
                            // created.
                            refreshPayPasswordState(payPasswordStatus);
                        }
                    }
                }
            });
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs after onCreateView as well, so the cached state is shown at once and may be
        // shown again when the server reply arrives.
        payPasswordStatus = UserInfo.getInstance().getUserFlags();
        refreshPayPasswordState(payPasswordStatus);
    }

    final void refreshPayPasswordState(final int state) {
        // The view changes run later through the handler from AppInfo.getUiHandler instead of
        // during this call, so the network callback can use this method.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // In the not-set case, the row opens the setup screen and the retrieve row and its
                // divider are hidden.
                if (state == 0) {
                    mSetPayPasswordTitle.setText(R.string.account_setting_set_pay_password);
                    mSetPayPasswordLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TerminalActivity.showFragment(getActivity(), PayPasswordSetFragment.class, null);
                        }
                    });
                    mRetrievePayPasswordLayout.setVisibility(View.GONE);
                    mRetrievePayPasswordDivider.setVisibility(View.GONE);
                } else {
                    // In the set case, the row opens the modify screen and the retrieve row
                    // becomes visible.
                    mSetPayPasswordTitle.setText(R.string.account_setting_modify_pay_password);
                    mSetPayPasswordLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TerminalActivity.showFragment(getActivity(), ModifyPayPasswordFragment.class, null);
                        }
                    });
                    mRetrievePayPasswordLayout.setVisibility(View.VISIBLE);
                    mRetrievePayPasswordDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.getTitleTextView(context);
        title.setText(R.string.account_setting_title);
        return title;
    }

    @Override
    public void onTitleViewDetached(ViewGroup parent) {
    }

    @Override
    public View createRightButton(Context context, ViewGroup parent) {
        // No right button is supplied.
        return null;
    }

    @Override
    public View createLeftButton(Context context, ViewGroup parent) {
        ImageView leftButton = TitleBarUtils.getBackButton(context);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        return leftButton;
    }

    @Override
    public void onLeftViewDetached(ViewGroup parent) {
    }

    @OnClick(R.id.login_password_layout)
    void openLoginPasswordSet() {
        TerminalActivity.showFragment(getActivity(), LoginPasswordSetFragment.class, null);
    }

    @OnClick(R.id.retrieve_pay_password_layout)
    void openRetrievePayPassword() {
        Bundle bundle = new Bundle();
        // Opens the same screen used for first setup, with this flag marking it as a retrieval.
        bundle.putBoolean("is_retrieve_psw", true);
        TerminalActivity.showFragment(getActivity(), PayPasswordSetFragment.class, bundle);
    }

    @OnClick(R.id.phone_layout)
    void openBindPhone() {
        TerminalActivity.showFragment(getActivity(), BindPhoneFragment.class, null);
    }

    @OnClick(R.id.logout_tv)
    void logout() {
        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setMessage(R.string.logout_desc);
        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm the user is logged out first, then the home screen restarts on tab 4
                // and the dialog closes.
                UserInfo.getInstance().logout(getActivity());
                HomeActivity.restartWithTab(getActivity(), 4);
                dialog.dismiss();
            }
        });
        // The cancel handler does nothing on its own.
        dialog.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
        dialog.show();
    }
}
