/*
 * Scrolls the app list to a letter sent by LetterChangeListener, and ignores messages until both
 * sectionLetters and listView exist.
 */
package com.dalrira.magicball.app;

import android.os.Handler;
import android.os.Message;

class LetterScrollHandler extends Handler {
    final AppListFragment fragment;

    LetterScrollHandler(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 滚动到所选字母
            case AppListFragment.MSG_SCROLL_TO_LETTER:
                if (fragment.sectionLetters == null || fragment.listView == null) {
                    return;
                }
                // indexOf compares the letter with the entries of sectionLetters using equals; an
                // absent letter gives -1, which is passed to setSelection unchanged.
                int position = fragment.sectionLetters.indexOf(msg.obj);
                fragment.listView.setSelection(position);
                break;
            default:
                break;
        }
    }
}
