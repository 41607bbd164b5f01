/*
 * Pairs a BallTile with its package name and its AppListFragment; the class has no behaviour of
 * its own.
 */
package com.dalrira.magicball.app;

import com.dalrira.magicball.tile.BallTile;

class AppSlot {
    final AppListFragment fragment;
    BallTile app;
    String packageName;

    AppSlot(AppListFragment fragment, BallTile app, String packageName) {
        this.fragment = fragment;
        this.app = app;
        this.packageName = packageName;
    }
}
