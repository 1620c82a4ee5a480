/*
 * Loads the district hierarchy as a list of District trees, trying a cached JSON file in the app
 * data directory first and a bundled asset second. checkDistrictUpdate sends the stored district
 * version to the server, and a nonzero result code triggers syncDistricts. syncDistricts downloads
 * the full data and, when the server version differs, saves the whole response through
 * writeCachedDistricts. It then records the new version and update time in SettingManager. Both
 * sources are parsed the same way: a top-level object whose data.districts array holds objects
 * with districtCode, districtLevel, districtName and optional nested subdistricts.
 */
package com.meltavex.teach.android.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.app.TeachApplication;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DistrictsDataHelper {
    /**
     * Package-private so that callers get the shared instance through getInstance.
     */
    DistrictsDataHelper() {
    }

    public static DistrictsDataHelper getInstance() {
        return DistrictsDataHelper$DistrictsDataHelperHolder.instance;
    }

    /**
     * Returns an empty list, not null, when data or data.districts is missing; loadDistricts
     * treats an empty result as a failed source.
     */
    private List parseDistricts(JsonObject jsonObject) {
        List list = new ArrayList();
        if (jsonObject.containsKey("data")) {
            JsonObject data = jsonObject.getJsonObject("data");
            if (data.containsKey("districts")) {
                JsonArray districts = data.getJsonArray("districts");
                for (int i = 0; i < districts.size(); i++) {
                    // Each array entry is cast to JsonObject, so a non-object entry throws
                    // ClassCastException and aborts the whole parse.
                    list.add(parseDistrict((JsonObject) districts.get(i)));
                }
            }
        }
        return list;
    }

    /**
     * Builds one node and recurses into subdistricts, so the returned tree is as deep as the JSON
     * nesting.
     */
    private DistrictsDataHelper$District parseDistrict(JsonObject jsonObject) {
        DistrictsDataHelper$District district = new DistrictsDataHelper$District(this);
        district.code = jsonObject.getString("districtCode");
        // The JSON number is truncated to int, so 2.0 becomes level 2.
        district.level = (int) jsonObject.getNum("districtLevel");
        district.name = jsonObject.getString("districtName");
        JsonArray subdistricts = jsonObject.getJsonArray("subdistricts");
        // A missing or empty subdistricts array leaves the node's child list empty.
        if (!(subdistricts == null || subdistricts.size() <= 0)) {
            for (int i = 0; i < subdistricts.size(); i++) {
                district.subdistricts.add(parseDistrict((JsonObject) subdistricts.get(i)));
            }
        }
        return district;
    }

    /**
     * Reads the named asset fully into memory in 1024-byte chunks and decodes it as UTF-8; the
     * stream is closed in finally even if a read throws.
     */
    private static String readAssetDistricts(String str) throws IOException {
        byte[] bArr = new byte[1024];
        InputStream open = TeachApplication.getContext().getAssets().open(str);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        try {
            while (true) {
                int read = open.read(bArr);
                // read returns -1 only at end of stream, which ends the loop and builds the
                // string.
                if (read >= 0) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                }
            }
        } finally {
            open.close();
        }
    }

    /**
     * Returns an empty string when the cache file is absent or unreadable, which loadDistricts
     * takes as "no cache" and falls back to the asset.
     */
    private static String readCachedDistricts(String str) throws IOException {
        String dir = AppMethods.getDataDir("allDistricts");
        File file = new File(dir + "/" + str);
        if (!file.exists() || !file.canRead()) {
            return "";
        }
        byte[] bArr = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        InputStream fileInputStream = new FileInputStream(file);
        try {
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read >= 0) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                }
            }
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * The parameter is the locally stored version captured before the version check, used to
     * decide whether the download is new.
     */
    final void syncDistricts(final int i) {
        ServiceProvider.getAllDistricts(new INetResponse() {

            @Override // com.meltavex.teach.android.net.INetResponse
            public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.isSuccess(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        int version = (int) data.getNum("version");
                        // Responses for any other data type are ignored, leaving cache and
                        // settings untouched.
                        if (!"district".equals(data.getString("dataType"))) {
                            return;
                        }
                        // The cache is rewritten only when the versions differ; with 3 stored and
                        // 5 returned, the file is replaced and 5 is saved.
                        if (i != version) {
                            try {
                                // The whole response envelope is stored, so parseDistricts later
                                // finds the list under data.districts.
                                writeCachedDistricts(jsonValue.toJson());
                                // The version and time are saved only after the write succeeds; an
                                // IOException keeps the old version, so the next check requests
                                // the data again.
                                SettingManager.getInstance().setDataVersion("district", version);
                                SettingManager.getInstance().setDataUpdateTime(System.currentTimeMillis());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes the text to allDistricts.tmp, then replaces allDistricts with a copy of it and
     * deletes the temp file. Between deleting and copying no cache file exists, so a concurrent
     * loadDistricts would fall back to the asset.
     */
    final void writeCachedDistricts(String str) throws IOException {
        String dir = AppMethods.getDataDir("allDistricts");
        String str2 = dir + "/allDistricts.tmp";
        String str3 = dir + "/allDistricts";
        Methods.deleteFile(str2);
        OutputStream fileOutputStream = new FileOutputStream(str2);
        fileOutputStream.write(str.getBytes("UTF-8"));
        fileOutputStream.close();
        Methods.deleteFile(str3);
        Methods.copyFile(str2, str3, true);
        Methods.deleteFile(str2);
    }

    /**
     * Runs asynchronously: the request returns at once, and any download happens later from the
     * response callback.
     */
    public void checkDistrictUpdate() {
        final int version = SettingManager.getInstance().getDataVersion("district");
        ServiceProvider.checkDataVersion("district", version, new INetResponse() {

            @Override // com.meltavex.teach.android.net.INetResponse
            public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // Only a successful response whose data.code is nonzero starts a download.
                    if (ServiceError.isSuccess(jsonObject) && ((int) jsonObject.getJsonObject("data").getNum("code")) != 0) {
                        syncDistricts(version);
                    }
                }
            }
        });
    }

    /**
     * Returns the cached districts when the cache yields a non-empty list, otherwise the asset's
     * list, and null when both fail.
     */
    public List loadDistricts() {
        List list;
        List list2;
        try {
            String readCachedDistricts = readCachedDistricts("allDistricts");
            if (!TextUtils.isEmpty(readCachedDistricts)) {
                JsonObject jsonObject = JsonObject.parseObject(readCachedDistricts);
                // An unparsable or empty cache falls through to the asset rather than returning an
                // empty list.
                if (!(jsonObject == null || (list2 = parseDistricts(jsonObject)) == null || list2.isEmpty())) {
                    return list2;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String readAssetDistricts = readAssetDistricts("defaultAllDistricts");
            if (!TextUtils.isEmpty(readAssetDistricts)) {
                JsonObject jsonObject2 = JsonObject.parseObject(readAssetDistricts);
                if (!(jsonObject2 == null || (list = parseDistricts(jsonObject2)) == null || list.isEmpty())) {
                    return list;
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }
}
