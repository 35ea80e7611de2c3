/*
 * A Cocos2d-x activity that wires the game to SdkHelper. On create it gives SdkHelper this
 * activity and the saved state, then starts Tools and DXCrashHandler and logs the key hash. Every
 * other lifecycle callback, plus the permission result, runs the superclass first and then
 * forwards to the SdkHelper singleton. SdkHelper therefore sees events in the order Android
 * delivers them.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets up the SDK, the tools and the crash handler, and hands its lifecycle to
 * SdkHelper.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppActivityTest relies on this sequence: after launch it expects initialize,
        // payInitialize, queryInventory and onResume among StandIn's logged calls. It also expects
        // DXCrashHandler to be the default uncaught handler.
        SdkHelper.getInstance().setContext(this);
        SdkHelper.getInstance().init(savedInstanceState);
        Tools.getInstance().init(this);
        // BugReportTest shows this handler becoming the thread default. It posts a crash report
        // and then passes the exception to whichever default handler was set before it.
        DXCrashHandler.getInstance().init(this);
        SdkHelper.getInstance().showHashKey(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHelper.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHelper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHelper.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHelper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHelper.getInstance().onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SdkHelperTest also calls this directly. It checks that StandIn logs the same request
        // code, permissions and results.
        SdkHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
