/*
 * Entry activity with no screen of its own. onCreate opens the welcome screen, or opens home
 * directly when debugging is enabled. It then sends the activation key if the server has not yet
 * confirmed it, and finishes at once. The key is an MD5 of an MD5 of device and build details,
 * concatenated with the hex MD5 of the app's first signing certificate. It is kept in a static
 * field for the life of the process and sent through ServiceProvider.activateChannel, with
 * FirstActivity$1 handling the reply.
 */
package com.meltavex.teach.android.ui.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.welcome.WelcomeFragment;
import com.meltavex.teach.android.utils.Methods$DeviceInfo;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.encrypt.Md5;

import java.security.MessageDigest;
import java.util.List;

public class FirstActivity extends BaseActivity {
    /**
     * Static, so a key generated once is reused for every upload attempt in the process; null or
     * empty forces regeneration.
     */
    private static String cachedKey = null;

    private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static void openHome(Context context) {
        HomeActivity.start(context);
    }

    /**
     * Returns null for null input or on any exception. Each of the 16 MD5 digest bytes becomes two
     * lowercase hex digits, high nibble first, giving 32 characters. For example, byte 0xF0 (-16)
     * gives (-16 >>> 4) & 0xf = 15, so 'f', and -16 & 0xf = 0, so '0', which makes "f0".
     */
    private String hexdigest(byte[] data) {
        String returnStr = null;
        if (data != null) {
            try {
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                mdTemp.update(data);
                byte[] md = mdTemp.digest();
                int j = md.length;
                char str[] = new char[j * 2];
                int k = 0;
                for (int i = 0; i < 16; i++) {
                    byte b = md[i];
                    str[k++] = hexDigits[b >>> 4 & 0xf];
                    str[k++] = hexDigits[b & 0xf];
                }
                returnStr = new String(str);
            } catch (Exception e) {
            }
        }
        return returnStr;
    }

    private void uploadKey() {
        if (TextUtils.isEmpty(cachedKey)) {
            cachedKey = generateKey();
        }
        // If generation failed, the key stays null and nothing is sent; the next call tries again.
        if (!TextUtils.isEmpty(cachedKey)) {
            ServiceProvider.activateChannel(new FirstActivity$1(this), cachedKey);
        }
    }

    private String generateKey() {
        String key = null;
        try {
            String packageSignature = hexdigest(getPackageSignature());
            Log.v("asmlogKey", "key = " + packageSignature);
            String versionName = null;
            Context context = TeachApplication.getInstance();
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            int versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;

            String fromId = String.valueOf(AppConfig.getFromId());
            List<Pair<String, String>> pairs = Methods$DeviceInfo.getDeviceInfoPairs();
            String deviceInfo = "";
            // Only the pair values are used, joined in list order with no separator.
            for (Pair<String, String> pair : pairs) {
                deviceInfo += pair.second;
            }
            // The inner hash covers the device and build string; the outer hash covers the inner
            // result followed by the signature digest.
            key = Md5.toMD5(Md5.toMD5(deviceInfo + fromId + versionName + versionCode
                    + "1" + getString(R.string.app_name) + getString(R.string.app_name_en)
                    + getString(R.string.app_client_type) + Build.VERSION.SDK_INT + "_"
                    + Build.VERSION.RELEASE + "1")
                    + packageSignature);
        } catch (Exception e) {
        }
        return key;
    }

    /**
     * Returns the bytes of the first signing certificate, or null if the package is not found or
     * has no signatures.
     */
    private byte[] getPackageSignature() {
        byte[] sign = null;
        Context context = TeachApplication.getInstance();
        String mPackageName = TeachApplication.getInstance().getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mPackageName,
                    PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length > 0) {
                sign = packageInfo.signatures[0].toByteArray();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        return sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TeachApplication.debugEnabled) {
            WelcomeFragment.launch(this, 1500L);
        } else {
            openHome(this);
        }
        if (!SettingManager.getInstance().isFirstActivation()) {
            uploadKey();
        }
        // Finishes on both branches, so this activity leaves nothing behind once the next screen
        // starts.
        finish();
    }
}
