/*
 * Static helpers for the game activity: clipboard copy, exit and restart, opening a web page,
 * network type as JSON, a device-derived ID, external-storage folders, and forwarding native
 * errors and crashes to the script side or to CrashActivity. init must run first. It stores the
 * activity in a static field read by Copy, gotoVebPage, getNetType, callTs and onNativeCrashed,
 * and it creates the main-thread handler that restartGame posts to. The singleton carries only
 * nCrashType, which HubServer, CrashLogTask and DXCrashHandler read to decide whether and how to
 * report.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
	private static Tools mInstance;
	private static Activity _gameActivity;
	private static List<String> errorlist;

	private static Handler staticHandler;


	/**
	 * Report modes compared against nCrashType: Crash_1 sends nothing, Crash_2 sends on a new
	 * thread, Crash_3 sends and prints the reply, and Crash_4 exits after sending. Crash_0 and
	 * Crash_3 both send on the calling thread.
	 */
	public final static Number Crash_0 = 0;
	public final static Number Crash_1 = 1;//不上报崩溃日志
	public final static Number Crash_2 = 2;//在新线程中上报
	public final static Number Crash_3 = 3;//上报并打印服务器响应
	public final static Number Crash_4 = 4;//上报后退出

	/**
	 * Compared with == against the boxed constants. This matches because autoboxing returns the
	 * same cached Integer for small values such as 0 to 4.
	 */
	public Number nCrashType = Crash_3;


	public static void setCrashType(String index){
		System.out.println("Tools setCrashType: " + index);
		// A non-numeric index throws NumberFormatException and leaves the mode unchanged; "2", for
		// example, selects Crash_2.
		Tools.getInstance().nCrashType = Integer.parseInt(index);
	}
	


	public static Tools getInstance() {
		if (mInstance == null) {
			mInstance = new Tools();
		}
		return mInstance;
	}

	public void init(Activity activity) {
		_gameActivity = activity;
		errorlist = new ArrayList<String>();


		// restartGame
		staticHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// 结束旧进程
					_gameActivity.finish();

					// 启动新进程
					Intent intent = _gameActivity.getBaseContext().getPackageManager()
							.getLaunchIntentForPackage(_gameActivity.getBaseContext().getPackageName());
					// getLaunchIntentForPackage gives the intent for the app's launcher activity,
					// and CLEAR_TOP removes activities above it in the task. The new activity is
					// started before the current process is killed.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					_gameActivity.startActivity(intent);

					// 杀掉旧进程
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		};
	}

	
	/**
	 * @param info
	 */
	public static void Copy(String info) {
		ClipboardManager cmb = (ClipboardManager) _gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("Copied Text", info));
	}

	public static void exitGame(){
		System.exit(0);
	}

	public static void restartGame(){
		// Requires init; only message 0 is handled, on the main thread.
		staticHandler.sendEmptyMessage(0);
	}

	public static void gotoVebPage(String url){
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		_gameActivity.startActivity(it);
	}

	public static String getNetType() {
		ConnectivityManager cm = (ConnectivityManager) _gameActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		JSONObject result = new JSONObject();
		// No active network gives {"type":"notType","isAvailable":false}; otherwise the result
		// holds the network's type name and its availability.
		if (networkInfo == null) {
			Log.e("AppHelper", "networkInfo is null ");
			try {
				result.put("type", "notType");
				result.put("isAvailable", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				result.put("type", networkInfo.getTypeName());
				result.put("isAvailable", networkInfo.isAvailable());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result.toString();
	}

	public static String getUniquePsuedoID(){

		String m_ABIS = "";
		try {
			String[] abis = Build.SUPPORTED_ABIS;
			for (String s : abis) {
				m_ABIS += s;
			}
		} catch (Exception ex1) {
			m_ABIS = "";
		}

		// Device id built from the last digit of the length of several build properties
		String m_szDevIDShort = "35";
		// Example: BRAND "google" has length 6 and adds the digit 6. m_ABIS is never null, so with
		// all six Build values non-null the string is "35" plus seven digits.
		if (Build.BOARD != null) m_szDevIDShort += Build.BOARD.length() % 10;
		if (Build.BRAND != null) m_szDevIDShort += Build.BRAND.length() % 10;
		if (m_ABIS != null) m_szDevIDShort += m_ABIS.length() % 10;
		if (Build.DEVICE != null) m_szDevIDShort += Build.DEVICE.length() % 10;
		if (Build.MANUFACTURER != null) m_szDevIDShort += Build.MANUFACTURER.length() % 10;
		if (Build.MODEL != null) m_szDevIDShort += Build.MODEL.length() % 10;
		if (Build.PRODUCT != null) m_szDevIDShort += Build.PRODUCT.length() % 10;


		String serial;
		try {
			// Build.SERIAL is read by reflection. If that throws, the serial becomes the current
			// time in milliseconds, so the ID then differs on each call.
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();

			// The two int hash codes are sign-extended to become the most and least significant
			// 64-bit halves of the UUID.
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception e) {
			serial = "" + Calendar.getInstance().getTimeInMillis();
		}

		return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	}



	/**
	 *
	 * @param errMsg
	 * @param errDetail
	 */
	public static void onNativeError(String errMsg, String errDetail) throws JSONException {
		Log.e("Tools","onNativeError -> " + HubServer.version);


		String str = "\n 2 Uncaught Exception:\n" +  " - msg : " + errMsg + "\n - detail : \n      " + errDetail + "\n";

		// Single quotes are replaced with spaces before the text goes into the JSON handed to
		// callTs.
		str = str.replace("'", " ");

		Log.e("Tools","----> onNativeError newStr: " + str);

		JSONObject jsonParam = new JSONObject();
		jsonParam.put("type", "error");
		jsonParam.put("uploadUrl", HubServer.hubMirrors);
		jsonParam.put("channelCode", SdkHelper.getInstance().getChannelCode());
		jsonParam.put("version", HubServer.version);
		jsonParam.put("logMsg", str);

		// Runs on the GL thread as cc.tsLog.onNativeError('<json>'), with the JSON escaped for a
		// single-quoted literal.
		callTs(jsonParam.toString(), "cc.tsLog.onNativeError");
	}

	public static void onNativeCrashed() {
		Log.e("Tools","onNativeCrashed " + HubServer.version);
		// The exception is only printed, not thrown, so that this point is marked in the log.
		new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
		// The extra keys url, version and channelCode must match the ones CrashActivity.onCreate
		// reads.
		Intent intent = new Intent(_gameActivity, CrashActivity.class);
		intent.putExtra("url", HubServer.hubMirrors);
		intent.putExtra("version", HubServer.version);
		intent.putExtra("channelCode",SdkHelper.getInstance().getChannelCode());
		_gameActivity.startActivity(intent);
	}

	/**
	 * Evaluates funcName('ret') in the script engine on the GL thread.
	 *
	 * @param ret
	 * @param funcName
	 */
	public static void callTs(String ret, String funcName) {
		try {
			((Cocos2dxActivity) _gameActivity).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// Only ret is escaped; funcName goes into the script text unchanged. Example:
					// ret it's gives f('it\'s');
					Cocos2dxJavascriptJavaBridge.evalString(String.format(funcName + "('%s');", escapeJsString(ret)));
				}
			});
		} catch (Exception e) {
			// Catches a failed cast or a null activity here; exceptions raised inside the posted
			// runnable are not caught by this block.
			e.printStackTrace();
		}
	}

	private static String escapeJsString(String value) {
		if (value == null) {
			// Null becomes an empty literal, so the script call receives ''.
			return "";
		}
		// The extra capacity leaves room for a few escapes before the builder has to grow.
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				// U+2028 and U+2029 end a line in older JavaScript string literals, so they are
				// escaped as well.
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}

	public static void testGame() {
		System.out.println("testGame  \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");

		while (true) {
			// Allocating a negative-size array throws NegativeArraySizeException on the first
			// pass, so the loop never repeats and the exception reaches the caller.
			String[] strarr = new String[-1];
		}
	}


	/**
	 *
	 * @param paramString
	 * @return path of the folder on external storage, or an empty string
	 */
	public static String getSkCardPath(String paramString) {
		String path = "";
		try {
			// "mounted" is the value of Environment.MEDIA_MOUNTED; in any other state the result
			// stays empty.
			if (Environment.getExternalStorageState().equals("mounted")) {
				path = Environment.getExternalStorageDirectory().getAbsolutePath();
				// An empty folder name gives an empty result. A null name throws inside the try
				// and also ends as an empty result.
				if (path == null || path.isEmpty() || paramString.isEmpty()) {
					path = "";
				} else {
					path = path + "/" + paramString;
					File file = new File(path);
					// The path is returned whether or not mkdirs succeeds.
					if (!file.exists())
						file.mkdirs();
				}
			}
		} catch (Exception e) {
			path = "";
			e.printStackTrace();
		}
		return path;
	}

}
