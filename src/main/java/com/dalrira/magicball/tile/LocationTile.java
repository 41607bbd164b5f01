package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.device.DeviceActions;
import com.dalrira.magicball.event.LocationModeEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Tile whose state follows the location setting; a tap toggles GPS in the background.
 */
public class LocationTile extends ToggleTileBase {

	public LocationTile(Context context) {
		super(context);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.ball_icon_refresh_event);
	}

	@Override
	public String getLabel() {
		return context.getString(R.string.ball_menu_item_refresh_event);
	}
	
	@Override
	public void onTap() {
        BackgroundRunner.execute(new LocationRunnable(this));
	}
	
	@Override
	protected boolean isOn() {
		return DeviceActions.isLocationEnabled(context);
	}
	
	/**
	 * Refreshes the tile after a LocationModeEvent arrives.
	 */
	@Subscribe
    public void onEvent(LocationModeEvent event) {
		refresh();
    }
}
