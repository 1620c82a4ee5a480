/*
 * Runs on the IntentService worker thread. If crash-log upload is allowed, it reads each crash log
 * file listed by AppInfo, keeping at most 50 KB of each as UTF-8 text, deletes every file after
 * trying to read it, and joins the texts. Any exception in onHandleIntent is printed and
 * swallowed.
 */
package com.meltavex.teach.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

/**
 * crash日志工具服务类，读取crash日志文件的内容，并删除读取过的日志文件。
 */
public class UploadCrashLogService extends IntentService {
    
    public UploadCrashLogService() {
        super("UploadCrashLogService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (AppMethods.canUploadCrashLog(this)) {
                uploadCrashLogs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadCrashLogs() {
    	List<String> crashLogs = AppInfo.getCrashLogPaths();
		// A null list means there is nothing to do; an empty list produces no content.
		if (crashLogs != null) {
			List<String> logsListFileContent = new ArrayList<String>();
			for (String log : crashLogs) {
				// Deletion comes after the inner try, so a file is deleted even when reading it
				// failed.
				try {
					File logsFile = new File(log);
					FileInputStream fis = null;
					 try {
						fis = new FileInputStream(logsFile);
						// 每个日志文件读取大小不超过50kb
						byte[] buffer = new byte[Math.min(fis.available(), 50 * 1024)];
						// The buffer holds min(available, 51,200) bytes, so for a 120 KB file only
						// the first 50 KB is read.
						fis.read(buffer);
						String fileContent = EncodingUtils.getString(buffer, HTTP.UTF_8);

						logsListFileContent.add(fileContent);
						fis.close();
						fis = null;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if(fis != null)
							fis.close();
					}
					// 删除日志文件
					logsFile.delete();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Runs only when at least one file was read.
			if (logsListFileContent.size() > 0) {
				StringBuffer logsStringFile = new StringBuffer();
				try {
					for (String str : logsListFileContent) {
						logsStringFile.append(str);
					}
				} catch (OutOfMemoryError e) {
					// 若日志内容过大导致内存不足，则放弃拼接日志内容
					e.printStackTrace();
					return;
				}

			}
		}
	}
    
}
