/*
 * One-shot pre-draw hook that places the tips overlay over a tile once the panel is laid out. It
 * unregisters itself on its first call. If the panel's fourth child is a TileView, it inflates the
 * tips layout, moves the tips icon to that tile's icon and adds the overlay to the expand view.
 * DismissTipsClickListener later removes the overlay.
 */
package com.dalrira.magicball.view;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.device.DensityUtil;

class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    ExpandPreDrawListener(ExpandView expandView, PanelView panel) {
        this.expandView = expandView;
        this.panel = panel;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes the work run once, even when the branch below is
        // skipped.
        panel.getViewTreeObserver().removeOnPreDrawListener(this);
        // Index 3 is the fourth child; when it is missing or is not a TileView, no tips are added
        // and tipsShown is left alone.
        View childView = panel.getChildAt(3);
        if(childView instanceof TileView) {
            TileView tileView = (TileView)childView;
            int location[] = new int[2];
            ImageView imageView = tileView.getIconView();
            imageView.getLocationOnScreen(location);
            Resources resources = expandView.getResources();
            // Place the tips icon over the centre of this tile's icon.
            float iconX = location[0] + imageView.getMeasuredWidth() / 2 - DensityUtil.dpToPx(19.988075F, resources);
            // Half the measured size uses integer division, so a 45 px icon contributes 22.
            float iconY = location[1] + imageView.getMeasuredHeight() / 2 - DensityUtil.dpToPx(20.00033F, resources);
            expandView.tipsShown = true;
            View tipsView = LayoutInflater.from(expandView.getContext()).inflate(R.layout.tips, null);
            // Making the overlay clickable makes it consume touches, so views beneath it get none.
            tipsView.setClickable(true);
            // Only the tips_bg view dismisses the overlay; taps elsewhere on it are absorbed.
            tipsView.findViewById(R.id.tips_bg).setOnClickListener(new DismissTipsClickListener(this, tipsView));
            View tipsIcon = tipsView.findViewById(R.id.tips_icon);
            tipsIcon.setTranslationX(iconX);
            tipsIcon.setTranslationY(iconY);
            expandView.addView(tipsView);
        }
        // Returning true lets the current frame draw.
        return true;
    }

    final ExpandView expandView;
    final PanelView panel;

}
