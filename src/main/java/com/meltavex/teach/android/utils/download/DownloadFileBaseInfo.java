/*
 * Serializable download source URL and destination path, both empty strings by default.
 */
package com.meltavex.teach.android.utils.download;

import java.io.Serializable;

public class DownloadFileBaseInfo implements Serializable {
    /**
     * 文件下载地址
     */
    public String url = "";

    /**
     * 文件下载后的位置
     */
    public String filePath = "";
}
