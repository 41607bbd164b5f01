/*
 * Touch callback for the panel's tile list. Long-press drag is offered only while the panel's
 * mEditMode is set, and item swiping is turned off globally.
 */
package com.dalrira.magicball.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;

import com.dalrira.magicball.view.touch.ItemTouchCallback;
import com.dalrira.magicball.view.touch.ItemTouchHost;

class PanelDragCallback extends ItemTouchCallback {

    PanelDragCallback(PanelView panel, ItemTouchHost host) {
        super(host);
        this.panel = panel;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return panel.mEditMode;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean canDrag(RecyclerView recyclerView, ViewHolder viewHolder) {
        // Every holder passes both of these per-item checks, so the two switches above are the
        // only limits set here.
        return true;
    }

    @Override
    protected boolean canSwipe(RecyclerView recyclerView, ViewHolder viewHolder) {
        return true;
    }

    final PanelView panel;

}
