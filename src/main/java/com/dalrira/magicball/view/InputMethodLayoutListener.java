/*
 * Keeps the floating ball above the soft keyboard. On each layout of the 1x1 input-method detector
 * window, a visible frame shorter than the screen means a keyboard is showing, so the ball is
 * lifted to gapPx above it and its old y is kept in savedBallY, where -1 or 0 means nothing is
 * saved. When the keyboard goes away the saved y is restored. Either way, the expanded panel then
 * lays out the ball again.
 */
package com.dalrira.magicball.view;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.dalrira.magicball.device.DensityUtil;

class InputMethodLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private int savedBallY;
    private int keyboardHeight;
    private int gapPx;

    final MagicBallWindow owner;

    InputMethodLayoutListener(MagicBallWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.ballView == null || owner.expandPanel == null || owner.inputMethodDetectView ==
                null) {
            return;
        }

        // The 96 dp gap is turned into pixels once, on the first layout pass where all views
        // exist.
        if (gapPx <= 0) {
            gapPx = DensityUtil.dpToPx(96.0F,
                    owner.context.getResources());
        }

        final Rect rect = new Rect();
        owner.inputMethodDetectView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom == owner.screenHeight) { // hide keyboard
            if (savedBallY > 0) {
                // The ball is restored only if it still sits exactly where it was pushed. For
                // example, screen 1920, keyboard 720, ball 144 and gap 288 give 768, so a ball the
                // user dragged elsewhere keeps its new position.
                if (owner.ballParams.y == owner.screenHeight - keyboardHeight - owner.ballParams
                        .height - gapPx) {
                    owner.ballParams.y = savedBallY;
                    owner.windowManager.updateViewLayout(owner.ballView, owner.ballParams);
                    savedBallY = -1;
                }
            }
        } else { // show keyboard
            keyboardHeight = owner.screenHeight - rect.bottom;
            int limitTop = rect.bottom - owner.ballParams.height - gapPx;
            if (owner.ballParams.y > limitTop) {
                savedBallY = owner.ballParams.y;
                owner.ballParams.y = limitTop;
                owner.windowManager.updateViewLayout(owner.ballView, owner.ballParams);
            } else if (owner.ballParams.y < limitTop) {
                // A ball already at the limit was pushed there; its saved position stays.
                savedBallY = -1;
            }
        }
        owner.expandPanel.relayoutBall();
    }
}
