/*
 * Writes a grades string as UTF-8 to a cache file under the grades directory. The text goes first
 * to a temp file, the old cache file is deleted, and the temp file is then copied over it.
 * IOExceptions from writing the temp file reach the caller.
 */
package com.meltavex.teach.android.utils.data;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.utils.Methods;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GradesDataHelper {

    public static GradesDataHelper getInstance() {
        return GradesDataHelper$GradesDataHelperHolder.INSTANCE;
    }

    GradesDataHelper() {
    }

    public void saveGrades(String grades) throws IOException {
        String gradesDir = AppMethods.getDirPath("grades");
        String tmpfile = gradesDir + "/grades.tmp";
        String cachefile = gradesDir + "/grades";
        Methods.deleteFile(tmpfile);
        OutputStream out = new FileOutputStream(tmpfile);
        out.write(grades.getBytes("UTF-8"));
        out.close();
        Methods.deleteFile(cachefile);
        // The result of the copy is not checked, and no version or setting is recorded, unlike the
        // course and district saves.
        Methods.copyFile(tmpfile, cachefile, true);
    }
}
