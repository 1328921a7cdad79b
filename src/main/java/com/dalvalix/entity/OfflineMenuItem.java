/*
 * Menu entry holding only a title and a selected flag, false by default.
 */
package com.dalvalix.entity;

public class OfflineMenuItem {
    public String title;
    public boolean selected = false;
}
