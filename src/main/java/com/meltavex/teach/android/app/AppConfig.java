/*
 * Holds process-wide app settings that are loaded once from the Application. `init` stores the
 * Application and calls `loadConfigs`, which parses the "appcfg" asset as JSON, then reads an
 * extra config from the package file, then reads the package's version name and code. Getters
 * return those cached values, apart from `getAppId`, which reads a string resource on every call.
 * `init` must run before any getter, because `readAssetText` and `getAppId` dereference the stored
 * Application.
 */
package com.meltavex.teach.android.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.meltavex.android.lib.ext.apkextra.base.ApkExtraUtils;
import com.meltavex.teach.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class AppConfig {
	private static Application application;
	private static int fromId;
	private static String version = "";
	private static int versionCode = 0;
	private static JSONObject appConfig = null;
	private static JSONObject apkExtraConfig = null;

	static void init(Application application) {
		AppConfig.application = application;
		loadConfigs();
	}

	/**
	 * Reads the whole asset in 1024-byte chunks until `read` returns a negative count, then
	 * decodes the collected bytes as UTF-8.
	 */
	private static String readAssetText(String assetPath) throws IOException {
		byte[] buffer = new byte[1024];
		InputStream input = application.getAssets().open(assetPath);
		ByteArrayOutputStream output = new ByteArrayOutputStream(buffer.length);
		while (true) {
			int size = input.read(buffer);
			if (size < 0)
				break;
			output.write(buffer, 0, size);
		}
		return new String(output.toByteArray(), "utf-8");
	}

	/**
	 * Parses `R.string.app_id` on every call, so a value that is not an integer throws
	 * `NumberFormatException` here.
	 */
	public static int getAppId() {
		return Integer.parseInt(application.getApplicationContext().getResources().getString(R.string.app_id));
	}

	public static int getFromId() {
		return fromId;
	}

	public static String getVersion() {
		return version;
	}
	
	public static Boolean isDebug() {
		return false;
	}
	
	public static String getBuildInfo(){
		return "";
	}
	
	public static int getVersionCode() {
		return versionCode;
	}

	public static JSONObject getAppConfig() {
		return appConfig;
	}

	public static JSONObject getApkExtraConfig() {
		return apkExtraConfig;
	}

	/**
	 * The order sets precedence: `fromId` from the asset is overwritten by the extra config's
	 * `fromId` when that is present. Each block swallows its own failure, so a failed step leaves
	 * its fields at their earlier values, such as null configs, `fromId` 0, version "" and
	 * `versionCode` 0.
	 */
	private static void loadConfigs() {
		try {
			appConfig = new JSONObject(readAssetText("appcfg"));
			fromId = appConfig.getInt("fromId");
		} catch (Exception ex) {
		}
		try {
			// A null result keeps the asset's `fromId`. A config lacking "fromId" makes `getInt`
			// throw, which is caught, and that also keeps the asset value.
			apkExtraConfig = ApkExtraUtils.readExtraConfig(application.getPackageResourcePath());
			if (apkExtraConfig != null)
				fromId = apkExtraConfig.getInt("fromId");
		} catch (Exception ex) {
		}
		try {
			version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
			versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
