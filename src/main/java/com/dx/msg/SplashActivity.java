/*
 * Shows the SDK's splash screen on a white background, then, when the splash stops, starts
 * MainActivity and finishes itself so back cannot return to it.
 */
package com.dx.msg;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

/**
 * splash activity
 */
public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 在这里自定义splash界面颜色
     * @return 返回一个background的color
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
