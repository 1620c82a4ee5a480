/*
 * Stores the user's login and profile fields in a private preferences file named user_info, one
 * key per field, with each key name read from a string resource. The single instance opens the
 * file and one shared editor when it is created on the first getInstance call. Each setter puts
 * one value and commits at once, and each getter returns a fixed default (0, -1 or an empty
 * string) when the key is missing. clear writes those defaults back for most fields, so the
 * UserInfo cache reloads empty values.
 */
package com.meltavex.teach.android.utils.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

public class UserInfoManager {

	private SharedPreferences sharedPreferences;
	/**
	 * One editor is reused by every setter; each commit also writes any other value still pending
	 * in it.
	 */
	private SharedPreferences.Editor editor;
	private Context mContext;

	/**
	 * Runs init with the application instance, so the preferences are open before any getter or
	 * setter runs.
	 */
	UserInfoManager() {
		init(TeachApplication.getInstance());
	}

	public static UserInfoManager getInstance() {
		return SettingManagerHolder.instance;
	}

	/**
	 * The account key is not reset here, so the account name survives clear while the session and
	 * profile fields return to their defaults.
	 */
	public void clear() {
		setUserId(0);
		setSessionKey("");
		setLoginStatus(-1);
		setGender(-1);
		setUserName("");
		setSchool("");
		setMainUrl("");
		setExtraInfo("");
		setIntroduction("");
		setUserHeadUrl("");
		setBirthday("");
		setLocation("");
		setUserSecret("");
		setUserFlags(0);
		setSignature("");
	}

	/**
	 * The key is looked up from resources on every call, so the getter and setter for a field stay
	 * matched only while they use the same resource id.
	 */
	public long getUserId() {
		return sharedPreferences.getLong(
				AppInfo.getAppContext().getString(R.string.user_id), 0);
	}

	public String getAccount() {
		return sharedPreferences.getString(
				AppInfo.getAppContext().getString(R.string.account), "");
	}

	public String getSessionKey() {
		return sharedPreferences.getString(
				AppInfo.getAppContext().getString(R.string.session_key), "");
	}

	/**
	 * The -1 default is what UserInfo.isLogin treats as logged out, so a fresh install starts
	 * logged out.
	 */
	public int getLoginStatus() {
		return sharedPreferences.getInt(
				AppInfo.getAppContext().getString(R.string.login_status), -1);
	}

	public int getGender() {
		return sharedPreferences.getInt(
				AppInfo.getAppContext().getString(R.string.gender), -1);
	}

	public String getUserName() {
		return sharedPreferences.getString(
				AppInfo.getAppContext().getString(R.string.user_name), "");
	}

	public String getLocation() {
		return sharedPreferences.getString(
				AppInfo.getAppContext().getString(R.string.location), "");
	}

	public String getUserSecret() {
		return sharedPreferences.getString(
				AppInfo.getAppContext().getString(R.string.user_secret), "");
	}

	public int getUserFlags() {
		return sharedPreferences.getInt(
				AppInfo.getAppContext().getString(R.string.user_flags), 0);
	}

	public String getSignature() {
		return sharedPreferences.getString(
				AppInfo.getAppContext().getString(R.string.signature), "");
	}

	/**
	 * commit writes the change to disk on the calling thread before returning; its boolean result
	 * is ignored.
	 */
	public void setUserId(long userId) {
		editor.putLong(AppInfo.getAppContext().getString(R.string.user_id), userId)
				.commit();
	}

	public void setAccount(String account) {
		editor.putString(AppInfo.getAppContext().getString(R.string.account), account)
				.commit();
	}

	public void setSessionKey(String sessionKey) {
		editor.putString(AppInfo.getAppContext().getString(R.string.session_key),
				sessionKey).commit();
	}

	public void setUserSecret(String userSecret) {
		editor.putString(AppInfo.getAppContext().getString(R.string.user_secret),
				userSecret).commit();
	}

	public void setMainUrl(String mainUrl) {
		editor.putString(AppInfo.getAppContext().getString(R.string.main_url), mainUrl)
				.commit();
	}

	public void setExtraInfo(String extraInfo) {
		editor.putString(AppInfo.getAppContext().getString(R.string.extra_info), extraInfo)
				.commit();
	}

	public void setIntroduction(String introduction) {
		editor.putString(AppInfo.getAppContext().getString(R.string.introduction),
				introduction).commit();
	}

	public void setBirthday(String birthday) {
		editor.putString(AppInfo.getAppContext().getString(R.string.birthday), birthday)
				.commit();
	}

	public void setLocation(String location) {
		editor.putString(AppInfo.getAppContext().getString(R.string.location), location)
				.commit();
	}

	public void setSchool(String school) {
		editor.putString(AppInfo.getAppContext().getString(R.string.school_name), school)
				.commit();
	}

	public void setSignature(String signature) {
		editor.putString(AppInfo.getAppContext().getString(R.string.signature), signature)
				.commit();
	}

	public void setLoginStatus(int status) {
		editor.putInt(AppInfo.getAppContext().getString(R.string.login_status), status)
				.commit();
	}

	public void setGender(int gender) {
		editor.putInt(AppInfo.getAppContext().getString(R.string.gender), gender).commit();
	}

	public void setUserFlags(int flags) {
		editor.putInt(AppInfo.getAppContext().getString(R.string.user_flags), flags)
				.commit();
	}

	public String getUserHeadUrl() {
		return sharedPreferences.getString(
				AppInfo.getAppContext().getString(R.string.user_head_url), "");
	}

	public void setUserHeadUrl(String urlHead) {
		editor.putString(AppInfo.getAppContext().getString(R.string.user_head_url),
				urlHead).commit();
	}

	public void setUserName(String name) {
		editor.putString(AppInfo.getAppContext().getString(R.string.user_name), name)
				.commit();
	}

	private static class SettingManagerHolder {
		static final UserInfoManager instance = new UserInfoManager();
	}

	/**
	 * Uses the application context so the stored reference does not hold an Activity.
	 */
	public void init(Context context) {
		if (null != context) {
			mContext = context.getApplicationContext();
		}

		int mode = Context.MODE_PRIVATE;
		// Multi-process mode is chosen above API level 8 so that getSharedPreferences reloads the
		// file when another process has changed it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			mode = Context.MODE_MULTI_PROCESS;
		}

		sharedPreferences = mContext.getSharedPreferences("user_info", mode);
		editor = sharedPreferences.edit();
	}
}
