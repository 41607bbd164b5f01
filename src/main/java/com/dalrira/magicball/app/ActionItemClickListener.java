/*
 * Holds one BallTile and, when its row is tapped, passes that tile to the adapter's
 * ActionSelectActivity.onTileSelected.
 */
package com.dalrira.magicball.app;

import android.view.View;

import com.dalrira.magicball.tile.BallTile;

class ActionItemClickListener implements View.OnClickListener {
	final ActionSelectAdapter adapter;
	final BallTile item;

	ActionItemClickListener(ActionSelectAdapter adapter, BallTile item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.onTileSelected(item);
	}
}
