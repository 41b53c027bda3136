/*
 * Integer codes for remote-control buttons, passed by NinjaRun to the native key-down and key-up
 * handlers. NinjaRun never sends None or Menu.
 */
package com.xd.NinjaRunTV;

public class NinjaKeyMapping {
	public static final int RemoteControlTypeNone	= 0;
	public static final int RemoteControlTypeLeft	= 1;
	public static final int RemoteControlTypeRight	= 2;
	public static final int RemoteControlTypeUp		= 3;
	public static final int RemoteControlTypeDown	= 4;
	public static final int RemoteControlTypeOk		= 5;
	public static final int RemoteControlTypeBack	= 6;
	public static final int RemoteControlTypeMenu	= 7;
	public native static void onNinjaKeyDown(int type);
	public native static void onNinjaKeyUp(int type);
}
