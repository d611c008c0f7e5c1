/*
 * Stand-in for the game-channel SDK (com.quicksdk), which can't be had here: the app's callback for logout.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
