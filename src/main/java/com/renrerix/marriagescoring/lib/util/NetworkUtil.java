/*
 * Reports Wi-Fi as connected when the Wi-Fi radio is enabled and the active network, if any, is
 * Wi-Fi.
 */
package com.renrerix.marriagescoring.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * 判断当前网络
 *
 */
public final class NetworkUtil
{
    /**
     * 判断wifi是否连接
     * @param context 
     * @return true for wifi connected and false for else
     */
    public static boolean isWifiConnected(Context context)
    {
        boolean blnRes = false;
        WifiManager objWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or any state other than enabled, including enabling, gives false
        // without consulting connectivity.
        blnRes = objWifiManager == null ? false : (objWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) ? true : false;

        if (blnRes)
        {
            ConnectivityManager objCon = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (objCon != null)
            {
                NetworkInfo objNetInfo = objCon.getActiveNetworkInfo();
                // 没有活动网络信息时，仅以wifi开启状态为准
                blnRes = (objNetInfo == null) ? true : !TextUtils.isEmpty(objNetInfo.getTypeName()) && objNetInfo.getTypeName().toUpperCase().indexOf("WIFI") >= 0;
            }
        }

        return blnRes;
    }
}
