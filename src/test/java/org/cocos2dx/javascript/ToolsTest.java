/*
 * Tests Tools' static helpers against a launched game activity: clipboard copy, restart, opening a
 * URL, the network type JSON, the pseudo ID and the external folder path. Robolectric shadows
 * supply the clipboard, connectivity, process and storage state the checks read.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private AppActivity game;

    @Before
    public void launchGame() throws Exception {
        game = launch();
    }

    @Test
    public void copyFillsClipboard() {
        // The text lands as the first item of the primary clip on the activity's clipboard
        // service.
        Tools.Copy("invite code 42");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void restartGameRelaunchesAndKills() {
        // Idling is needed before the checks. The game then finishes, AppActivity is relaunched
        // with FLAG_ACTIVITY_CLEAR_TOP, and the current process is killed.
        Tools.restartGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        Intent relaunch = shadowOf(game).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void gotoVebPageViewsUrl() {
        // The URL must arrive as the data of an ACTION_VIEW intent started from the game activity.
        Tools.gotoVebPage("https://example.org/news");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news", view.getDataString());
    }

    @Test
    public void netTypeWithAndWithoutNetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo. mTypeName is set by reflection so the reported type name
        // is WIFI.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals("{\"type\":\"WIFI\",\"isAvailable\":true}", Tools.getNetType());
        // With no active network, the type is notType and isAvailable is false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("{\"type\":\"notType\",\"isAvailable\":false}", Tools.getNetType());
    }

    @Test
    public void uniquePsuedoIdIsStableUuid() {
        // The id survives a round trip through UUID.fromString unchanged and is identical on a
        // second call.
        String id = Tools.getUniquePsuedoID();
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, Tools.getUniquePsuedoID());
    }

    @Test
    public void skCardPathMakesFolderOnMountedStorage() {
        // On mounted storage the folder is created under the external storage directory and its
        // path returned. An empty name, or unmounted storage, gives an empty string.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String path = Tools.getSkCardPath("saves");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "saves").getPath(), path);
        assertTrue(new File(path).isDirectory());
        assertEquals("", Tools.getSkCardPath(""));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", Tools.getSkCardPath("saves"));
    }
}
