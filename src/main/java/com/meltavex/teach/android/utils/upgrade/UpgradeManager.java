/*
 * Asks the upgrade service for the latest version and, based on the returned upgrade type, does
 * nothing, offers an optional update dialog, or shows a dialog whose only button opens the
 * download URL and calls ActivityStack.finishAll. The raw data of a forced upgrade is saved
 * through SettingManager, and checkForceUpgrade later rebuilds that blocking dialog from the saved
 * JSON, so every non-forced result clears it. The forceCheck flag marks a check the user asked
 * for: it adds a toast when the app is already current, skips the weekly limit on suggestions and
 * always shows the forced dialog.
 */
package com.meltavex.teach.android.utils.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;

import java.util.HashMap;
import java.util.Map;

public class UpgradeManager {

	/**
	 * Maps the server's numeric upgradeType to a constant; each constant keeps its code in mType.
	 */
	enum UpgradeType {
		IGNORE(0), SUGGEST(1), FORCE(2);
		/**
		 * Raw map from boxed Integer code to constant, filled in the static block because values()
		 * exists only after the constants are built.
		 */
		static Map typeMap = new HashMap();
		static {
			for (UpgradeType type : values()) {
				typeMap.put(type.mType, type);
			}
		}
		private final int mType;

		private UpgradeType(int type) {
			mType = type;
		}

		/**
		 * A code with no entry falls back to IGNORE, so fromCode(2) gives FORCE and fromCode(7)
		 * gives IGNORE.
		 */
		public static UpgradeType fromCode(int code) {
			return (UpgradeType) (typeMap.get(code) == null ? IGNORE
					: typeMap.get(code));
		}
	}

	UpgradeManager() {
	}

	/**
	 * The holder class is initialised on the first getInstance call, which creates the single
	 * instance lazily without explicit locking.
	 */
	public static UpgradeManager getInstance() {
		return UpgradeManagerHolder.instance;
	}

	private static class UpgradeManagerHolder {
		static final UpgradeManager instance = new UpgradeManager();
	}

	final void openUrl(Context context, String upgradeUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl));
		context.startActivity(intent);
	}

	/**
	 * The callback acts only when the response is a JsonObject that ServiceError.checkResult
	 * accepts; any other response leaves settings and UI unchanged.
	 */
	public void checkUpgrade(final Context context, final boolean forceCheck) {
		ServiceProvider.upgrade(new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				if (response instanceof JsonObject) {
					JsonObject object = (JsonObject) response;
					if (ServiceError.checkResult(object)) {
						JsonObject data = object.getJsonObject("data");
						final String version = data.getString("latestVersion");
						// The number is cast to int before lookup, so a value such as 1.0 becomes
						// 1 and maps to SUGGEST.
						final UpgradeType type = UpgradeType.fromCode((int) data
								.getNum("upgradeType"));
						final String versionUrl = data
								.getString("versionUrl");
						final String upgradeDesc = data
								.getString("upgradeDesc");
						Log.d("UpgradeManager", "upgrade type " + type.name() + "version"
								+ version + "versionUrl" + versionUrl
								+ "upgradeDesc" + upgradeDesc);
						switch (type) {
						case IGNORE:
							// Clearing the saved force data keeps checkForceUpgrade from showing a
							// blocking dialog once the server no longer requires the upgrade.
							SettingManager.getInstance().setForceUpgradeInfo("");
							if (forceCheck) {
								AppMethods.showToast("已经是最新版本啦");
							}
							break;
						case SUGGEST:
							SettingManager.getInstance().setForceUpgradeInfo("");
							// the suggestion is shown at most once a week unless checked manually
							if(!forceCheck){
								// Time since the user last chose not to update; a week is
								// 604,800,000 ms, which still fits in an int, so the product does
								// not overflow.
								long t = System.currentTimeMillis() - SettingManager.getInstance().getLastShowSuggestInfoTime();
								if (t < 1000*60*60*24*7) {
									break;
								}
							}
							
							// The dialog is created inside a Runnable posted to AppInfo's handler
							// rather than directly in the network callback.
							AppInfo.getHandler().post(new Runnable() {
								@Override
								public void run() {
									final TeachDialog dialog = new TeachDialog.Builder(
											context).setTitle("发现新版本")
											.setMessage(upgradeDesc)
											.setCancelable(false)
											.setCanceledOnTouchOutside(false)
											.build();
									dialog.setNegativeButton("暂不更新",
											new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													// Records the time that the weekly check above
													// compares against, so declining hides the
													// suggestion for seven days.
													SettingManager.getInstance().setLastShowSuggestInfoTime(System.currentTimeMillis());
												}
											});
									dialog.setPositiveButton("立即更新",
											new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													dialog.dismiss();
													openUrl(context,
															versionUrl);
												}
											});
									dialog.show();
								}
							});
							break;
						case FORCE:
							// On an automatic check with force data already saved, only the saved
							// JSON is refreshed and no new dialog is posted here; a manual check,
							// or the first forced result, saves the data and shows the dialog.
							if(!forceCheck && !TextUtils.isEmpty(SettingManager.getInstance().getForceUpgradeInfo())){
								SettingManager.getInstance().setForceUpgradeInfo(data.getRawJson());
								break;
							}
							SettingManager.getInstance().setForceUpgradeInfo(data.getRawJson());
							AppInfo.getHandler().post(new Runnable() {
								@Override
								public void run() {
									final TeachDialog dialog = new TeachDialog.Builder(
											context).setTitle("发现新版本")
											.setMessage(upgradeDesc)
											.setCancelable(false)
											.setCanceledOnTouchOutside(false)
											.build();
									dialog.setSingleButton("立即更新",
											new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													openUrl(context,
															versionUrl);
													// Runs after the URL is opened, so the browser or
													// store is launched before the app's activities are
													// finished.
													ActivityStack.getInstance().finishAll();
												}
											});
									dialog.show();
								}
							});
							break;
						default:
							break;
						}
					}
				}
			}
		});
	}
	
	/**
	 * Shows the forced-upgrade dialog from the JSON saved by checkUpgrade; an empty saved string
	 * means no forced upgrade is pending and nothing happens.
	 */
	public void checkForceUpgrade(final Activity activity){
		String info = SettingManager.getInstance().getForceUpgradeInfo();
		Log.d("jsmith", "checkForceUpgrade info : " + info);
		if(!TextUtils.isEmpty(info)){
			final JsonObject ob = JsonObject.parse(info);
			final String versionUrl = ob.getString("versionUrl");
			final String upgradeDesc = ob.getString("upgradeDesc");
			AppInfo.getHandler().post(new Runnable() {
				@Override
				public void run() {
					final TeachDialog dialog = new TeachDialog.Builder(
							activity).setTitle("发现新版本").setMessage(upgradeDesc)
							.setCancelable(false).setCanceledOnTouchOutside(false).build();
					dialog.setSingleButton("立即更新", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							openUrl(activity, versionUrl);
							ActivityStack.getInstance().finishAll();
						}
					});
					dialog.show();
				}
			});
		}
	}
}
