/*
 * Handles the OK button of the toolbar passcode dialog. When the typed text matches the expected
 * passcode it opens HiddenActivity; otherwise nothing happens beyond the dialog closing.
 */
package com.dalrira.magicball.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.util.Calendar;

class PasswordDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final EditText input;

    PasswordDialogListener(SettingsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 口令
        if ("36075".concat(String.valueOf(Calendar.getInstance().get(Calendar.MINUTE))).equals(
                input.getText().toString())) {
            // 正确口令才能进入
            activity.startActivity(new Intent(activity.getApplicationContext(), HiddenActivity.class));
        }
    }
}
