/*
 * Reacts to the collapse animation of the owning window. At start it disables the owner's
 * expandPanel and, unless wasVisibleBeforeScreenshot is set, shows the ball again. At end it
 * clears the ball's translation and hides the panel.
 */
package com.dalrira.magicball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseAnimatorListener extends AnimatorListenerAdapter {
	final MagicBallWindow owner;

	CollapseAnimatorListener(MagicBallWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.owner.expandPanel.setPanelEnable(false);
		if (!owner.wasVisibleBeforeScreenshot) {
			this.owner.ballView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.owner.ballView.setTranslationX(0f);
		this.owner.ballView.setTranslationY(0f);
		this.owner.expandPanel.setVisibility(View.GONE);
	}
}
