/*
 * Keeps the signed-in user's profile and session in one process-wide instance that caches each
 * value in memory and mirrors it to UserInfoManager's preference store. Getters return the cached
 * field, reloading it from the store while it still holds its unset marker (0, -1 or empty), so
 * values survive a process restart. Setters write the store first, then the field. refreshUserInfo
 * fetches the profile over the network and applies it through updatePersonalInfo. logout shuts
 * down services and ends with clear, which resets store and fields together.
 */
package com.meltavex.teach.android.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.meltavex.teach.android.app.DBConfig;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.fragment.message.MessageCenterFragment;
import com.meltavex.teach.android.fragment.message.MessagesNotificationManager;
import com.meltavex.teach.android.fragment.otherappauthlogin.ThirdPartyAuthLoginManager;
import com.meltavex.teach.android.fragment.personal.MineEvent;
import com.meltavex.teach.android.fragment.personal.PersonalInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;

import de.greenrobot.event.EventBus;

public class UserInfo {
	/**
	 * Kept in memory only: unlike the other fields it is never written to the store, so it has no
	 * lazy reload and is empty again after a process restart.
	 */
	private String password = "";
	/**
	 * Each field starts at the marker that clear restores and the getters test for. A real value
	 * equal to its marker, such as user id 0, gender -1 or role 0, is never cached and is re-read
	 * from preferences on every call.
	 */
	private long userId = 0;
	private String loginName = "";
	private String userAccount = "";
	private String sessionToken = "";
	private int gender = -1;
	private String school = "";
	private String userName = "";
	private String mainUrl = "";
	private String coverUrl = "";
	private String region = "";
	private String userHeadUrl = "";
	private String nickName = "";
	private String signature = "";
	private String userSecret = "";
	private int status = -1;
	private int userRole = 0;

	/**
	 * The holder class is initialized only on the first getInstance call, so the JVM builds the
	 * single instance lazily and once.
	 */
	private static class UserInfoHolder {
		static final UserInfo INSTANCE = new UserInfo();
	}

	UserInfo() {
		// do nothing
	}

	public static UserInfo getInstance() {
		return UserInfoHolder.INSTANCE;
	}

	/**
	 * While the cached id is 0 or negative it is read from preferences. With no stored id the
	 * store returns 0, so the call keeps returning 0.
	 */
	public long getUserId2() {
		if (userId <= 0) {
			userId = UserInfoManager.getInstance().getUserId();
		}
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public String getUserSecret2() {
		if (TextUtils.isEmpty(userSecret)) {
			userSecret = UserInfoManager.getInstance().getUserSecret();
		}
		return userSecret;
	}

	public String getSessionToken() {
		if (TextUtils.isEmpty(sessionToken)) {
			sessionToken = UserInfoManager.getInstance().getSessionToken();
		}
		return sessionToken;
	}

	public int getUserRole() {
		if (userRole == 0) {
			userRole = UserInfoManager.getInstance().getUserRole();
		}
		return userRole;
	}

	public String getUserAccount() {
		if (TextUtils.isEmpty(userAccount)) {
			userAccount = UserInfoManager.getInstance().getUserAccount();
		}
		return userAccount;
	}

	public int getStatus() {
		if (status == -1) {
			status = UserInfoManager.getInstance().getStatus();
		}
		return status;
	}

	public int getGender() {
		if (gender == -1) {
			gender = UserInfoManager.getInstance().getGender();
		}
		return gender;
	}

	public String getUserName2() {
		if (TextUtils.isEmpty(userName)) {
			userName = UserInfoManager.getInstance().getUserName();
		}
		return userName;
	}

	public String getUserHeadUrl2() {
		if (TextUtils.isEmpty(userHeadUrl)) {
			userHeadUrl = UserInfoManager.getInstance().getUserHeadUrl();
		}
		return userHeadUrl;
	}

	public String getSignature() {
		if (TextUtils.isEmpty(signature)) {
			signature = UserInfoManager.getInstance().getSignature();
		}
		return signature;
	}

	/**
	 * The store is cleared before the fields, so a getter called afterwards falls back to the
	 * store and finds only its defaults, not the old values.
	 */
	public void clear() {
		UserInfoManager.getInstance().clear();
		userId = 0;
		userName = "";
		mainUrl = "";
		coverUrl = "";
		region = "";
		userHeadUrl = "";
		nickName = "";
		password = "";
		sessionToken = "";
		gender = -1;
		loginName = "";
		userAccount = "";
		userSecret = "";
		signature = "";
		status = -1;
		userRole = 0;
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		// Nothing is requested while logged out. The reply is handled later in the callback, so
		// this method returns before any field changes.
		if (UserInfo.getInstance().isLogin()) {
			ServiceProvider.getPersonalInfo(UserInfo.getInstance().getUserId2(),
					new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue jsonValue) {
							// A non-object reply, a failed service result or a missing data object
							// leaves the profile unchanged, and nothing is reported.
							if (jsonValue instanceof JsonObject) {
								JsonObject jsonObject = (JsonObject) jsonValue;

								if (ServiceError.isSuccess(jsonObject)) {
									JsonObject dataObject = jsonObject
											.getJsonObject("data");

									if (dataObject != null) {
										PersonalInfo personalInfo = new PersonalInfo();
										personalInfo.parse(dataObject);

										updatePersonalInfo(personalInfo);
									}
								}
							}
						}
					});
		}
	}

	/**
	 * 用户资料是否过期，超过12小时
	 */
	public boolean isUserInfoStale() {
		if (UserInfo.getInstance().isLogin()) {
			long latestUpdateTime = SettingManager.getInstance().getUserInfoUpdateTime();

			// The threshold of 43200000 ms is 12 × 60 × 60 × 1000. Take a last update at time T: a
			// check at T + 43200001 returns true, but exactly T + 43200000 returns false because
			// the test is strictly greater. A logged-out user is never reported stale.
			if (System.currentTimeMillis() - latestUpdateTime > 43200000L) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Teardown runs while the user still counts as logged in. clear comes last, so status and
	 * session stay readable until every step above has run.
	 */
	public void logout(Context ctx) {
		ActiveAndroid.dispose();

		HttpProviderWrapper.getInstance().stop();

		ctx.stopService(new Intent("com.meltavex.teach.android.NewsPushService"));
		MessagesNotificationManager.getInstance().cancelAllNotifications();

		TalkConfig.getInstance().onLogout();

		ThirdPartyAuthLoginManager.getInstance().logout2(ctx);

		clear();
	}

	/**
	 * Each setter persists its value, so the refreshed profile survives a restart. Afterwards
	 * MineEvent type 0 goes to subscribers, the chat layer gets the new name and head URL, and the
	 * update time that isUserInfoStale measures against is stored.
	 */
	public void updatePersonalInfo(PersonalInfo personalInfo) {
		UserInfo.getInstance().setUserName2(personalInfo.name);
		UserInfo.getInstance().setGender(personalInfo.gender);
		UserInfo.getInstance().setUserHeadUrl2(personalInfo.headUrl);
		UserInfo.getInstance().setRegion(personalInfo.region);
		UserInfo.getInstance().setMainUrl(personalInfo.mainUrl);
		UserInfo.getInstance().setNickName(personalInfo.nickName);
		UserInfo.getInstance().setCoverUrl(personalInfo.coverUrl);
		UserInfo.getInstance().setSignature(personalInfo.signature);
		UserInfo.getInstance().setSchool(personalInfo.school);

		MineEvent mineEvent = new MineEvent();
		mineEvent.type = 0;

		EventBus.getDefault().post(mineEvent);

		TalkConfig.getInstance().updateUserInfo(
				UserInfo.getInstance().getUserName2(),
				UserInfo.getInstance().getUserHeadUrl2());
		//设置更新时间
		SettingManager.getInstance().setUserInfoUpdateTime(System.currentTimeMillis());
	}

	/**
	 * Each setter below writes to UserInfoManager first, which commits at once, and then updates
	 * the cached field.
	 */
	public void setUserId(long userId) {
		UserInfoManager.getInstance().setUserId(userId);
		this.userId = userId;
	}

	public void setUserRole(int userRole) {
		UserInfoManager.getInstance().setUserRole(userRole);
		this.userRole = userRole;
	}

	public void setStatus(int status) {
		UserInfoManager.getInstance().setStatus(status);
		this.status = status;
	}

	public void setGender(int gender) {
		UserInfoManager.getInstance().setGender(gender);
		this.gender = gender;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserSecret(String userSecret) {
		UserInfoManager.getInstance().setUserSecret(userSecret);
		this.userSecret = userSecret;
	}

	public void setSessionToken(String sessionToken) {
		UserInfoManager.getInstance().setSessionToken(sessionToken);
		this.sessionToken = sessionToken;
	}

	public void setSchool(String school) {
		UserInfoManager.getInstance().setSchool(school);
		this.school = school;
	}

	public void setUserAccount(String userAccount) {
		UserInfoManager.getInstance().setUserAccount(userAccount);
		this.userAccount = userAccount;
	}

	public void setUserName2(String userName) {
		UserInfoManager.getInstance().setUserName(userName);
		this.userName = userName;
	}

	public void setMainUrl(String mainUrl) {
		UserInfoManager.getInstance().setMainUrl(mainUrl);
		this.mainUrl = mainUrl;
	}

	public void setCoverUrl(String coverUrl) {
		UserInfoManager.getInstance().setCoverUrl(coverUrl);
		this.coverUrl = coverUrl;
	}

	public void setRegion(String region) {
		UserInfoManager.getInstance().setRegion(region);
		this.region = region;
	}

	public void setUserHeadUrl2(String userHeadUrl) {
		UserInfoManager.getInstance().setUserHeadUrl(userHeadUrl);
		this.userHeadUrl = userHeadUrl;
	}

	public void setNickName(String nickName) {
		UserInfoManager.getInstance().setNickName(nickName);
		this.nickName = nickName;
	}

	/**
	 * Large and tiny URLs have no field here; they live only in the store.
	 */
	public void setLargeUrl(String largeUrl) {
		UserInfoManager.getInstance().setLargeUrl(largeUrl);
	}

	public void setTinyUrl(String tinyUrl) {
		UserInfoManager.getInstance().setTinyUrl(tinyUrl);
	}

	public void setSignature(String signature) {
		UserInfoManager.getInstance().setSignature(signature);
		this.signature = signature;
	}

	/**
	 * The refresh is asynchronous, so the database and chat setup below do not wait for its reply.
	 * The database is opened with TeachApplication's context.
	 */
	public void initialize(Context ctx, boolean refreshInfo) {
		if (refreshInfo) {
			refreshUserInfo();
		}

		ActiveAndroid.initialize(DBConfig.getConfiguration(TeachApplication.getContext()), true);

		TalkConfig.getInstance().onLogin();
		MessageCenterFragment.refreshSettings();
	}

	/**
	 * Status -1 is both the in-memory and the stored default. A user therefore counts as logged in
	 * exactly when some other status has been set and not yet cleared.
	 */
	public boolean isLogin() {
		if (getStatus() == -1) {
			return false;
		} else {
			return true;
		}
	}
}
