/*
 * Cocos2d-x activity that loads the native library, records itself in STATIC_REF for dialogs, and
 * starts TalkingData analytics with the channel id from native code. It turns D-pad, Enter and
 * Escape presses and releases into NinjaKeyMapping codes and forwards them to native code on the
 * GL thread.
 */
package com.xd.NinjaRunTV;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NinjaRun extends Cocos2dxActivity{
	
	static{
		// The static block runs when the class loads, before onCreate, so the native methods
		// called there, such as getChannelID, are already linked.
		System.loadLibrary("NinjaParkour");
	}
	private final int KEY_DOWN = 1;
	private final int KEY_UP = 2;
	/**
	 * Activity reference that NinjaRunApplication's update dialogs use as their context. It is
	 * null until onCreate runs.
	 */
	public static Context STATIC_REF = null;
	
	public static Context getContext() {
        return STATIC_REF;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		STATIC_REF = this;
		
		TalkingDataGA.sPlatformType = 1;
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", NinjaRunJNI.getChannelID());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mapped and unmapped keys both fall through to super, so the default key handling still
		// happens after the native notification is queued.
		switch (keyCode){
		case KeyEvent.KEYCODE_DPAD_UP:
			callNinjaKeyEvent(KEY_DOWN, NinjaKeyMapping.RemoteControlTypeUp);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			callNinjaKeyEvent(KEY_DOWN, NinjaKeyMapping.RemoteControlTypeDown);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			callNinjaKeyEvent(KEY_DOWN, NinjaKeyMapping.RemoteControlTypeLeft);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			callNinjaKeyEvent(KEY_DOWN, NinjaKeyMapping.RemoteControlTypeRight);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			callNinjaKeyEvent(KEY_DOWN, NinjaKeyMapping.RemoteControlTypeOk);
			break;
		// Escape maps to Back. KEYCODE_BACK itself is not mapped and reaches only super.
		case KeyEvent.KEYCODE_ESCAPE:
			callNinjaKeyEvent(KEY_DOWN, NinjaKeyMapping.RemoteControlTypeBack);
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode){
		case KeyEvent.KEYCODE_DPAD_UP:
			callNinjaKeyEvent(KEY_UP, NinjaKeyMapping.RemoteControlTypeUp);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			callNinjaKeyEvent(KEY_UP, NinjaKeyMapping.RemoteControlTypeDown);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			callNinjaKeyEvent(KEY_UP, NinjaKeyMapping.RemoteControlTypeLeft);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			callNinjaKeyEvent(KEY_UP, NinjaKeyMapping.RemoteControlTypeRight);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			callNinjaKeyEvent(KEY_UP, NinjaKeyMapping.RemoteControlTypeOk);
			break;
		case KeyEvent.KEYCODE_ESCAPE:
			callNinjaKeyEvent(KEY_UP, NinjaKeyMapping.RemoteControlTypeBack);
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * type is final so the Runnables can capture it. Queuing with runOnGLThread makes the native
	 * handlers run on the GL thread, not the UI thread that delivers key events. Action values
	 * other than KEY_DOWN and KEY_UP are ignored.
	 */
	private void callNinjaKeyEvent(int action, final int type){
		switch (action) {
		case KEY_DOWN:
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
		    	    NinjaKeyMapping.onNinjaKeyDown(type);
				}
			});
			break;

		case KEY_UP:
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
		    	    NinjaKeyMapping.onNinjaKeyUp(type);
				}
			});
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onPause() {
		TalkingDataGA.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
    	TalkingDataGA.onResume(this);
        super.onResume();
    }
}
