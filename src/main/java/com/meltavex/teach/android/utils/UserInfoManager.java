/*
 * Persists the user's profile and session fields in a preferences file named user_info, which
 * serves as the store behind UserInfo's in-memory cache. One instance, built on first use, opens
 * the file once and keeps a single editor. Every setter puts one value and commits it
 * synchronously, and every getter reads straight from the file with a fixed default. Keys come
 * from string resources looked up on each call, so the stored names follow the resource values.
 */
package com.meltavex.teach.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

public class UserInfoManager {

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private static final String PREFERENCES_NAME = "user_info";
    private Context mContext;

    /**
     * The instance is created on the first getInstance call, and its constructor takes its context
     * from TeachApplication.
     */
    private static class SettingManagerHolder {
        static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    UserInfoManager() {
        init(TeachApplication.getContext());
    }

    public static UserInfoManager getInstance() {
        return SettingManagerHolder.INSTANCE;
    }

    /**
     * Also wipes the device token, which UserInfo keeps no copy of. Every setter commits, so this
     * makes eighteen synchronous writes.
     */
    public void clear() {
        // These are the same markers UserInfo.clear restores in memory, so both layers agree on
        // the signed-out state afterwards.
        setUserId(0);
        setSessionToken("");
        setUserAccount("");
        setStatus(-1);
        setGender(-1);
        setUserName("");
        setSchool("");
        setMainUrl("");
        setCoverUrl("");
        setRegion("");
        setUserHeadUrl("");
        setNickName("");
        setLargeUrl("");
        setTinyUrl("");
        setSignature("");
        setUserSecret("");
        setUserRole(0);
        setDeviceToken("");
    }
    // -------------------------------------------------------------
    // 1. 读取数据

    public String getSessionToken() {
        // Getter defaults match UserInfo's unset markers: an empty string, -1 for status and
        // gender, and 0 for role and id. A missing key therefore reads as unset.
        return preferences.getString(AppInfo.getContext().getString(R.string.http_values_session_key), "");
    }

    public String getUserAccount() {
        return preferences.getString(AppInfo.getContext().getString(R.string.user_info_user_account_key), "");
    }

    public int getStatus() {
        return preferences.getInt(AppInfo.getContext().getString(R.string.user_info_key_status), -1);
    }

    public int getGender() {
        return preferences.getInt(AppInfo.getContext().getString(R.string.user_info_key_gender), -1);
    }

    public String getSignature() {
        return preferences.getString(AppInfo.getContext().getString(R.string.user_info_key_signature), "");
    }

    public int getUserRole() {
        return preferences.getInt(AppInfo.getContext().getString(R.string.user_info_key_user_role), 0);
    }

    public String getDeviceToken() {
        return preferences.getString(AppInfo.getContext().getString(R.string.user_info_key_device_token), "");
    }

    // ---------------------------------------------------------------------------------
    // 2. 设置数据

    public void setUserId(long userId) {
        // Every setter shares the one editor and calls commit, which writes to disk on the calling
        // thread before returning. Its boolean result is not checked.
        preferencesEditor.putLong(AppInfo.getContext().getString(R.string.user_info_key_user_id), userId).commit();
    }

    public void setStatus(int status) {
        preferencesEditor.putInt(AppInfo.getContext().getString(R.string.user_info_key_status), status).commit();
    }

    public void setGender(int gender) {
        preferencesEditor.putInt(AppInfo.getContext().getString(R.string.user_info_key_gender), gender).commit();
    }

    public void setUserRole(int userRole) {
        preferencesEditor.putInt(AppInfo.getContext().getString(R.string.user_info_key_user_role), userRole).commit();
    }

    public void setSessionToken(String sessionToken) {
        // The session token is stored under the resource key named for HTTP values, not under one
        // of the user_info keys.
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.http_values_session_key), sessionToken).commit();
    }

    public void setUserAccount(String userAccount) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_user_account_key), userAccount).commit();
    }

    public void setUserSecret(String userSecret) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_user_secret), userSecret).commit();
    }

    public void setMainUrl(String mainUrl) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_main_url), mainUrl).commit();
    }

    public void setCoverUrl(String coverUrl) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_cover_url), coverUrl).commit();
    }

    public void setRegion(String region) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_region), region).commit();
    }

    public void setNickName(String nickName) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_nick_name), nickName).commit();
    }

    /**
     * Large and tiny URLs are only written in this class; no getter here reads them back.
     */
    public void setLargeUrl(String largeUrl) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_large_url), largeUrl).commit();
    }

    public void setTinyUrl(String tinyUrl) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_tiny_url), tinyUrl).commit();
    }

    public void setSignature(String signature) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_signature), signature).commit();
    }

    public void setSchool(String school) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_school), school).commit();
    }

    public void setDeviceToken(String deviceToken) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_device_token), deviceToken).commit();
    }

    public String getUserHeadUrl() {
        return preferences.getString(AppInfo.getContext().getString(R.string.user_info_key_head_URL), "");
    }

    /**
     * The user id is stored as a long with default 0, matching UserInfo.getUserId2's test for 0 or
     * less.
     */
    public long getUserId() {
        return preferences.getLong(AppInfo.getContext().getString(R.string.user_info_key_user_id), 0);
    }

    public String getUserName() {
        return preferences.getString(AppInfo.getContext().getString(R.string.user_info_key_user_name), "");
    }

    public String getUserSecret() {
        return preferences.getString(AppInfo.getContext().getString(R.string.user_info_key_user_secret), "");
    }

    public void init(Context context) {
        // A null context leaves mContext unchanged. On the first call from the constructor that
        // means null, and the getSharedPreferences call below then throws NullPointerException.
        if (context != null)
            mContext = context.getApplicationContext();

        // Mode 4 is requested on API levels above 8 and mode 0 otherwise. On API 8 itself the test
        // is false, giving 0.
        int mode = Build.VERSION.SDK_INT > 8 ? 4 : 0;

        preferences = mContext.getSharedPreferences(PREFERENCES_NAME, mode);
        // The editor is created once and reused by every setter, and committed writes show up in
        // this instance's reads.
        preferencesEditor = preferences.edit();
    }

    public void setUserHeadUrl(String url) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_head_URL), url).commit();
    }

    public void setUserName(String name) {
        preferencesEditor.putString(AppInfo.getContext().getString(R.string.user_info_key_user_name), name).commit();
    }

}
