package com.dalrira.magicball.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of prebuilt page views; each page is its own key object.
 */
public class PageAdapter extends PagerAdapter {

    public PageAdapter(ExpandView expandview, List list) {
        super();
        expandView = expandview;
        pages = list;
    }

    public int getCount() {
        return pages.size();
    }

    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // The view is removed but kept in the list so it can be added again.
        viewgroup.removeView((View)pages.get(i));
    }

    public Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView((View)pages.get(i));
        return pages.get(i);
    }

    public boolean isViewFromObject(View view, Object obj) {
        // Works because instantiateItem returns the page view itself.
        return view == obj;
    }

    public List pages;
    final ExpandView expandView;
}
