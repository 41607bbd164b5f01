/*
 * Frame layout that shows one BallTile. It inflates the tile layout into itself and fills in the
 * icon and label once from the tile. Getters expose the icon, label, delete, delete-panel and
 * red-dot child views so callers can change them later.
 */
package com.dalrira.magicball.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.tile.BallTile;

public class TileView extends FrameLayout {

    public TileView(Context context, BallTile tile) {
        super(context);
        this.tile = tile;
        // Inflating with this view as the root attaches the children directly, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.tile, this);
        iconView = (ImageView) findViewById(R.id.item_icon);
        labelView = (TextView) findViewById(R.id.item_label);
        deleteView = findViewById(R.id.tile_delete);
        deletePanelView = findViewById(R.id.tile_delete_panel);
        redDot = findViewById(R.id.red_dot);

        // These are set only here, so later changes to the tile's icon or label show only if a
        // caller updates the views through the getters.
        iconView.setImageDrawable(tile.getIcon());
        labelView.setText(tile.getLabel());
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public BallTile getTile() {
        return tile;
    }

    public View getTileDeleteView(){
       return deleteView;
    }

    public View getTileDeletePanelView(){
        return deletePanelView;
    }

    public View getRedDot() {
        return redDot;
    }
    private BallTile tile;
    private ImageView iconView;
    private TextView labelView;
    private View deleteView;
    private View deletePanelView;
    private View redDot;
}
