/*
 * Holds the signed-in user's session and profile in one process-wide instance that mirrors the
 * values persisted by UserInfoManager: each setter writes to the store and then to its field, and
 * most getters fill an empty field from the store on first use. Login state is the stored status,
 * with -1 meaning logged out. refreshUserInfo fetches the profile from the server and hands it to
 * updateFromPersonalInfo, which caches it, notifies listeners and records the time that
 * needsRefresh checks. logout stops related services and then calls clear, which resets both the
 * fields and the stored values.
 */
package com.meltavex.teach.android.utils.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.meltavex.teach.android.app.DBConfig;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.home.MineEvent;
import com.meltavex.teach.android.ui.message.MessageCenterFragment;
import com.meltavex.teach.android.ui.message.MessagesNotificationManager;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdPartyAuthLoginManager;
import com.meltavex.teach.android.ui.profile.PersonalInfo;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import de.greenrobot.event.EventBus;

public class UserInfo {

	// cached values, loaded lazily from UserInfoManager when still empty
	private String password = "";

	/**
	 * Zero or negative means not yet loaded; getUserId2 reads the store again until a positive id
	 * is cached.
	 */
	private long userId = 0L;

	private String loginToken = "";

	private String sessionKey = "";

	private String account = "";

	/**
	 * -1 marks gender as not loaded, and it is also the store's default when no gender is saved.
	 */
	private int gender = -1;

	private String school = "";

	private String userName = "";

	private String mainUrl = "";

	private String extraInfo = "";

	private String introduction = "";

	private String userHeadUrl = "";

	private String birthday = "";

	private String location = "";

	private String userSecret = "";

	/**
	 * -1 means both not loaded and logged out, so while logged out every getLoginStatus call reads
	 * the store again.
	 */
	private int status = -1;

	/**
	 * Zero counts as not loaded, so a stored value of 0 is read from the store again on each
	 * getUserFlags call.
	 */
	private int userFlags = 0;

	UserInfo() {
	}

	public static UserInfo getInstance() {
		return UserInfoHolder.instance;
	}

	public long getUserId2() {
		if (userId <= 0) {
			userId = UserInfoManager.getInstance().getUserId();
		}
		return userId;
	}

	/**
	 * Delegates to getUserId2, so both names share the same lazy load from the store.
	 */
	public long getUserId() {
		return getUserId2();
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

	public String getAccount() {
		if (TextUtils.isEmpty(account)) {
			account = UserInfoManager.getInstance().getAccount();
		}
		return account;
	}

	public int getUserFlags() {
		if (userFlags == 0) {
			userFlags = UserInfoManager.getInstance().getUserFlags();
		}
		return userFlags;
	}

	public String getSessionKey() {
		if (TextUtils.isEmpty(sessionKey)) {
			sessionKey = UserInfoManager.getInstance().getSessionKey();
		}
		return sessionKey;
	}

	/**
	 * Reading from the store here lets a status saved earlier in the process or in another process
	 * become visible after a restart.
	 */
	public int getLoginStatus() {
		if (status == -1) {
			status = UserInfoManager.getInstance().getLoginStatus();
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

	public String getLocation() {
		if (TextUtils.isEmpty(location)) {
			location = UserInfoManager.getInstance().getLocation();
		}
		return location;
	}

	/**
	 * Resets the stored values first and then the fields to their unloaded markers, so later
	 * getters reload the now-empty store values instead of stale data.
	 */
	public void clear() {
		UserInfoManager.getInstance().clear();
		userId = 0;
		userName = "";
		mainUrl = "";
		extraInfo = "";
		introduction = "";
		userHeadUrl = "";
		birthday = "";
		password = "";
		gender = -1;
		loginToken = "";
		sessionKey = "";
		userSecret = "";
		location = "";
		status = -1;
		userFlags = 0;
	}

	/**
	 * Does nothing when logged out; a failed request or a response without a data object leaves
	 * the cached profile unchanged.
	 */
	public void refreshUserInfo() {
		if (getInstance().isLogin()) {
			ServiceProvider.getStudentProfile(getInstance().getUserId2(),
					new INetResponse() {

						@Override
						public void onResponse(INetRequest req,
								JsonValue response) {
							if (response instanceof JsonObject) {
								final JsonObject object = (JsonObject) response;
								if (ServiceError.checkResult(object)) {
									final JsonObject o = object.getJsonObject("data");
									if (o != null) {
										PersonalInfo info = new PersonalInfo();
										info.readFrom(o);
										updateFromPersonalInfo(info);
									}
								}
							}
						}
					});
		}
	}
	
	/**
	 * True only when logged in and more than 12 hours (43,200,000 ms) have passed since
	 * updateFromPersonalInfo last stamped the time; for example, a stamp 13 hours old returns
	 * true.
	 */
	public boolean needsRefresh(){
		if(getInstance().isLogin()){
			long time = SettingManager.getInstance().getPrimaryUserLong();
			if(System.currentTimeMillis() - time > 1000*60*60*12){
				return true;
			}
		}
		return false;
	}

	/**
	 * Disposes the ActiveAndroid database, stops the HTTP provider, the push service,
	 * notifications, the talk session and the third-party login, and only then calls clear, so
	 * those steps run while the user data is still present.
	 */
	public void logout(Context context) {
		ActiveAndroid.dispose();
		HttpProviderWrapper.getInstance().stop();
		Intent intent = new Intent(
				"com.meltavex.teach.android.NewsPushService").setPackage(context.getPackageName());
		context.stopService(intent);
		MessagesNotificationManager.getInstance().cancelAllNotifications();
		TalkConfig.getInstance().stopTalk();
		ThirdPartyAuthLoginManager.getInstance().logout2(context);
		clear();
	}

	/**
	 * 缓存个人信息
	 * 
	 * @param profile
	 */
	public void updateFromPersonalInfo(PersonalInfo profile) {

		// Each setter writes through to UserInfoManager, so the profile survives a restart even
		// without a new fetch.
		getInstance().setUserName2(profile.name);
		getInstance().setGender(profile.gender);
		getInstance().setUserHeadUrl2(profile.headUrl);
		getInstance().setIntroduction(profile.largeUrl);
		getInstance().setMainUrl(profile.mainUrl);
		getInstance().setBirthday(profile.tinyUrl);
		getInstance().setExtraInfo(profile.xlargeUrl);
		getInstance().setLocation(profile.teachAddress);
		getInstance().setSchool(profile.schoolName);

		// Posts a MineEvent with state 0 on the default EventBus so subscribers can redraw the
		// profile.
		MineEvent event = new MineEvent();
		event.state = 0;
		EventBus.getDefault().post(event);
		TalkConfig.getInstance().updateUserInfo(
				getInstance().getUserName2(), getInstance().getUserHeadUrl2());
		
		// This timestamp is the one needsRefresh compares with its 12-hour window.
		SettingManager.getInstance().setPrimaryUserLong(System.currentTimeMillis());
	}

	/**
	 * Writes the store before the field, so the cached value and the persisted value match once
	 * the call returns.
	 */
	public void setUserId(long userId) {
		UserInfoManager.getInstance().setUserId(userId);
		this.userId = userId;
	}

	/**
	 * The password is held only in memory; unlike the other setters it is never persisted, so it
	 * is lost when the process ends.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserSecret(String userSecret) {
		UserInfoManager.getInstance().setUserSecret(userSecret);
		this.userSecret = userSecret;
	}

	public void setAccount(String account) {
		UserInfoManager.getInstance().setAccount(account);
		this.account = account;
	}

	public void setSchool(String school) {
		UserInfoManager.getInstance().setSchool(school);
		this.school = school;
	}

	public void setSessionKey(String sessionKey) {
		UserInfoManager.getInstance().setSessionKey(sessionKey);
		this.sessionKey = sessionKey;
	}

	public void setUserName2(String userName) {
		UserInfoManager.getInstance().setUserName(userName);
		this.userName = userName;
	}

	public void setMainUrl(String mainUrl) {
		UserInfoManager.getInstance().setMainUrl(mainUrl);
		this.mainUrl = mainUrl;
	}

	public void setExtraInfo(String extraInfo) {
		UserInfoManager.getInstance().setExtraInfo(extraInfo);
		this.extraInfo = extraInfo;
	}

	public void setIntroduction(String introduction) {
		UserInfoManager.getInstance().setIntroduction(introduction);
		this.introduction = introduction;
	}

	public void setUserHeadUrl2(String userHeadUrl) {
		UserInfoManager.getInstance().setUserHeadUrl(userHeadUrl);
		this.userHeadUrl = userHeadUrl;
	}

	public void setBirthday(String birthday) {
		UserInfoManager.getInstance().setBirthday(birthday);
		this.birthday = birthday;
	}

	public void setLocation(String location) {
		UserInfoManager.getInstance().setLocation(location);
		this.location = location;
	}

	/**
	 * Pay-password state is stored in the same user flags value, so this getter and getUserFlags
	 * always return the same number.
	 */
	public int getPayPasswordState() {
		return getUserFlags();
	}

	public void setPayPasswordState(int state) {
		setUserFlags(state);
	}

	public void setUserFlags(int userFlags) {
		UserInfoManager.getInstance().setUserFlags(userFlags);
		this.userFlags = userFlags;
	}

	public void setLoginStatus(int status) {
		UserInfoManager.getInstance().setLoginStatus(status);
		this.status = status;
	}

	public void setGender(int gender) {
		UserInfoManager.getInstance().setGender(gender);
		this.gender = gender;
	}

	/**
	 * Refreshes the profile only when needInitTalk is set, then initialises ActiveAndroid with the
	 * app's DB configuration, which logout disposes, before the talk user is set up and unread
	 * counts are fetched.
	 */
	public void init(Context context, boolean needInitTalk) {
		if (needInitTalk) {
			refreshUserInfo();
		}
		
		Configuration dbConfiguration = DBConfig.createConfiguration(TeachApplication.getInstance());
		ActiveAndroid.initialize(dbConfiguration, true);
		TalkConfig.getInstance().initTalkUser();
		MessageCenterFragment.fetchUnreadCount();
	}

	/**
	 * Any stored status other than -1 counts as logged in.
	 */
	public boolean isLogin() {
		return getLoginStatus() != -1;
	}

	private static class UserInfoHolder {
		static final UserInfo instance = new UserInfo();
	}

}
