/*
 * Pairs a BallTile with its sort key (the pinyin of its title) and its AppListFragment; the class
 * has no behaviour of its own.
 */
package com.dalrira.magicball.app;

import com.dalrira.magicball.tile.BallTile;

class AppListItem {
    final AppListFragment fragment;
    BallTile tile;
    String sortKey;

    AppListItem(AppListFragment fragment, BallTile tile, String sortKey) {
        this.fragment = fragment;
        this.tile = tile;
        this.sortKey = sortKey;
    }
}
