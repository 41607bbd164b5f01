/*
 * Caches a row's icon and label views so ActionSelectAdapter does not repeat its findViewById
 * lookups.
 */
package com.dalrira.magicball.app;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final ActionSelectAdapter adapter;
	ImageView icon;
	TextView label;

	ViewHolder(ActionSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
