/*
 * Supplies the list of course classifications and keeps a cached copy current. checkCoursesVersion
 * sends the stored course data version to the server, and a nonzero code triggers refreshCourses.
 * refreshCourses downloads all courses and, when the returned version differs, writes the whole
 * response JSON to the allCourses cache file, then records the new version. loadCourses reads that
 * cache first and falls back to the defaultAllCourses asset, parsing either through parseCourses,
 * and returns null when neither gives a non-empty list.
 */
package com.meltavex.teach.android.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.fragment.personal.CourseClassificationInfo;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CoursesDataHelper {

	static class CoursesDataHelperHolder {
        static final CoursesDataHelper instance = new CoursesDataHelper();

        private CoursesDataHelperHolder() {
        }
    }

    public static CoursesDataHelper getInstance() {

        return CoursesDataHelperHolder.instance;
    }

    CoursesDataHelper() {

    }

    /**
     * Expects the full response shape, with the list under data.allCourses, which is why the cache
     * and the asset both store the whole response. A missing data object or key yields an empty
     * list rather than null.
     */
    private ArrayList parseCourses(JsonObject jsonObj) {
    	ArrayList courseList = new ArrayList();
    	JsonObject dataObj = jsonObj.getJsonObject("data");
    	
    	if(dataObj != null && dataObj.containsKey("allCourses")) {
	        JsonArray coursesJsonArray = dataObj.getJsonArray("allCourses");
	        
	        JsonObject[] coursesJsonObj = new JsonObject[coursesJsonArray.size()];
	        coursesJsonArray.toArray(coursesJsonObj);
	
	        for(JsonObject jsonArrayItem : coursesJsonObj) {
	        	CourseClassificationInfo courseInfo = new CourseClassificationInfo();
	        	courseInfo.parseJson(jsonArrayItem);
	        	courseList.add(courseInfo);
	        }
    	}
        return courseList;
	}

    /**
     * Reads the asset in 1024-byte chunks until read returns a negative count at end of stream,
     * then decodes the bytes as UTF-8. The stream is closed in finally even if a read throws, and
     * a failed open passes the IOException up to loadCourses.
     */
    private static String readAssetFile(String fileName) throws IOException {
    	int BUFFER_SIZE = 1024;
    	byte[] buffer = new byte[BUFFER_SIZE];
        InputStream is = null;
        is = TeachApplication.getContext().getAssets().open(fileName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);
        try {
            while (true) {
                int r = is.read(buffer);
                if (r < 0)
                    break;
                baos.write(buffer, 0, r);
            }
        } finally {
            is.close();
        }
        return new String(baos.toByteArray(), "UTF-8");
	}
    
    final void refreshCourses(final int originVersion) {
    	INetResponse netResponse = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject responseObj = (JsonObject) response;
                    if (ServiceError.noError(responseObj)) {
                        JsonObject data = responseObj.getJsonObject("data");
                        final int version = (int)data.getNum("version");
                        final String type = data.getString("dataType");
                        // Writing only when the version changed avoids a redundant write. The
                        // version is saved only after the write succeeds, so a failed write leaves
                        // the old version stored and the next check asks again.
                        if ("course".equals(type) && originVersion != version) {
							try {
								writeCachedFile(response.toJson());
								SettingManager.getInstance().setDataVersion("course",version);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
                    
                    }
                }
            }
        };

        ServiceProvider.getAllCourses(netResponse);
	}
    
    private static String readCachedFile(String fileName) throws IOException {
		// A missing or unreadable file returns an empty string, which loadCourses treats the same
		// as no cache.
		File file = new File(AppMethods.getCacheDir("allCourses") + "/" + fileName);
	    if (!file.exists() || !file.canRead()) {
	        return "";
	    }

	    int BUFFER_SIZE = 1024;
	    byte[] buffer = new byte[BUFFER_SIZE];
	    ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);
	    InputStream is = new FileInputStream(file);
	    try {
	        while (true) {
	            int r = is.read(buffer);
	            if (r < 0)
	                break;
	            baos.write(buffer, 0, r);
	        }
	    } finally {
	        is.close();
	    }
	    return new String(baos.toByteArray(), "UTF-8");
	}

	/**
	 * Writes the content to a .tmp file first and only then deletes and replaces the real file, so
	 * if the write throws, the previous cache is still in place.
	 */
	final void writeCachedFile(String content) throws IOException {
		String cacheCoursesPath = AppMethods.getCacheDir("allCourses"); 
		String path = cacheCoursesPath +"/"+"allCourses";
	    Methods.deleteFile(path + ".tmp");
	    FileOutputStream fos = new FileOutputStream(path + ".tmp");
	    fos.write(content.getBytes("UTF-8"));
	    fos.close();
	    Methods.deleteFile(path);
	    Methods.copyFile(path + ".tmp", path, true);
	    Methods.deleteFile(path + ".tmp");
	}

	public void checkCoursesVersion() {
    	// Read once and captured so the server query and the later comparison in refreshCourses
    	// use the same value.
    	final int originVersion = SettingManager.getInstance().getDataVersion("course");
    	INetResponse netResponse = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject responseObj = (JsonObject) response;
                    if (ServiceError.noError(responseObj)) {
                        JsonObject data = responseObj.getJsonObject("data");
                        final int code = (int)data.getNum("code");
                        //非0表示需要更新
                        boolean canUpdate = code != 0;
                        if (canUpdate) {
							refreshCourses(originVersion);
						}
                    
                    }
                }
            }
        };

        ServiceProvider.checkDataVersion("course",originVersion,netResponse);
	}

	/**
	 * Callers must handle null. It is returned when the cache and the asset are each empty, parse
	 * to null, or yield no courses. I/O errors are only printed before moving on to the next
	 * source.
	 */
	public List loadCourses() {
		try {
			String cachedCoursesContent = readCachedFile("allCourses");
	    	if (!TextUtils.isEmpty(cachedCoursesContent)) {
	    		JsonObject cachedRep = JsonObject.parse(cachedCoursesContent);
	    		if (cachedRep != null) {
	    			List cachedCourses = parseCourses(cachedRep);
	    			if (!cachedCourses.isEmpty()) {
	    				return cachedCourses;
	    			}
	    		}
	    	}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			String defaultAllCourses = readAssetFile("defaultAllCourses");
	    	if (!TextUtils.isEmpty(defaultAllCourses)) {
	    		JsonObject cachedRep = JsonObject.parse(defaultAllCourses);
	    		if (cachedRep != null) {
	    			List defaultLocaleCourses = parseCourses(cachedRep);
	    			if (!defaultLocaleCourses.isEmpty()) {
	    				return defaultLocaleCourses;
	    			}
	    		}
	    	}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
    	return null;
	}

}
