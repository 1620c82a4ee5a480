/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.utils.CrashInfoInterface):
 * the hook the app hands to AppInfo.setCrashInfo; the crash handler asks it for the log file's
 * name and for extra lines to write into the log.
 */
package com.meltavex.mobile.android.utils;

public interface CrashInfoInterface {

    String getExtraInfo();

    String getCrashFileName();
}
