/*
 * Watches the search field so the OK button reads as cancel while the query is blank and as search
 * once there is text, and strips a newline typed at the end.
 */
package com.meltavex.teach.android.fragment.home;

import android.text.Editable;
import android.text.TextWatcher;

import com.meltavex.teach.android.R;

class SearchMainFragment$1 implements TextWatcher {
    final SearchMainFragment fragment;

    SearchMainFragment$1(SearchMainFragment searchMainFragment) {
        this.fragment = searchMainFragment;
    }

    // 不允许输入回车，防止搜索时输入回车符
    @Override
    public void afterTextChanged(Editable editable) {
        // This check is untrimmed, so whitespace alone counts as text here, unlike the trimmed
        // checks in the other two callbacks.
        if (fragment.mSearch.getText().toString().equals("")) {
            fragment.mSearch.onTextCleared();
            fragment.mOkButton.setText(fragment.getResources().getString(R.string.cancel1));
        }
        int n = editable.length();
        // Only the last character is checked: "abc\n" has length 4, charAt(3) is the newline, and
        // delete(3, 4) leaves "abc"; a newline elsewhere stays.
        if (n > 0 && editable.charAt(n - 1) == '\n') {
            editable.delete(n - 1, n);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Reads the text before the change is applied, so it reflects the old contents.
        if (fragment.mSearch.getText().toString().trim().equals("")) {
            fragment.mSearch.onTextCleared();
            fragment.mOkButton.setText(fragment.getResources().getString(R.string.cancel1));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.mSearch.getText().toString().trim().equals("")) {
            fragment.mSearch.onTextCleared();
            fragment.mOkButton.setText(fragment.getResources().getString(R.string.cancel1));
        } else {
            fragment.mSearch.onTextEntered();
            fragment.mOkButton.setText("搜索");
        }
    }
}
