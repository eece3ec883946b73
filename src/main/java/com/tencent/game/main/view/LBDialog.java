/*
 * Groups dialog classes. GoToNetCheckDialog shows a network-error message ending in the given
 * code, with a button that opens the wireless settings screen.
 */
package com.tencent.game.main.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public class LBDialog {

    public static class GoToNetCheckDialog extends AlertDialog {

        public GoToNetCheckDialog(Context context) {
            super(context);
        }

        /**
         * Shows the dialog before returning it, so callers need not call show().
         */
        public GoToNetCheckDialog create(int code) {
            setMessage("网络异常：" + code);
            setButton(BUTTON_POSITIVE, "设置", (dialog, which) ->
                    getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
            show();
            return this;
        }
    }
}
