package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalrira.magicball.R;
import com.dalrira.magicball.device.DeviceActions;

/**
 * Shows active while back actions are disabled, and is visible only when navigation keys are
 * hidden.
 */
public class KeyDisableTile extends ToggleTileBase{

	public KeyDisableTile(Context context) {
		super(context);
	}

	@Override
	protected boolean isOn() {
		return DeviceActions.isBackActionDisabled(context);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.ball_icon_system_key);
	}

	@Override
	public String getLabel() {
		return context.getString(R.string.ball_menu_item_systemkey);
	}
	
	@Override
    public void onTap() {
		// No refresh here; the displayed state comes from isOn on the next refresh.
		DeviceActions.toggleBackAction(context);
    }
	
	@Override
	public boolean isVisible() {
		return DeviceActions.isNavigationKeyHidden(context);
	}
}
