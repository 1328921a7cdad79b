/*
 * A theme int with a selected flag that starts false.
 */
package com.dalvalix.entity;

public class ReadTheme {
    public int theme;
    public boolean selected = false;
}
