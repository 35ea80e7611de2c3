package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.wa.sdk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** The lines the publisher-SDK stand-in logged, "name[args]" each. */
    static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StandIn.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Launches the game as Android does; an installed app is signed, so the host gets a signature. */
    static AppActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("org.cocos2dx.javascript").signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void launchInitialisesSdkPayAndCrashHandler() {
        launch();
        List<String> calls = sdkCalls();
        assertTrue(calls.toString(), calls.contains("initialize[]"));
        assertTrue(calls.contains("payInitialize[]"));
        assertTrue(calls.contains("queryInventory[]"));
        assertTrue(calls.contains("onResume[]"));
        assertSame(DXCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
