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
        // After a cancel, which clears animating, STATE_UNSET stays.
        if (expandView.animating) expandView.state = expanding ? ExpandView.STATE_EXPANDED : ExpandView.STATE_COLLAPSED;
        expandView.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // A cancelled animation leaves the state unset, neither expanded nor collapsed.
        expandView.state = ExpandView.STATE_UNSET;
        expandView.animating = false;
    }

    final ExpandView expandView;
    final boolean expanding;

}
