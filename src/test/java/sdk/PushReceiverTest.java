/*
 * Checks the push receiver registered in the manifest. An opened-notification broadcast prints a
 * header plus one "key -- value" line per extra to System.out. Without extras it prints a single
 * no-data line, and other actions print nothing.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private static final String OPENED = "com.wa.sdk.push.intent.NOTIFICATION_OPENED";

    /** Sends the broadcast through the manifest's registration and gives what the receiver logged. */
    private static String broadcast(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // setPackage makes the broadcast explicit to this app. Idling delivers it before
            // System.out is restored, so the output is captured.
            app.sendBroadcast(intent.setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void notificationOpenedLogsEachExtra() {
        String logged = broadcast(new Intent(OPENED).putExtra("campaign", "spring"));
        assertEquals("JAVA SdkHelper --> PushReceiver ------- 通知打开，包含的数据\n"
                + "JAVA SdkHelper --> PushReceiver ------- campaign -- spring\n", logged);
    }

    @Test
    public void noExtrasOrOtherAction() {
        assertEquals("JAVA SdkHelper --> PushReceiver ----- 通知打开，没有数据 \n", broadcast(new Intent(OPENED)));
        assertEquals("", broadcast(new Intent("com.wa.sdk.push.intent.OTHER").putExtra("a", "b")));
    }
}
