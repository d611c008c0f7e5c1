/*
 * Stand-in for the game-channel SDK (com.quicksdk), which can't be had here: the app's callback for exit.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
