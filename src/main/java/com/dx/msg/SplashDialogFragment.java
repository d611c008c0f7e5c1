package com.dx.msg;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Splash over the web view until login starts loading the page; a plain colour stands in for the
 * splash art, and the user cannot cancel it.
 */
public class SplashDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
        View view = new View(getActivity());
        view.setBackgroundColor(Color.BLACK);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 移除splash, also after the activity has saved its state
     */
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }
}
