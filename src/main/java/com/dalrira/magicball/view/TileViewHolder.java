package com.dalrira.magicball.view;

import android.support.v7.widget.RecyclerView.ViewHolder;

/**
 * Holder that keeps the TileView it wraps.
 */
class TileViewHolder extends ViewHolder {

    public TileViewHolder(TileAdapter tileadapter, TileView tileview) {
        super(tileview);
        adapter = tileadapter;
        tileView = tileview;
    }

    TileView tileView;
    final TileAdapter adapter;

}
