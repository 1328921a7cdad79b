/*
 * Menu entry with a title and normal and selected icon ids, unselected by default.
 */
package com.dalvalix.entity;

public class MainMenuItem {
    public String title;
    public int icon;
    public int iconSelected;
    public boolean selected = false;
}
