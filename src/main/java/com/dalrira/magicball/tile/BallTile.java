/*
 * Base for every tile: subclasses supply icon, label and tap behaviour, while the base lazily
 * builds one TileView per tile and registers the tile as that view's attach listener. Subclasses
 * override the attach and detach hooks to follow the view's window lifetime. tint colours icon and
 * label together.
 */
package com.dalrira.magicball.tile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalrira.magicball.view.TileView;

public abstract class BallTile implements View.OnAttachStateChangeListener {

    private TileView view;
    public Context context;

    public BallTile(Context context) {
        this.context = context;
    }

    public abstract Drawable getIcon();

    public abstract String getLabel();

    public abstract void onTap();

    /**
     * Builds the view on the first call only, so tint also creates it if nothing has yet.
     */
    public TileView getView() {
        if (this.view == null) {
            this.view = new TileView(this.context, this);
            this.view.addOnAttachStateChangeListener(this);
        }
        return this.view;
    }

    public boolean isVisible() {
        return true;
    }

    public void tint(int color) {
        TileView view = getView();
        view.getIconView().setColorFilter(color);
        view.getLabelView().setTextColor(color);
    }

    /**
     * Empty defaults; subclasses override these to register and unregister for events.
     */
    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
