/*
 * Callback contract with one method for expansion and one for collapse.
 */
package com.dalrira.magicball.view;

public interface ExpandListener {

    void onExpanded();

    void onCollapsed();
}
