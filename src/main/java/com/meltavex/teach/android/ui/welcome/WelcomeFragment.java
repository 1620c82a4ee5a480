/*
 * launch starts this screen through TerminalActivity, passing the show length in the arguments.
 * onCreate makes the window fullscreen and calls init, which builds the hide task from those
 * arguments. onStart posts the task on the shared UI handler after the delay, and onDestroy
 * removes it. When there are no arguments or the length is zero or less, no task is built and
 * nothing closes the screen on a timer.
 */
package com.meltavex.teach.android.ui.welcome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.FirstActivity;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;

/**
 * Full-screen splash. After showLengthMs it opens the home screen and closes its own activity.
 */
public class WelcomeFragment extends Fragment {

  /**
   * Zero or less means no timed hide.
   */
  private long showLengthMs = 0;
  private Runnable hideTask = null;

  public static void launch(Context context, long showLengthMs) {
    Bundle args = new Bundle();
    args.putLong("arg_show_length_ms", showLengthMs);
    args.putBoolean("force_upgrade_flag", false);

    TerminalActivity.startFragment(context, WelcomeFragment.class, args);
  }

  private void init() {
    Bundle args = getArguments();
    if (args != null) {
      showLengthMs = args.getLong("arg_show_length_ms");

      if (showLengthMs > 0 && hideTask == null) {
        hideTask = new Runnable() {
          @Override
          public void run() {
            // Skips the switch when the fragment is no longer active by the time the delay ends.
            if (Methods.isFragmentActive(WelcomeFragment.this)) {
              FirstActivity.openHome(getActivity());
              getActivity().finish();
              // Zero animations, so the change to the home screen shows no transition.
              getActivity().overridePendingTransition(0, 0);
            }
          }
        };
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set before the view is created, so the splash is fullscreen from its first frame.
    getActivity().getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
    init();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_welcome_screen, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (hideTask != null) {
      // Removing the pending post stops the task from opening the home screen after the fragment
      // is gone.
      AppInfo.getUiHandler().removeCallbacks(hideTask);
      hideTask = null;
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // The delay counts from onStart, not from launch. A 2000 ms show length opens the home screen
    // two seconds after the fragment starts.
    if (showLengthMs > 0 && hideTask != null) {
      AppInfo.getUiHandler().postDelayed(hideTask, showLengthMs);
    }
  }
}
