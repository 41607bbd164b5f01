/*
 * Once its animator ends, asks the expand view to show tips if needed. Because Android calls
 * onAnimationEnd after a cancel too, the check also runs then.
 */
package com.dalrira.magicball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandEndListener extends AnimatorListenerAdapter {

    ExpandEndListener(ExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        expandView.showTipsIfNeeded();
    }

    final ExpandView expandView;

}
