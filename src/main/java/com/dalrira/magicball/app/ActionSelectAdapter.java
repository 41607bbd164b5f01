/*
 * Renders each BallTile as a row with an icon and a label, and reports a tap on the row to
 * ActionSelectActivity.onTileSelected. Rows are recycled through a ViewHolder stored in each
 * view's tag.
 */
package com.dalrira.magicball.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.tile.BallTile;

import java.util.List;

class ActionSelectAdapter extends ArrayAdapter {
	protected final ActionSelectActivity activity;
	private boolean tintIcons;

	public ActionSelectAdapter(ActionSelectActivity activity, List data, boolean tintIcons) {
		super(activity.getApplicationContext(), 0, data);
		this.activity = activity;
		this.tintIcons = tintIcons;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// A null view means there is no recycled row, so a new one is inflated and given a holder;
		// otherwise the holder is read back from the tag.
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.item_action_select, parent, false);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) v.findViewById(R.id.icon);
			holder.label = (TextView) v.findViewById(R.id.label);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		final BallTile tile = (BallTile) getItem(position);
		holder.icon.setImageDrawable(tile.getIcon());
		// The color filter is never removed from a recycled row, but tintIcons is fixed for the
		// adapter's life, so every row is treated the same.
		if (tintIcons) {
			holder.icon.setColorFilter(activity.getResources().getColor(R.color.colorAccentDark));
		}
		holder.label.setText(tile.getLabel());
		// A fresh listener is attached on every call because a recycled row may now show a
		// different tile.
		v.setOnClickListener(new ActionItemClickListener(this, tile));
		return v;
	}
}
