/*
 * Background job that dumps recent logcat output, puts device details above it and posts it as a
 * "crash" report to the given upload url. Its process field is shared with onCancelled so that a
 * cancel can destroy a logcat run still in progress. Both onPostExecute and onCancelled finish the
 * hosting activity, so the crash screen always closes.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

class CrashLogTask extends AsyncTask<Void, Void, Void> {
	public static final String TAG = "CrashLogTask";
	Activity activity;
	String uploadUrl;
	String version;
	String channelCode;
	String log;
	Process process;

	CrashLogTask(Activity activity, String uploadUrl, String version, String channelCode) {
		this.activity = activity;
		this.uploadUrl = uploadUrl;
		this.version = version;
		this.channelCode = channelCode;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		try {
			// With reporting off (Crash_1) nothing is captured, and onPostExecute still finishes
			// the activity.
			if(Tools.getInstance().nCrashType == Tools.Crash_1){
				return null;
			}
			
			// -d dumps the buffer and exits rather than streaming, -t 100 keeps the last 100
			// lines, and threadtime adds date, time, pid and tid to each line.
			process = Runtime.getRuntime()
					.exec(new String[]{"logcat", "-d", "-t", "100", "-v", "threadtime"});
			log = CrashActivity.readAllOf(process.getInputStream());
			process.destroy();

			String logDetail = CrashActivity.getLogDetail(activity, log);
			Log.i(TAG,"CrashLogTask doInBackground start ----------->" + version);
			Log.i(TAG,logDetail);
			// Crash_2 posts from another new thread, so this task can finish before the upload
			// does. Other modes post from this background thread, and under Crash_4 sendLog exits
			// the process.
			if(Tools.getInstance().nCrashType == Tools.Crash_2){
				HubServer.getInstance().sendLogThread("crash", uploadUrl, channelCode, version, "> doInBackground:\n" + logDetail);
			}
			else{
				HubServer.getInstance().sendLog("crash", uploadUrl, channelCode, version, "> doInBackground:\n" + logDetail);
			}
			Log.i(TAG,"CrashLogTask doInBackground end  ----------->");
		} catch (IOException ex2) {
			ex2.printStackTrace();
		} catch (Exception ex3) {
			ex3.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onCancelled() {
		if (process != null){
			process.destroy();
		}
		activity.finish();
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		// Finishes the activity once doInBackground returns, whether or not the upload succeeded;
		// onCancelled finishes it when the task is cancelled.
		activity.finish();
	}
}
