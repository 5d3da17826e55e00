package com.renrerix.marriagescoring.lib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备号相关
 *
 */
public final class DeviceIdUtil
{	

	/** 方法目的 : 获取deviceId
	 * @param context          
	 * @return String- SIM卡Id/MAC/或者自定义的UUID
	 * @throws 无
	 */
	public static String getDeviceId(Context context)
	{
		// Tries the subscriber ID, device ID, Wi-Fi MAC and then a UUID derived from identifiers;
		// any exception, e.g. a missing permission, yields a UUID derived from the Android ID.
		String deviceId;
		try
		{
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telManager.getSubscriberId();
            if (StringUtil.isBlank(deviceId))
            {
                deviceId = telManager.getDeviceId();
                if(StringUtil.isBlank(deviceId))
                {
                    // 没SIM卡的时候，用wifi的MAC地址替代
                    WifiManager wifim = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifim.getConnectionInfo();
                    deviceId = wifiInfo.getMacAddress();
                    // Newer systems give every app the same placeholder MAC, which tells no device apart.
                    if(StringUtil.isBlank(deviceId) || deviceId.equals("02:00:00:00:00:00"))
                    {
                    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                		final String tmDevice, tmSerial, androidId;
                		// The "" prefix turns a null return into the text "null", so hashCode
                		// never throws.
                		tmDevice = "" + tm.getDeviceId();
                		tmSerial = "" + tm.getSimSerialNumber();
                		androidId = "" + android.provider.Settings.Secure.getString(
                		context.getContentResolver(), 
                		          android.provider.Settings.Secure.ANDROID_ID);

                		// The same inputs always give the same UUID: the androidId hash fills the
                		// high 64 bits, the device and SIM hashes the low.
                		UUID deviceUuid = new UUID(androidId.hashCode(), 
                		        ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
                		deviceId = deviceUuid.toString();
                        
                        if(StringUtil.isBlank(deviceId))
                        {
                            deviceId = "";
                        }
                    }
                }
            }
		}
		catch (Exception e)
		{
			// Without the phone permission the lookups above throw. A UUID from the Android ID is
			// the same on every call, so the device keeps its id.
			deviceId = UUID.nameUUIDFromBytes(("" + android.provider.Settings.Secure.getString(
					context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)).getBytes()).toString();
		}
		return deviceId;
	}
	


}
