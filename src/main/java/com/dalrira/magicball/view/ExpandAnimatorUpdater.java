/*
 * Drives the expand animation frame by frame from a ValueAnimator, taking its Integer value
 * divided by 1000 as progress f. The expand panel scales up to full size on an eased curve while
 * it moves linearly from its start to its end position and fades in. The ball view and the target
 * view travel the same offset toward the panel's end position and fade out over the first 40% of
 * progress. All geometry is fixed at construction.
 */
package com.dalrira.magicball.view;

import android.animation.ValueAnimator;
import android.view.View;

class ExpandAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    ExpandAnimatorUpdater(ExpandView expandView, float startScaleX, float startScaleY, float startX, int endX, int pivotStartX, int sourceWidth, int sourceHeight, float startY, float endY, int pivotStartY, int targetWidth, int targetHeight, float startAlpha, View targetView) {
        this.expandView = expandView;
        this.startScaleX = startScaleX;
        this.startScaleY = startScaleY;
        this.startX = startX;
        this.endX = endX;
        this.pivotStartX = pivotStartX;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.startY = startY;
        this.endY = endY;
        this.pivotStartY = pivotStartY;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.startAlpha = startAlpha;
        this.targetView = targetView;
    }

    /**
     * An ease-in curve of f to the power 2.5, where f = 0.5 gives about 0.177; since 0 and 1 map
     * to themselves, the scale ends at exactly 1.
     */
    private float easeInterpolate(float f) {
        return (float)Math.pow(f, 2.5D);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast fails unless the animator produces Integer values, and f reaches 1 only when
        // the value reaches 1000.
        float f = (Integer) animator.getAnimatedValue() / 1000F;
        // For example, with startScaleX 0.2 and f 0.5 the scale is 0.2 + 0.8 * 0.177, about 0.34.
        expandView.expandPanel.setScaleX(startScaleX + (1.0F - startScaleX) * easeInterpolate(f));
        expandView.expandPanel.setScaleY(startScaleY + (1.0F - startScaleY) * easeInterpolate(f));
        // At f = 0 this reduces to pivotStartX - (sourceWidth - sourceHeight) / 2, and at f = 1 it
        // reduces to endX.
        expandView.expandPanel.setTranslationX(startX + ((float) endX - startX) * f - (startX - (float) pivotStartX) * (1.0F - f) - ((float)sourceWidth - (float)sourceHeight) * (1.0F - f) / 2.0F);
        // This follows the same shape as X, but the correction uses targetWidth - targetHeight; f
        // = 0 gives pivotStartY minus half that difference, and f = 1 gives endY.
        expandView.expandPanel.setTranslationY(startY + (endY - startY) * f - (startY - (float) pivotStartY) * (1.0F - f) - ((float)targetWidth - (float) targetHeight) * (1.0F - f) / 2.0F);
        // Alpha follows the linear progress, not the eased curve.
        expandView.expandPanel.setAlpha(f);
        // The half size differences below are whole pixels (integer division).
        expandView.ballView.setTranslationX(pivotStartX + ((endX + (sourceWidth - sourceHeight) / 2 - pivotStartX) * f));
        expandView.ballView.setTranslationY(pivotStartY + ((endY + (targetWidth - targetHeight) / 2 - pivotStartY) * f));
        // Alpha falls linearly to zero at f = 0.4 and is clamped there; for example, startAlpha 1
        // at f = 0.2 gives 0.5.
        expandView.ballView.setAlpha(Math.max(0.0F, startAlpha * (1.0F - f / 0.4F)));
        // The target view starts at zero translation and moves by the same delta the ball adds to
        // its pivot start, so both follow one path relative to where they began.
        targetView.setTranslationX((endX - pivotStartX + (sourceWidth - sourceHeight) / 2) * f);
        targetView.setTranslationY((endY - pivotStartY + (targetWidth - targetHeight) / 2) * f);
        targetView.setAlpha(Math.max(0.0F, (1.0F - f / 0.4F) * startAlpha));
    }

    final ExpandView expandView;
    final float startScaleX;
    final float startScaleY;
    final float startX;
    final int endX;
    final int pivotStartX;
    final int sourceWidth;
    final int sourceHeight;
    final float startY;
    final float endY;
    final int pivotStartY;
    final int targetWidth;
    final int targetHeight;
    final float startAlpha;
    final View targetView;
}
