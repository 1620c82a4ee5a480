/*
 * Complete button handler: it validates the form, then submits it either directly or after
 * uploading the chosen head photo. The checks run in the order name, gender, birthday, and only
 * the first failing check is reported as a toast.
 */
package com.meltavex.teach.android.fragment.login;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;

class CompleteUserInfoFragment$4 implements View.OnClickListener {
    final CompleteUserInfoFragment fragment;

    CompleteUserInfoFragment$4(CompleteUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppMethods.hideSoftInput(this.fragment.getActivity().getCurrentFocus());
        // Because of trim, a name made only of whitespace counts as empty.
        String userName = this.fragment.mUserNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            AppMethods.showToast(this.fragment.getResources().getString(R.string.complete_user_name), true, true);
        } else if (this.fragment.gender == -1) {
            AppMethods.showToast(this.fragment.getResources().getString(R.string.complete_user_sex), true, true);
        } else if (this.fragment.birthYear == -1 || this.fragment.birthMonth == -1 || this.fragment.birthDay == -1) {
            AppMethods.showToast(this.fragment.getResources().getString(R.string.complete_user_birthday), true, true);
        } else {
            String inviteCode = this.fragment.mInviteCodeEt.getText().toString().trim();
            // When a cropped photo exists, its file path is uploaded first, and the submit happens
            // in the upload callback with the URLs the server returns.
            if (this.fragment.headImageUri != null) {
                String filePath = this.fragment.headImageUri.getPath();
                Methods.showDialog(this.fragment.getActivity(), this.fragment.dialog);
                ServiceProvider.uploadPhoto(filePath, Methods.getUploadData(filePath), 1, new CompleteUserInfoFragment$4$1(this, userName, inviteCode));
                return;
            }
            // Without a photo, all five URL arguments are null, so the success callback leaves the
            // user's stored image URLs unchanged.
            Methods.showDialog(this.fragment.getActivity(), this.fragment.dialog);
            this.fragment.submitUserInfo(userName, this.fragment.gender, this.fragment.birthdayMillis, null, null, null, null, null, inviteCode);
        }
    }
}
