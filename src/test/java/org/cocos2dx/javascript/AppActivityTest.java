/*
 * Shared launch helpers and the launch test, which the other test classes import. sdkCalls reads
 * what StandIn logged under its tag. scriptArg drains the main looper and unescapes the last
 * argument the JS bridge logged for one function. launch resets StandIn's static answers and
 * catalogue, empties SdkHelper's static product list, points HubServer at a closed local port and
 * signs the app before building AppActivity through setup. StandIn and SdkHelper state is static,
 * so it carries over between tests unless launch resets it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import com.wa.sdk.StandIn;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Hex of fixed signature bytes. The launch test recomputes the expected key hash from these
     * same bytes.
     */
    private static final String SIGNATURE = "30820122300d06092a864886f70d01010105000382010f00";

    /** The lines the publisher-SDK stand-in logged, "name[args]" each. */
    static List<String> sdkCalls() {
        // Entries keep logging order, which tests rely on when they compare positions with
        // indexOf.
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StandIn.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Runs what waits on the main thread, then gives the argument of the last call of function that
     * the scripts received, or null.
     */
    static String scriptArg(String function) {
        // Idling first lets calls queued on the main looper log before the scan.
        shadowOf(Looper.getMainLooper()).idle();
        // A later match overwrites an earlier one, so the last call wins. null means the function
        // was never called.
        String arg = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            if (item.msg.startsWith(function + "('")) {
                // The start index skips the function name plus "('", and the end index drops the
                // last three characters. For example, msg f('x'); with function f (length 1) gives
                // substring(3, 4), which is x.
                String quoted = item.msg.substring(function.length() + 2, item.msg.length() - 3);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < quoted.length(); i++) {
                    // A backslash is dropped and the character after it kept as is, so \' becomes
                    // ' and \\ becomes \. The ++i skips past the escaped character.
                    text.append(quoted.charAt(i) == '\\' ? quoted.charAt(++i) : quoted.charAt(i));
                }
                arg = text.toString();
            }
        }
        return arg;
    }

    /**
     * Launches the game as Android does, as a new process would: the stand-in answers success,
     * unpaid, with skus in its catalogue, and SdkHelper knows no product yet. An installed app is
     * signed, so the host gets a signature.
     */
    static AppActivity launch(String... skus) throws Exception {
        StandIn.answer = "success";
        StandIn.canPay = false;
        StandIn.payServiceAvailable = true;
        StandIn.catalogue.clear();
        StandIn.catalogue.addAll(Arrays.asList(skus));
        // SdkHelper's product list is static and otherwise survives from an earlier test. Emptying
        // it means the first pay must query inventory.
        clearProducts();
        // Until a test starts its own bug-report server, reports go to a closed port of this machine.
        HubServer.initData("{\"hubMirrors\":\"http://127.0.0.1:9\",\"version\":\"0.0.0\"}");
        // The shadow package info for the app gets exactly one signature, which showHashKey then
        // hashes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("org.cocos2dx.javascript").signatures =
                new Signature[]{new Signature(SIGNATURE)};
        // setup runs create, start, post-create, resume and visible, so onStart and onResume also
        // reach SdkHelper.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void clearProducts() throws Exception {
        // waProductIdList is private and static, hence reflection with a null target. The list is
        // cleared in place, so SdkHelper keeps the same object.
        Field products = SdkHelper.class.getDeclaredField("waProductIdList");
        products.setAccessible(true);
        ((List<?>) products.get(null)).clear();
    }

    @Test
    public void launchInitialisesSdkPayAndCrashHandler() throws Exception {
        launch();
        List<String> calls = sdkCalls();
        assertTrue(calls.toString(), calls.contains("initialize[]"));
        assertTrue(calls.contains("payInitialize[]"));
        assertTrue(calls.contains("queryInventory[]"));
        assertTrue(calls.contains("onResume[]"));
        assertSame(DXCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // The expected line is Base64 of the SHA-1 of the signature bytes, logged under tag
        // KeyHash:. java.util.Base64 adds no line break, so the test appends the newline the
        // logged text ends with.
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(new Signature(SIGNATURE).toByteArray());
        assertEquals(Base64.getEncoder().encodeToString(hash) + "\n", ShadowLog.getLogsForTag("KeyHash:").get(0).msg);
    }
}
