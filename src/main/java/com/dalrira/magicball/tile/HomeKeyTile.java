package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;

/**
 * Sends the Home key when event injection is allowed, otherwise falls back to DeviceActions.
 */
public class HomeKeyTile extends KeyTile{

	public HomeKeyTile(Context context) {
		super(context, KeyEvent.KEYCODE_HOME);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.ball_icon_home_key);
	}

	@Override
	public String getLabel() {
		return context.getString(R.string.ball_menu_item_homekey);
	}
	
	@Override
	protected void onFallbackClick() {
        // Runs off the calling thread.
        BackgroundRunner.execute(new HomeKeyRunnable(this));
	}
}
