package com.symevia.crowntiara.editor.arraylist;

/**
 * Element type of the sticker screen's sticker list, which holds no entries yet.
 */
public class Sticker_Arraylist {
}
