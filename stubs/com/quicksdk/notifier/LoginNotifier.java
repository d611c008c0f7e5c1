/*
 * Stand-in for the game-channel SDK (com.quicksdk), which can't be had here: the app's callback for login.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}
