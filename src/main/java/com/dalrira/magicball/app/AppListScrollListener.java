package com.dalrira.magicball.app;

import android.widget.AbsListView;

/**
 * Keeps the letter index on the letter of the first row that the list shows.
 */
class AppListScrollListener implements AbsListView.OnScrollListener {
    final AppListFragment fragment;

    AppListScrollListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.sectionLetters != null && firstVisibleItem < fragment.sectionLetters.size()) {
            fragment.letterIndex.setSelectedLetter((String) fragment.sectionLetters.get(firstVisibleItem));
        }
    }
}
