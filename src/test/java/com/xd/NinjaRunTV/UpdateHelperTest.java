/*
 * Tests UpdateHelper's update flow: the prompt dialog, downloading an APK from a local JDK
 * HttpServer with progress and an installer intent, MD5 checks on the saved file, and removing it.
 * AsyncTask work runs on a paused executor. download therefore drains the main looper, runs the
 * background work, then drains again so results reach the UI thread. The status that UpdateTask
 * stores in its preferences is read back to check each outcome.
 */
package com.xd.NinjaRunTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.xd.NinjaRunTV.network.UpdateTask;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
	/**
	 * 3000 zero bytes. APK_MD5 is the digest the tests expect for them, in upper case; one test
	 * also passes it lower-cased.
	 */
	private static final byte[] APK = new byte[3000];
	private static final String APK_MD5 = "0EFA007088F326BBC072C34315F3EDB8";
	private Application app;
	private File apk;
	/**
	 * Tasks submitted here wait until runAll, so the test decides when background work happens.
	 */
	private PausedExecutorService executor = new PausedExecutorService();
	private HttpServer server;

	@Before
	public void launch() {
		app = RuntimeEnvironment.getApplication();
		apk = new File(app.getFilesDir(), "ninja.apk");
		// Set before launch, so every AsyncTask from here on, the download included, queues on
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Game.launch();
		// Drops the launch's lines, so game() holds only this test's lines.
		ShadowLog.clear();
	}

	@After
	public void reset() {
		// Undoes the executor override so it does not carry into the next test; stop(0) releases
		// the port at once.
		ShadowPausedAsyncTask.reset();
		if (server != null) {
			server.stop(0);
		}
	}

	private String serveApk() throws IOException {
		return serveApk(APK.length);
	}

	/** length 0 sends the body chunked, with no Content-Length. */
	private String serveApk(long length) throws IOException {
		// Port 0 picks a free port, which getAddress reports for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ninja.apk", exchange -> {
			// With 3000 the client learns the size from Content-Length, and that is what lets it
			// report progress.
			exchange.sendResponseHeaders(200, length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ninja.apk";
	}

	private void download(String url, String md5) {
		UpdateHelper.downloadFile(url, md5);
		// The first idle lets the task be handed to the executor, runAll runs the background work,
		// and the last idle delivers progress and completion on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int status() {
		// -1 means no status was ever stored.
		return app.getSharedPreferences(UpdateTask.UPDATE_STATE, Context.MODE_PRIVATE).getInt(UpdateTask.STATUS, -1);
	}

	private static AlertDialog prompt(boolean isForce) {
		UpdateHelper.showUpdateDialog("Version 2", "http://127.0.0.1/ninja.apk", isForce);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Version 2", shadowOf(dialog).getMessage().toString());
		assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Taps outside must not dismiss the prompt.
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		return dialog;
	}

	@Test
	public void promptOffersCancelToTheGameUnlessForced() {
		AlertDialog normal = prompt(false);
		assertEquals("Cancel", normal.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		normal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("cancelUpdate"), Game.game());

		AlertDialog forced = prompt(true);
		// The forced prompt hides Cancel, so the player cannot turn the update down.
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void downloadReportsProgressAndStartsTheInstaller() throws IOException {
		download(serveApk(), APK_MD5);
		// Progress follows 1024-byte steps of 3000: 1024/3000 gives 34, 2048/3000 gives 68, and
		// the end gives 100. downloadState is 2 between steps and 0 when done.
		assertEquals(Arrays.asList("updateProgressBar 34", "downloadState 2", "updateProgressBar 68", "downloadState 2",
				"updateProgressBar 100", "downloadState 0"), Game.game());
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("file://" + apk.getPath(), installer.getDataString());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// Exactly this flag, with no others.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, installer.getFlags());
		assertEquals(UpdateTask.UPDATE_SUCCESS, status());
	}

	@Test
	public void downloadWithoutContentLengthStillEndsInTheInstaller() throws IOException {
		download(serveApk(0), APK_MD5);
		// Without a length there is no intermediate progress, only 100 at the end.
		assertEquals(Arrays.asList("updateProgressBar 100", "downloadState 0"), Game.game());
		assertEquals("file://" + apk.getPath(), shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void wrongMd5OrFailedRequestReportsAnErrorAndInstallsNothing() throws IOException {
		download(serveApk(), "00000000000000000000000000000000");
		assertTrue(Game.game().contains("onError"));
		// A wrong digest must also delete the downloaded file.
		assertFalse(apk.exists());

		ShadowLog.clear();
		// Binding and closing a socket yields a port with nothing listening, so the request is
		// refused.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		closed.close();
		download("http://127.0.0.1:" + closed.getLocalPort() + "/ninja.apk", APK_MD5);
		// Exactly one onError, with no progress before it.
		assertEquals(Arrays.asList("onError"), Game.game());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void apkIsReadyOnlyWithItsMd5InAnyCase() throws IOException {
		// Writes the APK directly, with no download.
		Files.write(apk.toPath(), APK);
		assertTrue(UpdateHelper.isApkReady(APK_MD5));
		assertTrue(UpdateHelper.isApkReady(APK_MD5.toLowerCase()));

		// A mismatch deletes the file and sets the status to UPDATE_OTHER.
		assertFalse(UpdateHelper.isApkReady("00000000000000000000000000000000"));
		assertFalse(apk.exists());
		assertEquals(UpdateTask.UPDATE_OTHER, status());
	}

	@Test
	public void removeUpdateFileDeletesTheApkAndResetsTheStatus() throws IOException {
		Files.write(apk.toPath(), APK);
		UpdateHelper.removeUpdateFile();
		assertFalse(apk.exists());
		assertEquals(UpdateTask.UPDATE_OTHER, status());
	}
}
