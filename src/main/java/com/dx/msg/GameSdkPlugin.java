/*
 * Bridges JavaScript calls from the Cordova web view to MainActivity by action name. For most
 * actions, the first argument is JSON text, which is parsed into a JSONObject and handed to the
 * activity kept in a static field. initialize stores that activity, so it must run before execute,
 * because every handler dereferences it. MainActivity posts its SDK calls to the UI thread, so the
 * calls made here return without waiting for any SDK result.
 */
package com.dx.msg;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkPlugin extends CordovaPlugin {

	private static final String Tag = "GameSdkPlugin";
	/**
	 * Shared by every plugin instance and set in initialize from the host activity; the cast
	 * throws ClassCastException if the host is not a MainActivity.
	 */
	public static MainActivity mainActivity;

	public GameSdkPlugin() {
	}

	public void EnterGame(JSONObject roleData, CallbackContext paramCallbackContext) {
		mainActivity.enterGame(roleData, paramCallbackContext);
	}
	public void commitRoleInfo(JSONObject roleData, CallbackContext paramCallbackContext) {
		mainActivity.commitRoleInfo(roleData, paramCallbackContext);
	}
	@Override
	public boolean execute(String action, JSONArray paramJSONArray,
			CallbackContext paramCallbackContext) throws JSONException {
			Log.d(Tag,action);
		if ("commitRoleInfo".equals(action)) {
			String retData = paramJSONArray.getString(0);
			JSONObject jsonObj = new JSONObject(retData);
			Log.d("commitRoleInfo:",jsonObj.toString()) ;
			commitRoleInfo(jsonObj, paramCallbackContext);
		} else if ("login".equals(action)) {
			// The value is discarded, but getString still throws JSONException when no argument is
			// passed, so login needs one.
			paramJSONArray.getString(0);
			login(paramJSONArray, paramCallbackContext);
			// Answers "finish" at once, because sdkLogin only posts the login to the UI thread and
			// does not wait for its result.
			paramCallbackContext.success("finish");
			return true;
		} else if ("pay".equals(action)) {
			String retData = paramJSONArray.getString(0);
			pay(new JSONObject(retData), paramCallbackContext);
			return true;
		} else if ("logout".equals(action)) {
			logout();
			paramCallbackContext.success("finish");
			return true;
		} else if ("enterGame".equals(action)) {
			String retData = paramJSONArray.getString(0);
			EnterGame(new JSONObject(retData), paramCallbackContext);
			Log.d(Tag,"150") ;
			return true;
		} else if ("getGameYuanBao".equals(action)) {
			// Takes the same path as pay, so the same order keys are required.
			String retData = paramJSONArray.getString(0);
			pay(new JSONObject(retData), paramCallbackContext);
			Log.d(Tag,"000000") ;
			return true;
		}
		return true;
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		mainActivity = (MainActivity) cordova.getActivity();
	}

	public void login(JSONArray retData, CallbackContext paramCallbackContext) {
		mainActivity.sdkLogin();
	}

	public void logout() {
		mainActivity.Logout();
	}

	public void pay(JSONObject orderData, CallbackContext paramCallbackContext) {
		mainActivity.pay(orderData, paramCallbackContext);
	}

}
