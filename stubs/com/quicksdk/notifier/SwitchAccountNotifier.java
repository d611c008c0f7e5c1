/*
 * Stand-in for the game-channel SDK (com.quicksdk), which can't be had here: the app's callback for a switch of account.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}
