/*
 * Finishes a horizontal snap animation. Whether the animator ends or is cancelled midway,
 * ballParams.x is set exactly to targetX and the layout is updated, unless destroy() has already
 * removed the ball.
 */
package com.dalrira.magicball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SnapAnimatorListener extends AnimatorListenerAdapter {
    final MagicBallWindow owner;
    final int targetX;

    SnapAnimatorListener(MagicBallWindow owner, int targetX) {
        this.owner = owner;
        this.targetX = targetX;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.ballView != null) {
            owner.ballParams.x = targetX;
            owner.windowManager.updateViewLayout(owner.ballView, owner.ballParams);
        }
    }

    /**
     * Without this, a cancelled animation would leave the ball stranded between the two edges.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (owner.ballView != null) {
            owner.ballParams.x = targetX;
            owner.windowManager.updateViewLayout(owner.ballView, owner.ballParams);
        }
    }
}
