/*
 * Reading menu entry pairing an icon id with a title.
 */
package com.dalvalix.entity;

public class ReadMenu {
    public int icon;
    public String title;
}
