/*
 * Classifies location result codes: isValidCode rejects the listed codes and ranges and accepts
 * any other value, so 165 gives false while 161 and 701 give true; isSupportedCode returns the
 * same answer.
 */
package com.meltavex.teach.android.utils.lbs;

public class BaiduLbsUtils {
    /**
     * 是否有效的返回独立码
     */
    public static boolean isValidCode(int code) {
        return !(code == 62                                                               // 无法获取有效定位依据 
            || code == 63                                                                 // 网络连接失败 
            || (162 <= code && code <= 167)                                               // 服务端定位失败 
            || (501 <= code && code <= 700));                                             // key参数错误 
    }

    public static boolean isSupportedCode(int code) {
        return isValidCode(code);
    }
}
