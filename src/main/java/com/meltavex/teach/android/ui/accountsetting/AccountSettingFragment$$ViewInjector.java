/*
 * Binds views from the given source into the fields of AccountSettingFragment and attaches click
 * listeners that call its handler methods. reset clears only the stored fields, and views that are
 * only clicked are never stored.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AccountSettingFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AccountSettingFragment target, Object source) {
        // Every lookup is required: the description string is used in the failure message if the
        // view is missing.
        target.mPasswordManageTb = (TitleBar) finder.findRequiredView(source, R.id.password_manage_tb, "field 'mPasswordManageTb'");
        target.mSetPayPasswordLayout = (LinearLayout) finder.findRequiredView(source, R.id.set_pay_password_layout, "field 'mSetPayPasswordLayout'");
        View view = finder.findRequiredView(source, R.id.retrieve_pay_password_layout, "field 'mRetrievePayPasswordLayout' and method 'clickRetrievePayPsw'");
        target.mRetrievePayPasswordLayout = (LinearLayout) view;
        // ButterKnife's debouncing listener drops a click that arrives while another click is
        // still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openRetrievePayPassword();
            }
        });
        target.mSetPayPasswordTitle = (TextView) finder.findRequiredView(source, R.id.set_pay_password_title, "field 'mSetPayPasswordTitle'");
        target.mRetrievePayPasswordDivider = finder.findRequiredView(source, R.id.retrieve_pay_password_divider, "field 'mRetrievePayPasswordDivider'");
        // This view is not kept in a field; its listener stays attached after reset.
        finder.findRequiredView(source, R.id.login_password_layout, "method 'clickLogin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLoginPasswordSet();
            }
        });
        finder.findRequiredView(source, R.id.phone_layout, "method 'changePhone'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openBindPhone();
            }
        });
        finder.findRequiredView(source, R.id.logout_tv, "method 'logout'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logout();
            }
        });
    }

    /**
     * The listeners set in inject stay attached after reset, and it only drops the references.
     */
    public static void reset(AccountSettingFragment target) {
        target.mPasswordManageTb = null;
        target.mSetPayPasswordLayout = null;
        target.mRetrievePayPasswordLayout = null;
        target.mSetPayPasswordTitle = null;
        target.mRetrievePayPasswordDivider = null;
    }
}
