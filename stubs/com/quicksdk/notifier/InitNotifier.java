/*
 * Stand-in for the game-channel SDK (com.quicksdk), which can't be had here: the app's callback for SDK init.
 */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
