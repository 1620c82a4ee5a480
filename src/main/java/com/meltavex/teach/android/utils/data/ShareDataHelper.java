/*
 * Keeps the app's share-info data in step with the server and loads it for callers. checkUpdate
 * sends the stored "shareTemplet" version to the server, and a nonzero code triggers
 * refreshTemplet. refreshTemplet fetches the template, and when its version differs, saveData
 * writes the whole response into the data directory and records the new version. loadShareInfo
 * reads that saved file first, falls back to the bundled "defaultshareData" asset, and turns the
 * "data" object into a ShareInfoData. The saved file and the "shareTemplet" setting are the shared
 * state, and the setting only advances after the file copy reports success.
 */
package com.meltavex.teach.android.utils.data;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.share.ShareInfoData;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从服务器获得共享数据的辅助工具类
 *
 */
public class ShareDataHelper {
	
	/**
	 * The JVM initializes this holder class only once, when getInstance first touches it, so the
	 * single instance is created lazily without explicit locking.
	 */
	private static class ShareDataHelperHolder {
		static final ShareDataHelper instance = new ShareDataHelper();
	}
	
	public static ShareDataHelper getInstance() {
		return ShareDataHelperHolder.instance;
	}
	
	ShareDataHelper() {
	}
	
	/**
	 * 直接读取资源文件
	 * @param assetName
	 * @return
	 * @throws IOException 
	 */
	private static String readAsset(String assetName) throws IOException {
		int len;
		byte buf[] = new byte[1024];
		
		InputStream is = TeachApplication.getInstance().getAssets().open(assetName);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		
		// Copies in 1 KB chunks until read returns -1; the bytes are decoded as UTF-8 only after
		// the whole stream is collected, so multi-byte characters split across chunks stay intact.
		while ((len = is.read(buf)) >= 0) {
			baos.write(buf, 0, len);
		}
		is.close();
		
		return new String(baos.toByteArray(), "UTF-8");
	}
	

	/**
	 * 从json对象中提取分享数据实体对象
	 * @param json
	 * @return
	 */
	private ShareInfoData parseShareInfo(final JsonObject json) {
		ShareInfoData data = new ShareInfoData();
		
		// Only the "data" member is parsed; if it is absent, a default ShareInfoData is still
		// returned, never null.
		JsonObject jsonData = json.getJsonObject("data");
		if (jsonData != null) {
			data.parse(jsonData);
		}
		
		return data;
	}
	
	/**
	 * 从服务器刷新数据 
	 */
	final void refreshTemplet(final int templet) {
		ServiceProvider.getShareTemplate(new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue reponse) {
				// Non-object or error responses are dropped without showing an error (false),
				// leaving the saved data untouched.
				if (!(reponse instanceof JsonObject)) {
					return;
				}
	            JsonObject re = (JsonObject)reponse;
	            if (!ServiceError.handleResponse(re, false)) {
	                return;
	            }
	            
	            JsonObject data = re.getJsonObject("data");
	            int nTemplet = (int)data.getNum("version");
	            if ("shareTemplet".equals(data.getString("dataType"))) {
	            	// Saves only for dataType "shareTemplet" with a different version; e.g. stored
	            	// 3 and server 4 saves, while server 3 does nothing.
	            	if (templet != nTemplet) {
		            	//更新共享数据
						try {
							// The whole response, wrapper included, is stored; loadShareInfo later
							// extracts "data" from it again through parseShareInfo.
							saveData(reponse.toJsonString(), nTemplet);
						} catch (IOException e) {
							e.printStackTrace();
						}
	            	}
	            }
			}
		});
	}
	
	/**
	 * 直接读文件
	 * @param filename
	 * @return
	 * @throws IOException 
	 */
	private static String readFile(String filename) throws IOException {
		// Uses the same directory saveData writes to; returns "" when the file is missing or
		// unreadable, which loadShareInfo treats as a reason to fall back to the asset.
		String dir = AppMethods.getDataDirectory("shareData");
		File file = new File(dir + "/" + filename);
		
		if (file.exists() && file.canRead()) {
			int len;
			byte buf[] = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			
			InputStream is = new FileInputStream(file);
			while ((len = is.read(buf)) >= 0) {
				baos.write(buf, 0, len);
			}
			is.close();
			return new String(baos.toByteArray(), "UTF-8");
		} else {
			return "";
		}
	}
	
	/**
	 * 保存数据
	 * @param data
	 * @throws IOException 
	 */
	final void saveData(String data, int nTemplet) throws IOException {
		String dir = AppMethods.getDataDirectory("shareData");
		// The temp file is fully written and closed before the old file is deleted. If the copy
		// fails, the stored version stays old, so the next checkUpdate still sends the old number.
		String fullpathTmp = dir + "/shareData.tmp";
		String fullpath = dir + "/shareData";
		Methods.deleteFile(fullpathTmp);
		
		OutputStream os = new FileOutputStream(fullpathTmp);
		os.write(data.getBytes("UTF-8"));
		os.close();
		
		Methods.deleteFile(fullpath);
		if (Methods.copyFile(fullpathTmp, fullpath, true)) {
			SettingManager.getInstance().setIntSetting("shareTemplet", nTemplet);
		}
		Methods.deleteFile(fullpathTmp);
	}
	
	/**
	 * 检查服务器数据是否有更新
	 */
	public void checkUpdate() {
		final int templet = SettingManager.getInstance().getIntSetting("shareTemplet");
		ServiceProvider.getDataVersion("shareTemplet", templet, new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue reponse) {
				if (!(reponse instanceof JsonObject)) {
					return;
				}
	            JsonObject re = (JsonObject)reponse;
	            if (!ServiceError.checkResult(re)) {
	                return;
	            }
	            
	            JsonObject data = re.getJsonObject("data");
	            // A nonzero code means the server holds other data; the original templet is passed
	            // on so refreshTemplet can skip saving an identical version.
	            int code = (int)data.getNum("code");
	            if (code != 0) {
	            	//有数据需要更新
	            	refreshTemplet(templet);
	            }
			}
		});
	}
	
	/**
	 * 取已保存的分享数据
	 * @return
	 */
	public ShareInfoData loadShareInfo() {
		//首先从存储的数据文件中读取分享数据
		try {
			// The saved file takes priority; an empty result, a null parse or an IOException falls
			// through to the bundled asset.
			String json = readFile("shareData");
			if (!TextUtils.isEmpty(json)) {
				JsonObject obj = JsonObject.parse(json);
				if (obj != null) {
					return parseShareInfo(obj);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		//如果没有存储的数据文件，则直接使用默认数据
		try {
			String json = readAsset("defaultshareData");
			if (!TextUtils.isEmpty(json)) {
				JsonObject obj = JsonObject.parse(json);
				if (obj != null) {
					return parseShareInfo(obj);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached only when both the saved file and the asset are empty, unparsable or unreadable.
		return null;
	}
	

}
