/*
 * Stand-in for the game-channel SDK (com.quicksdk), which can't be had here: the channel's number.
 */
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    private static final int CHANNEL_TYPE = 1;

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
