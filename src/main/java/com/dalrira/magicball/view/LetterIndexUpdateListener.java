package com.dalrira.magicball.view;

import android.animation.ValueAnimator;

/**
 * Copies the float progress into the view and redraws.
 */
class LetterIndexUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    LetterIndexUpdateListener(LetterIndexView letterindexview) {
        super();
        view = letterindexview;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        view.animProgress = ((Float)valueanimator.getAnimatedValue()).floatValue();
        view.invalidate();
    }

    final LetterIndexView view;

}
