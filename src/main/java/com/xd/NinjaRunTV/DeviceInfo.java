/*
 * Static helpers that report device identity, app version, model name and local network addresses.
 * Most of them reach system services through the Context held by GlobalObjectManager, so
 * NinjaRunApplication.onCreate must have stored it first, or getGlobalContext returns null and the
 * call throws NullPointerException. getDeviceID tries sources in order and stops at the first
 * non-empty one: telephony device id, the ro.serialno system property, the Wi-Fi MAC, then
 * getMacAddress. getMacAddress depends on getLocalInetAddress to pick the interface whose hardware
 * address it formats.
 */
package com.xd.NinjaRunTV;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceInfo {

	/**
	 * Log tag used by logDeviceInfo.
	 */
	public static String TAG = "DeviceInfo"; 
	public static String getDeviceID(){ 
		   
		String deviceID = null; 
		final TelephonyManager tm = (TelephonyManager) GlobalObjectManager.getInstance().getGlobalContext().getSystemService(Context.TELEPHONY_SERVICE); 
		  
		// A null or empty id counts as missing, so either one sends control on to the
		// serial-number fallback.
		deviceID = tm.getDeviceId(); 
		  
		// Fall back to the serial number, then to the MAC address
		if (deviceID == null || deviceID.isEmpty()){	   
			try { 
				// SystemProperties is a hidden platform class, so it is reached by reflection. Any
				// failure, such as a missing class or method or a denied call, is caught and
				// leaves deviceID null, so the MAC step still runs.
				Class<?> c = Class.forName("android.os.SystemProperties"); 
				Method get = c.getMethod("get", String.class, String.class); 
				// get is static, so the receiver passed to invoke is ignored. The second argument
				// is the default, so an unset property yields "" and fails the next emptiness
				// check.
				deviceID = (String) (get.invoke(c, "ro.serialno", "")); 
			} catch (Exception ignored) { 
				deviceID = null; 
			} 
		} 
		  
		if (deviceID == null || deviceID.isEmpty()){	   
			String macAddress = null; 
			final WifiManager wifi = (WifiManager) GlobalObjectManager.getInstance().getGlobalContext().getSystemService(Context.WIFI_SERVICE); 
			final WifiInfo info = wifi.getConnectionInfo(); 
			if (info != null)
			{
				macAddress = info.getMacAddress(); 
			}
			  
			// WifiInfo may report no MAC, or the fixed 02:00:00:00:00:00 of newer platforms, so fall
			// back to the hardware address of the first non-loopback IPv4 interface.
			if (macAddress == null || macAddress.isEmpty() || macAddress.equals("02:00:00:00:00:00")) { 
				// Example: WifiInfo reports 02:00:00:00:00:00, so the id becomes a
				// hyphen-separated form such as 00-1A-2B-3C-4D-5E. The id's format therefore
				// depends on which source answered.
				macAddress = DeviceInfo.getMacAddress(); 
		    }
			deviceID = macAddress; 
			// Callers never receive null from this method: the worst case is "".
			if (deviceID == null || deviceID.isEmpty()){		  
				deviceID = ""; 
			} 
		} 
		  
		return deviceID; 
	} 
	
	public static String getApplicationPath(){
		return GlobalObjectManager.getInstance().getGlobalContext().getApplicationContext().getFilesDir().getAbsolutePath();
	}
	
	public static String getVersion(){
		String version="";
		PackageManager pm=GlobalObjectManager.getInstance().getGlobalContext().getPackageManager();
		try {
			PackageInfo info=pm.getPackageInfo(GlobalObjectManager.getInstance().getGlobalContext().getPackageName(), 0);
			// Appending the int to "" turns it into its decimal text, e.g. versionCode 12 gives
			// "12". A failed lookup returns "".
			version += info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static String getVersionName(){
		String versionName="";
		PackageManager pm=GlobalObjectManager.getInstance().getGlobalContext().getPackageManager();
		try {
			PackageInfo info=pm.getPackageInfo(GlobalObjectManager.getInstance().getGlobalContext().getPackageName(), 0);
			// A failed lookup leaves the initial "".
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public static String getDeviceName(){
		return Build.MODEL;
	}
	
	/**
	 * Logs each raw source separately with no fallbacks, so each logged value may be null.
	 */
	public static void logDeviceInfo() {  
		String strDeviceID = null;
		String strSerialNum = null;
		String strMacAddress = null;

		final TelephonyManager tm = (TelephonyManager) GlobalObjectManager.getInstance().getGlobalContext().getSystemService(Context.TELEPHONY_SERVICE); 
		  
		strDeviceID = tm.getDeviceId(); 
		Log.i(TAG, "deviceID [" + strDeviceID + "]");
		  
		try { 
			Class<?> c = Class.forName("android.os.SystemProperties"); 
			Method get = c.getMethod("get", String.class, String.class); 
			strSerialNum = (String) (get.invoke(c, "ro.serialno", "")); 
		} catch (Exception ignored) { 
			strSerialNum = null; 
		} 
		Log.i(TAG, "serialnum [" + strSerialNum + "]");
		  
		final WifiManager wifi = (WifiManager) GlobalObjectManager.getInstance().getGlobalContext().getSystemService(Context.WIFI_SERVICE); 
		final WifiInfo info = wifi.getConnectionInfo(); 

		strMacAddress = info.getMacAddress(); 
		Log.i(TAG, "mac address [" + strMacAddress + "]");
	} 
	
	/**
	 * Scans interfaces in enumeration order and returns the first address that is not loopback and
	 * whose text has no colon, which filters out IPv6 forms. It returns null when nothing matches
	 * or the scan fails.
	 */
	private static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		Enumeration<NetworkInterface> en_netInterface;
		try {
			en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = en_netInterface.nextElement();
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":")==-1)
						break;
					else
						ip = null;
				}
				
				if (ip != null) {
					break;
				}
			}
		}
		catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
	}
	
	public static String getLocalIpAddress() {      
	    try {      
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {      
	            NetworkInterface intf = en.nextElement();      
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {      
	                InetAddress inetAddress = enumIpAddr.nextElement();      
	                if (!inetAddress.isLoopbackAddress()) {      
	                    String ip = inetAddress.getHostAddress();      
	                    if(InetAddressUtils.isIPv4Address(ip)) {      
	                        return ip;      
	                    }      
	                }      
	            }      
	        }      
	    } catch (SocketException ex) {      
	        Log.i("TAG",ex.toString());      
	    }      
	    return null;      
	}   
	
	/**
	 * Any exception is caught and yields null. For example, no IPv4 address gives a null lookup
	 * argument, and an interface without a hardware address gives a null array.
	 */
	private static String getMacAddress() {	
		String macSerial = null;
		try {
			InetAddress ipAddr = getLocalInetAddress();
			NetworkInterface  network = NetworkInterface.getByInetAddress(ipAddr);
			byte[] mac = network.getHardwareAddress();

            StringBuffer sb = new StringBuffer();

            for(int i = 0; i < mac.length; i++) {
                if(i != 0) {
                    sb.append('-');
                }

                // Masking turns the signed byte into 0..255, e.g. byte -86 becomes 170, which is
                // "aa".
                String s = Integer.toHexString(mac[i] & 0xff);
                // 0 + s concatenates the string "0", so single digits are padded: 0x0A gives "a",
                // then "0a".
                sb.append(s.length() == 1?0 + s:s);
            }

            macSerial = sb.toString().toUpperCase();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return macSerial;
    }
}
