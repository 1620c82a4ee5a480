/*
 * Stores a single match-info string in a file under the matchinfos directory and reads it back.
 * saveMatchInfo writes the text to a temp file, deletes the old file and copies the temp file over
 * it. It logs an IOException instead of throwing it. loadMatchInfo returns the file's UTF-8 text,
 * or null when the file is missing, unreadable or a read fails. hasMatchInfo builds on
 * loadMatchInfo and is true only for a result that is neither null nor empty.
 */
package com.meltavex.teach.android.utils.data;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.utils.Methods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MatchInfoDataHelper {

    public static MatchInfoDataHelper getInstance() {
        return MatchInfoDataHelper$MatchInfoDataHelperHolder.INSTANCE;
    }

    MatchInfoDataHelper() {
    }

    public boolean hasMatchInfo() {
        // Reads the entire file just to test whether it has content, so an existing but empty file
        // counts as no match info.
        String matchinfo = loadMatchInfo();
        return (matchinfo == null || matchinfo.equals("")) ? false : true;
    }

    public String loadMatchInfo() {
        File file = new File(AppMethods.getDirPath("matchinfos") + "/matchinfo");
        try {
            // A missing or unreadable file skips the read and falls through to the null return.
            if (file.exists() && file.canRead()) {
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
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the file is absent or a read throws, so callers must handle null, as
        // hasMatchInfo does.
        return null;
    }

    public void saveMatchInfo(String matchinfo) {
        String matchinfoDir = AppMethods.getDirPath("matchinfos");
        String tmpfile = matchinfoDir + "/matchinfo.tmp";
        String cachefile = matchinfoDir + "/matchinfo";
        // Any leftover temp file is removed before the new text is written.
        Methods.deleteFile(tmpfile);
        try {
            OutputStream out = new FileOutputStream(tmpfile);
            out.write(matchinfo.getBytes("UTF-8"));
            out.close();
            // The old file is deleted only after the temp file has been written. If that write
            // throws, the catch below is reached and the previous match info stays in place.
            Methods.deleteFile(cachefile);
            Methods.copyFile(tmpfile, cachefile, true);
            Methods.deleteFile(tmpfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
