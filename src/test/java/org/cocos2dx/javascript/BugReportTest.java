/*
 * Tests that script errors, native errors and crashes travel as form posts to a local
 * BugReportServer, or to the scripts. Before each test the game launches first, since launch sets
 * a closed port. Then a server on a free port is started and written into HubServer with version
 * 1.2.3, and crash type 3 is set. After each test the server stops. The report helper polls,
 * because posts may arrive from other threads.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.launch;
import static org.cocos2dx.javascript.AppActivityTest.scriptArg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import bugreport.BugReportServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BugReportTest {
    private BugReportServer server;
    private AppActivity game;

    @Before
    public void launchGameAndServer() throws Exception {
        game = launch();
        // Port 0 lets the system choose a free port, which getPort reads back for the hub URL.
        server = new BugReportServer(0);
        HubServer.initData("{\"hubMirrors\":\"http://127.0.0.1:" + server.getPort() + "\",\"version\":\"1.2.3\"}");
        // Crash type 3 is the mode crashTypePicksHowReportsGo shows posting on the calling thread
        // and printing the response.
        Tools.setCrashType("3");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits up to five seconds for the next report. */
    private Map<String, String> report(int index) throws InterruptedException {
        // 100 tries of 50 ms make the five seconds. If no report comes, get throws
        // IndexOutOfBoundsException and fails the test.
        for (int i = 0; i < 100 && server.reports.size() <= index; i++) {
            Thread.sleep(50);
        }
        return server.reports.get(index);
    }

    @Test
    public void scriptErrorReachesServer() throws Exception {
        // The &, = and non-ASCII text check that the message is form-encoded by the sender and
        // decoded unchanged by the server.
        HubServer.tsBugReport("{\"message\":\"TypeError: a & b = 1 in 关卡\"}");
        Map<String, String> report = report(0);
        assertEquals("1.2.3", report.get("version"));
        assertEquals(SdkHelper.getChannelCode(), report.get("channelCode"));
        assertEquals("error", report.get("type"));
        assertEquals("TypeError: a & b = 1 in 关卡", report.get("message"));
    }

    @Test
    public void crashTypePicksHowReportsGo() throws Exception {
        Tools.setCrashType("1");
        HubServer.tsBugReport("{\"message\":\"none\"}");
        Tools.setCrashType("2");
        HubServer.tsBugReport("{\"message\":\"threaded\"}");
        // Type 1 posts nothing, so the only report is the type-2 one. Waiting on it also lets the
        // threaded send finish before the count is checked.
        assertEquals("threaded", report(0).get("message"));
        assertEquals(1, server.reports.size());

        Tools.setCrashType("3");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped so the response code and body printed by type 3 can be read. The
        // finally block restores it even if the call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            HubServer.tsBugReport("{\"message\":\"printed\"}");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Java HubServer Response Code : 200"));
        assertTrue(printed.toString().contains("received"));
    }

    @Test
    public void nativeErrorGoesToScripts() throws Exception {
        // No post happens here. The error goes to cc.tsLog.onNativeError as JSON with the upload
        // URL, channel code and version. The quotes in the message come out as spaces, and the
        // detail appears on its own indented line.
        Tools.onNativeError("bad 'call'", "at line 3");
        JSONObject error = new JSONObject(scriptArg("cc.tsLog.onNativeError"));
        assertEquals("error", error.getString("type"));
        assertEquals(HubServer.hubMirrors, error.getString("uploadUrl"));
        assertEquals(SdkHelper.getChannelCode(), error.getString("channelCode"));
        assertEquals("1.2.3", error.getString("version"));
        assertTrue(error.getString("logMsg").contains(" - msg : bad  call \n - detail : \n      at line 3"));
    }

    @Test
    public void nativeCrashSendsLogThroughCrashActivity() throws Exception {
        Tools.onNativeCrashed();
        // A native crash starts CrashActivity. Building that activity from the started intent
        // sends the crash report. The loop then idles the main looper until the activity finishes
        // itself, for at most five seconds.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CrashActivity> crash = Robolectric.buildActivity(CrashActivity.class, started).setup();
        Map<String, String> report = report(0);
        assertEquals("crash", report.get("type"));
        assertEquals("1.2.3", report.get("version"));
        assertEquals(SdkHelper.getChannelCode(), report.get("channelCode"));
        assertTrue(report.get("message").startsWith("> doInBackground:\n=============Crash: 日志"));
        for (int i = 0; i < 100 && !crash.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(crash.get().isFinishing());
    }

    @Test
    public void uncaughtExceptionFromTestGameIsReportedThenHandedOn() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        // A recording handler is installed before the activity. DXCrashHandler, installed during
        // setup, then has a previous handler to pass the exception on to.
        Thread.setDefaultUncaughtExceptionHandler((crashed, ex) -> handedOn[0] = ex);
        Robolectric.buildActivity(AppActivity.class).setup();
        // testGame throws on a fresh thread. Its uncaught NegativeArraySizeException reaches
        // DXCrashHandler, which posts a crash report and then passes the exception to the
        // recording handler.
        Thread thread = new Thread(Tools::testGame);
        thread.start();
        thread.join();
        Map<String, String> report = report(0);
        assertEquals("crash", report.get("type"));
        assertTrue(report.get("message").startsWith("> uncaughtException:\n=============Crash:"));
        assertTrue(report.get("message").contains("/ original /"));
        assertTrue(handedOn[0] instanceof NegativeArraySizeException);
    }
}
