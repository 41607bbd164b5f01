package com.dalrira.magicball.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The ball: its icon, with an overlay icon drawn on top. The window sets its size and alpha from
 * the settings.
 */
public class MagicBallView extends FrameLayout {
    private final ImageView ball;
    private final ImageView ballOverlay;

    public MagicBallView(Context context) {
        this(context, null);
    }

    public MagicBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ball = new ImageView(context);
        ball.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ball, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ballOverlay = new ImageView(context);
        ballOverlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ballOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBall() {
        return ball;
    }

    public ImageView getBallOverlay() {
        return ballOverlay;
    }
}
