/*
 * Hosts any one support fragment named in its launch intent, so a screen can be opened as a
 * fragment without an activity of its own. The static helpers build a TerminalActivity$WrapIntent
 * aimed at this class. onCreate sets the layout, restores the back-to-main flag from saved state,
 * then creates the named fragment by reflection and places it in R.id.main with its arguments.
 * When the flag is set, closing the screen while the activity stack holds at most one entry opens
 * the home screen.
 */
package com.meltavex.teach.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.home.HomeActivity;

public class TerminalActivity extends BaseFragmentActivity {
	
    /**
     * Extra keys shared with TerminalActivity$WrapIntent; the fragment arguments Bundle may also
     * carry ARG_BOOL_BACKTOMAIN.
     */
    static final String ARG_FRAGMENT_CLASS_NAME = "arg_fragment_class_name";
    static final String ARG_FRAGMENT_ARGUMENTS = "arg_fragment_args";
    private static final String ARG_BOOL_BACKTOMAIN = "arg_bool_backtomain";

    /**
     * The result goes to the fragment's onActivityResult, because the fragment, not its activity,
     * starts the intent.
     */
    public static void startFragmentForResult(Fragment fragment, Class clazz, Bundle arguments, int requestCode) {
        createIntent(fragment.getActivity(), clazz, arguments).startFragmentForResult(requestCode, fragment);
    }
    public static void startForResult(Context context, Class clazz, Bundle arguments, int requestCode) {
        createIntent(context, clazz, arguments).startForResult(requestCode);
    }
    public static void start(Context context, Class clazz, Bundle arguments) {
        createIntent(context, clazz, arguments).show();
    }

    // Other names the callers use for the same starts.
    public static void start(Fragment fragment, Class clazz, Bundle arguments, int requestCode) {
        startFragmentForResult(fragment, clazz, arguments, requestCode);
    }
    public static void startForResult(Fragment fragment, Class clazz, Bundle arguments, int requestCode) {
        startFragmentForResult(fragment, clazz, arguments, requestCode);
    }
    public static void startFragment(Context context, Class clazz, Bundle arguments) {
        start(context, clazz, arguments);
    }
    public static void showFragment(Context context, Class clazz, Bundle arguments) {
        start(context, clazz, arguments);
    }

    /**
     * 构造启动TerminalActivity的intent
     */
    public static TerminalActivity$WrapIntent createIntent(Context context, Class clazz, Bundle arguments) {
        return new TerminalActivity$WrapIntent(context, clazz, arguments, TerminalActivity.class);
    }

    /** 关闭时若栈中已没有其他界面则回到首页 */
    private boolean backToMain = false;
	
    /**
     * Keeps the current value when the bundle is null or lacks the key, since getBoolean falls
     * back to backToMain itself.
     */
    private void restoreBackToMain(Bundle state) {
        if (state != null) {
            backToMain = state.getBoolean(ARG_BOOL_BACKTOMAIN, backToMain);
        }
    }
    
    /**
     * Any failure to resolve the fragment finishes the activity rather than leaving the container
     * empty.
     */
    private void initFragment() {
        Intent intent = getIntent();
        String fragmentClsName = intent.getStringExtra(ARG_FRAGMENT_CLASS_NAME);
        if (TextUtils.isEmpty(fragmentClsName)) {
            Log.e("TerminalActivity", "invalid fragment class name");
            finish();
            return;
        }
        Fragment fragment;
        try {
            // The class is loaded with this activity's class loader and needs a public no-argument
            // constructor; a failure lands in one of the catch branches below.
            fragment = (Fragment) getClassLoader().loadClass(fragmentClsName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            finish();
            return;
        } catch (InstantiationException e) {
            e.printStackTrace();
            finish();
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            finish();
            return;
        }
        Bundle arguments = intent.getBundleExtra(ARG_FRAGMENT_ARGUMENTS);
        if (arguments != null) {
            fragment.setArguments(arguments);
            // A caller sets the flag by putting ARG_BOOL_BACKTOMAIN in the Bundle it passes. When
            // present, this value overrides the saved-state value read earlier in onCreate.
            restoreBackToMain(arguments);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.main, fragment);
        // Allowing state loss lets the commit go through even after the activity state has been
        // saved.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void finish() {
        super.finish();
        // The flag is cleared before the stack check, so home is started at most once even if
        // finish runs again.
        if (backToMain) {
            backToMain = false;
            // A size of one or less means this activity is the only one tracked, so closing it
            // would leave no screen.
            if (ActivityStack.getInstance().getSize() <= 1) {
                HomeActivity.start(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag here means that if super.onBackPressed goes on to call finish, finish
        // will not start home a second time.
        if (backToMain) {
            backToMain = false;
            if (ActivityStack.getInstance().getSize() <= 1) {
                HomeActivity.start(this);
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_terminal);
        // This runs before initFragment, so a flag found in the fragment arguments wins over the
        // saved one.
        restoreBackToMain(savedInstanceState);
        initFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets a recreated activity keep the back-to-main behaviour.
        outState.putBoolean(ARG_BOOL_BACKTOMAIN, backToMain);
    }
	
}
