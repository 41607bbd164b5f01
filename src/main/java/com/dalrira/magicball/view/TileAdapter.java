/*
 * RecyclerView adapter for the panel's tiles that gives each TileSpec its own view type.
 * getItemViewType numbers a spec the first time it sees it and stores that number on the spec's
 * attachment. onCreateViewHolder maps the number back to the spec to have the panel build the tile
 * view. Binding only refreshes the view for the current edit mode.
 */
package com.dalrira.magicball.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;

import com.dalrira.magicball.provider.TileSpec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TileAdapter extends RecyclerView.Adapter {

    public TileAdapter(PanelView panel, List tiles) {
        typeToTile = new HashMap();
        nextViewType = 0;
        this.panel = panel;
        this.tiles = tiles;
    }

    @Override
    public int getItemViewType(int pos) {
        TileSpec spec;
        // Outside edit mode, position mPageSize shows the selected tile instead of the list entry
        // at that index.
        if(!panel.mEditMode && pos == panel.mPageSize && panel.mSelectedTile != null)
            spec = panel.mSelectedTile;
        else
            spec = (TileSpec)tiles.get(pos);
        // Numbers start at 1 and rise, so three new specs get 1, 2 and 3; an existing attachment
        // must be an Integer.
        if(spec.attachment == null) {
            int itemType = ++nextViewType;
            typeToTile.put(itemType, spec);
            spec.attachment = itemType;
            return itemType;
        } else {
            return (Integer) spec.attachment;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TileView tileView = panel.createTileView((TileSpec)typeToTile.get(viewType));
        return new TileViewHolder(this, tileView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        panel.updateTileViews(((TileViewHolder) holder).tileView, panel.mEditMode);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getItemCount() {
        return tiles.size();
    }

    private List tiles;
    private Map typeToTile;
    private int nextViewType;
    final PanelView panel;

}
