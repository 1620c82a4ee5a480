/*
 * Opens the organization profile screen in an activity of its own. start and onCreate use
 * ARG_FRAGMENT_ARGUMENTS as the shared extra key, so both ends must change together.
 */
package com.meltavex.teach.android.ui.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseFragmentActivity;

/**
 * Hosts OrganizationProfileFragment; the arguments given to start become the fragment's
 * arguments.
 */
public class OrganizationProfileActivity extends BaseFragmentActivity {

    private static final String ARG_FRAGMENT_ARGUMENTS = "arg_fragment_args";

    public static void start(Context context, Bundle args) {
        Intent intent = new Intent(context, OrganizationProfileActivity.class);
        intent.putExtra(ARG_FRAGMENT_ARGUMENTS, args);
        // A context that is not an Activity, such as the application, has no task to launch into,
        // and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_terminal);
        OrganizationProfileFragment fragment = new OrganizationProfileFragment();
        // If the activity was launched without going through start, the extra is missing and the
        // fragment receives null arguments.
        fragment.setArguments(getIntent().getBundleExtra(ARG_FRAGMENT_ARGUMENTS));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is replaced rather than added, so on recreation a fresh fragment takes the
        // place of the restored one in R.id.main instead of stacking on top of it.
        ft.replace(R.id.main, fragment);
        // The commit goes through even after state has been saved, accepting that this transaction
        // may be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
