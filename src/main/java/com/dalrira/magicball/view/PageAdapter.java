/*
 * ViewPager adapter whose pages are ready-made views held in a list. instantiateItem adds the view
 * at a position to the container and returns that same view as the page key. destroyItem removes
 * it again, and isViewFromObject therefore matches by identity.
 */
package com.dalrira.magicball.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PageAdapter extends PagerAdapter {

    public PageAdapter(ExpandView expandView, List pages) {
        this.expandView = expandView;
        this.pages = pages;
    }

    public int getCount() {
        return pages.size();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each element must be a View, and one that already has a parent cannot be added to the
        // container.
        container.removeView((View) pages.get(position));
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) pages.get(position));
        return pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public List pages;
    final ExpandView expandView;
}
