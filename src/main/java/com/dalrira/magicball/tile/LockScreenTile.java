package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;

/**
 * Locks the screen on tap, running in the background.
 */
public class LockScreenTile extends BallTile {

	public LockScreenTile(Context context) {
		super(context);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.ball_icon_action);
	}

	@Override
	public String getLabel() {
		return context.getString(R.string.ball_menu_item_action);
	}
	
	@Override
	public void onTap() {
        BackgroundRunner.execute(new LockScreenRunnable(this));
	}
}
