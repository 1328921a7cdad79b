/*
 * Simple pair of a title string and a ref string.
 */
package com.dalvalix.entity;

public class RefModel {
    public String title;
    public String ref;
}
