/*
 * Lets clients bound to MagicBallService change the floating ball's alpha and size; each value
 * goes straight to the service's overlay.
 */
package com.dalrira.magicball.app;

import android.os.Binder;

public class MagicBallBinder extends Binder {
    final MagicBallService service;

    public MagicBallBinder(MagicBallService service) {
        super();
        this.service = service;
    }

    public void setIconAlpha(int alpha) {
        service.overlay.setBallAlpha(alpha);
    }

    public void setIconSize(int size) {
        service.overlay.setBallSize(size);
    }
}
