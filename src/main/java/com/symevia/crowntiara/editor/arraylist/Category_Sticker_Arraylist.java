/*
 * Holds one row of the sticker category list; only the mark flag can change after construction.
 * photo is a drawable id stored as text, like the entries of Constants.category_images, so readers
 * must parse it back to an int.
 */
package com.symevia.crowntiara.editor.arraylist;

/**
 * One sticker category: whether it is marked ("yes"/"no"), its icon's drawable id as a string,
 * and its name.
 */
public class Category_Sticker_Arraylist {

    String view_vis;
    String photo;
    String category_name;

    public Category_Sticker_Arraylist(String view_vis, String photo, String category_name) {
        this.view_vis = view_vis;
        this.photo = photo;
        this.category_name = category_name;
    }

    public String getView_vis() {
        return view_vis;
    }

    public void setView_vis(String view_vis) {
        this.view_vis = view_vis;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCategory_name() {
        return category_name;
    }
}
