/*
 * When a page is selected, updates the expand view's indicators and sets its label to that page's
 * title; scroll callbacks are ignored.
 */
package com.dalrira.magicball.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {

    PageChangeListener(ExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        expandView.updateIndicators(page);
        // titles needs a CharSequence at every page index, or the get or the cast fails.
        expandView.labelView.setText((CharSequence)expandView.titles.get(page));
    }

    final ExpandView expandView;

}
