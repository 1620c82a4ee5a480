/*
 * Collects device identifiers from system services that it gets from the TeachApplication
 * instance. getDeviceInfoPairs returns two pairs: the Wi-Fi MAC address under "mac" and the
 * telephony device id under "IMEI". The TelephonyManager is looked up once and kept in a static
 * field, while the WifiManager is fetched again on every call.
 */
package com.meltavex.teach.android.utils;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.meltavex.teach.android.app.TeachApplication;

import java.util.ArrayList;

public class Methods$DeviceInfo
{
  private static final String TAG = Methods$DeviceInfo.class.getSimpleName() + "_channel";
  private static TelephonyManager telephonyManager = null;

  public static ArrayList getDeviceInfoPairs()
  {
    ArrayList list = new ArrayList();
    list.add(new Pair("mac", getLocalMacAddress()));
    list.add(new Pair("IMEI", getImei()));
    return list;
  }

  public static String getImei()
  {
    return getTelephonyManager().getDeviceId();
  }

  private static TelephonyManager getTelephonyManager()
  {
    if (telephonyManager == null)
      telephonyManager = (TelephonyManager)TeachApplication.getInstance().getSystemService("phone");
    return telephonyManager;
  }

  public static String getLocalMacAddress()
  {
    WifiManager wifiManager = (WifiManager)TeachApplication.getInstance().getSystemService("wifi");
    if (wifiManager != null)
    {
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      if (wifiInfo != null)
        return wifiInfo.getMacAddress();
    }
    // Reached when the Wi-Fi service or its connection info is missing, so this branch returns a
    // fixed placeholder rather than null.
    return "000000";
  }
}
