/*
 * Holds one Context and one Handler for the whole process in a lazily created instance.
 * NinjaRunApplication fills them through the two setGlobalObject overloads; the getters return
 * null before that and after onTerminate clears them.
 */
package com.xd.NinjaRunTV;

import android.content.Context;
import android.os.Handler;

public class GlobalObjectManager
{
	public static GlobalObjectManager _object = null;
	private Context _mContext = null;
	private Handler _mHandler = null;
	
	private GlobalObjectManager()
	{
		
	}
	
	public static GlobalObjectManager getInstance()
	{
		if(_object == null)
		{
			_object = new GlobalObjectManager();
		}
		return _object;
	}
	
	public Context getGlobalContext()
	{
		return _mContext;
	}
	
	public Handler getGlobalHandler()
	{
		return _mHandler;
	}
	
	public void setGlobalObject(Context context)
	{
		_mContext= context;
	}
	
	public void setGlobalObject(Handler handler)
	{
		_mHandler = handler;
	}
}
