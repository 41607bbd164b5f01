/*
 * Callback that receives a selected letter as a string.
 */
package com.dalrira.magicball.view;

public interface LetterSelectListener {

    void onLetterSelected(String s);
}
