package com.dalrira.magicball.app;

import java.util.Comparator;

/**
 * Orders AppListItem entries by their sort key, ignoring case.
 */
class AppLabelComparator implements Comparator {

    final AppListLoader loader;

    AppLabelComparator(AppListLoader paramAppListLoader) {
        loader = paramAppListLoader;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        return compareLabels((AppListItem) paramObject1, (AppListItem) paramObject2);
    }

    /**
     * Both items need a non-null sortKey; a null key throws.
     */
    public int compareLabels(AppListItem paramItem1, AppListItem paramItem2) {
        return paramItem1.sortKey.compareToIgnoreCase(paramItem2.sortKey);
    }
}
