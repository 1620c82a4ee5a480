/*
 * Reads and writes app settings in the shared preferences file "setting", one getter and one
 * setter per value. Keys fall into three scopes. Some are prefixed with UserInfo's getUserId2, so
 * each user has separate values. Some are prefixed with AppConfig.getVersion, so a new version
 * starts fresh. The rest are fixed. The constructor runs once through the holder and calls init
 * with the application, and every setter commits synchronously through the one shared editor.
 */
package com.meltavex.teach.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

public class SettingManager
{
  private SharedPreferences.Editor editor;
  private Context mContext;
  private SharedPreferences sharedPreferences;

  SettingManager()
  {
    init(TeachApplication.getInstance());
  }

  /**
   * The JVM initializes the holder class once, so every caller gets the same instance, created on
   * first use.
   */
  public static SettingManager getInstance()
  {
    return SettingManager$SettingManagerHolder.instance;
  }

  public String getForceUpgradeInfo()
  {
    // A new AppConfig.getVersion value reads a different key, so the empty-string default comes
    // back after the version changes.
    return this.sharedPreferences.getString(AppConfig.getVersion() + "_force_upgrade_info", "");
  }

  public int getIntSetting(String key)
  {
    // The key is the FILENAME string resource followed by key; a missing value reads as 0.
    return this.sharedPreferences.getInt(this.mContext.getString(R.string.FILENAME) + key, 0);
  }

  public long getLastShowSuggestInfoTime()
  {
    return this.sharedPreferences.getLong(AppConfig.getVersion() + "_last_show_suggest_info_time", 0L);
  }

  public String getPasswordOperationFlag()
  {
    return this.sharedPreferences.getString(UserInfo.getInstance().getUserId2() + "_password_opration_flag", "");
  }

  public String getSelectedAlbumName(String defaultName)
  {
    return this.sharedPreferences.getString(UserInfo.getInstance().getUserId2() + "_selected_album_name", defaultName);
  }

  public long getTalkExpireTime()
  {
    // There is no separator before the suffix: user id 42 reads the key "42talk_expire_time",
    // unlike the underscore-prefixed keys elsewhere.
    return this.sharedPreferences.getLong(UserInfo.getInstance().getUserId2() + "talk_expire_time", 0L);
  }

  public String getTalkIp()
  {
    return this.sharedPreferences.getString(UserInfo.getInstance().getUserId2() + "talk_ip", "");
  }

  public String getToken()
  {
    return this.sharedPreferences.getString(this.mContext.getString(R.string.TOKEN), "");
  }

  public JsonObject getUnreadInfo()
  {
    String str = this.sharedPreferences.getString(UserInfo.getInstance().getUserId2() + "_unread_info", "");
    // An empty or missing value gives null rather than an empty object.
    return TextUtils.isEmpty(str) ? null : JsonObject.parse(str);
  }

  public long getPrimaryUserLong()
  {
    return this.sharedPreferences.getLong(UserInfo.getInstance().getUserId2() + this.mContext.getString(2131427868), 0L);
  }

  public long getSecondaryUserLong()
  {
    return this.sharedPreferences.getLong(UserInfo.getInstance().getUserId2() + this.mContext.getString(2131427867), 0L);
  }

  /**
   * Uses the application context when one is given; a null context keeps the previous mContext.
   * The mode is one of two fixed values chosen by SDK level. The editor is created here and reused
   * by every setter.
   */
  public void init(Context context)
  {
    if (context != null)
      this.mContext = context.getApplicationContext();
    int mode;
    if (Build.VERSION.SDK_INT > 8)
      mode = 4;
    else
      mode = 0;
    this.sharedPreferences = this.mContext.getSharedPreferences("setting", mode);
    this.editor = this.sharedPreferences.edit();
  }

  public boolean isAddToken()
  {
    return this.sharedPreferences.getBoolean(UserInfo.getInstance().getUserId2() + "_is_add_token", false);
  }

  public boolean isChangeAppointmentStatus()
  {
    return this.sharedPreferences.getBoolean(UserInfo.getInstance().getUserId2() + "_change_appointment_status", false);
  }

  public boolean isFirstActivation()
  {
    // The key text must match setFirstActivation's exactly. Because it is per version, each new
    // version reads false until it is set.
    return this.sharedPreferences.getBoolean(AppConfig.getVersion() + "isFristActivation", false);
  }

  public boolean isShowLayer()
  {
    // Fixed keys such as show_layer are shared by all users and versions.
    return this.sharedPreferences.getBoolean("show_layer", false);
  }

  public boolean isShowMatchGuide()
  {
    return this.sharedPreferences.getBoolean("_show_match_guide", false);
  }

  public boolean isUserFlagSet()
  {
    return this.sharedPreferences.getBoolean(UserInfo.getInstance().getUserId2() + this.mContext.getString(2131428263), false);
  }

  public void setAddToken(boolean addToken)
  {
    // The user id is read at call time, so the value is stored for whichever user is current when
    // the setter runs.
    this.editor.putBoolean(UserInfo.getInstance().getUserId2() + "_is_add_token", addToken).commit();
  }

  public void setChangeAppointmentStatus(boolean changed)
  {
    this.editor.putBoolean(UserInfo.getInstance().getUserId2() + "_change_appointment_status", changed).commit();
  }

  public void setFirstActivation(boolean firstActivation)
  {
    this.editor.putBoolean(AppConfig.getVersion() + "isFristActivation", firstActivation).commit();
  }

  public void setForceUpgradeInfo(String info)
  {
    this.editor.putString(AppConfig.getVersion() + "_force_upgrade_info", info).commit();
  }

  public void setIntSetting(String key, int value)
  {
    this.editor.putInt(this.mContext.getString(R.string.FILENAME) + key, value).commit();
  }

  public void setLastShowSuggestInfoTime(long time)
  {
    this.editor.putLong(AppConfig.getVersion() + "_last_show_suggest_info_time", time).commit();
  }

  public void setMessageCenterRedFlag(boolean redFlag)
  {
    this.editor.putBoolean(UserInfo.getInstance().getUserId2() + "_message_center_red_flag", redFlag).commit();
  }

  public void setPasswordOperationFlag(String flag)
  {
    this.editor.putString(UserInfo.getInstance().getUserId2() + "_password_opration_flag", flag).commit();
  }

  public void setSelectedAlbumName(String albumName)
  {
    this.editor.putString(UserInfo.getInstance().getUserId2() + "_selected_album_name", albumName).commit();
  }

  public void setShowLayer(boolean showLayer)
  {
    this.editor.putBoolean("show_layer", showLayer).commit();
  }

  public void setShowMatchGuide(boolean showMatchGuide)
  {
    this.editor.putBoolean("_show_match_guide", showMatchGuide).commit();
  }

  public void setTalkExpireTime(Long expireTime)
  {
    // expireTime is unboxed for putLong, so a null argument throws NullPointerException.
    this.editor.putLong(UserInfo.getInstance().getUserId2() + "talk_expire_time", expireTime).commit();
  }

  public void setTalkIp(String ip)
  {
    this.editor.putString(UserInfo.getInstance().getUserId2() + "talk_ip", ip).commit();
  }

  public void setToken(String token)
  {
    // The token key comes from the TOKEN string resource and has no user prefix, so a user switch
    // does not change which token is read.
    this.editor.putString(this.mContext.getString(R.string.TOKEN), token).commit();
  }

  public void setUnreadInfo(String unreadInfo)
  {
    this.editor.putString(UserInfo.getInstance().getUserId2() + "_unread_info", unreadInfo).commit();
  }

  public void setUserFlag(boolean flag)
  {
    this.editor.putBoolean(UserInfo.getInstance().getUserId2() + this.mContext.getString(2131428263), flag).commit();
  }

  public void setPrimaryUserLong(long value)
  {
    this.editor.putLong(UserInfo.getInstance().getUserId2() + this.mContext.getString(2131427868), value).commit();
  }

  public void setSecondaryUserLong(long value)
  {
    this.editor.putLong(UserInfo.getInstance().getUserId2() + this.mContext.getString(2131427867), value).commit();
  }
}
