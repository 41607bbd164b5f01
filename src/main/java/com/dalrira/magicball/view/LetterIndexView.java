package com.dalrira.magicball.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrira.magicball.ResourceConfig;

/**
 * The A-Z and # index beside the app list. A touch picks the letter under the finger and reports
 * it; the picked letter is drawn larger, growing in with a short animation.
 */
public class LetterIndexView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final LetterItem[] items = new LetterItem[LETTERS.length()];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterSelectListener listener;
    private int selected = -1;
    boolean animFinished = true;
    float animProgress;

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < items.length; i++) {
            items[i] = new LetterItem(this);
            items[i].letter = LETTERS.substring(i, i + 1);
            items[i].index = i;
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(LetterSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the letter of the list's first visible row, without reporting it back. */
    public void setSelectedLetter(String letter) {
        int index = LETTERS.indexOf(letter);
        if (index >= 0 && index != selected) {
            select(index);
        }
    }

    private void select(int index) {
        selected = index;
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F).setDuration(150);
        animator.addUpdateListener(new LetterIndexUpdateListener(this));
        animator.addListener(new LetterIndexAnimatorListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / items.length;
        for (LetterItem item : items) {
            item.width = getWidth();
            item.x = getWidth() / 2F;
            item.size = cell * 0.7F;
            if (item.index == selected) {
                // Grows while animating and stays large once the animation is over.
                item.size *= 1F + 0.4F * (animFinished ? 1F : animProgress);
            }
            item.y = cell * (item.index + 1) - (cell - item.size) / 2;
            paint.setTextSize(item.size);
            paint.setColor(item.index == selected ? ResourceConfig.BLUE_COLOR : ResourceConfig.DARK_GRAY_COLOR);
            canvas.drawText(item.letter, item.x, item.y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * items.length);
        index = Math.max(0, Math.min(items.length - 1, index));
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL
                && index != selected) {
            select(index);
            if (listener != null) {
                listener.onLetterSelected(items[index].letter);
            }
        }
        return true;
    }
}
