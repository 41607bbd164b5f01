/*
 * Keeps the flags of LetterIndexView in step with its animator. Start clears animFinished, while
 * both end and cancel set it, reset animProgress to 0 and invalidate so the view redraws at rest.
 */
package com.dalrira.magicball.view;

import android.animation.Animator;

class LetterIndexAnimatorListener implements Animator.AnimatorListener {

    LetterIndexAnimatorListener(LetterIndexView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.animFinished = true;
        view.animProgress = 0.0F;
        view.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A cancel is followed by an end, so this reset runs twice then, which does no harm.
        view.animFinished = true;
        view.animProgress = 0.0F;
        view.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.animFinished = false;
    }

    final LetterIndexView view;

}
