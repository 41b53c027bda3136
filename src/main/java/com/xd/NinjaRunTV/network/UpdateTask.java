/*
 * Downloads the update package through HttpSession on an AsyncTask background thread and writes it
 * to the app's files directory. download reports percentages with publishProgress.
 * onProgressUpdate forwards each value to the native side on the Cocos2d-x GL thread. When the
 * value reaches COMPLETE, it checks the MD5 again through UpdateHelper.isApkReady before calling
 * installApk. Every failure goes through onError to NinjaRunJNI.onError on the GL thread, and a
 * launched install is recorded as UPDATE_SUCCESS under STATUS in the UPDATE_STATE preferences.
 */
package com.xd.NinjaRunTV.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.xd.NinjaRunTV.GlobalObjectManager;
import com.xd.NinjaRunTV.NinjaRunJNI;
import com.xd.NinjaRunTV.UpdateHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class UpdateTask extends AsyncTask<String, Integer, String>
{
	HttpSession session_;
	private String updateUrl_;
	private String md5_;
	private String path_;
	Range range_;
	public static final String UPDATE_STATE="ninja";				//更新状态的SharedPreferences名称
	/**
	 * Preference key under which UPDATE_SUCCESS, UPDATE_OTHER and the other status codes are
	 * stored.
	 */
	public static final String STATUS="status";
	public static final int UPDATE_SUCCESS=0;							//更新成功
	public static final int UPDATE_CANCEL=1;
	public static final int UPDATE_CONTINUE=2;							//继续下载   
	public static final int UPDATE_OTHER=3;
	public static final String CHAR_SET_UTF_8 = "UTF-8";
	public static final String CHAR_SET_US_ASCII = "US-ASCII";
	public static final int BUFFER_SIZE = 1024;
	public static final String NINJA_PATH = "/ninja.apk";
	/**
	 * Reaching this value is what makes onProgressUpdate verify the package and start the install.
	 */
	private final int COMPLETE = 100;// 进度条目的最大值
	
	private void download(HttpSession session_) throws InterruptedException 
	{
		//将已下载的文件大小初始化为0
		int downloadedSize = 0;
		HttpEntity entity;
		
		// When a package with the expected MD5 is already on disk, no request is made. COMPLETE is
		// published at once, so onProgressUpdate verifies and installs it.
		if(UpdateHelper.isApkReady(md5_)== true)
		{
			publishProgress(COMPLETE);
		}
		else 
		{
			if (TextUtils.isEmpty(path_)) 
			{
				onError();
				return;
			}
			File apkFile=new File(path_);
			if(apkFile.exists())
			{
				apkFile.delete();
			}
			File downloadFile = new File(path_);
			if (downloadFile.exists()) 
			{
				downloadedSize += (int) downloadFile.length();
			}
			HttpResponse response = session_.get(updateUrl_, null);
			if (response == null) 
			{
				onError();
				return;
			}
			/* 取得HTTP实体 */
			entity = response.getEntity();
			if (entity == null) 
			{
				onError();
				return;
			}
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			byte[] buf = new byte[BUFFER_SIZE];
			int totalLength = 0;
			Header contentLength = response.getLastHeader("Content-Length");
			
			try 
			{
				inputStream = entity.getContent();
				if (contentLength != null) 
				{
					totalLength = Integer.parseInt(contentLength.getValue());
				}
				else
				{
					// -1 marks an unknown length. In that case no progress is published inside the
					// loop and the size check after it is skipped.
					totalLength = -1;
				}
				if(totalLength >=0)
				{
					totalLength += downloadedSize;
				}
				// openFileOutput with "ninja.apk" writes into the files directory, which is the
				// same file that path_ names.
				outputStream = GlobalObjectManager.getInstance().getGlobalContext().openFileOutput("ninja.apk",Context.MODE_WORLD_READABLE);
				int len = -1;
				while (-1 != (len = inputStream.read(buf))) 
				{
					outputStream.write(buf, 0, len);
					outputStream.flush();
					downloadedSize += len;
					if (totalLength > 0)
					{
						// The float division keeps the fraction before scaling. For example,
						// 512000 of 1024000 bytes gives 0.5 * 100 = 50, where integer division
						// would give 0.
						publishProgress((int) (((float) downloadedSize / totalLength) * 100));
					}
				}
				// When the length is known, a body that is shorter or longer than it counts as a
				// failure, and nothing is installed.
				if (totalLength >=0 && downloadedSize != totalLength) 
				{
					onError();
					return;
				}
				if(!downloadFile.renameTo(apkFile))
				{
					onError();
					return;
				}
				// Without a Content-Length no progress reached 100, so report it once the file is whole
				if (totalLength < 0)
				{
					publishProgress(COMPLETE);
				}
				
			} 
			catch (IllegalStateException e) 
			{
				onError();
				return;
			} 
			catch (FileNotFoundException e) 
			{
				onError();
				return;
			} 
			catch (IOException e) 
			{
				onError();
				return;
			} 
			finally
			{
				// Runs on every path, including the early returns. Errors from close are ignored.
				try 
				{
					if (outputStream != null) 
					{
						outputStream.close();
					}
					if (inputStream != null) 
					{
						inputStream.close();
					}
				} 
				catch (IOException e) 
				{

				}
			}
		}
	}
	
	public UpdateTask(String updateUrl_, String md5_, HttpSession session_) 
	{	
		this.md5_ = md5_;
		this.updateUrl_ = updateUrl_;
		this.session_ = session_;
		// path_ is the same location that UpdateHelper hashes, so the check, the download and
		// installApk all refer to one file.
		this.path_ = GlobalObjectManager.getInstance().getGlobalContext().getFilesDir().toString()+NINJA_PATH;
		range_ = null;
	}
	
	private void onError()
	{
		// queueEvent runs the native callback on the Cocos2d-x GL thread instead of the calling
		// thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			@Override
			public void run() {
				NinjaRunJNI.onError();
			}
		});
	}

	@Override
	protected String doInBackground(String... params) 
	{
		try
		{
			// The result is always null. An interruption is only printed.
			download(session_);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public void installApk()
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type hands the package to the system installer.
		// FLAG_ACTIVITY_NEW_TASK is set because the activity is started from the global context
		// rather than from an Activity.
		i.setDataAndType(Uri.parse("file://" + path_), "application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GlobalObjectManager.getInstance().getGlobalContext().startActivity(i);
		
		Context gContext = GlobalObjectManager.getInstance().getGlobalContext();
		SharedPreferences pref = gContext.getSharedPreferences(UpdateTask.UPDATE_STATE,Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = pref.edit();
		// This is written right after startActivity, so it records that the install was launched,
		// not that it finished.
		editor.putInt(UpdateTask.STATUS,UpdateTask.UPDATE_SUCCESS);//成功
	    editor.commit();
	}
	
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// Unlike the progress callbacks, this native call is made directly on the UI thread,
		// without going through queueEvent.
		NinjaRunJNI.downloadState(UPDATE_CANCEL);
	}
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
		
		// Copied into a final local so the Runnable can use it on the GL thread.
		final int percent = values[0].intValue();
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
			/*
			 *在Cocos2dx的OpenGL线程中执行
			 */
			@Override
			public void run() 
			{
				NinjaRunJNI.updateProgressBar(percent);
			}
		});
		// Only exactly 100 leads to verification. With a known length, the last chunk makes
		// downloadedSize equal totalLength, which yields 100. Every other value reports
		// UPDATE_CONTINUE.
		if(COMPLETE == values[0].intValue())
		{
			if(UpdateHelper.isApkReady(md5_))
			{
				NinjaRunJNI.downloadState(UPDATE_SUCCESS);
				installApk();
			}
			else
			{
				// isApkReady has already deleted the mismatching file and reset the status before
				// this error is reported.
				onError();
			}
		}
		else
		{
			NinjaRunJNI.downloadState(UPDATE_CONTINUE);
		}
		
	}
}
