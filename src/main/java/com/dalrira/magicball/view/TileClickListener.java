/*
 * Handles taps on tiles, ignoring them when the panel is disabled or the view is not a TileView.
 * Outside edit mode, any tile posts CollapsePanelEvent; in edit mode only the more tile does.
 * Either way, onTap may then follow.
 */
package com.dalrira.magicball.view;

import android.view.View;

import com.dalrira.magicball.event.CollapsePanelEvent;
import com.dalrira.magicball.tile.BallTile;
import com.dalrira.magicball.tile.MoreTile;

import org.greenrobot.eventbus.EventBus;

class TileClickListener implements View.OnClickListener {

    TileClickListener(PanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if(!panel.isEnabled() || !(view instanceof TileView))
            return;
        BallTile tile = ((TileView)view).getTile();
        boolean isMoreTile = tile instanceof MoreTile;
        // In edit mode, taps on ordinary tiles do nothing.
        if(!panel.mEditMode || isMoreTile) {
             EventBus.getDefault().post(new CollapsePanelEvent());
             // Outside edit mode the more tile does nothing unless the panel is empty, but the
             // CollapsePanelEvent is still posted first.
             if(!panel.mAllEmpty && !panel.mEditMode && isMoreTile) {
                 return;
             } else {
                 // Reached for any ordinary tile outside edit mode, for the more tile in edit
                 // mode, and for the more tile when mAllEmpty is set.
                 tile.onTap();
                 return;
             }
        }
    }

    final PanelView panel;
}
