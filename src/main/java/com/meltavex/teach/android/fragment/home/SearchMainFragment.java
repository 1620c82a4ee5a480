/*
 * Runs the home search screen: a search field that takes focus with the keyboard shown, and one
 * button that closes the screen while the query is blank or opens the result screen with the
 * trimmed query otherwise. The text watcher switches the button's label, and clickRightView
 * decides by the same trimmed-emptiness test.
 */
package com.meltavex.teach.android.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.SearchEditText;

/**
 * 首页搜索
 */
public class SearchMainFragment extends Fragment {

    @InjectView(R.id.title_bar)
    protected TitleBar mTitleBar;

    @InjectView(R.id.search)
    protected SearchEditText mSearch;

    @InjectView(R.id.ok_button)
    protected TextView mOkButton;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view re-creation, so it must be detached from any former
        // parent before it is returned, or adding it again would throw IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_main, null);
        }
        ButterKnife.inject(this, rootView);
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        mSearch.requestFocus();

        // Keeps the soft keyboard shown and resizes the window so the content stays above it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        addSearchWatcher();
        return rootView;
    }

    private void addSearchWatcher() {
        mSearch.addTextChangedListener(new SearchMainFragment$1(this));
    }

    @OnClick(R.id.ok_button)
    protected void clickRightView() {
        // Blank or whitespace-only input finishes the host activity, so the button doubles as
        // cancel.
        if (TextUtils.isEmpty(mSearch.getText().toString().trim())) {
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            Bundle bundle = new Bundle();
            // The query is trimmed before it is sent, e.g. "  piano " becomes "piano", and
            // searchFlag is always true from here.
            bundle.putString("keyWords", mSearch.getText().toString().trim());
            bundle.putBoolean("searchFlag", true);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}
