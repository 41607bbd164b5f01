/*
 * Gesture callbacks for the draggable ball. A single tap expands the owner's panel unless the
 * touch view recorded movement past touch slop, and long presses do nothing.
 */
package com.dalrira.magicball.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MagicBallTouchView touchView;

	TapGestureListener(MagicBallTouchView touchView) {
		this.touchView = touchView;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("MagicBallWindow",
				"onSingleTapUp mMoved : " + this.touchView.moved);
		if (!this.touchView.moved) {
			this.touchView.owner.expandPanel();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
