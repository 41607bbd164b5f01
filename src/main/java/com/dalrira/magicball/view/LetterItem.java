/*
 * Plain holder for one letter's text, position, width, size and index within a LetterIndexView.
 */
package com.dalrira.magicball.view;

class LetterItem {

    LetterItem(LetterIndexView view) {
        this.view = view;
    }

    public String letter;
    public float y;
    public float x;
    public float width;
    public int index;
    public float size;
    final LetterIndexView view;

}
