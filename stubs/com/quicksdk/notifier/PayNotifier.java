/*
 * Stand-in for the game-channel SDK (com.quicksdk), which can't be had here: the app's callback for a payment's outcome.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String extrasParams);

    void onCancel(String cpOrderID);
}
