/*
 * Reads the running app's version name from the package manager, falling back to a fixed string
 * when the lookup fails or the name is empty.
 */
package com.renrerix.marriagescoring.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 获取应用版本 工具类
 * 
 *
 */
public class AppVersionUtil
{
    private static final String TAG = AppVersionUtil.class.getSimpleName();
    
    /**
     * 获取指定包名的PackageInfo
     * @param context
     * @param packageName 包名
     * @return
     */
    private static PackageInfo getPackageInfo(Context context, String packageName)
    {
        PackageInfo packInfo = null;
        PackageManager pm = context.getPackageManager();
        try
        {
        	// Flags 0 asks for the basic package record only; an unknown package is logged at
        	// error level and null is returned.
        	packInfo = pm.getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException exception)
        {
            LogUtil.logError(TAG, exception.getMessage());
        }
        return packInfo;
    }
    
    public static String getVersionName(Context context)
    {
        String versionName = "2.9.6";
        PackageInfo packInfo = getPackageInfo(context,context.getPackageName());
        if(packInfo != null)
        {
            versionName = packInfo.versionName;
            // Covers a package record whose versionName is null or empty, so the caller always
            // receives a non-empty string.
            if(TextUtils.isEmpty(versionName))
            {
                versionName = "2.9.6";
            }
        }
        return versionName;
    }
}
