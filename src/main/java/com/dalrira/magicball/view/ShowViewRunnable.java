/*
 * Runnable that makes the HideViewsRunnable owner's ball view visible again when it runs.
 */
package com.dalrira.magicball.view;

import android.view.View;

class ShowViewRunnable implements Runnable {
	final HideViewsRunnable hideViewsRunnable;

	ShowViewRunnable(HideViewsRunnable hideViewsRunnable) {
		this.hideViewsRunnable = hideViewsRunnable;
	}

	@Override
	public void run() {
		this.hideViewsRunnable.owner.ballView.setVisibility(View.VISIBLE);
	}
}
