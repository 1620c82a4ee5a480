/*
 * Keeps a tree of districts cached on disk and in step with the server. loadDistricts reads the
 * cached JSON file; if that yields nothing, it falls back to a bundled asset and returns null if
 * both fail. Parsing builds DistrictsDataHelper$District nodes recursively from nested
 * subdistricts arrays. checkDistrictsUpdate sends the stored "district" version. Its
 * DistrictsDataHelper$1 callback calls refreshDistricts when an update is signalled, and the
 * DistrictsDataHelper$2 callback calls saveDistricts. On a successful copy, saveDistricts records
 * the new version and the current time in settings.
 */
package com.meltavex.teach.android.utils.data;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.service.ServiceProvider;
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

public class DistrictsDataHelper {

    /**
     * Returns the same instance on every call, through the holder class.
     */
    public static DistrictsDataHelper getInstance() {
        return DistrictsDataHelper$DistrictsDataHelperHolder.INSTANCE;
    }

    DistrictsDataHelper() {
    }

    /**
     * Loads the cached district tree, falling back to the bundled default asset.
     */
    public List loadDistricts() {
        // A failure while reading the cache is only logged, so the asset fallback below still
        // runs.
        try {
            String jsonText = readCachedFile("allDistricts");
            if (!TextUtils.isEmpty(jsonText)) {
                JsonObject json = JsonObject.parse(jsonText);
                if (json != null) {
                    List data = parseDistricts(json);
                    // An empty list, for example when data.districts is missing, counts as a miss,
                    // and the asset is tried next.
                    if (!data.isEmpty()) {
                        return data;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String jsonText2 = readAssetFile("defaultAllDistricts");
            if (!TextUtils.isEmpty(jsonText2)) {
                JsonObject json2 = JsonObject.parse(jsonText2);
                if (json2 != null) {
                    List data2 = parseDistricts(json2);
                    if (!data2.isEmpty()) {
                        return data2;
                    }
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Callers get null, not an empty list, when neither source yields a district.
        return null;
    }

    /**
     * Returns only the top-level districts, in array order; deeper levels hang off each node's
     * subDistricts. It returns an empty list when data or districts is absent.
     */
    private List parseDistricts(JsonObject json) {
        List list = new ArrayList();
        if (json.containsKey("data")) {
            JsonObject data = json.getJsonObject("data");
            if (data.containsKey("districts")) {
                JsonArray array = data.getJsonArray("districts");
                for (int i = 0; i < array.size(); i++) {
                    // Each element is cast to JsonObject before it is parsed into a node.
                    list.add(parseDistrict((JsonObject) array.get(i)));
                }
            }
        }
        return list;
    }

    /**
     * Builds a node and then recurses into its subdistricts array. For example, a region with two
     * children that each have three children becomes one node whose subDistricts holds two nodes
     * of three children each. The recursion goes as deep as the JSON nests.
     */
    private DistrictsDataHelper$District parseDistrict(JsonObject json) {
        DistrictsDataHelper$District district = new DistrictsDataHelper$District(this);
        district.code = json.getString("districtCode");
        // The level arrives as a JSON number and is truncated to int, so 2.0 becomes 2.
        district.level = (int) json.getNum("districtLevel");
        district.name = json.getString("districtName");
        JsonArray array = json.getJsonArray("subdistricts");
        // A missing or empty subdistricts array leaves the node as a leaf with an empty child
        // list.
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject subJson = (JsonObject) array.get(i);
                district.subDistricts.add(parseDistrict(subJson));
            }
        }
        return district;
    }

    /**
     * Reads the whole named asset in 1 KB chunks and decodes it as UTF-8. For example, a 3000-byte
     * asset takes reads of 1024, 1024 and 952 bytes.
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
     * Fetches the full district tree. oldVersion goes to the callback so that an unchanged version
     * is not written again.
     */
    final void refreshDistricts(int oldVersion) {
        ServiceProvider.getAllDistricts(new DistrictsDataHelper$2(this, oldVersion));
    }

    /**
     * Returns an empty string instead of throwing when the file is missing or unreadable, and
     * loadDistricts treats that as a cache miss.
     */
    private static String readCachedFile(String filename) throws IOException {
        File file = new File(AppMethods.getDirPath("allDistricts") + "/" + filename);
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
    final void saveDistricts(String allDistricts, int dataVersion) throws IOException {
        // The data is first written in full to allDistricts.tmp and only afterwards copied to the
        // allDistricts file that readCachedFile reads.
        String districtsDir = AppMethods.getDirPath("allDistricts");
        String tmpfile = districtsDir + "/allDistricts.tmp";
        String cachefile = districtsDir + "/allDistricts";
        Methods.deleteFile(tmpfile);
        OutputStream out = new FileOutputStream(tmpfile);
        out.write(allDistricts.getBytes("UTF-8"));
        out.close();
        // The old cache is deleted before the copy, so the copy does not merge with the previous
        // contents.
        Methods.deleteFile(cachefile);
        // Settings change only when the copy reports success. After a failed copy, the old version
        // stays and the next check asks for an update again.
        if (Methods.copyFile(tmpfile, cachefile, true)) {
            SettingManager.getInstance().setIntSetting("district", dataVersion);
            // Besides the version, the current time in milliseconds is stored through
            // setSecondaryUserLong, but only on success.
            SettingManager.getInstance().setSecondaryUserLong(System.currentTimeMillis());
        }
        // The temp file is removed whether or not the copy succeeded.
        Methods.deleteFile(tmpfile);
    }

    /**
     * Reads the stored district version and sends it with the version query. The same value is
     * captured in the callback for the later comparison.
     */
    public void checkDistrictsUpdate() {
        int oldVersion = SettingManager.getInstance().getIntSetting("district");
        ServiceProvider.getDataVersion("district", oldVersion, new DistrictsDataHelper$1(this, oldVersion));
    }
}
