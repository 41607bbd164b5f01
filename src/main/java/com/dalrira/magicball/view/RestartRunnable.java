package com.dalrira.magicball.view;

/**
 * Posted with a delay by the ThemeChangedEvent handler to rebuild all windows.
 */
class RestartRunnable implements Runnable {
    final MagicBallWindow owner;

    RestartRunnable(MagicBallWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.restart();
    }
}
