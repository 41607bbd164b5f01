package com.dalrira.magicball.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrira.magicball.device.DensityUtil;

import java.util.List;

/**
 * Lists ActionEntry labels as plain text rows; every item in the list must be an ActionEntry.
 */
class HiddenItemAdapter extends BaseAdapter {
    List mHorizontalItems;
    final HiddenActivity activity;
    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    public HiddenItemAdapter(HiddenActivity activity1, List list) {
        activity = activity1;
        mHorizontalItems = list;
    }

    @Override
    public int getCount() {
        return mHorizontalItems.size();
    }

    public ActionEntry getEntry(int position) {
        return (ActionEntry) mHorizontalItems.get(position);
    }

    @Override
    public long getItemId(int arg) {
        // Positions serve as ids, so ids are not stable when the list changes.
        return (long) arg;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // New rows get 15dp padding on all sides; recycled rows keep theirs and only have their
        // text replaced.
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
