/*
 * Moves the ball window horizontally as a 0 to 1000 integer animator runs: each frame sets
 * ballParams.x a proportional part of the way from startX to endX and pushes the new layout to the
 * window manager.
 */
package com.dalrira.magicball.view;

import android.animation.ValueAnimator;

class BallPositionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final MagicBallWindow owner;
    final int startX;
    final int endX;

    BallPositionAnimatorListener(MagicBallWindow owner, int startX, int endX) {
        this.owner = owner;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (owner.ballView != null) {
            int time = (Integer) animation.getAnimatedValue();
            float fraction = time / 1000F;
            // For example, startX 500, endX 0 and a value of 250 give 500 + (int)(0.25 × -500) =
            // 375.
            owner.ballParams.x = startX + (int) (fraction * (endX - startX));
            owner.windowManager.updateViewLayout(owner.ballView, owner.ballParams);
        }
    }
}
