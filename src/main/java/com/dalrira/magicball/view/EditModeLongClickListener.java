/*
 * Long click that switches the panel into edit mode. It returns true (consumed) only when it made
 * that switch; when the panel is already in edit mode it returns false and changes nothing.
 */
package com.dalrira.magicball.view;

import android.view.View;

class EditModeLongClickListener implements View.OnLongClickListener {

    EditModeLongClickListener(PanelView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean editMode = true;
        if(!panel.mEditMode)
            panel.setEditMode(true);
        else
            editMode = false;
        return editMode;
    }

    final PanelView panel;

}
