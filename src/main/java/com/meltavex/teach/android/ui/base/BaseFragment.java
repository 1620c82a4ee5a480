/*
 * Logs every lifecycle callback it overrides at verbose level under the tag "fragment", prefixed
 * with the fragment's toString(), so the order of callbacks for one instance can be followed in
 * logcat. Each override calls through to the support Fragment first and then logs. The exception
 * is onCreateView, which logs first because it returns the superclass result. Nothing else
 * changes, so subclasses that override these methods must still call super to keep both the
 * framework behaviour and the log line.
 */
package com.meltavex.teach.android.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("fragment", toString() + " onActivityCreated");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("fragment", toString() + " onActivityResult");
    }

    @Override
    public void onAttach(Activity activity) {
        // SmartFragment calls this before registering its listeners, so the onAttach log line
        // comes before that registration.
        super.onAttach(activity);
        Log.v("fragment", toString() + " onAttach");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("fragment", toString() + " onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("fragment", toString() + " onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", toString() + " onCreateView");
        // The support Fragment's default returns null, so a subclass that does not override this
        // has no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("fragment", toString() + " onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v("fragment", toString() + " onDestroyView");
    }

    @Override
    public void onDetach() {
        // SmartFragment releases its activity listeners before calling this, so the onDetach log
        // appears after that cleanup.
        super.onDetach();
        Log.v("fragment", toString() + " onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden flag is added here; it is true when the fragment was hidden and false
        // when it is shown again.
        Log.v("fragment", toString() + " onHiddenChanged: " + hidden);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.v("fragment", toString() + " onLowMemory");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("fragment", toString() + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("fragment", toString() + " onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Logs after super has written the fragment's state into outState.
        Log.v("fragment", toString() + " onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("fragment", toString() + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("fragment", toString() + " onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.v("fragment", toString() + " onViewCreated");
    }

    // The support Fragment this builds on has no onViewStateRestored, so nothing calls this.
    public void onViewStateRestored(Bundle savedInstanceState) {
        Log.v("fragment", toString() + " onViewStateRestored");
    }

}
