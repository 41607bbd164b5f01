package com.dalrira.magicball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Records the final expand state when the animation stops.
 */
class ExpandStateListener extends AnimatorListenerAdapter {

    ExpandStateListener(ExpandView expandView, boolean expanding) {
        this.expandView = expandView;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // 1 means expanded, 0 collapsed; after a cancel, which clears animating, the -1 stays.
        if (expandView.animating) expandView.state = expanding ? 1 : 0;
        expandView.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // A cancelled animation leaves state -1, neither expanded nor collapsed.
        expandView.state = -1;
        expandView.animating = false;
    }

    final ExpandView expandView;
    final boolean expanding;

}
