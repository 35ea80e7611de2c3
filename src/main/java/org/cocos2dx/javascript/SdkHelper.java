/*
 * Connects a Cocos2d-x game's script layer to the WA SDK for login, logout, in-app purchase, event
 * tracking, account binding, reviews, customer help and consent screens. The host activity calls
 * setContext, getInstance and then init, which builds a Handler on the main looper. The public
 * static entry points post numbered messages to that handler, and it runs the matching private
 * method on the main thread. Arguments pass through the shared _ParamsMap under the keys pay,
 * extend and submitData, while the login flag, product list and retry flag are static state shared
 * between calls. Results return to script through callTs, which evaluates a JavaScript call with a
 * JSON string on the GL thread; callbacks that report a status use 0 for success, 1 for cancel and
 * 2 for failure.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.cmp.WACmpProxy;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuDetails;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.social.WASocialProxy;
import com.wa.sdk.social.model.WAPlayer;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAShortUrlResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in static fields, so the single instance from getInstance only serves as the
 * receiver for the private methods that the handler and SDK callbacks invoke.
 */
public class SdkHelper {
    /**
     * Holds the latest argument for each deferred call, keyed pay, extend and submitData. Each new
     * call of the same kind overwrites the previous value before the handler or _submitData reads
     * it.
     */
    private static Map<String, String> _ParamsMap = new HashMap<>();
    /**
     * Set by setContext. Every SDK call and init use it, and callTs casts it to Cocos2dxActivity,
     * so it must be one for any script callback to arrive.
     */
    private static FragmentActivity _gameActivity = null; //游戏主onActivity
    private static SdkHelper _instance = null;

    /**
     * Created in init on the activity's main looper; the static entry points dereference it, so
     * calling them before init throws NullPointerException.
     */
    private static Handler staticHandler = null; //主线程messageHandle
    /**
     * Only the login success path with a non-null result sets this true; a null result and _logout
     * clear it. _pay refuses to start while it is false.
     */
    private static boolean isLogin = false;
    /**
     * Both codes are fixed here and are only exposed through the static getters further down.
     */
    private static String channelCode = "ghw_mobile_en";
    private static String regionalIdentification = "ghw_mobile_en";
    /**
     * SKU ids from the inventory query; _pay accepts a product only if its id appears here. Each
     * successful query appends entries and none are ever removed.
     */
    private static List<String> waProductIdList = new ArrayList<>();
    /**
     * Set when _pay finds the product list empty and starts a query, so that query's success
     * callback reruns _pay; _pay clears it after a completed check.
     */
    private static boolean bGotoPay = false;
    /**
     * Replaced as a whole by each successful price query; stays null until the first one succeeds.
     */
    private static Map<String, WAChannelProduct> channelProducts = null;
    /**
     * 登录
     */
    private void _login() {
        try {
            log("sdk Login!");
            // Opens the SDK login screen. The outcome arrives asynchronously in one of three
            // callbacks, each mapped to its own script function: onLoginSuccess, onLoginCancel or
            // onLoginFail.
            WAUserProxy.loginUI(_gameActivity,  true, new WACallback<WALoginResult>() {
                public void onSuccess(int code, String msg, WALoginResult obj) {
                    String message = "code:" + code + "\n" + "message:" + msg;
                    log("Login -> onSuccess = " + message);
                    String result = "";
                    // A success callback with a null result counts as a failed login: it is only
                    // logged and clears isLogin, and script receives no callback in that case.
                    if (obj == null) {
                        result = "Login failed->" + message;
                    } else {
                        result = "Login success->" + message + "\n" + "platform:" + obj.getPlatform() + "\n" + "userId:" + obj.getUserId() + "\n" + "token:" + obj.getToken() + "\n" + "platformUserId:" + obj.getPlatformUserId() + "\n" + "platformToken:" + obj.getPlatformToken() + "\n" + "isBindMobile: " + obj.isBindMobile() + "\n" + "isFistLogin: " + obj.isFirstLogin();
                    }
                    if (obj == null) {
                        log("Login failed -> " + result);
                        isLogin = false;
                    } else {
                        try {
                            // 上传给TS
                            JSONObject data = new JSONObject();
                            // Status 0 marks success here, matching 1 for cancel and 2 for error
                            // in the sibling callbacks.
                            data.put("status", 0);
                            data.put("userId", obj.getUserId());
                            data.put("token", obj.getToken());
                            data.put("platform", obj.getPlatform());
                            data.put("platformToken", obj.getPlatformToken());
                            data.put("platformUserId", obj.getPlatformUserId());
                            data.put("isBindMobile", obj.isBindMobile());
                            data.put("isFistLogin", obj.isFirstLogin());
                            // uid repeats userId under a second key in the same payload.
                            data.put("uid", obj.getUserId());
                            data.put("msg", obj.getMessage());
                            data.put("code", obj.getCode());
                            data.put("isGuestAccount", obj.getIsGuestAccount());
                            data.put("isBoundAccount", obj.getIsBindAccount());
                            // This is the only place that sets isLogin to true, which is what
                            // later lets _pay proceed.
                            isLogin = true;
                            callTs(data.toString(), "cc.SDK.onLoginSuccess");
                        } catch (Exception e) {
                            log(" login result params error! ");
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    try {
                        log("Login -> onCancel");
                        // 上传给TS
                        JSONObject data = new JSONObject();
                        data.put("status", 1);
                        // Cancel sends only {"status":1}, evaluated as
                        // cc.SDK.onLoginCancel('{"status":1}').
                        callTs(data.toString(), "cc.SDK.onLoginCancel");
                    } catch (Exception e) {
                        log("Login cancel throw error !");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg, WALoginResult obj, Throwable throwable) {
                    try {
                        log("Login -> onError = " + errorMsg);
                        // 上传给TS
                        JSONObject data = new JSONObject();
                        data.put("status", 2);
                        data.put("code", errorCode);
                        data.put("msg", errorMsg);
                        callTs(data.toString(), "cc.SDK.onLoginFail");
                    } catch (Exception e) {
                        log("Login error throw error !");
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出
     */
    private void _logout() {
        try {
            log("sdk logout");
            // isLogin is cleared first, so any pay handled after this logout is refused. Script is
            // notified with an empty argument, evaluated as cc.SDK.onLogout('').
            isLogin = false;
            WAUserProxy.clearLoginCache();
            WAUserProxy.logout();
            callTs("", "cc.SDK.onLogout");
        } catch (Exception e) {
            log("sdk logout error !");
            e.printStackTrace();
        }

    }

    /**
     * 查询商品
     */
    private void _queryProduct() {
        try {
            // Fetches the SKU inventory. On success it records the ids, starts the separate price
            // query and, when a pay was waiting on this query, reruns _pay.
            WAPayProxy.queryInventory(new WACallback<WASkuResult>() {
                public void onSuccess(int code, String msg, WASkuResult obj) {
                    // Null entries and entries with an empty SKU are skipped, so only usable ids
                    // reach waProductIdList.
                    for (WASkuDetails skuDetails : obj.getSkuList()) {
                        if (skuDetails == null || StringUtil.isEmpty(skuDetails.getSku()))
                            continue;
                        waProductIdList.add(skuDetails.getSku());
                    }
                    log("查询商品成功 = " + obj.toString() + ", skuList = " + obj.getSkuList().toString());
                    // The price query is asynchronous. The _pay call below does not wait for it,
                    // so channelProducts may still be null at that point.
                    WAPayProxy.queryChannelProduct("GOOGLE", new WACallback<Map<String, WAChannelProduct>>() {
                        @Override
                        public void onSuccess(int i, String s, Map<String, WAChannelProduct> waChannelProductMap) {
                            // Each success replaces the whole map instead of merging into it.
                            channelProducts = waChannelProductMap;
                            log("查询商品价格成功 = " + waChannelProductMap.toString() + ", code = " + i + ", msg = " + s);
                        }

                        @Override
                        public void onCancel() {
                            log("取消商品价格查询");
                        }

                        @Override
                        public void onError(int i, String s, Map<String, WAChannelProduct> waChannelProductMap, Throwable throwable) {
                            log("查询价格失败 ! code = " + i + ", msg = " + s);
                        }
                    });
                    // bGotoPay is still true only when _pay started this query because the list
                    // was empty. The rerun then checks the list; if the list is still empty,
                    // bGotoPay blocks a further query and the rerun fails with NoProduct.
                    if (bGotoPay) {
                        _instance._pay();
                    }
                }

                // Cancel and error only log; no script callback is sent from either.
                public void onCancel() {
                    log("取消查询商品");
                }

                public void onError(int code, String msg, WASkuResult obj, Throwable throwable) {
                    log("查询商品失败，请稍后再试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     */
    private void _pay() {
        //支付
        log("sdk pay");
        try {
            // Until a login succeeds, the request is dropped after a log line and script receives
            // no onPayFail for it.
            if (!isLogin) {
                log("current state is logout !");
                return;
            }
            // The stored pay value must be a JSON object string with a productID member; anything
            // else throws into the outer catch, which only logs. The whole string is also passed
            // to payUI as extInfo.
            String params = _ParamsMap.get("pay");
            // 需要支付的商品ProductId
            String productID = (new JSONObject(params)).getString("productID");
            // 订单信息
            String extInfo = params;
            log("productID ======== " + productID + ", extInfo = " + extInfo + ", params = " + params);
            boolean checkProductResult = false;
            // Example: with the list [gem_1, gem_2], productID gem_2 sets checkProductResult to
            // true, while gem_3 leaves it false and leads to onPayFail with msg NoProduct.
            if (waProductIdList.size() > 0) {
                for (String id : waProductIdList) {
                    if (id.equals(productID)) {
                        checkProductResult = true;
                        break;
                    }
                }
            } else {
                // With an empty list, the first attempt defers: it sets bGotoPay, requeries and
                // returns, and the query's success callback calls _pay again. On that second
                // attempt bGotoPay is already true, so this branch falls through with
                // checkProductResult still false.
                if (!bGotoPay) {
                    bGotoPay = true;
                    _queryProduct();
                    return;
                }
            }
            // When the product check fails, msg is NoProduct even if the pay service is also
            // unavailable. Code -1 marks these locally detected failures, unlike the SDK error
            // codes that onError sends.
            if (!checkProductResult || !WAPayProxy.isPayServiceAvailable(_gameActivity)) {
                JSONObject data = new JSONObject();
                data.put("status", 2);
                data.put("code", -1);
                data.put("msg", !checkProductResult ? "NoProduct" : "PayServiceUnavailable");
                callTs(data.toString(), "cc.SDK.onPayFail");
            } else {
                // Launches the purchase UI with the full pay string as extInfo. The result comes
                // back through cc.SDK.onPaySuccess, onPayCancel or onPayFail.
                WAPayProxy.payUI(_gameActivity, productID, extInfo, new WACallback<WAPurchaseResult>() {
                    @Override
                    public void onSuccess(int code, String msg, WAPurchaseResult obj) {
                        // The channel check only picks the log text; both branches report the same
                        // payload.
                        if(WAUserProxy.getCurrChannel().equals("UC")) {
                            log("下单成功");
                        }else{
                            log("支付成功");
                        }

                        try {
                            // 上传给TS
                            JSONObject data = new JSONObject();
                            // The success payload carries both orderId and platformOrderId, and
                            // repeats the platform under payChannel and payPlatform.
                            data.put("status", 0);
                            data.put("code", code);
                            data.put("payChannel", obj.getPlatform());
                            data.put("orderId", obj.getOrderId());
                            data.put("priceCurrencyCode", obj.getPriceCurrencyCode());
                            data.put("platformOrderId", obj.getPlatformOrderId());
                            data.put("virtualCoinAmount", obj.getVirtualCoinAmount());
                            data.put("virtualCurrency", obj.getVirtualCurrency());
                            data.put("WAProductId", obj.getWAProductId());
                            data.put("extInfo", obj.getExtInfo());
                            data.put("sku", obj.getSku());
                            // Micro units are millionths of the currency unit, so a price of 0.99
                            // arrives as 990000.
                            data.put("priceAmountMicros", obj.getPriceAmountMicros()); // 商品价格(微单位)
                            data.put("payPlatform", obj.getPlatform());
                            data.put("defaultCurrency", obj.getDefaultCurrency());
                            // baseCurrencyNum takes its amount from getDefaultAmountMicro and
                            // pairs with defaultCurrency above.
                            data.put("baseCurrencyNum", obj.getDefaultAmountMicro());
                            callTs(data.toString(), "cc.SDK.onPaySuccess");
                        } catch (Exception e) {
                            log("Pay success but throw a error msg !");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        log("取消支付");
                        try {
                            // 上传给TS
                            JSONObject data = new JSONObject();
                            data.put("status", 1);
                            // Cancel sends only {"status":1}, with no product or order data.
                            callTs(data.toString(), "cc.SDK.onPayCancel");
                        } catch (Exception e) {
                            log("Pay onCancel but throw a error msg !");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, WAPurchaseResult obj, Throwable throwable) {
                        log("支付失败: " + errorMsg);
                        try {
                            // 上传给TS
                            JSONObject data = new JSONObject();
                            data.put("status", 2);
                            data.put("code", errorCode);
                            data.put("msg", errorMsg);
                            // The SDK's own error code and message pass through unchanged.
                            callTs(data.toString(), "cc.SDK.onPayFail");
                        } catch (Exception e) {
                            log("Pay Failed but throw a error msg !");
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Cleared after every completed check, whether it ended in payUI or onPayFail. The
            // early returns above and any exception skip this line, so a deferred query keeps the
            // flag for its rerun.
            bGotoPay = false;
        } catch (Exception e) {
            log("Pay method throw a error msg ! ");
            e.printStackTrace();
        }
    }

    /**
     * 开启或关闭调试日志
     *
     * @param isShow 是否显示
     */
    private void _showFloatView(boolean isShow) {
        log("sdk showFloatView");
        // true turns on SDK debug mode and logcat output; false only turns logcat off and does not
        // touch debug mode.
        if (isShow) {
            // 开启调试模式
            WACoreProxy.setDebugMode(true);
            //启用日志输出
            WACommonProxy.enableLogcat(_gameActivity);
        } else {
            //禁用日志输出
            WACommonProxy.disableLogcat(_gameActivity);
        }
    }

    /**
     * 调起客服界面
     * @param param 扩展参数
     */
    private void _openAiHelp(JSONObject param) {
        try {
            log("sdk _openAiHelp 展示WING后台配置界面");
            log("WACscProxy.isOpenAiHelp()-->" + WACscProxy.isOpenAiHelp());
            // Does nothing unless the SDK reports the help feature as open. The optional config
            // member is itself a JSON string, so it is parsed a second time.
            if (WACscProxy.isOpenAiHelp()) {
                // 默认中文
                String lan = "zh_CN";
                if (param.has("config")) {
                    String config = param.getString("config");
                    JSONObject data = new JSONObject(config);
                    if(data.has("language")){
                        lan = data.getString("language");
                    }
                    if(data.has("isVip")){
                        data.getBoolean("isVip");
                    }
                }
                log("sdk openAiHelp->" + lan);
                WACscProxy.openAiHelpV2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 扩展方法
     */
    private void _extendedMethod() {
        log("sdk extendedMethod");
        try {
            // If extend was never stored, params is null and isEmpty throws into the catch below;
            // an empty string returns early after a log line.
            String params = _ParamsMap.get("extend");
            //是否为空
            if (params.isEmpty()) {
                log("sdk params.isEmpty()");
                return;
            }
            log("_extendedMethod params->" + params);
            JSONObject param = new JSONObject(params);
            // Input without a func member does nothing. The whole object goes on to the handlers
            // that read more members: openAiHelp reads config and bindingAccount reads extend.
            if (param.has("func")) {
                String funcName = param.getString("func");
                log("funcName -->" + funcName);
                switch (funcName) {
                    case "openAiHelp": //打开帮助
                        log("_extendedMethod openAiHelp!!!!");
                        _openAiHelp(param);
                        break;
                    case "openUserCenterNotice": //展示通知
                        log("_extendedMethod openUserCenterNotice!!!!");
                        _openUserCenterNotice();
                        break;
                    case "openAccountManager": //打开账号管理
                        log("_extendedMethod openAccountManager!!!!");
                        _openAccountManager();
                        break;
                    case "bindingAccount": //绑定账号
                        log("_extendedMethod bindingAccount!!!!");
                        _bindingAccount(param);
                        break;
                    case "queryBoundAccount": //查询账号绑定
                        log("_extendedMethod queryBoundAccount!!!!");
                        _queryBoundAccount();
                        break;
                    case "openReview": //打开评价
                        log("_extendedMethod openReview!!!!");
                        _openReview();
                        break;
                    case "openGameReview": //打开游戏评价
                        log("_extendedMethod openGameReview!!!!");
                        _openGameReview();
                        break;
                    case "signInGame": //登录Play游戏服务
                        log("_extendedMethod signInGame!!!!");
                        _signInGame();
                        break;
                    case "requestDeleteAccount": // 删除账号
                        log("_extendedMethod requestDeleteAccount!!!!");
                        _requestDeleteAccount();
                        break;
                    case "showConsentPreferences": // 打开CMP配置界面
                        log("_extendedMethod showConsentPreferences!!!!");
                        _showConsentPreferences();
                        break;
                    // Unknown names still get a reply: script receives cc.SDK.extend('').
                    default:
                        callTs("", "cc.SDK.extend");
                        break;
                }
            }
        } catch (Exception e) {
            log("_extend method throw error msg !");
            e.printStackTrace();
        }
    }

    /**
     * 提交数据
     */
    private void _submitData() {
        try {
            String json = _ParamsMap.get("submitData");
            log("submitData ===== " + json);
            JSONObject data = new JSONObject(json);
            // type is read with get, so a missing type throws and aborts the whole submission;
            // only the exact text json selects json mode. A missing eventName becomes the empty
            // string through optString.
            String createType = data.get("type").toString();
            //事件名称
            String eventName = data.optString("eventName");
            //json内容
            HashMap<String, Object> defaultEventValues = new HashMap<>();
            // Builds the value map for dynamic events from every member except eventName and type.
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                //健
                String key = keys.next();
                if (key.equals("eventName")) {
                    continue;
                }
                if (key.equals("type")) {
                    continue;
                }
                // In json mode, the member named by eventName holds a JSON string whose entries
                // become the event values. Each remaining key repeats the same copy. Example:
                // {"type":"json","eventName":"buy","buy":"{\"gold\":5}"} tracks buy with gold=5.
                if (createType.equals("json")) {
                    JSONObject jsonValue = new JSONObject(data.get(eventName).toString());
                    Iterator<String> valueKeys = jsonValue.keys();
                    while (valueKeys.hasNext()) {
                        String valueKey = valueKeys.next();
                        defaultEventValues.put(valueKey, jsonValue.get(valueKey));
                    }
                    continue;
                }
                // Any type other than json copies each member as is. Example:
                // {"type":"kv","eventName":"levelUp","level":5} tracks levelUp with level=5.
                defaultEventValues.put(key, data.get(key));
            }
            // Four reserved names set SDK user properties instead of tracking an event; each reads
            // its value from the member named by eventName, and empty strings are not forwarded.
            // Example: {"type":"kv","eventName":"setServerId","setServerId":"s1"} calls
            // setServerId with s1.
            if (eventName.equals("setServerId")) {
                String serverId = data.get(eventName).toString();
                if (!serverId.isEmpty()) {
                    WACoreProxy.setServerId(serverId);
                }
                log("setServerId = " + serverId);
            } else if (eventName.equals("setGameUserId")) {
                String gameUserId = data.get(eventName).toString();
                if (!gameUserId.isEmpty()) {
                    WACoreProxy.setGameUserId(gameUserId);
                }
                log(" setGameUserId = " + gameUserId);
            } else if (eventName.equals("setNickname")) {
                String nickName = data.get(eventName).toString();
                if (!nickName.isEmpty()) {
                    WACoreProxy.setNickname(nickName);
                }
                log("setNickname  = " + nickName);
            } else if (eventName.equals("setLevel")) {
                // getInt accepts numbers and numeric strings; anything else throws and is caught
                // below. A negative level is logged but not sent, so -1 changes nothing while 0 is
                // sent.
                int level = data.getInt(eventName);
                if (level >= 0) {
                    WACoreProxy.setLevel(level);
                }
                log("setLevel  = " + level);
            }
            // 动态事件
            else {
                log("eventName  = " + eventName);
                // Every other name becomes a tracked event carrying the map built above, sent with
                // the host activity.
                WAEvent event = new WAEvent.Builder()
                        // 事件名
                        .setDefaultEventName(eventName)
                        // 事件参数
                        .setDefaultEventValues(defaultEventValues)
                        // 创建事件
                        .build();
                // 推送事件
                event.track(_gameActivity);
            }
        } catch (Exception e) {
            log("submit Data throw error msg !");
            e.printStackTrace();
        }

    }

    /**
     * 展示用户中心通知
     */
    private void _openUserCenterNotice() {
        try {
            log("sdk openUserCenterNotice");
            // Only cancel and error are logged; success does nothing, and script receives no
            // callback from this screen.
            WAUserProxy.showUserCenterNoticeUI(_gameActivity, new WACallback<WAShortUrlResult>() {
                public void onSuccess(int code, String msg, WAShortUrlResult obj) {
                }

                public void onCancel() {
                    log("sdk openUserCenterNotice cancel");
                }

                public void onError(int code, String msg, WAShortUrlResult obj, Throwable throwable) {
                    log("sdk openUserCenterNotice error:" + msg + " code:" + code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化信息
     */
    private void _startInit() {
        try {
            log("sdk _startInit");
            JSONObject info = new JSONObject();
            // The sign-in check runs asynchronously, and the reply below is sent without waiting
            // for it.
            _isGameSignedIn();
            // org.json drops a key whose value is null, so a missing SDK property leaves its key
            // out of the initEnd payload.
            info.put("sdkFingerId", WASdkProperties.getInstance().getSdkFingerId());
            info.put("clientId", WASdkProperties.getInstance().getClientId());
            info.put("deviceId", WASdkProperties.getInstance().getDeviceId());
            info.put("androidId", WASdkProperties.getInstance().getAndroidId());
            callTs(info.toString(), "cc.SDK.initEnd");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开账号管理
     */
    private void _openAccountManager() {
        try {
            log("sdk openAccountManager");
            // A switched login account asks script to restart the game through
            // cc.TsBridge.restartGame. A binding change sends the flag and platform details to
            // cc.SDK.onBindingAccount, the same function _bindingAccount uses. Real-name changes
            // are only logged.
            WAUserProxy.openAccountManager(_gameActivity,new WAAccountCallback() {

                @Override
                public void onLoginAccountChanged(WALoginResult waLoginResult) {
                    log("sdk openAccountManager onLoginAccountChanged " + waLoginResult);
                    //重启游戏
                    callTs("", "cc.TsBridge.restartGame");
                }
                @Override
                public void onBoundAccountChanged(boolean binding, WABindResult waBindResult) {
                    log("sdk openAccountManager onBoundAccountChanged " + binding+" " + waBindResult);
                    try {
                        // 上传给TS
                        JSONObject data = new JSONObject();
                        data.put("binding", binding);
                        data.put("platform", waBindResult.getPlatform());
                        data.put("platformUserId", waBindResult.getPlatformUserId());
                        data.put("accessToken", waBindResult.getAccessToken());
                        callTs(data.toString(), "cc.SDK.onBindingAccount");
                    } catch (JSONException e) {
                        log("_openAccountManager onBoundAccountChanged but throw a error msg !");
                        e.printStackTrace();
                    }
                }
                @Override
                public void onRealNameAuthChanged(WAResult<WACertificationInfo> waResult) {
                    log("sdk openAccountManager onRealNameAuthChanged " + waResult);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定账号
     */
    private void _bindingAccount(JSONObject param) {
        try {
            log("sdk bindingAccount");
            // Acts only when param has an extend member, which is itself a JSON string; platform
            // and extInfo stay empty strings when absent.
            if (param.has("extend")) {
                String extend = param.getString("extend");
                JSONObject data = new JSONObject(extend);
                String platform = "";  // 绑定平台
                String extInfo = ""; // 登录扩展消息，非必填
                if (data.has("platform")) {
                    platform = data.getString("platform");
                }
                if (data.has("extInfo")) {
                    extInfo = data.getString("extInfo");
                }
                WAUserProxy.bindingAccount(_gameActivity,platform, extInfo, new WABindCallback() {
                    @Override
                    public void onLoginAccount(String platform) {
                        log("sdk bindingAccount onLoginAccount " + platform);
                    }

                    @Override
                    public void onBindingAccount(String platform, String platformUserId) {
                        log("sdk bindingAccount onBindingAccount " + platform + " " + platformUserId);
                    }

                    @Override
                    public void onSuccess(int code, String msg, WABindResult obj) {
                        log("sdk bindingAccount onSuccess");
                        try {
                            // 上传给TS
                            JSONObject data = new JSONObject();
                            data.put("binding", true);
                            data.put("platform", obj.getPlatform());
                            data.put("platformUserId", obj.getPlatformUserId());
                            data.put("accessToken", obj.getAccessToken());
                            callTs(data.toString(), "cc.SDK.onBindingAccount");
                        } catch (JSONException e) {
                            log("_bindingAccount onSuccess but throw a error msg !");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        log("sdk bindingAccount onCancel");
                    }

                    @Override
                    public void onError(int code, String msg, WABindResult obj, Throwable throwable) {
                        log("sdk bindingAccount onError " + code + msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询绑定的账号信息
     */
    private void _queryBoundAccount() {
        try {
            log("sdk queryBoundAccount");
            WAUserProxy.queryBoundAccount(new WACallback<WAAccountResult>() {
                @Override
                public void onSuccess(int code, String msg, WAAccountResult obj) {
                    try {
                        log("_queryBoundAccount onSuccess " + code + " " + msg + " " + obj);
                        // 上传给TS
                        JSONObject data = new JSONObject();
                        data.put("code", code);
                        data.put("message", msg);
                        JSONObject accounts = new JSONObject();
                        // Accounts go out as an object keyed account0, account1 and so on, with
                        // accountsLength giving the count. Example: two bound accounts produce the
                        // keys account0 and account1 and accountsLength 2, so script can read them
                        // by index.
                        for (int i = 0; i < obj.getAccounts().size(); i++) {
                            WAAccount account = obj.getAccounts().get(i);
                            JSONObject accountJson = new JSONObject();
                            accountJson.put("platformUserId", account.getPlatformUserId());
                            accountJson.put("platform", account.getPlatform());
                            accountJson.put("mobile", account.getMobile());
                            accounts.put("account" + i, accountJson);
                        }
                        data.put("accounts", accounts);
                        data.put("accountsLength", obj.getAccounts().size());
                        callTs(data.toString(), "cc.SDK.onQueryBoundAccount");
                    } catch (JSONException e) {
                        log("_queryBoundAccount onSuccess but throw a error msg !");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    log("_queryBoundAccount onCancel ");
                }

                @Override
                public void onError(int code, String msg, WAAccountResult obj, Throwable throwable) {
                    log("_queryBoundAccount onError " + code + " " + msg + " " + obj + " " + throwable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开评价
     */
    private void _openReview() {
        try {
            log("sdk openReview");
            // Success forwards the code, message and Boolean result to cc.SDK.onOpenReview; cancel
            // and error only log.
            WAUserProxy.openReview(_gameActivity, new WACallback<Boolean>() {
                public void onSuccess(int code, String msg, Boolean obj) {
                    log("sdk _openReview onSuccess " + code + msg );
                    try {
                        // 上传给TS
                        JSONObject data = new JSONObject();
                        data.put("code", code);
                        data.put("message", msg);
                        data.put("result", obj);
                        callTs(data.toString(), "cc.SDK.onOpenReview");
                    } catch (JSONException e) {
                        log("_openReview onSuccess but throw a error msg !");
                        e.printStackTrace();
                    }
                }
                public void onCancel() {
                    log("sdk openReview onCancel");
                }
                public void onError(int code, String msg, Boolean obj, Throwable throwable) {
                    log("sdk openReview onError " + code + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开游戏评价
     */
    private void _openGameReview() {
        try {
            log("sdk openGameReview");
            // Every outcome is only written to logcat; nothing is sent to script.
            WAUserProxy.openGameReview(_gameActivity, new WAGameReviewCallback() {
                @Override
                public void onReviewComplete() {
                    Log.d("WA_INTERFACE_4.2.0", "游戏评价结果：提交好评");
                }

                @Override
                public void onOpenAiHelp() {
                    Log.d("WA_INTERFACE_4.2.0", "游戏评价结果：我要提意见");
                }

                @Override
                public void onReject() {
                    Log.d("WA_INTERFACE_4.2.0", "游戏评价结果：不，谢谢！");
                }

                @Override
                public void onError(int code, String msg) {
                    Log.d("WA_INTERFACE_4.2.0", "打开游戏评价失败：" + code + "," + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录Play游戏服务
     */
    private void _signInGame() {
        final String LOG_TAG = "WA_INTERFACE_4.2.0";
        try {
            log("sdk signInGame");
            // Signs in to the game service on the GOOGLE channel; outcomes are only logged.
            // _isGameSignedIn also calls this when its check does not succeed.
            WASocialProxy.signInGame(_gameActivity, "GOOGLE", new WACallback<WAPlayer>() {
                @Override
                public void onSuccess(int code, String msg, WAPlayer data) {
                    Log.d(LOG_TAG, "signInGame onSuccess Play游戏服务 登录：" + code + "," + msg);
                }

                @Override
                public void onCancel() {
                    Log.d(LOG_TAG, "signInGame onCancel Play游戏服务 登录：取消");
                }

                @Override
                public void onError(int code, String msg, WAPlayer data, Throwable e) {
                    Log.d(LOG_TAG, "signInGame onError Play游戏服务 登录：" + code + "," + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请删除账号
     */
    private void _requestDeleteAccount(){
        final String LOG_TAG = "WA_INTERFACE_4.2.0";
        try {
            log("sdk requestDeleteAccount");
            // On success the SDK session is logged out before script receives status 0 on
            // cc.SDK.deleteAccount; cancel and error only log.
            WAUserProxy.requestDeleteAccountUI(_gameActivity, new WACallback<WAResult>() {
                @Override
                public void onSuccess(int code, String msg, WAResult o) {
                    Log.d(LOG_TAG, "requestDeleteAccount onSuccess 账号删除申请：" + code + "," + msg);
                    WAUserProxy.logout();
                    try {
                        // 上传给TS
                        JSONObject data = new JSONObject();
                        data.put("status", 0);
                        data.put("msg", msg);
                        data.put("code", code);
                        callTs(data.toString(), "cc.SDK.deleteAccount");
                    } catch (Exception e) {
                        log(" requestDeleteAccount result params error! ");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    Log.d(LOG_TAG, "requestDeleteAccountUI onCancel");
                }

                @Override
                public void onError(int code, String msg, WAResult o, Throwable e) {
                    Log.d(LOG_TAG, "requestDeleteAccountUI onError 账号删除申请：" + code + "," + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示CMP界面
     */
    private void _showConsentPreferences(){
        try {
            log("sdk showConsentPreferences");
            // This call takes no callback, so nothing about the consent screen reaches script from
            // here.
            WACmpProxy.showConsentPreferences(_gameActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取登录状态，未登录时登录Play游戏服务
     */
    private void _isGameSignedIn(){
        try {
            log("sdk isGameSignedIn");
            // Cancel and error both fall back to an interactive sign-in through _signInGame;
            // success needs no action.
            WASocialProxy.isGameSignedIn(_gameActivity,"GOOGLE", new WACallback<WAResult>() {
                @Override
                public void onSuccess(int code, String msg, WAResult o) {}

                @Override
                public void onCancel() {
                    _signInGame();
                }

                @Override
                public void onError(int code, String msg, WAResult o, Throwable e) {
                    _signInGame();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** ---------------------------------------- 自定义实现 ---------------------------------------- **/
    /**
     * 返回实例
     *
     * @return SdkHelper
     */
    public static SdkHelper getInstance() {
        // Creates the single instance on first call. The handler and submitRoleData dereference
        // _instance, so this must run before they are used.
        if (SdkHelper._instance == null) {
            SdkHelper._instance = new SdkHelper();
        }
        return SdkHelper._instance;
    }

    /***
     * 调用SDK生命周期
     */

    public void onResume() {
        // Each lifecycle method here forwards the host activity's callback to the SDK with the
        // stored _gameActivity, so the host must call them from its matching overrides.
        WACommonProxy.onResume(_gameActivity);
    }

    public void onPause() {
        WACommonProxy.onPause(_gameActivity);
    }

    public void onStart() {
        WACommonProxy.onStart(_gameActivity);
    }

    public void onStop() {
        WACommonProxy.onStop(_gameActivity);
    }

    public void onDestroy() {
        WACommonProxy.onDestroy(_gameActivity);
        // Shuts down the pay module as well as the common lifecycle.
        WAPayProxy.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        WACommonProxy.onNewIntent(_gameActivity, intent);
    }

    public void onRestart() {
        WACommonProxy.onRestart(_gameActivity);
    }

    public void exitGame() {
        // Uses the activity form of logout; unlike _logout, it leaves isLogin, the login cache and
        // script untouched.
        WAUserProxy.logout(_gameActivity);
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result arrays to the SDK and returns its boolean unchanged.
        return WACommonProxy.onRequestPermissionsResult(_gameActivity, requestCode, permissions, grantResults);
    }

    /**
     * 初始化方法
     *
     * @param savedInstanceState 状态
     */
    public void init(Bundle savedInstanceState) {
        try {
            // Needs setContext first, since the looper comes from _gameActivity. The what codes
            // are 0 login, 1 logout, 2 and 3 debug logging on and off, 4 pay, 5 extend, 11 submit
            // data, 15 user notice and 16 init reply.
            staticHandler = new Handler(_gameActivity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Messages are skipped while the main thread is flagged as interrupted.
                    if (!Thread.currentThread().isInterrupted()) {
                        switch (msg.what) {
                            case 0: // 登录
                                _instance._login();
                                break;
                            case 1: // 退出
                                _instance._logout();
                                break;
                            case 2: // 打开信息展示
                                _instance._showFloatView(true);
                                break;
                            case 3: // 关闭信息展示
                                _instance._showFloatView(false);
                                break;
                            case 4: // 支付
                                // The payload is stored right before the call, so _pay and any
                                // rerun from the product query read the latest stored pay value.
                                _ParamsMap.put("pay", (String) msg.obj);
                                _instance._pay();
                                break;
                            case 5: // 扩展方法
                                _ParamsMap.put("extend", (String) msg.obj);
                                _instance._extendedMethod();
                                break;
                            case 11: // 提交数据
                                _instance._submitData();
                                break;
                            case 15: // 展示通知
                                _instance._openUserCenterNotice();
                                break;
                            case 16: // 游戏初始化完成
                                _instance._startInit();
                            default:
                                break;
                        }
                    }
                    super.handleMessage(msg);
                }
            };
            log("初始化 start");
            // 通知SDK onCreate
            WACommonProxy.onCreate(_gameActivity, savedInstanceState);
            // 初始化SDK
            WACoreProxy.initialize(_gameActivity, new WACallback<Void>() {
                @Override
                public void onCancel() {}
                @Override
                public void onError(int i, String s, Void aVoid, Throwable throwable) {}
                @Override
                public void onSuccess(int i, String s, Void aVoid) {}
            });
            log("初始化 end");

            // Only API level 33 and above require runtime notification permission, so only those
            // devices are asked; the callbacks ignore the outcome.
            if (Build.VERSION.SDK_INT >= 33) {
                WACommonProxy.checkSelfPermission(_gameActivity, "android.permission.POST_NOTIFICATIONS", new WAPermissionCallback() {
                    public void onRequestPermissionResult(String[] finalPermissions, boolean[] everyCanBeShow) {}
                    public void onCancel() {}
                });
            }
            log("初始化 支付");
            // 初始化支付并查询商品
            WAPayProxy.initialize(_gameActivity, new WACallback<WAResult>() {
                public void onSuccess(int code, String msg, WAResult obj) {
                    log("WAPayProxy.initialize success " + obj.toString());
                }
                public void onCancel() {
                    log("PayUIActitivy:WAPayProxy.initialize has been cancelled.");
                }
                public void onError(int code, String msg, WAResult obj, Throwable throwable) {
                    log("WAPayProxy.initialize error");
                }
            });
            // 查询商品
            _queryProduct();
        } catch (Exception e) {
            // Any exception in init is logged under this message and skips the steps after it.
            log("queryInventory throw a error msg !");
            e.printStackTrace();
        }

    }

    /**
     * 初始化信息
     */
    public static void startInit() {
        // Each entry point below only posts a message, so it returns at once and the work runs
        // later on the main thread, in the order posted.
        staticHandler.sendEmptyMessage(16);
    }

    /**
     * 登录
     */
    public static void login() {
        SdkHelper.staticHandler.sendEmptyMessage(0);
    }

    /**
     * 退出
     */
    public static void logout() {
        SdkHelper.staticHandler.sendEmptyMessage(1);
    }

    /**
     * 开启或关闭调试日志
     */
    public static void showFloatView(boolean isShow) {
        // true posts 2 and false posts 3.
        SdkHelper.staticHandler.sendEmptyMessage(isShow ? 2 : 3);
    }

    /**
     * 支付
     */
    public static void pay(String productID) {
        // Each message carries its own value, so a second pay before the handler runs keeps both.
        SdkHelper.staticHandler.obtainMessage(4, productID).sendToTarget();
    }

    /**
     * 扩展方法
     */
    public static void extendedMethod(String params) {
        log("extendedMethod 扩展方法" + params);
        // As with pay, the argument rides in the message and is stored under extend only when the
        // handler runs.
        SdkHelper.staticHandler.obtainMessage(5, params).sendToTarget();
    }

    /**
     * 收集数据用
     *
     * @param jsonStr 数据
     */
    public static void submitRoleData(String jsonStr) {
        log("submitRoleData 收集数据" + jsonStr);
        SdkHelper._ParamsMap.put("submitData", jsonStr);
        // Unlike the other entry points, this runs _submitData at once on the caller's thread
        // instead of posting to the handler, and needs getInstance to have run.
        _instance._submitData();
    }

    /**
     * 控制台日志显示
     *
     * @param message 要显示的内容
     */
    public static void log(String message) {
        // Writes to standard output with a fixed prefix; Android routes this output to logcat
        // under System.out.
        System.out.println("JAVA SdkHelper --> " + message);
    }

    /**
     * 透传给TS
     *
     * @param arg    传输内容
     * @param method 执行的函数
     */
    public static void callTs(final String arg, final String method) {
        try {
            // If the activity is not a Cocos2dxActivity, the cast throws and the exception is
            // printed. The evaluation is queued to the GL thread, so callTs returns before script
            // runs.
            Cocos2dxActivity act = (Cocos2dxActivity) SdkHelper._gameActivity;
            act.runOnGLThread(new Runnable() {
                public void run() {
                    // 转义后放入单引号JS字符串
                    String escaped = arg == null ? null : arg.replace("\\", "\\\\").replace("'", "\\'");
                    // Example: arg {"status":1} with method cc.SDK.onPayCancel evaluates
                    // cc.SDK.onPayCancel('{"status":1}'); a quote in it's becomes it\'s, and a
                    // null arg becomes the text null inside the quotes.
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(method + "('%s');", escaped));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过游戏入口文件SET游戏主onActivity
     *
     * @param act 游戏onActivity
     */
    public void setContext(FragmentActivity act) {
        // Must run before init and before any call that reaches the SDK or callTs.
        SdkHelper._gameActivity = act;
    }

    public static String getChannelCode() {
        return channelCode;
    }

    public static String getRegionalIdentification() {
        return regionalIdentification;
    }

    public void showHashKey(Context context){
        log("showHashKey KeyHash");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // For each signing certificate, logs the Base64 of its SHA-1 digest (the standard name
            // SHA selects SHA-1) at error level under KeyHash:, and Base64.DEFAULT adds a trailing
            // newline. A missing package or algorithm is swallowed without any log.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(),
                        Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }
}
