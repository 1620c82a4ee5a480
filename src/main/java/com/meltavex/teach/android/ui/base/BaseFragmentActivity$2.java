/*
 * Runs off the UI thread when an activity starts after the app was flagged as backgrounded: it
 * refreshes stale user info, then requests the chat token.
 */
package com.meltavex.teach.android.ui.base;

import android.os.AsyncTask;
import android.util.Log;

import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

class BaseFragmentActivity$2 extends AsyncTask<Void, Void, Void> {

    final BaseFragmentActivity activity;
    BaseFragmentActivity$2( BaseFragmentActivity baseFragmentActivity) {
        activity = baseFragmentActivity;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        // The refresh runs only when UserInfo reports it is needed; the token request always runs.
        if (UserInfo.getInstance().needsRefresh()) {
            Log.v("BaseFragmentActivity", getClass().getName() + " updateUserProfile");
            UserInfo.getInstance().refreshUserInfo();
        }

        // 拉取一下聊天服务器配置信息
        TalkConfig.getInstance().requestToken();

        return null;
    }

}
