/*
 * Uncaught exception hook that captures the last 100 logcat lines and posts them as a "crash"
 * report to HubServer.hubMirrors with the stored version and channel code. It then passes the
 * exception on to the handler saved by init. getInstance lazily creates one shared handler, and
 * init stores the activity used as context for the report header. The logcat process is kept in a
 * field so onCancelled can destroy it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

/**
 * Installed as the process-wide default uncaught exception handler. Each exception is handed on to
 * the handler set earlier, which ends the process.
 */
class DXCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "DXCrashHandler";
	private Activity activity = null;
	private static DXCrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	Process process;
	String log;

	public static DXCrashHandler getInstance() {
		if (instance == null) {
			instance = new DXCrashHandler();
		}
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
		// The earlier handler is kept only when it is not this one, so a second init does not
		// chain this handler to itself and recurse forever.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Destroys the logcat process started by uncaughtException, if one was started.
	 */
	protected void onCancelled() {
		if (process != null) {
			process.destroy();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		Log.i(TAG, "DXCrashHandler uncaughtException start -----------> " + HubServer.version);
		try {

			// Any failure while capturing or sending is logged and swallowed, so the exception
			// still reaches the earlier handler.
			if(Tools.getInstance().nCrashType != Tools.Crash_1){
				process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-t", "100", "-v", "threadtime" });
				log = CrashActivity.readAllOf(process.getInputStream());

				String logDetail = CrashActivity.getLogDetail(activity, log);
				if(Tools.getInstance().nCrashType == Tools.Crash_2){
					HubServer.getInstance().sendLogThread("crash",HubServer.hubMirrors,SdkHelper.getInstance().getChannelCode(),HubServer.version, "> uncaughtException:\n" + logDetail);
				}	
				else{
					HubServer.getInstance().sendLog("crash",HubServer.hubMirrors,SdkHelper.getInstance().getChannelCode(),HubServer.version, "> uncaughtException:\n" + logDetail);
				}
			}
		} catch (Exception ex2) {
			Log.i(TAG, "DXCrashHandler uncaughtException! try catch");
			ex2.printStackTrace();
		}
		Log.i(TAG, "DXCrashHandler uncaughtException end  ----------->");
		// Under Crash_2 this runs without waiting for the upload thread. Under Crash_4, a
		// successful sendLog has already exited the process, so this is not reached then.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
