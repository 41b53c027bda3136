/*
 * Static native entry points into the library that NinjaRun loads in its static block. Calling one
 * before that library is loaded fails with UnsatisfiedLinkError.
 */
package com.xd.NinjaRunTV;

import java.util.ArrayList;

public class NinjaRunJNI
{
	/**
	 * Supplies the channel passed to TalkingDataGA.init in NinjaRun.onCreate.
	 */
	public native static String getChannelID();
	public native static void downloadState(int state);
	public native static void orderStatusBack(int ruleid, String orderid);
	public native static void payCallBack(int ret, String ruleID);
	public native static void verifyReceipt(String receipt);
	public native static void errorNotify();
	public native static void updateProgressBar(int length);
	/**
	 * Called from the Cancel button of the normal-update dialog.
	 */
	public native static void cancelUpdate();
	public native static void onError();
	public static native void setSinaAccount(String userName, String nicName, String id);
	public static native void updateSinaAccount(String userName, String nicName, String id);
	public static native void setSnsFriendList(ArrayList<SnsFriendInfo> list, int iCount);
	public static native void setName(String strName);
	public static native void snsHelperObserve(int nSnsType, int nObserverType, int nErrcode);
}
