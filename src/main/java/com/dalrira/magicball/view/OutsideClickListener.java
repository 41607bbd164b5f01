/*
 * Logs a click on its view and passes it to the expand view's outside-click dispatch; nothing is
 * done here beyond that.
 */
package com.dalrira.magicball.view;

import android.util.Log;
import android.view.View;

class OutsideClickListener implements View.OnClickListener {

    OutsideClickListener(ExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onClick(View view) {
        Log.d("ExpandView", "outside clicked");
        expandView.dispatchOnOutsideClick();
    }

    final ExpandView expandView;

}
