package com.dalvalix.contextmenu;

import java.util.ArrayList;
import java.util.List;

/**
 * What the context menu shows: its rows, the height of each, and whether a tap outside closes it.
 */
public class MenuParams {

    private int actionBarSize;
    private List<MenuObject> menuObjects = new ArrayList<MenuObject>();
    private boolean closableOutside;

    public int getActionBarSize() {
        return actionBarSize;
    }

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public boolean isClosableOutside() {
        return closableOutside;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
