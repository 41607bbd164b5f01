/*
 * Backs the hidden activity's list with ActionEntry objects and renders each as a padded TextView
 * showing its label. Item ids are simply the row positions.
 */
package com.dalrira.magicball.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrira.magicball.device.DensityUtil;

import java.util.List;

class HiddenItemAdapter extends BaseAdapter {
    /**
     * This raw list must hold only ActionEntry objects; getEntry casts each element and throws a
     * ClassCastException otherwise.
     */
    List entries;
    final HiddenActivity activity;
    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    public HiddenItemAdapter(HiddenActivity activity, List list) {
        this.activity = activity;
        entries = list;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    public ActionEntry getEntry(int position) {
        return (ActionEntry) entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is, so only a newly created TextView gets the 15 dp
        // padding. Every view, new or recycled, then has its label set.
        if (view == null) {
            TextView tv = new TextView(viewGroup.getContext());
            view = tv;
            int padding = DensityUtil.dpToPx(15.0F, viewGroup.getResources());
            tv.setPadding(padding, padding, padding, padding);
        }
        ((TextView) view).setText(getEntry(position).label);
        return view;
    }
}
