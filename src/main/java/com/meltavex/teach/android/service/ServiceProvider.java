/*
 * Builds the app's calls to its backend and queues them. Each public endpoint method packs its
 * arguments into a fresh JsonObject under the keys the server expects. It then passes them through
 * createRequest, or createPostRequest for multipart uploads, and sendRequest hands the result to
 * the shared HttpProviderWrapper queue. Nothing is returned; each outcome arrives later through
 * the INetResponse given by the caller. The methods share the static base URLs, the appId and
 * apiKey fields set by init, and the UserInfo singleton, which is read again on every call.
 * Uploads add an MD5 signature from signParams inside their multipart body.
 */
package com.meltavex.teach.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.mapapi.model.LatLng;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.net.http.HttpRequestWrapper;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.Methods$DeviceInfo;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so all callers in the process share the URL and key fields below, and
 * changing one affects every request built afterwards.
 */
public class ServiceProvider {
	/**
	 * Default API host. In debug builds init may replace it with a host stored in the "set_ip"
	 * preferences.
	 */
	public static String sijiaoBaseUrl = "http://api.example";
	private static String defaultPaymentBaseUrl = "http://pay.example";

	public static String testBaseUrl = "http://10.4.32.127:8080";
	private static String testPaymentBaseUrl = "http://10.4.32.127:9020";
	/**
	 * appId and apiKey are filled from string resources by init. addToken sends whatever appId
	 * holds at call time, so init has to run before it for the resource value to be sent.
	 */
	public static String appId = "";
	public static String apiKey = "";

	/**
	 * Takes the value sijiaoBaseUrl has when the class loads. A later assignment to sijiaoBaseUrl,
	 * such as the one in init, does not change this field. Every endpoint method appends its path
	 * to this field.
	 */
	public static String apiBaseUrl = sijiaoBaseUrl;
	/**
	 * Host for the two calls that build their own query strings, requestImToken and
	 * requestDnsRouter, instead of relying only on the params object.
	 */
	public static String accessBaseUrl = "http://gateway.example";
	public static String paymentBaseUrl = defaultPaymentBaseUrl;

	/**
	 * Shared factory for ordinary requests. It mutates the caller's params by adding "ticket" when
	 * a session key exists, then sets url, params and callback on a new HttpRequestWrapper. The
	 * request type is left at the wrapper's default, so callers that need another type set it on
	 * the returned object, as requestImToken does.
	 */
	public static INetRequest createRequest(String url, JsonObject params,
			INetResponse response) {
		// The session key is read afresh on each call, so a login or logout takes effect on the
		// next request built. Logged-out calls carry no ticket at all, not an empty one.
		if (!TextUtils.isEmpty(UserInfo.getInstance().getSessionKey())) {
			params.put("ticket", UserInfo.getInstance().getSessionKey());
		}

		INetRequest netRequest = new HttpRequestWrapper();
		netRequest.setUrl(url);
		netRequest.setParams(params);
		netRequest.setResponse(response);

		// The per-user secret goes to the request only when non-empty. Requests built before login
		// therefore carry neither ticket nor secret key.
		if (!TextUtils.isEmpty(UserInfo.getInstance().getUserSecret2())) {
			netRequest.setSecretKey(UserInfo.getInstance().getUserSecret2());
		}

		return netRequest;
	}

	/**
	 * Builds the multipart body for a log-file upload. When the user secret is non-empty, it signs
	 * userId, fileName and ticket with signParams and adds the result as a fourth "sig" field.
	 * Otherwise it sends the three fields unsigned. getUserSecret2 must not return null here,
	 * because length() is called on it directly rather than through TextUtils.isEmpty.
	 */
	private static byte[] buildSignedTextBody(String fileName, byte[] fileData) {
		String secret = UserInfo.getInstance().getUserSecret2();
		String sig = "";
		// An empty secret leaves sig empty, and the TextUtils.isEmpty test below then picks the
		// three-field form.
		if (secret.length() != 0) {
			sig = ServiceProvider.signParams(
					new String[] { "userId="
							+ UserInfo.getInstance().getUserId2(),
							"fileName=" + fileName,
							"ticket=" + UserInfo.getInstance().getSessionKey() },
					secret);
		}

		// The field values are read again from UserInfo, so they match what was signed only if the
		// session does not change between the two reads.
		return TextUtils.isEmpty(sig) ? buildTextMultipartBody(new String[] {
				"userId", "fileName", "ticket" }, new String[] {
				String.valueOf(UserInfo.getInstance().getUserId2()), fileName,
				UserInfo.getInstance().getSessionKey() }, fileData)
				: buildTextMultipartBody(new String[] { "userId", "fileName",
						"ticket", "sig" }, new String[] {
						String.valueOf(UserInfo.getInstance().getUserId2()),
						fileName, UserInfo.getInstance().getSessionKey(), sig },
						fileData);
	}

	/**
	 * Image variant. The int type takes part in both the signature and the form fields as its
	 * decimal text, for example 3 becomes "type=3" in the signature and "3" in the field.
	 */
	private static byte[] buildSignedImageBody(String fileName, int type,
			byte[] imgData) {
		String secret = UserInfo.getInstance().getUserSecret2();
		String sig = "";
		// Same secret rule as the text body: a null secret throws here, and an empty secret skips
		// signing.
		if (secret.length() != 0) {
			sig = ServiceProvider.signParams(
					new String[] { "userId="
							+ UserInfo.getInstance().getUserId2(),
							"fileName=" + fileName,
							"ticket=" + UserInfo.getInstance().getSessionKey(),
							"type=" + type }, secret);
		}

		// The signed form has five fields with "sig" last, and the unsigned form has four. Both
		// keep userId, fileName, ticket and type in the same order.
		return TextUtils.isEmpty(sig) ? buildImageMultipartBody(new String[] {
				"userId", "fileName", "ticket", "type" }, new String[] {
				String.valueOf(UserInfo.getInstance().getUserId2()), fileName,
				UserInfo.getInstance().getSessionKey(), String.valueOf(type) },
				imgData) : buildImageMultipartBody(new String[] { "userId",
				"fileName", "ticket", "type", "sig" }, new String[] {
				String.valueOf(UserInfo.getInstance().getUserId2()), fileName,
				UserInfo.getInstance().getSessionKey(), String.valueOf(type),
				sig }, imgData);
	}

	/**
	 * Voice variant. It signs the same three fields as the text body and differs from it only in
	 * the multipart builder it calls.
	 */
	private static byte[] buildSignedVoiceBody(String fileName, byte[] fileData) {
		String secret = UserInfo.getInstance().getUserSecret2();
		String sig = "";
		if (secret.length() != 0) {
			sig = ServiceProvider.signParams(
					new String[] { "userId="
							+ UserInfo.getInstance().getUserId2(),
							"fileName=" + fileName,
							"ticket=" + UserInfo.getInstance().getSessionKey() },
					secret);
		}

		return TextUtils.isEmpty(sig) ? buildVoiceMultipartBody(new String[] {
				"userId", "fileName", "ticket" }, new String[] {
				String.valueOf(UserInfo.getInstance().getUserId2()), fileName,
				UserInfo.getInstance().getSessionKey() }, fileData)
				: buildVoiceMultipartBody(new String[] { "userId", "fileName",
						"ticket", "sig" }, new String[] {
						String.valueOf(UserInfo.getInstance().getUserId2()),
						fileName, UserInfo.getInstance().getSessionKey(), sig },
						fileData);
	}

	/**
	 * Builds a multipart/form-data byte body. Each name/value pair becomes its own part, then one
	 * file part named "data" holds byteData, and a closing delimiter ends the body. For names
	 * ["userId","fileName"] and values ["5","a"] the text part is two blocks of "--BOUNDARY", a
	 * Content-Disposition line, a blank line and the value. Any exception is swallowed and null is
	 * returned.
	 */
	private static byte[] buildTextMultipartBody(String[] fieldNames,
			String[] fieldValues, byte[] byteData) {
		byte[] result = null;
		try {
			String[] paraArray = new String[fieldNames.length - 1]; // 去掉比较长的byteData字符串
			for (int i = 0; i < paraArray.length; i++) {
				if (fieldValues[i] != null && fieldValues[i].length() > 50) {
					paraArray[i] = fieldNames[i] + "="
							+ fieldValues[i].substring(0, 50);
				} else {
					paraArray[i] = fieldNames[i] + "=" + fieldValues[i];
				}
			}

			// 文件标识
			String BOUNDARY = "FlPm4LpSXsE";
			// 表单头部
			StringBuffer formData = new StringBuffer();
			// Runs over fieldNames, so fieldValues must be at least as long. A shorter values
			// array throws inside the try and the whole body becomes null. A null value is
			// appended as the text "null" by StringBuffer.
			for (int i = 0; i < fieldNames.length; i++) {
				// 用户提交的其它数据
				formData.append("--").append(BOUNDARY).append("\r\n");
				formData.append("Content-Disposition: form-data; name=\""
						+ fieldNames[i] + "\"\r\n\r\n").append(fieldValues[i])
						.append("\r\n");
			}
			// 文件表单头部
			formData.append("--").append(BOUNDARY).append("\r\n");
			// The file part's filename comes from the current time plus ".txt", not from the
			// fileName argument. The caller's fileName reaches the server only through the
			// "fileName" form field.
			formData.append("Content-Disposition: form-data;name=\"data\";")
					.append("filename=\"" + DateFormat.getCurrentTimeString() + ".txt\"\r\n");
			// The blank line after Content-Type ends the part headers, so the raw bytes written
			// next start the file content directly.
			formData.append("Content-Type: text/plain\r\n\r\n");
			// 表单头部
			byte[] forBase = formData.toString().getBytes("UTF-8");
			// 表单尾部
			byte[] endBoundary = ("\r\n--" + BOUNDARY + "--\r\n")
					.getBytes("UTF-8");

			// 写入数据流
			ByteArrayOutputStream bao = new ByteArrayOutputStream();

			// Order matters: header text, raw file bytes, then the delimiter. The delimiter's
			// leading CRLF ends the file content, and its trailing "--" marks the last part.
			bao.write(forBase);
			// A null byteData makes OutputStream.write throw a NullPointerException, which the
			// catch below turns into a null result.
			bao.write(byteData);

			bao.write(endBoundary);

			result = bao.toByteArray();
		} catch (Exception e) {
			// The failure is only printed. Callers put the null result under "data" and still send
			// the request.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same layout as buildTextMultipartBody. Only the file part differs, with a ".jpg" filename
	 * and an image/jpg content type.
	 */
	private static byte[] buildImageMultipartBody(String[] fieldNames,
			String[] fieldValues, byte[] byteData) {
		byte[] result = null;
		try {
			String[] paraArray = new String[fieldNames.length - 1]; // 去掉比较长的byteData字符串
			for (int i = 0; i < paraArray.length; i++) {
				if (fieldValues[i] != null && fieldValues[i].length() > 50) {
					paraArray[i] = fieldNames[i] + "="
							+ fieldValues[i].substring(0, 50);
				} else {
					paraArray[i] = fieldNames[i] + "=" + fieldValues[i];
				}
			}

			// 文件标识
			String BOUNDARY = "FlPm4LpSXsE";
			// 表单头部
			StringBuffer formData = new StringBuffer();
			// Each form field is written as its own part before the single file part, in the order
			// the names are given.
			for (int i = 0; i < fieldNames.length; i++) {
				// 用户提交的其它数据
				formData.append("--").append(BOUNDARY).append("\r\n");
				formData.append("Content-Disposition: form-data; name=\""
						+ fieldNames[i] + "\"\r\n\r\n").append(fieldValues[i])
						.append("\r\n");
			}
			// 文件表单头部
			formData.append("--").append(BOUNDARY).append("\r\n");
			// The filename is again derived from the current time, with ".jpg" appended.
			formData.append("Content-Disposition: form-data;name=\"data\";")
					.append("filename=\"" + DateFormat.getCurrentTimeString() + ".jpg\"\r\n");
			formData.append("Content-Type: image/jpg\r\n\r\n");
			// 表单头部
			byte[] forBase = formData.toString().getBytes("UTF-8");
			// 表单尾部
			byte[] endBoundary = ("\r\n--" + BOUNDARY + "--\r\n")
					.getBytes("UTF-8");

			// 写入数据流
			ByteArrayOutputStream bao = new ByteArrayOutputStream();

			// Header, data and delimiter are written in that order, as in the text builder. A null
			// imgData yields a null body.
			bao.write(forBase);
			bao.write(byteData);
			bao.write(endBoundary);

			result = bao.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same layout again. The file part gets a ".spx" name and is declared as
	 * application/octet-stream.
	 */
	private static byte[] buildVoiceMultipartBody(String[] fieldNames,
			String[] fieldValues, byte[] byteData) {
		byte[] result = null;
		try {
			String[] paraArray = new String[fieldNames.length - 1]; // 去掉比较长的byteData字符串
			for (int i = 0; i < paraArray.length; i++) {
				if (fieldValues[i] != null && fieldValues[i].length() > 50) {
					paraArray[i] = fieldNames[i] + "="
							+ fieldValues[i].substring(0, 50);
				} else {
					paraArray[i] = fieldNames[i] + "=" + fieldValues[i];
				}
			}

			// 文件标识
			String BOUNDARY = "FlPm4LpSXsE";
			// 表单头部
			StringBuffer formData = new StringBuffer();
			// One part per field, in the given order, before the voice data part.
			for (int i = 0; i < fieldNames.length; i++) {
				// 用户提交的其它数据
				formData.append("--").append(BOUNDARY).append("\r\n");
				formData.append("Content-Disposition: form-data; name=\""
						+ fieldNames[i] + "\"\r\n\r\n").append(fieldValues[i])
						.append("\r\n");
			}
			// 文件表单头部
			formData.append("--").append(BOUNDARY).append("\r\n");
			// The ".spx" filename is built from the current time string, as in the other two
			// builders.
			formData.append("Content-Disposition: form-data;name=\"data\";")
					.append("filename=\"" + DateFormat.getCurrentTimeString() + ".spx\"\r\n");
			formData.append("Content-Type: application/octet-stream\r\n\r\n");
			// 表单头部
			byte[] forBase = formData.toString().getBytes("UTF-8");
			// 表单尾部
			byte[] endBoundary = ("\r\n--" + BOUNDARY + "--\r\n")
					.getBytes("UTF-8");

			// 写入数据流
			ByteArrayOutputStream bao = new ByteArrayOutputStream();

			// Same write order as the other builders. Any failure leaves the result null.
			bao.write(forBase);
			bao.write(byteData);
			bao.write(endBoundary);

			result = bao.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Factory for upload requests. It adds the ticket exactly like createRequest and marks the
	 * request as type 2. Unlike createRequest, it never sets the secret key; the signature for
	 * uploads travels inside the multipart body built by the buildSigned methods.
	 */
	public static INetRequest createPostRequest(String url, JsonObject params,
			INetResponse response) {
		if (!TextUtils.isEmpty(UserInfo.getInstance().getSessionKey())) {
			params.put("ticket", UserInfo.getInstance().getSessionKey());
		}

		INetRequest netRequest = new HttpRequestWrapper();
		netRequest.setUrl(url);
		netRequest.setType(2);
		netRequest.setParams(params);
		netRequest.setResponse(response);

		return netRequest;
	}

	/**
	 * Produces an MD5 signature over "key=value" strings. It sorts the entries in place by key,
	 * prefixes the secret, joins the entries with commas, caps the text at 100 characters and
	 * hashes it. The caller's array is reordered as a side effect, which is why callers pass a
	 * freshly built array.
	 */
	public static String signParams(String[] paramsArray, String secret) {
		Log.d("sig", "sig getSig");
		// Bubble sort on the key part only. Each pass walks from the end toward i and swaps
		// neighbours whose keys are out of order, so after pass i the smallest remaining key sits
		// at position i.
		for (int i = 0; i < paramsArray.length; i++) {
			for (int j = paramsArray.length - 1; j > i; j--) {

				String first = "";
				int index = 0;

				// Every entry must contain "=". Without it indexOf returns -1 and substring(0, -1)
				// throws StringIndexOutOfBoundsException.
				index = paramsArray[j].indexOf("=");
				first = paramsArray[j].substring(0, index);

				String second = "";
				index = paramsArray[j - 1].indexOf("=");
				second = paramsArray[j - 1].substring(0, index);
				// String.compareTo orders by UTF-16 code units, so uppercase keys sort before
				// lowercase ones. Swapping only on a strictly negative result keeps entries with
				// equal keys in their original order.
				int result = first.compareTo(second);
				if (result < 0) {
					String temp = paramsArray[j];
					paramsArray[j] = paramsArray[j - 1];
					paramsArray[j - 1] = temp;
				}
			}
		}

		// The secret is prepended with no separator; commas go only between entries. With secret
		// "k" and entries userId=5, fileName=a, ticket=t, the sorted text is
		// "kfileName=a,ticket=t,userId=5".
		StringBuffer param = new StringBuffer();
		param.append(secret);
		for (int i = 0; i < paramsArray.length; i++) {
			param.append(paramsArray[i]);
			if (i != paramsArray.length - 1) {
				param.append(",");
			}
		}

		String paramString = param.toString();
		String sigString = "";
		// Only the first 100 characters are hashed, so two parameter sets that differ only after
		// that point get the same signature. Text of 100 characters or fewer is hashed whole; both
		// branches call Md5.toMD5.
		if (paramString.length() > 100) {
			paramString = paramString.substring(0, 100);
			sigString = Md5.toMD5(paramString);
		} else {
			sigString = Md5.toMD5(paramString);
		}

		return sigString;
	}

	/**
	 * Organisation-scoped teacher search. Optional filters are added only when they carry a value:
	 * gender only for 0 or 1, classType only for a non-negative id, and coordinates only for a
	 * non-null location. Every other argument is always sent, even when zero.
	 */
	public static void searchOrgTeachers(int page, int size, int orgId,
			int teachMode, int sortType, int gender, boolean isReverse,
			int thirdCourseId, String key, int firstCourseId, LatLng latlng, int LBS, int type,
			INetResponse response) {
		JsonObject params = new JsonObject();
		// The userId is sent only for a positive id, so logged-out browsing omits the key instead
		// of sending zero or a negative value.
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("page", page);
		params.put("size", size);
		params.put("orgId", orgId);
		params.put("sortType", sortType);
		// Any other gender value, such as -1, leaves the gender key out entirely rather than
		// sending it.
		if (gender == 0 || gender == 1) {
			params.put("gender", gender);
		}
		params.put("reverse", isReverse);
		params.put("teachMode", teachMode);
		params.put("teachType", thirdCourseId);
		params.put("course", key);
		// A negative firstCourseId means no class-type filter, and the key is left out.
		if (firstCourseId >= 0) {
			params.put("classType", firstCourseId);
		}
		// Both coordinates are taken from the same LatLng, so they are either both present or both
		// absent.
		if (latlng != null) {
			params.put("longitude", latlng.longitude);
			params.put("latitude", latlng.latitude);
		}
		// LBS and type are sent unchecked. Only this search sends isLBS.
		params.put("isLBS", LBS);
		params.put("type", type);
		sendRequest(createRequest(apiBaseUrl + "/searchOrgTeachers", params,
				response));
	}

	/**
	 * Unlike the search methods, this call always sends userId, even for a logged-out user.
	 */
	public static void getUnfinishedAppointments(int page, int size,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("page", page);
		params.put("size", size);
		sendRequest(createRequest(apiBaseUrl + "/getSUnfinishedAppointmentsV5",
				params, response));
	}

	/**
	 * General teacher search. key is sent as "keyWord" and coure as "course". It applies the same
	 * optional-filter rules as searchOrgTeachers but sends no isLBS or type.
	 */
	public static void searchTeachers(int page, int size, String key,
			int teachMode, int sortType, int gender, boolean isReverse,
			int thirdCourseId, String coure, int firstCourseId, LatLng latlng,
			INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("page", page);
		params.put("size", size);
		params.put("keyWord", key);
		params.put("sortType", sortType);
		if (gender == 0 || gender == 1) {
			params.put("gender", gender);
		}
		params.put("reverse", isReverse);
		params.put("teachMode", teachMode);
		params.put("teachType", thirdCourseId);
		params.put("course", coure);
		if (firstCourseId >= 0) {
			params.put("classType", firstCourseId);
		}
		if (latlng != null) {
			params.put("longitude", latlng.longitude);
			params.put("latitude", latlng.latitude);
		}
		sendRequest(createRequest(apiBaseUrl + "/searchTeachers", params,
				response));
	}

	/**
	 * Narrower search on the same endpoint as searchTeachers. It sends no gender or teachType
	 * filter and always sends type 2 as a long.
	 */
	public static void searchTeachersByType(int page, int size, String key,
			int teachMode, int sortType, boolean isReverse, String coure,
			int firstCourseId, LatLng latlng, INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("page", page);
		params.put("size", size);
		params.put("keyWord", key);
		params.put("sortType", sortType);
		params.put("reverse", isReverse);
		params.put("teachMode", teachMode);
		params.put("course", coure);
		if (firstCourseId >= 0) {
			params.put("classType", firstCourseId);
		}
		if (latlng != null) {
			params.put("longitude", latlng.longitude);
			params.put("latitude", latlng.latitude);
		}

		params.put("type", 2L);
		sendRequest(createRequest(apiBaseUrl + "/searchTeachers", params,
				response));
	}

	/**
	 * Also posts to /searchTeachers. The arguments map by position, not by name: key goes to
	 * "course", mincost to "costType", maxcost to "mobilePhone" and teachmode to "type".
	 */
	public static void searchTeachersByCost(int page, int size, String key,
			int mincost, String maxcost, LatLng latlng, int teachmode,
			INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("page", page);
		params.put("size", size);
		params.put("course", key);
		params.put("costType", mincost);
		params.put("mobilePhone", maxcost);
		if (latlng != null) {
			params.put("longitude", latlng.longitude);
			params.put("latitude", latlng.latitude);
		}

		params.put("type", teachmode);
		sendRequest(createRequest(apiBaseUrl + "/searchTeachers", params,
				response));
	}

	/**
	 * Forwards its arguments unchanged and in the same order to searchTeachersByCost.
	 */
	public static void searchMatchTeachers(int page, int size, String key, int mincost, String maxcost, LatLng latlng, int teachmode, INetResponse response) {
		searchTeachersByCost(page, size, key, mincost, maxcost, latlng, teachmode, response);
	}

	/**
	 * Third-party login. No userId is sent, but createRequest still attaches a ticket if a session
	 * key already exists.
	 */
	public static void loginByThirdParty(int type, int identity,
			String uidOrAccessToken, String openid,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("loginType", type);
		params.put("accessToken", uidOrAccessToken);
		params.put("openId", openid);
		params.put("identityType", identity);

		sendRequest(createRequest(apiBaseUrl + "/loginByThirdParty", params,
				response));
	}

	/**
	 * The arguments are renamed on the wire: thirdCourseId becomes packageId, firstCourseId
	 * becomes courseId, teachMode becomes modelId and count becomes amount.
	 */
	public static void addFavoriteCourse(int thirdCourseId, long teacherId,
			int firstCourseId, int teachMode, int count, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("packageId", thirdCourseId);
		params.put("teacherId", teacherId);
		params.put("courseId", firstCourseId);
		params.put("modelId", teachMode);
		params.put("amount", count);

		sendRequest(createRequest(apiBaseUrl + "/favoriteCourse/add", params,
				response));
	}

	/**
	 * Forwards to addFavoriteCourse; its parameter names match the server-side keys.
	 */
	public static void addCourseFavorite(int packageId, long teacherId, int courseId, int modelId, int amount, INetResponse response) {
		addFavoriteCourse(packageId, teacherId, courseId, modelId, amount, response);
	}

	/**
	 * Unregisters the push token of the given pushType for the current user.
	 */
	public static void removeToken(int type, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("pushType", type);

		sendRequest(createRequest(apiBaseUrl + "/removeToken", params,
				response));
	}

	/**
	 * Registers a push token together with the app version and appId, so init should run before
	 * this call.
	 */
	public static void addToken(int type, String accessToken,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("pushType", type);
		params.put("token", accessToken);
		String version = AppConfig.getVersion();
		params.put("version", version);
		params.put("appId", appId);

		sendRequest(createRequest(apiBaseUrl + "/addToken", params, response));
	}

	/**
	 * The value 360 marks a missing coordinate. If either argument is 360, both location keys are
	 * left out. The first coordinate is sent under "longitude" and the second under "latitude".
	 */
	public static void getTeacherProfile(long oppsiteid, double lantitude,
			double longtitude, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("oppoUserId", oppsiteid);
		// Both checks must pass, so a single 360 drops both keys and the server gets no location
		// at all.
		if (lantitude != 360 && longtitude != 360) {
			params.put("longitude", lantitude);
			params.put("latitude", longtitude);
		}

		sendRequest(createRequest(apiBaseUrl + "/getTProfileV7", params,
				response));
	}

	/**
	 * Passes longitude first and latitude second, so after getTeacherProfile's mapping each value
	 * is sent under its own key.
	 */
	public static void getTeacherBaseInfo(long teacherId, double longitude, double latitude, INetResponse response) {
		getTeacherProfile(teacherId, longitude, latitude, response);
	}

	/**
	 * The arguments map by position: type goes to "page", catId to "size" and stars to "hasGC".
	 * The current user id is sent twice, as userId and as studentId.
	 */
	public static void getPreSTComments(long teacherId, int type, int catId,
			int stars, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("studentId", UserInfo.getInstance().getUserId2());
		params.put("page", type);
		params.put("size", catId);
		params.put("hasGC", stars);

		sendRequest(createRequest(apiBaseUrl + "/getPreSTComments", params,
				response));
	}

	/**
	 * userId is optional here. organizationId, size and page are always sent, and the location
	 * only when it is non-null.
	 */
	public static void getOrganizationTeachers(long id, int page, int size,
			LatLng location, INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("organizationId", id);
		params.put("size", size);
		params.put("page", page);
		if (location != null) {
			params.put("longitude", location.longitude);
			params.put("latitude", location.latitude);
		}

		sendRequest(createRequest(apiBaseUrl + "/getOrganizationTeachersV7",
				params, response));
	}

	/**
	 * Paged teacher photo list. userId is always sent, even when it is not positive.
	 */
	public static void getTeacherPhotos(long id, int page, int size,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", id);
		params.put("page", page);
		params.put("size", size);

		sendRequest(createRequest(apiBaseUrl + "/getTeacherPhoto", params,
				response));
	}

	/**
	 * star is sent as a String, and commentiId is sent under "type".
	 */
	public static void addTeacherComment(long teacherId, int perchaseId,
			int commentiId, String commentString, String star,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("studentId", UserInfo.getInstance().getUserId2());
		params.put("perchaseId", perchaseId);
		params.put("type", commentiId);
		params.put("comment", commentString);
		params.put("star", star);

		sendRequest(createRequest(apiBaseUrl + "/addTComment", params, response));
	}

	/**
	 * filterIds are joined with commas, so [1, 2, 3] becomes "1,2,3" and an empty list becomes "".
	 * A null list makes TextUtils.join throw.
	 */
	public static void getTeacherComments(long teacherId, int page, int size,
			List filterIds, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("studentId", UserInfo.getInstance().getUserId2());
		params.put("page", page);
		params.put("size", size);
		params.put("types", TextUtils.join(",", filterIds));

		sendRequest(createRequest(apiBaseUrl + "/getTComments", params,
				response));
	}

	/**
	 * Wallet prepay. payType is fixed at 4, while noMoneyPrepay sends 5 to a different endpoint.
	 * platformType is always 1. The channel and both version values come from AppConfig.
	 */
	public static void prepayWallet(long favoriteCourseId, int amount,
			String extra, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("payType", 4L);
		params.put("productId", favoriteCourseId);
		params.put("amount", amount);
		params.put("platformType", 1L);
		params.put("appChannel", AppConfig.getFromId());
		params.put("extra", extra);
		params.put("versionName", AppConfig.getVersion());
		params.put("versionCode", AppConfig.getVersionCode());

		sendRequest(createRequest(apiBaseUrl + "/walletPrepay", params,
				response));
	}

	/**
	 * Forwards to prepayWallet with the arguments in the same order.
	 */
	public static void createBalanceOrder(long productId, int amount, String extra, INetResponse response) {
		prepayWallet(productId, amount, extra, response);
	}
	
	/**
	 * Lists the coupons usable for one favourite course and teacher, paged by page and size.
	 */
	public static void getCanUseCoupons(long favoriteCourseId, long teacherId, int page, int size, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("favoriteCourseId", favoriteCourseId);
		params.put("teacherId", teacherId);
		params.put("page", page);
		params.put("size", size);
		
		sendRequest(createRequest(apiBaseUrl + "/getCanUseCoupons", params, response));
	}
	
	/**
	 * favoriteCourseId is sent as "groupClassId". ifCheckTime is passed through unchanged.
	 */
	public static void signUpGroupClassImmediately(long teacherId, long favoriteCourseId, int ifCheckTime, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("groupClassId", favoriteCourseId);
		params.put("ifCheckTime", ifCheckTime);
		
		sendRequest(createRequest(apiBaseUrl + "/group/signUpImmediately", params, response));
	}
	
	/**
	 * The arguments map by position: purchaseId goes to "groupClassId" and packageId goes to
	 * "beginTimeId".
	 */
	public static void completeGroupClass(long appointmentId, long purchaseId, long packageId, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", appointmentId);
		params.put("groupClassId", purchaseId);
		params.put("beginTimeId", packageId);
		
		sendRequest(createRequest(apiBaseUrl + "/group/classComplete", params, response));
	}

	/**
	 * Forwards in order, so groupClassId and beginTimeId land under the keys their names suggest.
	 */
	public static void finishGroupClass(long appointmentId, long groupClassId, long beginTimeId, INetResponse response) {
		completeGroupClass(appointmentId, groupClassId, beginTimeId, response);
	}
	
	/**
	 * Counts usable packets for one appointment and teacher.
	 */
	public static void getCanUsePacketCount(long appointmentId, long teacherId, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", appointmentId);
		params.put("teacherId", teacherId);
		
		sendRequest(createRequest(apiBaseUrl + "/getCanUsePacketCount", params, response));
	}

	/**
	 * The arguments map by position, not by name: draft goes to "cardInfoId", cardinfoId to
	 * "withdrawId", encPayCode to "wSign" and tempCode to "encPayCode".
	 */
	public static void withdraw(long draft, long cardinfoId,
			String encPayCode, String tempCode, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("cardInfoId", draft);
		params.put("withdrawId", cardinfoId);
		params.put("wSign", encPayCode);
		params.put("encPayCode", tempCode);

		sendRequest(createRequest(apiBaseUrl + "/withdraw", params, response));
	}

	/**
	 * Fetches another user's student profile. The viewer's id goes alongside as userId.
	 */
	public static void getStudentProfile(long oppsitUserId,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("oppoUserId", oppsitUserId);

		sendRequest(createRequest(apiBaseUrl + "/getSProfile", params, response));
	}

	/**
	 * The class type decides both the id key and the "target" string. Plain and group classes use
	 * favoriteCourseId, the six organisation kinds share one target, and the six trial kinds send
	 * the id as orgclassPurchaseId.
	 */
	public static void continuePayment(long itemId,
			ClassTypeEnum type, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		// A null type throws a NullPointerException at the switch. A constant not listed here
		// leaves only userId in params, and the request is still sent.
		switch (type) {
		case NORMAL_CLASS:
			params.put("favoriteCourseId", itemId);
			params.put("target", "favoriteCourse");
			break;
		case GROUP_CLASS:
			params.put("favoriteCourseId", itemId);
			params.put("target", "favoriteGroupclass");
			break;
		case ORG_NORMAL_CLASS:
		case ORG_TIMES_CARD_CLASS:
		case ORG_YEAR_CARD_CLASS:
		case ORG_QUARTER_CARD_CLASS:
		case ORG_HALF_YEAR_CARD_CLASS:
		case ORG_GROUP_CLASS:
			params.put("favoriteCourseId", itemId);
			params.put("target", "favoriteOrgclass");
			break;
		case TRIAL_ORG_NORMAL_CLASS:
		case TRIAL_ORG_TIMES_CARD_CLASS:
		case TRIAL_ORG_YEAR_CARD_CLASS:
		case TRIAL_ORG_QUARTER_CARD_CLASS:
		case TRIAL_ORG_HALF_YEAR_CARD_CLASS:
		case TRIAL_ORG_GROUP_CLASS:
			params.put("orgclassPurchaseId", itemId);
			params.put("target", "orgclassTrial");
			break;
		}

		sendRequest(createRequest(apiBaseUrl + "/continuePayment", params,
				response));
	}

	/**
	 * Confirms a wallet payment. walletId goes out as "orderId" and md5Code as "md5p".
	 */
	public static void verifyWalletPayment(long walletId,
			String md5Code, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("orderId", walletId);
		params.put("md5p", md5Code);

		sendRequest(createRequest(apiBaseUrl + "/walletPayVerify", params,
				response));
	}

	/**
	 * Organisation comment. star is a String here as well.
	 */
	public static void addOrgComment(long perchaseId, String comment,
			String star, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("perchaseId", perchaseId);
		params.put("star", star);
		params.put("comment", comment);
		params.put("userId", UserInfo.getInstance().getUserId2());

		sendRequest(createRequest(apiBaseUrl + "/addOrgComment", params,
				response));
	}

	/**
	 * isDetail picks the key: true sends the id as "perchaseId", false as "favoriteId". Exactly
	 * one of the two is ever sent.
	 */
	public static void getFavoriteCourseDetail(long favId, boolean isDetail,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		if (isDetail) {
			params.put("perchaseId", favId);
		} else {
			params.put("favoriteId", favId);
		}

		sendRequest(createRequest(apiBaseUrl + "/favoriteCourse/detail",
				params, response));
	}

	/**
	 * Forwards to getFavoriteCourseDetail, where true means the id is a purchase id.
	 */
	public static void getPurchaseDetail(long id, boolean isPurchaseId, INetResponse response) {
		getFavoriteCourseDetail(id, isPurchaseId, response);
	}

	/**
	 * Requests a messaging token. The device identifiers go into the URL query string, not into
	 * params, and the request is switched to type 3 before it is queued.
	 */
	public static void requestImToken(INetResponse response, int pusherId) {
		TelephonyManager tm = (TelephonyManager) AppInfo.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId needs the phone-state permission. Without it a
		// SecurityException reaches the caller and nothing is queued.
		String mIMEI = tm.getDeviceId();
		String mSerialNumber = tm.getSimSerialNumber();
		String mAndroidID = Settings.Secure.getString(AppInfo.getContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The values are concatenated without URL encoding, and a null identifier becomes the text
		// "null" in the query.
		String url = accessBaseUrl + "/im/tokengen?" + "IMEI=" + mIMEI
				+ "&SerialNumber=" + mSerialNumber + "&AndroidID="
				+ mAndroidID + "&pusherID=" + pusherId;

		// The params object is empty apart from the ticket that createRequest may add.
		INetRequest request = createRequest(url, new JsonObject(), response);

		request.setType(3);

		sendRequest(request);
	}

	/**
	 * Reports a statistics event. extraInfo is sent as "key" only when non-empty. userId is always
	 * present: the real id when positive, otherwise 0.
	 */
	public static void reportStatistics(INetResponse response, int state,
			long bizId, String extraInfo) {
		JsonObject params = new JsonObject();

		params.put("type", state);
		params.put("id", bizId);

		if (!TextUtils.isEmpty(extraInfo)) {
			params.put("key", extraInfo);
		}

		params.put("platformType", 1L);
		// Sending 0 rather than omitting the key keeps userId present on every statistics call.
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		} else {
			params.put("userId", 0L);
		}
		params.put("identityType", 1L);

		sendRequest(createRequest(apiBaseUrl + "/statistics", params, response));
	}

	/**
	 * Builds the query string directly from its arguments, unencoded. The request goes through
	 * createRequest like the others, so a ticket may still be added to its params.
	 */
	public static void requestDnsRouter(INetResponse response, int appId,
			String appName, long userId, String version) {
		String url = accessBaseUrl + "/router/dns?" + "appid=" + appId + "&"
				+ "appname=" + appName + "&" + "uid=" + userId + "&" + "version="
				+ version;
		sendRequest(createRequest(url, new JsonObject(), response));
	}

	// Teacher detail
	public static void getTeachingInfos(INetResponse response, long teacherId) {
		// Fetches a teacher's teaching info. userId is always sent.
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);

		sendRequest(createRequest(apiBaseUrl + "/getTeachingInfos", params,
				response));
	}

	// Teacher detail
	// refresh balance
	public static void getClassBalance(INetResponse response, long teacherId,
			int thirdCourseId, int teachMode) {
		// Fetches the class balance for one teacher, course and mode. thirdCourseId goes out as
		// "courseId" and teachMode as "modelId".
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("courseId", thirdCourseId);
		params.put("modelId", teachMode);

		sendRequest(createRequest(apiBaseUrl + "/getClassBalance", params,
				response));
	}

	/**
	 * Books an appointment against an existing purchase. amount is sent as "during",
	 * favoriteCourseId as "perchaseId" and phoneNum as "additional".
	 */
	public static void applyAppointmentV4(INetResponse response, long teacherId,
			int thirdCourseId, int teachMode, long beginTime, int amount,
			long favoriteCourseId, String phoneNum) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("courseId", thirdCourseId);
		params.put("teachMode", teachMode);
		params.put("beginTime", beginTime);
		params.put("during", amount);
		params.put("perchaseId", favoriteCourseId);
		params.put("additional", phoneNum);

		sendRequest(createRequest(apiBaseUrl + "/applySAppointmentV4", params,
				response));
	}

	/**
	 * Older booking call on a different endpoint. It sends an address as "location" instead of a
	 * purchase id.
	 */
	public static void applyAppointment(INetResponse response, long teacherId,
			int thirdCourseId, int teachMode, long beginTime, int amount,
			String address, String phoneNum) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("courseId", thirdCourseId);
		params.put("teachMode", teachMode);
		params.put("beginTime", beginTime);
		params.put("during", amount);
		params.put("location", address);
		params.put("additional", phoneNum);

		sendRequest(createRequest(apiBaseUrl + "/applySAppointment", params,
				response));
	}

	/**
	 * viz is sent as "includeComplete". This call uses "pageSize" where most others use "size".
	 */
	public static void getFavoriteCourses(INetResponse response,
			long oppsitUserid, int page, int pagesize, boolean viz) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());

		params.put("oppoUserId", oppsitUserid);
		params.put("page", page);
		params.put("pageSize", pagesize);
		params.put("includeComplete", viz);

		sendRequest(createRequest(apiBaseUrl + "/favoriteCourse/get", params,
				response));
	}

	/**
	 * Exchanges an authorization code at a public OAuth access-token endpoint. The whole request
	 * is the URL, and it still passes through createRequest.
	 */
	public static void getWeixinAccessToken(INetResponse response, String code) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ "WEIXIN_APP_ID"
				+ "&secret="
				+ "WEIXIN_APP_SECRET"
				+ "&code="
				+ code
				+ "&grant_type=authorization_code";

		sendRequest(createRequest(url, new JsonObject(), response));
	}

	/**
	 * The arguments map by position: cardName goes to "encPayCode", dwellKey to "money" and
	 * encryptionKey to "withdrawType".
	 */
	public static void prepareWithdraw(String cardName, int dwellKey,
			int encryptionKey, INetResponse response) {

		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("encPayCode", cardName);
		params.put("money", dwellKey);
		params.put("withdrawType", encryptionKey);

		sendRequest(createRequest(apiBaseUrl + "/prepareWithdraw", params,
				response));
	}

	/**
	 * Profile update. The invitation code is sent only when non-empty; every other field is always
	 * sent, nulls included.
	 */
	public static void updateStudentProfile(String name, int gender,
			long birth, String mainUrl, String xlargeUrl, String largeUrl,
			String headUrl, String tinyUrl, String invitationCode,
			INetResponse response) {
		JsonObject params = new JsonObject();

		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("name", name);
		params.put("gender", gender);
		params.put("birthDate", birth);
		params.put("mainUrl", mainUrl);
		params.put("xlargeUrl", xlargeUrl);
		params.put("largeUrl", largeUrl);
		params.put("headUrl", headUrl);
		params.put("tinyUrl", tinyUrl);
		if (!TextUtils.isEmpty(invitationCode)) {
			params.put("invitationCode", invitationCode);
		}

		sendRequest(createRequest(apiBaseUrl + "/updateSProfile", params,
				response));
	}

	/**
	 * Fuller profile update on the same endpoint. It adds address, school, parent phone and
	 * favoured courses, with addr sent as "dwellAddress" and city as "dwellAddressStr".
	 */
	public static void updateStudentProfileFull(String name, int gender,
			long birth, String mainUrl, String xlargeUrl, String largeUrl,
			String headUrl, String tinyUrl, String addr, String city,
			String address, int schoolId, String school, String parentNum,
			String studyAreas, INetResponse response) {
		JsonObject params = new JsonObject();

		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("name", name);
		params.put("gender", gender);
		params.put("birthDate", birth);
		params.put("mainUrl", mainUrl);
		params.put("xlargeUrl", xlargeUrl);
		params.put("largeUrl", largeUrl);
		params.put("headUrl", headUrl);
		params.put("tinyUrl", tinyUrl);
		params.put("dwellAddress", addr);
		params.put("dwellAddressStr", city);
		params.put("teachAddress", address);
		params.put("schoolId", schoolId);
		params.put("schoolName", school);
		params.put("parentPhoneNo", parentNum);
		params.put("favorCourses", studyAreas);

		sendRequest(createRequest(apiBaseUrl + "/updateSProfile", params,
				response));
	}

	/**
	 * Checks a phone number for the given identity type. No userId is sent.
	 */
	public static void checkPhoneNum(String mobileno, int identtype,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("mobilePhone", mobileno);
		params.put("identityType", identtype);

		sendRequest(createRequest(apiBaseUrl + "/checkPhoneNum", params,
				response));
	}

	/**
	 * Looks up registration info by phone number alone.
	 */
	public static void getRegistrInfo(String mobileno, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("mobilePhone", mobileno);

		sendRequest(createRequest(apiBaseUrl + "/getRegistrInfo", params,
				response));
	}

	/**
	 * Binds a third-party login to a phone number that is confirmed by a verification code.
	 */
	public static void bindThirdParty(String mobilePhone,
			String verifyCode, int loginType, String accessToken, String openId, 
			int identityType, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("mobilePhone", mobilePhone);
		params.put("verifyCode", verifyCode);
		params.put("loginType", loginType);
		params.put("accessToken", accessToken);
		params.put("openId", openId);
		params.put("identityType", identityType);

		sendRequest(createRequest(apiBaseUrl + "/bindForThirdParty", params,
				response));
	}

	/**
	 * Changes the phone number of the logged-in user. The code is verified server-side.
	 */
	public static void changeMobilePhone(String mobilePhone,
			String verifyCode, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("mobilePhone", mobilePhone);
		params.put("verifyCode", verifyCode);

		sendRequest(createRequest(apiBaseUrl + "/changeMobilePhone", params,
				response));
	}

	/**
	 * cipherText is sent as "digestStr", the same key registerNewUser and forgetPasswordV2 use.
	 */
	public static void registerThirdParty(String mobilePhone,
			String cipherText, String verifyCode, int loginType,
			String accessToken, String openId, int identityType,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("mobilePhone", mobilePhone);
		params.put("digestStr", cipherText);
		params.put("verifyCode", verifyCode);
		params.put("loginType", loginType);
		params.put("accessToken", accessToken);
		params.put("openId", openId);
		params.put("identityType", identityType);

		sendRequest(createRequest(apiBaseUrl + "/registerForThirdParty",
				params, response));
	}

	/**
	 * The password and public key are sent as given; this method does no hashing or encryption of
	 * its own. identityType is fixed at 1, as in the other auth calls.
	 */
	public static void loginByPhone(String mobilePhone,
			String encryptedPwd, String npubkey, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("mobilePhone", mobilePhone);
		params.put("publicKey", npubkey);
		params.put("passWord", encryptedPwd);
		params.put("identityType", 1L);

		sendRequest(createRequest(apiBaseUrl + "/loginByPhone", params,
				response));
	}

	/**
	 * Registers a new user. pswd, npubkey and ciphertext are passed through untouched.
	 */
	public static void registerNewUser(String mobilePhone,
			String pswd, String npubkey, String ciphertext, String vercode,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("mobilePhone", mobilePhone);
		params.put("passWord", pswd);
		params.put("publicKey", npubkey);
		params.put("digestStr", ciphertext);
		params.put("verifyCode", vercode);

		params.put("identityType", 1L);
		
		sendRequest(createRequest(apiBaseUrl + "/registerNewUser", params,
				response));
	}

	/**
	 * The arguments map by position: cardName goes to "bankName", phoneNum to "ownerName" and
	 * encryptedCode to "payCode". The optional bankName and branchAddress go to "remark" and
	 * "extra" only when non-empty.
	 */
	public static void createCardInfo(String cardNum, String cardName,
			String address, String phoneNum, String encryptedCode,
			String bankName, String branchAddress, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("cardId", cardNum);
		params.put("bankName", cardName);
		params.put("address", address);
		params.put("ownerName", phoneNum);
		params.put("payCode", encryptedCode);
		if (!TextUtils.isEmpty(bankName)) {
			params.put("remark", bankName);
		}
		if (!TextUtils.isEmpty(branchAddress)) {
			params.put("extra", branchAddress);
		}
		sendRequest(createRequest(apiBaseUrl + "/createCardInfo", params,
				response));
	}

	/**
	 * params carries the signed multipart body under "data". That value is null if building the
	 * body failed, and the request is still sent. The key for imgType is written with a trailing
	 * space, and the request is built with createPostRequest.
	 */
	public static void uploadImg(String fileName, byte[] imgData, int imgType,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("fileName", fileName);
		params.put("data", buildSignedImageBody(fileName, imgType, imgData));
		params.put("type ", imgType);

		sendRequest(createPostRequest(apiBaseUrl + "/uploadImg", params,
				response));
	}

	/**
	 * Voice upload. The body is built with buildSignedVoiceBody and sent as a type 2 request.
	 */
	public static void uploadVoice(String fileName, byte[] voiceData,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("fileName", fileName);
		params.put("data", buildSignedVoiceBody(fileName, voiceData));

		sendRequest(createPostRequest(apiBaseUrl + "/uploadVoice", params,
				response));
	}

	/**
	 * The arguments map by position: timestamp goes to "lastMaxNotifyId", size to "limit" and page
	 * to "dataType". messageIds are joined with commas.
	 */
	public static void getMessageList(List messageIds,
			long timestamp, int size, int page, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("pushTypes", TextUtils.join(",", messageIds));
		params.put("lastMaxNotifyId", timestamp);
		params.put("limit", size);
		params.put("dataType", page);

		sendRequest(createRequest(apiBaseUrl + "/getMessageList", params,
				response));
	}

	/**
	 * A null or empty list sends nothing at all, so the callback is never invoked in that case.
	 */
	public static void deleteMyTeachers(List teachers, INetResponse response) {
		if (teachers != null && teachers.size() > 0) {
			JsonObject params = new JsonObject();
			params.put("userId", UserInfo.getInstance().getUserId2());
			params.put("teacherIds", TextUtils.join(",", teachers));

			sendRequest(createRequest(apiBaseUrl + "/delMyTeachers", params,
					response));
		}
	}

	/**
	 * start and count are sent as page and size. userId is optional.
	 */
	public static void getHotTeachers(int start, int count, INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("page", start);
		params.put("size", count);

		sendRequest(createRequest(apiBaseUrl + "/getHotTeachersV3", params,
				response));
	}

	/**
	 * The int argument named context is sent as the share "type".
	 */
	public static void recordShareForStu(int context, INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("type", context);

		sendRequest(createRequest(apiBaseUrl + "/redInspire/recordShareForStu",
				params, response));
	}

	/**
	 * The arguments map by position: startPage goes to "page" and page goes to "size". No userId
	 * is sent.
	 */
	public static void getDetailedOrganizationInfo(long organizationId,
			int dataType, int startPage, int page, INetResponse response) {
		JsonObject params = new JsonObject();

		params.put("organizationId", organizationId);

		params.put("dataType", dataType);
		params.put("page", startPage);
		params.put("size", page);

		sendRequest(createRequest(apiBaseUrl + "/getDetailedOrganizationInfoV7",
				params, response));
	}

	/**
	 * Forwards page and size in order, so they end up under "page" and "size".
	 */
	public static void getAgencyPhotos(long organizationId, int dataType, int page, int size, INetResponse response) {
		getDetailedOrganizationInfo(organizationId, dataType, page, size, response);
	}

	/**
	 * Lists a teacher's group classes. userId is sent only when positive.
	 */
	public static void getAllGroupClasses(long teacherId, int page, int size,
			INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("teacherId", teacherId);
		params.put("page", page);
		params.put("size", size);

		sendRequest(createRequest(apiBaseUrl + "/group/getAllGroupClasses", params,
				response));
	}
	
	/**
	 * Same fields as prepayWallet, but payType is 5 and the endpoint is /noMoneyPrepay.
	 */
	public static void noMoneyPrepay(long favoriteCourseId, int amount,
			String extra, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("payType", 5L);
		params.put("productId", favoriteCourseId);
		params.put("amount", amount);
		params.put("platformType", 1L);
		params.put("appChannel", AppConfig.getFromId());
		params.put("extra", extra);
		params.put("versionName", AppConfig.getVersion());
		params.put("versionCode", AppConfig.getVersionCode());

		sendRequest(createRequest(apiBaseUrl + "/noMoneyPrepay", params,
				response));
	}

	/**
	 * packageId is sent as "thirdCourseId".
	 */
	public static void getOrgCommentList(long orgId, long packageId, int page,
			int size, INetResponse response) {
		JsonObject params = new JsonObject();

		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		params.put("orgId", orgId);
		params.put("thirdCourseId", packageId);
		params.put("page", page);
		params.put("size", size);

		sendRequest(createRequest(apiBaseUrl + "/getORGCommentList", params,
				response));
	}
	
	/**
	 * perchaseId goes to "favoriteCourseId" and tAppointmentId goes to "teacherId".
	 */
	public static void getCanUsePacketCountV4(long perchaseId, long tAppointmentId, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("favoriteCourseId", perchaseId);
		params.put("teacherId", tAppointmentId);

		sendRequest(createRequest(apiBaseUrl + "/getCanUsePacketCountV4", params, response));
	}
	
	/**
	 * Same endpoint as continuePayment, but it identifies the order by appointmentId and sends no
	 * "target".
	 */
	public static void continuePaymentByAppointment(long alipayOrderId, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", alipayOrderId);
		
		sendRequest(createRequest(apiBaseUrl + "/continuePayment", params, response));
	}

	/**
	 * Uses the same type-to-key mapping as continuePayment: a null type throws, and unlisted
	 * constants send only userId.
	 */
	public static void cancelPayment(long itemId, ClassTypeEnum type, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		switch (type) {
		case NORMAL_CLASS:
			params.put("favoriteCourseId", itemId);
			params.put("target", "favoriteCourse");
			break;
		case GROUP_CLASS:
			params.put("favoriteCourseId", itemId);
			params.put("target", "favoriteGroupclass");
			break;
		case ORG_NORMAL_CLASS:
		case ORG_TIMES_CARD_CLASS:
		case ORG_YEAR_CARD_CLASS:
		case ORG_QUARTER_CARD_CLASS:
		case ORG_HALF_YEAR_CARD_CLASS:
		case ORG_GROUP_CLASS:
			params.put("favoriteCourseId", itemId);
			params.put("target", "favoriteOrgclass");
			break;
		case TRIAL_ORG_NORMAL_CLASS:
		case TRIAL_ORG_TIMES_CARD_CLASS:
		case TRIAL_ORG_YEAR_CARD_CLASS:
		case TRIAL_ORG_QUARTER_CARD_CLASS:
		case TRIAL_ORG_HALF_YEAR_CARD_CLASS:
		case TRIAL_ORG_GROUP_CLASS:
			params.put("orgclassPurchaseId", itemId);
			params.put("target", "orgclassTrial");
			break;
		}

		sendRequest(createRequest(apiBaseUrl + "/cancelPayment",
				params, response));
	}
	
	/**
	 * Verification step for the no-money payment flow. It has the same fields as
	 * verifyWalletPayment but a different endpoint.
	 */
	public static void noMoneyPayVerify(long walletId,
			String md5Code, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("orderId", walletId);
		params.put("md5p", md5Code);

		sendRequest(createRequest(apiBaseUrl + "/noMoneyPayVerify", params,
				response));
	}

	/**
	 * Forwards to noMoneyPayVerify with orderId as the wallet id.
	 */
	public static void verifyFreePayment(long orderId, String md5Code, INetResponse response) {
		noMoneyPayVerify(orderId, md5Code, response);
	}

	// Public Method
	public static void sendRequest(INetRequest request) {
		// Every request in the class ends here. It only queues; the outcome is delivered later
		// through the request's INetResponse, and nothing is returned.
		HttpProviderWrapper.getInstance().addRequest(request);
	}

	/**
	 * Fetches an encryption key with empty params, apart from a ticket when logged in.
	 */
	public static void getEncryptKey(INetResponse response) {
		JsonObject params = new JsonObject();
		sendRequest(createRequest(apiBaseUrl + "/getEncryptKey", params,
				response));
	}

	/**
	 * Channel activation with version, channel and device details. If package info cannot be read,
	 * the method returns without sending, so the callback never fires.
	 */
	public static void activateChannel(INetResponse response, String verifyCode) {
		JsonObject params = new JsonObject();
		try {
			Context mContext = TeachApplication.getInstance();
			// Package info is looked up once for versionName and again for versionCode. Either
			// lookup can throw NameNotFoundException.
			params.put("version",
					mContext.getPackageManager().getPackageInfo(
							mContext.getPackageName(), 0).versionName);
			params.put(
					"versionCode",
					mContext.getPackageManager().getPackageInfo(
							mContext.getPackageName(), 0).versionCode);
			// The channel id is sent as text here, while upgrade sends AppConfig.getFromId()
			// unconverted.
			params.put("channelId", String.valueOf(AppConfig.getFromId()));
			params.put("verifyCode", verifyCode);

			params.put("platformType", 1L);
			params.put("osName", Build.VERSION.SDK_INT + "_"
					+ Build.VERSION.RELEASE);
			params.put("identityType", 1L);

			// The device-info pairs are added after the fixed fields, each pair's first element
			// used as the key.
			ArrayList<Pair<String, String>> list = Methods$DeviceInfo.getDeviceInfoPairs();
			for (Pair<String, String> pair : list) {
				params.put(pair.first, pair.second);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Leaving here skips sendRequest, so a failed lookup produces neither a request nor a
			// callback.
			return;
		}

		sendRequest(createRequest(apiBaseUrl + "/activateChannel", params,
				response));
	}

	/**
	 * Asks whether the server holds a newer version of a data set identified by typeId.
	 */
	public static void getDataVersion(String typeId, int version,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("typeId", typeId);
		params.put("version", version);

		sendRequest(createRequest(apiBaseUrl + "/getDataVersion", params,
				response));
	}

	/**
	 * The "key" value is the MD5 of the device id concatenated with the phone number, with no
	 * separator between them.
	 */
	public static void sendSmsVerify(String phoneNum, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("phoneNumber", phoneNum);
		params.put("identityType", 1L);
		params.put("key", Md5.toMD5(AppInfo.deviceId + phoneNum));

		sendRequest(createRequest(apiBaseUrl + "/smsVerify", params, response));
	}

	/**
	 * Forwards to sendSmsVerify.
	 */
	public static void sendVerifyCode(String phoneNum, INetResponse response) {
		sendSmsVerify(phoneNum, response);
	}

	/**
	 * Besides sending both passwords, it records a check code in SettingManager and sends the same
	 * code to the server, so both sides hold the same value for the operation.
	 */
	public static void updatePassword(String oldOne, String newPd,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("oldPassword", oldOne);
		params.put("newPassword", newPd);

		// The code is the user id followed directly by the current time in milliseconds, so id 42
		// at 1000 ms gives "421000".
		String mPasswordOperationFlag = UserInfo.getInstance().getUserId2()
				+ "" + System.currentTimeMillis();
		SettingManager.getInstance().setPasswordOperationFlag(
				mPasswordOperationFlag);
		params.put("checkCode", mPasswordOperationFlag);

		sendRequest(createRequest(apiBaseUrl + "/updatePassword", params,
				response));
	}

	/**
	 * Same check-code scheme as updatePassword. The user id part is whatever getUserId2 returns,
	 * even when nobody is logged in.
	 */
	public static void forgetPasswordV2(String mobileno, String pass,
			String smspass, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("mobilePhone", mobileno);
		params.put("digestStr", pass);
		params.put("verifyCode", smspass);
		params.put("identityType", 1L);
		
		String mPasswordOperationFlag = UserInfo.getInstance().getUserId2()
				+ "" + System.currentTimeMillis();
		SettingManager.getInstance().setPasswordOperationFlag(
				mPasswordOperationFlag);
		params.put("checkCode", mPasswordOperationFlag);

		sendRequest(createRequest(apiBaseUrl + "/forgetPasswordV2", params,
				response));
	}

	/**
	 * This four-argument overload is the forgot-password flow and only forwards to
	 * forgetPasswordV2. The three-argument updatePassword is a different call.
	 */
	public static void updatePassword(String mobileno, String pass, String smspass, INetResponse response) {
		forgetPasswordV2(mobileno, pass, smspass, response);
	}

	/**
	 * Like deleteMyTeachers: a null or empty list sends no request and no callback.
	 */
	public static void addMyTeachers(List teachers, INetResponse response) {
		if (teachers != null && teachers.size() > 0) {
			JsonObject params = new JsonObject();
			params.put("userId", UserInfo.getInstance().getUserId2());
			params.put("teacherIds", TextUtils.join(",", teachers));

			sendRequest(createRequest(apiBaseUrl + "/addMyTeachers", params,
					response));
		}
	}

	/**
	 * Hot course list. No userId is sent.
	 */
	public static void getHotCourses(int page, int size, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("page", page);
		params.put("size", size);

		sendRequest(createRequest(apiBaseUrl + "/getHotCourseV8", params,
				response));
	}

	/**
	 * Paged course list for one organisation. userId is optional.
	 */
	public static void getOrganizationCourses(long organizationId, int page,
			int size, INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("organizationId", organizationId);
		params.put("size", size);
		params.put("page", page);

		sendRequest(createRequest(apiBaseUrl + "/getOrganizationCoursesV7",
				params, response));
	}

	/**
	 * orgId is sent as "teacherId", and thirdcourseId is sent as "thirdCourseId".
	 */
	public static void getTGCCommentList(long orgId, long thirdcourseId,
			int page, int size, INetResponse response) {
		JsonObject params = new JsonObject();

		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}

		params.put("teacherId", orgId);
		params.put("thirdCourseId", thirdcourseId);
		params.put("page", page);
		params.put("size", size);

		sendRequest(createRequest(apiBaseUrl + "/getTGCCommentListV8", params,
				response));
	}

	/**
	 * The arguments map by position: alipayOrder goes to "appointmentId" and tAppointmentId goes
	 * to "teacherId".
	 */
	public static void getUsedPackageInfo(long alipayOrder,
			long tAppointmentId, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", alipayOrder);
		params.put("teacherId", tAppointmentId);

		sendRequest(createRequest(apiBaseUrl + "/getSUsedPackageInfo", params,
				response));
	}

	/**
	 * Fetches one appointment by id for the current user.
	 */
	public static void getAppointment(long tAppointmentId, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", tAppointmentId);

		sendRequest(createRequest(apiBaseUrl + "/getSAppointment", params,
				response));
	}

	/**
	 * operType is sent as "opType".
	 */
	public static void changeAppointment(long tAppointmentId, String operType,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", tAppointmentId);
		params.put("opType", operType);

		sendRequest(createRequest(apiBaseUrl + "/changeSAppointment", params,
				response));
	}

	/**
	 * Fetches the full course list. userId is always sent.
	 */
	public static void getAllCourses(INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());

		sendRequest(createRequest(apiBaseUrl + "/getAllCourses", params,
				response));
	}

	/**
	 * The argument named mobileno is sent as the school search "keyWord".
	 */
	public static void getSchools(String mobileno, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("keyWord", mobileno);

		sendRequest(createRequest(apiBaseUrl + "/getSchools", params, response));
	}

	/**
	 * indexCode goes to "payCode" and cardName goes to "verifyCode".
	 */
	public static void setPayCode(String indexCode, String cardName, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("payCode", indexCode);
		params.put("verifyCode", cardName);

		sendRequest(createRequest(apiBaseUrl + "/setPayCode", params, response));
	}

	/**
	 * The arguments map by position: phoneNum is the new code, oldcardName is the old code and
	 * codeString is the verification code.
	 */
	public static void updatePayCode(String phoneNum, String oldcardName,
			String codeString, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("oldPayCode", oldcardName);
		params.put("newPayCode", phoneNum);
		params.put("verifyCode", codeString);

		sendRequest(createRequest(apiBaseUrl + "/updatePayCode", params,
				response));
	}

	/**
	 * Joins the ids with commas, for example [7, 9] becomes "7,9". A null list throws inside
	 * TextUtils.join.
	 */
	public static void setReadStatus(List ids, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("notifyIds", TextUtils.join(",", ids));

		sendRequest(createRequest(apiBaseUrl + "/setReadStatus", params,
				response));
	}

	/**
	 * Paged list of the current user's invitations.
	 */
	public static void getMyInvitations(int page, int size,
			INetResponse response) {
		JsonObject params = new JsonObject();

		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("page", page);
		params.put("size", size);

		sendRequest(createRequest(apiBaseUrl + "/getMyInvitations", params,
				response));
	}

	/**
	 * Same parameter mapping as getTGCCommentList, but sent to the one-to-one comment endpoint.
	 */
	public static void getT1to1CommentList(long orgId, long thirdcourseId,
			int page, int size, INetResponse response) {
		JsonObject params = new JsonObject();

		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}

		params.put("teacherId", orgId);
		params.put("thirdCourseId", thirdcourseId);
		params.put("page", page);
		params.put("size", size);

		sendRequest(createRequest(apiBaseUrl + "/getT1to1CommentListV8", params,
				response));
	}

	/**
	 * Teacher refund application on its own endpoint. It sends the same fields as applyRefund.
	 */
	public static void applyTRefund(long teacherId,
			long perchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("perchaseId", perchaseId);

		sendRequest(createRequest(apiBaseUrl + "/sApplyTForRefund", params,
				response));
	}

	/**
	 * V4 variant of getAppointment on its own endpoint.
	 */
	public static void getAppointmentV4(long tAppointmentId,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", tAppointmentId);

		sendRequest(createRequest(apiBaseUrl + "/getSAppointmentV4", params,
				response));
	}

	/**
	 * V4 variant of changeAppointment. operType is again sent as "opType".
	 */
	public static void changeAppointmentV4(long tAppointmentId,
			String operType, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", tAppointmentId);
		params.put("opType", operType);

		sendRequest(createRequest(apiBaseUrl + "/changeSAppointmentV4", params,
				response));
	}

	/**
	 * Takes no arguments apart from the optional userId.
	 */
	public static void getHotCoursesV2(INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		sendRequest(createRequest(apiBaseUrl + "/getHotCoursesV2", params,
				response));
	}
	
	/**
	 * userId is always sent here. getHintOptional hits the same endpoint but omits userId for
	 * logged-out users.
	 */
	public static void getHint(String hint, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("currentWord", hint);
		
		sendRequest(createRequest(apiBaseUrl + "/getHint", params,
				response));
	}

	/**
	 * Resets the pay code after verification. indexPass is sent as "payCode".
	 */
	public static void forgetPayCode(String indexPass, String code,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("payCode", indexPass);
		params.put("verifyCode", code);

		sendRequest(createRequest(apiBaseUrl + "/forgetPayCode", params,
				response));
	}

	/**
	 * Deletes messages by comma-joined ids. A null list throws inside TextUtils.join.
	 */
	public static void deleteMsgs(List list, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("notifyIds", TextUtils.join(",", list));

		sendRequest(createRequest(apiBaseUrl + "/deleteMsgs", params, response));
	}

	/**
	 * Paged wallet history.
	 */
	public static void getWalletDetail(int page, int size, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("page", page);
		params.put("size", size);

		sendRequest(createRequest(apiBaseUrl + "/getSWalletDetail", params,
				response));
	}

	/**
	 * Three-argument refund for a teacher purchase. The two-argument applyRefund is a different
	 * call that forwards to applyGroupRefund.
	 */
	public static void applyRefund(long teacherId, long perchaseId,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("perchaseId", perchaseId);

		sendRequest(createRequest(apiBaseUrl + "/applyRefund", params, response));
	}

	/**
	 * Group-class appointment lookup. The id is sent as "appointmentId".
	 */
	public static void getGroupAppointment(long groupAppointmentId,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("appointmentId", groupAppointmentId);

		sendRequest(createRequest(apiBaseUrl + "/group/getSAppointment", params,
				response));
	}

	/**
	 * Forwards to getGroupAppointment.
	 */
	public static void getGroupAppointmentDetail(long appointmentId, INetResponse response) {
		getGroupAppointment(appointmentId, response);
	}

	/**
	 * Asks for every teacher in one page: page 0 and size Integer.MAX_VALUE, both sent as longs.
	 */
	public static void getMyTeachers(INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("page", 0L);
		params.put("size", (long) Integer.MAX_VALUE);

		sendRequest(createRequest(apiBaseUrl + "/getMyTeachersV7", params,
				response));
	}

	/**
	 * Verifies the entered pay code.
	 */
	public static void verifyPayCode(String indexNum, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("payCode", indexNum);

		sendRequest(createRequest(apiBaseUrl + "/verifyPayCode", params,
				response));
	}

	/**
	 * Checks a phone verification code. No userId is sent.
	 */
	public static void verifyMobile(String phonenum, String code,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("mobilePhone", phonenum);
		params.put("verifyCode", code);

		sendRequest(createRequest(apiBaseUrl + "/verify", params, response));
	}

	/**
	 * Uses "pageSize" rather than "size", like getFavoriteCourses.
	 */
	public static void getAllFavoriteCourses(int page, int pagesize,
			INetResponse response) {
		JsonObject params = new JsonObject();

		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("page", page);
		params.put("pageSize", pagesize);

		sendRequest(createRequest(apiBaseUrl + "/favoriteCourse/getAll", params,
				response));
	}

	/**
	 * The arguments map by position: isLBS goes to "teacherId" and teacherId goes to "beginTime".
	 */
	public static void checkTimeConflict(long isLBS, long teacherId,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", isLBS);
		params.put("beginTime", teacherId);

		sendRequest(createRequest(apiBaseUrl + "/checkSTimeConflict", params,
				response));
	}

	/**
	 * Fetches a teacher's teaching info together with its packages.
	 */
	public static void getTeachingInfoAndPackages(long teacherId,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);

		sendRequest(createRequest(apiBaseUrl + "/getTeachingInfoAndPackages",
				params, response));
	}

	/**
	 * Forwards to getTeachingInfoAndPackages.
	 */
	public static void getTeacherCourses(long teacherId, INetResponse response) {
		getTeachingInfoAndPackages(teacherId, response);
	}

	/**
	 * Fetches the share template for the current user.
	 */
	public static void getShareTemplate(INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());

		sendRequest(createRequest(apiBaseUrl + "/getShareTemplet", params,
				response));
	}
	
	/**
	 * A null month leaves the key out; an empty string is still sent.
	 */
	public static void getAppointmentStatusByMonth(String month, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		if (month != null) {
			params.put("month", month);
		}
		
		sendRequest(createRequest(apiBaseUrl + "/getSAppointmentstatusWithMonth", params, response));
	}
	
	/**
	 * start and count are sent as "page" and "pageSize".
	 */
	public static void getOrgTrialClasses(int start, int count, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("page", start);
		params.put("pageSize", count);
		
		sendRequest(createRequest(apiBaseUrl + "/organization/getOrgTrialClasses", params, response));
	}
	
	/**
	 * Same positional mapping as checkTimeConflict, but on the V4 endpoint.
	 */
	public static void checkTimeConflictV4(long isLBS, long teacherId,
			INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", isLBS);
		params.put("beginTime", teacherId);

		sendRequest(createRequest(apiBaseUrl + "/checkSTimeConflictV4", params,
				response));
	}

	/**
	 * Fetches usage details for one red packet.
	 */
	public static void getRedPacketUsedInfo(long redPacketId, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("redPacketId", redPacketId);
		
		sendRequest(createRequest(apiBaseUrl + "/getRedPacketUsedInfo", params, response));
	}
	
	/**
	 * Asks whether the user has set a pay code.
	 */
	public static void hasSetPayCode(INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/hasSetPayCode", params, response));
	}

	/**
	 * checkPayPasswordSet and getPayPasswordStatus both forward to hasSetPayCode.
	 */
	public static void checkPayPasswordSet(INetResponse response) {
		hasSetPayCode(response);
	}

	public static void getPayPasswordStatus(INetResponse response) {
		hasSetPayCode(response);
	}
	
	/**
	 * The date string is sent as given; no formatting is applied.
	 */
	public static void getAppointmentsByDate(String date, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("date", date);
		
		sendRequest(createRequest(apiBaseUrl + "/getSAppointmentsWithDate", params, response));
	}
	
	/**
	 * Paged red packet list.
	 */
	public static void getAllRedPackets(int page, int size, INetResponse response) {
		JsonObject params = new JsonObject();
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("page", page);
		params.put("size", size);
		
		sendRequest(createRequest(apiBaseUrl + "/getAllRedPackets", params, response));
	}
	
	/**
	 * favoriteCourseId is sent as "groupClassId". userId is optional.
	 */
	public static void getGroupClassesDetail(long teacherId, long favoriteCourseId, INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		params.put("teacherId", teacherId);
		params.put("groupClassId", favoriteCourseId);
		
		sendRequest(createRequest(apiBaseUrl + "/group/getGroupClassesDetail", params, response));
	}
	
	/**
	 * Deletes a stored card by id.
	 */
	public static void deleteCardInfo(long cardInfoId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("cardInfoId", cardInfoId);
		
		sendRequest(createRequest(apiBaseUrl + "/deleteCardInfo", params, response));
	}
	
	/**
	 * Fetches the current user's wallet.
	 */
	public static void getWallet(INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getSWallet", params, response));
	}

	/**
	 * Claims a packet with a code.
	 */
	public static void addPacketByCode(String packetCode, INetResponse response) {
		JsonObject params = new JsonObject();

		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("packetCode", packetCode);

		sendRequest(createRequest(apiBaseUrl + "/addPacketByPacketCode", params, response));
	}
	
	/**
	 * Paged coupon list.
	 */
	public static void getAllCoupons(int page, int size, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("page", page);
		params.put("size", size);
		
		sendRequest(createRequest(apiBaseUrl + "/getAllCoupons", params, response));
	}
	
	/**
	 * The argument named userId is sent as "organizationId". The real user id always comes from
	 * UserInfo. orgId is sent as "orgClassId" only when positive.
	 */
	public static void orgConsult(long userId, long orgId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("organizationId", userId);
		if (orgId > 0) {
			params.put("orgClassId", orgId);
		}
		
		sendRequest(createRequest(apiBaseUrl + "/organization/orgConsult", params, response));
	}

	/**
	 * Comment lookup by purchase id.
	 */
	public static void getTCommentByPerchaseId(long perchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("perchaseId", perchaseId);
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getTCommentByPerchaseId", params, response));
	}

	/**
	 * getCourseComments and getPackageComments both forward to getTCommentByPerchaseId.
	 */
	public static void getCourseComments(long perchaseId, INetResponse response) {
		getTCommentByPerchaseId(perchaseId, response);
	}

	public static void getPackageComments(long perchaseId, INetResponse response) {
		getTCommentByPerchaseId(perchaseId, response);
	}
	
	/**
	 * Takes no user-specific params; only a ticket is added when logged in.
	 */
	public static void getRedPacketParams(INetResponse response) {
		JsonObject params = new JsonObject();
		
		sendRequest(createRequest(apiBaseUrl + "/getRedPacketParams", params, response));
	}
	
	/**
	 * Claims a packet with an invitation code.
	 */
	public static void addPacketByInvitationCode(String code, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("invitationCode", code);
		
		sendRequest(createRequest(apiBaseUrl + "/addPacketByInvitationCode", params, response));
	}

	/**
	 * Sets up the shared static state. It should run before requests that depend on appId or
	 * apiKey.
	 */
	public static void init(Context ctx) {
		if (AppConfig.isDebug()) {
			// Only debug builds read the stored host. The stored value replaces sijiaoBaseUrl, and
			// the existing value is the fallback.
			SharedPreferences sp = ctx.getSharedPreferences("set_ip", Context.MODE_PRIVATE);
			sijiaoBaseUrl = sp.getString("ip", sijiaoBaseUrl);
		}
		// The resource strings are read through AppInfo's context rather than the ctx argument.
		appId = AppInfo.getContext().getString(R.string.teach_app_id);
		apiKey = AppInfo.getContext().getString(R.string.teach_app_api_key);
	}
	
	/**
	 * Photo list for a group class. userId is optional, and favoriteCourseId is sent as
	 * "groupClassId".
	 */
	public static void getGroupClassesPhotos(long teacherId, long favoriteCourseId, INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("teacherId", teacherId);
		params.put("groupClassId", favoriteCourseId);
		
		sendRequest(createRequest(apiBaseUrl + "/group/getGroupClassesPhotos", params, response));
	}

	/**
	 * Comment lookup on the OC variant of the purchase-comment endpoint.
	 */
	public static void getOCCommentByPerchaseId(long perchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("perchaseId", perchaseId);
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getOCCommentByPerchaseId", params, response));
	}

	/**
	 * Forwards to getOCCommentByPerchaseId.
	 */
	public static void getClassComments(long perchaseId, INetResponse response) {
		getOCCommentByPerchaseId(perchaseId, response);
	}
	
	/**
	 * Fetches the current user's invitation code.
	 */
	public static void getInvitationCode(INetResponse response) {
		JsonObject params = new JsonObject();

		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getInvitationCode", params, response));
	}
	
	/**
	 * oppoUserIds is sent as a single string; its format is left to the caller.
	 */
	public static void getProfiles(String oppoUserIds, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("oppoUserIds", oppoUserIds);
		
		sendRequest(createRequest(apiBaseUrl + "/getProfiles", params, response));
	}

	/**
	 * Group-class variant of the purchase-comment lookup.
	 */
	public static void getGCCommentByPerchaseId(long perchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("perchaseId", perchaseId);
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getGCCommentByPerchaseId", params, response));
	}
	
	/**
	 * Asks whether the current user is blocked.
	 */
	public static void getUserBlocked(INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getUserBlocked", params, response));
	}
	
	/**
	 * Claims a coupon with a code.
	 */
	public static void addCouponByCode(String couponCode, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("couponCode", couponCode);
		
		sendRequest(createRequest(apiBaseUrl + "/addCouponByCouponCode", params, response));
	}

	/**
	 * Forwards to addCouponByCode.
	 */
	public static void addCoupon(String couponCode, INetResponse response) {
		addCouponByCode(couponCode, response);
	}
	
	/**
	 * The id is sent as "commentId".
	 */
	public static void deleteCommentById(long tcommentId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("commentId", tcommentId);
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/delCommentByCommentId", params, response));
	}

	/**
	 * deleteComment and deleteStudentComment both forward to deleteCommentById.
	 */
	public static void deleteComment(long commentId, INetResponse response) {
		deleteCommentById(commentId, response);
	}

	public static void deleteStudentComment(long commentId, INetResponse response) {
		deleteCommentById(commentId, response);
	}

	/**
	 * Lists the current user's stored cards.
	 */
	public static void getCardInfoList(INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getCardInfoList", params, response));
	}
	
	/**
	 * Same endpoint as getHint, but userId is sent only when positive.
	 */
	public static void getHintOptional(String key, INetResponse response) {
		JsonObject params = new JsonObject();
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		params.put("currentWord", key);
		
		sendRequest(createRequest(apiBaseUrl + "/getHint", params, response));
	}

	/**
	 * getSearchHints and getPopularSearches both forward to getHintOptional unchanged.
	 */
	public static void getSearchHints(String key, INetResponse response) {
		getHintOptional(key, response);
	}

	public static void getPopularSearches(String key, INetResponse response) {
		getHintOptional(key, response);
	}
	
	/**
	 * Fetches the district list.
	 */
	public static void getAllDistricts(INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getAllDistricts", params, response));
	}
	
	/**
	 * Reads the named file fully into memory, wraps it in a signed text multipart body and sends
	 * it as a type 2 upload.
	 */
	public static void uploadLogs(String fileName, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("fileName", fileName);
		
		// The fileName argument serves both as the path read here and as the "fileName" value sent
		// and signed.
		byte[] fileData = Methods.readFileBytes(fileName);
		params.put("data", buildSignedTextBody(fileName, fileData));

		sendRequest(createPostRequest(apiBaseUrl + "/uploadLogs", params, response));
	}
	
	/**
	 * The favourite id is sent as "id".
	 */
	public static void deleteFavoriteCourse(long favId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("id", favId);
		
		sendRequest(createRequest(apiBaseUrl + "/favoriteCourse/delete", params, response));
	}

	/**
	 * Forwards to deleteFavoriteCourse.
	 */
	public static void deleteFavorite(long favId, INetResponse response) {
		deleteFavoriteCourse(favId, response);
	}
	
	/**
	 * Always sends version 6 as a long.
	 */
	public static void getUnreadCountAndMsg(INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("version", 6L);
		
		sendRequest(createRequest(apiBaseUrl + "/getUnreadCountAndMsg", params, response));
	}
	
	/**
	 * Deletes a trial class purchase.
	 */
	public static void deleteOrgTrialClassPurchase(long purchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("purchaseId", purchaseId);
		
		sendRequest(createRequest(apiBaseUrl + "/organization/delOrgTrialClassePurchaes", params, response));
	}

	/**
	 * Takes no user-specific params.
	 */
	public static void getRecommendMaster(INetResponse response) {
		JsonObject params = new JsonObject();
		
		sendRequest(createRequest(apiBaseUrl + "/getRecommendMaster", params, response));
	}
	
	/**
	 * Sends the id as "perchaseId", the spelling used throughout this class.
	 */
	public static void deleteFavoritePurchase(long purchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("perchaseId", purchaseId);
		
		sendRequest(createRequest(apiBaseUrl + "/favoriteCourse/deletePerchase", params, response));
	}
	
	/**
	 * Banners are requested even when logged out; userId is sent only when positive.
	 */
	public static void getBanners(INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		sendRequest(createRequest(apiBaseUrl + "/getBanners", params, response));
	}
	
	/**
	 * Remaining time for one purchase.
	 */
	public static void getRemainTime(long perchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("perchaseId", perchaseId);
		
		sendRequest(createRequest(apiBaseUrl + "/favoriteCourse/remainTime", params, response));
	}
	
	/**
	 * Fetches red packet info.
	 */
	public static void getRedPacketInfo(INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getSRedPacketInfo", params, response));
	}

	/**
	 * Detail of one trial class purchase.
	 */
	public static void getOrgTrialClassDetail(long purchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("purchaseId", purchaseId);
		
		sendRequest(createRequest(apiBaseUrl + "/organization/getOrgTrialClassDetail", params, response));
	}

	/**
	 * Update check. terminalType and identityType are both 1, and the version and channel come
	 * from AppConfig.
	 */
	public static void upgrade(INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("terminalType", 1l);
		params.put("version", AppConfig.getVersion());
		params.put("identityType", 1l);
		params.put("channelId", AppConfig.getFromId());
		
		sendRequest(createRequest(apiBaseUrl + "/upgrade", params, response));
	}

	/**
	 * Fetches a group purchase detail.
	 */
	public static void getGroupPurchaseDetail(long purchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("purchaseId", purchaseId);
		
		sendRequest(createRequest(apiBaseUrl + "/group/getSPurchaseDetail", params, response));
	}

	/**
	 * Forwards to getGroupPurchaseDetail.
	 */
	public static void getPurchaseCourseDetail(long purchaseId, INetResponse response) {
		getGroupPurchaseDetail(purchaseId, response);
	}

	/**
	 * Sends only the device id, with no userId, so the call works the same before login.
	 */
	public static void showLayer(INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("deviceId", AppInfo.deviceId);
		
		sendRequest(createRequest(apiBaseUrl + "/showLayer", params, response));
	}

	/**
	 * Fetches the package of one purchase.
	 */
	public static void getPurchasePackage(long purchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("purchaseId", purchaseId);
		
		sendRequest(createRequest(apiBaseUrl + "/getPurchasePackageByPurchaseId", params, response));
	}

	/**
	 * Forwards to getPurchasePackage.
	 */
	public static void getCoursePackageDetail(long purchaseId, INetResponse response) {
		getPurchasePackage(purchaseId, response);
	}

	/**
	 * Group refund application by purchase id.
	 */
	public static void applyGroupRefund(long purchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("purchaseId", purchaseId);
		
		sendRequest(createRequest(apiBaseUrl + "/group/sRefundApply", params, response));
	}

	/**
	 * This two-argument overload forwards to applyGroupRefund. The three-argument applyRefund
	 * posts to a different endpoint.
	 */
	public static void applyRefund(long purchaseId, INetResponse response) {
		applyGroupRefund(purchaseId, response);
	}

	/**
	 * userId is optional for this list.
	 */
	public static void getRedInspireList(INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		sendRequest(createRequest(apiBaseUrl + "/redInspire/slist", params, response));
	}

	/**
	 * The current user id is sent as both userId and studentId.
	 */
	public static void getTeachCommentByIds(long teacherId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		params.put("studentId", UserInfo.getInstance().getUserId2());
		
		sendRequest(createRequest(apiBaseUrl + "/getTeachCommentByTeacherIdAndStudentId", params, response));
	}

	/**
	 * userId is sent only when positive.
	 */
	public static void checkStuInformation(INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		sendRequest(createRequest(apiBaseUrl + "/redInspire/checkStuInformation", params, response));
	}
	
	/**
	 * Honours list for another user.
	 */
	public static void getTGlories(long oppsitUserId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("oppoUserId", oppsitUserId);
		
		sendRequest(createRequest(apiBaseUrl + "/getTGlories", params, response));
	}

	/**
	 * Forwards the teacher id as "oppoUserId" through getTGlories.
	 */
	public static void getTeacherGloryList(long teacherId, INetResponse response) {
		getTGlories(teacherId, response);
	}

	/**
	 * userId is optional.
	 */
	public static void getCoursesForMatch(INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		sendRequest(createRequest(apiBaseUrl + "/getCoursesForMatch", params, response));
	}

	/**
	 * Fetches a teacher's video.
	 */
	public static void getTeacherVideo(long teacherId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("teacherId", teacherId);
		
		sendRequest(createRequest(apiBaseUrl + "/getTeacherVideo", params, response));
	}

	/**
	 * Fetches one organisation. userId is always sent here.
	 */
	public static void getOrganization(long organizationId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("organizationId", organizationId);
		
		sendRequest(createRequest(apiBaseUrl + "/getOrganizationV7", params, response));
		
	}

	/**
	 * userId is sent only when positive.
	 */
	public static void getOrgClassDetail(long orgClassId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		params.put("orgClassId", orgClassId);
		
		sendRequest(createRequest(apiBaseUrl + "/organization/getOrgClassDetail", params, response));
	}

	/**
	 * Immediate purchase of a trial organisation class.
	 */
	public static void buyOrgTrialClassNow(long orgClassId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("orgClassId", orgClassId);
		
		sendRequest(createRequest(apiBaseUrl + "/organization/orgTrialClassBuyNow", params, response));
	}

	/**
	 * Immediate purchase of a regular organisation class. It has the same fields as the trial call
	 * but a different endpoint.
	 */
	public static void buyOrgClassNow(long orgClassId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		params.put("userId", UserInfo.getInstance().getUserId2());
		params.put("orgClassId", orgClassId);
		
		sendRequest(createRequest(apiBaseUrl + "/organization/orgClassBuyNow", params, response));
	}

	/**
	 * The argument named teacherId is sent as "teachingInfoId".
	 */
	public static void getHotTeachingInfo(long teacherId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		params.put("teachingInfoId", teacherId);
		
		sendRequest(createRequest(apiBaseUrl + "/getHotTeachingInfo", params, response));
	}

	/**
	 * userId is optional.
	 */
	public static void getOrgClassPhotos(long orgClassId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		params.put("orgClassId", orgClassId);
		
		sendRequest(createRequest(apiBaseUrl + "/organization/getOrgClassPhotos", params, response));
	}

	/**
	 * The argument named orgClassId is sent as "teachingInfoId".
	 */
	public static void getHotOne2OnePhotos(long orgClassId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		params.put("teachingInfoId", orgClassId);
		
		sendRequest(createRequest(apiBaseUrl + "/getHotOne2OnePhotos", params, response));
	}

	/**
	 * Forwards to getHotOne2OnePhotos.
	 */
	public static void getOneToOnePhotos(long teachingInfoId, INetResponse response) {
		getHotOne2OnePhotos(teachingInfoId, response);
	}

	/**
	 * The argument named orgClassId is sent as "teacherId".
	 */
	public static void getTeacherStatus(long orgClassId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		params.put("teacherId", orgClassId);
		
		sendRequest(createRequest(apiBaseUrl + "/getTeacherStatus", params, response));
	}

	/**
	 * Checks whether a trial class purchase still exists. userId is optional.
	 */
	public static void checkOrgTrialClassExists(long purchaseId, INetResponse response) {
		JsonObject params = new JsonObject();
		
		if (UserInfo.getInstance().getUserId2() > 0) {
			params.put("userId", UserInfo.getInstance().getUserId2());
		}
		
		params.put("purchaseId", purchaseId);
		
		sendRequest(createRequest(apiBaseUrl + "/organization/orgTrialClassIfExist", params, response));
	}
	
}
