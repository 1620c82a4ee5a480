/*
 * Groups static helpers used across the app. Dialogs are shown and dismissed on the UI thread
 * through small Runnables. Other helpers check the network with a throttled error toast, copy,
 * read and delete files, and pick a cache directory. String lists are stored as JSON in the
 * default shared preferences. Phone numbers, card numbers and prices are checked and formatted.
 * sProgressDrawable is loaded when the class initializes, so TeachApplication must already have an
 * instance by then.
 */
package com.meltavex.teach.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.image.ImageUtil;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class Methods {

	// 状态栏的高度
	public static int statusBarHeight = 0;

	/**
	 * 取crash日志的文件名
	 * @return
	 */
	public static String createCrashFileName() {
		// Names take the form crash_<userId2>_yyyyMMdd-HHmmss_teach.txt in the default time zone,
		// so two crashes within the same second get the same name.
		long time = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
		String date_str = formatter.format(time);
		String filename = "crash_" + UserInfo.getInstance().getUserId2() + "_"
				+ date_str + "_" + "teach" + ".txt";
		return filename;
	}
	
	/**
	 * 是否APP在前台
	 * @param context
	 * @return
	 */
	public static boolean isAppInForeground(Context context)
	{
		String packageName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context
		.getSystemService (Context.ACTIVITY_SERVICE);

		// When the system returns no process list, the method falls through to false.
		List<RunningAppProcessInfo>  appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses != null)
		{
			for (RunningAppProcessInfo appProcess : appProcesses)
			{
				// Only the process named exactly like the package counts, so other processes of
				// the app never make this true.
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Reads the platform's internal status_bar_height dimension id by reflection and converts it
	 * to pixels. On any failure the exception is printed and the last cached value, 0 until a
	 * lookup succeeds, is returned.
	 */
	public static int getStatusBarHeight(Context context) 
	{
		try 
		{
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	public static int dipToPx(Context context,float dipValue) { 
		// Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 3 dip gives
		// 4.5 + 0.5 = 5.0, which is 5 px.
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int)(dipValue * scale + 0.5f); 
	} 


	/**
	 * Writes the whole list as one JSON array string under mStringName and commits synchronously;
	 * getStringList parses it back.
	 */
	public static void putStringList(Context context,String mStringName, ArrayList mStringList, boolean mCleanOld) {
		SharedPreferences pf = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pf.edit();

		// check if the list of this name exists
		if (mCleanOld && pf.getString(mStringName, null) != null)
			editor.remove(mStringName);

		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < mStringList.size(); i++)
			jsonArray.put(mStringList.get(i));

		// An empty list stores null, which the editor treats as removing the key, so getStringList
		// later returns an empty list.
		if (!mStringList.isEmpty()) {
			editor.putString(mStringName, jsonArray.toString());
		} else {
			editor.putString(mStringName, null);
		}
		editor.commit();
	}

	/**
	 * Returns true when the copy finishes, or at once when the target exists and rewrite is false.
	 * Returns false when the source is missing or unreadable, or when an exception occurs.
	 */
	public static boolean copyFile(String fromFilePath, String toFilePath,
			boolean rewrite) { 

		File toFile = new File(toFilePath);

		if (toFile.exists()) {
			if (!rewrite) {
				return true;
			} else {
				// 删除已经存在的目标文件，无论目标文件是目录还是单个文件
				toFile.delete();
			}
		}

		try {
			File fromFile = new File(fromFilePath);
			if (!fromFile.exists()) {
				Log.e("IMAGE_LOADER",
						"saveImageCacheTo failed, fromFile don't exist, fromFilePath:"
								+ fromFilePath);
				return false;
			}

			if (!fromFile.canRead()) {
				Log.e("IMAGE_LOADER",
						"saveImageCacheTo failed, fromFile don't read, fromFilePath:"
								+ fromFilePath);
				return false;
			}

			FileInputStream fosfrom = new FileInputStream(fromFilePath);
			FileOutputStream fosto = new FileOutputStream(toFilePath);
			byte bt[] = new byte[1024];
			int c;
			// Copies in 1 KB chunks until read returns -1 at end of stream.
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Prefers a subdirectory named each under the external cache dir and creates it if needed. A
	 * folder is used only if it is both readable and writable.
	 */
	public static String getDiskCacheDir(String each) {

		File path = TeachApplication.getInstance().getExternalCacheDir();
		if (path != null) {
			path = new File(path, each);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (path.canRead() && path.canWrite()) {
				return path.getAbsolutePath();
			}
		}

		// Falls back to the internal cache dir; returns null when neither location works.
		path = TeachApplication.getInstance().getCacheDir();
		if (path != null) {
			path = new File(path, each);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (path.canRead() && path.canWrite()) {
				return path.getAbsolutePath();
			}
		}

		return null;
	}

	public static Dialog createDefaultDialog(Context context) {
		return createDialog(context, "");
	}

	/**
	 * context must be an Activity, because it is cast to reach runOnUiThread; a null context does
	 * nothing.
	 */
	public static void showDialog(Context context, final Dialog dialog) {
		if (context != null) {
			Activity mainActivity = (Activity) context;
			mainActivity.runOnUiThread(new Methods$3(dialog));
		}
	}

	/**
	 * Exceptions such as an out-of-range position are printed and swallowed, and the list is left
	 * as it was.
	 */
	public static void removeItem(List list, int position) {
		try {
			list.remove(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A fragment counts as active only while it is attached to an Activity that is not finishing;
	 * null is inactive.
	 */
	public static boolean isFragmentActive(Fragment fragment) {
		if (fragment != null) {
			Activity activity = fragment.getActivity();
			if (activity != null && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires a regular file larger than 1024 bytes, so a file of exactly 1024 bytes is rejected.
	 */
	public static boolean isValidCacheFile(String filePath) {
		File file = new File(filePath);
		return file.exists() && file.isFile() && file.length() > 1024;
	}

	/**
	 * 判断是否含有中文字符
	 * @param cardNo
	 * @return
	 */
	public static boolean containsChinese(String cardNo)
	{
		boolean containsChinese = false;
		// Tests each character against U+4E00 to U+9FA5 and stops at the first match. An empty
		// string gives false and null throws NullPointerException.
		for (int i=0; i<cardNo.length(); i++)
		{
			String eachStr = String.valueOf(cardNo.charAt(i));
			if (eachStr.matches("[\u4e00-\u9fa5]"))
			{
				containsChinese = true;
				break;
			}
		}
		return containsChinese;
	}
	
	public static boolean isNumeric(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		} else {
			// Empty input is excluded above, so a match means one or more ASCII digits. "0123"
			// passes; "12a" and "-5" fail.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(value);
			if (isNum.matches()) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean isMobileNumber(String telNo) {
		// Accepts exactly 11 digits beginning with 1, such as 13812345678. A 12-digit number or
		// one containing a space fails.
		if (telNo != null && telNo.length() == 11 && telNo.charAt(0) == '1'
				&& isNumeric(telNo)) {
			return true;
		} else {
			return false;
		}
	}

	public static String maskMobileNumber(String telNo) {
		String maskedTel = "";
		// Keeps the first three and last four characters, so 13812345678 becomes 138****5678. Any
		// other length gives an empty string.
		if (telNo != null && telNo.length() == 11) {
			StringBuffer sb = new StringBuffer();
			maskedTel = sb.append(telNo.substring(0, 3)).append("****")
					.append(telNo.substring(7)).toString();
		}
		return maskedTel;
	}

	public static byte[] getImageBytes(String filePath) {
		// The bytes come from ImageUtil's decoding and re-encoding of the bitmap, not from the
		// file itself; readFileBytes returns the raw file.
		Options opt = ImageUtil.decodeFile(filePath);
		Bitmap bmp = ImageUtil.loadBitmap(filePath, opt);
		byte[] bytes = ImageUtil.bitmapToBytes(bmp);
		return bytes;
	}

	public static byte[] readFileBytes(String file) {
		// Reads the file into memory in 1 KB chunks. On failure it prints the error and returns
		// what was read so far, which is empty if the file never opened.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			FileInputStream fis = new FileInputStream(new File(file));
			int length;
			while ((length = fis.read(buffer)) != -1) {
				bout.write(buffer, 0, length);
			}
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				bout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Closing a ByteArrayOutputStream has no effect, so its contents are still readable here.
		return bout.toByteArray();
	}

	/**
	 * 获取银行卡后4位
	 * 
	 * @return 后4位数字
	 */
	public static String getCardLastFour(String cardNumber) {
		String lastFour = "";
		// Only lengths 16 to 19 give a result: 1234567890123456 gives 3456, while a 15-character
		// number gives an empty string.
		if (!TextUtils.isEmpty(cardNumber)) {
			if (cardNumber != null && cardNumber.length() >= 16
					&& cardNumber.length() <= 19) {
				int start = cardNumber.length() - 4;
				lastFour = cardNumber.substring(start);
			}
		}
		return lastFour;
	}

	/**
	 * 验证银行卡卡号是否有效
	 * 
	 * @param cardNumber
	 *            卡号
	 * @return true 有效 false 无效
	 */
	public static boolean isValidLuhn(String cardNumber) {
		// Walks from the rightmost digit and doubles every second one, subtracting 9 when the
		// double exceeds 9. The number is valid when the sum is a multiple of 10. For 18 the sum
		// is 8 + 2 = 10, which passes; for 19 it is 9 + 2 = 11, which fails.
		int sum = 0;
		int ptr = 0;
		int[] digit = new int[cardNumber.length()];
		boolean dbl = false;
		for (int i = 0; i < cardNumber.length(); i++) {
			// A non-digit character makes parseInt throw NumberFormatException. An empty string
			// sums to 0 and counts as valid.
			digit[i] = Integer.parseInt(cardNumber.substring(i, i + 1));
		}
		for (int j = cardNumber.length() - 1; j >= 0; j--) {
			if (!dbl) {
				sum += digit[j];
				dbl = true;
			} else {
				ptr = digit[j] * 2;
				if (ptr > 9)
					ptr -= 9;
				sum += ptr;
				dbl = false;
			}
		}
		if ((sum % 10) != 0)
			return false;
		return true;
	}

	/**
	 * Same threading rule as showDialog: context must be an Activity or null.
	 */
	public static void dismissDialog(Context context, final Dialog dialog) {
		if (context != null) {
			Activity mainActivity = (Activity) context;
			mainActivity.runOnUiThread(new Methods$4(dialog));
		}
	}

	/**
	 * When no active network is available and showToast is set, the error toast is throttled by a
	 * timestamp in MY_PREF. Calls less than one second apart show it only once.
	 */
	public static boolean isNetworkAvailable(Context ctx, boolean showToast) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean netAvailable = false;
		if (info != null && info.isAvailable()) {
			netAvailable = true;
		} else {
			SharedPreferences prefs = TeachApplication.getInstance()
					.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

			long currentTime = System.currentTimeMillis();

			if (showToast) {
				// The default of -1 makes the first failure always show the toast, and the stored
				// time is shared by every caller.
				long last = prefs.getLong("last_net_error_toast_time", -1);

				if (currentTime - last > 1000) {
					showErrorMessage(ctx.getResources().getString(
							R.string.network_error));
					prefs.edit().putLong("last_net_error_toast_time",
							currentTime).commit();
				}
			}
			netAvailable = false;
		}
		return netAvailable;
	}

	/**
	 * 递归删除文件，文件夹本身保留
	 * @param filePath
	 * @return 始终为false
	 */
	public static boolean deleteFile(String filePath)
	{
		// A null or empty path returns false without touching the file system.
		if (TextUtils.isEmpty(filePath))
		{
			return false;
		}
		else
		{
			return deleteRecursively(new File(filePath));
		}
	}

	/**
	 * 递归删除文件，文件夹本身保留
	 * 
	 * @param file
	 *            要删除的文件或文件夹
	 * @return 始终为false
	 */
	public static boolean deleteRecursively(File file)
	{
		// Descends into every subdirectory but deletes only regular files, so the whole directory
		// tree, including empty subfolders, remains. A directory whose listFiles returns null is
		// skipped.
		try
		{
			if (file != null && file.exists())
			{
				if (!file.isFile())
				{
					if (file.isDirectory())
					{
						File[] files = file.listFiles();
						if (files != null)
						{
							for (int i=0; i<files.length; i++)
							{
								deleteRecursively(files[i]);
							}
						}
					}
				}
				else
				{
					file.delete();
				}
			}
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Null or empty text is ignored; otherwise the toast appears once TeachApplication's main
	 * handler runs Methods$5.
	 */
	public static void showErrorMessage(final String msg) {
		if (!TextUtils.isEmpty(msg)) {

			Runnable showRunnable = new Methods$5(msg);
			TeachApplication.getMainHandler().post(showRunnable);
		}
	}

	/**
	 * 格式化数字到整型或最多两位小数
	 * @param num
	 * @return
	 */
	public static String formatDecimal(double num)
	{
		// Drops trailing zeros and keeps at most two decimals, using the default locale's
		// separator: 2.0 gives "2" and 3.456 gives "3.46".
		DecimalFormat decimalformat = new DecimalFormat("#0.##");
		return decimalformat.format(num);
	}

	/**
	 * 格式化带价格的数字
	 * 仅当有小数时才显示小数，否则只显示整数 
	 * @param num
	 * @return
	 */
	public static String formatPrice(double num)
	{
		// Picks the pattern by truncating num*100: 12.0 gives 1200 % 100 = 0 and prints "12",
		// while 12.5 gives 50 and prints "12.50". 12.004 truncates to 1200 and prints "12".
		DecimalFormat decimalformat = null;
		// 整数
		if ((int)(num * 100) % 100 == 0)
		{
			decimalformat = new DecimalFormat("0");
		}
		else
		{
			decimalformat = new DecimalFormat("0.00");
		}
		return decimalformat.format(num);
	}

	/**
	 * Builds a cancelable loading dialog in the Dialog_Loading style from a LinearLayout found
	 * inside common_loading. Cancelling it, for example with the back key, stops
	 * HttpProviderWrapper through Methods$2.
	 */
	public static Dialog createDialog(Context context, String dialogTitle) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout lay = (LinearLayout) inflater.inflate(
				R.layout.common_loading, null).findViewById(2131231767);
		Dialog dialog = new Dialog(context, R.style.Dialog_Loading);
		dialog.setCancelable(true);
		dialog.setContentView(lay);

		dialog.setOnCancelListener(new Methods$2());

		return dialog;
	}

	/**
	 * Created once at class initialization and given to every progress bar Methods$3 shows, so
	 * loading dialogs share one Drawable instance.
	 */
	static Drawable sProgressDrawable = TeachApplication.getInstance()
			.getResources().getDrawable(R.drawable.progress_medium_white);

	private static Toast sToast = null;

	/**
	 * Get string list from preference, return an empty list if not exist
	 */

	public static ArrayList getStringList(Context context, String mStringName) {

		SharedPreferences pf = PreferenceManager
				.getDefaultSharedPreferences(context);
		String jsonStr = pf.getString(mStringName, null);

		ArrayList list = new ArrayList();

		if (jsonStr != null) {
			try {
				// Malformed JSON is printed and gives an empty list; items come back through
				// optString, so non-string values return in their string form.
				JSONArray jsonArray = new JSONArray(jsonStr);

				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(jsonArray.optString(i));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * Treats NameNotFoundException as not installed; a null or empty name gives false without any
	 * lookup.
	 */
	public static boolean isPackageInstalled(Context context,
			String packagesName) {
		boolean result = false;
		 if (packagesName != null && !"".equals(packagesName)) {
			try {
				context.getPackageManager()
						.getApplicationInfo(packagesName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
				result = true;
			} catch (PackageManager.NameNotFoundException e) {
				result = false;
			}
		}
		return result;
	}
	
	public static boolean sEnabled = true;

	private static boolean sStateFlag = false;
	private static boolean sExtraFlag = false;

}
