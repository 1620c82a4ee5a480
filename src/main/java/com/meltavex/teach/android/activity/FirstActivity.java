/*
 * Entry activity that shows the welcome screen for 1500 ms on a cold start or goes straight to
 * HomeActivity, and finishes itself within onCreate either way. In the same pass, if
 * SettingManager has not recorded a successful report, it builds a key and uploads it through
 * ServiceProvider; the success callback sets that flag so later launches skip the upload. The key
 * is a double MD5 over device info, app version, config and OS build values, combined with an MD5
 * hex digest of the first signing certificate.
 */
package com.meltavex.teach.android.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.base.BaseActivity;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.fragment.WelcomeFragment;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.SettingManager;

import java.security.MessageDigest;
import java.util.List;

/**
 * APP入口Activity，用于显示欢迎界面或启动应用主界面、请求ASM Log的Key等初始化工作。
 */
public class FirstActivity extends BaseActivity {
	/**
	 * Static, so a key built once is reused by later instances in the same process instead of
	 * being rebuilt.
	 */
	private static String key = null;

	private static final char hexDigits[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
			'c', 'd', 'e', 'f' };

	/**
	 * 启动应用主界面
	 */
	public static void startMainActivity(Context context) {
		HomeActivity.start(context);
	}

	/**
	 * Returns the lowercase 32-character hex form of the MD5 of data.
	 */
	private String hexdigest(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			byte[] hash = digest.digest();
			char[] chars = new char[32];
			int i = 0;
			int j = 0;
			// Each of the 16 hash bytes yields two characters, high nibble first; a byte 0xAB
			// reads as k = -85, k >>> 4 & 0xF gives 0xA ('a') and k & 0xF gives 0xB ('b'), and the
			// masks discard the sign extension.
			while (i < 16) {
				int k = hash[i];
				chars[(j++)] = hexDigits[(k >>> 4 & 0xF)];
				chars[(j++)] = hexDigits[(k & 0xF)];
				i++;
			}
			String str = new String(chars);
			return str;
		} catch (Exception e) {
		}
		// Reached when hashing throws, so callers must handle null.
		return null;
	}

	private void requestKey() {
		if (TextUtils.isEmpty(key)) {
			key = buildKey();
		}
		// When building failed and left the key null or empty, no request is sent and the key is
		// rebuilt on the next call.
		if (!TextUtils.isEmpty(key)) {
			ServiceProvider.uploadKey(new INetResponse() {
				@Override
				public void response(INetRequest request, JsonValue result) {
					if (result instanceof JsonObject) {
						// The reported flag is set only on a successful JSON object response, so
						// any failure leaves it false and the upload is tried again on a later
						// launch.
						if (ServiceError.isSuccess((JsonObject) result, false)) {
							SettingManager.getInstance().setKeyReported(true);
						}
					}
				}
			}, key);
		}
	}

	private String buildKey() {
		try {
			String keyStr = hexdigest(getSignature());
			Log.v("asmlogKey", "key = " + keyStr);
			Context context = TeachApplication.getContext();
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			String sourceId = String.valueOf(AppConfig.getFromId());
			List<Pair<String, String>> deviceInfos = Methods.DeviceInfo.getInfos();
			StringBuilder sb = new StringBuilder();
			// Only the values (pair.second) are joined, in list order, with no separator.
			for (Pair<String, String> pair : deviceInfos) {
				sb.append(pair.second);
			}

			// md5(md5(设备信息+sourceId+versionName+versionCode+渠道及系统信息)+签名摘要)
			String tmp = sb.toString() + sourceId + versionName + versionCode + 1 + getString(R.string.app_channel_id)
					+ getString(R.string.app_raw_name) + getString(R.string.app_server_name) + Build.VERSION.SDK_INT + "_"
					+ Build.VERSION.RELEASE + 1;
			tmp = Md5.toMD5(tmp);
			// The second round hashes the first hash followed by the signature digest.
			tmp = Md5.toMD5(tmp + keyStr);
			return tmp;
		} catch (Exception exception) {

		}
		// Any exception while gathering values ends here with null, which makes requestKey skip
		// the upload.
		return null;
	}

	private byte[] getSignature() {
		Context context = TeachApplication.getContext();
		String packageName = TeachApplication.getContext().getPackageName();
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			// Only the first signature is hashed; an empty array or an unknown package returns
			// null.
			if (packageInfo.signatures.length > 0) {
				Signature signature = packageInfo.signatures[0];
				return signature.toByteArray();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!TeachApplication.appStarted) {
			WelcomeFragment.show(this, 1500);
		} else {
			startMainActivity(this);
		}

		if (!SettingManager.getInstance().isKeyReported()) {
			requestKey();
		}

		// finish runs on both branches, so the upload response may arrive after this activity has
		// closed.
		finish();
	}
}
