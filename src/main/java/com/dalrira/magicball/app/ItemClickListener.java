/*
 * Runs the action of the tapped ActionEntry on the thread delivering the click. The adapter's
 * getItem must return ActionEntry objects for the cast to succeed.
 */
package com.dalrira.magicball.app;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final HiddenActivity activity;

    ItemClickListener(HiddenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ActionEntry) parent.getItemAtPosition(position)).action.run();
    }
}
