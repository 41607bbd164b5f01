package com.dalrira.magicball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Keeps the panel disabled and the ball hidden while the expand animation plays, then enables
 * the panel again.
 */
class ExpandAnimatorListener extends AnimatorListenerAdapter {
	final MagicBallWindow owner;

	ExpandAnimatorListener(MagicBallWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.owner.expandPanel.setPanelEnable(false);
		this.owner.ballView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.owner.expandPanel.setPanelEnable(true);
	}
}
