/*
 * Stores JsonValue objects as UTF-8 text files under a per-user cache directory, keyed by feature
 * names registered in the static itemInfos map. The static save and load entry points lazily
 * create a singleton whose initialize pass scans the existing cache, records matching files in
 * each item's files list and deletes files that belong to no registered item or to another user
 * prefix. A save runs getFilePath, then prepareCacheFile, which makes the directory, deletes older
 * files with the same prefix, trims to maxCount and records the new path, then writes the string.
 * A load only finds paths held in the files lists via findCachedFile, reads the bytes and parses
 * them with JsonParser.
 */
package com.meltavex.teach.android.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.json.JsonParser;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存Json数据到文件中
 */
public class JsonFileUtil {

	/**
	 * The constructor argument is maxCount; only items with maxCount above 1 get their own
	 * subdirectory, which here is only "TeacherVideo" with 20, and a feature missing from this map
	 * yields null info.
	 */
	public static Map itemInfos = new HashMap();
	static {
		itemInfos.put("UserProfile", new JsonFileUtil$JsonItemInfo(1));
		itemInfos.put("WalletInfo", new JsonFileUtil$JsonItemInfo(1));
		itemInfos.put("TeacherVideo", new JsonFileUtil$JsonItemInfo(20));
		itemInfos.put("CarouselAdvert", new JsonFileUtil$JsonItemInfo(1));
		itemInfos.put("CarouselAdvertNew", new JsonFileUtil$JsonItemInfo(1));
		itemInfos.put("InvitedFriends", new JsonFileUtil$JsonItemInfo(1));
		itemInfos.put("MyCoupons", new JsonFileUtil$JsonItemInfo(1));
		itemInfos.put("agencyteacher", new JsonFileUtil$JsonItemInfo(1));
		itemInfos.put("agencycourse", new JsonFileUtil$JsonItemInfo(1));
		itemInfos.put("agencyschool", new JsonFileUtil$JsonItemInfo(1));
	}

	private static JsonFileUtil instance = null;

	/**
	 * Joins user id, item name and suffix, and also comes before ".txt", giving names like
	 * "42_UserProfile_.txt".
	 */
	private String separator = "_";

	/**
	 * The scan in initialize runs only when the instance is first created, against the cache root
	 * of whichever user id is current at that moment.
	 */
	private static synchronized JsonFileUtil getInstance() {
		if (instance == null) {
			instance = new JsonFileUtil();
			if (null != instance) {
				instance.initialize();
			}
		}

		return instance;
	}

	/**
	 * Prefers the external cache when storage is mounted, otherwise the internal cache, and
	 * returns null if neither exists; for user id 42 the result is <cache>/JsonFileCache/42.
	 */
	private String getCacheRoot() {
		String cache = null;
		Context context = TeachApplication.getInstance();
		File externalCache = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			externalCache = context.getExternalCacheDir();
		}
		File dataCache = context.getCacheDir();

		if (externalCache != null) {
			cache = externalCache + File.separator + "JsonFileCache";
		} else if (dataCache != null) {
			cache = dataCache + File.separator + "JsonFileCache";
		} else {
			return cache;
		}

		cache = cache + File.separator + UserInfo.getInstance().getUserId2();

		return cache;
	}

	/**
	 * 存储Json对象，默认文件名称
	 * 
	 * @param feature
	 *            feature为存储名称，定义为具体的引用名称
	 * @param json
	 *            json为Json对象
	 */
	public static synchronized void saveJson(String feature, JsonValue json) {
		saveJsonWithSuffix(feature, "", json);
	}

	/**
	 * 存储Json对象
	 * 
	 * @param feature
	 *            feature为存储名称，定义为具体的引用名称
	 * @param suffix
	 *            文件的后缀
	 * @param json
	 *            json为Json对象
	 */
	public static synchronized void saveJsonWithSuffix(String feature, String suffix, JsonValue json) {
		// Every exception is printed and swallowed, so callers get no signal that a save failed.
		try {
			JsonFileUtil instance = getInstance();
			if (instance != null) {
				instance.writeToFile(feature, suffix, json);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Items with maxCount of 1 and unregistered names go directly in the user root; for maxCount
	 * above 1 the item name is added as a folder, e.g. .../42/TeacherVideo.
	 */
	private String getItemDir(String itemName) {
		String dir = getCacheRoot();

		if (dir == null) {
			return null;
		}

		JsonFileUtil$JsonItemInfo info = (JsonFileUtil$JsonItemInfo) itemInfos.get(itemName);
		if ((info != null) && (info.maxCount > 1)) {
			dir = dir + File.separator + itemName;
		}

		return dir;
	}

	/**
	 * 读取Json对象，默认文件名称
	 * 
	 * @param feature
	 *            feature为存储名称，定义为具体的引用名称
	 * @return
	 */
	public static synchronized JsonValue loadJson(String feature) {
		return loadJsonWithSuffix(feature, "");
	}

	/**
	 * Returns true only when it created a new empty file at filepath and added it to the item's
	 * files list.
	 */
	private boolean prepareCacheFile(String itemName, String suffix, String filepath) {
		boolean ret = false;
		if (TextUtils.isEmpty(filepath)) {
			return ret;
		}

		String dir = getItemDir(itemName);

		if (dir == null) {
			return ret;
		}

		File dirfile = new File(dir);
		if (!dirfile.exists()) {
			dirfile.mkdirs();
		}

		JsonFileUtil$JsonItemInfo info = (JsonFileUtil$JsonItemInfo) itemInfos.get(itemName);
		String str = buildFilePrefix(itemName, suffix);

		// 删除重名文件
		if (info != null) {
			for (int i = 0; i < info.files.size(); i++) {
				String file = (String) info.files.get(i);
				File df = new File(file);
				if (df != null && df.getName().startsWith(str) && df.exists()) {
					if (df.delete()) {
						info.files.remove(file);
					}
				}
			}
		}

		int files = info.files.size();

		// Trims further same-prefix files while the count is at or above maxCount, so adding the
		// new path does not exceed it.
		if (info != null && info.files != null && files >= info.maxCount) {
			for (int i = 0; i < info.files.size() && files >= info.maxCount; i++) {
				String file = (String) info.files.get(i);
				File df = new File(file);
				if (df.getName().startsWith(str) && df != null && df.exists()) {
					if (df.delete()) {
						files--;
						info.files.remove(file);
					}
				}
			}
		}

		File df = null;
		df = new File(filepath);

		try {
			// createNewFile returns false when the file already exists, so an existing path is not
			// added to the list a second time.
			ret = df.createNewFile();
		} catch (IOException e) {
			ret = false;
			e.printStackTrace();
		}

		if (ret) {
			info.files.add(filepath);
		}

		itemInfos.put(itemName, info);

		return ret;
	}

	/*
	 * 遍历cache/JsonFileCache/userid目录下的文件，由于底下的文件名和文件夹名存在两种格式，
	 * 1.uid_profileType_<suffix Number>或者uid_profileType <br>
	 * 2.uid_profileType <br>
	 * 所以做如下判定。
	 */
	private void initialize() {
		// Scans the user root: subdirectories and plain files are kept only when they belong to a
		// registered item and carry the current user's prefix, and everything else is deleted.
		String dir = getCacheRoot();

		if (dir == null) {
			return;
		}

		File df = new File(dir);
		if (df == null || df.exists() == false) {
			return;
		}

		if (df.isDirectory() != true) {
			return;
		}

		File[] subfiles = null;

		// listFiles returns null on an I/O error, and the null check below then ends the scan
		// quietly.
		try {
			subfiles = df.listFiles();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (subfiles == null || subfiles.length == 0) {
			return;
		}

		int N = subfiles.length;
		for (int i = 0; i < N; i++) {
			File file = subfiles[i];

			if (file == null || !file.exists())
				continue;

			String strname = file.getName();

			if (strname == null) {
				continue;
			}

			if (file.isDirectory()) {
				JsonFileUtil$JsonItemInfo info = (JsonFileUtil$JsonItemInfo) itemInfos.get(strname);
				File[] pfile = null;
				// With a null suffix the prefix is "uid_dirname", so every file for that item and
				// user matches whatever its suffix.
				String str = buildFilePrefix(strname, null);

				try {
					pfile = file.listFiles();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (pfile == null) {
					continue;
				}

				if (info != null) {
					if (info.files == null) {
						info.files = new ArrayList<String>();
					}

					int pn = pfile.length;
					for (int j = 0; j < pn; j++) {
						if (pfile[j] == null || !pfile[j].exists() || pfile[j].getName() == null) {
							continue;
						}

						// 防止同一个uid的文件没有拼接ProfileType的getDir情况，如果有，删除之后重新获取
						if (pfile[j].getName().startsWith(str)) {
							info.files.add(pfile[j].getAbsolutePath());
						} else {
							pfile[j].delete();
						}

					}

					int s = info.files.size();

					// When more files are tracked than maxCount, it deletes tracked files from the
					// front of the list and stops at the first one that is missing or cannot be
					// deleted.
					if (pfile != null && s > info.maxCount) {
						for (int t = 0; t < info.files.size(); t++) {
							String path = (String) info.files.get(t);
							File rdf = new File(path);
							if (rdf != null && rdf.exists()) {
								if (rdf.delete()) {
									s--;
									info.files.remove(t);
								} else {
									break;
								}
							} else {
								break;
							}
						}
					}

					itemInfos.put(strname, info);
				} // info！=null
				else {
					// The children are deleted first because File.delete removes a directory only
					// when it is empty.
					int pn = pfile.length;
					for (int j = 0; j < pn; j++) {
						if (pfile[j] == null)
							continue;
						if (pfile[j].exists()) {
							pfile[j].delete();
						}
					}

					if (file != null && file.exists()) {
						file.delete();
					}
				}

			} else {
				try {
					// split takes a regex, but "_" has no special meaning; "42_UserProfile_.txt"
					// splits into "42", "UserProfile" and ".txt", so str[1] is the item name.
					String[] str = strname.split(separator);

					if (str == null || str.length < 2) {
						if (file != null && file.exists()) {
							file.delete();
						}
						continue;
					}

					String itemName = str[1];
					JsonFileUtil$JsonItemInfo info = (JsonFileUtil$JsonItemInfo) itemInfos.get(itemName);
					if (info != null) {

						String filename = buildFilePrefix(itemName, null);
						if (filename != null) {
							// Files whose user id part differs from the current user fail this
							// prefix test and are deleted.
							if (strname.startsWith(filename)) {
								if (info.files == null) {
									info.files = new ArrayList<String>();
								}

								info.files.add(file.getAbsolutePath());
								itemInfos.put(itemName, info);
							}

							else {
								if (file != null && file.exists()) {
									file.delete();
								}
							}
						}

					} else {

						if (file != null && file.exists()) {
							file.delete();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // else
		} // for
	} // initialize

	/**
	 * Null and empty suffixes are treated the same: user 42 and "TeacherVideo" give
	 * "42_TeacherVideo", and with suffix "3" they give "42_TeacherVideo_3".
	 */
	private String buildFilePrefix(String fileName, String suffix) {
		String filename;
		if (null == suffix || TextUtils.isEmpty(suffix)) {
			filename = UserInfo.getInstance().getUserId2() + this.separator + fileName;
		} else {
			filename = UserInfo.getInstance().getUserId2() + this.separator + fileName + separator + suffix;
		}
		return filename;
	}

	/**
	 * Returns null when no cache root exists; otherwise, e.g.,
	 * ".../42/TeacherVideo/42_TeacherVideo_3_.txt".
	 */
	private String getFilePath(String itemName, String suffix) {

		String dir = getItemDir(itemName);

		if (dir == null) {
			return null;
		}

		String file = buildFilePrefix(itemName, suffix) + separator + ".txt";

		return dir + File.separator + file;

	}

	/**
	 * Matches the file name written for this suffix and returns the first tracked match, or null
	 * when there is none.
	 */
	private String findCachedFile(String itemName, String suffix) {
		JsonFileUtil$JsonItemInfo info = (JsonFileUtil$JsonItemInfo) itemInfos.get(itemName);
		String str = buildFilePrefix(itemName, suffix);

		// Compares whole names, unlike the prefix match in prepareCacheFile, so an empty suffix
		// never returns a suffixed file.
		if (info != null && info.files != null) {
			for (int i = 0; i < info.files.size(); i++) {
				if (new File((String) info.files.get(i)).getName().equals(str + separator + ".txt")) {
					return (String) info.files.get(i);
				}
			}
		}

		return null;
	}

	/**
	 * 读取Json对象
	 * 
	 * @param feature
	 *            feature为存储名称，定义为具体的引用名称
	 * @param suffix
	 *            文件的后缀
	 * @return
	 */
	public static synchronized JsonValue loadJsonWithSuffix(String feature, String suffix) {
		// Returns null when the instance is missing, no tracked file matches, reading fails or
		// parsing fails, including on OutOfMemoryError.
		JsonValue json = null;
		try {
			JsonFileUtil instance = getInstance();
			if (instance != null) {
				json = instance.readFromFile(feature, suffix);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 保存Json数据
	 * 
	 * @param itemName
	 *            itemName为存储名称，定义为具体的引用名称
	 * @param suffix
	 * @param json
	 *            json为Json对象
	 */
	public synchronized void writeToFile(String itemName, String suffix, JsonValue json) {
		// Returns at once for an empty item name or a null JsonValue, writing nothing.
		if (TextUtils.isEmpty(itemName) || json == null) {
			return;
		}

		String filename = getFilePath(itemName, suffix);

		if (filename == null) {
			return;
		}

		// The boolean result is ignored; the existence check below decides, so a file that already
		// existed is still written even when it was not newly created.
		prepareCacheFile(itemName, suffix, filename);

		File file = null;
		file = new File(filename);
		if (file == null || !file.exists()) {
			return;
		}

		FileOutputStream output = null;
		try {
			// This constructor opens in overwrite mode, so any earlier content of the file is
			// truncated.
			output = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (output == null)
			return;

		String data = null;
		try {
			data = json.toJsonString();
			if (data != null) {
				output.write(data.getBytes("UTF-8"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The stream is closed even when toJsonString or the write failed, which can leave an
		// empty file.
		try {
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized JsonValue readFromFile(String itemName, String suffix) {
		if (TextUtils.isEmpty(itemName)) {
			return null;
		}

		// Only paths recorded by initialize or by a write in this process can be found here.
		String filename = findCachedFile(itemName, suffix);

		if (filename == null) {
			return null;
		}

		File file = null;
		file = new File(filename);
		if (file == null || !file.exists()) {
			return null;
		}

		long size = file.length();
		FileInputStream inputStream = null;

		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		if (inputStream == null) {
			return null;
		}

		// The buffer is one byte longer than the file; that extra byte stays zero and decodes as a
		// trailing U+0000 character.
		byte[] data = new byte[(int) (size + 1)];

		if (data == null) {
			return null;
		}

		try {
			inputStream.read(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String value = null;
		try {
			value = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (value == null) {
			return null;
		}
		JsonValue json = null;
		try {
			json = JsonParser.parse(value);
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return json;
	}

}
