/*
 * Calls SettingsFragment.syncSwitcherState when run; the fragment posts it to the main thread
 * after a AppSwitcherChangedEvent.
 */
package com.dalrira.magicball.app;

class RefreshSwitcherRunnable implements Runnable {
    final SettingsFragment fragment;

    RefreshSwitcherRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.syncSwitcherState();
    }
}
