/*
 * Drives SdkHelper's static entry points the way the scripts call them, and checks both sides. One
 * side is the calls StandIn logs; the other is what reaches the JS bridge. Each test launches with
 * gem_1 in the catalogue, then clears the log so only its own calls show. StandIn.answer, canPay
 * and payServiceAvailable set how StandIn replies to later calls. The answer helper parses the
 * last bridge argument as JSON.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.clearProducts;
import static org.cocos2dx.javascript.AppActivityTest.launch;
import static org.cocos2dx.javascript.AppActivityTest.scriptArg;
import static org.cocos2dx.javascript.AppActivityTest.sdkCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wa.sdk.StandIn;
import com.wa.sdk.core.WASdkProperties;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    /**
     * The pay request as scripts send it. onPaySuccess echoes this whole string back in extInfo.
     */
    private static final String PAY = "{\"productID\":\"gem_1\",\"orderNote\":\"n1\"}";

    @Before
    public void launchGame() throws Exception {
        launch("gem_1");
        // Launch logs initialize, payInitialize and queryInventory. Clearing the log keeps
        // sdkCalls to this test's own calls.
        ShadowLog.clear();
    }

    private static JSONObject answer(String function) throws Exception {
        String arg = scriptArg(function);
        // Returns null when the function was never called. A test that then reads a field fails
        // with NullPointerException.
        return arg == null ? null : new JSONObject(arg);
    }

    private static void loginAnd(String answer) throws Exception {
        // Logs in with the current answer, which is success after launch. Reading onLoginSuccess
        // drains the looper, so the login is complete before the next call gets the new answer.
        SdkHelper.login();
        scriptArg("cc.SDK.onLoginSuccess");
        StandIn.answer = answer;
    }

    @Test
    public void startInitSendsIdsAndChecksPlayGames() throws Exception {
        SdkHelper.startInit();
        // initEnd carries the four ids from WASdkProperties. Because the isGameSignedIn check is
        // answered with success, signInGame is not called.
        JSONObject ids = answer("cc.SDK.initEnd");
        WASdkProperties properties = WASdkProperties.getInstance();
        assertEquals(properties.getSdkFingerId(), ids.getString("sdkFingerId"));
        assertEquals(properties.getClientId(), ids.getString("clientId"));
        assertEquals(properties.getDeviceId(), ids.getString("deviceId"));
        assertEquals(properties.getAndroidId(), ids.getString("androidId"));
        assertTrue(sdkCalls().contains("isGameSignedIn[GOOGLE]"));
        assertFalse(sdkCalls().contains("signInGame[GOOGLE]"));
    }

    @Test
    public void startInitSignsInWhenPlayGamesCheckCancelsOrFails() {
        // Both cancel and error from the sign-in check lead to signInGame. The log is cleared each
        // round, so each answer is judged alone.
        for (String answer : new String[]{"cancel", "error"}) {
            StandIn.answer = answer;
            ShadowLog.clear();
            SdkHelper.startInit();
            scriptArg("cc.SDK.initEnd");
            assertTrue(answer, sdkCalls().contains("signInGame[GOOGLE]"));
        }
    }

    @Test
    public void loginSendsTheAccount() throws Exception {
        SdkHelper.login();
        JSONObject login = answer("cc.SDK.onLoginSuccess");
        assertEquals(0, login.getInt("status"));
        // 36 characters is the length of a UUID in text form. userId and uid carry the same value,
        // and a guest login reports platform GUEST.
        assertEquals(36, login.getString("userId").length());
        assertEquals(login.getString("userId"), login.getString("uid"));
        assertFalse(login.getString("token").isEmpty());
        assertEquals("GUEST", login.getString("platform"));
    }

    @Test
    public void loginCancelOrFailure() throws Exception {
        // Status codes are 0 for success, 1 for cancel and 2 for fail. A failure also carries
        // StandIn's error code and the message "loginUI failed".
        StandIn.answer = "cancel";
        SdkHelper.login();
        assertEquals(1, answer("cc.SDK.onLoginCancel").getInt("status"));
        StandIn.answer = "error";
        SdkHelper.login();
        JSONObject fail = answer("cc.SDK.onLoginFail");
        assertEquals(2, fail.getInt("status"));
        assertEquals(StandIn.CODE_ERROR, fail.getInt("code"));
        assertEquals("loginUI failed", fail.getString("msg"));
    }

    @Test
    public void logoutClearsCacheAndStopsPay() throws Exception {
        loginAnd("success");
        StandIn.canPay = true;
        // onLogout gets an empty argument, and the SDK logs a cache clear and a logout. A pay call
        // afterwards reaches neither onPaySuccess nor onPayFail, so no script hears of it.
        SdkHelper.logout();
        assertEquals("", scriptArg("cc.SDK.onLogout"));
        assertTrue(sdkCalls().contains("clearLoginCache[]"));
        assertTrue(sdkCalls().contains("logout[]"));
        SdkHelper.pay(PAY);
        assertNull(scriptArg("cc.SDK.onPaySuccess"));
        assertNull(scriptArg("cc.SDK.onPayFail"));
    }

    @Test
    public void payKnownProductSucceeds() throws Exception {
        loginAnd("success");
        StandIn.canPay = true;
        SdkHelper.pay(PAY);
        JSONObject paid = answer("cc.SDK.onPaySuccess");
        // On success the sku is sent as both sku and WAProductId, and GOOGLE is named as
        // payChannel.
        assertEquals(0, paid.getInt("status"));
        assertEquals("gem_1", paid.getString("sku"));
        assertEquals("gem_1", paid.getString("WAProductId"));
        assertEquals(PAY, paid.getString("extInfo"));
        assertEquals("GOOGLE", paid.getString("payChannel"));
        assertFalse(paid.getString("orderId").isEmpty());
    }

    @Test
    public void payWithEmptyProductListQueriesInventoryFirst() throws Exception {
        // With the product list empty, pay queries inventory first. The index check places
        // isPayServiceAvailable exactly two calls after queryInventory.
        clearProducts();
        loginAnd("success");
        StandIn.canPay = true;
        SdkHelper.pay(PAY);
        assertEquals("gem_1", answer("cc.SDK.onPaySuccess").getString("sku"));
        assertEquals(sdkCalls().indexOf("queryInventory[]") + 2, sdkCalls().indexOf("isPayServiceAvailable[]"));

        // With both the list and the catalogue empty, the inventory query finds nothing and pay
        // fails with NoProduct.
        clearProducts();
        StandIn.catalogue.clear();
        SdkHelper.pay(PAY);
        assertEquals("NoProduct", answer("cc.SDK.onPayFail").getString("msg"));
    }

    @Test
    public void payFailsOrCancels() throws Exception {
        loginAnd("success");
        // gem_9 is not in the catalogue, so pay fails with code -1 and NoProduct. The final
        // assertion checks that payUI never received it.
        SdkHelper.pay("{\"productID\":\"gem_9\"}");
        JSONObject fail = answer("cc.SDK.onPayFail");
        assertEquals(-1, fail.getInt("code"));
        assertEquals("NoProduct", fail.getString("msg"));

        SdkHelper.pay(PAY);
        // canPay is still false from launch, so the payment itself fails with "unpaid".
        assertEquals("unpaid", answer("cc.SDK.onPayFail").getString("msg"));

        StandIn.payServiceAvailable = false;
        SdkHelper.pay(PAY);
        // When StandIn reports the pay service as unavailable, the failure message is
        // PayServiceUnavailable.
        assertEquals("PayServiceUnavailable", answer("cc.SDK.onPayFail").getString("msg"));

        StandIn.payServiceAvailable = true;
        StandIn.canPay = true;
        StandIn.answer = "cancel";
        SdkHelper.pay(PAY);
        assertEquals(1, answer("cc.SDK.onPayCancel").getInt("status"));
        assertFalse(sdkCalls().toString().contains("payUI[gem_9"));
    }

    @Test
    public void showFloatViewSwitchesSdkDebugLog() {
        // scriptArg with an empty name only idles the looper. Passing true switches debug mode and
        // logcat on; passing false logs only disableLogcat.
        SdkHelper.showFloatView(true);
        scriptArg("");
        assertTrue(sdkCalls().contains("setDebugMode[true]"));
        assertTrue(sdkCalls().contains("enableLogcat[]"));
        ShadowLog.clear();
        SdkHelper.showFloatView(false);
        scriptArg("");
        assertEquals("[disableLogcat[]]", sdkCalls().toString());
    }

    @Test
    public void extendedMethodOpensHelpDesk() {
        // config is a JSON string nested inside the JSON request, hence the double escaping.
        SdkHelper.extendedMethod("{\"func\":\"openAiHelp\",\"config\":\"{\\\"language\\\":\\\"en\\\"}\"}");
        scriptArg("");
        assertTrue(sdkCalls().contains("openAiHelpV2[]"));
    }

    @Test
    public void extendedMethodAccountFuncsAnswerScripts() throws Exception {
        // extend is a nested JSON string. Its platform and extInfo reach bindingAccount in that
        // order, and the answer reports binding true.
        SdkHelper.extendedMethod("{\"func\":\"bindingAccount\","
                + "\"extend\":\"{\\\"platform\\\":\\\"FACEBOOK\\\",\\\"extInfo\\\":\\\"e1\\\"}\"}");
        JSONObject bound = answer("cc.SDK.onBindingAccount");
        assertTrue(sdkCalls().contains("bindingAccount[FACEBOOK, e1]"));
        assertTrue(bound.getBoolean("binding"));
        assertEquals("FACEBOOK", bound.getString("platform"));

        SdkHelper.extendedMethod("{\"func\":\"queryBoundAccount\"}");
        JSONObject query = answer("cc.SDK.onQueryBoundAccount");
        // accounts is an object keyed account0, account1 and so on, holding accountsLength
        // entries. The last entry must be the account just bound.
        int last = query.getInt("accountsLength") - 1;
        JSONObject account = query.getJSONObject("accounts").getJSONObject("account" + last);
        assertEquals(bound.getString("platformUserId"), account.getString("platformUserId"));

        // With success, openAccountManager answers as a GOOGLE binding. With the answer "login",
        // it calls cc.TsBridge.restartGame with an empty argument instead.
        SdkHelper.extendedMethod("{\"func\":\"openAccountManager\"}");
        assertEquals("GOOGLE", answer("cc.SDK.onBindingAccount").getString("platform"));
        StandIn.answer = "login";
        SdkHelper.extendedMethod("{\"func\":\"openAccountManager\"}");
        assertEquals("", scriptArg("cc.TsBridge.restartGame"));

        StandIn.answer = "success";
        ShadowLog.clear();
        // Deleting the account answers status 0 and logs the SDK out.
        SdkHelper.extendedMethod("{\"func\":\"requestDeleteAccount\"}");
        assertEquals(0, answer("cc.SDK.deleteAccount").getInt("status"));
        assertTrue(sdkCalls().contains("logout[]"));
    }

    @Test
    public void extendedMethodOtherFuncsReachSdk() throws Exception {
        // Each pair is a func name and the StandIn call it must log.
        String[][] funcs = {{"openUserCenterNotice", "showUserCenterNoticeUI[]"},
                {"openGameReview", "openGameReview[]"}, {"signInGame", "signInGame[GOOGLE]"},
                {"showConsentPreferences", "showConsentPreferences[]"}};
        for (String[] func : funcs) {
            SdkHelper.extendedMethod("{\"func\":\"" + func[0] + "\"}");
            scriptArg("");
            assertTrue(func[0], sdkCalls().contains(func[1]));
        }
        SdkHelper.extendedMethod("{\"func\":\"openReview\"}");
        assertTrue(answer("cc.SDK.onOpenReview").getBoolean("result"));
    }

    @Test
    public void extendedMethodUnknownOrEmpty() {
        // Empty input reaches no script function. An unknown func answers cc.SDK.extend with an
        // empty argument, and only one evalString is logged across both calls.
        SdkHelper.extendedMethod("");
        assertNull(scriptArg("cc.SDK.extend"));
        SdkHelper.extendedMethod("{\"func\":\"noSuchFunc\"}");
        assertEquals("", scriptArg("cc.SDK.extend"));
        assertEquals(1, ShadowLog.getLogsForTag("evalString").size());
    }

    @Test
    public void submitRoleDataSetsSdkProperties() {
        // A property event carries its value under a key named after the event. The empty nickname
        // and level -1 are dropped, so exactly four calls are logged, in order.
        SdkHelper.submitRoleData("{\"type\":\"\",\"eventName\":\"setServerId\",\"setServerId\":\"s1\"}");
        SdkHelper.submitRoleData("{\"type\":\"\",\"eventName\":\"setGameUserId\",\"setGameUserId\":\"u1\"}");
        SdkHelper.submitRoleData("{\"type\":\"\",\"eventName\":\"setNickname\",\"setNickname\":\"nick\"}");
        SdkHelper.submitRoleData("{\"type\":\"\",\"eventName\":\"setLevel\",\"setLevel\":7}");
        SdkHelper.submitRoleData("{\"type\":\"\",\"eventName\":\"setNickname\",\"setNickname\":\"\"}");
        SdkHelper.submitRoleData("{\"type\":\"\",\"eventName\":\"setLevel\",\"setLevel\":-1}");
        assertEquals("[setServerId[s1], setGameUserId[u1], setNickname[nick], setLevel[7]]", sdkCalls().toString());
    }

    @Test
    public void submitRoleDataTracksEvents() {
        // The plain type sends the remaining keys as event values. The json type parses the nested
        // string stored under the event name.
        SdkHelper.submitRoleData("{\"type\":\"plain\",\"eventName\":\"buy\",\"gold\":5}");
        SdkHelper.submitRoleData("{\"type\":\"json\",\"eventName\":\"buy\",\"buy\":\"{\\\"gold\\\":6}\"}");
        assertEquals("[track[buy, {gold=5}], track[buy, {gold=6}]]", sdkCalls().toString());
    }

    @Test
    public void instanceCallsReachSdk() {
        // A fresh activity is walked through newIntent, pause, stop, restart and destroy, and each
        // step must reach the SDK. Destroy also ends pay, and exitGame logs out with the activity.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLog.clear();
        game.newIntent(new Intent("open")).pause().stop().restart().destroy();
        SdkHelper.getInstance().exitGame();
        game.get().onRequestPermissionsResult(1, new String[]{"p"}, new int[]{0});
        String calls = sdkCalls().toString();
        for (String call : new String[]{"onNewIntent[Intent { act=open }]", "onPause[]", "onStop[]", "onRestart[]",
                "onDestroy[]", "payOnDestroy[]", "logout[activity]", "onRequestPermissionsResult[1, [p], [0]]"}) {
            assertTrue(calls, calls.contains(call));
        }
    }
}
