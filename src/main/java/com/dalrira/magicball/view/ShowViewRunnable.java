package com.dalrira.magicball.view;

import android.view.View;

/**
 * Makes the owner window's ball visible again.
 */
class ShowViewRunnable implements Runnable {
	final HideViewsRunnable hideViewsRunnable;

	ShowViewRunnable(HideViewsRunnable paramHideViewsRunnable) {
		this.hideViewsRunnable = paramHideViewsRunnable;
	}

	@Override
	public void run() {
		MagicBallWindow localMagicBallWindow = this.hideViewsRunnable.owner;
		localMagicBallWindow.ballView.setVisibility(View.VISIBLE);
	}
}
