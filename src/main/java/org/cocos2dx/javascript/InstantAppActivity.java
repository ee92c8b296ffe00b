/*
 * Runs the Cocos2d-x game activity on Android and gives the JavaScript layer static methods to
 * start the TapTap login, compliance and update SDKs, Umeng analytics, Bugly crash reporting,
 * TP2Sdk and ads, and to read device and package data. The static helpers reach the activity
 * through the app field. onCreate sets that field only on the task-root instance, so these helpers
 * depend on onCreate having run. Results go back to JavaScript through CallBackTS, which queues a
 * guarded NativeJavaBridge call on the GL thread. SDK work that needs the main thread is first
 * posted with runOnUiThread. Lifecycle events are forwarded to SDKWrapper and TP2Sdk.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.github.gzuliyujiang.oaid.b_2;
import com.github.gzuliyujiang.oaid.c_2;
import com.github.gzuliyujiang.oaid.d_2;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tersafe2.TP2Sdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import game.afeica.ahtun.GameApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.common.JSNativeCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class InstantAppActivity extends Cocos2dxActivity {
    private static String TAG = "js=================InstantAppActivity================";
    /**
     * Device values are filled in by onCreate (ID and user agent) and by the GetOAID callback.
     * Each stays null until then, so the getters below return null if JavaScript asks too early.
     */
    private static String Android_ID;
    private static String Android_UA;
    private static String Android_Oaid;
    /**
     * onCreate sets this to the task-root instance. Every static method that needs a context, the
     * UI thread or the GL thread reads it, so those calls need that onCreate to have run first.
     */
    private static InstantAppActivity app;
    //腾讯安全SDK
    private static int TPSDK_GameID = 20459;
    /**
     * TPSDKInit passes this game ID and key to TP2Sdk.initEx.
     */
    private static String TPSDK_GameKey = "YOUR_TPSDK_GAME_KEY";

    private boolean isOpenTPCheck = true;
    /**
     * This prefix goes in front of every script sent through CallBackTS. Because of the &&,
     * JavaScript skips the NativeJavaBridge call when that global is undefined. Evaluating before
     * the bridge exists therefore does nothing instead of throwing a ReferenceError.
     */
    private static final String js_checkNJBridge = "typeof NativeJavaBridge !== 'undefined' && ";

    public static void CheckTestQualification(String id) {

    }

    /**
     * Boxes the int age range read from TapTapCompliance into an Integer for the bridge caller,
     * logging the value first.
     */
    public static Integer GetCurrentUserAgeLimit() {
        Log.d(TAG, "GetCurrentUserAgeLimit");
        int ret = TapTapCompliance.getAgeRange();
        Log.d(TAG,String.valueOf(ret));
        return ret;
    }

    public static int GetCurrentUserRemainingTime() {
        return TapTapCompliance.getRemainingTime();
    }

    public static String GetAndroidID() {
        return Android_ID;
    }
    public static String GetAndroidUA() {
        return Android_UA;
    }

    public static String GetAndroidOAID() {
        return Android_Oaid;
    }

    /**
     * Starts only the TapTap SDK, without the analytics, crash and ad setup that SDKInit adds. It
     * dereferences app, so onCreate must have run.
     */
    public static void TapSDKInit() {
        Log.d(TAG, "TapSDKInit: ");
        app.InitTapSDK();
    }

    /**
     * Sets up every SDK in a fixed order: Umeng, TapTap, Bugly, JSNativeCommon, then ads. TapTap
     * setup is posted to the UI thread, so it finishes later than this method returns. onCreate
     * calls this only after app and JSNativeCommon.init are in place, because InitUMSDK and
     * loadAdWithCallback use app.
     */
    public static void SDKInit() {
        Log.d(TAG, "SDKInit: ");
        InitUMSDK();
        app.InitTapSDK();
        BuglyAgent.initSDK(app, "YOUR_BUGLY_APP_ID", true);
        JSNativeCommon.SDKInit();
        app.loadAdWithCallback();

    }

    /**
     * Sends a fixed control string to TP2Sdk.ioctl. TPSDKInit issues it before initEx, so it is
     * already set when the SDK starts.
     */
    public static void OpenTPSdkCheck() {
        TP2Sdk.ioctl("AllowAPKCollect:NeedPop");
    }

    /**
     * onCreate calls this before its task-root check, so it runs for every created instance. A
     * zero result from initEx is logged as success and any other value is logged as it is. The
     * second ioctl is sent after initEx whatever the result.
     */
    public static void TPSDKInit() {
        OpenTPSdkCheck();
        int result = TP2Sdk.initEx(TPSDK_GameID, TPSDK_GameKey);
        TP2Sdk.ioctl("CloseDevInfoCollect:0xfff");
        if (result == 0) {
            Log.d(TAG, "初始化TPSDK成功");
        } else {
            Log.d(TAG, "初始化TPSDK返回" + result);
        }
    }

    /**
     * Reports a user login to TP2Sdk, passing 0 as the second argument. The parameters are
     * captured by the Runnable, so the SDK call happens later on the main thread. A return of 0 is
     * logged as success; any other code is logged with its value.
     */
    private static void TPSDKUserLogin(int channel, String username, String token) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int iRet = TP2Sdk.onUserLogin(channel, 0, username, token);
                if (iRet == 0) {
                    // 用户登录成功
                    Log.d(TAG, "用户登录成功");
                } else {
                    // 用户登录异常。
                    Log.d(TAG, "用户登录回调值" + iRet);
                }
            }
        });
    }

    //异步获取OAID
    public static void GetOAID() {
        // Gives b_2.l an anonymous d_2. Its a method stores the received string in Android_Oaid,
        // where GetAndroidOAID reads it. Its b method only prints the exception and leaves
        // Android_Oaid unchanged. Until a runs, GetAndroidOAID returns null.
        b_2.l(app, new d_2() {
            @Override
            public void a(String oaid) {
                Android_Oaid = oaid;
                System.out.println("异步获取OAID：" + oaid);
            }

            @Override
            public void b(Exception error) {
                System.out.println("异步获取失败OAID：" + error);
            }
        });
    }

    //获取安装包签名的MD5指纹
    public static String GetPackageMd5Fingerprint() {
        // The empty string is the fallback result when the package lookup throws, when no
        // signature comes back, or when hashing fails.
        String signatureFingerprint = "";
        PackageManager pm = app.getPackageManager();
        try {
            Signature[] signatures;
            // API 29 and up (SDK_INT > 28) read the signers through signingInfo; older releases
            // use the signatures array from GET_SIGNATURES. Only the first signer is hashed.
            if (Build.VERSION.SDK_INT > 28) {
                PackageInfo packageInfo = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo packinfo = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = packinfo.signatures;
            }
            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];
                signatureFingerprint = doFingerprint(signature.toByteArray(), "MD5");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureFingerprint;
    }

    /**
     * Hashes the bytes with the named MessageDigest algorithm and writes each digest byte as two
     * lowercase hex digits, joined by colons. Masking with 0xff maps negative bytes to 0..255, and
     * the pad adds a leading zero for values under 16: bytes 0x0A and 0xFF give "0a:ff". A 16-byte
     * MD5 digest therefore yields 47 characters. An unknown algorithm name makes getInstance throw
     * NoSuchAlgorithmException to the caller.
     */
    protected static String doFingerprint(byte[] signature, String algorithm) throws Exception {
        MessageDigest msgDigest = MessageDigest.getInstance(algorithm);
        msgDigest.update(signature);
        byte[] digest = msgDigest.digest();
        String finger = "";
        for (int i = 0; i < digest.length; i++) {
            if (i != 0) {
                finger += ":";
            }
            int viaByte = digest[i] & 0xff;
            String viaHex = Integer.toHexString(viaByte);
            if (viaHex.length() == 1) {
                finger += "0";
            }
            finger += viaHex;
        }
        return finger;
    }



    /**
     * Enables Umeng logging and records policy consent before init, then initialises with the
     * Taptap channel. UMTrackEvent and the profile methods check UMConfigure.isInit, so they do
     * nothing until this has run.
     */
    private static void InitUMSDK() {
        Log.i(TAG, "InitUMSDK: ");
        //开发者需要显示调用此函数，日志系统才能工作
        UMConfigure.setLogEnabled(true);
        UMConfigure.submitPolicyGrantResult(app, true);
        //初始化组件化基础库, 所有友盟业务SDK都必须调用此初始化接口。

        Log.i("=====wm======", "UMConfigure init");
        //1.context上下文
        //2.appkey申请可到到友盟后台申请添加app获得
        //3.channel渠道名称各大应用市场
        //4.deviceType 设备类型，1为手机
        //5.pushSecret 任意字符串，可传入null
        UMConfigure.init(app, "YOUR_UMENG_APP_KEY", "Taptap", 1, null);
    }

    //客户端上报事件 Android 调用示例
    public static void UMTrackEvent(String json) {
        if (!UMConfigure.isInit) {
            return;
        }
        // The outer object's eventData must be a string that itself holds a JSON object. For
        // example, {"eventName":"lv","eventData":"{\"n\":3}"} sends event lv with the map {n=3}. A
        // missing key or unparsable inner text throws JSONException, which is printed, and nothing
        // is sent.
        try {
            JSONObject object = new JSONObject(json);
            String eventName = (String) object.get("eventName");
            String eventData = (String) object.get("eventData");
            try{
                JSONObject jsonObject = new JSONObject(eventData);
                // Copies every key of the inner object into the map; the values keep their parsed
                // JSON types, such as Integer, String or a nested JSONObject.
                Map<String, Object> mapobj=new HashMap<String, Object>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    mapobj.put(key,value);
                }
                MobclickAgent.onEventObject(app, eventName, mapobj);
            } catch (JSONException e){
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //客户端统计登录与登出 Android 调用示例
    public static void UMOnProfileSignIn(String arg1,String arg2) {
        // When Umeng is not initialised, the sign-in is dropped without any notice.
        if (UMConfigure.isInit) {
            MobclickAgent.onProfileSignIn(arg1, arg2); //建议使用渠道名称加上自有账号登录,需要条理清晰
        }
    }
    public static void UMOnProfileSignOff() {
        if (UMConfigure.isInit) {
            MobclickAgent.onProfileSignOff();
        }
    }

    //SDK账户分析 Android 调用示例
    public static void TrackEvent(String json) {
        UMTrackEvent(json);
    }
    /**
     * Reads provider and uid from the JSON text and passes them as Umeng's two sign-in arguments.
     * If either key is missing, the JSONException is printed and no sign-in is recorded.
     */
    public static void TrackUserSignIn(String json) {

        try {
            JSONObject object = new JSONObject(json);
            String arg1 = (String) object.get("provider");
            String arg2 = (String) object.get("uid");//建议使用渠道名称加上自有账号登录,需要条理清晰
            UMOnProfileSignIn(arg1,arg2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public static void TrackUserSignOut() {
        UMOnProfileSignOff();
    }

    /**
     * Stores nickName under the key server and userName under userName, then sets the TapTap event
     * user. A put failure is printed, and the user ID is still sent with whatever properties were
     * added.
     */
    public static void SetUser(String userId, String userName, String nickName) {
        JSONObject user = new JSONObject();
        try {
            user.put("userName", userName);
            user.put("server", nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TapTapEvent.setUserId(userId, user);
    }

    /**
     * Wraps level in a one-key object and sends it as a TapTap user property update.
     */
    public static void SetLevel(int level) {
        JSONObject event = new JSONObject();
        try {
            event.put("level", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TapTapEvent.userUpdate(event);
    }

    public static void TestJavaCrash() {
        Log.d(TAG, "TestJavaCrash");
        CrashReport.testJavaCrash();
    }

    /**
     * Wraps the text in a Throwable so Bugly records it as a caught exception. The Throwable's
     * stack trace is captured here, so it points at this method.
     */
    public static void SendCustomizeErrorLog(String errorLog) {
        Log.i(TAG, "SendCustomizeErrorLog: errorLog==>:" + errorLog);
        CrashReport.postCatchedException(new Throwable(errorLog));
    }

    public static void SetBuglyUserId(String userId) {
        Log.i(TAG, "SetBuglyUserId===>: " + userId);
        CrashReport.setUserId(userId);
    }


    /**
     * labelRes is 0 when the manifest label is a literal rather than a resource. In that case
     * getString throws Resources.NotFoundException.
     */
    public static String getAppDisplayName() {
        Log.d(TAG, "getAppDisplayName");
        int stringId = app.getApplicationInfo().labelRes;
        return app.getString(stringId);
    }

    /**
     * This and getAppBuildVersion return fixed literals instead of reading PackageManager, so they
     * change only when these literals change.
     */
    public static String getAppVersion() {
        Log.d(TAG, "getAppVersion");
        String version = "0.0.21";
        return version;
    }

    public static String getAppBuildVersion() {
        Log.d(TAG, "getAppBuildVersion");
        String buildVersion = String.valueOf(21);
        return buildVersion;
    }

    /**
     * Appends key, unencoded, to an already percent-encoded URL under a custom scheme and starts
     * an activity for it. Returns true if startActivity did not throw, and false otherwise, for
     * example when no installed app handles the scheme.
     */
    public static boolean joinQQGroup(String key) {
        Log.d(TAG, "joinQQGroup");
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            app.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Posts the clipboard write to the UI thread. The try covers only the posting, so an error
     * inside run is not caught here.
     */
    public static void copyToClipboard(final String text) {
        try {
            Runnable runnable = new Runnable() {
                public void run() {
                    ClipboardManager cbmanager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                    cbmanager.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
                }
            };

            app.runOnUiThread(runnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void LeaveGame() {
        Log.d(TAG, "LeaveGame");
    }

    /**
     * Starts the TapTap update check on the UI thread. Only a cancel is reported, as
     * CallBack_TapTapUpdateCancel in JavaScript through CallBackTS.
     */
    public static void TapUpdate() {
        Log.i("TapUpdate", "Star");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TapTapUpdate.updateGame(app, new TapTapUpdateCallback() {
                    @Override
                    public void onCancel() {
                        CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CallBack_TapTapUpdateCancel();");
                        Log.i("TapUpdate", "OnCancel");
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread. If TapTap already holds an account, it reports success at once
     * without showing a login; otherwise it asks for the public_profile scope. In both paths,
     * success sends {"userId":openId} as JSON text to TapTapLoginSuccess, while cancel and failure
     * go to their own callbacks. Callers must handle the declared checked exceptions even though
     * the body catches JSONException itself.
     */
    public static void TapTapLogin() throws JSONException, UnsupportedEncodingException {
        Log.d(TAG, "Android TapTapLogin");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "TapTapLogin");
                Log.d(TAG, Thread.currentThread().getName());
                TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
                if (currentTapAccount != null) {
                    Log.i(TAG, "登录过了");
                    String openId = currentTapAccount.getOpenId();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("userId", openId);
                        TapTapLoginSuccess(obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TapTapLoginFail(e.getMessage());
                    }
                } else {
                    String[] PERMISSIONS = new String[]{
                            "public_profile"
                    };
                    Log.i(TAG, "OnClickTapTapLogin");
                    TapTapLogin.loginWithScopes(app, PERMISSIONS, new TapTapCallback<TapTapAccount>() {
                        @Override
                        public void onSuccess(TapTapAccount tapTapAccount) {
                            // The open ID is read from the stored current account, not from the
                            // tapTapAccount argument.
                            String openId = TapTapLogin.getCurrentTapAccount().getOpenId();
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("userId", openId);
                                TapTapLoginSuccess(obj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                TapTapLoginFail(e.getMessage());
                            }
                        }

                        @Override
                        public void onCancel() {
                            TapTapLoginCancel();
                        }

                        @Override
                        public void onFail(@NonNull TapTapException exception) {
                            TapTapLoginFail(exception.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts TapTap compliance for appKey. Its results reach JavaScript only through the callback
     * that InitTapSDK registers.
     */
    public static void AntiAddictionUIKit(String appKey) {
        Log.d(TAG, "开始调用实名认证接口");
        TapTapCompliance.startup(app, appKey);
    }
    //初始化TapSDK并监听实名结果的返回
    public void InitTapSDK() {
        // Although this is an instance method, its work runs on app's UI thread. It builds SDK
        // options from JSNativeCommon's client ID and token and initialises TapTap with compliance
        // options. It then registers the compliance callback, so results that arrive later are
        // mapped to JavaScript.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "InitTapSDK");
                Log.d(TAG, Thread.currentThread().getName());

                TapTapSdkOptions tap_opt = new TapTapSdkOptions(JSNativeCommon.taptap_ClientID, JSNativeCommon.taptap_ClientToken, 0);


                TapTapComplianceOptions compli_opt = new TapTapComplianceOptions(false, true);

                TapTapSdk.init(app, tap_opt, compli_opt);

                TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
                    @Override
                    public void onComplianceResult(int code, @Nullable Map<String, ?> map) {
                        // Codes 500, 1030, 1050, 1100, 1200 and 9002 are all sent to JavaScript as
                        // CantGame(code), so the JavaScript side tells them apart by the number.
                        // Codes 1000 and 1001 call TapTapCompliance.exit without telling
                        // JavaScript. Any other code is ignored.
                        switch (code){
                            case 500:
                                CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CantGame("+code+");");
                                Log.d("TapTap-AntiAddiction","玩家登录后判断当前玩家可以进行游戏");

                                break;
                            case 1030:
                                Log.d("TapTap-AntiAddiction", "未成年玩家当前无法进行游戏");
                                CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CantGame("+code+");");
                                break;
                            case 1001:
                                Log.d("TapTap-AntiAddiction", "点击切换账号按钮");
                                TapTapCompliance.exit();
                                break;
                            case 1000:
                                Log.d("TapTap-AntiAddiction", "退出账号");
                                TapTapCompliance.exit();
                                break;
                            case 1200:
                                Log.d("TapTap-AntiAddiction", "数据请求失败，游戏需检查当前设置的应用信息是否正确及判断当前网络连接是否正常");
                                CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CantGame("+code+");");
                                break;
                            case 1050:
                                Log.d("TapTap-AntiAddiction", "用户无可玩时长，此时用户只能退出游戏或切换账号");
                                CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CantGame("+code+");");
                                break;
                            case 1100:
                                Log.d("TapTap-AntiAddiction", "当前用户因触发应用设置的年龄限制无法进入游戏，该回调的优先级高于 1030，触发该回调无弹窗提示");
                                CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CantGame("+code+");");
                                break;
                            case 9002:
                                Log.d("TapTap-AntiAddiction", "实名过程中点击了关闭实名窗");
                                CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CantGame("+code+");");
                                break;
                            default:
                        }
                    }
                });
            }
        });
    }
    /**
     * loadAdWithCallback registers this per-instance callback when the ad config is not loaded
     * yet; configLoad then loads the ad. onDestroy unregisters it.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            System.out.println("JSNativeCommon load ad 在config 回调中加载广告 ");
            JSNativeCommon.LoadGMAD();
        }
    };

    /**
     * Only the GroMore advertiser does anything. If its config is already loaded, the ad loads at
     * once; otherwise loading waits for mSettingConfigCallback. Other advertisers load no ad here.
     */
    private void loadAdWithCallback() {
        switch (JSNativeCommon.advertiser) {
            case GroMore:
                if(GMMediationAdSdk.configLoadSuccess()) {
                    System.out.println("JSNativeCommon load ad 当前config配置存在，直接加载广告");
                    JSNativeCommon.LoadGMAD();
                }else {
                    System.out.println("JSNativeCommon load ad 当前config配置不存在，正在请求config配置....");
                    GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                }
                break;
            default:
                break;
        }
    }

    public static void TapTapCloseMoment() {
        TapTapMomentManager.Instance().CloseTapTapMoment();
    }
    public static void TapTapCloseMomentByConfirmWindow(String title, String message) {
        TapTapMomentManager.Instance().CloseTapTapMomentByConfirmWindow(title, message);
    }

    /**
     * An empty scene ID opens the default Moment page; any other value opens that scene.
     */
    public static void TapTapOpenMoment(String scenesId) {
        if(scenesId.isEmpty()) {
            TapTapMomentManager.Instance().OpenTapTapMoment();
        }
        else {
            TapTapMomentManager.Instance().OpenTapTapMomentBySceneID(scenesId);
        }
    }

    /**
     * Receives the JSON text built by TapTapLogin, for example {"userId":"a'b"}. Escaping turns it
     * into {"userId":"a\'b"} inside single quotes, so JavaScript gets back the original JSON.
     * Backslashes in JSON escapes are doubled, so those escapes also arrive unchanged. A null
     * argument becomes the text null inside the quotes.
     */
    public static void TapTapLoginSuccess(String userId) {
        // 转义反斜杠和单引号，避免破坏单引号包裹的JS字符串
        String escaped = userId == null ? null : userId.replace("\\", "\\\\").replace("'", "\\'");
        CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CallBack_TapTapLoginSuccess('"+ escaped +"');");
        Log.i("TapTap", "LoginSuccess===>:"+ userId);
    }

    /**
     * Evaluates script text in the Cocos JavaScript engine by posting it to the GL thread, so any
     * thread can call it, including SDK callbacks on the UI thread. The evaluation happens later,
     * not before this returns. The text runs exactly as given, so any data embedded in it must
     * already be escaped, as TapTapLoginSuccess does.
     */
    public static void CallBackTS(String fStr)
    {
        Log.d(TAG, "CallBackTS: "+fStr);
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(fStr);
            }
        });
    }

    /**
     * The message is only logged; JavaScript receives the failure with no argument.
     */
    public static void TapTapLoginFail(String msg) {
        CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CallBack_TapTapLoginFail();");
        Log.i(TAG, "TapLoginFail===>:" + msg);
    }

    public static void TapTapLoginCancel() {

        CallBackTS(js_checkNJBridge+"NativeJavaBridge.instance.CallBack_TapTapLoginCancel();");
        Log.i(TAG, "TapLoginCancel");
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The view is given an EGL config of RGB565 color, no alpha, a 16-bit depth buffer and an
        // 8-bit stencil buffer. It is then handed to SDKWrapper with this activity before being
        // returned to Cocos2dxActivity.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TPSDKInit runs before the task-root check, so it runs for every instance; everything
        // after the check runs only for the root instance.
        TPSDKInit();

        // DO OTHER INITIALIZATION BELOW
        // 只在任务根Activity中执行以下初始化
        if (!this.isTaskRoot()) {
            return;
        }
        // app must be assigned before SDKInit and GetOAID, because both dereference it.
        app = this;
        JSNativeCommon.init(this);
        SDKWrapper.getInstance().init(this);
        SDKInit();
        try {
            // If this lookup throws, Android_ID stays null.
            Android_ID=Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // System.getProperty returns null when http.agent is not set, and Android_UA then stays
        // null.
        Android_UA = System.getProperty("http.agent");
        c_2.i(GameApplication.instance);
        GetOAID();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        // TP2Sdk is told about pause and resume along with SDKWrapper.
        TP2Sdk.onAppPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        TP2Sdk.onAppResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A config callback still waiting would otherwise hold and later load ads for this activity.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        // 只在任务根Activity中执行销毁
        if (!this.isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        // onStart, onBackPressed, onConfigurationChanged, onRestoreInstanceState and
        // onSaveInstanceState notify SDKWrapper before calling the superclass; the other lifecycle
        // hooks call the superclass first.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is forwarded to SDKWrapper after the superclass sees it, whatever
        // the request code.
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
