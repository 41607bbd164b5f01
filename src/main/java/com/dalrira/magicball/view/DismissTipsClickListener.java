/*
 * Dismisses the tips overlay added by ExpandPreDrawListener. It removes the overlay from the
 * expand view and stores tips_showed as true in the default shared preferences, which apply()
 * writes asynchronously.
 */
package com.dalrira.magicball.view;

import android.preference.PreferenceManager;
import android.view.View;

class DismissTipsClickListener implements View.OnClickListener {

    DismissTipsClickListener(ExpandPreDrawListener owner, View tipView) {
        this.owner = owner;
        this.tipView = tipView;
    }

    @Override
    public void onClick(View view) {
        owner.expandView.removeView(tipView);
        PreferenceManager.getDefaultSharedPreferences(owner.expandView.getContext()).edit().putBoolean("tips_showed", true).apply();
    }

    final View tipView;
    final ExpandPreDrawListener owner;

}
