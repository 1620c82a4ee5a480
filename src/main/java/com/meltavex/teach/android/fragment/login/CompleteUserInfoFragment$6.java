/*
 * Handles the gender chooser by passing the clicked position to setGender, which maps position 0
 * to male and any other position to female.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;
import android.widget.AdapterView;

class CompleteUserInfoFragment$6 implements AdapterView.OnItemClickListener {
    final CompleteUserInfoFragment fragment;

    CompleteUserInfoFragment$6(CompleteUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.setGender(position);
    }
}
