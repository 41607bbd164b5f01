/*
 * Collapses the owning window's expanded panel when the panel reports a click outside its content.
 */
package com.dalrira.magicball.view;

import android.view.View;

class CollapseOnOutsideClickListener implements View.OnClickListener {
    final MagicBallWindow owner;

    CollapseOnOutsideClickListener(MagicBallWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.collapsePanel();
    }
}
