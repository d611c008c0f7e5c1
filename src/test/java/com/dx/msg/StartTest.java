/*
 * Walks the start from the launcher to a loaded page. The launcher's splash posts its stop to the
 * main looper, which starts MainActivity with the launcher's intent. MainActivity then asks for
 * two permissions, and the test answers that request as the system dialog would. Only after that
 * answer are init and login expected to put the signed-in user into the page URL, and the splash
 * fragment is expected gone after one second. JobsTest reuses the static helpers here.
 */
package com.dx.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quicksdk.entity.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;

/**
 * The app's start as a user sees it: the launcher, the permission request, SDK init and login,
 * then the page load.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The page expected in every load; tests use it as a URL prefix and build a regex from it.
     */
    static final String PAGE = "file:///android_asset/www/index.html";

    /**
     * Set by launch and destroyed after each test; a test that launches twice must destroy the
     * first activity itself.
     */
    private ActivityController<MainActivity> main;

    /** Starts the launcher and follows the intent that it starts into MainActivity. */
    private MainActivity launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // The splash base class shown paints its view with getBackgroundColor(), so white is the
        // colour the launcher subclass returns.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // The base class posts onSplashStop to the main looper, so the launcher finishes and
        // starts MainActivity only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        splash.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    static String loadedUrl(MainActivity activity) {
        // Null means loadUrl has not yet been called on the view with id 100.
        return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
    }

    static DialogFragment splashDialog(MainActivity activity) {
        // Null once the fragment tagged df has been removed.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("df");
    }

    /** Answers the permission dialog that the request opened, as the user's tap does. */
    private static void answer(MainActivity activity, PermissionsRequest request, int... results) {
        // The permission request started a dialog intent, and handing a result back for that
        // intent reaches the activity's permission callback. When no results are given, the names
        // are sent as an empty array too, which models a cancelled request.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        results.length == 0 ? new String[0] : request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void destroy() {
        main.pause().stop().destroy();
    }

    @Test
    public void launcherLeadsThroughPermissionsAndLoginToThePage() {
        MainActivity activity = launch();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        assertNull(loadedUrl(activity));

        // Granted in the app's state as well, so later permission checks agree with the granted
        // results.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        answer(activity, request, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);

        String url = loadedUrl(activity);
        Log.i("StartTest", "page load: " + url);
        // PAGE's dots are escaped. The uid is captured and must recur after the encoded guest name
        // and a +, the form-encoded space of the User class's "游客 " + id. The token must be 36 hex
        // digits and dashes, the form of a UUID string.
        assertTrue(url, url.matches(PAGE.replace(".", "\\.") + "\\?dx_channel=quick_wxb_afjw_andr"
                + "&td_channelid=quick_wxb_afjw_andr&uid=(\\d+)&username=%E6%B8%B8%E5%AE%A2\\+\\1"
                + "&appId=YOUR_PRODUCT_KEY&token=[0-9a-f-]{36}&quick_channelid=1&td_checkVersion=2113"));
        assertTrue(splashDialog(activity).getDialog().isShowing());
        // The splash is still up right after the load and must be gone after one second of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(splashDialog(activity));
    }

    @Test
    public void deniedPermissionsAreAskedForAgain() {
        MainActivity activity = launch();
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // A rationale of true for READ_PHONE_STATE marks the denial as one that may be asked
        // again, so a second request with the same code 1 is expected, and nothing loads
        // meanwhile.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        answer(activity, first, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(1, again.requestCode);
        assertNull(loadedUrl(activity));
    }

    /** A cancelled request (empty result) or a denial that may not be asked again inits without it. */
    @Test
    public void cancelledOrFinalDenialStartsTheGameWithoutAskingAgain() {
        MainActivity activity = launch();
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // The empty answer must make no new request, yet the game must still start.
        answer(activity, first);
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        assertTrue(loadedUrl(activity).startsWith(PAGE));
        // Destroyed here because the next launch replaces main, and the teardown method only
        // destroys the last activity.
        main.pause().stop().destroy();

        activity = launch();
        first = shadowOf(activity).getLastRequestedPermission();
        // No rationale is set this time, so the denial is final and no second request is expected.
        answer(activity, first, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        assertTrue(loadedUrl(activity).startsWith(PAGE));
    }

    @Test
    public void emptyTokenLoadsNothingAndKeepsTheSplash() {
        MainActivity activity = launch();
        UserInfo userInfo = new UserInfo();
        userInfo.setUID("1");
        userInfo.setUserName("a");
        userInfo.setToken("");
        // The user is handed straight to the activity with an empty token. Even after two seconds
        // nothing may load and the splash must stay.
        activity.setUserInfo(userInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(loadedUrl(activity));
        assertTrue(splashDialog(activity).getDialog().isShowing());
    }
}
