package com.dalrira.magicball.view.touch;

import android.support.v7.widget.RecyclerView;

public interface ItemDragListener {

    void startDrag(RecyclerView.ViewHolder viewHolder);
}
