/*
 * Handles an app update: it posts an update prompt to the global handler, starts a download task
 * on that handler, and checks or removes the downloaded package in the app's files directory under
 * UpdateTask.NINJA_PATH. isApkReady and removeUpdateFile share the STATUS entry of the
 * UpdateTask.UPDATE_STATE preferences with UpdateTask, and write UPDATE_OTHER whenever no valid
 * package is kept.
 */
package com.xd.NinjaRunTV;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xd.NinjaRunTV.network.HttpSession;
import com.xd.NinjaRunTV.network.UpdateTask;

import java.io.File;
import java.io.IOException;

public class UpdateHelper
{
	/***
	 * 更新的标志位：
	 *  2：普通更新
	 *  3：强制更新
	 */
	public static final int NORMAL_UPDATE = 2;
	public static final int FORCE_UPDATE = 3;
	
	public static final String UPDATE_CONTENT="content";
	public static final String UPDATE_URL="url";
	
	/**
	 * The global handler gets a message whose what is FORCE_UPDATE when isForce is set and
	 * NORMAL_UPDATE otherwise. Its data bundle carries content and url under UPDATE_CONTENT and
	 * UPDATE_URL.
	 */
	public static void showUpdateDialog(String content, String url, boolean isForce) 
	{
		int updateTag = NORMAL_UPDATE;
		
		if (isForce)
		{
			//强制更新
			updateTag = FORCE_UPDATE;
		}
		
		Message msg = new Message();
		Bundle bundle = new Bundle ();
	    bundle.putString(UPDATE_CONTENT, content);
	    bundle.putString(UPDATE_URL, url);
	    msg.setData(bundle);
	    msg.what = updateTag;
	    GlobalObjectManager.getInstance().getGlobalHandler().sendMessage(msg);
	}
	
	/**
	 * Returns true only when the file exists and its MD5 equals md5, ignoring case. md5 must not
	 * be null, because it is lower-cased first.
	 */
	public static boolean isApkReady(String md5) 
	{
		boolean ret = false;
		md5 = md5.toLowerCase();
		
		Context context = GlobalObjectManager.getInstance().getGlobalContext();
		String path = context.getFilesDir().toString()+UpdateTask.NINJA_PATH;
		File file = new File(path);
		if(file.exists())
		{
			try 
			{
				String fileMd5 = MD5Util.getFileMD5String(file);
				fileMd5 = fileMd5.toLowerCase();
				if(fileMd5 != null && fileMd5.equals(md5))
				{
					ret = true;
				}
				else
				{
					// A file whose hash does not match is deleted, so the next check or download
					// starts without it.
					file.delete();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		// Any false result, including a missing file or a read error, resets the stored status to
		// UPDATE_OTHER.
		if(ret == false)
		{
			SharedPreferences pref = context.getSharedPreferences(UpdateTask.UPDATE_STATE,Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt(UpdateTask.STATUS,UpdateTask.UPDATE_OTHER);//错误
		    editor.commit();
		}
		return ret;
	}
	
	public static void downloadFile(final String url, final String md5) 
	{
		Handler handler = GlobalObjectManager.getInstance().getGlobalHandler();
		
		// The task is built and executed inside the posted Runnable, so this happens on the global
		// handler's thread and not on the caller's.
		handler.post(new Runnable (){  
			@Override
			public void run ()
			{
				HttpSession session = new HttpSession();
				UpdateTask updateTask = new UpdateTask(url,md5,session);
				updateTask.execute("");
			}
		});
	}
	
	public static void removeUpdateFile()
	{
		Context gContext = GlobalObjectManager.getInstance().getGlobalContext();
		
		SharedPreferences pref = gContext.getSharedPreferences(UpdateTask.UPDATE_STATE,Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = pref.edit();
		// The status is reset whether or not a package file is present to delete.
		editor.putInt(UpdateTask.STATUS,UpdateTask.UPDATE_OTHER);
	    editor.commit();
		
		String path=gContext.getFilesDir().toString()+UpdateTask.NINJA_PATH;
		File file=new File(path);
		if(file.exists())
		{
			file.delete();
		}
	}
}
