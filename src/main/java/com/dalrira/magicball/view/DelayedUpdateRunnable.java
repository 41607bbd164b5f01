/*
 * Runnable that, when run, rebuilds the owner's tiles by calling initTiles with the owner's
 * context.
 */
package com.dalrira.magicball.view;

class DelayedUpdateRunnable implements Runnable {
	final MagicBallWindow owner;

	DelayedUpdateRunnable(MagicBallWindow owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.initTiles(this.owner.context);
	}
}
