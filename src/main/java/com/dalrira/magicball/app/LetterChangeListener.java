/*
 * Turns each letter picked on the index view into a scroll message for the fragment's
 * scrollHandler.
 */
package com.dalrira.magicball.app;

import android.os.Message;

import com.dalrira.magicball.view.LetterSelectListener;

class LetterChangeListener implements LetterSelectListener {
    final AppListFragment fragment;

    LetterChangeListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String letter) {
        // Queued scroll messages are dropped first, so when letters arrive quickly only the latest
        // one is handled.
        fragment.scrollHandler.removeMessages(AppListFragment.MSG_SCROLL_TO_LETTER);
        Message msg = Message.obtain();
        msg.what = AppListFragment.MSG_SCROLL_TO_LETTER;
        msg.obj = letter;
        fragment.scrollHandler.sendMessage(msg);
    }
}
