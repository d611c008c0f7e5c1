/*
 * Stand-in for the game-channel SDK (com.quicksdk), which can't be had here: login signs in one
 * guest account with a new token each time, logout succeeds, and the last role report is kept.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.Random;
import java.util.UUID;

public class User {
    private static final User instance = new User();

    private final String guestId = String.valueOf(100000 + new Random().nextInt(900000));
    private GameRoleInfo gameRoleInfo;
    private boolean isCreate;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(guestId);
        userInfo.setUserName("游客 " + guestId);
        userInfo.setToken(UUID.randomUUID().toString());
        QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        this.gameRoleInfo = gameRoleInfo;
        this.isCreate = isCreate;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreate() {
        return isCreate;
    }
}
