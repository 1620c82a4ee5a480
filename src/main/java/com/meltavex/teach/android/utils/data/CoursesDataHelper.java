/*
 * Keeps the list of course classifications cached on disk and in step with the server. loadCourses
 * reads the cached JSON file; if that yields no courses, it falls back to a bundled asset and
 * returns null if both fail. checkCoursesUpdate sends the stored version to the server. Its
 * CoursesDataHelper$1 callback calls refreshCourses when an update is signalled, and the
 * CoursesDataHelper$2 callback then calls saveCourses, which replaces the cache file and records
 * the new version. The "course" version setting and the allCourses cache file are the state that
 * links the check, fetch, save and load steps.
 */
package com.meltavex.teach.android.utils.data;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.profile.CourseClassificationInfo;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CoursesDataHelper {

    /**
     * Returns the same instance on every call, through the holder class.
     */
    public static CoursesDataHelper getInstance() {
        return CoursesDataHelper$CoursesDataHelperHolder.INSTANCE;
    }

    CoursesDataHelper() {
    }

    /**
     * Loads the cached course list, falling back to the bundled default asset.
     */
    public List loadCourses() {
        // A failure while reading the cache is only logged, so the asset fallback below still
        // runs.
        try {
            String jsonText = readCachedFile("allCourses");
            if (!TextUtils.isEmpty(jsonText)) {
                JsonObject json = JsonObject.parse(jsonText);
                if (json != null) {
                    List courses = parseCourses(json);
                    // An empty list, for example from a cache with no data.allCourses key, counts
                    // as a miss, and the asset is tried next.
                    if (!courses.isEmpty()) {
                        return courses;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String jsonText2 = readAssetFile("defaultAllCourses");
            if (!TextUtils.isEmpty(jsonText2)) {
                JsonObject json2 = JsonObject.parse(jsonText2);
                if (json2 != null) {
                    List courses2 = parseCourses(json2);
                    if (!courses2.isEmpty()) {
                        return courses2;
                    }
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Callers get null, not an empty list, when neither the cache nor the asset yields a
        // course.
        return null;
    }

    /**
     * Builds one CourseClassificationInfo for each element of data.allCourses, in array order. It
     * returns an empty list when data or that key is absent.
     */
    private ArrayList parseCourses(JsonObject json) {
        ArrayList list = new ArrayList();
        JsonObject data = json.getJsonObject("data");
        if (data != null && data.containsKey("allCourses")) {
            JsonArray array = data.getJsonArray("allCourses");
            JsonObject[] result = new JsonObject[array.size()];
            array.copyTo(result);
            for (JsonObject object : result) {
                CourseClassificationInfo info = new CourseClassificationInfo();
                info.parse(object);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Reads the whole named asset in 1 KB chunks and decodes it as UTF-8. For example, a 2500-byte
     * asset takes reads of 1024, 1024 and 452 bytes before read returns -1.
     */
    private static String readAssetFile(String filename) throws IOException {
        byte[] buffer = new byte[1024];
        InputStream in = TeachApplication.getInstance().getAssets().open(filename);
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        while (true) {
            int count = in.read(buffer);
            if (count < 0) {
                in.close();
                return new String(out.toByteArray(), "UTF-8");
            }
            out.write(buffer, 0, count);
        }
    }

    /**
     * Fetches the full course list. oldVersion goes to the callback so that an unchanged version
     * is not written again.
     */
    final void refreshCourses(int oldVersion) {
        ServiceProvider.getAllCourses(new CoursesDataHelper$2(this, oldVersion));
    }

    /**
     * Returns an empty string instead of throwing when the file is missing or unreadable, and
     * loadCourses treats that as a cache miss.
     */
    private static String readCachedFile(String filename) throws IOException {
        // The path joins the allCourses directory with the given name, which loadCourses also
        // passes as allCourses. It therefore matches the cache file that saveCourses writes.
        File file = new File(AppMethods.getDirPath("allCourses") + "/" + filename);
        if (!file.exists() || !file.canRead()) {
            return "";
        }
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        InputStream in = new FileInputStream(file);
        while (true) {
            int count = in.read(buffer);
            if (count < 0) {
                in.close();
                return new String(out.toByteArray(), "UTF-8");
            }
            out.write(buffer, 0, count);
        }
    }

    /**
     * Writes to a temporary file first, then copies it over the cache file.
     */
    final void saveCourses(String allCourses, int dataVersion) throws IOException {
        // The data is first written in full to allCourses.tmp and only afterwards copied to the
        // allCourses file that readCachedFile reads.
        String coursesDir = AppMethods.getDirPath("allCourses");
        String tmpfile = coursesDir + "/allCourses.tmp";
        String cachefile = coursesDir + "/allCourses";
        Methods.deleteFile(tmpfile);
        OutputStream out = new FileOutputStream(tmpfile);
        out.write(allCourses.getBytes("UTF-8"));
        out.close();
        // The old cache is deleted before the copy, so the copy does not merge with or append to
        // the previous contents.
        Methods.deleteFile(cachefile);
        // The version setting changes only when the copy reports success. After a failed copy, the
        // old version stays and the next check asks for an update again.
        if (Methods.copyFile(tmpfile, cachefile, true)) {
            SettingManager.getInstance().setIntSetting("course", dataVersion);
        }
        // The temp file is removed whether or not the copy succeeded.
        Methods.deleteFile(tmpfile);
    }

    /**
     * Reads the stored course version and sends it with the version query. The same value is
     * captured in the callback so that the later save can compare against it.
     */
    public void checkCoursesUpdate() {
        int oldVersion = SettingManager.getInstance().getIntSetting("course");
        ServiceProvider.getDataVersion("course", oldVersion, new CoursesDataHelper$1(this, oldVersion));
    }
}
