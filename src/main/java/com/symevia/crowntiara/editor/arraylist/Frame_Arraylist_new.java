/*
 * Holds one frame cell's ticked flag, readable and settable, so a list of these records which
 * frames are ticked.
 */
package com.symevia.crowntiara.editor.arraylist;

/**
 * Whether one frame of the grid is ticked.
 */
public class Frame_Arraylist_new {

    boolean is_selected;

    public Frame_Arraylist_new(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
