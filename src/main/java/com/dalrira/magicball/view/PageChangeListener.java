package com.dalrira.magicball.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the indicators and title in step with the selected page.
 */
class PageChangeListener implements OnPageChangeListener {

    PageChangeListener(ExpandView expandview) {
        super();
        expandView = expandview;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        return;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        return;
    }

    @Override
    public void onPageSelected(int page) {
        expandView.updateIndicators(page);
        // titles must have an entry for every page index, or this throws.
        expandView.labelView.setText((CharSequence)expandView.titles.get(page));
    }

    final ExpandView expandView;

}
