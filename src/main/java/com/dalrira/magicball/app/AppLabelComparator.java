/*
 * Orders AppListItem entries by their sortKey, ignoring case, so the loader can sort items
 * alphabetically.
 */
package com.dalrira.magicball.app;

import java.util.Comparator;

class AppLabelComparator implements Comparator {

    final AppListLoader loader;

    AppLabelComparator(AppListLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareLabels((AppListItem) first, (AppListItem) second);
    }

    public int compareLabels(AppListItem first, AppListItem second) {
        // For example, "alpha" sorts before "Beta" here; a plain compareTo would put "Beta" first
        // because uppercase sorts before lowercase.
        return first.sortKey.compareToIgnoreCase(second.sortKey);
    }
}
