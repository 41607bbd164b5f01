/*
 * Pairs a display label with a Runnable so a hidden-activity list row can run its action when
 * tapped.
 */
package com.dalrira.magicball.app;

class ActionEntry {
    String label;
    Runnable action;
    final HiddenActivity activity;

    public ActionEntry(HiddenActivity activity, String label, Runnable action) {
        this.activity = activity;
        this.label=label;
        this.action=action;
    }
}
