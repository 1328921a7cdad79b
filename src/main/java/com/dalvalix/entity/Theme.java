/*
 * Day and night theme codes 0 and 1, each paired with a fixed RESOURCES_ constant.
 */
package com.dalvalix.entity;

public class Theme {
    public static final int DAYTHEME = 0;
    public static final int NIGHTTHEME = 1;
    public static final int RESOURCES_DAYTHEME = 2131427520;
    public static final int RESOURCES_NIGHTTHEME = 2131427544;

}
