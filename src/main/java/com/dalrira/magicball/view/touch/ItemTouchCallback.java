package com.dalrira.magicball.view.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Hands ItemTouchHelper's drag moves and swipes on to the host; subclasses say which items move.
 */
public abstract class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHost host;

    public ItemTouchCallback(ItemTouchHost host) {
        this.host = host;
    }

    protected abstract boolean canDrag(RecyclerView recyclerView, ViewHolder viewHolder);

    protected abstract boolean canSwipe(RecyclerView recyclerView, ViewHolder viewHolder);

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        int drag = canDrag(recyclerView, viewHolder) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        int swipe = canSwipe(recyclerView, viewHolder) ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
        return host.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int direction) {
        host.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
