package com.dalrira.magicball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Keeps the panel disabled and the ball hidden while the collapse animation plays, then enables
 * the panel again.
 */
class CollapseAnimatorListener extends AnimatorListenerAdapter {
	final MagicBallWindow owner;

	CollapseAnimatorListener(MagicBallWindow paramMagicBallWindow) {
		this.owner = paramMagicBallWindow;
	}

	@Override
	public void onAnimationStart(Animator paramAnimator) {
		MagicBallWindow localMagicBallWindow = this.owner;
		localMagicBallWindow.expandPanel.setPanelEnable(false);
		this.owner.ballView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationEnd(Animator paramAnimator) {
		MagicBallWindow localMagicBallWindow = this.owner;
		localMagicBallWindow.expandPanel.setPanelEnable(true);
	}
}
