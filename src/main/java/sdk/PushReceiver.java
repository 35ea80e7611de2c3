/*
 * Writes each extra of a notification-opened broadcast to SdkHelper.log, and ignores every other
 * intent.
 */
package sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.SdkHelper;

/**
 * 外部渠道打开通知时，获取Intent数据
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action returns early, so nothing is logged for it.
        if (null == intent || !"com.wa.sdk.push.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            SdkHelper.log("PushReceiver ----- 通知打开，没有数据 ");
        } else {
            SdkHelper.log("PushReceiver ------- 通知打开，包含的数据");
            for (String key : bundle.keySet()) {
                // Concatenation turns each extra's value into text whatever its type, and a null
                // value prints as "null".
                SdkHelper.log("PushReceiver ------- "+key+" -- "+bundle.get(key));
            }
        }
    }
}
