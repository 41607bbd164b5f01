/*
 * Asks the input method manager to show the soft keyboard for the passcode field; SettingsActivity
 * posts this with a delay after showing the dialog.
 */
package com.dalrira.magicball.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final SettingsActivity activity;
    final EditText input;

    ShowKeyboardRunnable(SettingsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(input, 0);
    }
}
