package com.dalvalix.entity;

import com.orm.SugarRecord;

/**
 * The screen size and device seen at the first start.
 */
public class ScreenConfig extends SugarRecord {
    private int width;
    private int height;
    private String model;
    private String release;

    public ScreenConfig() {
        super();
    }

    public ScreenConfig(int width, int height, String model, String release) {
        this.width = width;
        this.height = height;
        this.model = model;
        this.release = release;
    }
}
