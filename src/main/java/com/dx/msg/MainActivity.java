/*
 * Hosts the Cordova web view and drives the QuickSDK account, role-report and payment flow for it.
 * onCreate forces portrait full screen, shows a splash dialog and starts SDK init, either at once
 * or after the phone-state and storage permissions are answered. A successful init starts login,
 * and the login notifier hands the user to setUserInfo. setUserInfo builds a URL from the start
 * page with the account and token, loads it in the web view and hides the splash a second later.
 * GameSdkPlugin calls commitRoleInfo, pay, sdkLogin and Logout, which post their SDK calls to the
 * UI thread, and role fields kept in static strings feed later orders.
 */
package com.dx.msg;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.msg.jwwx.R;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CordovaActivity implements View.OnClickListener {
    /**
     * Created and shown by initSplashWindow in onCreate; only setUserInfo dismisses it, through
     * hideSplashWindow one second after loading the URL, so it stays up while login has not
     * succeeded or the token is empty.
     */
    private SplashDialogFragment splashDialog;

    /**
     * Holds the transaction from initSplashWindow; DialogFragment.show commits it, so it is not
     * reused afterwards.
     */
    private FragmentTransaction ft;

    private FragmentManager fragmentManager;

    private SplashDialogFragment newFragment;

    /**
     * Static, so values stored by commitRoleInfo outlive this instance and are read later by pay
     * (roleVip, roleBalance, roleCreateTime). They stay "" until the first commitRoleInfo.
     */
    private static boolean isLogin = false;
    private static String roleName = "";
    private static String roleId = "";
    private static String roleLevel = "";
    private static String serverId = "";
    private static String serverName = "";
    private static String roleBalance = "";
    private static String eventType = "";
    private static String roleVip = "";
    private static String roleCreateTime = "";
    private static String fightValue = "";

    public static String LOG_TAG = "msg";
    /**
     * payCallback is overwritten by each commitRoleInfo and pay call, so it always refers to the
     * most recent one.
     */
    public CallbackContext payCallback,loginCallBack,reGistback;

    /**
     * Built only by initPopwindow; showPopupWindow and unShowPopupWindow check it for null and do
     * nothing until then.
     */
    PopupWindow popupWindow;
    View contentview;
    public MainActivity activity = this;
    private boolean showingPopUpWindow = true;

    //dx_channel 渠道id
    private static String dx_channel = "quick_wxb_afjw_andr";

    /**
     * These channel values are concatenated into the login URL in setUserInfo without encodeParam,
     * so they must already be URL-safe text.
     */
    private static String td_channelid = "quick_wxb_afjw_andr";
    private static String td_checkVersion = "2113";

    //QuickSDK的productCode和productKey
    private static String productCode = "YOUR_PRODUCT_CODE";
    /**
     * productKey is passed to Sdk.init together with productCode and is also sent as the appId
     * parameter of the login URL.
     */
    private static String productKey = "YOUR_PRODUCT_KEY";
    private static String account = "";


    /**
     * Created during field initialization on the UI thread, so tasks given to postDelayed run
     * there; it delays the splash hide and the popup show.
     */
    private Handler mHandler = new Handler();

    /**
     * 获取当前时间戳
     */
    private String getTime() {
        // Formats the current time to whole seconds and parses it back, so milliseconds are
        // dropped; at 12:00:05.789 the result is the Unix time of 12:00:05 in seconds, as text. A
        // parse failure leaves ts at 0, giving "0".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String str = simpleDateFormat.format(new Date());
        Date date;
        long ts = 0;
        try {
            date = simpleDateFormat.parse(str);
            ts = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(ts);
    }


    /**
     * 隐藏splash窗口
     */
    private void hideSplashWindow() {
        if (splashDialog != null) {
            splashDialog.dismissDialog();
        }
    }

    /**
     * 初始化弹出框内容
     */
    private void initPopContentView() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout attributes are not applied; the
        // PopupWindow's MATCH_PARENT size decides instead.
        contentview = layoutInflater.inflate(R.layout.pop, null);
        contentview.setFocusableInTouchMode(true);
        contentview.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * 初始化弹出框
     */
    private void initPopwindow() {
        initPopContentView();
        popupWindow = new PopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * 初始化全局回调
     */
    private void initQkNotifiers() {

        // The notifiers are chained on the SDK singleton and are registered right before each
        // Sdk.init call, so the init result has a listener.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "初始化成功");
                // Login starts automatically after a successful init; its result arrives in the
                // login notifier below.
                sdkLogin(); //执行登录
            }

            @Override
            public void onFailed(String code, String message) {
                // No login is started from this path.
                Log.d(TAG, "初始化失败:" + code);

            }
        }).setLoginNotifier(new LoginNotifier() { //设置登入回调
            // Both a successful login and an account switch go through setUserInfo, which reloads
            // the web view with that user's parameters.
            @Override
            public void onSuccess(UserInfo userInfo) {
                //处理登录数据
                setUserInfo(userInfo);
            }

            @Override
            public void onFailed(String code, String message) {
                Log.d(TAG, "登陆失败:" + code);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消登陆");

            }
        }).setLogoutNotifier(new LogoutNotifier() { //设置注销回调
            @Override
            public void onSuccess() {
                Log.d(TAG, "注销成功");
                // Reuses the launching intent to start a fresh instance after finish, so onCreate
                // runs again, showing the splash and re-initializing the SDK; the static role
                // fields keep their values across the restart.
                Intent i = getIntent();
                finish();
                startActivity(i);
            }

            @Override
            public void onFailed(String code, String message) {
                Log.d(TAG, "注销失败:" + code);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() { //设置切换账号回调
            @Override
            public void onSuccess(UserInfo userInfo) {
                setUserInfo(userInfo);
            }

            @Override
            public void onFailed(String code, String message) {
                Log.d(TAG, "切换账号失败:" + code);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() { //设置支付回调
            // Payment results are only logged; pay already answered the JavaScript side when the
            // order was posted.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.d(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:"+ cpOrderID);

            }

            @Override
            public void onFailed(String cpOrderID, String message, String extrasParams) {
                Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);

            }
        }).setExitNotifier(new ExitNotifier() { //游戏退出接口
            @Override
            public void onSuccess() {
                //结束游戏进程
                finish();
                // finish alone would leave the process running; killing it ends the game together
                // with all static state.
                Process.killProcess(Process.myPid());
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.d(TAG, "退出失败：" + code);
            }
        });
    }

    /**
     * 初始化Splash
     */
    private void initSplashWindow() {
        // Shown through a fade transaction under the tag "df"; splashDialog keeps the reference
        // that hideSplashWindow needs.
        splashDialog = new SplashDialogFragment();
        ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        splashDialog.show(ft, "df");
    }

    /**
     * 显示弹出框
     */
    private void showPopupWindow() {
        if (popupWindow != null) {
            // The show runs 500 ms later on the UI thread and sets showingPopUpWindow before
            // displaying the popup at the bottom.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showingPopUpWindow = true;
                    showToastTips("显示PopUpWindow");
                    popupWindow.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
                }
            }, 500);
        }

    }

    /**
     * 让弹出框消失
     */
    private void unShowPopupWindow(){
        // Clears showingPopUpWindow before dismissing; only a later delayed show sets it again.
        if(popupWindow != null){
            showingPopUpWindow = false;
            popupWindow.dismiss();
        }
    }


    /**
     * 将activity结果转给quicksdk
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so both the Cordova side and the SDK receive every activity
        // result.
        Sdk.getInstance().onActivityResult(MainActivity.this, requestCode, resultCode, data);

    }

    /**
     * cp的注销接口
     */
    public void Logout() {
        // User.logout runs on the UI thread; its result comes back through the logout notifier,
        // which restarts the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(MainActivity.this);
            }
        });
    }

    public void commitRoleInfo(JSONObject roleData,
                               final CallbackContext paramCallbackContext) {
        payCallback = paramCallbackContext;
        try {
            // All ten keys are required; a missing key answers the error and reports nothing, so
            // no field keeps a previous role's value.
            roleName = roleData.get("roleName").toString();
            roleId = roleData.get("roleId").toString();
            roleLevel = roleData.get("roleLevel").toString();
            serverId = roleData.get("serverId").toString();
            serverName = roleData.get("serverName").toString();
            roleVip = roleData.get("vipLevel").toString();
            roleBalance = roleData.get("balance").toString();
            eventType = roleData.get("eventType").toString();
            roleCreateTime = roleData.get("roleCreateTime").toString();
            fightValue = roleData.get("fightValue").toString();
        } catch (JSONException e2) {
            e2.printStackTrace();
            paramCallbackContext.error(e2.getMessage());
            return;
        }

        // These ints are not used further; non-integer text such as "12.5" or "" is only logged,
        // and the SDK still gets the string values.
        try {
            int level = Integer.parseInt(roleLevel);
            int vipLevel = Integer.parseInt(roleVip);
            int balance = Integer.parseInt(roleBalance);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // eventType "0" marks a newly created role, so setGameRoleInfo gets true; "1", "2", "5"
        // and any other value, such as "3", give false.
        boolean isCreate = false;
        if ("0".equals(eventType)) {
            isCreate = true;
        } else if ("1".equals(eventType)) {
            isCreate = false;
        } else if ("2".equals(eventType)) {
            isCreate = false;
        } else if ("5".equals(eventType)) {
            isCreate = false;
        }
        // Party, gender, profession and friend list are fixed values; only the ten submitted keys
        // vary between reports.
        final GameRoleInfo gameRoleInfo = new GameRoleInfo();

        gameRoleInfo.setServerID(serverId); // 服务器Id
        gameRoleInfo.setServerName(serverName); // 服务器名称
        gameRoleInfo.setGameRoleName(roleName); // 角色名称
        gameRoleInfo.setGameRoleID(roleId); // 角色Id
        gameRoleInfo.setGameUserLevel(roleLevel); // 角色等级
        gameRoleInfo.setVipLevel(roleVip); // VIP等级
        gameRoleInfo.setGameBalance(roleBalance); // 用户余额
        gameRoleInfo.setPartyName("无"); // 工会名称
        gameRoleInfo.setRoleCreateTime(roleCreateTime); // 角色创建时间
        gameRoleInfo.setPartyId("0"); // 工会ID
        gameRoleInfo.setGameRoleGender("男");  // 角色性别
        gameRoleInfo.setGameRolePower(fightValue); // 角色战力
        gameRoleInfo.setPartyRoleId("0"); // 角色在帮派中的id
        gameRoleInfo.setPartyRoleName("无"); // 角色在帮派中的名称
        gameRoleInfo.setProfessionId("0"); // 角色职业id
        gameRoleInfo.setProfession("无"); // 角色职业名称
        gameRoleInfo.setFriendlist("无"); // 好友关系列表
        // Copied into a final local because the anonymous Runnable cannot capture isCreate, which
        // is reassigned above.
        final boolean iscreate = isCreate;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().setGameRoleInfo(MainActivity.this, gameRoleInfo, iscreate);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    /**
     * Role entry reuses commitRoleInfo, so it needs the same ten keys and applies the same
     * eventType handling.
     */
    public void enterGame(JSONObject roleData,
                          final CallbackContext paramCallbackContext) {
        commitRoleInfo(roleData, paramCallbackContext);
    }

    /**
     * 初始化sdk
     */
    public void initSdk() {
        //设置是否为横屏
        QuickSDK.getInstance().setIsLandScape(false);

        // Portrait here matches the orientation forced in onCreate. Both permissions must already
        // be held for init to run at once; otherwise init waits for onRequestPermissionsResult
        // after a request with code 1.
        try {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //已有权限,直接初始化
                initQkNotifiers();
                Sdk.getInstance().init(MainActivity.this, productCode, productKey);

            } else {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{android.Manifest.permission.READ_PHONE_STATE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception ex) {
            // Any exception from the permission check falls back to requesting the permissions, so
            // init then also happens in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // Runs on every path, so when permissions must be requested, the SDK's onCreate is called
        // before its init.
        Sdk.getInstance().onCreate(MainActivity.this);

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // super.init builds the Cordova web view; this class loads no page here, and the first
        // load comes from setUserInfo after login.
        super.init();

        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //动态设置横竖屏幕
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        // This flag alone hides the navigation bar only until the user next touches the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        // The splash is shown before initSdk, so it covers the screen during init, permission
        // prompts and login.
        initSplashWindow(); //初始化splash

        initSdk(); //初始化

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(MainActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit flow. super.onKeyDown is never called, so the default handling is
        // skipped for every key, and back does not close the activity by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            exitApp();
        return false;
    }

    /**
     * exit app
     */
    private void exitApp() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the SDK provides its own exit dialog, exit is called directly; otherwise a
                // local dialog asks first, and its cancel button only closes the dialog. A
                // successful exit reaches the exit notifier, which kills the process.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(MainActivity.this);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            MainActivity.this);
                    builder.setTitle(
                            "退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Sdk.getInstance().exit(MainActivity.this);
                                        }
                                    }).setNegativeButton("取消", null).show();
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * This and the following lifecycle callbacks call super first and then forward the activity to
     * the SDK.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(MainActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, READ_PHONE_STATE, decides; requestCode is not checked. A denial
        // asks for both again while the user may still be asked; a cancelled request (empty
        // result) or a final denial inits without it instead of asking forever.
        if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                || !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                        android.Manifest.permission.READ_PHONE_STATE)) {
            initQkNotifiers();
            Sdk.getInstance().init(MainActivity.this, productCode, productKey);
        } else {
            //未授权时重新申请
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(MainActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(MainActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(MainActivity.this);
    }


    /**
     * cp的sdk登录接口
     */
    public void sdkLogin() {
        // Posted to the UI thread because the plugin also calls it; the outcome arrives through
        // the login notifier.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(MainActivity.this);
            }
        });
    }

    /**
     * 对url参数进行编码
     */
    private static String encodeParam(String value) {
        // null becomes the text "null"; other values are UTF-8 form-encoded, so "a b&c" becomes
        // "a+b%26c". Every Java platform must provide UTF-8, so the raw-value fallback is not
        // expected to run.
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 设置用户数据
     *
     * @param data :UserInfo
     */
    public void setUserInfo(final UserInfo data) {
        // A null UserInfo is ignored, so neither the page load nor the splash hide happens.
        if (data != null) {
            Log.d(TAG,
                    "登陆成功"
                            + "\n\r" + "UserID:  " + data.getUID() + "\n\r"
                            + "UserName:  " + data.getUserName());
            final String uid = data.getUID();
            final String username = data.getUserName();
            final String token = data.getToken();
            // Without a token, nothing is loaded and the splash is not hidden.
            if (TextUtils.isEmpty(token)) {
                //token为空时不处理

            }else{
                //带上登录信息加载token验证地址

                final String quick_channelid = Extend.getInstance().getChannelType() + "";
                // Only uid, username and token pass through encodeParam; launchUrl is the start
                // page inherited from CordovaActivity, and the channel, appId and version values
                // are inserted unchanged.
                final String  url = (launchUrl + "?"  + 			// token验证地址
                        "dx_channel=" + dx_channel + "&"+			// 渠道参数
                        "td_channelid=" +td_channelid +"&"+			// 渠道参数
                        "uid=" + encodeParam(uid) + "&"+							// quicksdk获取的用户id
                        "username=" +encodeParam(username)+"&"+					// quicksdk获取的用户名称
                        "appId="+productKey+"&"+      			//产品的appid
                        "token="+encodeParam(token)+"&"+							// quicksdk获取的token
                        "quick_channelid="+quick_channelid+"&"+  	//quicksdk 登录渠道id
                        "td_checkVersion="+td_checkVersion);
                // The load is posted to the UI thread, which the web view requires, and the splash
                // is hidden 1000 ms later through mHandler.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.d(TAG,launchUrl);
                        loadUrl(url);
                    }
                });

                //延迟隐藏splash
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //移除加载框
                        hideSplashWindow();
                    }
                }, 1000);
            }

        }
    }



    /**
     * Uses a long toast on the activity context; showPopupWindow calls it from its delayed
     * UI-thread task.
     */
    public void showToastTips(String desc) {
        Toast.makeText(MainActivity.this, desc, Toast.LENGTH_LONG).show();
    }


    /**
     * 执行支付操作
     */
    public void pay(JSONObject orderData,
                    final CallbackContext paramCallbackContext) {
        // All keys are required; a missing one answers the error and nothing is paid.
        Log.d(TAG, orderData.toString());
        payCallback = paramCallbackContext;
        // These locals shadow the static fields of the same names, so roleId, roleName, roleLevel,
        // serverId and serverName come from the order, while vipLevel, balance and create time
        // come from the last commitRoleInfo.
        String productId = "";
        String price = "";
        String productName = "";
        String productDesc = "";
        String cpOrderId = "";
        String ext = "";
        String roleId = "";
        String roleName = "";
        String roleLevel = "";
        String serverId = "";
        String serverName = "";
        try {
            productId = orderData.get("productId").toString();
            // nPrice is in cents: "600" becomes 6.0; a non-numeric value throws
            // NumberFormatException.
            price = orderData.get("nPrice").toString();
            productName = orderData.get("productName").toString();
            productDesc = orderData.get("productDesc").toString();
            cpOrderId = orderData.get("cpOrderId").toString();
            serverId = orderData.get("serverId").toString();
            serverName = orderData.get("serverName").toString();
            roleId = orderData.get("roleId").toString();
            roleName = orderData.get("roleName").toString();
            roleLevel = orderData.get("roleLevel").toString();
            ext = orderData.get("ext").toString();
        } catch (JSONException e2) {
            e2.printStackTrace();
            paramCallbackContext.error(e2.getMessage());
            return;
        }
        double priceD = Double
                .parseDouble(price) / 100;
        // Only nine role fields are set here, fewer than in commitRoleInfo.
        final GameRoleInfo gameRoleInfo = new GameRoleInfo();

        gameRoleInfo.setServerID(serverId); // 服务器Id
        gameRoleInfo.setServerName(serverName); // 服务器名称
        gameRoleInfo.setGameRoleName(roleName); // 角色名称
        gameRoleInfo.setGameRoleID(roleId); // 角色Id
        gameRoleInfo.setGameUserLevel(roleLevel); // 角色等级
        gameRoleInfo.setVipLevel(roleVip); // VIP等级
        gameRoleInfo.setGameBalance(roleBalance); // 用户余额
        gameRoleInfo.setPartyName("无"); // 工会名称
        gameRoleInfo.setRoleCreateTime(roleCreateTime); // 角色创建时间

        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(cpOrderId);

        orderInfo.setGoodsName(productName);
        // Count is 1, so amount and unit price carry the same value; "600" gives 6.0 for both.
        orderInfo.setCount(1);
        orderInfo.setAmount(priceD);
        orderInfo.setGoodsID(productId);
        orderInfo.setExtrasParams(ext);
        orderInfo.setPrice(priceD);
        orderInfo.setGoodsDesc(productDesc);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(MainActivity.this,orderInfo,gameRoleInfo);
            }
        });


        // succCode "0" is sent as soon as the payment is posted, before the user pays; payCallback
        // was assigned above, so it is non-null unless a null callback was passed.
        if (payCallback != null) {
            Log.d(TAG, "payCallback");
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("succCode", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payCallback.success(jsonObj);
        }

    }

}
