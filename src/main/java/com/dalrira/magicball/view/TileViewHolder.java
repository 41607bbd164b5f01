/*
 * Holder that keeps its TileView typed, so binding reaches it without casting itemView, and keeps
 * the owning adapter.
 */
package com.dalrira.magicball.view;

import android.support.v7.widget.RecyclerView.ViewHolder;

class TileViewHolder extends ViewHolder {

    public TileViewHolder(TileAdapter adapter, TileView tileView) {
        super(tileView);
        this.adapter = adapter;
        this.tileView = tileView;
    }

    TileView tileView;
    final TileAdapter adapter;

}
