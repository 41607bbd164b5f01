/*
 * Touch surface of the floating ball, which drags the ball's window and feeds taps to a gesture
 * detector. On down it records the touch offset and the visible frame's top and bottom insets,
 * then pauses the fade. On move it clamps the window between those insets and sets moved once the
 * finger passes touch slop. On up or cancel it restores full screen and schedules the fade again.
 * TapGestureListener reads moved to decide whether a tap expands the panel.
 */
package com.dalrira.magicball.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

class MagicBallTouchView extends MagicBallView {
	private static final boolean DEBUG = true;

	final MagicBallWindow owner;
	private float downX;
	private float downY;
	private float rawDownX;
	private float rawDownY;
	/**
	 * Read by TapGestureListener; it resets to false on each down, up and cancel.
	 */
	boolean moved;
	private boolean dragging;
	private int touchSlop;
	private int windowTop;
	private int bottomOffset;
	private GestureDetector gestureDetector;

	public MagicBallTouchView(MagicBallWindow owner, Context context) {
		super(context);
		this.gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));

		this.owner = owner;

		ViewConfiguration configuration = ViewConfiguration.get(context);
		this.touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees each event before the switch, so on ACTION_UP onSingleTapUp still
		// reads moved before it is reset below.
		this.gestureDetector.onTouchEvent(event);
		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN:
			{
			this.downX = event.getX();
			this.downY = event.getY();

			// 记录状态栏高度
			MagicBallWindow ball = this.owner;
			ball.statusBarDetectView.getWindowVisibleDisplayFrame(ball.statusBarRect);
			this.windowTop = ball.statusBarRect.top;

			// 记录底部状态栏或导航栏高度
			Rect rect = new Rect();
			ball.statusBarDetectView.getWindowVisibleDisplayFrame(rect);
			// Gap between the screen bottom and the visible frame's bottom; for example, 1920 -
			// 1794 = 126.
			this.bottomOffset = ball.screenHeight - rect.bottom;

			this.rawDownX = event.getRawX();
			this.rawDownY = event.getRawY();
			this.dragging = true;
			this.moved = false;

			ViewParent parent = getParent();
			if (parent != null) {
				// Keeps a parent from taking the gesture mid-drag.
				parent.requestDisallowInterceptTouchEvent(true);
			}

			this.owner.cancelFade();
			this.owner.refreshAlpha();
			break;
		}
		case MotionEvent.ACTION_MOVE:
			{
			if (this.dragging) {
				MagicBallWindow ball = this.owner;
				// downX and downY are the touch point inside the view, so raw minus down is the
				// window's corner. x is held in [0, screenWidth - width] and y in [windowTop,
				// screenHeight - height - bottomOffset]; for example, raw 50 with down 80 gives
				// -30, held at 0.
				ball.ballParams.x = Math.min(Math.max(0, (int) (event.getRawX() - this.downX)), ball.screenWidth - getWidth());
				ball.ballParams.y = Math.min(Math.max(this.windowTop, (int) (event.getRawY() - this.downY)), ball.screenHeight - getHeight() - this.bottomOffset);

				ball.windowManager.updateViewLayout(this, ball.ballParams);
			}

			if (!this.moved) {
				// Compared per axis against the raw down point; once true, it stays true until up
				// or cancel.
				this.moved = ((Math.abs(event.getRawX() - this.rawDownX) > this.touchSlop) || (Math.abs(event.getRawY() - this.rawDownY) > this.touchSlop));
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			{
			this.owner.setFullScreen(true);
			
			this.dragging = false;
			this.moved = false;
			this.downY = 0f;
			this.downX = 0f;
			this.owner.scheduleFade();
			break;
		}
		}
		
		// Consumes every event, so the whole down-move-up sequence reaches this view.
		return true;
	}

	

}
