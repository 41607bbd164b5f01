/*
 * Click handler for a tile's delete control. The clicked view's tag carries the TileSpec to
 * delete, and views tagged with anything else, or with nothing, are ignored.
 */
package com.dalrira.magicball.view;

import android.util.Log;
import android.view.View;

import com.dalrira.magicball.provider.TileSpec;

class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(PanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        Log.d("PanelView", "on delete click");
        Object obj = view.getTag();
        if(obj instanceof TileSpec)
            panel.deleteTile((TileSpec)obj);
    }

    final PanelView panel;

}
