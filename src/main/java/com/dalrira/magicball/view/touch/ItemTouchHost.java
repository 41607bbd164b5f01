package com.dalrira.magicball.view.touch;

/**
 * Takes the moves and dismissals that ItemTouchCallback reads from the user's drag.
 */
public interface ItemTouchHost {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
