/*
 * Builds the ActiveAndroid configuration with a per-user database name: the manifest meta-data
 * `TEACH_DB_NAME`, or "Application.db" by default, is used as a format pattern filled with the
 * current user id.
 */
package com.meltavex.teach.android.app;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.Configuration;
import com.activeandroid.util.ReflectionUtils;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

/**
 * activeandroid db配置
 */
public class DBConfig {

	/**
	 * 获取配置
	 */
	public static Configuration createConfiguration(Context context) {
		Configuration.Builder builder = new Configuration.Builder(context);
		builder.setDatabaseName(getDbName(context));
		return builder.create();

	}
	
	/**
	 * For example, meta-data "teach_%d.db" with user id 42 gives "teach_42.db". The default has no
	 * format specifier, so it comes back unchanged for every user. A user id of zero or less
	 * throws, so callers must only call this when logged in.
	 */
	private static String getDbName(Context context) {
		String dbName = (String) ReflectionUtils.getMetaData(context, "TEACH_DB_NAME");
		if (TextUtils.isEmpty(dbName)) {
			dbName = "Application.db";
		}
		if(UserInfo.getInstance().getUserId2() > 0){
			return String.format(dbName, UserInfo.getInstance().getUserId2());
		} else {
			throw new RuntimeException("teach_db_userid is null!");
		}
	}

}
