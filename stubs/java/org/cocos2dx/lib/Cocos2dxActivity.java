package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here. There is no GL thread,
 * so runOnGLThread posts to the main thread.
 */
public class Cocos2dxActivity extends FragmentActivity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
