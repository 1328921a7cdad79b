package com.dalvalix.contextmenu;

import android.graphics.drawable.Drawable;

/**
 * One row of the context menu: a title and an icon given as a resource or a drawable.
 */
public class MenuObject {

    private String title;
    private int resource;
    private Drawable drawable;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
