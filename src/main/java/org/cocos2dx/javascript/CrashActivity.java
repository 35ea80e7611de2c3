/*
 * Screen that gathers a crash log in the background and then closes. onCreate reads the upload
 * url, version and channel code from its intent extras and runs a CrashLogTask with them. That
 * task finishes this activity when it completes or is cancelled, and a five-second timer cancels
 * it if it is still running. The static helpers are shared with the task and the crash handler:
 * readAllOf drains a stream into text, and getLogDetail puts a header with app version, model, mod
 * version and build fingerprint above a log.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

public class CrashActivity extends Activity {
	public static final String TAG = "CrashActivity";
	/**
	 * Created during activity construction on the main thread, so the timeout runnable runs on the
	 * main looper.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		String url = intent.getStringExtra("url");
		String version = intent.getStringExtra("version");
		String channelCode = intent.getStringExtra("channelCode");

		final AsyncTask task = new CrashLogTask(this, url, version, channelCode).execute();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (task.getStatus() == AsyncTask.Status.FINISHED) {
					return;
				}
				// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, which
				// destroys the logcat process and finishes this activity.
				task.cancel(true);
			}
		}, 5000); 
	}

	static String getLogDetail(Context context, String log) {
		String modVersion = "";
		try {
			Process getprop = Runtime.getRuntime().exec(new String[]{"getprop", "ro.modversion"});
			modVersion = readAllOf(getprop.getInputStream()).trim();
			getprop.destroy();
		} catch (Exception ok) {
		}
		// When getprop fails or prints nothing, the header shows "original" in place of the mod
		// version.
		if (modVersion.length() == 0) modVersion = "original";

		StringBuffer info = new StringBuffer();
		info.append(MessageFormat.format("=============Crash: {0} v{1} on {2} / {3} / {4}================", "日志", getVersion(context), Build.MODEL, modVersion, Build.FINGERPRINT)).append("\n");
		info.append(log);

		return info.toString();
	}

	public static String readAllOf(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8096);
		StringBuilder builder = new StringBuilder();
		String line;

		// Each line gets a newline appended, so non-empty output always ends with one and empty
		// input gives an empty string.
		while ((line = reader.readLine()) != null) {
			builder.append(line);
			builder.append("\n");
		}

		return builder.toString();
	}

	static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception ok) {
		}
		// Any lookup failure yields an empty version in the header.
		return "";
	}
}
