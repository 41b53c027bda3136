/*
 * Application subclass that stores the application Context and a Handler in GlobalObjectManager at
 * startup and clears them on terminate. The Handler turns update messages into AlertDialogs whose
 * text comes from the message Bundle under UpdateHelper.UPDATE_CONTENT.
 */
package com.xd.NinjaRunTV;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class NinjaRunApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		GlobalObjectManager.getInstance().setGlobalObject(getApplicationContext());
		GlobalObjectManager.getInstance().setGlobalObject(mHandler);
	}
	
	@Override
	public void onTerminate()
	{
		super.onTerminate();
		// The casts choose between the two setGlobalObject overloads, since a bare null would
		// match both.
		GlobalObjectManager.getInstance().setGlobalObject((Handler)null);
		GlobalObjectManager.getInstance().setGlobalObject((Context)null);
	}
	/**
	 * A Handler built with no Looper binds to the Looper of the thread that runs this field
	 * initializer.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// NORMAL_UPDATE shows the content with Download and Cancel buttons, and Cancel calls
			// cancelUpdate. FORCE_UPDATE shows Download only. Other values are ignored.
			switch (msg.what)
			{
			case UpdateHelper.NORMAL_UPDATE:
				{
					Bundle data = msg.getData();
					String strContent = data.getString(UpdateHelper.UPDATE_CONTENT);
					
					// NinjaRun.getContext() is used because a dialog needs an activity context
					// rather than the application context. A message that arrives before
					// NinjaRun.onCreate finds it null.
					AlertDialog dialog = new AlertDialog.Builder(NinjaRun.getContext()).setTitle(R.string.hint)
							.setCancelable(true).setMessage(strContent).setPositiveButton(R.string.download,new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface arg0,int arg1)
								{
								}

							}).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface arg0,int arg1)
								{
									// Cancel tells native code, through cancelUpdate, that the
									// update was declined.
									NinjaRunJNI.cancelUpdate();
								}
							}).create();
					// Touches outside do not dismiss the dialog, but setCancelable(true) still
					// lets the back key dismiss it.
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				break;
			case UpdateHelper.FORCE_UPDATE:
				{
					Bundle data = msg.getData();
					String strContent = data.getString(UpdateHelper.UPDATE_CONTENT);
					
					AlertDialog dialog = new AlertDialog.Builder(NinjaRun.getContext()).setTitle(R.string.hint)
							.setCancelable(true).setMessage(strContent)
							.setPositiveButton(R.string.download,new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface arg0,int arg1)
								{}
								
							}).create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				break;
			default:
				break;
			}
		}

	};
}
