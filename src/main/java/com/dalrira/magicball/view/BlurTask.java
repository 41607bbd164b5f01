/*
 * Builds a blurred, rounded background for the expand panel from a screenshot. It crops the
 * panel's area, shrinks it eightfold, blurs it, tints it and rounds its corners. The UI change is
 * handed to SetBlurBackgroundTask through post, so applying the background happens on the UI
 * thread.
 */
package com.dalrira.magicball.view;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dalrira.magicball.R;
import com.dalrira.magicball.device.BlurUtil;

class BlurTask implements Runnable {

    BlurTask(ExpandView expandView, int left, float top, int width, int height, long startTime) {
        this.expandView = expandView;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.startTime = startTime;
    }

    public void run() {
        Bitmap bitmap = expandView.screenshot.getScreenshot();
        // With no screenshot, nothing is posted and the panel keeps its current background.
        if(bitmap != null) {
            // top is truncated to an int, and the rectangle must lie inside the screenshot or
            // createBitmap throws.
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, (int)top, width, height);
            // The screenshot and then the cropped copy are recycled as soon as the next step no
            // longer needs them.
            bitmap.recycle();
            // Integer division by 8 turns an 800x400 crop into 100x50, so the radius-15 blur works
            // on far fewer pixels.
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, cropped.getWidth() / 8, cropped.getHeight() / 8, false);
            cropped.recycle();
            Bitmap blurred = BlurUtil.blur(scaled, 15F);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(expandView.getResources(), expandView.tintBitmap(blurred));
            drawable.setCornerRadius(expandView.getResources().getDimensionPixelOffset(R.dimen.panel_corner_radius));
            drawable.setAntiAlias(true);
            expandView.post(new SetBlurBackgroundTask(this, drawable));
        }
    }

    final ExpandView expandView;
    final int left;
    final float top;
    final int width;
    final int height;
    /**
     * The creation time in milliseconds, which SetBlurBackgroundTask uses to log the elapsed time.
     */
    final long startTime;
}
