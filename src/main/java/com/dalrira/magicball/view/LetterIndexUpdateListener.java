/*
 * Copies each frame's animated value into the view's animProgress and invalidates the view so it
 * redraws.
 */
package com.dalrira.magicball.view;

import android.animation.ValueAnimator;

class LetterIndexUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    LetterIndexUpdateListener(LetterIndexView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values or this cast throws.
        view.animProgress = (Float) animator.getAnimatedValue();
        view.invalidate();
    }

    final LetterIndexView view;

}
