/*
 * Checks the server for a newer app version and shows the matching prompt. checkUpgrade sends the
 * request through ServiceProvider, and its callback maps the numeric upgradeType to an
 * UpgradeType. Depending on the type, it clears the stored forced-upgrade info, shows a
 * dismissible suggestion dialog, or stores the response data and shows a dialog with one button.
 * That stored JSON is the state shared with checkForceUpgrade, which shows the forced dialog again
 * from it without a network request. Every dialog is built on the UI handler, and its update
 * button opens versionUrl through openUrl.
 */
package com.meltavex.teach.android.upgrade;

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
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.view.TeachDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UpgradeManager {

    /**
     * Levels the server sends as upgradeType; mType is the wire value each constant is looked up
     * by.
     */
    enum UpgradeType {
        IGNORE(0), SUGGEST(1), FORCE(2);

        private final int mType;

        /**
         * Filled once from values() when the enum class initializes, keyed by the int code boxed
         * to Integer, so the int passed to fromType boxes to a matching key.
         */
        static Map typeMap = new HashMap();
        static {
            UpgradeType[] types = UpgradeType.values();
            for (UpgradeType type : types) {
                typeMap.put(type.mType, type);
            }
        }

        UpgradeType(int type) {
            mType = type;
        }

        public static UpgradeType fromType(int type) {
            UpgradeType upgradeType = (UpgradeType) typeMap.get(type);
            // Any code without a constant, such as 3 or -1, falls back to IGNORE, so an unexpected
            // value never prompts the user.
            if (upgradeType == null) {
                upgradeType = UpgradeType.IGNORE;
            }
            return upgradeType;
        }
    }

    /**
     * The JVM creates instance when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    static class UpgradeManagerHolder {
        static final UpgradeManager instance = new UpgradeManager();

        private UpgradeManagerHolder() {
        }
    }

    public static UpgradeManager getInstance() {

        return UpgradeManagerHolder.instance;
    }

    UpgradeManager() {

    }

    /**
     * Lets the system pick an app that handles ACTION_VIEW for the parsed URI.
     */
    final void openUrl(Context context, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
        Uri url_uri = Uri.parse(url);
		i.setData(url_uri);

		context.startActivity(i);
    }

    /**
     * showToast marks a check the user asked for. Only then does IGNORE show a toast, and such a
     * check also skips the seven-day wait for SUGGEST and the already-stored test for FORCE. The
     * result arrives asynchronously in netResponse.
     */
    public void checkUpgrade(final Context context, final boolean showToast) {
        INetResponse netResponse = new INetResponse() {
            
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject responseObj = (JsonObject) response;
                    if (ServiceError.noError(responseObj)) {
                        JsonObject dataObj = responseObj.getJsonObject("data");
                        String latestVersion = dataObj.getString("latestVersion");
                        UpgradeType updateType = UpgradeType.fromType((int) dataObj.getNum("upgradeType"));
                        String versionUrl = dataObj.getString("versionUrl");
                        final String upgradeDesc = dataObj.getString("upgradeDesc");

                        Log.d("UpgradeManager", "upgrade type " + updateType.name() + "version" + latestVersion + "versionUrl" + versionUrl + "upgradeDesc" + upgradeDesc);
                        // Copied into a final local so the click listeners created inside the
                        // posted Runnable can capture it.
                        final String versionUrl2 = versionUrl;
                        switch (updateType) {
                        case IGNORE:
                            // Clearing the stored info means checkForceUpgrade stops showing the
                            // forced dialog once the server no longer returns FORCE.
                            SettingManager.getInstance().setForceUpgradeInfo("");
                            if (showToast) {
                                AppMethods.showToast("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u5566");
                            }
                            break;
                        case SUGGEST:
                            // 非主动检查时，距上次暂不更新未满7天则不再提示
                            if (showToast || System.currentTimeMillis() - SettingManager.getInstance().getUpgradeLaterTime() >= TimeUnit.DAYS.toMillis(7)) {
                                // Posted to the UI handler so the dialog is created and shown on
                                // that handler's thread, not on the thread that delivers the
                                // response.
                                AppInfo.getUiHandler().post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        final TeachDialog dialog = new TeachDialog.Builder(context).setTitle(
                                                "\u53d1\u73b0\u65b0\u7248\u672c").setMessage(upgradeDesc).setCancelable(false).setCanceledOnTouchOutside(
                                                false).create();
                                        dialog.setNegativeButton("\u6682\u4e0d\u66f4\u65b0", new View.OnClickListener() {
                                            
                                            @Override
                                            public void onClick(View v) {
                                                // Recording the time starts the seven-day quiet
                                                // period: if pressed on day 0, an automatic check on
                                                // day 3 skips the dialog and one on day 7 or later
                                                // shows it again.
                                                SettingManager.getInstance().setUpgradeLaterTime(System.currentTimeMillis());
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setPositiveButton("\u7acb\u5373\u66f4\u65b0", new View.OnClickListener() {
                                            
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                openUrl(context, versionUrl2);
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                            }
                            break;
                        case FORCE:
                            // Both branches store the latest data. The dialog is skipped only for
                            // an automatic check when forced info was already stored, because
                            // checkForceUpgrade shows it from that stored info. A user check, or
                            // the first FORCE response after an empty store, shows it here.
                            if (!showToast && !TextUtils.isEmpty(SettingManager.getInstance().getForceUpgradeInfo())) {
                                SettingManager.getInstance().setForceUpgradeInfo(dataObj.toJson());
                            } else {
                                SettingManager.getInstance().setForceUpgradeInfo(dataObj.toJson());
                                AppInfo.getUiHandler().post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        final TeachDialog dialog = new TeachDialog.Builder(context).setTitle(
                                                "\u53d1\u73b0\u65b0\u7248\u672c").setMessage(upgradeDesc).setCancelable(false).setCanceledOnTouchOutside(
                                                false).create();
                                        // The dialog cannot be cancelled, and its only button does
                                        // not dismiss it; it opens the download URL and then calls
                                        // ActivityStack.finishAll.
                                        dialog.setSingleButton("\u7acb\u5373\u66f4\u65b0", new View.OnClickListener() {
                                            
                                            @Override
                                            public void onClick(View v) {
                                                openUrl(context, versionUrl2);
                                                ActivityStack.getInstance().finishAll();
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
        };
        
        ServiceProvider.checkUpgrade(netResponse);
    }
    
    /**
     * Reads the JSON saved by a FORCE response; an empty value means no forced upgrade is pending
     * and nothing is shown. Otherwise it shows the same blocking dialog as checkUpgrade, with the
     * activity as the dialog context.
     */
    public void checkForceUpgrade(final Activity activity) {
        String forceInfo = SettingManager.getInstance().getForceUpgradeInfo();
        Log.d("upgrade_dev" , "checkForceUpgrade info : " + forceInfo);
        if (!TextUtils.isEmpty(forceInfo)) {
            // The stored string is dataObj.toJson() from checkUpgrade, so versionUrl and
            // upgradeDesc sit at its top level.
            JsonObject infoObject = JsonObject.parse(forceInfo);
            final String versionUrl = infoObject.getString("versionUrl");
            final String upgradeDesc = infoObject.getString("upgradeDesc");
            AppInfo.getUiHandler().post(new Runnable() {
                
                @Override
                public void run() {
                    final TeachDialog dialog = new TeachDialog.Builder(activity).setTitle(
                            "\u53d1\u73b0\u65b0\u7248\u672c").setMessage(upgradeDesc).setCancelable(false).setCanceledOnTouchOutside(
                            false).create();
                    dialog.setSingleButton("\u7acb\u5373\u66f4\u65b0", new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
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
