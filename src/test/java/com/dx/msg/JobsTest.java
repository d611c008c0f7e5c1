/*
 * Drives MainActivity after a start in which both requested permissions are already granted, so
 * init and login run at once without any request. Each test runs one action on the activity's
 * GameSdkPlugin through execute, as the page's bridge does, and then reads what the User and
 * Payment classes kept or what the activity did. The setup method builds and resumes a fresh
 * activity and drains the main looper before every test, and the teardown method runs it down to
 * destroy afterwards.
 */
package com.dx.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The jobs after the start, with the permissions already held; the plugin is called as the
 * game's page calls it through Cordova's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Role report with eventType as its only %s. The values are single-quoted, which org.json's
     * lenient parser accepts. The tests expect eventType "0" to be reported as a new role and any
     * other value they use ("1", "5") as an existing one.
     */
    private static final String ROLE = "{roleName:'甲',roleId:'r1',roleLevel:'10',serverId:'s1',"
            + "serverName:'一服',vipLevel:'3',balance:'100',eventType:'%s',"
            + "roleCreateTime:'1700000000',fightValue:'999'}";
    /**
     * Order template whose two %s slots are nPrice and then cpOrderId, in that order. Its serverId
     * s2 and roleId r2 differ from ROLE's s1 and r1, so the order test can tell which source each
     * role field came from.
     */
    private static final String ORDER = "{productId:'g1',nPrice:'%s',productName:'元宝',"
            + "productDesc:'d',cpOrderId:'%s',serverId:'s2',serverName:'二服',roleId:'r2',"
            + "roleName:'乙',roleLevel:'20',ext:'x'}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The Cordova web view behind the view with id 100; its plugin manager supplies the plugin
     * that call runs.
     */
    private CordovaWebView webView;

    /** A CallbackContext that keeps the plugin's answer. */
    private static class Answer extends CallbackContext {
        /**
         * Holds only the last result sent. It stays null if the plugin never answers, which the
         * unknown-action test relies on.
         */
        PluginResult result;

        Answer(CordovaWebView webView) {
            super("1", webView);
        }

        /**
         * Overridden without calling super, so the result is kept here and is not passed on to the
         * web view.
         */
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    }

    @Before
    public void startWithPermissions() {
        // Granting both permissions before setup lets startup skip the permission request;
        // heldPermissionsInitAndSignInAtOnce checks that no request was made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work that the activity posted during startup, such as the first page load, before
        // any test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        webView = ((CordovaWebViewEngine.EngineView) activity.findViewById(100)).getCordovaWebView();
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    /**
     * Passes the JSON text as the only argument, as the bridge passes it, and asserts that execute
     * claims the action; even an unknown action is expected to return true.
     */
    private Answer call(String action, String json) throws JSONException {
        Answer answer = new Answer(webView);
        assertTrue(webView.getPluginManager().getPlugin("GameSdkPlugin")
                .execute(action, new JSONArray().put(json), answer));
        // Drains work the plugin posted to the main thread, such as the reload after login, before
        // the test reads the answer.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void mainScreenIsAFullScreenPortraitWebViewUnderTheSplash() {
        assertTrue(activity.findViewById(100) instanceof WebView);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The splash must still be showing here because setup only idles the looper and never
        // advances time; StartTest shows it gone after one second.
        SplashDialogFragment splash = (SplashDialogFragment) StartTest.splashDialog(activity);
        assertTrue(splash.getDialog().isShowing());
        assertFalse(splash.isCancelable());
    }

    @Test
    public void heldPermissionsInitAndSignInAtOnce() {
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(StartTest.loadedUrl(activity).startsWith(StartTest.PAGE + "?dx_channel="));
    }

    @Test
    public void loginSignsInAgainAndAnswersFinish() throws JSONException {
        // The User class shown signs in the same guest id with a new random UUID token on each
        // login. So the second load must differ from the first only in its token parameter, which
        // the regex strips before the two URLs are compared.
        String first = StartTest.loadedUrl(activity);
        Answer answer = call("login", "{}");
        assertEquals("finish", answer.result.getStrMessage());
        String again = StartTest.loadedUrl(activity);
        assertNotEquals(first, again);
        assertEquals(first.replaceAll("token=[^&]*", ""), again.replaceAll("token=[^&]*", ""));
    }

    @Test
    public void commitRoleInfoReportsTheRoleAndANewRoleOnlyForEventZero() throws JSONException {
        // The User class shown keeps only the last report and its flag, so the second call must
        // turn isCreate back to false.
        call("commitRoleInfo", String.format(ROLE, "0"));
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("r1", role.getGameRoleID());
        assertEquals("甲", role.getGameRoleName());
        assertEquals("s1", role.getServerID());
        assertEquals("3", role.getVipLevel());
        assertTrue(User.getInstance().isCreate());

        call("commitRoleInfo", String.format(ROLE, "5"));
        assertFalse(User.getInstance().isCreate());
    }

    @Test
    public void enterGameReportsTheRole() throws JSONException {
        // Replacing r1 with r3 makes the check prove that this call's report was kept, not one
        // left by an earlier call.
        call("enterGame", String.format(ROLE, "1").replace("r1", "r3"));
        assertEquals("r3", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertFalse(User.getInstance().isCreate());
    }

    @Test
    public void payAndGetGameYuanBaoGoToThePaymentAndAnswerAtOnce() throws JSONException {
        // Both actions are expected to reach Payment.pay with the same mapping: cpOrderId to the
        // CP order id, productId to the goods id, productName to the goods name, ext to the
        // extras, and a count of 1. The answer with succCode "0" comes back at once, before any
        // payment outcome.
        for (String action : new String[]{"pay", "getGameYuanBao"}) {
            Answer answer = call(action, String.format(ORDER, "600", action + "-1"));
            assertEquals("0", new JSONObject(answer.result.getMessage()).getString("succCode"));
            OrderInfo order = Payment.getInstance().getOrderInfo();
            assertEquals(action + "-1", order.getCpOrderID());
            assertEquals("g1", order.getGoodsID());
            assertEquals("元宝", order.getGoodsName());
            assertEquals("x", order.getExtrasParams());
            assertEquals(1, order.getCount());
        }
        // The Payment class shown fails every order through the pay notifier. A log line that
        // starts with the failure text and holds the last order id therefore shows that the app's
        // PayNotifier received the callback.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(
                log -> log.msg.startsWith("支付失败") && log.msg.contains("getGameYuanBao-1")));
    }

    @Test
    public void orderPriceIsInCentsAndTheRoleMixesOrderAndLastReport() throws JSONException {
        // A report is committed first. Server s2 and role r2 are expected from the order, while
        // VIP level 3, balance 100 and the create time are expected from this last report, since
        // ORDER carries none of them.
        call("commitRoleInfo", String.format(ROLE, "1"));
        call("pay", String.format(ORDER, "650", "o2"));
        OrderInfo order = Payment.getInstance().getOrderInfo();
        // The price is traced in cents: nPrice 650 / 100 = 6.5 for both amount and price. The zero
        // delta demands an exact double, which 6.5 is.
        assertEquals(6.5, order.getAmount(), 0);
        assertEquals(6.5, order.getPrice(), 0);
        GameRoleInfo role = Payment.getInstance().getGameRoleInfo();
        assertEquals("s2", role.getServerID());
        assertEquals("r2", role.getGameRoleID());
        assertEquals("3", role.getVipLevel());
        assertEquals("100", role.getGameBalance());
        assertEquals("1700000000", role.getRoleCreateTime());
    }

    @Test
    public void logoutRestartsTheActivityWithItsIntent() throws JSONException {
        call("logout", "{}");
        assertTrue(activity.isFinishing());
        // assertSame checks by identity that the very Intent this activity was started with is
        // started again.
        assertSame(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownActionAnswersTrueAndDoesNothing() throws JSONException {
        // The current role and order are read first, so the identity checks show that the unknown
        // action replaced neither of them.
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        OrderInfo order = Payment.getInstance().getOrderInfo();
        Answer answer = call("share", "{}");
        assertNull(answer.result);
        assertSame(role, User.getInstance().getGameRoleInfo());
        assertSame(order, Payment.getInstance().getOrderInfo());
    }

    @Test
    public void backKeyAsksFirstThenCancelStaysAndConfirmExits() {
        // The first back press must open the confirm dialog, and its negative button must leave
        // the activity running. The looper is idled after each click so that posted work has run.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The positive button must finish the activity and kill the process. Robolectric's
        // ShadowProcess records the kill of the app's own pid and does not end the test run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
