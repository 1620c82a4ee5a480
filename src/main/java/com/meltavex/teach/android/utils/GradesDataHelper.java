/*
 * Shared singleton that saves grades text as UTF-8 to a grades file in the app data directory,
 * writing it to grades.tmp first and then copying that over the final file.
 */
package com.meltavex.teach.android.utils;

import com.meltavex.mobile.android.utils.AppMethods;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GradesDataHelper {
    GradesDataHelper() {
    }

    public static GradesDataHelper getInstance() {
        return GradesDataHelper$GradesDataHelperHolder.instance;
    }

    public void writeCachedGrades(String str) throws IOException {
        String dir = AppMethods.getDataDir("grades");
        String str2 = dir + "/grades.tmp";
        String str3 = dir + "/grades";
        Methods.deleteFile(str2);
        OutputStream fileOutputStream = new FileOutputStream(str2);
        fileOutputStream.write(str.getBytes("UTF-8"));
        fileOutputStream.close();
        Methods.deleteFile(str3);
        // The temp file stays after the copy; the next call deletes it before writing again.
        Methods.copyFile(str2, str3, true);
    }
}
